/*
 * Stand-in for Alibaba Baichuan's affiliate (taoke) parameters
 * (com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams).
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

	private String pid;
	private String unionId;
	private String subPid;
	private String adzoneid;

	public AlibcTaokeParams(String pid, String unionId, String subPid) {
		this.pid = pid;
		this.unionId = unionId;
		this.subPid = subPid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setAdzoneid(String adzoneid) {
		this.adzoneid = adzoneid;
	}
}
