/*
 * Hands out one ScaleManager, created together with the single provider instance, so every caller
 * gets the same manager object.
 */
package sdk.ble.scale.manager;

/**
 * 提供向秤发送指令的ScaleManager
 */
public class ScaleManagerProvider {
    private static final ScaleManagerProvider INSTANCE = new ScaleManagerProvider();
    private final ScaleManager manager = new ScaleManager();

    public static ScaleManagerProvider getInstance() {
        return INSTANCE;
    }

    public ScaleManager getManager() {
        return manager;
    }
}
