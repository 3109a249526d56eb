/*
 * Stand-in for the hm_FrameWork request (com.hemaapp.hm_FrameWork.net.BaseNetTask),
 * written from the app's callers: an endpoint, its parameters and the model class of its answer.
 */
package com.hemaapp.hm_FrameWork.net;

import java.util.HashMap;

import com.hemaapp.hm_FrameWork.PoplarHttpInfomation;

public class BaseNetTask {
	private PoplarHttpInfomation information;
	private HashMap<String, String> params;
	private Class<?> modelClass;

	/**
	 * @param information 接口
	 * @param params      参数
	 * @param modelClass  返回对象的类型（有 JSONObject 构造方法）；null 表示只要 BaseResult
	 */
	public BaseNetTask(PoplarHttpInfomation information, HashMap<String, String> params, Class<?> modelClass) {
		this.information = information;
		this.params = params == null ? new HashMap<String, String>() : params;
		this.modelClass = modelClass;
	}

	public PoplarHttpInfomation getHttpInformation() {
		return information;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public Class<?> getModelClass() {
		return modelClass;
	}

	@Override
	public String toString() {
		return "BaseNetTask [" + (information == null ? null : information.getDescription()) + ", params=" + params + "]";
	}
}
