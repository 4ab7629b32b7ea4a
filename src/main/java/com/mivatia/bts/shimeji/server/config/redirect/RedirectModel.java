/*
 * Values are fixed in the constructor and only read afterwards; isEnabled alone says whether the
 * redirect applies, and the getters return the strings as given, without checks.
 */
package com.mivatia.bts.shimeji.server.config.redirect;

/**
 * When enabled, the splash screen asks the user to move to url instead of opening the app.
 */
public class RedirectModel {

    private boolean enable;
    private String title;
    private String message;
    private String url;

    public RedirectModel(boolean enable, String title, String message, String url) {
        this.enable = enable;
        this.title = title;
        this.message = message;
        this.url = url;
    }

    public boolean isEnabled() {
        return enable;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
