/*
 * Describes one dated business day of a shop: its date string, weekday, TimePeriod list, open
 * flag, special-day flag and a status from the nested enum. Each enum constant pairs a display
 * label with a numeric code from 1 to 3.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ShopBusinessDayVo {

    private String date;

    private List<TimePeriod> hourList;

    private Boolean open;

    private Boolean specialDay;

    private ShopBusinessDayStatus status;

    private Integer weekDay;

    public String getDate() {
        return date;
    }

    public List<TimePeriod> getHourList() {
        return hourList;
    }

    public Boolean getOpen() {
        return open;
    }

    public ShopBusinessDayStatus getStatus() {
        return status;
    }

    public Integer getWeekDay() {
        return weekDay;
    }

    /**
     * Maps a missing special-day value to false, so callers get a primitive with no null check;
     * getOpen has no such default and can return null.
     */
    public boolean isSpecialDay() {
        if (specialDay == null) {
            return false;
        } else {
            return specialDay;
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHourList(List<TimePeriod> hourList) {
        this.hourList = hourList;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public void setSpecialDay(Boolean specialDay) {
        this.specialDay = specialDay;
    }

    public void setStatus(ShopBusinessDayStatus status) {
        this.status = status;
    }

    public void setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * For example, TEMPORARILY_CLOSE gives "Temporarily Closed" from getName() and 3 from
     * getCode().
     */
    @Keep
    public enum ShopBusinessDayStatus {

        OPEN("Open", 1),
        CLOSE("Closed", 2),
        TEMPORARILY_CLOSE("Temporarily Closed", 3);

        /**
         * Separate from the enum's built-in name(): name() returns the constant identifier, such
         * as CLOSE, while getName() returns the label, such as Closed.
         */
        private String name;
        private int code;

        ShopBusinessDayStatus(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
