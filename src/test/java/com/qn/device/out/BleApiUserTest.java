/*
 * Tests building users and connecting devices through BleApi. createSimpleUser, createUser and
 * buildUser check the SDK gate, gender, id, birthday, athlete type and the body fields; a failed
 * check is reported through the ResultListener and the call returns null. connectDevice checks the
 * gate, the device, the data listener and Bluetooth in that order. It then passes the user and the
 * protocol type parsed from the device's advertisement to the service for that type. Devices are
 * built from advertisement records at the shared MAC.
 */
package com.qn.device.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import com.qingniu.qnble.scanner.BleScanResult;
import com.qingniu.scale.measure.ble.ScaleBleService;
import com.qingniu.scale.measure.broadcast.ScaleBroadcastService;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import sdk.device.core.constant.BleErrorCode;
import sdk.device.core.constant.BodyGoal;
import sdk.device.core.constant.BodyShape;
import sdk.device.core.listener.DataListener;
import sdk.device.core.listener.ResultListener;

public class BleApiUserTest extends QnTestBase {
    /** QS1 broadcast scale: prefix 0201061BFF, AA BB, nobody connected (FFFFFF), model 12 34: type 124 */
    static final String SCALE_124 = "020106 1BFFFFFF AABB 00000000000000000000 FFFFFF 0000000000 3412 0000 0409515331";
    /** QN-S3 with the top bit of record byte 20 clear: type 120 */
    static final String SCALE_120 = "020106 0609514E2D5333 14ffffff 000000000000 00 0000000000 00 3412 0000";

    private final ResultListener result = mock(ResultListener.class);

    /**
     * Goes back the given number of years from now; a negative count gives a date in the future.
     */
    private static Date yearsAgo(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        return c.getTime();
    }

    private void verifyResult(BleErrorCode code) {
        verify(result).onResult(code.getCode(), code.getMsg());
    }

    private BleDevice device(String record) {
        BleDevice device = new BleDevice();
        // Wraps the parsed advertisement bytes with the fixed MAC and an RSSI of -60.
        device.setScanResult(new BleScanResult(adapter().getRemoteDevice(MAC), hex(record), -60));
        return device;
    }

    @Test
    public void createSimpleUserBuildsAValidUser() {
        BleApi.sInitialize = true;
        // A valid simple user reports OK and gets SHAPE_NONE, since createSimpleUser takes no
        // shape.
        BleUser user = api.createSimpleUser("u1", 170, "female", yearsAgo(30), result);
        verifyResult(BleErrorCode.OK);
        assertEquals("female", user.getGender());
        assertEquals(170, user.getHeight());
        assertEquals(BodyShape.SHAPE_NONE, user.getShape());
    }

