/*
 * Represents one node of a named region tree. Each node keeps a name and a list of child nodes,
 * parsed recursively from a nested children array.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;
import com.hemaapp.hm_FrameWork.exception.DataParseException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityChildren extends PoplarObject implements Serializable{
	private static final long serialVersionUID = 1L;

	private String name;
	private ArrayList<CityChildren> children=new ArrayList<CityChildren>();
    
    public CityChildren(String code, String type, String name,
			ArrayList<CityChildren> children) {
		super();
		this.name = name;
		this.children = children;
	}

	/**
	 * A null object leaves name null and keeps the empty list from the field initializer.
	 * Recursion goes as deep as the JSON nesting, and a parse failure at any depth propagates out
	 * of the outermost call as DataParseException.
	 */
	public CityChildren(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				name = get(jsonObject, "name");
				// A node with no children key, or whose children value is JSON null, keeps the
				// empty list rather than null.
				if (!jsonObject.isNull("children")
						&& !isNull(jsonObject.getString("children"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("children");
					int length = jsonArray.length();
					children = new ArrayList<CityChildren>();
					for (int i = 0; i < length; i++) {
						children.add(new CityChildren(jsonArray
								.getJSONObject(i)));
					}
				}
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CityChildren> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<CityChildren> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		// Concatenating with an empty string prints "null" for a missing name instead of throwing.
		return ""+name;
	}

}
