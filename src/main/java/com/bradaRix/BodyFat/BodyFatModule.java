/*
 * Bridges Bluetooth body-fat scales to React Native under the module name "BodyFat". It runs three
 * scale SDKs side by side and reports to JavaScript through device events: "BodyFatStatus" for
 * status strings, "BodyFatCurrentWeight" for a live weight number and "BodyFatWeight" for a JSON
 * result string. GetInstance must run first, since it creates mBleManager, userJson, qnUser and
 * the listeners that Bluescan and handleScaleData rely on. vtble data arrives through listener,
 * BleApi results pass through handleScaleData, and leBleManager results are built in its own
 * callback, with userJson and the qnLogArr log buffer shared between these callbacks.
 */
package com.bradaRix.BodyFat;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.peng.ppscalelibrary.a.b.c_2;
import com.qn.device.out.BleApi;
import com.qn.device.out.BleDevice;
import com.qn.device.out.BleUser;
import com.qn.device.out.MeasuredItem;
import com.qn.device.out.RealTimeData;
import com.qn.device.out.ScaleDataHolder;
import com.qn.device.out.ScaleMeasureResult;
import com.qn.device.out.ScannedDeviceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ble.base.utils.BleLog;
import sdk.device.core.listener.DataListener;
import sdk.device.core.listener.DiscoveryListener;
import sdk.device.core.listener.LogListener;
import sdk.device.core.listener.ResultListener;

public class BodyFatModule extends BodyFatFun {
    private TextView mContent;
    private Button mScanButton;
    private ProgressBar mProgressBar;
    private StringBuffer sbText;
    /**
     * Created only in GetInstance; Bluescan calls it directly, so calling Bluescan before
     * GetInstance dereferences null.
     */
    private com.quanolin.vtble.d_2 mBleManager;
    /**
     * Set by onDeviceAdvDiscovered and onDeviceServiceDiscovered; listener.a passes userJson to it
     * after each weight message.
     */
    private com.quanolin.vtble.e_2 mDevice;
    /**
     * React context used for every event emission to JavaScript.
     */
    private ReactApplicationContext Context;
    private static final String TAG = "BodyFatModule";
    /**
     * Holds age, height and gender from GetInstance; handleScaleData reads the age from it and
     * listener.a passes it to mDevice.K.
     */
    private JSONObject userJson;
    private BleApi mQnbleApi;
    private BleUser qnUser;
    /**
     * Measure code of the last BleApi holder that was handled. It starts at 0, so onScaleDataFound
     * skips a complete holder whose code is 0 as well as any repeat of the previous code.
     */
    private int currentMeasureCode;
    private String qnLog;
    /**
     * Filled by the log listener only while isOpenLog is true; handleScaleData keeps only the
     * lines that contain "MeasurePresenter".
     */
    private List<String> qnLogArr;
    private boolean isOpenLog;
    c_2 leBleManager;
    public BodyFatModule(ReactApplicationContext context) {
        super(context);
        Context = context;
    }

    @Override
    public String getName() {
        return "BodyFat";
    }

