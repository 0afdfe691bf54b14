/*
 * Registers a React Native module named "QNBleUtils" whose `init` method starts the BLE SDK. It
 * passes an app id and a key file from the app's assets, and the stored application context.
 */
package com.bradaRix.utils;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.qn.device.out.BleApi;

import sdk.ble.base.utils.BleLog;
import sdk.device.core.listener.ResultListener;

public class QNBleUtils  extends ReactContextBaseJavaModule {
   /**
    * Kept from the constructor so `init` can pass it to `BleApi.getInstance`.
    */
   private ReactApplicationContext context;

    public QNBleUtils(ReactApplicationContext reactApplicationContext){
        super(reactApplicationContext);
        context = reactApplicationContext;
    }

    @ReactMethod
    public void init(){
       // SDK logging is switched off before initialisation.
       BleLog.setLogEnabled(false);
        //初始化蓝牙SDK
        BleApi.getInstance(context).initSdk(
                "YOUR_QN_APP_ID",//特征密钥
                "file:///android_asset/123456789.qn",//密钥文件
                new ResultListener() {
                    @Override
                    public void onResult(final int error, String msg) {
                        // The outcome is only written to the log. The `error` code is not checked
                        // and `init` returns nothing, so JavaScript cannot tell whether
                        // initialisation succeeded.
                        Log.d("BaseApplication","初始化文件" + msg);
                    }
                }
        );
    }

    @Override
    public String getName() {
        return "QNBleUtils";
    }
}
