package com.cyneno.android.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

import android.text.TextUtils;

/**
 * 
 * PURPOSE : This class provides utilities to make rest call.
 * 
 */
public class RestUtility 
{
    /**
     * PURPOSE : This method makes rest call and returns XML document and Map of http response header as a ArrayList.
     * Initially it makes call to makeRestCallAndGetResponseInStringBuffer() method and passes the list of parameters to be processed.
     * This method first makes web call and then constructs XML document from the respective XML response and returns in ArrayList
     * @param pUrl specifies base url of web services
     * @param pMethodName specifies method to be executed on web services 
     * @param pParamList specifies list of parameters
     * @param iHttpHeader specifies optional configuration for http call.
     * @param requestMethod specifies the method type i.e. POST/GET
     * @return ArrayList represents list containing XML document and Map of http response header
     * @throws Exception if any error occurs while making web service call or constructing response
     */
	private static	ArrayList<Object> makeRestCallAndGetResponseAsXmlDocument(String pUrl, 
											String pMethodName, 
											ArrayList<SoapParameter> pParamList,
											IHttpHeader iHttpHeader,
											String requestMethod
										) throws Exception 
	{
		// Index 0 holds the response StringBuffer and index 1 the header map.
		ArrayList<Object> resp = makeRestCallAndGetResponseInStringBuffer(pUrl, pMethodName, pParamList, iHttpHeader, requestMethod);
		Document doc 	= XMLUtility.createXmlDocument((StringBuffer)resp.get(0));
		// Result layout: index 0 is the parsed Document and index 1 is the response header map.
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(doc);
		result.add((Map)resp.get(1));
		return result;
    }
    
    /**
     * PURPOSE : This method makes rest call and returns ElementVO object.
     * Initially it makes call to makeRestCallAndGetResponseAsXmlDocument() method 
     * to obtain XML document and Http response header and then it converts them in ElementVO object.
     * @param pUrl specifies base url of web services
     * @param pMethodName specifies method to be executed on web services 
     * @param pParamList specifies list of parameters
     * @param iHttpHeader specifies optional configuration for http call.
     * @param requestMethod specifies the method type i.e. POST/GET
     * @return ElementVO represents object of ElementVO
     * @throws Exception if any error occurs while making web service call or constructing response
     */
	public static	ElementVO makeRestCallAndGetResponseAsElementVO(String pUrl, 
											String pMethodName, 
											ArrayList<SoapParameter> pParamList,
											IHttpHeader iHttpHeader,
											String requestMethod
										) throws Exception 
	{
		ArrayList<Object> resp = makeRestCallAndGetResponseAsXmlDocument(pUrl, pMethodName, pParamList, iHttpHeader, requestMethod);
		ElementVO elemVO = XMLUtility.populateElementVO((Document)resp.get(0));
		// The response headers travel with the parsed element, so callers can read both from one
		// object.
		elemVO.setHttpResponseHeaders((Map)resp.get(1));
		return elemVO;
	}   
    
    /**
     * PURPOSE : This method makes rest call and returns String buffer and Map of http response header as a ArrayList.
     * After making web call, it saves whole response in StringBuffer and returns StringBuffer and Map of http response header in ArrayList
     * @param pUrl specifies base url of web services
     * @param pMethodName specifies method to be executed on web services 
     * @param pParamList specifies list of parameters
     * @param iHttpHeader specifies optional configuration for http call.
     * @param requestMethod specifies the method type i.e. POST/GET, in any case; null means GET
     * @return ArrayList Contains the response in the form of StringBuffer and list of http response headers.
     * @throws Exception if any error occurs while making web service call or constructing response,
     * IllegalArgumentException for a method other than GET or POST
     */
    private static ArrayList<Object> makeRestCallAndGetResponseInStringBuffer(String pUrl, 
    										String pMethodName, 
    										ArrayList<SoapParameter> pParamList,
    										IHttpHeader iHttpHeader,
    										String requestMethod
    									) throws Exception 
    {
		ArrayList<Object> resp = null;
		
		// A null method is treated as GET.
		if(requestMethod == null || "GET".equalsIgnoreCase(requestMethod)) {
			resp = makeRestCallByGET(pUrl, pMethodName, pParamList, iHttpHeader);
		} else if("POST".equalsIgnoreCase(requestMethod)) {
			resp = makeRestCallByPOST(pUrl, pMethodName, pParamList, iHttpHeader);
		} else {
			throw new IllegalArgumentException("Unsupported request method: " + requestMethod);
		}
		return resp;
    }


