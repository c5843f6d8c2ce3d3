/*
 * Holds one weekday's row for a business-hours display: the weekday name set at construction, a
 * list of hour strings, and three flags for close, special-hour and temporarily-closed labels.
 * Each field is set through its own setter and read back unchanged, and no flag here is derived
 * from another.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BusinessTimeItem {

	/**
	 * Stays null until setBusinessHours is called, because the constructor sets only the day name,
	 * so readers must handle a null list.
	 */
	private List<String> businessHours;
	private String weekDayName;
	private boolean showCloseLabel;
	private boolean showSpecialHourLabel;
	private boolean showTemporarilyCloseLabel;

	public BusinessTimeItem(String weekDayName) {
		this.weekDayName = weekDayName;
	}

	public List<String> getBusinessHours() {
		return businessHours;
	}

	public String getWeekDayName() {
		return weekDayName;
	}

	public boolean isShowCloseLabel() {
		return showCloseLabel;
	}

	public boolean isShowSpecialHourLabel() {
		return showSpecialHourLabel;
	}

	public boolean isShowTemporarilyCloseLabel() {
		return showTemporarilyCloseLabel;
	}

	public void setBusinessHours(List<String> businessHours) {
		this.businessHours = businessHours;
	}

	public void setShowCloseLabel(boolean showCloseLabel) {
		this.showCloseLabel = showCloseLabel;
	}

	public void setShowSpecialHourLabel(boolean showSpecialHourLabel) {
		this.showSpecialHourLabel = showSpecialHourLabel;
	}

	public void setShowTemporarilyCloseLabel(boolean showTemporarilyCloseLabel) {
		this.showTemporarilyCloseLabel = showTemporarilyCloseLabel;
	}

	public void setWeekDayName(String weekDayName) {
		this.weekDayName = weekDayName;
	}
}
