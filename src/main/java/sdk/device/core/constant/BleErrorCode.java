/*
 * Pairs each result the SDK reports with a numeric code and a short English message. Codes are
 * grouped by their hundreds: 0 is success, 10xx covers initialisation and arguments, 11xx
 * Bluetooth, permission and connection, 12xx missing listeners, and 13xx user data checks.
 */
package sdk.device.core.constant;

/**
 * SDK返回给调用方的结果码
 */
public enum BleErrorCode {
    OK(0, "ok"),
    ERROR_NOT_INIT_SDK(1001, "sdk not initialised"),
    ERROR_INVALIDATE_APP_ID(1002, "invalid appId"),
    ERROR_PACKAGE_NAME(1003, "package name not allowed"),
    ERROR_FIRST_DATA_FILE_URI(1004, "init file missing or unreadable"),
    ERROR_INIT_FILE(1005, "init file could not be decoded"),
    ERROR_ILLEGAL_ARGUMENT(1006, "illegal argument"),
    ERROR_BLUETOOTH_UNSUPPORTED(1101, "bluetooth le not supported"),
    ERROR_BLUETOOTH_CLOSED(1102, "bluetooth is off"),
    ERROR_LOCATION_PERMISSION(1103, "location permission missing"),
    ERROR_BLE_CONNECT_OVERTIME(1104, "connection timed out"),
    ERROR_MISS_DISCOVERY_LISTENER(1201, "discovery listener not set"),
    ERROR_MISS_DATA_LISTENER(1202, "data listener not set"),
    ERROR_USER_ID_EMPTY(1301, "user id empty"),
    ERROR_USER_GENDER(1302, "gender must be male or female"),
    ERROR_USER_BIRTHDAY(1303, "birthday missing or in the future"),
    ERROR_USER_ATHLETE_TYPE(1304, "athlete type must be 0 or 1"),
    ERROR_USER_SHAPE_GOAL_TYPE(1305, "no algorithm for shape and goal");

    /**
     * Both fields are fixed per constant, and getCode and getMsg are the only way to read them.
     */
    private final int code;
    private final String msg;

    BleErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
