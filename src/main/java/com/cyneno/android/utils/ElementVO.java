package com.cyneno.android.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Objects of this class can represent data for a tree like structure created by
 * XML data. ArrayList is used to hold other children of type ElementVO, which
 * is this class only.
 */
public class ElementVO {

	/**
	 * Indent added before each child in toString.
	 */
	private static final String TAB = "  ";
	private String name;
	private Object value;
	private Object finalDataObject;
	private Map<String, List<String>> httpResponseHeaders;
	/**
	 * Created on the first addChild. Null means no children, and the getters treat it as empty.
	 */
	private ArrayList<ElementVO> childrenList;
	@SuppressWarnings("rawtypes")
	private HashMap<String, Object> jsonArrays = new HashMap<String, Object>();

	/**
	 * Values may be any Object through addAttribute, but getAttributeByName casts them to String.
	 */
	private HashMap<String, Object> attributes = new HashMap<String, Object>();

	public ElementVO(String elementName) {
		this.name = elementName;
	}

	public void addChild(ElementVO obj) {
		if (childrenList == null) {
			childrenList = new ArrayList<ElementVO>();
		}
		childrenList.add(obj);
	}

	/**
	 * Walks down the tree following the given names in order, taking the first
	 * matching child at each level, and returns all children matching the last
	 * name. Returns null if any level has no match.
	 * 
	 * @param parentChildRelationList
	 *            names of the elements from the top level down
	 */
	public ArrayList<ElementVO> getChildrenByParentChildRelation(ArrayList<String> parentChildRelationList) {
		ElementVO tempElementVO = this;
		ArrayList<ElementVO> finalList = null;
		// An empty name list returns null because the loop never runs.
		for (String childName : parentChildRelationList) {
			finalList = tempElementVO.getChildrenByName(childName);
			if (finalList == null || (finalList != null && !(finalList.size() > 0))) {
				return null;
			}
			// Only the first match is followed, so same-named siblings and their subtrees are not
			// searched.
			tempElementVO = finalList.get(0);
		}
		return finalList;
	}

