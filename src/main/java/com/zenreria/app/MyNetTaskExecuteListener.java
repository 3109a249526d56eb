/*
 * Abstract base for network task callbacks that only forwards the Context to the framework
 * listener.
 */
package com.zenreria.app;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTaskExecuteListener;

public abstract class MyNetTaskExecuteListener extends
		BaseNetTaskExecuteListener {
	public MyNetTaskExecuteListener(Context mContext) {
		super(mContext);
	}


}
