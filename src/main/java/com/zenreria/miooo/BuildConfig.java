package com.zenreria.miooo;

/**
 * Written by hand: there is no Gradle build to generate it. Only the field the code reads.
 */
public final class BuildConfig {
	// 引导页图片(assets)
	public static final String[] WELCOME_IMAGES = new String[]{
			"welcome/welcome1.png", "welcome/welcome2.png", "welcome/welcome3.png"};
}
