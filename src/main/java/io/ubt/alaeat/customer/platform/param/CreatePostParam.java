/*
 * Holds the data for creating a post: location, content, an ordered image list and a social id.
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package io.ubt.alaeat.customer.platform.param;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CreatePostParam {

    /**
     * Not set by either constructor; it changes only through setSocialId.
     */
    private Long socialId;
    private String location;
    private String content;
    private List<PostImageEmbeddable> images;

    /**
     * Leaves every field null, including images.
     */
    public CreatePostParam() {}

    /**
     * Starts with an empty, modifiable image list; socialId stays null.
     */
    public CreatePostParam(final String location, final String content) {
        this.location = location;
        this.content = content;
        this.images = new ArrayList<>();
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<PostImageEmbeddable> getImages() {
        return images;
    }

    public String getLocation() {
        return location;
    }

    public Long getSocialId() {
        return socialId;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setImages(final List<PostImageEmbeddable> images) {
        this.images = images;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public void setSocialId(final Long socialId) {
        this.socialId = socialId;
    }
}
