package com.valvoza.shop.wxb.share;

/**
 * What a share poster shows, and its size in pixels.
 */
public class ShareContent {
    public int width;
    public int height;
    public String imageUrl;
    public String title;
    public String description;
    public String linkUrl;
}
