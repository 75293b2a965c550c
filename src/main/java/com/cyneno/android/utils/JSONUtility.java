/*
 * Turns JSON text into an ElementVO tree. The top object becomes an element named ROOT, and each
 * key becomes a child named after it. Nested objects recurse, and other values become leaves that
 * hold the raw value. An array becomes one sibling per item, each with the key's name. For
 * example, {"a":[1,{"b":2}]} gives ROOT with two "a" children: one holding 1, the other holding
 * child "b" with 2.
 */
package com.cyneno.android.utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtility {

	/**
	 * Throws JSONException when the text is not a JSON object.
	 */
	public static ElementVO getElementVoFromJsonString(StringBuffer inputString) throws JSONException {
		ElementVO returnVO = null;
		JSONObject obj = new JSONObject(inputString.toString());
		returnVO = getElementVoFromJSONObject(obj, "ROOT");
		return returnVO;
	}

	//It will add value in the ElementVO
	private static ElementVO getElementVOFromObject(Object obj, String name) {
		ElementVO elementVO = new ElementVO(name);
		elementVO.setValueObject(obj);
		return elementVO;
	}

	public static ElementVO getElementVoFromJSONObject(JSONObject jObj, String name) throws JSONException {
		ElementVO elementVO = new ElementVO(name);
		String key;
		Object obj;
		Iterator<String> itr = jObj.keys();
		if (itr != null) {
			while (itr.hasNext()) {
				key = itr.next();
				obj = jObj.get(key);
				if (obj instanceof JSONArray) {
					JSONArray jArray = (JSONArray) obj;
					int lenght = jArray.length();
					for (int i = 0; i < lenght; i++) {
						Object child = ((JSONArray) obj).get(i);
						if (child instanceof JSONObject) {
							elementVO.addChild(getElementVoFromJSONObject((JSONObject) child, key));
						} else {
							elementVO.addChild(getElementVOFromObject(child, key));
						}
					}
				} else if (obj instanceof JSONObject) {
					elementVO.addChild(getElementVoFromJSONObject((JSONObject) obj, key));
				} else {
					elementVO.addChild(getElementVOFromObject(obj, key));
				}

			}
		}

		return elementVO;
	}

}
