/*
 * Groups a member's favorite shop ids, recent shop ids and full shop list. Each setter sorts a
 * non-null list in place before storing it, so those lists are in ascending order whatever order
 * the input had. This matters because equals and hashCode both work on the fastjson serialized
 * text, where element order changes the string.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@Keep
public class MemberStores {

    private List<Long> favoriteShopIds;

    private List<Long> recentShopIds;

    private List<Store> shopList;

    // Equality compares the serialized forms of both objects.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Lists stored through the setters are already sorted, so input order alone does not make
        // two instances unequal.
        return Objects.equals(JSON.toJSONString(this), JSON.toJSONString(o));
    }

    @Override
    public int hashCode() {
        return JSON.toJSONString(this).hashCode();
    }

    public List<Long> getFavoriteShopIds() {
        // A null field yields a new empty list on each call, so adding to the result does not
        // change this object.
        return (favoriteShopIds == null) ? new ArrayList<>() : favoriteShopIds;
    }

    public List<Long> getRecentShopIds() {
        return (recentShopIds == null) ? new ArrayList<>() : recentShopIds;
    }

    public List<Store> getShopList() {
        return shopList;
    }

    public void setFavoriteShopIds(List<Long> favoriteShopIds) {
        if (favoriteShopIds != null) {
            // Sorts the caller's own list, so the caller sees the new order as well; a null
            // element makes the natural-order sort throw.
            Collections.sort(favoriteShopIds);
        }
        this.favoriteShopIds = favoriteShopIds;
    }

    public void setRecentShopIds(List<Long> recentShopIds) {
        if (recentShopIds != null) {
            Collections.sort(recentShopIds);
        }
        this.recentShopIds = recentShopIds;
    }

    public void setShopList(List<Store> shopList) {
        if (shopList != null) {
            // The comparator parses each id as a long and compares them; it throws on a null or
            // non-numeric id.
            Collections.sort(shopList, (s1, s2) -> Long.compare(Long.parseLong(s1.getId()), Long.parseLong(s2.getId())));
        }
        this.shopList = shopList;
    }
}
