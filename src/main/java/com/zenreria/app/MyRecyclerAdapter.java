/*
 * Base RecyclerView adapter that gives every subclass an ImageWorker built from the application
 * context rather than the context passed in.
 */
package com.zenreria.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hemaapp.hm_FrameWork.image.ImageWorker;

public abstract class MyRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ImageWorker imageWorker;

    public MyRecyclerAdapter(Context context) {
        imageWorker = new ImageWorker(context.getApplicationContext());
    }
}
