/*
 * Stand-in for the ads SDK, which no registry here serves: it answers "no ad". Every load fails
 * with a LoadAdError, later on the main thread, as the real service's answers come.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
