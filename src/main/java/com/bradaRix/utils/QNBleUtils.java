package com.bradaRix.utils;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.qn.device.out.b_2;

import e.i.b.b.e_2;

public class QNBleUtils  extends ReactContextBaseJavaModule {
   private ReactApplicationContext context;

    public QNBleUtils(ReactApplicationContext reactApplicationContext){
        super(reactApplicationContext);
        context = reactApplicationContext;
    }

    /**
     * Called from JS with no callback, so JS never learns whether initialisation succeeded.
     */
    @ReactMethod
    public void init(){
       e_2.i(false);
        //初始化蓝牙SDK
        b_2.r(context).s(
                "YOUR_QN_APP_ID",//特征密钥
                "file:///android_asset/123456789.qn",//密钥文件
                new e.j.a.e.e_2() {
                    @Override
                    public void a(final int error, String msg) {
                        // The error code is dropped; only the message reaches logcat, under the
                        // tag BaseApplication.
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
