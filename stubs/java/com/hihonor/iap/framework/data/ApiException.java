package com.hihonor.iap.framework.data;

/**
 * Billing SDK stand-in: a failed billing call with its error code.
 */
public class ApiException extends Exception {
    public int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
