/*
 * Stand-in for the youth banner 1.4 click listener (com.youth.banner.listener.OnBannerListener).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

	/** position：被点击图片在 setImages 列表中的位置，从 0 开始 */
	void OnBannerClick(int position);
}
