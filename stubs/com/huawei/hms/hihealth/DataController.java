// Stand-in for Huawei HMS Health Kit's DataController. RECORDED holds the samples the phone's
// sensors recorded; a test or the start example (AppStart) adds them.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataController {
    /** The samples the phone's sensors recorded (none by default). */
    public static final List<SamplePoint> RECORDED = new ArrayList<>();
    /** Health Kit's status for a read without an authorised account. */
    private static final int NOT_AUTHORIZED = 50005;

    private final AuthHuaweiId account;

    DataController(AuthHuaweiId account) {
        this.account = account;
    }

    /**
     * The sum of the recorded samples of this type that lie in today, as one sample point from the
     * first one's start to the last one's end; no point when there are none.
     */
    public Task<SampleSet> readTodaySummation(DataType dataType) {
        if (account == null) {
            return new Task<>(null, new ApiException(NOT_AUTHORIZED));
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long dayEnd = day.getTimeInMillis();

        long start = Long.MAX_VALUE;
        long end = Long.MIN_VALUE;
        int sum = 0;
        boolean found = false;
        for (SamplePoint sample : RECORDED) {
            long sampleStart = sample.getStartTime(TimeUnit.MILLISECONDS);
            long sampleEnd = sample.getEndTime(TimeUnit.MILLISECONDS);
            if (sample.getDataType() == dataType && sampleStart >= dayStart && sampleEnd < dayEnd) {
                start = Math.min(start, sampleStart);
                end = Math.max(end, sampleEnd);
                sum += sample.getFieldValue(dataType.getFields().get(0));
                found = true;
            }
        }
        List<SamplePoint> points = new ArrayList<>();
        if (found) {
            points.add(new SamplePoint(dataType, start, end, sum));
        }
        return new Task<>(new SampleSet(points), null);
    }
}
