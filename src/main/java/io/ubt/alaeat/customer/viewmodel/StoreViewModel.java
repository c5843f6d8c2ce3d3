/*
 * Holds the store data that screens share, as LiveData: the member's store lists, maps of all,
 * favorite and recent stores keyed by numeric id, map markers, the current location and the
 * selected store. updateStores is the main entry point: it posts the new MemberStores, rebuilds
 * the three id maps from its shop list and reselects the session's default store. The selection is
 * held both in selectedStore and in each Store's selected flag, and selectStore keeps the two in
 * step. Helpers append placeholder stores for two fixed ids and sort stores by distance from a
 * location.
 */
package io.ubt.alaeat.customer.viewmodel;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.model.Marker;

import io.ubt.alaeat.customer.platform.vo.MemberStores;
import io.ubt.alaeat.customer.platform.vo.Store;
import io.ubt.alaeat.customer.util.LocationUtil;
import io.ubt.alaeat.customer.util.SessionState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreViewModel extends ViewModel {


    MutableLiveData<MemberStores> memberStores;
    MutableLiveData<Map<Long, Store>> allStores;
    MutableLiveData<Map<Long, Store>> favoriteStores;
    MutableLiveData<Map<Long, Store>> recentStores;

    MutableLiveData<Map<Long, Marker>> markers;

    MutableLiveData<Map<String, Store>> storesByStringId;

    MutableLiveData<Location> location;

    MutableLiveData<Store> selectedStore;

    public StoreViewModel() {
        initLiveData();
    }

    private void initLiveData() {
        memberStores = new MutableLiveData<>();
        // The map-valued LiveData start with empty maps, so readers get an empty map rather than
        // null before the first update; the others start with no value.
        allStores = new MutableLiveData<>(new HashMap<Long, Store>());
        favoriteStores = new MutableLiveData<>(new HashMap<Long, Store>());
        recentStores = new MutableLiveData<>(new HashMap<Long, Store>());
        markers = new MutableLiveData<>(new HashMap<Long, Marker>());
        storesByStringId = new MutableLiveData<>(new HashMap<String,Store>());
        location = new MutableLiveData<>();
        selectedStore = new MutableLiveData<>();
    }

    /**
     * Appends a coming-soon placeholder for each of the two fixed ids that no store in the list
     * has, changing the given list and returning it. Example: a list that holds only the first id
     * gets a single placeholder, for the second id. A null or empty list is returned unchanged.
     */
    public List<Store> addMissingCityStores(List<Store> stores){
        if(stores != null && stores.size() > 0){
            List<Store> placeholders = new ArrayList<>();
            Store store = new Store();
            Boolean dcMissing = Boolean.TRUE,baltimoreMissing = Boolean.TRUE;
            for(int i=0;i < stores.size(); i++){
                String id = String.valueOf(stores.get(i).getId());
                switch (id){
                    case "562316098075209728":
                        dcMissing = Boolean.FALSE;
                        break;
                    case "562315909570605056":
                        baltimoreMissing = Boolean.FALSE;
                        break;
                }
            }
            if(dcMissing){
                store.setId("562316098075209728");
                store.setName("Washington, DC");
                store.setAddressDescription("100 Sample St NW, Washington, DC");
                store.setIsCommingSoon(true);

                placeholders.add(store);
                // A fresh Store is needed here, or the second placeholder would overwrite the
                // first one already in placeholders.
                store = new Store();
            }
            if(baltimoreMissing){
                store.setId("562315909570605056");
                store.setName("Baltimore, MD");
                store.setAddressDescription("200 Example St, Baltimore, MD");
                store.setIsCommingSoon(true);

                placeholders.add(store);
            }
            // Placeholders go after the real stores.
            stores.addAll(placeholders);
        }
        return stores;
    }

    public Store getStoreById(String id) {
        // Returns null when either the map or the key is absent.
        Map<String, Store> storeMap = getStoresByStringId().getValue();
        if (storeMap != null) {
            return storeMap.get(id);
        }
        return null;
    }


    public MutableLiveData<Map<String, Store>> getStoresByStringId() {
        return storesByStringId;
    }

    public MutableLiveData<MemberStores> getMemberStores() {
        return memberStores;
    }

    public MutableLiveData<Map<Long, Store>> getAllStores() {
        return allStores;
    }

    public MutableLiveData<Location> getLocation() {
        return location;
    }

    public MutableLiveData<Store> getSelectedStore() {
        return selectedStore;
    }

    public MutableLiveData<Map<Long, Store>> getFavoriteStores() {
        return favoriteStores;
    }

    public MutableLiveData<Map<Long, Marker>> getMarkers() {
        return markers;
    }

    public MutableLiveData<Map<Long, Store>> getRecentStores() {
        return recentStores;
    }

    public void updateStores(MemberStores newStores){
        // Does nothing when the new value equals the current one according to MemberStores.equals.
        if(getMemberStores() != null && getMemberStores().getValue() != null && getMemberStores().getValue().equals(newStores)){
            return;
        }
        Store savedStore = SessionState.getInstance().getDefaultStore();
        if (newStores == null) {
            return;
        }
        if (getMemberStores() != null) {
            // postValue delivers later on the main thread, so getValue called right after this can
            // still return the old value.
            getMemberStores().postValue(newStores);
        }

        Map<Long, Store> all = new HashMap<>();
        for (Store s : newStores.getShopList()) {
            // String ids are parsed into Long keys so that the favorite and recent id lists can
            // look them up directly; a non-numeric id throws NumberFormatException.
            all.put(Long.parseLong(s.getId()), s);
            // Stores are matched by id, so the new Store object becomes the selected one; every
            // other store gets its flag cleared.
            if (savedStore != null && savedStore.getId().equals(s.getId())) {
                selectStore(s);
            } else {
                s.setSelected(false);
            }
        }
        Map<Long, Store> favorites = new HashMap<>();
        // Ids with no store in the new shop list are left out instead of being mapped to null.
        for (Long id : newStores.getFavoriteShopIds()) {
            Store s = all.get(id);
            if (s != null) {
                favorites.put(id, s);
            }
        }

        Map<Long, Store> recents = new HashMap<>();
        for (Long id : newStores.getRecentShopIds()) {
            Store s = all.get(id);
            if (s != null) {
                recents.put(id, s);
            }
        }
        if (getFavoriteStores() != null) {
            getFavoriteStores().postValue(favorites);
        }
        if (getRecentStores() != null) {
            getRecentStores().postValue(recents);
        }
        if (getAllStores() != null){
            getAllStores().postValue(all);
        }
    }

    /**
     * Reposts the current value so that observers run again, for example after a Store inside a
     * map was changed in place.
     */
    public void refresh(MutableLiveData liveData) {
        if (liveData != null) {
            liveData.postValue(liveData.getValue());
        }
    }

    public void selectStore(Store store) {
        // Clears the flag on the old selection before setting it on the new store; passing null
        // clears only the old flag and leaves the value of selectedStore unchanged.
        Store value = null;
        if (getSelectedStore() != null) {
            value = getSelectedStore().getValue();
        }
        if (value != null) {
            value.setSelected(false);
        }
        if (store != null && getSelectedStore() != null) {
            store.setSelected(true);
            getSelectedStore().postValue(store);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After this every getter returns null, and the null checks in updateStores and
        // selectStore turn those methods into no-ops.
        memberStores = null;
        allStores = null;
        favoriteStores = null;
        recentStores = null;
        markers = null;
        storesByStringId = null;
        location = null;
        selectedStore = null;
    }

    public List<Store> sortStoresByDistance(Collection<Store> unsortedList, Location location) {
        // The caller's collection keeps its order because this is a new list, but the Store
        // objects are shared, so setDistance changes them for every holder.
        List<Store> sortedList = new ArrayList<Store>(unsortedList);
        if (location != null) {
            for (Store store : sortedList) {
                // A store is skipped only when both coordinates are null; it keeps its earlier
                // distance and is still sorted by that value.
                if(store.getLatitude() == null && store.getLongitude() == null){
                    continue;
                }
                double distance = LocationUtil.distanceMeters(store.getLatitude(), store.getLongitude(), location.getLatitude(), location.getLongitude());
                store.setDistance(distance);
            }
            // Sort by distance
            Collections.sort(sortedList, (Store  d1, Store  d2) -> {

                if (d1 != null && d2 != null) {
                    return Double.compare(d1.getDistance(), d2.getDistance());
                } else {
                    return 0;
                }
            });
        }
        return sortedList;
    }
}
