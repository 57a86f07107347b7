package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: the environment check's answer; 0 is ready.
 */
public class IsEnvReadyResult {
    private final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