    /**
     * PURPOSE : This method makes rest call by http POST using HttpURLConnection and returns String buffer and Map of http response header as a ArrayList.
     * After making web call, it saves whole response in StringBuffer and returns StringBuffer and Map of http response header in ArrayList
     * @param pUrl specifies base url of web services
     * @param pMethodName specifies method to be executed on web services 
     * @param pParamList specifies list of parameters
     * @param iHttpHeader specifies optional configuration for http call.
     * @return ArrayList Contains the response in the form of StringBuffer and list of http response headers.
     * @throws Exception if any error occurs while making web service call or constructing response.
     */
    private static ArrayList<Object> makeRestCallByPOST(String pUrl, 
									String pMethodName, 
									ArrayList<SoapParameter> pParamList,
									IHttpHeader iHttpHeader
								) throws Exception 
	{
        HttpURLConnection			httpConn 				= null;
        OutputStream 				out         			= null; 
        BufferedReader 				in 			 			= null;
        ArrayList<Object> 			resp 					= new ArrayList<Object>();
        byte[]						b						= null;
         
        try {
            // Creates URL object from String
        	URL url = new URL(pUrl + pMethodName);
        	
        	// Opens HTTP connection to the URL
            httpConn = (HttpURLConnection)url.openConnection();
        	
            // Builds the XML request body from the parameters
			b = getInputMessage(pMethodName, pParamList).getBytes();

			// The body is parsed here, so parameters that do not form well-formed XML throw before
			// any data is sent.
			Document doc = XMLUtility.createXmlDocument(new StringBuffer(new String(b)));
			ElementVO elem = XMLUtility.populateElementVO(doc);
			System.out.println("----------------------------\n" + elem.toString());

			// Set the 'Content-Length' & 'Content-Type' headers
			httpConn.setRequestProperty("Content-Length", String.valueOf(b.length));
			// Content-Length above is the byte count of b, not the character count, because it
			// must match what out.write sends.
			httpConn.setRequestProperty("Content-Type", "application/xml");
			
			if(iHttpHeader != null) {
				// Runs after the default headers so it can override them. It may return a
				// different connection, which is the one used from here on.
				httpConn = iHttpHeader.addToHeader(httpConn);
			}
			
			// Set http method to POST and setup connection to read and write
			httpConn.setRequestMethod("POST");
			// Must be true before getOutputStream is called, or that call throws
			// ProtocolException.
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			
			// Writes request data into 'OutputStream' to send web request
			out = httpConn.getOutputStream();
            out.write(b);
            out.flush();
            
            // Use BufferedReader to read the result string sent by web service
			in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));			

