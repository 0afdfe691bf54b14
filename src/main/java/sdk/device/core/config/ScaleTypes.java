/*
 * Translates a scale type from the settings into the type the connection service uses.
 */
package sdk.device.core.config;

/**
 * BleSettings中的秤类型转换为连接服务使用的秤类型
 */
public class ScaleTypes {
    /**
     * 0表示未指定，按普通蓝牙秤(100)处理，其他值原样使用
     */
    public static int toScaleType(int settingType) {
        return settingType == 0 ? 100 : settingType;
    }
}
