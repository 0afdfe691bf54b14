/*
 * Holds three service UUIDs that scales advertise, kept as shared constants so advertised services
 * can be matched against any of them.
 */
package app.ble.core.constant;

import java.util.UUID;

/**
 * 秤广播的服务UUID
 */
public class BleUuids {
    public static final UUID SCALE_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID SCALE_SERVICE_UUID_SECOND = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID SCALE_SERVICE_UUID_THIRD = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
}
