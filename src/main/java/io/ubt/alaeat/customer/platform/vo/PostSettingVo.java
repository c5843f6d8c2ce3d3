/*
 * Holds post-sharing settings: an open flag, a Facebook quote string and a list of
 * PostImageEmbeddable images. The open flag defaults to false, and the other two fields stay null
 * until they are set.
 */
package io.ubt.alaeat.customer.platform.vo;

import androidx.annotation.Keep;

import io.ubt.alaeat.customer.platform.param.PostImageEmbeddable;

import java.util.List;

@Keep
public class PostSettingVo {

    private boolean open;

    private String facebookQuote;

    private List<PostImageEmbeddable> images;

    public String getFacebookQuote() {
        return facebookQuote;
    }

    public List<PostImageEmbeddable> getImages() {
        return images;
    }

    public boolean isOpen() {
        return open;
    }

    public void setFacebookQuote(String facebookQuote) {
        this.facebookQuote = facebookQuote;
    }

    public void setImages(List<PostImageEmbeddable> images) {
        this.images = images;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
