/*
 * Forwards each request call unchanged to one BaseRequest created with the instance. The cookie
 * passed to setCookie therefore goes to the same object that performs the GET and POST calls.
 */
package com.cmcc.shebao.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;

/**
 * 
 * <p>
 * Title: SheBaoRequest
 * </p>
 * <p>
 * Description: delegates requests to BaseRequest
 * </p>
 */
public class SheBaoRequest {
	private final static String BASE_URL = "http://api.example/mobilecms/interface/android.action";
	private List<NameValuePair> strParams = new ArrayList<NameValuePair>();
	private BaseRequest baseRequest = new BaseRequest();

	public String getRequest(List<NameValuePair> params, String baseUrl)
			throws HttpException, IOException {
		return baseRequest.getRequest(params, baseUrl);
	}
	/**
	 * This method takes the URL first, but BaseRequest receives the data first, and postRequest1
	 * below does the same. Keep that order when changing either side.
	 */
	public String postRequest(String baseUrl,String datas) throws UnsupportedEncodingException,
	IOException, Exception {
		return baseRequest.postRequest(datas, baseUrl);
	}
	public String postRequest(List<NameValuePair> params, String baseUrl)
			throws HttpException, IOException {
		return baseRequest.postRequest(params, baseUrl);
	}
	public HttpEntity postRequest1(String baseUrl,String datas) throws UnsupportedEncodingException,
	IOException, Exception {
		return baseRequest.postRequest1(datas, baseUrl);
	}

	public void setCookie(String cookie) {
		baseRequest.setCookie(cookie);
	}
     
}
