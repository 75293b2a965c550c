/*
 * Holds a key with a value or, when the value is null, acts as a tree node whose children are
 * added one by one; the whole tree is walked when a request body is written.
 */
package com.cyneno.android.utils;

import java.util.ArrayList;

/**
 * One parameter of a REST or SOAP call. A parameter whose value is null is written as an element
 * holding its child parameters.
 */
public class SoapParameter {

	private String paramKey;
	private Object paramValue;
	/**
	 * Starts empty and is never null; the getter returns this same list, so changes made through
	 * it change the parameter.
	 */
	private ArrayList<SoapParameter> childSoapParameters = new ArrayList<SoapParameter>();

	public SoapParameter(String paramKey, Object paramValue) {
		this.paramKey = paramKey;
		// LibraryRulesTest shows that a key such as "price < 10" makes a POST fail with a
		// SAXException before anything is sent.
		this.paramValue = paramValue;
	}

	public void addChildSoapParameter(SoapParameter child) {
		childSoapParameters.add(child);
	}

	public String getParamKey() {
		return paramKey;
	}

	public Object getParamValue() {
		return paramValue;
	}

	public int getCountOfChildSoapParameters() {
		return childSoapParameters.size();
	}

	public ArrayList<SoapParameter> getChildSoapParameters() {
		return childSoapParameters;
	}
}
