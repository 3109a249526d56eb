/*
 * Sets horizontal item offsets by adapter position in a cycle of three. Positions 1, 4, 7 and so
 * on get the given space on the left, positions 3, 6, 9 and so on get it on the right, and
 * positions 0, 2, 5, 8 and so on get none.
 */
package com.zenreria.app.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RiceMarketItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public RiceMarketItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
     if(parent.getChildPosition(view)%3==1){
            outRect.left=space;
        }else if(parent.getChildPosition(view)%3==2||parent.getChildPosition(view)==0){
            outRect.left=0;
            outRect.right=0;
        }else if(parent.getChildPosition(view)%3==0){
         outRect.right=space;
     }




    }
}
