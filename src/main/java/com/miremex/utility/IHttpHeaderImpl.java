package com.miremex.utility;

import com.cyneno.android.utils.IHttpHeader;

import java.net.HttpURLConnection;

/**
 * Implementation of IHttpHeader that leaves the connection headers unchanged.
 */
public class IHttpHeaderImpl implements IHttpHeader {

	/**
	 * Returns the connection unmodified, so no extra headers are added.
	 */
	@Override
	public HttpURLConnection addToHeader(HttpURLConnection httpConn) {
		return httpConn;
	}
}
