/*
 * Scan callbacks: scan start and stop, each found device or piece of scale data, and a failure
 * code.
 */
package sdk.device.core.listener;

import com.qn.device.out.BleDevice;
import com.qn.device.out.ScaleDataHolder;
import com.qn.device.out.ScannedDeviceBean;

/**
 * 扫描结果回调
 */
public interface DiscoveryListener {
    void onScannedDeviceFound(ScannedDeviceBean device);

    void onScaleDataFound(ScaleDataHolder scaleData);

    void onScanStart();

    void onScanStop();

    void onDeviceFound(BleDevice device);

    void onScanFailed(int code);
}
