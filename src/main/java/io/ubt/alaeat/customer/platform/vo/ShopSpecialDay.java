/*
 * Describes an exceptional day for a shop, identified by a date string rather than a weekday, with
 * the shop id, a Boolean status and its TimePeriod list. All fields are null until set.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ShopSpecialDay {

    private String date;

    private List<TimePeriod> hourList;

    private Long shopId;

    /**
     * As in ShopBusinessDay, null, true and false are three separate states of this boxed flag.
     */
    private Boolean status;

    public String getDate() {
        return date;
    }

    public List<TimePeriod> getHourList() {
        return hourList;
    }

    public Long getShopId() {
        return shopId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setDate(String date) {
        this.date = date;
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
}
