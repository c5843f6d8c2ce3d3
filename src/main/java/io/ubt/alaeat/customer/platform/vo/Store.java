/*
 * Models a shop for list display, adding a few derived values to its plain fields. getAddress
 * builds one line from street, city, state and zip, isClosed and isFavorite treat null as false,
 * getImageUrlList creates an empty list on first read, and toggleFavorite flips the favorite flag.
 * Its String id is what MemberStores parses as a long when it sorts shop lists. The distance and
 * selected fields are left out of fastjson serialization.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@Keep
public class Store {

	private Boolean active;
	private String addressDescription;
	private String announcement;

	/**
	 * Marked deprecated and has no getter or setter in this class.
	 */
	@Deprecated
	private Map<Integer, ShopBusinessDay> businessDayMap;
	private List<Channel> channelList;
	private String cityName;
	private Long closeTime;
	private Boolean closed;
	/**
	 * Not serialized, so a JSON copy of a Store loses its distance.
	 */
	@JSONField(serialize = false)
	private Double distance;
	private Boolean favorite;
	/**
	 * Must hold a decimal number wherever the store is passed in a list to
	 * MemberStores.setShopList, because that sort parses it as a long.
	 */
	private String id;
	private List<String> imageUrlList;
	/**
	 * Starts as false, but setIsCommingSoon accepts null, so the getter can still return null.
	 */
	private Boolean isCommingSoon = false;
	private Double latitude;
	private Double longitude;
	private String name;
	private Long nextOpenTime;
	private String phone;
	/**
	 * Not serialized, so a selection made in memory does not survive a round trip through
	 * fastjson.
	 */
	@JSONField(serialize = false)
	private boolean selected;

	private String shareUrl;
	private List<ShopBusinessDayVo> shopBusinessDayList;
	private String stateName;

	private String street;

	private String timeZone;

	private String zipCode;

	public Boolean getActive() {
		return active;
	}

	/**
	 * Joins only the non-blank parts, with ", " between street, city and state and a single space
	 * before the zip. For example, street "1 Main St", a blank city, state "CA" and zip "90001"
	 * give "1 Main St, CA 90001"; if every part is blank the result is an empty string.
	 */
	public String getAddress() {
		StringBuilder builder = new StringBuilder();
		if (StringUtils.isNotBlank(getStreet())) {
			builder.append(getStreet());
		}
		if (StringUtils.isNotBlank(getCityName())) {
			// A separator is added only when something already precedes it, so a missing leading
			// part leaves no stray comma.
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(getCityName());
		}
		if (StringUtils.isNotBlank(getStateName())) {
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(getStateName());
		}
		if (StringUtils.isNotBlank(getZipCode())) {
			if (builder.length() > 0) {
				builder.append(" ");
			}
			builder.append(getZipCode());
		}
		return builder.toString();
	}

	public String getAddressDescription() {
		return addressDescription;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public List<Channel> getChannelList() {
		return channelList;
	}

	public String getCityName() {
		return cityName;
	}

	public Long getCloseTime() {
		return closeTime;
	}

	public Double getDistance() {
		return distance;
	}

	public String getId() {
		return id;
	}

	public List<String> getImageUrlList() {
		// Stores the new list in the field, so items added to the returned list stay on this
		// object.
		if (imageUrlList == null) {
			imageUrlList = new ArrayList<>();
		}
		return imageUrlList;
	}

	public Boolean getIsCommingSoon() {
		return isCommingSoon;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public Long getNextOpenTime() {
		return nextOpenTime;
	}

	public String getPhone() {
		return phone;
	}

	public boolean getSelected() {
		return selected;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public List<ShopBusinessDayVo> getShopBusinessDayList() {
		return shopBusinessDayList;
	}

	public String getStateName() {
		return stateName;
	}

	public String getStreet() {
		return street;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getZipCode() {
		return zipCode;
	}

	public boolean isClosed() {
		// A null flag counts as open, matching ShopVo.isClosed.
		return (closed == null) ? false : closed;
	}

	public boolean isFavorite() {
		// A null flag reads as not favorite.
		return (favorite == null) ? false : favorite;
	}

	public boolean isSelected() {
		// Same value as getSelected, offered under the is-prefixed name.
		return selected;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrlList(List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public void setIsCommingSoon(Boolean isCommingSoon) {
		this.isCommingSoon = isCommingSoon;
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

	public void setNextOpenTime(Long nextOpenTime) {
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

	public void toggleFavorite() {
		// Null becomes TRUE, TRUE becomes FALSE and FALSE becomes TRUE, so the first toggle of an
		// unset flag marks the store as a favorite.
		this.favorite = (this.favorite != null) ? !this.favorite : Boolean.TRUE;
	}
}