    /**
     * Converts an age to a birth date. The "yyyy" pattern consumes only the four-digit year, so
     * the result is midnight on 1 January of (current year minus age) in the default time zone;
     * for age 30 that is 1 January thirty years before the current year. If parsing fails, the
     * current date and time is returned instead.
     */
    private Date getBirthDay(int age){
        //获取当前系统时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String currentYear = format.format(new Date());
        //把字符串转为日期类型
        String birthYear = String.valueOf(Integer.parseInt(currentYear)-age);
        Date birthDay = new Date();
        try {
            birthDay = format.parse(birthYear+"-01-01");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return birthDay;
    }

    /**
     * Receives vtble device data as JSON text. A message with "code" 200 is treated as a live
     * weight, and any other message is forwarded unchanged as a final result. A missing "code" key
     * or malformed JSON throws JSONException, which is only logged, so nothing is emitted.
     */
    private com.quanolin.vtble.e_2.c_2 listener = new com.quanolin.vtble.e_2.c_2() {
        @Override
        public void a(String data) {
            super.a(data);
            try {
                JSONObject jsonObject =  new JSONObject(data);
                if((Integer)jsonObject.get("code") == 200){
                    Log.d(TAG, "收到体重数据:");
                    Log.d(TAG, "收到体重数据:\n" + data);
                    // Each weight message passes userJson to mDevice.K before the weight is
                    // emitted.
                    mDevice.K(userJson);

                    JSONObject detailsMessage = jsonObject.getJSONObject("details");
                    // Reads details.weight; for example, {"code":200,"details":{"weight":65.2}}
                    // emits 65.2 on "BodyFatCurrentWeight".
                    double weight = detailsMessage.getDouble("weight");
                    Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("BodyFatCurrentWeight", weight);
                }else {
                    // Non-200 messages are emitted as the raw JSON string, without parsing, on the
                    // same event that handleScaleData uses.
                    Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("BodyFatWeight", data);
                    Log.d(TAG, "收到质体数据:");
                    Log.d(TAG, "收到体质数据:\n" + data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "onDataAvailable: " + data);
        }

        @Override
        public void b(int rssi) {
            super.b(rssi);
            Log.d(TAG, "onRssiReceived: " + rssi);
        }
    };

    @Override
    public void onDeviceAdvDisappeared(com.quanolin.vtble.c_2 device) {
        Log.d(TAG, "onDeviceAdvDisappeared: ");
    }

    @Override
    public void onDeviceAdvDiscovered(com.quanolin.vtble.c_2 device) {
        Log.d(TAG, "onDeviceAdvDiscovered: ");

        // Both this callback and onDeviceServiceDiscovered cast the device to e_2, store it and
        // attach listener, so data after either one reaches listener.a. A later call replaces the
        // stored device.
        mDevice = (com.quanolin.vtble.e_2)device;
        mDevice.G(listener);
    }

    @Override
    public void onDeviceDiscovered(com.quanolin.vtble.c_2 device) {
        Log.d(TAG, "onDeviceDiscovered: ");
    }

    @Override
    public void onInited() {
        Log.d(TAG, "onInited: ");
        Log.d(TAG, "初始化完毕");
    }

    @Override
    public void onScanStop() {
        Log.d(TAG, "onScanStop: ");
        Log.d(TAG, "已停止扫描");
        Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("BodyFatStatus", "已停止扫描");
    }

    @Override
    public void onDevicePaired(com.quanolin.vtble.c_2 device) {
        Log.d(TAG, "onDevicePaired: ");
    }

    @Override
    public void onDeviceServiceDiscovered(com.quanolin.vtble.c_2 device) {
        Log.d(TAG, "onDeviceServiceDiscovered: ");
        mDevice = (com.quanolin.vtble.e_2)device;
        mDevice.G(listener);
    }

    @Override
    public void onDeviceConnected(com.quanolin.vtble.c_2 device) {
        Log.d(TAG, "onDeviceConnected: ");
        Log.d(TAG, "已连接");
        Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("BodyFatStatus", "已连接");
    }

    @Override
    public void onDeviceDisconnected(com.quanolin.vtble.c_2 device) {
        Log.d(TAG, "onDeviceDisconnected: ");
        Log.d(TAG, "已断开");
        Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("BodyFatStatus", "已断开");
    }

    /**
     * Restarts the vtble scan using the same single filter and the same F-then-k0 sequence as
     * GetInstance. It then reports "开始扫描" through the callback right away, without waiting for any
     * device.
     */
    @ReactMethod
    public void Bluescan(Callback callback){
        ArrayList<com.quanolin.vtble.i_2> scanFilters = new ArrayList<>();
        com.quanolin.vtble.i_2 longFilter = new com.quanolin.vtble.i_2((byte) 3, (byte) 3, (byte) 6, (byte) 15);

        scanFilters.add(longFilter);
        mBleManager.F();
        mBleManager.k0(30, scanFilters);
        callback.invoke("开始扫描");
    }
    /**
     * Sets up the three SDKs with one user profile. A sex of 0 means male and any other value
     * means female, while age and height feed userJson, the BleApi user and the leBleManager
     * profile. The callback is invoked once, after the vtble scan starts but before BleApi and
     * leBleManager are configured. Calling this again reassigns the fields and registers the
     * listeners again.
     */
    @ReactMethod
    public void GetInstance(int age, int sex, int height, Callback callback)
    {
        Activity mActivity = getCurrentActivity();
        sbText=new StringBuffer();
        mBleManager=com.quanolin.vtble.d_2.U();
        mBleManager.h0("YOUR_VTBLE_APP_KEY");
        // Passes this module, which implements d_2.g_2, to f0 before j0 and the scan start.
        mBleManager.f0(this);
        mBleManager.j0(mActivity);

        ArrayList<com.quanolin.vtble.i_2> scanFilters = new ArrayList<>();
        com.quanolin.vtble.i_2 longFilter = new com.quanolin.vtble.i_2((byte) 3, (byte) 3, (byte) 6, (byte) 15);

        scanFilters.add(longFilter);
        mBleManager.F();
        mBleManager.k0(30, scanFilters);

        sbText.delete(0, sbText.length());

        userJson=new JSONObject();
        try {
            userJson.put("age", age);
            userJson.put("height", height);
            userJson.put("gender", sex);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.d(TAG, "初始化开始" + "age=" + age + "&&sex=" + sex + "&&height=" + height);
        callback.invoke("初始化开始");

        // Resets the log buffer so that no lines from an earlier session remain.
        qnLog = new String();
        qnLogArr = new ArrayList<>();
        mQnbleApi = BleApi.getInstance(mActivity);
        BleLog.setLogEnabled(true);
        // Registers a BleApi user with the fixed id "123456789", the given height, a gender string
        // from sex and a birth date from getBirthDay; the result listener only logs.
        qnUser = mQnbleApi.createSimpleUser(
                "123456789",
                height,
                sex == 0 ? "male" : "female",
                getBirthDay(age),
                new ResultListener() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.d("createQNUser","创建用户信息返回:"+msg);
                    }
                }
        );
        // onRealTimeWeight (live weight) starts collecting SDK log lines. onRealTimeData (final
        // data) uses those lines in handleScaleData, then clears them and stops collecting.
        mQnbleApi.setDataListener(new DataListener() {
            @Override
            public void onMeasureState(BleDevice device, int state) {

            }
            @Override
            public void onRealTimeData(BleDevice device, RealTimeData rtd) {
                // Final data is handled before the buffer is cleared, so handleScaleData sees the
                // lines gathered since the last live weight.
                handleScaleData(rtd);
                qnLog = new String();
                qnLogArr = new ArrayList<>();
                isOpenLog = false;
            }

            @Override
            public void onRealTimeWeight(BleDevice device, double weight) {
                // Each live weight is emitted and restarts the log buffer, so only lines after the
                // latest weight are kept.
                Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("BodyFatCurrentWeight", weight);
                qnLog = new String();
                qnLogArr = new ArrayList<>();
                isOpenLog = true;
            }

            @Override
            public void onBatteryLevel(BleDevice bleDevice, int level) {

            }

            @Override
            public void onScaleEvent(BleDevice bleDevice, int event) {

            }

            @Override
            public void onStoreData(BleDevice device, List<ScaleMeasureResult> results) {

            }

        });
        mQnbleApi.setDiscoveryListener(new DiscoveryListener() {
            @Override
            public void onScannedDeviceFound(ScannedDeviceBean bleDevice) {

            }

            @Override
            public void onScaleDataFound(ScaleDataHolder scaleData) {
                // Emitted for every holder received, whether or not the holder is complete.
                Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("BodyFatStatus", "已停止扫描");
                // 如果当前正在使用的测量编号和接收到的测量编号一样，就不需要继续处理
                if (scaleData.isComplete()) {
                    if (currentMeasureCode != scaleData.getMeasureCode()) {
                        currentMeasureCode = scaleData.getMeasureCode();
                        // Builds final data from the holder with qnUser. Unlike onRealTimeData,
                        // this path neither clears qnLogArr nor changes isOpenLog.
                        RealTimeData rtd = scaleData.generateScaleData(qnUser,
                                (code, msg) -> Log.e("generateScaleData", "结果" + code + ",msg:" + msg)
                        );
                        Log.e("QNScaleData", "111");
                        handleScaleData(rtd);
                    }
                }
            }

            @Override
            public void onDeviceFound(BleDevice bleDevice) {
                Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("BodyFatStatus", "已停止扫描");
                // Connects each device that is found using qnUser; the connect result is ignored.
                mQnbleApi.connectDevice(bleDevice, qnUser, (code, msg) -> {
                });
            }

            @Override
            public void onScanStart() {

            }

            @Override
            public void onScanStop() {

            }

            @Override
            public void onScanFailed(int code) {

            }
        });

        // Starts the BleApi scan before the log listener is set; lines are stored only while
        // isOpenLog is true in any case.
        mQnbleApi.startDeviceScan((code, msg) -> Log.e("startBleDeviceDiscovery", "结果" + code + ",msg:" + msg));
        mQnbleApi.setLogListener(new LogListener() {
            @Override
            public void onLog(String msg) {
                if(isOpenLog){
                    qnLogArr.add(msg);
                }
            }
        });


        Log.d("leBleManager","leBleManager start ");
        leBleManager = c_2.z(mActivity);
        // Configures leBleManager with true, an empty list and a kilogram profile built from
        // height, age and the same sex mapping used above.
        leBleManager.y(true, new ArrayList<com.peng.ppscalelibrary.a.c.b_2>(), new com.peng.ppscalelibrary.a.c.e_2(height, age, (sex == 0 ? com.peng.ppscalelibrary.a.c.c_2.Male : com.peng.ppscalelibrary.a.c.c_2.Female), com.peng.ppscalelibrary.a.c.d_2.BLE_UNIT_KG, 1), new com.peng.ppscalelibrary.a.a.g_2() {
            @Override
            public void a(com.peng.ppscalelibrary.a.c.f_2 bodyDataModel, com.peng.ppscalelibrary.a.c.b_2 finalData, boolean isHeartRating) {
                Log.d("leBleManager","leBleManager isHeartRating ");
                JSONObject strJson = new JSONObject();
                try {
                    strJson.put("balanceType","lefu");
                    // code is 0 when field e of the body data is positive and 999 otherwise; for
                    // example, e equal to 0.0 gives 999. The details come from A0.
                    if (bodyDataModel.e > 0.0) {
                        strJson.put("code",0);
                    } else {
                        strJson.put("code",999);
                    }
                    strJson.put("details",bodyDataModel.A0());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("LFPeopleGeneral_1","strJson = "+strJson);
                // Sent on the same "BodyFatWeight" event as the result from handleScaleData;
                // balanceType "lefu" versus "ykb" lets JavaScript tell which path produced it.
                Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("BodyFatWeight", strJson.toString());
            }
                @Override
                public void b(boolean istest, com.peng.ppscalelibrary.a.c.f_2 dataModel, String macAddress) {

                }

                @Override
                public void c(com.peng.ppscalelibrary.a.c.f_2 bodyDataModel) {
                    Log.d("leBleManager","leBleManager bodyDataModel ");
                    // Each such callback emits the status "乐福专用" and then the live weight from O.
                    Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("BodyFatStatus","乐福专用");
                    Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("BodyFatCurrentWeight", bodyDataModel.O());
                }

                @Override
                public void d(com.peng.ppscalelibrary.a.c.b_2 finalData) {

                }
            });
    }

    /**
     * Turns BleApi final data into the "BodyFatWeight" JSON. Each measured item adds its value,
     * level and level names under a key built from the item name. A log string records the user,
     * each item and the filtered SDK lines.
     */
    private void handleScaleData(RealTimeData qnScaleData) {
        JSONObject detailsJson = new JSONObject();
        Integer code = 0;
        //年龄
        int age = 0;
        try {
            // If age is missing from userJson, the exception is only logged and the level lookup
            // uses age 0.
            age = (int)userJson.get("age");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //日志
        qnLog = "---安卓自检开始---:"+qnUser.toString();
        for (MeasuredItem item: qnScaleData.getItems()){
            BodyFatLevel indicatorLevel =BodyFatClassifier.evaluateIndicator(getCurrentActivity(),item.getType(),qnUser.getGender(),qnUser.getHeight(), age, item.getValue());
            // code becomes 999 when the body fat rate item is present with value 0, and stays 0
            // otherwise.
            if (item.getType() == RealTimeData.TYPE_BODY_FAT_RATE && item.getValue() == 0) {
                code = 999;
            }
            // Spaces become underscores; for example, an item named "body fat" yields the keys
            // "body_fat", "body_fat_Level" and "body_fat_LevelNames".
            String itemKey = item.getName().replace(" ","_");
            try {
                detailsJson.put(itemKey, item.getValue());
                detailsJson.put(itemKey+"_Level", indicatorLevel.getLevel());
                detailsJson.put(itemKey+"_LevelNames", indicatorLevel.getLevelNames());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            qnLog = qnLog+item.getName()+":"+item.getValue()+";";
        }
        //自检结束
        qnLog = qnLog+"---自检结束---";
        //筛选正常内容数据
        for (String log:qnLogArr){
            // Only SDK lines containing "MeasurePresenter" are appended, each prefixed with
            // "官方日志:".
            if(log.contains("MeasurePresenter")){
                qnLog = qnLog+"官方日志:"+log;
            }
        }
        JSONObject allJson = new JSONObject();
        try {
            // balanceType "ykb" marks this path; the leBleManager path uses "lefu" with the same
            // 0/999 code convention.
            allJson.put("balanceType","ykb");
            allJson.put("code",code);
            allJson.put("details",detailsJson);
            allJson.put("log",qnLog);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("qnLog",qnLog);
        Log.d("BodyFatWeight","allJson = "+allJson);
        Context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("BodyFatWeight", allJson.toString());
    }
}
