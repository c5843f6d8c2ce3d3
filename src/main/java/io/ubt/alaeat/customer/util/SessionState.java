/*
 * Process-wide singleton holding the customer session in memory: token, cart shop, chosen stores,
 * the shop shown in detail, the current place and assorted UI flags, all read and written through
 * plain getters and setters. Only the saved place list outlives the process: addPlace, savePlaces
 * and loadPlaces keep it in PrefsStore under PLACE_KEY as a JSON array. Everything else returns to
 * the field defaults when the process restarts.
 */
package io.ubt.alaeat.customer.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.activity.LauncherActivity;
import io.ubt.alaeat.customer.platform.vo.PlaceVo;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.platform.vo.Store;

import java.util.ArrayList;
import java.util.List;

public class SessionState {
    private static SessionState instance;

    /**
     * These three start as empty strings, while token, returnCode and currentUrl start as null.
     */
    private String avatarCallback = "";
    private String address = "";
    private String cartShopId = "";
    private String token;

    private boolean loaded;
    private boolean ready;
    private boolean initialized;
    /**
     * firstEntry starts true; the other primitive flags start false.
     */
    private boolean firstEntry = true;
    private boolean keepSelected;
    private String returnCode;

    private int status;
    private int index;
    /**
     * Stays null until setStoreType is called.
     */
    private Integer storeType;

    /**
     * The boxed flags start with agreed false and the others true. Their setters also accept null,
     * so callers that unbox a getter's result rely on null never being set.
     */
    private Boolean agreed = false;
    private Boolean showBanner = true;
    private Boolean shopListIdle = true;
    private Boolean needUpdate = true;
    private Boolean showGuide = true;

    /**
     * Holds the launcher activity until it is replaced, and this singleton keeps it reachable
     * until then.
     */
    private LauncherActivity launcher;

    private ShopVo shop;

    private Store nearestStore;
    private Store defaultStore;
    private Store selectedStore;
    private Store deliveryStore;
    private Store pickupStore;

    private PlaceVo place;

    private String currentUrl;

    private SessionState() {
    }

    /**
     * Created on first call, with the null check repeated inside a class-level lock.
     */
    public static SessionState getInstance() {
        if (instance == null) {
            synchronized (SessionState.class) {
                if (instance == null) {
                    instance = new SessionState();
                }
            }
        }
        return instance;
    }

    //Has place in session.
    public boolean hasPlace() {
        // Looks only at the in-memory place set by setPlace, not at the stored list kept by
        // addPlace.
        return place != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAvatarCallback(String avatarCallback) {
        this.avatarCallback = avatarCallback;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNeedUpdate(Boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setDeliveryStore(Store deliveryStore) {
        this.deliveryStore = deliveryStore;
    }

    public void setShop(ShopVo shop) {
        this.shop = shop;
    }

    /**
     * The store list's chosen Store becomes the shop the detail screen reads. Store does not
     * serialize its distance, so that is copied by hand.
     */
    public void setDetailStore(Store store) {
        // The round trip through JSON builds a new ShopVo and copies only the fields whose names
        // match between the two classes, so later changes to store do not reach shop.
        shop = JSON.parseObject(JSON.toJSONString(store), ShopVo.class);
        shop.setDistance(store.getDistance());
    }

    public boolean isFirstEntry() {
        return firstEntry;
    }

    public void setFirstEntry(boolean firstEntry) {
        this.firstEntry = firstEntry;
    }

    public boolean isKeepSelected() {
        return keepSelected;
    }

    public void setKeepSelected(boolean keepSelected) {
        this.keepSelected = keepSelected;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setPickupStore(Store pickupStore) {
        this.pickupStore = pickupStore;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setShowBanner(Boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setShopListIdle(Boolean shopListIdle) {
        this.shopListIdle = shopListIdle;
    }

    public void setNearestStore(Store nearestStore) {
        this.nearestStore = nearestStore;
    }

    public void setShowGuide(Boolean showGuide) {
        this.showGuide = showGuide;
    }

    public void setLauncher(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    public void setSelectedStore(Store selectedStore) {
        this.selectedStore = selectedStore;
    }

    public void setStoreType(Integer storeType) {
        this.storeType = storeType;
    }

    public void setAgreed(Boolean agreed) {
        this.agreed = agreed;
    }

    public void setPlace(PlaceVo place) {
        this.place = place;
    }

    public void setDefaultStore(Store defaultStore) {
        this.defaultStore = defaultStore;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCartShopId(String cartShopId) {
        this.cartShopId = cartShopId;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Does not save when a stored place has the same id, compared with equals; otherwise appends
     * and rewrites the whole list. Example: with p1 and p2 stored, a place carrying p2's id
     * changes nothing, while p3 makes the list p1, p2, p3. The in-memory place is left unchanged.
     */
    public void addPlace(Context context, PlaceVo place) {

        List<PlaceVo> places = loadPlaces(context);
        for (PlaceVo item : places) {
            if (item.getId().equals(place.getId())) {
                return;
            }
        }

        places.add(place);
        savePlaces(context, places);
    }

    public String getAvatarCallback() {
        return avatarCallback;
    }

    /**
     * Replaces the entire stored list, so removing a place means saving a list without it.
     */
    public void savePlaces(Context context, List<PlaceVo> places) {

        // Save
        String json = JSON.toJSONString(places);
        PrefsStore.getInstance().putString(context, "PLACE_KEY", json);
    }

    public String getAddress() {
        return address;
    }

    public Boolean getNeedUpdate() {
        return needUpdate;
    }

    public Store getDeliveryStore() {
        return deliveryStore;
    }

    public ShopVo getShop() {
        return shop;
    }

    public Store getPickupStore() {
        return pickupStore;
    }

    /**
     * Returns the same value as getFacebookLoginFlag: 1 when com.facebook.AccessToken.isCurrentAccessTokenActive() is true, else 0.
     */
    public int getFacebookLoginState() {
        return com.facebook.AccessToken.isCurrentAccessTokenActive() ? 1 : 0;
    }

    public Boolean getShowBanner() {
        return showBanner;
    }

    public Boolean getShopListIdle() {
        return shopListIdle;
    }

    public int getFacebookLoginFlag() {
        return com.facebook.AccessToken.isCurrentAccessTokenActive() ? 1 : 0;
    }

    public Store getNearestStore() {
        return nearestStore;
    }

    public Boolean getShowGuide() {
        return showGuide;
    }

    public LauncherActivity getLauncher() {
        return launcher;
    }

    public Store getSelectedStore() {
        return selectedStore;
    }

    public Integer getStoreType() {
        return storeType;
    }

    public Boolean getAgreed() {
        return agreed;
    }

    /**
     * PrefsStore returns the empty string for a missing key, which takes the early return and
     * gives a new empty list.
     */
    public List<PlaceVo> loadPlaces(Context context) {

        String json = PrefsStore.getInstance().getString(context, "PLACE_KEY");
        if (json == null || json.length() == 0) {
            return new ArrayList<>();
        }

        return JSON.parseArray(json, PlaceVo.class);
    }

    public PlaceVo getPlace() {
        return place;
    }

    public Store getDefaultStore() {
        return defaultStore;
    }

    public String getToken() {
        return token;
    }

    public String getCartShopId() {
        return cartShopId;
    }

    public int getStatus() {
        return status;
    }

    public int getIndex() {
        return index;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
