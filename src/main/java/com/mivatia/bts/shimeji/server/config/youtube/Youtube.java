/*
 * Values are set once in the constructor and only read afterwards; the enable flag and link are
 * reported exactly as given.
 */
package com.mivatia.bts.shimeji.server.config.youtube;

/**
 * The YouTube entry picked for this device's country (or the "def" one).
 */
public class Youtube {

    private String link;
    private String target;
    private boolean enable;

    public Youtube(String link, String target, boolean enable) {
        this.link = link;
        this.target = target;
        this.enable = enable;
    }

    public String getLink() {
        return link;
    }

    public boolean isEnabled() {
        return enable;
    }
}
