/*
 * Shows the subcategories of one category as image-and-name cells and opens the category goods
 * list screen for a tapped subcategory. The image height is computed once in the constructor from
 * the screen width and applied to every cell on bind, so all cells share it. Each cell stores its
 * child bean in its tag. The click handler builds the intent from that bean, with its name, its id
 * and a fixed key type.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyRecyclerAdapter;
import com.zenreria.app.activity.MainKindListActivity;
import com.zenreria.app.model.PromotionGoodsTypeModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class MainKindRightAdapter extends MyRecyclerAdapter<MainKindRightAdapter.MainKindRightHolder> {

    /**
     * Kept by reference, and no setter replaces it, so showing other children means changing this
     * list and notifying the adapter, or building a new adapter.
     */
    private ArrayList<PromotionGoodsTypeModel.ChildrenBean> typeChildrenModels;
    private int imageHeight;

    public MainKindRightAdapter(Context context, ArrayList<PromotionGoodsTypeModel.ChildrenBean> typeChildrenModels) {
        super(context);
        this.typeChildrenModels = typeChildrenModels;
        // For example, on a 1080px screen at density 3, 1080 * 55 / 75 = 792, minus 40dp (120px)
        // gives 672, and dividing by 3 gives 224px. Multiplying before dividing keeps integer
        // truncation small.
        imageHeight = (PoplarUtil.getScreenWidth(context) * 55 / 75 - PoplarUtil.dip2px(context, 40)) / 3;
    }

    @NonNull
    @Override
    public MainKindRightHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_text, viewGroup, false);
        return new MainKindRightHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainKindRightHolder mainKindRightHolder, int i) {
        PromotionGoodsTypeModel.ChildrenBean childrenBean = typeChildrenModels.get(i);
        mainKindRightHolder.textView.setText(childrenBean.getName());
        // The same height is applied on every bind, so recycled cells all share it.
        mainKindRightHolder.imageView.getLayoutParams().height = imageHeight;
        // imageWorker is inherited from the base adapter, and the default mipmap is passed as the
        // fallback image.
        imageWorker.loadImageBitmapFromUrl(childrenBean.getCover(), R.mipmap.icon_default, mainKindRightHolder.imageView);

        // The bean goes in the tag so the handler reads whatever subcategory the cell currently
        // shows.
        mainKindRightHolder.layoutFather.setTag(R.id.TAG, childrenBean);
        mainKindRightHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromotionGoodsTypeModel.ChildrenBean model =(PromotionGoodsTypeModel.ChildrenBean) view.getTag(R.id.TAG);
                Intent intent = new Intent(view.getContext(), MainKindListActivity.class);
                intent.putExtra("title", model.getName());
                // The id is sent as a string under "keyid", and "keytype" is the same fixed "3"
                // for every subcategory.
                intent.putExtra("keyid", String.valueOf(model.getId()));
                intent.putExtra("keytype", "3");
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeChildrenModels.size();
    }

    public static class MainKindRightHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;
        private View layoutFather;

        public MainKindRightHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            layoutFather = itemView.findViewById(R.id.layoutFather);
        }
    }
}
