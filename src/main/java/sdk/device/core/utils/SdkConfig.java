/*
 * Holds appId and file version copied from an accepted InitData, readable from anywhere as static
 * fields.
 */
package sdk.device.core.utils;

import sdk.device.core.model.InitData;

/**
 * 通过校验的鉴权数据
 */
public class SdkConfig {
    public static String appId = "";
    public static int fileVersion = 0;

    public static void update(InitData data) {
        appId = data.getAppId();
        fileVersion = data.getVersion();
    }
}
