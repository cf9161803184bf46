/*
 * Builds and sends one HTTP request through Retrofit and OkHttp, then holds its outcome for the
 * caller to read. Query values come from the constructor URL or from addQuery. Parameters, headers
 * and files are added by hand or taken by reflection from a request model's public fields. send()
 * sets up debug logging and the progress dialog, lets the listener add to the request, and builds
 * the Call in generateRequest. If the device is online, the Call is enqueued. onRequestCompleted
 * records the code, body text and exception, and then the listener is notified. The response
 * helpers read that stored state afterwards. TLS trust comes from a certificate loaded from raw
 * resources when it parses.
 */
package com.obvavo.retrofitwrapper;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Carries both the request input (maps, method, URL, timeout) and the response output (code, body
 * text, exception) of a call.
 */
public class WebRequest extends BaseModel {

	public static final String GET_REQ = "GET";
	public static final String POST_REQ = "POST";
	public static final String DELETE_REQ = "DELETE";
	public static final String LINE_SEPARATOR = "\n";
	/**
	 * Evaluates to 7199; getOkHttpClient reads it as seconds and applies it separately to the
	 * connect, read and write timeouts.
	 */
	public static final int DEFAULT_TIME_OUT = 60 * 120 - 1;

	public boolean isDebug = false;
	/**
	 * LinkedHashMap keeps insertion order, so multipart parts, query pairs and log lines appear in
	 * the order they were added.
	 */
	final HashMap<String, String> webRequestParams = new LinkedHashMap<>();
	final HashMap<String, String> webRequestHeaders = new LinkedHashMap<>();
	final HashMap<String, String> webRequestQuery = new LinkedHashMap<>();
	final HashMap<String, File> webRequestFiles = new LinkedHashMap<>();
	/**
	 * Never sent; lets callers attach their own data to the request and read it back in the
	 * listener via getExtraData.
	 */
	final HashMap<String, Object> extraDataMap = new LinkedHashMap<>();
	final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}};
	final int webRequestId;
	private final String webRequestMethod;
	private final String webRequestUrl;
	private final int timeout;
	Context context;
	Exception webRequestException;
	WebRequestErrorDialog webRequestErrorDialog;
	String webRequestResponse;
	/**
	 * -1 means no HTTP response was received; onRequestCompleted resets it to -1 on every
	 * completion before reading the response.
	 */
	int responseCode = -1;
	ProgressDialog progressDialog;
	String progressMessage = "";
	String username;
	String password;
	private ConnectionDetector connectionDetector;

	public WebRequest(int webRequestId, String webRequestUrl) {
		this(webRequestId, webRequestUrl, GET_REQ);
	}

	public WebRequest(int webRequestId, String webRequestUrl, String webRequestMethod) {
		this(webRequestId, webRequestUrl, webRequestMethod, DEFAULT_TIME_OUT);
	}

	public WebRequest(int webRequestId, String webRequestUrl, String webRequestMethod, int timeout) {
		this.webRequestId = webRequestId;
		this.webRequestMethod = webRequestMethod;
		this.timeout = timeout;
		Uri uri = Uri.parse(webRequestUrl);
		parseQueryParams(uri);
		this.webRequestUrl = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath();
	}

	/**
	 * Clears earlier query entries first, so only pairs from this URI remain; opaque URIs and URIs
	 * without a query leave the map empty.
	 */
	private void parseQueryParams(final Uri uri) {
		webRequestQuery.clear();
		if (uri.isOpaque()) {
			return;
		}
		String query = uri.getEncodedQuery();
		if (query == null) {
			return;
		}

		// Walks the query one '&'-separated pair at a time. For "a=1&b&c=x=y" it yields a->1,
		// b->"" and c->"x=y", because only the first '=' splits. A repeated name keeps its last
		// value. An empty query still runs the loop once and stores an empty name with an empty
		// value.
		int start = 0;
		do {
			int next = query.indexOf('&', start);
			int end = (next == -1) ? query.length() : next;
			int separator = query.indexOf('=', start);
			// An '=' found after the next '&' belongs to a later pair, so this pair has no value
			// and the whole segment is the name.
			if (separator > end || separator == -1) {
				separator = end;
			}
			String name = query.substring(start, separator);
			String value = (separator < end) ? query.substring(separator + 1, end) : "";
			webRequestQuery.put(Uri.decode(name), Uri.decode(value));
			start = end + 1;
		} while (start < query.length());
	}

	/**
	 * Replaces headers, parameters and files but not query values. A null model only clears those
	 * three maps.
	 */
	public void setRequestModel(WebServiceBaseRequestModel requestModel) {
		webRequestHeaders.clear();
		webRequestParams.clear();
		webRequestFiles.clear();

		if (requestModel == null) {
			return;
		}

		// getFields returns public fields only, including inherited ones; each non-null value goes
		// to exactly one of headers, files or parameters.
		Field[] fields = requestModel.getClass().getFields();
		for (Field f : fields) {
			f.setAccessible(true);
			try {
				String fieldName = f.getName();
				Object fieldValue = f.get(requestModel);
				boolean isHeader = f.isAnnotationPresent(WebServiceHeader.class);
				if (fieldValue != null) {
					if (isHeader) {
						// A header field's value must be a String; any other type throws
						// ClassCastException, which the catch below does not handle.
						addHeader(fieldName, (String) fieldValue);
					} else if (f.getType() == java.util.List.class) {
						List<Object> list = (List) fieldValue;
						int index = 0;
						for (Object item : list) {
							String paramName = fieldName + "[" + index++ + "]";
							if (item instanceof File) {
								addFile(paramName, (File) item);
							} else {
								String itemValue = String.valueOf(item);
								addParam(paramName, itemValue);
							}
						}
					} else if (f.getType() == Object.class) {
						if (fieldValue instanceof File) {
							WebRequest.this.addFile(fieldName, (File) fieldValue);
						} else {
							String fieldStringValue = String.valueOf(fieldValue);
							WebRequest.this.addParam(fieldName, fieldStringValue);
						}
					} else if (f.getType() == File.class) {
						WebRequest.this.addFile(fieldName, (File) fieldValue);
					} else {
						// Any other type is sent as its String.valueOf text; an int 5 becomes "5".
						String fieldStringValue = String.valueOf(fieldValue);
						WebRequest.this.addParam(fieldName, fieldStringValue);
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	private void printLog(String msg) {
		if (isDebug) {
			// The tag joins the class name and id, e.g. "WebRequest7", so interleaved logs of
			// several requests can be told apart.
			Log.e(this.getClass().getSimpleName() + webRequestId, msg);
		}
	}

	/**
	 * Reads DEBUG from the host app's generated BuildConfig class by reflection; any failure
	 * yields false, which keeps logging off.
	 */
	private boolean isDebugBuild(Context context) {
		try {
			String clsName = context.getPackageName() + ".BuildConfig";
			Class<?> cls = Class.forName(clsName);
			Field debug = cls.getField("DEBUG");
			debug.setAccessible(true);
			return debug.getBoolean(null);
		} catch (Throwable t) {
			String message = t.getMessage();
			if ((message != null) && (message.contains("BuildConfig"))) {
			}
		}
		return false;
	}

	public int getWebRequestId() {
		return webRequestId;
	}

	/**
	 * Runs once per completion. It clears the previous body and code first so a resent request
	 * never reports stale data.
	 */
	private void onRequestCompleted(Exception exception, Response<ResponseBody> response) {
		webRequestException = exception;
		webRequestResponse = null;
		responseCode = -1;
		if (response != null) {
			responseCode = response.code();
			try {
				// For a non-2xx reply the error body text is stored instead, so the body text and
				// responseCode are still available with no exception set.
				if (response.isSuccessful() && response.body() != null) {
					// string() reads and closes the whole body; a read failure replaces the stored
					// exception with the IOException.
					webRequestResponse = response.body().string();
				} else if (response.errorBody() != null) {
					webRequestResponse = response.errorBody().string();
				}
			} catch (IOException e) {
				e.printStackTrace();
				webRequestException = e;
			}
		}
	}

	/**
	 * Both values must be non-null for getBasicAuth to add an Authorization header when the
	 * request is built.
	 */
	public void setBasicAuth(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public void addParam(String name, String value) {
		webRequestParams.put(name, value);
	}

	public void addHeader(String name, String value) {
		webRequestHeaders.put(name, value);
	}

	public void addQuery(String name, String value) {
		webRequestQuery.put(name, value);
	}

	public void clearQuery() {
		webRequestQuery.clear();
	}

	public void addFile(String name, File value) {
		webRequestFiles.put(name, value);
	}

	public void addExtra(String key, Object extra) {
		extraDataMap.put(key, extra);
	}

	public Object getExtraData(String key) {
		return extraDataMap.get(key);
	}

	/**
	 * Builds a standalone form part whose filename is the file's last path segment; it does not
	 * touch this request's maps.
	 */
	public static MultipartBody.Part createFilePart(String partName, String filePath, MediaType fileType) {
		File file = new File(filePath);
		RequestBody requestFile = RequestBody.create(fileType, file);
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}

	// Loads the bundled certificate from the raw resources; null if it can't be parsed.
	private Certificate getCertificate() {
		Certificate ca = null;
		InputStream caInput = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// Needs context to be set already; send assigns it before generateRequest calls this.
			caInput = context.getResources().openRawResource(R.raw.ubuntumemberslinodecom);
			ca = cf.generateCertificate(caInput);
		} catch (CertificateException e) {
			e.printStackTrace();
		} finally {
			if (caInput != null) {
				try {
					caInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ca;
	}

	/**
	 * Method names are compared case-sensitively against the three constants. Any other value
	 * returns null, and send's call to isConnectingToInternet precedes enqueue, so the null
	 * surfaces as an exception caught by send.
	 */
	private Call<ResponseBody> generateRequest(Context context) {
		String basicAuth = getBasicAuth();
		if (basicAuth != null) {
			// Written into the shared header map, so the header appears in request logs (masked)
			// and is overwritten, not duplicated, on a resend.
			addHeader("Authorization", basicAuth);
		}
		WebRequestInterface webServiceInterface = getWebServiceInterface(getCertificate());
		Call<ResponseBody> call = null;
		if (webRequestMethod.equals(DELETE_REQ)) {
			call = webServiceInterface.callDeleteRequest(webRequestUrl, webRequestQuery, webRequestHeaders);
		} else if (webRequestMethod.equals(GET_REQ)) {
			call = webServiceInterface.callGetRequest(webRequestUrl, webRequestQuery, webRequestHeaders);
		} else if (webRequestMethod.equals(POST_REQ)) {
			MultipartBody.Builder multiParts = new MultipartBody.Builder();
			if (!webRequestParams.isEmpty()) {
				for (String paramName : webRequestParams.keySet()) {
					// Null names and values are skipped, so a map entry added with null never
					// becomes an empty form part.
					if (paramName == null) {
						continue;
					}
					String paramValue = webRequestParams.get(paramName);
					if (paramValue == null) {
						continue;
					}
					multiParts.addFormDataPart(paramName, paramValue);
				}
			}
			if (!webRequestFiles.isEmpty()) {
				for (String paramName : webRequestFiles.keySet()) {
					if (paramName == null) {
						continue;
					}
					File file = webRequestFiles.get(paramName);
					if (file == null) {
						continue;
					}
					String mimeType = getMimeType(file.getAbsolutePath());
					// Files without an extension or with an extension MimeTypeMap does not know
					// are left out of the body without any error.
					if (mimeType == null) {
						continue;
					}
					RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
					multiParts.addFormDataPart(paramName, file.getName(), fileBody);
				}
			}
			// OkHttp's build() throws IllegalStateException when no part was added, so a POST with
			// no usable parameters or files ends in send's catch with code 121.
			MultipartBody requestBody = multiParts.build();
			// The header carries the boundary generated for this body, so the server can split the
			// parts it receives.
			addHeader("Content-Type", "multipart/form-data; boundary=" + requestBody.boundary());
			call = webServiceInterface.callPostRequest(webRequestUrl, webRequestQuery, webRequestHeaders, requestBody);
		}

		return call;
	}

	private String getBasicAuth() {
		if (username != null && password != null) {
			// For "user" and "pw" this encodes "user:pw" in Base64; NO_WRAP keeps the result on
			// one line, as a header value requires.
			String authHeader = String.format("%s:%s", username, password);
			return "Basic " + Base64.encodeToString(authHeader.getBytes(), Base64.NO_WRAP);
		}
		return null;
	}

	private String getMimeType(String path) {
		// Takes the extension from the path, e.g. "/sdcard/a.jpg" gives "jpg" and then
		// "image/jpeg"; a path without one returns null.
		String extension = MimeTypeMap.getFileExtensionFromUrl(path);
		if (extension != null && !extension.trim().isEmpty()) {
			return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		return null;
	}

	/**
	 * Used only for logging. Keys and values are appended as stored, after decoding, without
	 * re-encoding.
	 */
	private String getWebRequestFullUrl() {
		final StringBuilder sb = new StringBuilder(webRequestUrl);
		if (!webRequestQuery.isEmpty()) {
			sb.append("?");
			boolean first = true;
			for (Map.Entry<String, String> entry : webRequestQuery.entrySet()) {
				if (!first) {
					sb.append("&");
				}
				first = false;
				sb.append(entry.getKey()).append("=").append(entry.getValue());
			}
		}
		return sb.toString();
	}

	// Hides the value of the Authorization header in logs.
	private String getLoggableHeaderValue(String name, String value) {
		return "Authorization".equalsIgnoreCase(name) ? "****" : value;
	}

	/**
	 * Logs the request before it is sent; the password and Authorization value are replaced with
	 * asterisks.
	 */
	public void printRequestLog() {
		final StringBuilder sb = new StringBuilder();
		sb.append("webRequestId = ").append(webRequestId).append(LINE_SEPARATOR);
		sb.append("webRequestUrl = ").append(getWebRequestFullUrl()).append(LINE_SEPARATOR);
		sb.append("webRequestMethod = ").append(webRequestMethod).append(LINE_SEPARATOR);
		if (username != null && password != null) {
			sb.append("username = ").append(username).append(LINE_SEPARATOR);
			sb.append("password = ").append("****").append(LINE_SEPARATOR);
		}
		if (!webRequestHeaders.isEmpty()) {
			sb.append("Headers=>").append(LINE_SEPARATOR);
			for (Map.Entry<String, String> entry : webRequestHeaders.entrySet()) {
				sb.append(entry.getKey()).append(" = ").append(getLoggableHeaderValue(entry.getKey(), entry.getValue())).append(LINE_SEPARATOR);
			}
		}
		if (!webRequestParams.isEmpty()) {
			sb.append("Parameters=>").append(LINE_SEPARATOR);
			for (Map.Entry<String, String> entry : webRequestParams.entrySet()) {
				sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append(LINE_SEPARATOR);
			}
		}
		if (!webRequestFiles.isEmpty()) {
			sb.append("FileParameters=>").append(LINE_SEPARATOR);
			for (Map.Entry<String, File> entry : webRequestFiles.entrySet()) {
				sb.append(entry.getKey()).append(" = ").append(entry.getValue().getAbsolutePath());
				// Shows the MIME type generateRequest will use; "null" marks a file that will be
				// left out of the body.
				sb.append(", MIME = ").append(getMimeType(entry.getValue().getAbsolutePath()));
				sb.append(LINE_SEPARATOR);
			}
		}
		printLog(sb.toString());
	}

	/**
	 * Logs the outcome after onRequestCompleted; the code and body appear only when body text was
	 * read.
	 */
	public void printResponseLog() {
		final StringBuilder sb = new StringBuilder();
		sb.append("webRequestId = ").append(webRequestId).append(LINE_SEPARATOR);
		sb.append("webRequestUrl = ").append(getWebRequestFullUrl()).append(LINE_SEPARATOR);
		sb.append("webRequestMethod = ").append(webRequestMethod).append(LINE_SEPARATOR);
		if (username != null && password != null) {
			sb.append("username = ").append(username).append(LINE_SEPARATOR);
			sb.append("password = ").append("****").append(LINE_SEPARATOR);
		}
		if (webRequestException != null) {
			sb.append("webRequestException = ").append(webRequestException.toString()).append(LINE_SEPARATOR);
		}
		if (webRequestResponse != null) {
			String result = getResponseString();
			sb.append("responseCode = ").append(responseCode).append(LINE_SEPARATOR);
			sb.append("result = ").append(result).append(LINE_SEPARATOR);
		}
		printLog(sb.toString());
	}

	/**
	 * Combines request and response details in one entry.
	 */
	public void printRequestFullLog() {
		final StringBuilder sb = new StringBuilder();
		sb.append("webRequestId = ").append(webRequestId).append(LINE_SEPARATOR);
		sb.append("webRequestUrl = ").append(getWebRequestFullUrl()).append(LINE_SEPARATOR);
		sb.append("webRequestMethod = ").append(webRequestMethod).append(LINE_SEPARATOR);
		if (username != null && password != null) {
			sb.append("username = ").append(username).append(LINE_SEPARATOR);
			sb.append("password = ").append("****").append(LINE_SEPARATOR);
		}
		if (!webRequestHeaders.isEmpty()) {
			sb.append("Headers=>").append(LINE_SEPARATOR);
			for (Map.Entry<String, String> entry : webRequestHeaders.entrySet()) {
				sb.append(entry.getKey()).append(" = ").append(getLoggableHeaderValue(entry.getKey(), entry.getValue())).append(LINE_SEPARATOR);
			}
		}
		if (!webRequestParams.isEmpty()) {
			sb.append("Parameters=>").append(LINE_SEPARATOR);
			for (Map.Entry<String, String> entry : webRequestParams.entrySet()) {
				sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append(LINE_SEPARATOR);
			}
		}
		if (!webRequestFiles.isEmpty()) {
			sb.append("FileParameters=>").append(LINE_SEPARATOR);
			for (Map.Entry<String, File> entry : webRequestFiles.entrySet()) {
				sb.append(entry.getKey()).append(" = ").append(entry.getValue().getAbsolutePath()).append(LINE_SEPARATOR);
			}
		}
		if (webRequestException != null) {
			sb.append("webRequestException = ").append(webRequestException.toString()).append(LINE_SEPARATOR);
		}
		if (webRequestResponse != null) {
			String result = getResponseString();
			sb.append("responseCode = ").append(responseCode).append(LINE_SEPARATOR);
			sb.append("result = ").append(result).append(LINE_SEPARATOR);
		}
		printLog(sb.toString());
	}

	public void setProgressMessage(String progressMessage) {
		this.progressMessage = progressMessage;
	}

	public void showProgressDialog() {
		if (progressDialog != null) {
			// progressMessage defaults to "", so no dialog appears unless a non-blank message was
			// set before send.
			if (progressMessage != null && !progressMessage.trim().isEmpty()) {
				progressDialog.setMessage(progressMessage);
				progressDialog.show();
			}
		}
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Never returns null; callers get "" when no body text was read.
	 */
	public String getResponseString() {
		if (webRequestResponse != null) {
			return webRequestResponse;
		}
		return "";
	}

	public Exception getWebRequestException() {
		return webRequestException;
	}

	/**
	 * Throws JsonSyntaxException for text that is not valid JSON; blank text returns null.
	 */
	public WebServiceBaseResponseModel getBaseResponsePojo() throws JsonSyntaxException {
		String responseString = getResponseString();
		if (responseString != null && !responseString.trim().isEmpty()) {
			Gson gson = new Gson();
			return gson.fromJson(responseString, WebServiceBaseResponseModel.class);
		}
		return null;
	}

	/**
	 * Success depends on the parsed model's error flag, not on responseCode. On a parse error or a
	 * stored exception it also shows the error dialog.
	 */
	public boolean isSuccess() {
		if (webRequestException == null) {
			try {
				WebServiceBaseResponseModel basePojo = getBaseResponsePojo();
				if (basePojo != null && !basePojo.isError()) {
					return true;
				}
			} catch (JsonSyntaxException e) {
				showInvalidResponse(getResponseString());
			}
		} else {
			if (webRequestException.getMessage() != null) {
				showInvalidResponse(webRequestException.getMessage());
			}
		}
		return false;
	}

	/**
	 * Applies the same test as isSuccess but shows nothing to the user.
	 */
	public boolean checkSuccess() {
		if (webRequestException == null) {
			try {
				WebServiceBaseResponseModel basePojo = getBaseResponsePojo();
				if (basePojo != null && !basePojo.isError()) {
					return true;
				}
			} catch (JsonSyntaxException e) {
			}
		}
		return false;
	}

	/**
	 * Prefers the model's message when it flags an error, then the exception message, and
	 * otherwise returns "".
	 */
	public String getErrorMessageFromResponse() {
		try {
			WebServiceBaseResponseModel basePojo = getBaseResponsePojo();
			if (basePojo != null && basePojo.isError()) {
				return basePojo.getMessage();
			}
		} catch (JsonSyntaxException e) {
		}
		if (webRequestException != null && webRequestException.getMessage() != null) {
			return webRequestException.getMessage();
		}
		return "";
	}

	/**
	 * On invalid JSON it shows the error dialog and returns null, the same value as for an empty
	 * body.
	 */
	public Object getResponsePojo(Class clazz) {
		String responseString = getResponseString();
		if (responseString != null && !responseString.trim().isEmpty()) {
			try {
				Gson gson = new Gson();
				return gson.fromJson(responseString, clazz);
			} catch (JsonSyntaxException e) {
				showInvalidResponse(responseString);
			}
		}
		return null;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Dismisses a dialog this request is still showing before creating a new one, so it shows at
	 * most one at a time.
	 */
	public void showInvalidResponse(String message) {
		if (context == null) {
			return;
		}

		if (webRequestErrorDialog != null) {
			if (webRequestErrorDialog.isShowing()) {
				webRequestErrorDialog.dismiss();
			}
		}
		webRequestErrorDialog = new WebRequestErrorDialog(context, message);
		webRequestErrorDialog.show();
	}

	public void showToast(String message) {
		if (context == null) {
			return;
		}
		if (message != null && !message.trim().isEmpty()) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The context must itself implement WebServiceResponseListener; otherwise it throws before
	 * anything is set up.
	 */
	public void send(Context context) {
		if (!(context instanceof WebServiceResponseListener)) {
			throw new IllegalArgumentException("context should be implement WebServiceResponseListener");
		}
		send(context, (WebServiceResponseListener) context);
	}

	public void send(Context context, WebServiceResponseListener webServiceResponseListener) {
		// The order matters: context is stored before generateRequest, because getCertificate
		// reads resources through it.
		isDebug = isDebugBuild(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		this.context = context;
		if (connectionDetector == null) {
			connectionDetector = new ConnectionDetector(context);
		}
		try {
			// Called before generateRequest, so any parameters, headers or files the listener adds
			// are part of the request.
			webServiceResponseListener.onWebRequestCall(WebRequest.this);
			Call<ResponseBody> call = generateRequest(context);
			printRequestLog();
			// When offline, no dialog is shown and the listener is called synchronously with a
			// WebServiceException carrying code 122.
			if (connectionDetector.isConnectingToInternet()) {
				showProgressDialog();
				call.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						String message = "";
						if (t != null) {
							message = t.getMessage();
						}
						// The failure is wrapped in IllegalStateException, keeping only its
						// message, which may be null.
						onRequestCompleted(new IllegalStateException(message), null);
						printResponseLog();
						hideProgressDialog();
						webServiceResponseListener.onWebRequestResponse(WebRequest.this);
					}

					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						onRequestCompleted(null, response);
						printResponseLog();
						hideProgressDialog();
						webServiceResponseListener.onWebRequestResponse(WebRequest.this);
					}
				});
			} else {
				Exception exception = new WebServiceException("Please check your internet connection.", 122);
				onRequestCompleted(exception, null);
				printResponseLog();
				webServiceResponseListener.onWebRequestResponse(WebRequest.this);
			}
		} catch (Exception e) {
			String message = "Exception in call webRequest";
			if (e.getMessage() != null) {
				message = e.getMessage();
			}
			Exception exception = new WebServiceException(message, 121);
			onRequestCompleted(exception, null);
			printResponseLog();
			hideProgressDialog();
			webServiceResponseListener.onWebRequestResponse(WebRequest.this);
		}
	}

	/**
	 * Builds a new Retrofit instance and OkHttp client on every send. The builder requires a base
	 * URL, and each interface method receives webRequestUrl directly.
	 */
	private WebRequestInterface getWebServiceInterface(Certificate ca) {
		OkHttpClient okHttpClient = getOkHttpClient(ca);
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("http://www.test.com/")
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create())
				.build();

		return retrofit.create(WebRequestInterface.class);
	}

	/**
	 * If the certificate is null or SSL setup throws, the builder keeps OkHttp's default trust.
	 */
	private OkHttpClient getOkHttpClient(Certificate ca) {

		final OkHttpClient.Builder builder = new OkHttpClient.Builder();
		try {
			if (ca != null) {
				SSLContext sslContext = getSSLConfig(ca);
				if (sslContext != null) {
					SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
					if (sslSocketFactory != null) {
						builder.sslSocketFactory(sslSocketFactory);
					}
				}
			}
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		// The same timeout, in seconds, applies separately to connecting, reading and writing.
		builder.connectTimeout(timeout, TimeUnit.SECONDS);
		builder.readTimeout(timeout, TimeUnit.SECONDS);
		builder.writeTimeout(timeout, TimeUnit.SECONDS);
		return builder.build();
	}

	/**
	 * Returns null for a null certificate; otherwise the context trusts only server chains that
	 * lead to that one certificate.
	 */
	private SSLContext getSSLConfig(Certificate ca) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

		SSLContext sslContext = null;

		if (ca == null) {
			return null;
		}

		CertificateFactory cf = CertificateFactory.getInstance("X.509");

		// Create a KeyStore containing our trusted CAs
		String keyStoreType = KeyStore.getDefaultType();
		KeyStore keyStore = KeyStore.getInstance(keyStoreType);
		// Loading with null initializes an empty store; setCertificateEntry would throw
		// KeyStoreException on an unloaded one.
		keyStore.load(null, null);
		keyStore.setCertificateEntry("ca", ca);

		// Create a TrustManager that trusts the CAs in our KeyStore
		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		tmf.init(keyStore);

		// Create an SSLContext that uses our TrustManager
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

		return sslContext;
	}

}
