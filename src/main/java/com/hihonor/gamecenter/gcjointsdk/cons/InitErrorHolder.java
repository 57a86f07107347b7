/*
 * A mutable single-field box for one int error code.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

/**
 * Carries the error code of a failed dispatcher set-up out of the init attempt; 0 means none.
 */
public final class InitErrorHolder {
    /**
     * Starts at 0 by Java default, so a holder that is never set reads as no error.
     */
    private int errorCode;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
