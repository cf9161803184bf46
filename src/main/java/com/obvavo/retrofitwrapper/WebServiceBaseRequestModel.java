package com.obvavo.retrofitwrapper;

/**
 * Parent of request models: WebRequest.setRequestModel sends each public field that is not null,
 * as a header when it carries @WebServiceHeader, otherwise as a param or file.
 */
public class WebServiceBaseRequestModel extends BaseModel {
}
