/*
 * Drives BodyFatModule through ReactJs against three scale stacks, with results going to JS as
 * emitter events. The d_2/e_2 path uses a scan of GetInstance's first argument in seconds. The QN
 * path needs SdkGate.pass(true), a scan result or a local broadcast, and main-looper idling. The
 * leBleManager path is fed directly. GetInstance's arguments are age, gender and height, as the
 * user data checked below shows.
 */
package com.bradaRix.BodyFat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradaRix.ReactJs;
import com.peng.ppscalelibrary.a.c.b_2;
import com.peng.ppscalelibrary.a.c.c_2;
import com.peng.ppscalelibrary.a.c.f_2;
import com.qingniu.qnble.scanner.BleScanResult;
import com.qingniu.scale.measure.ble.ScaleBleService;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qn.device.out.SdkGate;
import com.quanolin.vtble.d_2;
import com.quanolin.vtble.e_2;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.ble.base.utils.BleLog;

@RunWith(RobolectricTestRunner.class)
public class BodyFatModuleTest {
    private static final String MAC = "C8:47:8C:10:20:30";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReactJs js = new ReactJs();
    private BodyFatModule module;

    @Before
    public void phone() {
        // A phone with BLE, location permission and Bluetooth on, plus a resumed activity, before
        // the module is fetched.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        module = js.module("BodyFat");
    }

    @After
    public void close() {
        d_2.U().F();
        // The QN tests call SdkGate.pass(true); setting it back to false keeps that out of later
        // tests.
        SdkGate.pass(false);
        js.close();
    }

    private static void idle() {
        // Scan results and local broadcasts are handled on the main looper, so the tests run its
        // pending tasks before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> emitted(String event, int count) {
        // Fails unless emit ran exactly count times for this event with a captured argument; the
        // values come back in emit order.
        ArgumentCaptor<String> captor = ArgumentCaptor.forClass(String.class);
        verify(js.emitter, times(count)).emit(eq(event), captor.capture());
        return captor.getAllValues();
    }

