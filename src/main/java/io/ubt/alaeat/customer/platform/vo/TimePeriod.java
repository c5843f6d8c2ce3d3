package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

/**
 * One opening-hours span of a business day, as the server sends it in "hourList": start and end
 * as "HH:mm".
 */
@Keep
public class TimePeriod {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
