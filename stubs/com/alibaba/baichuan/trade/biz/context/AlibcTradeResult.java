/*
 * Stand-in for Alibaba Baichuan's trade result (com.alibaba.baichuan.trade.biz.context.AlibcTradeResult).
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
