/*
 * Checks ScaleBleUtils against raw advertisement bytes. Each record is a hex template filled with
 * String.format, stripped of spaces and parsed two digits per byte. The result covers scale type
 * codes, company id, internal model, connectability, the counts and flags of 0x181d records, and
 * whether a scale is connected to another phone. The adapter address set before each test is what
 * the connected-to-other cases compare against.
 */
package app.ble.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.qingniu.qnble.scanner.BleScanResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Advertisement records built byte by byte: [length][type][data] structures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleBleUtilsTest {
    /** name QN-S3, company 0xffff, 17 data bytes (model 34 12 at 13/14); %s is record byte 20 */
    static final String QN_S3 = "020106 0609514E2D5333 14FFFFFF 000000000000 %s 0000000000 00 3412 0000";
    /** QS1: AA BB, %s = record bytes 19..21 (the connected phone's address tail, reversed), model 34 12 at 20/21 */
    static final String QS1 = "020106 1BFFFFFF AABB 00000000000000000000 %s 0000000000 3412 0000 0409515331";
    /** service 0x181d, company 0xffff, 15 data bytes: model 12 34, total 8, registered 2, %s = flags byte 8 */
    static final String WSP = "020106 03031D18 12FFFFFF 1234 08 02 00000000 %s 000000000000";
    /** service %s, company %s, data %s */
    static final String SERVICE = "020106 0303%s %02XFF%s %s";

    /**
     * The Robolectric default adapter; it supplies the phone's own address and the remote device
     * in each result.
     */
    private BluetoothAdapter adapter;

    @Before
    public void phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The later QS1 cases treat record bytes 445566, the last three octets of this address, as
        // this phone.
        shadowOf(adapter).setAddress("11:22:33:44:55:66");
    }

    private BleScanResult result(String format, Object... args) {
        // The string must have an even number of digits once spaces are gone: "020106" becomes 3
        // bytes, and an odd trailing digit is dropped by the integer division.
        String s = String.format(format, args).replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        // Every record comes from the same device address with RSSI -50, so only the bytes differ
        // between cases.
        return new BleScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), b, -50);
    }

    private BleScanResult service(String uuid, String company, String data) {
        // The manufacturer structure's length byte counts its type byte and two company bytes plus
        // the data: data "1234 0000" has 4 bytes, so the length is 7, written as 07.
        return result(SERVICE, uuid, 3 + data.replace(" ", "").length() / 2, company, data);
    }

    @Test
    public void readsScaleRecords() {
        // QN_S3 is 31 bytes; its manufacturer length 0x14 = 20 is the FF type byte, 2 company
        // bytes and 17 data bytes.
        BleScanResult s3 = result(QN_S3, "00");
        assertEquals(120, ScaleBleUtils.getScaleType(s3));
        assertTrue(ScaleBleUtils.isScale(s3));
        assertEquals(0xFFFF, ScaleBleUtils.getCompanyId(s3.getScanRecord()));
        // The record carries 34 12 and the model reads "1234", so for this kind of record the
        // later byte comes first.
        assertEquals("1234", ScaleBleUtils.getInternalModel(s3));
        assertTrue(ScaleBleUtils.isConnectable(s3.getScanRecord()));
        assertFalse(ScaleBleUtils.isConnectedToOther(s3));

        // Flag byte 0x18 gives both bow and eight electrodes; with 0x08 alone, below, only bow, so
        // the 0x10 bit adds the eight-electrode answer.
        BleScanResult wsp = result(WSP, "18");
        assertEquals(131, ScaleBleUtils.getScaleType(wsp));
        assertEquals(8, ScaleBleUtils.getTotalCount(wsp));
        assertEquals(2, ScaleBleUtils.getRegisteredCount(wsp));
        assertTrue(ScaleBleUtils.supportsBow(wsp));
        assertTrue(ScaleBleUtils.supportsEightElectrodes(wsp));

        BleScanResult other = result("020106 0709 4F74686572");   // "Other", nothing else
        assertEquals(-1, ScaleBleUtils.getScaleType(other));
        assertFalse(ScaleBleUtils.isScale(other));
        assertEquals("", ScaleBleUtils.getInternalModel(other));
        // With no manufacturer structure at all, the company id is 0 and the model is empty, not
        // an exception.
        assertEquals(0, ScaleBleUtils.getCompanyId(other.getScanRecord()));
    }

    @Test
    public void scaleTypeByNameAndBytes() {
        assertEquals(121, ScaleBleUtils.getScaleType(result(QN_S3, "80")));   // top bit of byte 20: lock scale
        assertEquals(-1, ScaleBleUtils.getScaleType(result(QN_S3.replace(" 0000", ""), "00")));   // 30 bytes
        // The same record with a different company id is no longer typed, so the company id takes
        // part in the match.
        assertEquals(-1, ScaleBleUtils.getScaleType(result(QN_S3.replace("14FFFFFF", "14FF4C00"), "00")));
        assertEquals(124, ScaleBleUtils.getScaleType(result(QS1, "FFFFFF")));
        assertEquals(122, ScaleBleUtils.getScaleType(result("0EFFAA75 00000000 1234 0000000000 05094F4B4F4B")));
        BleScanResult kitchen = result("0EFF7A5F 00000000 5678 0000000000 0D094B69746368656E5363616C65");
        assertEquals(123, ScaleBleUtils.getScaleType(kitchen));
        // Here bytes 56 78 read as "5678" in record order, unlike the reversed order of QN_S3 and
        // QS1.
        assertEquals("5678", ScaleBleUtils.getInternalModel(kitchen));
        assertEquals(1, ScaleBleUtils.getScaleType(result("020106 0E09596F6C616E64612D43533130 43")));   // Yolanda-CS10C
        assertTrue(ScaleBleUtils.isScale(result("020106 0909514E2D5363616C65")));   // "QN-Scale" by name alone

        // service-uuid scales: 0x181d with 0xffff and more than 14 data bytes is wsp; else byte 11 0x30/0x31 is 130
        assertEquals(100, ScaleBleUtils.getScaleType(service("E0FF", "A801", "1234 0000")));
        // 12 data bytes, fewer than 15, so not wsp even with company 0xffff; byte 11 is 0x30,
        // giving 130.
        assertEquals(130, ScaleBleUtils.getScaleType(service("1D18", "FFFF", "1234 0000 0000 0000 0000 00 30")));
        // 15 data bytes, but the company is not 0xffff, so byte 11, 0x31, decides.
        assertEquals(130, ScaleBleUtils.getScaleType(service("1D18", "A801", "1234 0000 0000 0000 0000 00 31 000000")));
        // As the 130 case, except byte 11 is 0x32, which falls back to 100.
        assertEquals(100, ScaleBleUtils.getScaleType(service("1D18", "FFFF", "1234 0000 0000 0000 0000 00 32")));
        assertEquals(-1, ScaleBleUtils.getScaleType(service("E0FF", "4C00", "1234 0000")));
        assertEquals(-1, ScaleBleUtils.getScaleType(service("0D18", "FFFF", "1234 0000")));
    }

    @Test
    public void flagsAndCountsOfOtherRecords() {
        // Only the last data byte, 01, is set here; the record is expected to be not connectable
        // while its model still reads "1234".
        assertFalse(ScaleBleUtils.isConnectable(service("E0FF", "A801", "1234 0001").getScanRecord()));
        assertEquals("1234", ScaleBleUtils.getInternalModel(service("E0FF", "A801", "1234 0001")));
        BleScanResult bowOnly = result(WSP, "08");
        assertTrue(ScaleBleUtils.supportsBow(bowOnly));
        assertFalse(ScaleBleUtils.supportsEightElectrodes(bowOnly));
        BleScanResult notWsp = result(QN_S3, "00");
        // Records other than 0x181d report zero counts and no flags.
        assertEquals(0, ScaleBleUtils.getTotalCount(notWsp));
        assertEquals(0, ScaleBleUtils.getRegisteredCount(notWsp));
        assertFalse(ScaleBleUtils.supportsBow(notWsp));
        assertFalse(ScaleBleUtils.supportsEightElectrodes(notWsp));
    }

    @Test
    public void broadcastScaleConnectedToAnotherPhone() {
        assertFalse(ScaleBleUtils.isConnectedToOther(result(QS1, "FFFFFF")));   // nobody
        assertFalse(ScaleBleUtils.isConnectedToOther(result(QS1, "445566")));   // this phone, 11:22:33:44:55:66
        // One byte differs from the phone's address tail, so another phone holds the scale.
        assertTrue(ScaleBleUtils.isConnectedToOther(result(QS1, "445577")));
        assertEquals("1234", ScaleBleUtils.getInternalModel(result(QS1, "FFFFFF")));
    }
}
