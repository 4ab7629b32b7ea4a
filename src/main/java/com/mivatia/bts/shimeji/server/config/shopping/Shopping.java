/*
 * Holds values fixed at construction; nothing here changes them, and isEnabled reports the flag
 * without checking link.
 */
package com.mivatia.bts.shimeji.server.config.shopping;

/**
 * The shopping entry picked for this device's country (or the "def" one).
 */
public class Shopping {

    private String link;
    private String target;
    private boolean enable;

    public Shopping(String link, String target, boolean enable) {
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
