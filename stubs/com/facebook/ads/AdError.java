// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves: local fill only, no network.
package com.facebook.ads;

/** Why a load failed. The stand-in never fails, so nothing creates one here. */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
