/*
 * Stand-in for Alibaba Baichuan's open mode (com.alibaba.baichuan.android.trade.model.OpenType).
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
	Auto, Native
}
