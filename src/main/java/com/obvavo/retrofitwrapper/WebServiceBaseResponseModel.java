package com.obvavo.retrofitwrapper;

/**
 * The part every reply shares: {"error": true, "message": "..."} marks a failed request.
 */
public class WebServiceBaseResponseModel extends BaseModel {

    boolean error;
    String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
