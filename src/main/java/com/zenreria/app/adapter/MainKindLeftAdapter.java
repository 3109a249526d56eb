/*
 * Shows the top-level promotion goods categories as a single-selection list and hands the children
 * of a tapped category to a listener. The category list is read from the application's system init
 * info when the adapter is created. selectPosition marks which row gets the highlighted
 * background. A tap updates selectPosition, rebinds all rows through notifyDataSetChanged, then
 * passes that category's children to the listener.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.MyApplication;
import com.zenreria.app.MyRecyclerAdapter;
import com.zenreria.app.model.PromotionGoodsTypeModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;
import java.util.List;

public class MainKindLeftAdapter extends MyRecyclerAdapter<MainKindLeftAdapter.MainKindLeftHolder> {

    public interface MainKindLeftListener {
        void clickItem(ArrayList<PromotionGoodsTypeModel.ChildrenBean> childrenBeans);
    }

    /**
     * The field initializer runs before the constructor body, so the application's init info must
     * already be available when the adapter is built.
     */
    private List<PromotionGoodsTypeModel> typeModels = MyApplication.getInstance().getSysInitInfo().getPromotionGoodsTypeItems();
    /**
     * The first category is highlighted until a tap changes the selection.
     */
    private int selectPosition = 0;

    private MainKindLeftListener mainKindLeftListener;

    public MainKindLeftAdapter(Context context, MainKindLeftListener mainKindLeftListener) {
        super(context);
        this.mainKindLeftListener = mainKindLeftListener;
    }

    @NonNull
    @Override
    public MainKindLeftHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_type, viewGroup, false);
        return new MainKindLeftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainKindLeftHolder mainKindLeftHolder, int i) {
        PromotionGoodsTypeModel promotionGoodsTypeModel = typeModels.get(i);
        mainKindLeftHolder.textView.setText(promotionGoodsTypeModel.getName());
        // Both branches set a background, so a recycled row never keeps the highlight of the
        // position it showed before.
        if (i == selectPosition) {
            mainKindLeftHolder.textView.setBackgroundResource(R.drawable.bg_yellow_radius_15dp);
        } else {
            mainKindLeftHolder.textView.setBackgroundColor(Color.WHITE);
        }
        // The bound position goes in the tag, and the click handler reads it back at tap time.
        mainKindLeftHolder.layoutFather.setTag(R.id.TAG, i);
        mainKindLeftHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectIndex = (int) view.getTag(R.id.TAG);
                selectPosition = selectIndex;
                // A full refresh rebinds every row, which clears the old highlight and draws the
                // new one.
                notifyDataSetChanged();
                // The tapped category's children are passed on; for example, tapping row 2 passes
                // typeModels.get(2).getChildren().
                mainKindLeftListener.clickItem(typeModels.get(selectIndex).getChildren());
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeModels.size();
    }

    public static class MainKindLeftHolder extends RecyclerView.ViewHolder {

        private View layoutFather;
        private TextView textView;

        public MainKindLeftHolder(@NonNull View itemView) {
            super(itemView);
            layoutFather = itemView.findViewById(R.id.layoutFather);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
