/*
 * Plain holder for a member's account on one social channel: channel type, display name, email,
 * image and home-page URLs, and member id. Every field starts null and changes only through its
 * setter. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package io.ubt.alaeat.customer.platform.param;

import androidx.annotation.Keep;

@Keep
public class MemberSocialAccountInfo {
    private ChannelType channelType;
    private String name;
    private String email;
    private String headImageUrl;
    private String homePageUrl;
    /**
     * Boxed, so null means no member id has been set.
     */
    private Long memberId;

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public void setChannelType(final ChannelType channelType) {
        this.channelType = channelType;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setHeadImageUrl(final String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setHomePageUrl(final String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public void setMemberId(final Long memberId) {
        this.memberId = memberId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Three channel values; DRAFT is listed alongside the two network names. ordinal() follows
     * this declaration order.
     */
    public enum ChannelType {
        DRAFT,
        FACEBOOK,
        INSTAGRAM
    }
}
