/*
 * Acts as the single entry point an app uses to start the scale SDK, find scales and connect to
 * them. initSdk checks the app by reading a config file through InitFileTask, then decrypting and
 * decoding it. It may refresh that config from a server, at most once every thirty minutes, and
 * ends with checkAppId comparing it against the stored app id and package list. The static
 * sInitialize flag set there gates buildUser, connectDevice and startDeviceScan, and lastStatus
 * keeps the status most recently handed to a callback. Listeners are bridged through local
 * broadcast receivers, so setDataListener must run before connectDevice and setDiscoveryListener
 * before startDeviceScan. connectDevice picks a protocol and algorithm from the device and user,
 * then starts one of several scale services.
 */
package com.qn.device.out;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.qingniu.heightscale.ble.HeightScaleBleService;
import com.qingniu.qnble.scanner.BleScanService;
import com.qingniu.qnble.scanner.ScanConfigStore;
import com.qingniu.qnble.scanner.ScanManager;
import com.qingniu.scale.measure.ble.ScaleBleService;
import com.qingniu.scale.measure.broadcast.BroadcastSender;
import com.qingniu.scale.measure.broadcast.ScaleBroadcastService;
import com.qingniu.scale.model.ScaleConfig;
import com.qingniu.scale.model.ScaleConnectInfo;
import com.qingniu.scale.model.ScaleUser;
import com.qingniu.scale.wsp.ble.ScaleWspBleService;
import com.qn.device.ble.BleEventReceiver;
import com.qn.device.ble.BluetoothStateReceiver;
import com.qn.device.ble.DeviceScanReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import sdk.ble.base.utils.BleChecks;
import sdk.ble.base.utils.BleLog;
import sdk.ble.base.utils.LogCallback;
import sdk.ble.base.utils.LogHub;
import sdk.ble.scale.broadcast.BroadcastCallback;
import sdk.ble.scale.broadcast.data.BroadcastDataEncoder;
import sdk.ble.scale.config.ScaleConfigManager;
import sdk.device.core.config.ConfigHolder;
import sdk.device.core.config.ScaleTypes;
import sdk.device.core.constant.BleErrorCode;
import sdk.device.core.constant.BodyGoal;
import sdk.device.core.constant.BodyShape;
import sdk.device.core.listener.DataListener;
import sdk.device.core.listener.DiscoveryListener;
import sdk.device.core.listener.LogListener;
import sdk.device.core.listener.ResultListener;
import sdk.device.core.model.InitData;
import sdk.device.core.utils.AlgorithmMatcher;
import sdk.device.core.utils.AsyncTaskBase;
import sdk.device.core.utils.DataFileStore;
import sdk.device.core.utils.DateUtils;
import sdk.device.core.utils.FileDecoder;
import sdk.device.core.utils.PrefsCache;
import sdk.device.core.utils.SdkConfig;
import sdk.device.core.utils.ServerClient;

/**
 * One instance per process, kept by SingletonHolder; every field below is shared by all callers of
 * getInstance, so a second setDataListener or connectDevice replaces the state left by the first.
 */
public class BleApi {
    private static final String TAG = "QNBleApi-qnsdk-2.3.10";

    /**
     * Set to true only by onPackageVerified after checkAppId passes, and cleared by checkAppId at
     * its start; being static, it outlives any single call.
     */
    static boolean sInitialize;
    /**
     * Last status handed to a callback; it starts as not-initialized and is overwritten by most
     * checks, though buildUser's success path leaves it unchanged.
     */
    static BleErrorCode lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
    /**
     * App id from the latest initSdk call; decodeConfigFile compares it, ignoring case, with the
     * id in the decoded file, and checkAppId compares it exactly with SdkConfig.appId.
     */
    private String appId;
    /**
     * Device and user from the last connectDevice that got past its checks; setDataListener hands
     * them to new receivers, so both are null if no connection was attempted yet.
     */
    private BleDevice device;
    /**
     * Set by initSdk just before InitFileTask starts; afterExecute sets it back to null.
     */
    private ResultListener initCallback;
    private BleEventReceiver scanReceiver;
    private DiscoveryListener discoveryListener;
    private DataEventReceiver dataReceiver;
    private ScaleEventReceiver scaleReceiver;
    private DeviceScanReceiver discoveryReceiver;
    private BleUser user;
    /**
     * Package names split from the comma-separated list in the decoded file; while it is empty,
     * checkAppId skips the package check entirely.
     */
    private List<String> appPackageNames = new ArrayList<String>();
    private Context context;
    /**
     * Passed to each DeviceScanReceiver that setDiscoveryListener creates.
     */
    private WeakHandler handler;
    /**
     * Stores the time of the last successful server fetch, keyed by the app id itself.
     */
    private PrefsCache cache;
    private BluetoothStateReceiver bluetoothStateReceiver;

