/*
 * Callbacks for data from a connected scale: the measuring state, live readings and weight,
 * battery level, scale events, and stored results.
 */
package sdk.device.core.listener;

import com.qn.device.out.BleDevice;
import com.qn.device.out.RealTimeData;
import com.qn.device.out.ScaleMeasureResult;

import java.util.List;

/**
 * 秤数据回调
 */
public interface DataListener {
    void onMeasureState(BleDevice device, int state);

    void onRealTimeData(BleDevice device, RealTimeData data);

    void onRealTimeWeight(BleDevice device, double weight);

    void onBatteryLevel(BleDevice device, int level);

    /**
     * 秤事件(用户注册、删除、访问、同步等)，事件编号见ScaleEventReceiver
     */
    void onScaleEvent(BleDevice device, int event);

    /**
     * Stored results arrive together as one list per call.
     */
    void onStoreData(BleDevice device, List<ScaleMeasureResult> results);
}
