package io.ubt.alaeat.customer.platform.vo;

import android.location.Location;

import androidx.annotation.Keep;

import com.google.android.libraries.places.api.model.Place;

/**
 * A chosen delivery location. Lists of it are saved as JSON (SessionState.savePlaces), so it stays
 * a plain bean.
 */
@Keep
public class PlaceVo {
    private String id;
    private String name;
    private String address;
    private Double latitude;
    private Double longitude;

    public static Builder getBuilder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Builds from a Places result, or else from the device's location as "Current Location"
     * (its address is filled in later). build() returns null when it has neither coordinates.
     */
    public static class Builder {
        private Location location;
        private Place place;

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setPlace(Place place) {
            this.place = place;
        }

        public PlaceVo build() {
            PlaceVo vo = new PlaceVo();
            if (place != null && place.getLatLng() != null) {
                vo.id = place.getId();
                vo.name = place.getName();
                vo.address = place.getAddress();
                vo.latitude = place.getLatLng().latitude;
                vo.longitude = place.getLatLng().longitude;
            } else if (location != null) {
                vo.name = "Current Location";
                vo.latitude = location.getLatitude();
                vo.longitude = location.getLongitude();
            } else {
                return null;
            }
            return vo;
        }
    }
}
