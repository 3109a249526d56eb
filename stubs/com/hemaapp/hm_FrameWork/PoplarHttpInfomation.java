/*
 * Stand-in for the hm_FrameWork request description (com.hemaapp.hm_FrameWork.PoplarHttpInfomation),
 * written from the app's callers: MyHttpInformation implements it.
 */
package com.hemaapp.hm_FrameWork;

public interface PoplarHttpInfomation {
	/** 接口编号 */
	int getId();

	/** 完整的请求地址 */
	String getUrlPath();

	/** 接口说明 */
	String getDescription();

	/** 是否根路径 */
	boolean isRootPath();
}
