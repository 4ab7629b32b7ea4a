// Stands in for the "waterfall" ads library's NotSupportPlatformException: an ad network it does not know.
package com.otaku.ad.waterfall;

public class NotSupportPlatformException extends Exception {
    public NotSupportPlatformException(String network) {
        super("Ad network not supported: " + network);
    }
}
