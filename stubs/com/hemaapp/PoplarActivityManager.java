/*
 * Stand-in for the framework's activity list (com.hemaapp.PoplarActivityManager),
 * written from the app's callers: PoplarActivity adds itself in onCreate and leaves in onDestroy.
 */
package com.hemaapp;

import java.util.ArrayList;

import android.app.Activity;

public class PoplarActivityManager {
	private static final ArrayList<Activity> activities = new ArrayList<Activity>();

	private PoplarActivityManager() {
	}

	public static void add(Activity activity) {
		if (!activities.contains(activity))
			activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 最后打开且仍在运行的 Activity，没有时返回 null */
	public static Activity getLastActivity() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (!activity.isFinishing())
				return activity;
		}
		return null;
	}

	/** 关闭所有 Activity */
	public static void finishAll() {
		ArrayList<Activity> copy = new ArrayList<Activity>(activities);
		for (Activity activity : copy) {
			if (!activity.isFinishing())
				activity.finish();
		}
	}
}
