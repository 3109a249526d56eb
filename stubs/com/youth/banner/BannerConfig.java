/*
 * Stand-in for the youth banner 1.4 settings (com.youth.banner.BannerConfig): the style and
 * indicator gravity values the app passes to Banner as plain numbers.
 */
package com.youth.banner;

public class BannerConfig {

	/** 圆点指示器 */
	public static final int CIRCLE_INDICATOR = 1;
	/** 指示器居中 */
	public static final int CENTER = 6;
	/** 指示器居右 */
	public static final int RIGHT = 7;
}
