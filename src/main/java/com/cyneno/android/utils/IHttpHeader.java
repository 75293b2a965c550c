package com.cyneno.android.utils;

import java.net.HttpURLConnection;

/**
 * Hook that lets a caller set its own request headers before a web-service call is sent.
 */
public interface IHttpHeader {

	/**
	 * Returns the connection the call goes on with, usually the one passed in.
	 */
	public HttpURLConnection addToHeader(HttpURLConnection httpConn);
}
