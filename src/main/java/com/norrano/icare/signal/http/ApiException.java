package com.norrano.icare.signal.http;

/**
 * A server answer whose code is not success, with the server's code and message.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;
    private final String errorMessage;

    public ApiException(int errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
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