    /**
     * Only the application context is kept, so the singleton does not hold on to an Activity; a
     * new BleSettings is installed in ConfigHolder here, and later getSettings calls read it
     * unless it is replaced.
     */
    private BleApi(Context context) {
        this.context = context.getApplicationContext();
        handler = new WeakHandler(context.getApplicationContext());
        cache = PrefsCache.getInstance(context.getApplicationContext());
        ConfigHolder.getInstance().setSettings(new BleSettings());
    }

    /**
     * The context passed on the first call decides the instance; contexts passed later are
     * ignored.
     */
    public static BleApi getInstance(Context context) {
        SingletonHolder.createInstance(context.getApplicationContext());
        return SingletonHolder.instance;
    }

    private void registerScanReceivers() {
        // Registered once for the singleton: a later initSdk keeps the receivers it has.
        if (scanReceiver != null) {
            return;
        }
        //监听扫描连接发现设备结果的消息
        scanReceiver = new BleEventReceiver();
        IntentFilter scanIntentFilter = new IntentFilter();
        scanIntentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        scanIntentFilter.addAction("com.qingniu.ble.BROADCAST_ERROR");
        scanIntentFilter.addAction("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
        scanIntentFilter.addAction("com.qingniu.ble.DEVICE_READY");
        //蓝牙连接超时广播
        scanIntentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");
        // Connection events come through LocalBroadcastManager, so only broadcasts sent within
        // this process reach scanReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, scanIntentFilter);

        //如果手机蓝牙的状态发生变化，需要告知client
        bluetoothStateReceiver = new BluetoothStateReceiver();//蓝牙状态变化
        IntentFilter bluetoothIntentFilter = new IntentFilter();
        bluetoothIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Adapter on/off changes are system broadcasts, so this receiver is registered on the
        // context itself rather than through LocalBroadcastManager.
        context.registerReceiver(bluetoothStateReceiver, bluetoothIntentFilter);
    }

    /**
     * Final step of each successful init path: it re-runs checkAppId, then reports the result
     * through the callback. On success the stored scan config is pushed into ScanManager and
     * sInitialize is set before the callback fires, so a scan started from inside the callback
     * already sees the SDK as initialized.
     */
    private void onPackageVerified(ResultListener callback) {
        checkAppId(appId);
        if (lastStatus.equals(BleErrorCode.OK)) {
            ScanManager.getInstance()
                    .setConfig(ScanConfigStore.getInstance().getConfig());
            sInitialize = true;
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            BleLog.info(TAG, "包名校验成功");
        } else {

            sInitialize = false;
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            BleLog.info(TAG, "包名校验失败：" + lastStatus.getMsg());
        }
    }

    //发送增强广播
    private void sendEnhancedBroadcast(BleSettings bleSettings) {
        // Sent only on Android 5.0 (API 21) and later; on older versions the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BleLog.log(TAG, "发送增强广播");
            // Start and stop notifications are ignored; the payload is built from the scale type
            // held in the given settings.
            BroadcastSender.create(new BroadcastCallback() {
                @Override
                public void onStop() {

                }

                @Override
                public void onStart() {

                }
            }).send(context, "00:00:00:00:00:00", "0000", BroadcastDataEncoder.encode(bleSettings.getType()));
        }
    }

    /**
     * Clears sInitialize first, so a failed check always leaves the SDK uninitialized. Example:
     * the appId matches SdkConfig.appId and the list is com.a and com.b; running as com.b gives
     * OK, while running as com.c gives ERROR_PACKAGE_NAME. A null appId, or any mismatch with
     * SdkConfig.appId, stops at the first check.
     */
    private void checkAppId(String appId) {
        sInitialize = false;
        if (appId == null || !appId.equals(SdkConfig.appId)) {
            lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
            return;
        }
        // An empty list means no package restriction was loaded, so any package passes.
        if (!appPackageNames.isEmpty()) {
            final String currentPackageName = context.getPackageName();
            boolean valid = false;
            for (String packageName : appPackageNames) {
                if (packageName.equals(currentPackageName)) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                lastStatus = BleErrorCode.ERROR_PACKAGE_NAME;
                return;
            }
        }
        lastStatus = BleErrorCode.OK;
    }