			// Read after getInputStream, so the response has arrived. An HTTP error status makes
			// getInputStream throw IOException before this line.
			Map<String,List<String>> httpResponseHeaders = httpConn.getHeaderFields();
            String inputLine = "";
            StringBuffer response = new StringBuffer();
            // readLine drops line terminators, so lines are joined with nothing between them. For
            // example, "<a>\n<b/>\n</a>" becomes "<a><b/></a>".
            while ((inputLine = in.readLine()) != null) {
            	response.append(inputLine);
			}
            resp.add(response);
            resp.add(httpResponseHeaders);
        } catch (MalformedURLException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
        } finally {
            // Closes all the connections
            if (out != null) {
            	out.close();
            }
            if (in != null) {
            	in.close();
            }
            if (httpConn != null) {
            	httpConn.disconnect();
            }
            b = null;
        }
         
        return resp;
	}

	/**
	 * This method is used to connect the URL with http GET method and returns a generic list, it contains the response and a map containing http response header.
	 * @param pUrl contains the base url of web service
	 * @param pMethodName contains the method to be invoke which is specified in base url of web service
	 * @param pParamList contains a list of parameters
	 * @param iHttpHeader specifies optional configuration for http call.
	 * @return ArrayList<Object> contains the response as StringBuffer and map containing http response header.
	 * @throws Exception 
	 */
    private static ArrayList<Object> makeRestCallByGET(String pUrl, String pMethodName, 
    		ArrayList<SoapParameter> pParamList, IHttpHeader iHttpHeader) throws Exception 
    {
    	HttpURLConnection		httpConn 			= null;
        boolean            		outFlag				= false;
        OutputStream 			out         		= null; 
        BufferedReader 			in 			 		= null;
        ArrayList<Object> 		resp 				= new ArrayList<Object>();
         
		try {
	        
			String queryString = "";
	        URL url	= null;
	        // Each parameter becomes key=value using the value's toString text, URL-encoded. For
	        // example, (id, 5) and (q, a b) give "id=5&q=a%20b".
	        if(pParamList != null && pParamList.size() > 0) 
	        {
	        	for ( SoapParameter soapParam : pParamList) {
					final String paramKey	= soapParam.getParamKey();
					Object paramVal			= soapParam.getParamValue();
					
					queryString += paramKey + "=" + HttpUtility.UrlEncode(String.valueOf(paramVal)) + "&";
				}
	        	// Drops the trailing '&'.
	        	queryString = queryString.substring(0, queryString.length() - 1);
	        	url = new URL(pUrl + pMethodName + "?" + queryString);
	        } else {
	        	// With a null or empty list, the URL has no '?' at all.
	        	url = new URL(pUrl + pMethodName);
	        }
            
        	// Opens HTTP connection to the URL
            httpConn = (HttpURLConnection)url.openConnection();
            if(iHttpHeader != null) {
            	httpConn = iHttpHeader.addToHeader(httpConn);
            }

            // getInputStream sends the request using the connection's default method, GET, and
            // waits for the response.
            InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());
            // Use BufferedReader to read the result string sent by web service
			in = new BufferedReader(isr);
			
			Map<String,List<String>> httpResponseHeaders = httpConn.getHeaderFields();
            String inputLine = "";
            StringBuffer response = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
            	response.append(inputLine);
			}
            resp.add(response);
            resp.add(httpResponseHeaders);
        } catch (MalformedURLException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
        } finally {
            // Closes all the connections
            if (outFlag) {
            	out.close();
            }
            if (in != null) {
            	in.close();
            }
            if (httpConn != null) {
            	httpConn.disconnect();
            }
        }
         
        return resp;
	}
     
    private static String convertStreamToString(InputStream is) 
	{
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
			while ((line = reader.readLine()) != null) {
			    sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
		    try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	    return sb.toString();
	}
    
	// **************************************************************************
    // This method will construct input message for the XML request 
    // **************************************************************************
    /**
     * PURPOSE: This method constructs the input message for the web service call
     * @param methodToBeInvoked	specifies a method to be executed on web services 
     * @param pParamList contains list of arguments
     * @return String represents the XML input message
     */
	public static String getInputMessage(String methodToBeInvoked, ArrayList<SoapParameter> pParamList) 
	{
		// For example, method "login" with the parameter user=u1 gives the XML declaration
		// followed by "<login><user>u1</user></login>".
		StringBuilder sbInputMsg	= getInputMessageStart(methodToBeInvoked);
		sbInputMsg	= appendElement(sbInputMsg, pParamList);
		sbInputMsg.append(getInputMessageEnd(methodToBeInvoked));
		return sbInputMsg.toString();
	}
	
	
	// **************************************************************************
	// This method will construct input message start for the XML request 
	// **************************************************************************
	/**
	 * PURPOSE: This method will construct input message start for the XML request
	 * @param method specifies a method to be executed on web services
	 * @return StringBuilder represents java's string builder
	 */
	private static StringBuilder getInputMessageStart(String method)
	{
		StringBuilder sbInputMsg = new StringBuilder();
		// The method name is inserted as the root element name, so it must be a valid XML name.
		sbInputMsg.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?>");
		sbInputMsg.append("<").append(method).append(">");
		return sbInputMsg;
	}
	
	
	// **************************************************************************
	// This method will construct input message end for the XML request 
	// **************************************************************************
	/**
	 * PURPOSE: This method will construct input message end for the XML request
	 * @param method specifies a method to be executed on web services
	 * @return String represents the closing element
	 */
	private static String getInputMessageEnd(String method)
	{
		StringBuilder sbInputMsg = new StringBuilder();
		sbInputMsg.append("</").append(method).append(">");
		return sbInputMsg.toString();
	}
	
	
	// **************************************************************************
	// This method appends the parameters, and their child parameters, as XML elements 
	// **************************************************************************
	private static StringBuilder appendElement(StringBuilder sb, ArrayList<SoapParameter> pParamList)
	{
		// A null list or a null builder returns sb unchanged. Child parameters recurse into the
		// same builder, producing nested elements.
		if(pParamList != null && sb != null)
		{
			for ( SoapParameter soapParam : pParamList) {
				final String paramKey	= soapParam.getParamKey();
				Object paramVal			= soapParam.getParamValue();
				
				sb.append("<").append(paramKey).append(">");
				// A null value with children nests them inside this element. With no children, the
				// result is an empty element such as "<key></key>".
				if(paramVal == null) { 
					if(soapParam.getCountOfChildSoapParameters() > 0) {
						appendElement(sb, soapParam.getChildSoapParameters());
					} else {
						sb.append("");
					}
				} else {
					// Other values are appended as their toString text, with '<', '&' and quotes
					// escaped so that they stay text.
					sb.append(TextUtils.htmlEncode(String.valueOf(paramVal)));
				}
				sb.append("</").append(paramKey).append(">");
			}
		} 
		return sb;
	}
}
