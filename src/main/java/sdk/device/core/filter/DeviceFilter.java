/*
 * Static checks run on scan results: two block lists, one by advertised name and one by device
 * address, plus a completeness test. The sets are synchronized for use across threads and start
 * empty, so until something adds to them both block checks return false.
 */
package sdk.device.core.filter;

import com.qingniu.qnble.scanner.BleScanResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 扫描结果过滤：屏蔽的名称和地址(默认没有)，以及结果是否完整
 */
public class DeviceFilter {
    private static final Set<String> blockedNames = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> blockedAddresses = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isNameBlocked(BleScanResult scanResult) {
        // A result with no local name is never blocked by name, and one with no device is never
        // blocked by address.
        return scanResult.getLocalName() != null && blockedNames.contains(scanResult.getLocalName());
    }

    public static boolean isAddressBlocked(BleScanResult scanResult) {
        return scanResult.getDevice() != null && blockedAddresses.contains(scanResult.getDevice().getAddress());
    }

    /**
     * 要有设备和广播数据
     */
    public static boolean matches(BleScanResult scanResult) {
        return scanResult.getDevice() != null && scanResult.getScanRecord() != null;
    }
}
