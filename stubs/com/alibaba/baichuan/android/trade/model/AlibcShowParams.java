/*
 * Stand-in for Alibaba Baichuan's page-show options
 * (com.alibaba.baichuan.android.trade.model.AlibcShowParams): how AlibcTrade should open a page.
 */
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

/**
 * The settings are only stored here and have no getters, unlike Baichuan's class, which offers
 * getters for them.
 */
public class AlibcShowParams {

	private OpenType openType;
	private String backUrl;
	private AlibcFailModeType nativeOpenFailedMode;
	private String clientType;

	public AlibcShowParams(OpenType openType) {
		this.openType = openType;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public void setNativeOpenFailedMode(AlibcFailModeType nativeOpenFailedMode) {
		this.nativeOpenFailedMode = nativeOpenFailedMode;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
}
