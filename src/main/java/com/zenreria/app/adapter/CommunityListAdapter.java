/*
 * Fills a list of blog posts. Each row shows the post text, up to four banner images in a grid and
 * a horizontal strip of tags. Every bind builds a new ImageGridAdapter and a new
 * TagRecyclerAdapter for that row's post, so nested adapters never carry over between recycled
 * rows. Tapping an image opens ShowLargePicActivity with all of the post's banner URLs and the
 * tapped index. The cell height is worked out once, in the constructor, from the screen width.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenreria.app.MyRecyclerAdapter;
import com.zenreria.app.activity.ShowLargePicActivity;
import com.zenreria.app.model.BlogListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表的适配器
 */
public class CommunityListAdapter extends MyAdapter {
    /**
     * Cell height in pixels: the screen width minus PoplarUtil.dip2px of 25, split over four
     * columns. If those two values are 1080 and 75, integer division gives (1080 - 75) / 4 = 251.
     */
    private int imageHeight;
    private ArrayList<BlogListModel> listModels;


    public CommunityListAdapter(Context context, ArrayList<BlogListModel> listModels) {
        super(context);
        this.listModels = listModels;
        this.imageHeight = (PoplarUtil.getScreenWidth(context) - PoplarUtil.dip2px(context, 25.0)) / 4;
    }

    @Override
    public int getCount() {
        return listModels.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_community, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        // Held final so that the image click listener below reads this row's banners.
        final BlogListModel model = listModels.get(position);
        viewHolder.txtContent.setText(model.getContent());

        // The grid is hidden when the post has no banners, but it still gets an adapter, which
        // then has zero cells.
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(mContext, listModels.get(position).getBanner(), imageHeight);
        if (listModels.get(position).getBanner().size() > 0) {
            viewHolder.gridView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
        }
        viewHolder.gridView.setAdapter(imageGridAdapter);
        // The listener is replaced on each bind, so a recycled row always opens the banners of the
        // post it currently shows.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShowLargePicActivity.class);
                intent.putExtra("images", getImages(model.getBanner()));
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });

        // The tag strip gets a new adapter and a new horizontal LinearLayoutManager on every bind.
        TagRecyclerAdapter adapter = new TagRecyclerAdapter(mContext, model);
        viewHolder.recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Copies the banner URLs, in order, into an ArrayList, which the Intent accepts as a
     * Serializable extra. No banners gives an empty list.
     */
    private ArrayList<String> getImages(List<BlogListModel.BannerBean> banners) {
        ArrayList<String> strings = new ArrayList<>();
        for (BlogListModel.BannerBean bannerBean : banners) {
            strings.add(bannerBean.getUrl());
        }
        return strings;
    }

    private class ViewHolder {
        TextView txtContent;
        GridView gridView;
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            this.txtContent = view.findViewById(R.id.txtContent);
            this.gridView = view.findViewById(R.id.gridView);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }

    /**
     * 标签数据的适配器
     */
    public static class TagRecyclerAdapter extends MyRecyclerAdapter<TagViewHolder> {

        /**
         * Taken from the model once, at construction. Its length is the number of tags shown.
         */
        private String[] tags;

        public TagRecyclerAdapter(Context context, BlogListModel model) {
            super(context);
            this.tags = model.getTags();
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.textview_tag, parent, false);
            return new TagViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            holder.txtTag.setText(tags[position]);
        }

        @Override
        public int getItemCount() {
            return tags.length;
        }
    }

    /**
     * 标签viewholder
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTag;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTag = itemView.findViewById(R.id.txtTag);
        }
    }

    /**
     * 图片列表的适配器
     */
    public static class ImageGridAdapter extends MyAdapter {

        private List<BlogListModel.BannerBean> bannerBeans;
        private int imageHeight;

        public ImageGridAdapter(Context context, List<BlogListModel.BannerBean> bannerBeans, int imageHeight) {
            super(context);
            this.bannerBeans = bannerBeans;
            this.imageHeight = imageHeight;
        }

        @Override
        public int getCount() {
            // Caps the grid at four cells. Extra banners are not drawn here, though they are still
            // sent to the large picture screen.
            return bannerBeans.size() <= 4 ? bannerBeans.size() : 4;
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
            // Inflates a new cell on every call and ignores convertView, so each image view has
            // its height set before the image is loaded into it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, null, false);
            ImageView imageView = view.findViewById(R.id.imageView);
            // All cells take the height computed by CommunityListAdapter, so every cell in a row's
            // grid is the same height.
            imageView.getLayoutParams().height = imageHeight;
            getImageWorker().loadImageBitmapFromPath(bannerBeans.get(position).getUrl(), imageView);
            return view;
        }
    }

}
