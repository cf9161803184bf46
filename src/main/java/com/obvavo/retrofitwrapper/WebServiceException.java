package com.obvavo.retrofitwrapper;

/**
 * A request that did not reach the server: 121 when it could not be built, 122 when offline.
 */
public class WebServiceException extends Exception {

    private final int code;

    public WebServiceException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
