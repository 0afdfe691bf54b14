/*
 * Date helpers: age in whole years from a birth date, and yyyy-MM-dd formatting.
 */
package sdk.device.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 周岁，生日在将来时为负数
     */
    public static int getAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one until the birthday's day of year is reached: birth day
        // 200, today day 150, years apart 30 gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public static String format(Date date) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads; Locale.US keeps ASCII digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
