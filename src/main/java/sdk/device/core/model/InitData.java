/*
 * An immutable record of the values read from the init file; every field is final and set only by
 * the constructor.
 */
package sdk.device.core.model;

/**
 * 初始化文件(鉴权文件)中的数据
 */
public class InitData {
    private final String appId;
    private final int version;
    private final String packageNames;
    private final int authMode;

    public InitData(String appId, int version, String packageNames, int authMode) {
        this.appId = appId;
        this.version = version;
        this.packageNames = packageNames;
        this.authMode = authMode;
    }

    public String getAppId() {
        return appId;
    }

    public int getVersion() {
        return version;
    }

    /**
     * 逗号分隔的包名，可为空
     */
    public String getPackageNames() {
        return packageNames;
    }

    /**
     * 0: 需要联网校验
     */
    public int getAuthMode() {
        return authMode;
    }

    /**
     * Prints every field, appId included, so anything that logs this object also logs the app id.
     */
    @Override
    public String toString() {
        return "InitData{appId=" + appId + ", version=" + version + ", packageNames=" + packageNames
                + ", authMode=" + authMode + "}";
    }
}