    @Test
    public void buildUserRejectsEachArgumentItChecks() {
        // With a null result listener the call returns null and reports nothing.
        assertNull(api.createSimpleUser("u1", 170, "male", yearsAgo(30), null));
        assertNull(api.createSimpleUser("u1", 170, "male", yearsAgo(30), result));
        verifyResult(BleErrorCode.ERROR_NOT_INIT_SDK);
        BleApi.sInitialize = true;
        // Gender is case sensitive: "Male" is rejected while "male" and "female" pass.
        assertNull(api.createSimpleUser("u1", 170, "Male", yearsAgo(30), result));
        verifyResult(BleErrorCode.ERROR_USER_GENDER);
        assertNull(api.createSimpleUser(null, 170, "male", yearsAgo(30), result));
        verifyResult(BleErrorCode.ERROR_USER_ID_EMPTY);
        assertNull(api.createSimpleUser("u1", 170, "male", null, result));
        // A null birthday and one a year in the future both report ERROR_USER_BIRTHDAY, counted
        // together below.
        assertNull(api.createSimpleUser("u1", 170, "male", yearsAgo(-1), result));
        verify(result, times(2)).onResult(BleErrorCode.ERROR_USER_BIRTHDAY.getCode(),
                BleErrorCode.ERROR_USER_BIRTHDAY.getMsg());
        // Athlete type 2 is rejected with its own error code.
        assertNull(api.createUser("u1", 170, "male", yearsAgo(30), 2, BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, 0, 0, 0, result));
        verifyResult(BleErrorCode.ERROR_USER_ATHLETE_TYPE);
        // Each row breaks one field: a null shape, a null goal, a negative double, or one of the
        // two integers set to -1; five rows give the five reports below.
        Object[][] illegal = {{null, BodyGoal.GOAL_NONE, 0.0, 0, 0}, {BodyShape.SHAPE_NONE, null, 0.0, 0, 0},
                {BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, -0.5, 0, 0}, {BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, 0.0, -1, 0},
                {BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, 0.0, 0, -1}};
        for (Object[] a : illegal) {
            assertNull(api.buildUser("u1", 170, "male", yearsAgo(30), 1, (BodyShape) a[0], (BodyGoal) a[1],
                    (Double) a[2], (Integer) a[3], (Integer) a[4], null, result));
        }
        verify(result, times(5)).onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(),
                BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMsg());
        // None of the rejected calls reports OK, so a failed check never also reports success.
        verify(result, never()).onResult(BleErrorCode.OK.getCode(), BleErrorCode.OK.getMsg());
    }

    @Test
    public void connectDeviceStartsTheServiceItsTypeCallsFor() {
        BleApi.sInitialize = true;
        api.setDataListener(mock(DataListener.class));
        BleUser user = api.createSimpleUser("u1", 180, "male", yearsAgo(40), mock(ResultListener.class));

        // A type-100 scale goes to ScaleBleService with the device's MAC, protocol type 100 and
        // the user's 180 cm.
        api.connectDevice(device(SCALE_100), user, result);
        verifyResult(BleErrorCode.OK);
        assertEquals(MAC, ScaleBleService.lastInfo.getMac());
        assertEquals(100, ScaleBleService.lastInfo.getProtocolType());
        assertEquals(180, ScaleBleService.lastUser.getHeight());

        // Types 124 and 120 go to ScaleBroadcastService; a null user becomes a default of 170 cm
        // with gender 1.
        api.connectDevice(device(SCALE_124), null, mock(ResultListener.class));   // null user: the default one
        assertEquals(124, ScaleBroadcastService.lastInfo.getProtocolType());
        assertEquals(170, ScaleBroadcastService.lastUser.getHeight());
        assertEquals(1, ScaleBroadcastService.lastUser.getGender());

        api.connectDevice(device(SCALE_120), user, mock(ResultListener.class));
        assertEquals(120, ScaleBroadcastService.lastInfo.getProtocolType());
    }

    @Test
    public void connectDeviceChecksInOrder() {
        BleDevice device = device(SCALE_100);
        // The gate is checked first, so a valid device is refused while sInitialize is false.
        api.connectDevice(device, null, result);
        verifyResult(BleErrorCode.ERROR_NOT_INIT_SDK);
        BleApi.sInitialize = true;
        api.connectDevice(null, null, result);
        // A null device and a device with no scan result both report ERROR_ILLEGAL_ARGUMENT.
        api.connectDevice(new BleDevice(), null, result);
        verify(result, times(2)).onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(),
                BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMsg());
        api.connectDevice(device, null, result);
        verifyResult(BleErrorCode.ERROR_MISS_DATA_LISTENER);
        api.setDataListener(mock(DataListener.class));
        shadowOf(adapter()).setEnabled(false);
        api.connectDevice(device, null, result);
        verifyResult(BleErrorCode.ERROR_BLUETOOTH_CLOSED);
        // A null data listener brings back ERROR_MISS_DATA_LISTENER even once Bluetooth is on
        // again.
        api.setDataListener(null);   // unbinding drops the receivers again
        shadowOf(adapter()).setEnabled(true);
        api.connectDevice(device, null, result);
        verify(result, times(2)).onResult(BleErrorCode.ERROR_MISS_DATA_LISTENER.getCode(),
                BleErrorCode.ERROR_MISS_DATA_LISTENER.getMsg());
        verify(result, never()).onResult(BleErrorCode.OK.getCode(), BleErrorCode.OK.getMsg());
    }
}
