/*
 * Stand-in for the view library's tag layout (com.luna.viewframework.FlowLayout.TagFlowLayout),
 * written from the app's callers: a FlowLayout whose children are the views of a TagAdapter.
 */
package com.luna.viewframework.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
	private TagAdapter<?> adapter;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(TagAdapter<?> adapter) {
		if (this.adapter != null)
			this.adapter.setTagFlowLayout(null);
		this.adapter = adapter;
		if (adapter != null)
			adapter.setTagFlowLayout(this);
		changeAdapter();
	}

	void changeAdapter() {
		removeAllViews();
		if (adapter != null)
			addTags(adapter);
	}

	private <T> void addTags(TagAdapter<T> adapter) {
		for (int i = 0; i < adapter.getCount(); i++)
			addView(adapter.getView(this, i, adapter.getItem(i)));
	}
}
