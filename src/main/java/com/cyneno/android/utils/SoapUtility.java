/*
 * Sends SOAP 1.1 requests over HTTP and turns the XML replies into ElementVO trees. The request
 * envelope is built as text from a SoapParameter tree and POSTed through HttpURLConnection, and
 * the reply is read into a StringBuffer that XMLUtility parses into a DOM Document and then an
 * ElementVO. Between these steps, results travel in a two-slot list: the body or document first,
 * the response header map second. A separate path fetches XML from a URL with a plain GET and
 * parses it the same way.
 */
package com.cyneno.android.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

import android.text.TextUtils;

public class SoapUtility {

	
	/**
	 * Parses the raw body at index 0 into a Document and passes the header map at index 1 through
	 * unchanged, keeping the same two-slot shape.
	 */
	private static ArrayList<Object> makeSoapCallAndGetResponseAsXmlDocument(int pSoapVersion, String pUrl, String pNameSpace, String pSoapAction, String pMethodName, ArrayList<SoapParameter> pParamList, final IHttpHeader iHttpHeader) throws Exception {
		final ArrayList<Object> resp = makeSoapCallAndGetResponseInStringBuffer(pSoapVersion, pUrl, pNameSpace, pSoapAction, pMethodName, pParamList, iHttpHeader);
		final Document doc = XMLUtility.createXmlDocument( (StringBuffer) resp.get(0));
		final ArrayList<Object> result = new ArrayList<Object>();
		result.add(doc);
		result.add( (Map<String, List<String>>) resp.get(1));
		return result;
	}
	
	
	/**
	 * The parsed body becomes an ElementVO, and the response headers are attached to it, so
	 * callers read both from one object.
	 */
	public static ElementVO makeSoapCallAndGetResponseAsElementVO(int pSoapVersion, String pUrl, String pNameSpace, String pSoapAction, String pMethodName, ArrayList<SoapParameter> pParamList, final IHttpHeader iHttpHeader) throws Exception {
		final ArrayList<Object> resp = makeSoapCallAndGetResponseAsXmlDocument(pSoapVersion, pUrl, pNameSpace, pSoapAction, pMethodName, pParamList, iHttpHeader);		
		final ElementVO elemVO = XMLUtility.populateElementVO( (Document) resp.get(0));
		elemVO.setHttpResponseHeaders( (Map<String, List<String>>) resp.get(1));
		return elemVO;
	}
	
	
	/**
	 * Returns the body at index 0 and the header map at index 1. Any failure propagates after the
	 * finally block closes what was opened, so no partial list is returned.
	 */
	private static ArrayList<Object> makeSoapCallAndGetResponseInStringBuffer(final int pSoapVersion, final String pUrl, final String pNameSpace, final String pSoapAction, final String methodToBeInvoked, ArrayList<SoapParameter> pParamList, final IHttpHeader iHttpHeader) throws Exception {
		HttpURLConnection httpConn = null;
		OutputStream out = null;
		BufferedReader in = null;
		final ArrayList<Object> resp = new ArrayList<Object>();
		try {
			URL url;
			try {
				url = new URL(pUrl);
			} catch (MalformedURLException ex) {
				throw ex;
			} catch (IOException ex) {
				throw ex;
			} catch (Exception ex) {
				throw ex;
			} 
			try {			
				URLConnection connection = url.openConnection();
				httpConn = (HttpURLConnection) connection;
				final byte b[] = getInputMessage(pNameSpace, methodToBeInvoked, pParamList).getBytes();
				// The outgoing envelope is parsed and printed to standard output before sending; b
				// itself is sent unchanged.
				final ElementVO elem = XMLUtility.populateElementVO(XMLUtility.createXmlDocument(new StringBuffer(new String(b))));
				System.out.println("----------------------------\n" + elem.toString());
				// The length is the byte count of b, not its character count, matching exactly
				// what is written below.
				httpConn.setRequestProperty("Content-Length", String.valueOf(b.length));
				// The envelope written is SOAP 1.1, so its content type goes with it.
				httpConn.setRequestProperty("Content-Type","text/xml; charset=utf-8");
				httpConn.setRequestProperty("SOAPAction","\"" + pSoapAction + "\"");
				if(iHttpHeader != null) {
					// The hook may return a different connection object, which replaces httpConn,
					// so the method, streams and disconnect below all act on it.
					httpConn = iHttpHeader.addToHeader(httpConn);
				}
				// These settings come before getOutputStream because that call connects, and
				// request settings cannot change afterwards.
				httpConn.setRequestMethod("POST");
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
				out = httpConn.getOutputStream();
				out.write(b);
				out.flush();

				// Read the response.
				final InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());
				in = new BufferedReader(isr);
				final Map<String, List<String>> httpResponseHeaders = httpConn.getHeaderFields();

				// Assemble the response.
				final StringBuffer response = new StringBuffer();
				String inputLine;
				// readLine drops line terminators, so a multi-line body is joined into one line;
				// "<a>" followed by "</a>" becomes "<a></a>".
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				resp.add(response);
				resp.add(httpResponseHeaders);
			} catch (MalformedURLException ex) {
				throw ex;
			} catch (IOException ex) {
				throw ex;
			} catch (Exception ex) {
				throw ex;
			}
		} finally {			
			// Runs whether the call succeeded or threw: both streams are closed, then disconnect
			// releases the connection.
			if (out != null) {
				out.close();
				out = null;
			}			
			if (in != null) {
				in.close();
				in = null;
			}
			if (httpConn != null) {
				httpConn.disconnect();
				httpConn = null;
			}
		}
		return resp;
	}
	
	/**
	 * Builds the full envelope: the opening tags, one element per parameter, then the closing tags
	 * in reverse order.
	 */
	public static String getInputMessage(String pNameSpace, String methodToBeInvoked, ArrayList<SoapParameter> pParamList) {
		final StringBuilder sbSoapImMsg = getInputMessageStart(pNameSpace, methodToBeInvoked);
		appendElement(sbSoapImMsg, pParamList);	
		sbSoapImMsg.append(getInputMessageEnd(methodToBeInvoked));
		return sbSoapImMsg.toString();
	}

	/**
	 * Writes one element per parameter, recursing into children when the value is null. For
	 * example, key "p" with null value and child "c"="x" gives "<p><c>x</c></p>". A null value
	 * without children gives "<p></p>". Any other value is written as its toString text, with
	 * '<', '&' and quotes escaped.
	 */
	private static StringBuilder appendElement(final StringBuilder sb, ArrayList<SoapParameter> pParamList) {
		if ( (pParamList == null) || (sb == null) ) {
			return sb;
		}
		for(final SoapParameter soapParam : pParamList) {			
			final String paramKey = soapParam.getParamKey();			
			final Object paramVal = soapParam.getParamValue();			
			// The key is written without escaping, so it must already be a valid XML element name.
			sb.append("<").append(paramKey).append(">");			
			if (paramVal == null) {				
				if (soapParam.getCountOfChildSoapParameters() > 0) {					
					appendElement(sb, soapParam.getChildSoapParameters());
				} else {					
					sb.append("");
				}
			} else {
				sb.append(TextUtils.htmlEncode(String.valueOf(paramVal)));
			}			
			sb.append("</").append(paramKey).append(">");
		}
		return sb;
	}

	

	/**
	 * True only for an object whose class is exactly String and whose trimmed text is non-empty,
	 * so "  " gives false.
	 */
	private static boolean isValidString(final Object str) {
		if (str != null) {
			final Class c = str.getClass();
			if ( (String.class == c) && (!"".equals(((String) str).trim())) ) {
				return true;
			}
		}
		return false;
	}
	
	
	private static boolean isArrayList(final Object str) {
		if (str != null) {
			final Class c = str.getClass();
			if ( ArrayList.class == c ) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * The method element uses the udc prefix bound to pNameSpace; with namespace "urn:x" and
	 * method "Get" the text ends in <udc:Get> inside the Body.
	 */
	private static StringBuilder getInputMessageStart(final String pNameSpace, final String method) {
		final StringBuilder sbSoapImMsg = new StringBuilder();
		sbSoapImMsg.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?>");
		sbSoapImMsg.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:udc=\"").append(pNameSpace).append("\">");
		sbSoapImMsg.append("<soapenv:Header/>");
		sbSoapImMsg.append("<soapenv:Body>");
		sbSoapImMsg.append("<udc:").append(method).append(">");
		return sbSoapImMsg;
	}
	
	
	private static String getInputMessageEnd(final String method) {
		final StringBuilder sbSoapImMsg = new StringBuilder();
		sbSoapImMsg.append("</udc:").append(method).append(">");
		sbSoapImMsg.append("</soapenv:Body>");
		sbSoapImMsg.append("</soapenv:Envelope>");
		return sbSoapImMsg.toString();
	}
	
	
	/**
	 * Fetches the URL with a plain GET, echoing each line and then the whole body to standard
	 * output; the reader is closed even if reading fails.
	 */
	private static StringBuffer readStringBufferFromUrl(final String pUrl) throws Exception {
		URL url = new URL(pUrl);
		BufferedReader in = new BufferedReader(
				new InputStreamReader(
						url.openStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();
		try {
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
				System.out.println(inputLine);
			}
		} finally {
			in.close();
		}
		System.out.println(response);
		return response;
	}
	
	private static Document readDocumentFromUrl(final String pUrl) throws Exception {
		return XMLUtility.createXmlDocument(readStringBufferFromUrl(pUrl));
	}
	
	/**
	 * Follows the same parsing path as the SOAP call, but sends no request body and attaches no
	 * headers.
	 */
	public static ElementVO readElementVOFromUrl(final String pUrl) throws Exception {
		return XMLUtility.populateElementVO(readDocumentFromUrl(pUrl));
	}
	
}
