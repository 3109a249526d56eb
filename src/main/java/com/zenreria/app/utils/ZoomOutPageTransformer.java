/*
 * Scales ViewPager pages between 0.85 and 1.0 by their position. Pages within range are also
 * shifted about two pixels toward the centre, and pages past position 1 stay at the minimum scale.
 */
package com.zenreria.app.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;//最小拉伸值
    private static final float MAX_SCALE = 1.0f;//最大拉伸值

    public void transformPage(View view, float position) {
        //当position>1时，表示当前view 被滑出了屏幕
        if (position <= 1) {
            // The scale falls linearly with distance from the centre: position 0.5 gives 0.15 *
            // 0.5 + 0.85 = 0.925. Positions below -1 are not clamped, so -2 gives 0.7.
            float scale = (MAX_SCALE-MIN_SCALE )* (1 - Math.abs(position))+ MIN_SCALE;
            view.setScaleX(scale);
            if (position > 0) {
                view.setTranslationX(- scale*2);
            } else if (position < 0) {
                view.setTranslationX(scale*2);
            }
            view.setScaleY(scale);

        }else { // 当position>1 始终最小值
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
