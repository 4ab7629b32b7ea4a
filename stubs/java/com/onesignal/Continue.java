// Stands in for OneSignal's Continue: the continuation handed to an asynchronous call.
package com.onesignal;

public final class Continue {
    private static final Continue NONE = new Continue();

    private Continue() {
    }

    /** A continuation that wants no result. */
    public static Continue none() {
        return NONE;
    }
}
