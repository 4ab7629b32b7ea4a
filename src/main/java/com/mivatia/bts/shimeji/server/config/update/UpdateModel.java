/*
 * Values are fixed in the constructor and read through getters; getLatestVersion returns
 * versionCode as a long, matching the platform's long version code, so codes above the int range
 * still compare correctly.
 */
package com.mivatia.bts.shimeji.server.config.update;

/**
 * The latest published version; the splash screen prompts when it is newer than the installed
 * one.
 */
public class UpdateModel {

    private boolean enable;
    private long versionCode;
    private String versionName;
    private String title;
    private String message;

    public UpdateModel(boolean enable, long versionCode, String versionName, String title, String message) {
        this.enable = enable;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.title = title;
        this.message = message;
    }

    public boolean isEnabled() {
        return enable;
    }

    public long getLatestVersion() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
