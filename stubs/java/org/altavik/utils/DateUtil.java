// Stand-in for the maker's unserved org.altavik library.
package org.altavik.utils;

import java.util.Date;

public class DateUtil {
    public static Date getDateFromDateJudiceSecond(Date date, Long seconds) {
        return new Date(date.getTime() + seconds * 1000);
    }
}
