package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Holds an image URL, link URL, name and description for one banner.
 */
public class BannerResponse {
    public String imgUrl;
    public String description;
    public String name;
    public String linkUrl;
}
