/*
 * Holds an image URL, a target URL and a show flag, all of them null until set.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

@Keep
public class RemoteControlConfigVo {

    private String imgUrl;

    /**
     * The accessors are named getShow and setShow, so by bean naming the property seen through
     * them is show, not isShow.
     */
    private Boolean isShow;

    private String url;

    public String getImgUrl() {
        return this.imgUrl;
    }

    public Boolean getShow() {
        return this.isShow;
    }

    public String getUrl() {
        return this.url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
