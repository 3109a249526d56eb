/*
 * Stand-in for the youth banner 1.4 image loader (com.youth.banner.loader.ImageLoader): the app
 * fills each banner page's ImageView from one element of the list given to Banner.setImages.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

	public abstract void displayImage(Context context, Object path, ImageView imageView);
}
