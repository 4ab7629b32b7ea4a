/*
 * Holds the display fields of one more-apps entry: texts, image and action URLs, a star rating and
 * a user count. ConfigManager.getMoreApps fills one instance per JSON entry through the chained
 * setters.
 */
package com.mivatia.bts.shimeji.server.config.moreapp;

/**
 * Setters return this so calls can be chained.
 */
public class AppNativeAds {

    /**
     * Every field stays null or zero until its setter runs, because the no-argument constructor
     * sets nothing.
     */
    private String title, mainImageUrl, text, iconUrl;
    private String actionUrl;
    private double stars;
    private long numberOfUser;

    public AppNativeAds() {

    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter overwrites its field with the value as given, with no checks.
     */
    public AppNativeAds setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public AppNativeAds setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
        return this;
    }

    public AppNativeAds setNumberOfUser(long numberOfUser) {
        this.numberOfUser = numberOfUser;
        return this;
    }

    public AppNativeAds setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }

    public AppNativeAds setStars(double stars) {
        this.stars = stars;
        return this;
    }

    public AppNativeAds setText(String text) {
        this.text = text;
        return this;
    }

    public AppNativeAds setTitle(String title) {
        this.title = title;
        return this;
    }
}
