/*
 * Stand-in for Alibaba Baichuan's native-open fallback
 * (com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType).
 */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
	AlibcNativeFailModeJumpDOWNLOAD, AlibcNativeFailModeJumpH5
}