    private static byte[] hex(String record) {
        // Unlike the helper in ScaleBleUtilsTest, spaces are not stripped, so the record must be
        // continuous hex.
        byte[] bytes = new byte[record.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(record.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void getInstanceStartsTheVtbleScanAndItsScaleReachesJs() throws Exception {
        module.GetInstance(30, 1, 170, js.callback());
        assertEquals("初始化开始", js.answers.get(0)[0]);
        d_2 vtble = d_2.U();
        // The scan length equals GetInstance's first argument, 30.
        assertEquals(30, vtble.scanSeconds());
        assertArrayEquals(new byte[]{3, 3, 6, 15}, vtble.filters().get(0).bytes());

        e_2 scale = new e_2(MAC);
        vtble.advertise(scale);
        // Code 200 is sent to JS as a current weight only, taken from details.weight.
        scale.send("{\"code\":200,\"details\":{\"weight\":61.5}}");
        verify(js.emitter).emit("BodyFatCurrentWeight", 61.5);
        JSONObject user = scale.received().get(0);
        // GetInstance(30, 1, 170) reached the scale as age 30, gender 1, height 170.
        assertEquals("{\"age\":30,\"height\":170,\"gender\":1}", user.toString());
    }

    @Test
    public void vtbleOtherCodesGoOutWholeAndAStoppedScanIsReported() {
        module.GetInstance(30, 0, 170, js.callback());
        e_2 scale = new e_2(MAC);
        d_2.U().advertise(scale);
        String result = "{\"code\":201,\"details\":{\"bodyFat\":18.2}}";
        scale.send(result);
        scale.send("{\"details\":{}}");   // no code: nothing goes out
        // A code other than 200 goes out unchanged as one BodyFatWeight string; the message
        // without a code produced no event.
        assertEquals(List.of(result), emitted("BodyFatWeight", 1));
        verify(js.emitter, never()).emit(eq("BodyFatStatus"), anyString());

        // Nothing reports a stop until the 30-second scan runs out; then the stop status goes out
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("已停止扫描"), emitted("BodyFatStatus", 1));
    }

    @Test
    public void bluescanRestartsTheVtbleScan() {
        module.GetInstance(30, 0, 170, js.callback());
        module.Bluescan(js.callback());
        // Index 1 because GetInstance answered first; restarting ends the running scan, which is
        // why one stop status is emitted.
        assertEquals("开始扫描", js.answers.get(1)[0]);
        assertEquals(List.of("已停止扫描"), emitted("BodyFatStatus", 1));
        assertTrue(d_2.U().isScanning());
        assertArrayEquals(new byte[]{3, 3, 6, 15}, d_2.U().filters().get(0).bytes());
    }

    @Test
    public void qnScaleIsConnectedAndItsMeasurementClassified() throws Exception {
        SdkGate.pass(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();   // a scale advertising
        // The scan result is added before GetInstance, so the scan started there finds it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice(MAC),
                ScanRecord.parseFromBytes(hex("0201060303e0ff07ffa801123400000909514E2D5363616C65")), -60, 1));
        module.GetInstance(30, 0, 170, js.callback());
        idle();
        assertEquals(MAC, ScaleBleService.lastInfo.getMac());
        // GetInstance passed gender 0, and the QN user gets gender 1.
        assertEquals(1, ScaleBleService.lastUser.getGender());
        assertEquals(170, ScaleBleService.lastUser.getHeight());

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.sendBroadcast(new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
                .putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", 63.0).putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", MAC));
        idle();
        verify(js.emitter).emit("BodyFatCurrentWeight", 63.0);
        // A line logged before the measurement shows up at the end of the result's log field,
        // after the self-check marker.
        BleLog.log("MeasurePresenter", "measured");   // the scale service's log line
        broadcasts.sendBroadcast(new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
                .putExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA", new ScaleMeasuredBean(new BleScaleData(63.0, 18.5, 55.0, 48.0), null, 0))
                .putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", MAC));
        idle();

        JSONObject result = new JSONObject(emitted("BodyFatWeight", 1).get(0));
        assertEquals("ykb", result.get("balanceType"));
        assertEquals(0, result.get("code"));
        JSONObject details = result.getJSONObject("details");
        assertEquals(63.0, details.getDouble("weight"), 0);
        // 63.0 kg with gender 0 and 170 cm gives "Normal", the same level as the male, 170 cm,
        // 63.0 case in BodyFatClassifierTest.
        assertEquals("Normal", details.get("weight_Level"));
        assertEquals(18.5, details.getDouble("body_fat_rate"), 0);
        assertTrue(result.getString("log").endsWith("---自检结束---官方日志:MeasurePresenter: measured"));
    }

    @Test
    public void qnBroadcastScaleIsEmittedOncePerMeasureCode() throws Exception {
        SdkGate.pass(true);
        module.GetInstance(30, 0, 170, js.callback());
        idle();
        for (int code : new int[]{5, 5, 6}) {   // what the scanner service broadcasts for each advertisement
            // The %02X slot carries the measure code that each advertisement announces.
            byte[] record = hex(String.format("0201060303e0ff0Fffa8011234000000001C84%02X000031", code));
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_device_appear").putExtra("extra_device_appear",
                    new BleScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), record, -60)));
        }
        idle();
        // Three broadcasts but two results: the repeated code 5 is emitted only once, then code 6.
        List<String> results = emitted("BodyFatWeight", 2);
        JSONObject first = new JSONObject(results.get(0));
        assertEquals(999, first.get("code"));   // a broadcast scale measures no body fat
        assertEquals(73.0, first.getJSONObject("details").getDouble("weight"), 0);
    }

    @Test
    public void lefuBodyDataReachesJsWithItsCode() throws Exception {
        module.GetInstance(30, 1, 165, js.callback());
        // Gender 1 maps to Female on this stack, and height 165 is passed as it is.
        assertEquals(c_2.Female, module.leBleManager.user().sex);
        assertEquals(165, module.leBleManager.user().height);

        module.leBleManager.measure(new f_2(58.4, 0));
        // The first weight reading also sends the status once and a current weight.
        assertEquals(List.of("乐福专用"), emitted("BodyFatStatus", 1));
        verify(js.emitter).emit("BodyFatCurrentWeight", 58.4);
        b_2 scale = new b_2(MAC);
        module.leBleManager.lock(new f_2(58.4, 24.5), scale);
        module.leBleManager.lock(new f_2(58.4, 0), scale);
        List<String> results = emitted("BodyFatWeight", 2);
        JSONObject done = new JSONObject(results.get(0));
        assertEquals("lefu", done.get("balanceType"));
        assertEquals(0, done.get("code"));
        assertEquals(24.5, done.getJSONObject("details").getDouble("bodyFat"), 0);
        // The first locked result carries body fat 24.5 with code 0; the second, with body fat 0,
        // goes out with code 999.
        assertEquals(999, new JSONObject(results.get(1)).get("code"));
    }
}
