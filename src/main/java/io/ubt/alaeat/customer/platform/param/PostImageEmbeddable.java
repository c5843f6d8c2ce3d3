/*
 * One image of a post: its URL and a sort value, both boxed or reference types so either can be
 * null. @Keep stops code shrinking from removing or renaming them.
 */
package io.ubt.alaeat.customer.platform.param;

import androidx.annotation.Keep;

@Keep
public class PostImageEmbeddable {
    private String imageUrl;
    private Integer sort;

    public PostImageEmbeddable() {}

    /**
     * No check is made on either value, so null or duplicate sort values are accepted.
     */
    public PostImageEmbeddable(String imageUrl, Integer sort) {
        this.imageUrl = imageUrl;
        this.sort = sort;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }
}
