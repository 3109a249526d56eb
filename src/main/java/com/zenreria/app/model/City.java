/*
 * Wraps the top level of a city list: each element of a JSON array becomes a CityChildren, which
 * parses its own nested children recursively.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;
import com.hemaapp.hm_FrameWork.exception.DataParseException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class City extends PoplarObject implements Serializable {

	private static final long serialVersionUID = 1265819772736012294L;

	private ArrayList<CityChildren> children = new ArrayList<CityChildren>();

	public City(ArrayList<CityChildren> children) {
		super();
		this.children = children;
	}

	/**
	 * Any JSONException, including one from an element that is not an object, is rethrown as
	 * DataParseException, so construction fails as a whole.
	 */
	public City(JSONArray jsonArray) throws DataParseException {
		try {
			int length = jsonArray.length();
			children = new ArrayList<CityChildren>();
			for (int i = 0; i < length; i++) {
				children.add(new CityChildren(jsonArray.getJSONObject(i)));
			}
			// Logs only the top-level names, because CityChildren.toString prints just its name,
			// for example City [children=[A, B]].
			log_i(toString());
		} catch (JSONException e) {
			throw new DataParseException(e);
		}
	}

	public ArrayList<CityChildren> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<CityChildren> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return "City [children=" + children + "]";
	}

}
