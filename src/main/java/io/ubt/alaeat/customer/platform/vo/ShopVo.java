/*
 * Describes a shop as a flat bean: address parts, contact, coordinates, distance, closing state,
 * channels, images, and two forms of business-day data. One is a weekday-keyed map of
 * ShopBusinessDay and the other is a list of dated ShopBusinessDayVo. Unlike Store, it keeps the
 * id as a Long and nextOpenTime as a String, and it serializes distance. Getters return fields as
 * stored, except isClosed, which turns a null closed flag into false. The selected flag is left
 * out of fastjson serialization, so it exists only in memory.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

@Keep
public class ShopVo {

    private Boolean active;

    private String addressDescription;

    private String announcement;

    /**
     * Keyed by an Integer weekday; this class does not check the key against the weekDay field of
     * its ShopBusinessDay value.
     */
    private Map<Integer, ShopBusinessDay> businessDayMap;

    private List<Channel> channelList;

    private String cityName;

    private Long closeTime;

    private Boolean closed;

    /**
     * Serialized here, whereas Store marks its distance field as not serialized.
     */
    private Double distance;

    private Boolean favorite;

    /**
     * A Long here, while Store keeps its id as a String.
     */
    private Long id;

    private List<String> imageUrlList;

    private Double latitude;

    private Double longitude;

    private String name;

    /**
     * A String here, while Store holds nextOpenTime as a Long, so values cannot be copied between
     * the two classes unchanged.
     */
    private String nextOpenTime;

    private String phone;

    /**
     * Not written by fastjson serialization, so an object rebuilt from that JSON starts with the
     * default false.
     */
    @JSONField(serialize = false)
    private boolean selected;

    private String shareUrl;

    /**
     * Dated entries that carry the open, special-day and status information for each day, unlike
     * the weekday map above.
     */
    private List<ShopBusinessDayVo> shopBusinessDayList;

    private String stateName;

    private String street;

    /**
     * Stored as the given string; nothing in this class parses or applies it.
     */
    private String timeZone;

    private String zipCode;

    public Boolean getActive() {
        return this.active;
    }

    public String getAddressDescription() {
        return this.addressDescription;
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    /**
     * Returns the map itself, so changes made through the result change this object.
     */
    public Map<Integer, ShopBusinessDay> getBusinessDayMap() {
        return this.businessDayMap;
    }

    public List<Channel> getChannelList() {
        return this.channelList;
    }

    public String getCityName() {
        return this.cityName;
    }

    public Long getCloseTime() {
        return this.closeTime;
    }

    /**
     * The raw flag, which may be null; isClosed below gives the null-safe primitive.
     */
    public Boolean getClosed() {
        return this.closed;
    }

    public Double getDistance() {
        return this.distance;
    }

    public Boolean getFavorite() {
        return this.favorite;
    }

    public Long getId() {
        return this.id;
    }

    public List<String> getImageUrlList() {
        return this.imageUrlList;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public String getName() {
        return this.name;
    }

    public String getNextOpenTime() {
        return this.nextOpenTime;
    }

    public String getPhone() {
        return this.phone;
    }

    /**
     * A second boolean reader alongside the field's serialization exclusion; it only reflects what
     * setSelected last stored.
     */
    public boolean getSelected() {
        return this.selected;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public List<ShopBusinessDayVo> getShopBusinessDayList() {
        return this.shopBusinessDayList;
    }

    public String getStateName() {
        return this.stateName;
    }

    public String getStreet() {
        return this.street;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    /**
     * A null closed flag counts as open: null gives false, TRUE gives true.
     */
    public boolean isClosed() {
        return (closed == null) ? false : closed;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAddressDescription(String addressDescription) {
        this.addressDescription = addressDescription;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setBusinessDayMap(Map<Integer, ShopBusinessDay> businessDayMap) {
        this.businessDayMap = businessDayMap;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextOpenTime(String nextOpenTime) {
        this.nextOpenTime = nextOpenTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShopBusinessDayList(List<ShopBusinessDayVo> shopBusinessDayList) {
        this.shopBusinessDayList = shopBusinessDayList;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
