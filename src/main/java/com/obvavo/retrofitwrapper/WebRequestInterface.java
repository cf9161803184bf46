/*
 * Declares the Retrofit calls for GET, DELETE, form POST and multipart POST to any path. Each call
 * sends query parameters and headers as maps and returns the raw response body. The path is
 * inserted with encoded set to true, so Retrofit does not escape it again and its slashes stay as
 * written.
 */
package com.obvavo.retrofitwrapper;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface WebRequestInterface {


    /**
     * postParameters are sent as a form-url-encoded body.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "{api_path}", hasBody = true)
    Call<ResponseBody> callPostRequest(@Path(value = "api_path", encoded = true) String url,
                                       @QueryMap Map<String,String> urlParameters,
                                       @HeaderMap Map<String, String> headerMap,
                                       @FieldMap Map<String, String> postParameters);

    /**
     * There is no body here, so only the path, the query map and the headers are sent.
     */
    @HTTP(method = "GET", path = "{api_path}", hasBody = false)
    Call<ResponseBody> callGetRequest(@Path(value = "api_path", encoded = true) String url,
                                      @QueryMap Map<String,String> urlParameters,
                                      @HeaderMap Map<String, String> headerMap);

    /**
     * This shares its name with the form POST, and Java picks the overload by the type of the last
     * argument.
     */
    @HTTP(method = "POST", path = "{api_path}", hasBody = true)
    Call<ResponseBody> callPostRequest(@Path(value = "api_path", encoded = true) String url,
                                       @QueryMap Map<String,String> urlParameters,
                                       @HeaderMap Map<String, String> headerMap,
                                       @Body MultipartBody multipartBody);

    @HTTP(method = "DELETE", path = "{api_path}", hasBody = false)
    Call<ResponseBody> callDeleteRequest(@Path(value = "api_path", encoded = true) String url,
                                         @QueryMap Map<String,String> urlParameters,
                                         @HeaderMap Map<String, String> headerMap);
}
