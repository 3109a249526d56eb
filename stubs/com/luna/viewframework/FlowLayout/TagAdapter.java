/*
 * Stand-in for the view library's tag adapter (com.luna.viewframework.FlowLayout.TagAdapter),
 * written from the app's callers: it keeps the caller's list itself; notifyDataChanged rebuilds
 * the TagFlowLayout it is set on.
 */
package com.luna.viewframework.FlowLayout;

import java.util.List;

import android.view.View;

public abstract class TagAdapter<T> {
	private List<T> datas;
	private TagFlowLayout layout;

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	/** 每个标签的视图 */
	public abstract View getView(FlowLayout parent, int position, T t);

	/** 数据改变后刷新标签 */
	public void notifyDataChanged() {
		if (layout != null)
			layout.changeAdapter();
	}

	void setTagFlowLayout(TagFlowLayout layout) {
		this.layout = layout;
	}
}