    /**
     * Chooses between the saved config file and a fresh copy from the server. Whatever it reads
     * goes to readInitFile with local set to true, which keeps decodeConfigFile from calling back
     * here again.
     */
    private void fetchServerConfig(final String appId, final ResultListener callback) {
        // A missing entry reads as 0, so the elapsed time below is the whole epoch time and the
        // server is asked on the first run.
        final long lastTime = cache.getLong(appId, 0L);

        // 1800 * 1000 ms is 1,800,000 ms, or thirty minutes. Example: a fetch ten minutes ago
        // gives 600,000 < 1,800,000, so the saved file is reused and no request is made.
        if (System.currentTimeMillis() - lastTime < 1800 * 1000) {//30分钟
            //半个小时内不重复请求服务器数据,直接读取之前保存的
            final String userDataPath = DataFileStore.getFilePath(context);
            readInitFile(userDataPath, true, callback);

        } else {
            //主动与服务器通信
            try {
                // The raw, still-encrypted body is what gets saved to disk below; only the
                // decrypted copy is parsed here, to read its code.
                final String responseBody = ServerClient.requestConfig(appId);
                final String deResult = EncryptUtils.decrypt(responseBody);
                BleLog.debug(TAG, "请求结果:", deResult);
                final JSONObject jsonParam = new JSONObject(deResult);
                final String code = jsonParam.getString("code");
                // Code 50000 ends init with an invalid-app-id status, and nothing is saved or
                // timestamped.
                if (code.equalsIgnoreCase("50000")) {
                    //无效的appId
                    lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                    return;
                }

                // Code 20001 is turned into an exception so that the catch block falls back to a
                // previously saved file.
                if (code.equalsIgnoreCase("20001")) {
                    //提示请求过于频繁，使用之前保存的,如果还没存，抛出异常
                    BleLog.log(TAG, "请求服务器数据时，服务器提示频繁");
                    throw new Exception("请求服务器数据时，服务器提示频繁");
                }

                //请求数据请求到,记录时间
                cache.putLong(appId, System.currentTimeMillis());
                // The saved file holds the encrypted body, which decodeConfigFile decrypts when
                // readInitFile passes it on.
                final boolean writeOk = DataFileStore.writeFile(context, responseBody);
                if (writeOk) {
                    //解析数据
                    final String userDataPath = DataFileStore.getFilePath(context);
                    readInitFile(userDataPath, true, callback);
                } else {
                    BleLog.log(TAG, "写文件到本地时出错");
                    throw new Exception("写文件到本地时出错");
                }

            } catch (Exception e) {
                e.printStackTrace();
                BleLog.log(TAG, "请求异常" + e.getLocalizedMessage());
                //再到本地找找鉴权文件，如果找到文件
                final boolean userDataPathExists = DataFileStore.fileExists(context);
                // With no saved file, onPackageVerified checks the app id against the values
                // SdkConfig currently holds.
                if (!userDataPathExists) {
                    BleLog.info(TAG, "在线模式，请求设备信息没有成功过；initSdk--" + e.toString());
                    onPackageVerified(callback);

                } else {

                    final String userDataPath = DataFileStore.getFilePath(context);
                    readInitFile(userDataPath, true, callback);
                }
            }
        }
    }

