/*
 * Describes one regular weekday of a shop: the weekday number, the owning shop id, a Boolean
 * status and the TimePeriod list for that day.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ShopBusinessDay {

    private List<TimePeriod> hourList;

    private Long shopId;

    /**
     * Boxed, so null is a state separate from false, and callers must check for null before
     * unboxing.
     */
    private Boolean status;

    private Integer weekDay;

    public List<TimePeriod> getHourList() {
        return this.hourList;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public Boolean getStatus() {
        return this.status;
    }

    public Integer getWeekDay() {
        return this.weekDay;
    }

    public void setHourList(List<TimePeriod> hourList) {
        this.hourList = hourList;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
    }
}
