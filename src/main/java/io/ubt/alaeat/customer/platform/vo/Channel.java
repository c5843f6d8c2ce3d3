/*
 * Carries one sales channel of a shop: an id, a name, an on-sale flag, the owning shop id, a
 * stop-sale-until string and a tid value. Every field is a boxed type, so a getter returns null
 * for any field that was never set, and nothing is validated or converted.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

@Keep
public class Channel {

    private Long id;
    private String name;
    private Boolean onSale;
    private Long shopId;
    /**
     * Kept as the raw string it was given; nothing here parses it into a time.
     */
    private String stopSaleUntil;
    private Long tid;

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getOnSale() {
        return this.onSale;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public String getStopSaleUntil() {
        return this.stopSaleUntil;
    }

    public Long getTid() {
        return this.tid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSale(Boolean onSale) {
        this.onSale = onSale;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setStopSaleUntil(String stopSaleUntil) {
        this.stopSaleUntil = stopSaleUntil;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }
}
