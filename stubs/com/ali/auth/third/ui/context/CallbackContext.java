/*
 * Stand-in for the Alibaba auth result relay (com.ali.auth.third.ui.context.CallbackContext).
 * The stand-in login (AlibcLogin) opens no screen, so no activity result is ever its own:
 * onActivityResult takes none and answers false.
 */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
