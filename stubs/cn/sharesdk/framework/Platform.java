/*
 * Stand-in for ShareSDK's platform base class (cn.sharesdk.framework.Platform); the stand-in
 * OnekeyShare hands one to PlatformActionListener.
 */
package cn.sharesdk.framework;

public abstract class Platform {

	/** action 值：分享 */
	public static final int ACTION_SHARE = 9;
}
