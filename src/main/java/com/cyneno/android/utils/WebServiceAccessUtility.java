/*
 * Builds a SOAP 1.1 envelope as a string and posts it over HTTP, returning the raw reply text.
 * getInputMessage assembles the XML in a fixed order: getInputMessageStart opens the declaration,
 * envelope, header, body and method element under the "coup" prefix, appendElement writes the body
 * content, and getInputMessageEnd closes the open tags in reverse.
 * getResponseFromQwooshSoapRequestURL sends that string as the request body with length,
 * content-type and SOAPAction headers, then reads the reply line by line. All methods are static
 * and no state is kept between calls.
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
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class WebServiceAccessUtility 
{
    /**
     * Posts a SOAP request and reads the whole response.
     * @param url service address
     * @param pNameSpace namespace bound to the "coup" prefix
     * @param method method name
     * @param action action 
     * @param hs hash values of parameters
     * @return the response body, lines joined without separators
     * @throws IOException if the connection or the transfer fails
     * @throws SAXException
     * @throws ParserConfigurationException
     */
    public static StringBuffer getResponseFromQwooshSoapRequestURL(String url,String pNameSpace,String method,String action,HashMap<String,Object> hs) throws IOException,SAXException,ParserConfigurationException
    {
        String strResponse;
        HttpURLConnection httpConn = null;
        OutputStream out = null;
        BufferedReader bf = null;
        byte [] b = null;
        StringBuffer response = new StringBuffer();
        try
        {
            URL urlQwoosh = new URL(url);
            try
            {
                URLConnection con=urlQwoosh.openConnection();
                httpConn = (HttpURLConnection)con;
                // The message is built before any header is set because Content-Length must carry
                // the byte count of this exact body.
                String xmlMessage = getInputMessage(pNameSpace,method,hs);
                b = xmlMessage.getBytes();
                httpConn.setRequestProperty("Content-Length",String.valueOf(b.length));
                httpConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                // The action is wrapped in double quotes, so an action urn:Get is sent as the
                // header value "urn:Get" with the quotes included.
                httpConn.setRequestProperty("SOAPAction","\""+action+"\"");
                httpConn.setRequestMethod("POST");
                // Output must be enabled before the output stream is requested, otherwise
                // getOutputStream throws.
                httpConn.setDoOutput(true);
                httpConn.setDoInput(true);
                out = httpConn.getOutputStream();
                out.write(b);
                out.flush();
                // Asking for the input stream waits for the reply; an HTTP error status makes
                // getInputStream throw IOException, which reaches the caller.
                InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());
                bf = new BufferedReader(isr);
                // readLine strips the line terminators, so a reply of "<a>", "<b/>" and "</a>" on
                // three lines comes back as <a><b/></a>.
                while ((strResponse = bf.readLine())!=null)
                {
                    response.append(strResponse);
                }
            }
            catch (MalformedURLException error)
            {
                throw error;
            }
            catch (IOException error)
            {
               throw error;
            }
            finally
            {
               // Closing happens in finally so it runs whether the transfer finished or threw;
               // each reference is null-checked because a failure can come before it is assigned,
               // e.g. if openConnection fails then out and bf are still null.
               if(out!=null)
               {
                   out.close();
               }
               if(bf!=null)
               {
                   bf.close();
               }
               if(httpConn!=null)
               {
                   // disconnect runs last, after both streams are closed.
                   httpConn.disconnect();
               }
               b = null;
            }
        }
        catch(MalformedURLException  error )
        {
            throw error;
        }
        catch(IOException error)
        {
            throw error;
        }

        // Reached only when the whole reply was read; every failure leaves by exception, so a
        // caller never receives a partly filled buffer.
        return response;
    }


    
    /**
     * Order matters: the start leaves the method element open, the content goes inside it, and the
     * end closes it. For method M the result ends with
     * <coup:M><couponParentAccountId>…</couponParentAccountId></coup:M></soapenv:Body></soapenv:Envelope>.
     */
    public static  String getInputMessage(String pNameSpace,String methodToBeInvoked,HashMap<String,Object> hmValues)
    {
        StringBuilder sbSoapImMsg = getInputMessageStart(pNameSpace,methodToBeInvoked);
        sbSoapImMsg = appendElement(sbSoapImMsg,hmValues);
        sbSoapImMsg.append(getInputMessageEnd(methodToBeInvoked));
        return sbSoapImMsg.toString();
    }

    // Always writes the fixed parent account element; the passed values are not used.
    private static StringBuilder appendElement(StringBuilder sb,HashMap<String,Object> hmValues)
    {
        String tag = "couponParentAccountId";
        String actNumber = "00000000-0000-0000-0000-000000000000";
        // The element is written without a namespace prefix and sits inside the method element
        // opened by getInputMessageStart.
        sb.append("<").append(tag).append(">").append(actNumber).append("</").append(tag).append(">");
        return sb;
    }

    private static boolean isValidString(Object value)
    {
        Class c = null;
        boolean result;
        if(value!=null)
        {
            c = value.getClass();
            if(String.class==c&&!"".equals(((String)value).trim()))
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
    }
    private static boolean isArrayList(Object value)
    {
        Class c = null;
        boolean result;
        if(value!=null)
        {
            c = value.getClass();
            if(ArrayList.class==c)
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
    }
    public static StringBuilder getInputMessageStart(String pNameSpace,String method)
    {
        StringBuilder sbSoapImMsg = new StringBuilder();
        // The XML declaration must remain the first thing in the string, so nothing may be
        // prepended to the returned builder.
        sbSoapImMsg.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sbSoapImMsg.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:coup=\""+pNameSpace+"\">");
        sbSoapImMsg.append("<soapenv:Header/>");
        sbSoapImMsg.append("<soapenv:Body>");
        // The method element is left open; the caller must close it with getInputMessageEnd for
        // the same method name or the envelope is not well-formed.
        sbSoapImMsg.append("<coup:").append(method).append(">");
        return sbSoapImMsg;
    }
    public static String getInputMessageEnd(String method)
    {
        StringBuilder sbSoapImMsg = new StringBuilder();
        // Closes the method, Body and Envelope elements in the reverse of the order
        // getInputMessageStart opened them.
        sbSoapImMsg.append("</coup:").append(method).append(">");
        sbSoapImMsg.append("</soapenv:Body>");
        sbSoapImMsg.append("</soapenv:Envelope>");
        return sbSoapImMsg.toString();
    }
}
