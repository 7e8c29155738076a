/*
 * Holds one saved video's four strings, fixed at construction. The class splits nothing, so a
 * caller that needs a short's category must split the code itself.
 */
package com.ixnonor.crafts.others;

/**
 * A saved video. Shorts keep their category in the code, joined by "_shortsVideo_".
 */
public class VideoItem {
    private final String code;
    private final String title;
    private final String channel;
    private final String imageUrl;

    public VideoItem(String code, String title, String channel, String imageUrl) {
        this.code = code;
        this.title = title;
        this.channel = channel;
        this.imageUrl = imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