	public ElementVO getFirstChildByName(String childName) {
		ArrayList<ElementVO> list = getChildrenByName(childName);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * This method looks for element names matching the @param childName looks
	 * for direct children i.e.NOT subchildren
	 * 
	 * @param childName
	 *            :Name of element or taken serching for
	 * 
	 * @return ArrayList<ElementVO> : retuns elements from the current object
	 */
	public ArrayList<ElementVO> getChildrenByName(String childName) {
		// Never returns null. No children or no match gives an empty list.
		ArrayList<ElementVO> list = new ArrayList<ElementVO>();
		// childName must not be null, since equals is called on it.
		if (!childName.equals(null) && childrenList != null) {
			for (int i = 0; i < childrenList.size(); i++) {
				System.out.println(childrenList.get(i).getName());
				if (childName.equals(childrenList.get(i).getName())) {
					list.add(childrenList.get(i));
				}
			}
			return list;
		} else {
			return list;
		}
	}

	@Override
	public String toString() {
		// Renders the tree as XML-like text. For <a> holding child <b>, the result is "<a>
		// <b></b>\n</a>".
		return getString(new StringBuffer(""), this);
	}

	/**
	 * Children are rendered with child.toString(), which restarts at an empty pTab, so each level
	 * is indented by one TAB relative to its parent line only.
	 */
	private String getString(StringBuffer pTab, ElementVO eVo) {
		StringBuffer sb = new StringBuffer();
		if (!pTab.toString().equals(""))
			sb.append("\n");
		sb.append(pTab.toString());
		// Attributes come out as TAB key="value" in HashMap order. A null value gives key="".
		sb.append("<").append(name).append(getAttributes(this)).append(">");
		if (value != null) {
			sb.append(value);
		}
		// Entries of jsonArrays appear after the value and before the children. Only ElementVO
		// entries are printed.
		sb.append(getJsonArrayList(eVo));
		if (childrenList != null) {
			int size = childrenList.size();
			for (int i = 0; i < size; i++) {

				ElementVO child = childrenList.get(i);
				sb.append(pTab.toString()).append(TAB);

				String str = child.toString();
				sb.append(str);
			}
			if (size > 0) {
				sb.append("\n");
				sb.append(pTab.toString());
			}
		}
		sb.append("</").append(name).append(">");

		return sb.toString();

	}

	@SuppressWarnings("rawtypes")
	private String getAttributes(ElementVO element) {
		StringBuilder sb = new StringBuilder();
		sb.append("");
		HashMap hm = element.getAttributes();
		Set keySet = hm.keySet();
		Object[] keys = keySet.toArray();
		if (keys != null) {

			int size = keys.length;
			for (int i = 0; i < size; i++) {
				String key = (String) keys[i];
				sb.append(TAB);
				sb.append(key).append("=");
				Object val = hm.get(key);
				sb.append("\"");
				if (val != null) {
					sb.append(val);
				}
				sb.append("\"");

			}
		}

		return sb.toString();
	}
	
	@SuppressWarnings("rawtypes")
	private String getJsonArrayList(ElementVO element) {
		StringBuilder sb = new StringBuilder();
		sb.append("");
		Iterator iterator = element.getAvailableKeysFromJsonArray();
		if (iterator != null) {
			while (iterator.hasNext()) {
				try {
					Object obj = iterator.next();
					ArrayList arrayList = element.getFromJsonArrays((String) obj);
					if (arrayList != null) {
						int size = arrayList.size();
						for (int i = 0; i < size; i++) {
							Object obj1 = arrayList.get(i);
							if (obj1 instanceof ElementVO) {
								ElementVO vo = (ElementVO) obj1;
								sb.append(vo.toString());
							}
						}
					}
				} catch (NoSuchElementException e) {

				}

			}
		}
		return sb.toString();
	}

	/**
	 * @return integer value of count of @link {ElementVO} children available in
	 *         the child list
	 */
	public int getCountOfChildren() {
		return ((childrenList == null) ? 0 : childrenList.size());
	}

	public ElementVO getChild(int i) {

		// An index at or past the end returns null. A negative index throws from ArrayList.get.
		return (childrenList != null && childrenList.size() > i) ? childrenList.get(i) : null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		// Throws ClassCastException if a non-String was stored with setValueObject, for example a
		// JSON number.
		return (String) value;
	}

	public Object getValueObject() {
		return value;
	}

	public void setValueObject(Object value) {
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Map<String, List<String>> getHttpResponseHeaders() {
		return httpResponseHeaders;
	}

	public void setHttpResponseHeaders(Map<String, List<String>> httpResponseHeaders) {
		this.httpResponseHeaders = httpResponseHeaders;
	}

	@SuppressWarnings("rawtypes")
	public HashMap getAttributes() {
		return attributes;
	}

	public void addAttributes(String key, String Value) {
		try {
			attributes.put(key, Value);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getAttributeByName(String key) {
		Object obj = attributes.get(key);
		// Missing or null attributes return "", never null.
		return (obj != null) ? (String) obj : "";
	}

	public void addAttribute(String key, Object Value) {
		try {
			attributes.put(key, Value);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Integer getIntegerAttributeByName(String key) {
		// Integer.MIN_VALUE when the attribute is missing or not a number
		try {
			// "12" gives 12. A missing attribute ("") and "abc" both give Integer.MIN_VALUE, never
			// null.
			return Integer.parseInt(getAttributeByName(key));
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}

	@SuppressWarnings("rawtypes")
	public Iterator getAvailableKeysFromJsonArray() {
		return jsonArrays.keySet().iterator();
	}

	@SuppressWarnings("rawtypes")
	public ArrayList getFromJsonArrays(String key) {
		return (ArrayList) jsonArrays.get(key);
	}

	@SuppressWarnings("rawtypes")
	public void addToJsonArrays(String key, ArrayList list) {
		jsonArrays.put(key, list);
	}

	@SuppressWarnings("rawtypes")
	public static ArrayList getNewListForJsonArray() {
		return new ArrayList();
	}

	public Object getFinalDataObject() {
		return finalDataObject;
	}

	public void setFinalDataObject(Object finalDataObject) {
		this.finalDataObject = finalDataObject;
	}
}