    /**
     * Reads a config file: either the path the app gave to initSdk (local false) or the saved
     * server copy (local true). A bad URI, an unreadable file or empty content each ends with
     * ERROR_FIRST_DATA_FILE_URI reported to the callback. Only non-empty content goes on to
     * decodeConfigFile, which reports for itself.
     */
    private void readInitFile(String firstDataFilePath, boolean local, ResultListener callback) {
        String fileDataJson = "";
        boolean uriValid = DataFileStore.isValidUri(context, firstDataFilePath);
        if (!uriValid) {
            BleLog.error(TAG, "initSdk--初始化文件地址错误,firstDataFilePath:" + firstDataFilePath);
        } else {
            final String initSdkData = DataFileStore.readFile(context, firstDataFilePath);
            if (initSdkData != null) {
                // The regex removes newline characters before trimming, so content split over
                // several lines is joined into one string for decryption.
                fileDataJson = initSdkData.replaceAll("\\n", "").trim();
            }
            BleLog.info(TAG, "initSdk--初始化文件读取数据:" + fileDataJson + "；isLocal：" + local);
            if (initSdkData == null) {
                BleLog.error(TAG, "initSdk--初始化文件地址错误");
            } else if (!fileDataJson.isEmpty()) {
                //解析文件内容并校验appId
                decodeConfigFile(fileDataJson, local, callback);
                return;
            } else {
                //初始化文件数据为空
                BleLog.error(TAG, "initSdk--初始化文件读取数据异常,数据为空");
            }
        }
        lastStatus = BleErrorCode.ERROR_FIRST_DATA_FILE_URI;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * Registers whatever dataReceiver holds, so it must be called after that field is assigned.
     * Connection state is also in the scale receiver's filter, so both receivers see each state
     * change.
     */
    private void registerDataReceiver() {
        //添加监听
        final IntentFilter deviceIntentFilter = new IntentFilter();
        deviceIntentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");

        //实时体重
        deviceIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        //测量结果
        deviceIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        //离线存储数据
        deviceIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA");
        //查询电池电量的结果
        deviceIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(context).registerReceiver(dataReceiver, deviceIntentFilter);
    }

    /**
     * Decrypts and decodes the config text, then decides how init ends. An undecodable file gives
     * ERROR_INIT_FILE. A local file that is older than SdkConfig.fileVersion, or names another app
     * id, goes straight to onPackageVerified without updating SdkConfig. Any other file has its
     * app id and package list checked, and only a file that passes is written into SdkConfig.
     */
    private void decodeConfigFile(String senData, boolean local, ResultListener callback) {
        final String decodeFileData = EncryptUtils.decrypt(senData);
        BleLog.debug(TAG, "decodeFileData：" + decodeFileData);
        // A null result marks content that FileDecoder could not turn into InitData.
        final InitData fileData = FileDecoder.decode(decodeFileData);

        if (fileData == null) {
            BleLog.log(TAG,
                    "decodeFileData--解析出来的数据异常：" + decodeFileData);
            lastStatus = BleErrorCode.ERROR_INIT_FILE;
        } else {
            BleLog.debug(TAG, "decodeFileData--fileData：" + fileData);
            // Example: with SdkConfig.fileVersion 3, a saved file of version 2 read with local
            // true goes to onPackageVerified, which judges the app by the config already in
            // memory.
            if (local && (SdkConfig.fileVersion > fileData.getVersion() ||
                    !SdkConfig.appId.equals(fileData.getAppId()))) {
                //版本或appId与当前配置不一致时，直接校验
                onPackageVerified(callback);
                return;
            } else if (!appId.equalsIgnoreCase(fileData.getAppId())) {
                lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
            } else if (!TextUtils.isEmpty(fileData.getPackageNames()) && !fileData.getPackageNames()
                    .contains(context.getPackageName())) {
                lastStatus = BleErrorCode.ERROR_PACKAGE_NAME;
            } else {
                //保存鉴权数据
                SdkConfig.update(fileData);
                // Only a file passed in by the app (local false) with auth mode 0 triggers an
                // online check; files coming from fetchServerConfig arrive with local true, which
                // keeps this from looping.
                boolean needTry =
                        fileData.getAuthMode() == 0 && !local;
                // The list is cleared before it is refilled, so packages from an earlier init do
                // not linger.
                appPackageNames.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNames())) {
                    appPackageNames.addAll(Arrays.asList(fileData.getPackageNames().split(",")));
                }
                if (needTry) {    //联网校验
                    BleLog.info("decodeFileData--联网检查配置文件合法性");
                    // The callback first gets the offline verification result; fetchServerConfig
                    // then reports through the same callback again when it finishes.
                    onPackageVerified(callback);
                    fetchServerConfig(appId, callback);
                    return;
                } else {
                    //离线校验
                    onPackageVerified(callback);
                    BleLog.info("decodeFileData--离线检查配置文件合法性");
                    return;
                }
            }
        }
        // Reached only with the failure statuses set above; each success path has already returned
        // after onPackageVerified.
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * Runs up to three gates in order, reports the first failure to the callback and returns
     * false: BLE support, then the adapter being on, then location permission. The permission gate
     * is skipped when enhanced broadcast is on; location services being off only logs a warning
     * and does not fail.
     */
    private boolean checkBluetooth(ResultListener callback) {

        // 检查是否支持低功耗蓝牙
        boolean support = BleChecks.isBleSupported(context);
        if (!support) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            BleLog.log(TAG, "checkBle--不支持蓝牙BLE");
            return false;
        }
        // 检查是否开启蓝牙
        boolean isEnabled = BleChecks.isBluetoothEnabled(context);
        if (!isEnabled) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            BleLog.log(TAG, "checkBle--没有开启蓝牙");
            return false;
        }
        //判断是否有定位权限
        final BleSettings settings = ConfigHolder.getInstance().getSettings();
        if (settings == null || !settings.isEnhanceBleBroadcast()) {
            if (!BleChecks.hasLocationPermission(context)) {
                lastStatus = BleErrorCode.ERROR_LOCATION_PERMISSION;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                BleLog.log(TAG, "checkBle--没有定位权限");
                return false;
            }

            //判断有没开启定位功能
            if (!BleChecks.isLocationEnabled(context)) {
                BleLog.log(TAG, "checkBle--没有开启定位功能，可能导致扫描不到设备");
            }
        }

        return true;
    }

    /**
     * Registers the current scaleReceiver for connection state, user register, delete and visit
     * events, user-sync completion and two WSP events; it must run after scaleReceiver is
     * assigned.
     */
    private void registerScaleReceiver() {
        //添加监听
        final IntentFilter scaleIntentFilter = new IntentFilter();
        //连接状态
        scaleIntentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        //接收用户注册请求的消息
        scaleIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        //接收删除用户的消息
        scaleIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        //接收删除自定义用户的消息
        scaleIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        scaleIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        scaleIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        scaleIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        scaleIntentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        LocalBroadcastManager.getInstance(context).registerReceiver(scaleReceiver, scaleIntentFilter);
    }

    /**
     * @param userId        用户ID
     * @param height        身高
     * @param gender        性别,male / female
     * @param birthDay      用户生日
     * @param athleteType   0：普通模式，1：运动员模式
     * @param shape         形体参数
     * @param goal          目标参数
     * @param clothesWeight 穿衣重量, 不能小于0
     * @param calculateType 不能小于0
     * @param roundingType  不能小于0
     * @param weightUnit    可为null
     * @param callback      创建用户回调
     * @return BleUser, 参数异常时为null
     */
    public BleUser buildUser(String userId, int height, String gender, Date birthDay,
                             int athleteType, final BodyShape shape, final BodyGoal goal,
                             double clothesWeight, int calculateType, int roundingType,
                             UserOptions weightUnit,
                             final ResultListener callback) {
        // Checks run in a fixed order and only the first failure is reported: callback, init,
        // shape, goal, gender, id, birthday, age, athlete type, algorithm match, then the three
        // non-negative numbers. A null callback returns null silently, because there is nobody to
        // report to. Height is not range-checked.
        if (callback == null) {
            BleLog.log(TAG, "buildUser--callback==null");
            return null;
        }
        if (!sInitialize) {
            BleLog.log(TAG, "buildUser--还未初始化SDK就调用了此方法");
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        if (shape == null) {
            BleLog.log(TAG, "buildUser--userShape==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        if (goal == null) {
            BleLog.log(TAG, "buildUser--userGoal==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // Gender must be exactly male or female, case-sensitive, so Male is rejected.
        if (gender == null || (!gender.equals("male") && !gender.equals("female"))) {
            BleLog.log(TAG, "buildUser--设置gender异常;gender:" + gender);
            lastStatus = BleErrorCode.ERROR_USER_GENDER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        if (userId == null) {
            BleLog.log(TAG, "buildUser--userId==null");
            lastStatus = BleErrorCode.ERROR_USER_ID_EMPTY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        if (birthDay == null) {
            BleLog.log(TAG, "buildUser--birthDay==null");
            lastStatus = BleErrorCode.ERROR_USER_BIRTHDAY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        // Rejected whenever DateUtils.getAge returns a negative value for the birthday.
        if (DateUtils.getAge(birthDay) < 0) {
            BleLog.log(TAG,
                    "buildUser--设置birthDay异常;birthDay:" + DateUtils.format(birthDay));
            lastStatus = BleErrorCode.ERROR_USER_BIRTHDAY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (athleteType != 0 && athleteType != 1) {
            BleLog.log(TAG, "buildUser--模式设置参数异常");
            lastStatus = BleErrorCode.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        // Shape and goal must form a pair the matcher knows, and -1 marks an unknown pair; the
        // value serves only as a check here, and connectDevice computes it again.
        final int algorithm = AlgorithmMatcher.match(shape, goal);
        if (algorithm == -1) {
            BleLog.log(TAG,
                    "buildUser--算法匹配失败:userShape:" + shape.getCode() + ";userGoal:" + goal.getCode());
            lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (clothesWeight < 0) {
            BleLog.log(TAG, "buildUser--clothesWeight小于0:" + clothesWeight);
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        if (calculateType < 0) {
            BleLog.log(TAG, "buildUser--index:" + calculateType);
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        if (roundingType < 0) {
            BleLog.log(TAG, "buildUser--secret:" + roundingType);
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // Success is reported through a local status, so lastStatus keeps whatever it held before.
        final BleUser qnUser = new BleUser();
        qnUser.init(userId, height, gender, birthDay, athleteType, shape, goal, clothesWeight, calculateType, roundingType,
                weightUnit);
        BleLog.log(TAG, "构建用户:" + qnUser);
        final BleErrorCode status = BleErrorCode.OK;
        callback.onResult(status.getCode(), status.getMsg());
        return qnUser;
    }

    /**
     * Shortcut for a user with no shape or goal, athlete type 0, no clothes weight and zero
     * calculation and rounding types; it goes through the same validation as buildUser.
     */
    public BleUser createSimpleUser(String userId, int height, String gender, Date birthDay,
                                    ResultListener callback) {
        return createUser(userId, height, gender, birthDay, 0, BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, 0.0,
                0, 0, callback);
    }

    /**
     * Same as buildUser with weightUnit set to null.
     */
    public BleUser createUser(String userId, int height, String gender, Date birthDay,
                              int athleteType, final BodyShape shape, final BodyGoal goal,
                              double clothesWeight, int calculateType, int roundingType,
                              final ResultListener callback) {
        return buildUser(userId, height, gender, birthDay, athleteType, shape, goal, clothesWeight, calculateType,
                roundingType, null, callback);
    }

    /**
     * Validates state, fills in a default user when none is given, binds the device and user to
     * the receivers, then starts a connection service chosen by device type. It needs initSdk to
     * have succeeded and setDataListener to have been called with a non-null listener, since both
     * receivers are required. It reports OK once its branch has run, not when the scale is
     * connected.
     */
    public void connectDevice(BleDevice device, BleUser user, final ResultListener callback) {
        if (callback == null) {
            BleLog.log(TAG, "connectDevice--callback==null");
            return;
        }
        if (!sInitialize) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            BleLog.log(TAG, "connectDevice还未初始化就调用了此方法");
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            BleLog.log(TAG, "connectDevice--" + lastStatus.getMsg());
            return;
        }
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            BleLog.log(TAG, "connectDevice--device==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        // Default user: a fixed id, height 170, male, born thirty years before the current date,
        // with no shape or goal, athlete type 0 and zero clothes weight.
        if (user == null) {
            BleLog.log(TAG, "connectDevice--qnUser==null,构建默认user");
            user = new BleUser();
            final Calendar birthDay = Calendar.getInstance();
            birthDay.add(Calendar.YEAR, -30);
            user.init("123456789", 170, "male",
                    birthDay.getTime(), 0, BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, 0.0, 0, 0,
                    null);
            BleLog.log(TAG, "构建用户:" + user);
        }
        if (dataReceiver == null) {
            BleLog.log(TAG, "connectDevice--mDataEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        if (scaleReceiver == null) {
            BleLog.error(TAG, "connectDevice--mScaleEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        // checkBluetooth reports its own failure status, so this only returns.
        if (!this.checkBluetooth(callback)) {
            return;
        }
        ScaleUser scaleUserInfo =
                user.toScaleUser(user);
        if (scaleUserInfo == null) {
            BleLog.log("QNUser", "connectDevice--qnUser中的性别设置异常");
            lastStatus = BleErrorCode.ERROR_USER_GENDER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        // Binding happens before the algorithm check below, so a failed match still leaves this
        // device and user in the fields and receivers.
        this.device = device;
        this.user = user;
        if (scanReceiver != null) {
            scanReceiver.bindDevice(device);
        }
        if (dataReceiver != null) {
            dataReceiver.addDevice(device);
            dataReceiver.setUser(user);
        }
        if (scaleReceiver != null) {
            scaleReceiver.setDevice(device);
            scaleReceiver.setUser(user);
        }
        final BleSettings setting = ConfigHolder.getInstance().getSettings();
        // Without settings the type falls back to 0 before it is mapped through ScaleTypes.
        final int scaleType = ScaleTypes
                .toScaleType(setting == null ? 0 : setting.getType());
        final ScaleConfig config = new ScaleConfig();
        config.setScaleType(scaleType);
        ScaleConfigManager.getInstance().setConfig(config);

        int algorithmType = 0;
        final ScaleConnectInfo connectInfo = new ScaleConnectInfo();
        algorithmType = AlgorithmMatcher.match(user.getShape(), user.getGoal());
        if (algorithmType == -1) {
            lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            BleLog.log(TAG, "connectDevice--匹配算法失败:" + lastStatus.getMsg());
            return;
        }
        // Match results 0 and 10 defer to the device's own algorithm. Example: if the match yields
        // 0, the connection uses device.getAlgorithm(); any other non-negative result overrides
        // the device.
        if (algorithmType == 0 || algorithmType == 10) {
            algorithmType = device.getAlgorithm();
        }
        BleLog.log(TAG, "connectDevice--使用算法:" + algorithmType);

        //组装配置数据
        connectInfo.setAlgorithm(algorithmType);
        connectInfo.setMac(device.getMac());
        connectInfo.setName(device.getName());
        BleLog.log(TAG, "connectDevice--秤类型:" + device.getDeviceType());
        // Protocol choice, traced: type 120 gives 121 with long-broadcast support and 120 without.
        // Any other type gives 124 for a broadcast device, otherwise 130 if usesProtocol130,
        // otherwise 100. Example: type 160, not broadcast and without the 130 flag, gives 100.
        if (device.getDeviceType() == 120) {
            if (!device.supportsLongBroadcast()) {
                connectInfo.setProtocolType(120);
            } else {//支持长广播数据
                connectInfo.setProtocolType(121);
            }
        } else {
            int protocolType = 100;
            if (device.isBroadcastDevice()) {
                protocolType = 124;
            } else if (device.usesProtocol130()) {
                protocolType = 130;
            }
            connectInfo.setProtocolType(protocolType);
        }

        // Non-broadcast devices of any type other than 120 get a BLE connection service, while
        // type 120 and broadcast devices take the broadcast branch. Type 0x8c then replaces the
        // protocol chosen above with 0x83.
        if (device.getDeviceType() != 120 && !device.isBroadcastDevice()) {
            if (device.getDeviceType() == 0x8c) {
                connectInfo.setProtocolType(0x83);
                connectInfo.setWspDevice(true);
                // For WSP devices the athlete type is resolved again against the chosen algorithm,
                // and the user is flagged for WSP and sync before the WSP service starts.
                scaleUserInfo
                        .setAthleteType(AlgorithmMatcher.resolveAthleteType(scaleUserInfo.getAthleteType(), algorithmType));
                scaleUserInfo.setWspUser(true);
                scaleUserInfo.setSyncEnabled(true);
                ScaleWspBleService.start(context, connectInfo,
                        scaleUserInfo);
                BleLog.log(TAG, "connectDevice--开启wsp蓝牙体脂秤连接服务");
            } else if (device.isLefuScale()) {
                try {
                    BleLog
                            .log(TAG, "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
                } catch (final Exception e) {
                    BleLog.log(TAG, "connectDevice--乐福秤连接服务不存在");
                }
            } else {
                // Type 160 uses HeightScaleBleService; every other type reaching here uses
                // ScaleBleService.
                if (device.getDeviceType() == 160) {
                    HeightScaleBleService
                            .start(context, connectInfo, scaleUserInfo);
                    BleLog
                            .log(TAG, "connectDevice--开启身高一体机连接服务");
                } else {
                    ScaleBleService.start(context, connectInfo, scaleUserInfo);
                    BleLog.log(TAG, "connectDevice--开启蓝牙体脂秤连接服务");
                }
            }
        } else {
            // Enhanced mode is read from the settings and passed to the broadcast service; the
            // settings state is reset to 0 before the service starts.
            final BleSettings settings = ConfigHolder.getInstance().getSettings();
            boolean enhanced = false;
            if (settings != null) {
                enhanced = settings.isEnhanceBleBroadcast();
                if (settings.isSendEnhancedBroadcast()) {
                    sendEnhancedBroadcast(settings);
                }
                settings.setState(0);
            }
            ScaleBroadcastService.start(context, connectInfo,
                    scaleUserInfo, enhanced);
            BleLog.log(TAG, "connectDevice--开启蓝牙广播秤连接服务");
        }
        // OK here means the service start was requested; connection progress arrives later through
        // the receivers.
        lastStatus = BleErrorCode.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        BleLog.log(TAG, "connectDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * Checks arguments and BLE support, stores the app id and hands the file path to InitFileTask.
     * The init result reaches the callback from readInitFile or a method it calls, not from here.
     * A null callback makes the call return with no effect.
     */
    public void initSdk(String appId, String firstDataFile, ResultListener callback) {
        if (callback == null) {
            BleLog.log(TAG, "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            BleLog.log(TAG, "initSdk--appId为null");
            lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        if (firstDataFile == null) {
            BleLog.log(TAG, "initSdk--firstDataFile为null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        // 检查是否支持低功耗蓝牙
        boolean support = BleChecks.isBleSupported(context);
        if (!support) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            BleLog.log(TAG, "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        // Stored before the task runs, because decodeConfigFile and fetchServerConfig read this
        // field.
        this.appId = appId;

        try {
            // Must be set before execute, since runInBackground skips the read when the field is
            // null.
            initCallback = callback;
            new BleApi.InitFileTask(this).execute(firstDataFile);


        } catch (Exception e) {
            e.printStackTrace();
            BleLog.log(TAG, "读取文件数据异常：" + e.toString());
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        }

        // Scan receivers are registered the first time the BLE check passes, even if starting the
        // task threw.
        registerScanReceivers();
    }

    /**
     * A null listener stops scanning and drops the receiver, which makes startDeviceScan fail with
     * the missing-listener status. A non-null listener replaces any earlier receiver, so only one
     * discovery receiver is registered at a time.
     */
    public void setDiscoveryListener(DiscoveryListener discoveryListener) {
        if (discoveryListener == null) {
            if (discoveryReceiver != null) {
                discoveryReceiver.stopScan();
                // An unregister failure is printed and ignored, so the field is still cleared.
                try {

                    LocalBroadcastManager.getInstance(context)
                            .unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                discoveryReceiver = null;
            }
            BleLog.log(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
            return;
        }
        if (discoveryReceiver != null) {
            try {
                LocalBroadcastManager
                        .getInstance(context).unregisterReceiver(discoveryReceiver);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        this.discoveryListener = discoveryListener;
        discoveryReceiver =
                new DeviceScanReceiver(discoveryListener, handler, context);
        //扫描蓝牙设备，以便单独连接秤
        IntentFilter deviceScanIntentFilter = new IntentFilter();
        deviceScanIntentFilter.addAction("action_device_appear");
        deviceScanIntentFilter.addAction("action_start_scan");
        deviceScanIntentFilter.addAction("action_stop_scan");
        deviceScanIntentFilter.addAction("action_scan_fail");
        LocalBroadcastManager.getInstance(context).registerReceiver(discoveryReceiver, deviceScanIntentFilter);
        BleLog.log(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
    }

    /**
     * A null listener unregisters and drops both receivers, after which connectDevice fails with
     * the missing-listener status. On a phone without BLE the call does nothing at all.
     */
    public void setDataListener(DataListener dataListener) {
        if (!BleChecks.isBleSupported(context)) {
            BleLog.log(TAG, "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (dataListener == null) {
            //解绑数据监听
            BleLog.log(TAG, "setDataListener--listener==null");
            if (dataReceiver != null) {
                LocalBroadcastManager.getInstance(context)
                        .unregisterReceiver(dataReceiver);
                dataReceiver = null;
            }
            if (scaleReceiver != null) {
                LocalBroadcastManager.getInstance(context)
                        .unregisterReceiver(scaleReceiver);
                scaleReceiver = null;
            }
            return;
        }
        BleLog.info(TAG, "setDataListener--设置蓝牙数据监听");
        // The receivers of an earlier listener are unregistered first, so events are not
        // delivered twice.
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
        }
        if (scaleReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scaleReceiver);
        }
        // The new receivers start with the device and user from the last connectDevice, possibly
        // null; a later connectDevice pushes its device and user into them.
        dataReceiver = new DataEventReceiver(this.device, this.user, dataListener);
        registerDataReceiver();
        BleLog.info(TAG, "setDataListener--设置秤事件监听");
        scaleReceiver = new ScaleEventReceiver(this.device, this.user, dataListener);
        registerScaleReceiver();
    }

    public void setLogListener(final LogListener listener) {
        // A callback is installed even for a null listener; log messages are then dropped, which
        // turns forwarding off.
        LogHub.getInstance().setCallback(new LogCallback() {
            @Override
            public void onLog(String msg) {
                if (listener != null) {
                    listener.onLog(msg);
                }
            }
        });
    }

    /**
     * Needs initSdk to have succeeded and a discovery listener to be set. Found devices arrive
     * through DeviceScanReceiver, while this callback only reports whether the scan was started.
     */
    public void startDeviceScan(ResultListener resultListener) {
        if (resultListener == null) {
            BleLog.log(TAG, "startBleDeviceDiscovery--callback为null");
            return;
        }
        if (!sInitialize) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            BleLog.log(TAG, "startBleDeviceDiscovery还未初始化就调用了此方法");
            resultListener.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        if (discoveryListener == null || discoveryReceiver == null) {
            lastStatus = BleErrorCode.ERROR_MISS_DISCOVERY_LISTENER;
            resultListener.onResult(lastStatus.getCode(), lastStatus.getMsg());
            BleLog.log(TAG, "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }
        if (!this.checkBluetooth(resultListener)) {
            BleLog.log(TAG, "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }

        boolean enhanced = false;
        final BleSettings settings = ConfigHolder.getInstance().getSettings();
        if (settings != null) {
            enhanced = settings.isEnhanceBleBroadcast();
            if (settings.isSendEnhancedBroadcast()) {
                sendEnhancedBroadcast(settings);
            }
        }
        // enhanced is true only when settings exist and enable enhanced broadcast; in that case
        // the enhanced scan mode is used, otherwise a plain scan, both under the same scan id.
        if (enhanced) {
            BleScanService.startEnhancedScan(context, "qn-sdk-scan", enhanced);
        } else {
            BleScanService.startScan(context, "qn-sdk-scan");
        }
        BleLog.info(TAG, "startBleDeviceDiscovery--开始蓝牙扫描");
        lastStatus = BleErrorCode.OK;
        resultListener.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * The static instance holds a Context, which the StaticFieldLeak suppression silences; only
     * the application context is stored there.
     */
    @SuppressLint("StaticFieldLeak")
    private static class SingletonHolder {
        private static BleApi instance;

        /**
         * Creates the instance on the first call only; later calls keep the first instance and its
         * context.
         */
        private static void createInstance(Context context) {
            if (instance == null) {
                instance = new BleApi(context);
            }
        }
    }

    /**
     * Handler given to discovery receivers; it refers to the context only through a WeakReference.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public WeakHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
        }
    }

    /**
     * Reads the app-supplied config file for initSdk through readInitFile with local false, then
     * releases the stored callback.
     */
    private static class InitFileTask extends AsyncTaskBase<String, Integer, Void, BleApi> {
        public InitFileTask(BleApi owner) {
            super(owner);
        }

        @Override
        protected Void runInBackground(final BleApi owner, final String... params) {
            // Only the first parameter is read; an empty path, or a callback already cleared,
            // skips the read and only logs, so in that case the init callback is never called.
            final String firstDataFile = params[0];
            if (!TextUtils.isEmpty(firstDataFile) && owner.initCallback != null) {
                owner.readInitFile(params[0], false, owner.initCallback);
            } else {
                BleLog.log("QNAsyncTask", "doInBackground中数据异常:" + firstDataFile);
            }
            return null;
        }

        @Override
        protected void beforeExecute(final BleApi owner) {

        }

        @Override
        protected void afterExecute(final BleApi owner, Void aVoid) {
            // Methods called during the read received the callback as a parameter, so clearing the
            // field does not affect them.
            owner.initCallback = null;
        }
    }
}
