/*
 * Declares an abstract React Native module base that also implements the d_2.g_2 callback type. It
 * re-declares each device and scan callback as abstract, so a concrete subclass such as
 * BodyFatModule must supply every one of them. The class is package-private, so only code in this
 * package can extend it.
 */
package com.bradaRix.BodyFat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.quanolin.vtble.c_2;

abstract class BodyFatFun extends ReactContextBaseJavaModule implements com.quanolin.vtble.d_2.g_2 {
    public BodyFatFun(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     *  设备广播包被发现回调
     */
    @Override
    public abstract void onDeviceAdvDiscovered(c_2 device);

    /**
     *  设备广播包超时回调
     */
    public abstract void onDeviceAdvDisappeared(c_2 device);

    /**
     *  设备被发现回调
     */
    @Override
    public abstract void onDeviceDiscovered(c_2 device);

    /**
     *  蓝牙初始化完成回调
     */
    @Override
    public abstract void onInited();

    /**
     *  扫描停止回调
     */
    @Override
    public abstract void onScanStop();

    /**
     *  设备配对回调
     */
    public abstract void onDevicePaired(c_2 device);

    /**
     *  设备服务发现回调
     */
    @Override
    public abstract void onDeviceServiceDiscovered(c_2 device);

    /**
     *  连接成功回调
     */
    @Override
    public abstract void onDeviceConnected(c_2 device);

    /**
     *  断开连接回调
     */
    @Override
    public abstract void onDeviceDisconnected(c_2 device);

}
