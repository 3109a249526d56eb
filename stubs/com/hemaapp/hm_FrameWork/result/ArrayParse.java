/*
 * Stand-in for the hm_FrameWork list result (com.hemaapp.hm_FrameWork.result.ArrayParse),
 * written from the app's callers: the objects of "infor" built with the model's (JSONObject) constructor.
 * An object becomes a one-element list, an array one element per entry, an absent "infor" an empty list.
 */
package com.hemaapp.hm_FrameWork.result;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.hemaapp.hm_FrameWork.exception.DataParseException;

public class ArrayParse<T> extends BaseResult {
	private static final long serialVersionUID = 1L;

	private ArrayList<T> objects = new ArrayList<T>();

	public ArrayParse(JSONObject json, Class<T> modelClass) throws DataParseException {
		super(json);
		Object infor = json.isNull("infor") ? null : json.opt("infor");
		if (infor == null)
			return;
		try {
			Constructor<T> constructor = modelClass.getConstructor(JSONObject.class);
			if (infor instanceof JSONArray) {
				JSONArray array = (JSONArray) infor;
				for (int i = 0; i < array.length(); i++)
					objects.add(constructor.newInstance(array.getJSONObject(i)));
			} else if (infor instanceof JSONObject) {
				objects.add(constructor.newInstance((JSONObject) infor));
			} else {
				throw new DataParseException(new IllegalArgumentException("infor: " + infor));
			}
		} catch (DataParseException e) {
			throw e;
		} catch (Exception e) {
			throw new DataParseException(e);
		}
	}

	/** 解析出的对象，不为 null */
	public ArrayList<T> getObjects() {
		return objects;
	}
}
