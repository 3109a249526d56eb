/*
 * Shows a rice-market list in a RecyclerView: a header row at position 0, then one row per item of
 * mainModels. The header holds a GridView fed by the nested TopGridAdapter over topModels,
 * exchange-order counts read from the app's current user, and links to other screens. Both lists
 * are held by reference, so changes the caller makes to them appear after the next notify. The
 * header's grid adapter is created along with the header holder and is reachable through
 * getGridAdapter. Tapping a grid cell, a row or the header controls starts another activity,
 * passing either a model or an id.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyRecyclerAdapter;
import com.zenreria.app.activity.CheckOrderActivity;
import com.zenreria.app.activity.MyPriceOrderActivity;
import com.zenreria.app.activity.RiceMarketDetailActivity;
import com.zenreria.app.activity.ServicesActivity;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.miooo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RiceMarketAdapter extends MyRecyclerAdapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_ITEM = 1;
    /**
     * Side length in pixels of each row image, fixed once in the constructor.
     */
    private int imageWidth = 0;
    private ArrayList<GoodsListModel> topModels;//头部网格显示的model
    private ArrayList<GoodsListModel> mainModels;//中部列表的model
    private TopGridAdapter gridAdapter;

    /**
     * Pattern "0" prints a numeric price with no decimals, rounding half-even: 12.6 gives "13",
     * 12.5 gives "12", 13.5 gives "14".
     */
    private DecimalFormat df = new DecimalFormat("0");

    public RiceMarketAdapter(Context context, ArrayList<GoodsListModel> topModels, ArrayList<GoodsListModel> mainModels) {
        super(context);
        this.topModels = topModels;
        this.mainModels = mainModels;
        // Example: on a 1080-pixel-wide screen where dip2px(20) returns 60 and dip2px(15) returns
        // 45, (1080 - 60) / 3 - 45 = 295, so every row image is 295 × 295.
        imageWidth = ((PoplarUtil.getScreenWidth(context) - PoplarUtil.dip2px(context, 20)) / 3) -
                PoplarUtil.dip2px(context, 15);
    }

    /**
     * Caches the header's views. Its "watch more" click needs no adapter state, so it is wired
     * here once per holder and opens ServicesActivity.
     */
    public static class RiceViewHeaderHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private GridView gridView;
        private TextView txtWatchMore;
        private TextView txtPreSend;
        private TextView txtPreReceive;
        private TextView txtCompleted;

        public RiceViewHeaderHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridView);
            txtPreSend = itemView.findViewById(R.id.txtPreSend);
            txtPreReceive = itemView.findViewById(R.id.txtPreReceive);
            txtCompleted = itemView.findViewById(R.id.txtCompleted);
            txtWatchMore = itemView.findViewById(R.id.txtWatchMore);
            txtWatchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context ctx = v.getContext();
                    Intent intent = new Intent(ctx, ServicesActivity.class);
                    ctx.startActivity(intent);
                }
            });
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    /**
     * Caches the views of one row. TopGridAdapter reuses this holder for its grid cells, which
     * come from the same layout.
     */
    public static class RiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View layoutFather;
        private TextView txtName;
        private TextView txtRice;

        public RiceViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            layoutFather = itemView.findViewById(R.id.layoutFather);
            txtName = itemView.findViewById(R.id.txtName);
            txtRice = itemView.findViewById(R.id.txtRice);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View holderView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.headr_rice_market, parent, false);
                final RiceViewHeaderHolder holder = new RiceViewHeaderHolder(holderView);
                gridAdapter = new TopGridAdapter(parent.getContext(), topModels);
                holder.gridView.setAdapter(gridAdapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Context ctx = view.getContext();
                        Intent intent = new Intent(ctx, CheckOrderActivity.class);
                        // The grid's count comes from topModels.size(), so the clicked position
                        // indexes topModels directly.
                        intent.putExtra("model", topModels.get(position));
                        view.getContext().startActivity(intent);
                    }
                });
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context ctx = v.getContext();
                        Intent intent = new Intent(ctx, MyPriceOrderActivity.class);
                        v.getContext().startActivity(intent);
                    }
                });
                return holder;
            case VIEW_TYPE_ITEM:
                holderView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.griditem_rice, parent, false);
                RiceViewHolder viewHolder = new RiceViewHolder(holderView);
                // The row image is forced square at imageWidth by changing the inflated layout
                // params before the first layout pass.
                viewHolder.imageView.getLayoutParams().width = imageWidth;
                viewHolder.imageView.getLayoutParams().height = imageWidth;
                return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType chooses the branch, so position 0 always binds the header and every
        // other position binds a row.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                RiceViewHeaderHolder viewHolder = (RiceViewHeaderHolder) holder;
                TopGridAdapter adapter = (TopGridAdapter) viewHolder.gridView.getAdapter();
                // Redraws the grid so that any changes to the shared topModels list appear each
                // time the header is bound again.
                if (adapter != null) adapter.notifyDataSetChanged();
                UserGetModel user = MyApplication.getInstance().getUserGetModel();
                //显示头部兑换订单数量信息
                if (user != null) {
                    viewHolder.txtCompleted.setText(String.valueOf(user.getExchangeOrderCompleteCount()));
                    viewHolder.txtPreSend.setText(String.valueOf(user.getExchangeOrderPreSendCount()));
                    viewHolder.txtPreReceive.setText(String.valueOf(user.getExchangeOrderPreReceiveCount()));
                }
                break;
            case VIEW_TYPE_ITEM:
                RiceViewHolder itemHolder = (RiceViewHolder) holder;
                // The listener reads the goods id from the view's tag when it is clicked, not from
                // position, so a recycled row opens the goods it was last bound to.
                itemHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context ctx = v.getContext();
                        Intent intent = new Intent(ctx, RiceMarketDetailActivity.class);
                        //TAG中保存的是商品id
                        int id = (Integer) v.getTag(R.id.TAG);
                        intent.putExtra("id", id);
                        v.getContext().startActivity(intent);
                    }
                });
                // The header takes position 0, so rows are shifted down by one: with three models
                // the positions are 1 to 3 and the indices 0 to 2. The range check means a
                // position without a model is left unbound.
                int index = position - 1;
                if (index >= 0 && index < mainModels.size()) {
                    GoodsListModel model = mainModels.get(index);
                    imageWorker.loadImageBitmapFromUrl(model.getCover(), R.mipmap.icon_default, itemHolder.imageView);
                    itemHolder.txtName.setText(model.getName());
                    itemHolder.txtRice.setText(df.format(model.getPrice()));
                    // Sets the id that the click listener above reads back.
                    itemHolder.layoutFather.setTag(R.id.TAG, model.getId());
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, which is present even when mainModels is empty.
        return mainModels.size() + 1;
    }

    /**
     * Fills the header's GridView with one cell per topModels entry, each with a square image, a
     * name and a price rounded to a whole number.
     */
    public static class TopGridAdapter extends MyAdapter {
        private ArrayList<GoodsListModel> topModels;
        private int imageWidthCount4 = 0;
        private DecimalFormat df = new DecimalFormat("0");

        public TopGridAdapter(Context context, ArrayList<GoodsListModel> topModels) {
            super(context);
            this.topModels = topModels;
            // Same formula as the outer adapter, but across four columns with a 5 dp margin: on
            // 1080 pixels with dip2px(20)=60 and dip2px(5)=15, (1080 - 60) / 4 - 15 = 240.
            imageWidthCount4 = ((PoplarUtil.getScreenWidth(context) - PoplarUtil.dip2px(context, 20)) / 4) -
                    PoplarUtil.dip2px(context, 5);
        }

        @Override
        public int getCount() {
            return topModels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_rice, null, false);
            }
            // A holder is built on every call, even for a recycled view, so its views are looked
            // up again each time.
            RiceViewHolder holder = new RiceViewHolder(convertView);
            holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width = imageWidthCount4;
            GoodsListModel model = topModels.get(position);
            getImageWorker().loadImageBitmapFromPath(model.getCover(), holder.imageView);
            holder.txtName.setText(model.getName());
            holder.txtRice.setText(String.valueOf(df.format(model.getPrice())));
            return convertView;
        }
    }

    /**
     * Null until onCreateViewHolder has built a header holder.
     */
    public TopGridAdapter getGridAdapter() {
        return gridAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_ITEM;
        // Only position 0 is the header; every other position is an item row.
        switch (position) {
            case 0:
                viewType = VIEW_TYPE_HEADER;
                break;
        }
        return viewType;
    }
}
