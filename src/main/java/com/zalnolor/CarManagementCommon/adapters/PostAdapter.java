/*
 * Binds a list of posts, each with text and image URLs, into RecyclerView rows using one of two
 * item layouts chosen by the style value passed to the constructor. Each view holder connects a
 * nine-grid image view to a Picasso-based image adapter. Tapping an image opens
 * ExaminePictureActivity with that image's URL. The adapter keeps the caller's list object rather
 * than a copy, so later edits to that list appear only after a notify call.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ExaminePictureActivity;
import com.zalnolor.CarManagementCommon.bean.PostBean;
import com.zalnolor.baseproject.util.IntentUtil;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * RecyclerView 适配器
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    /**
     * 数据
     */
    private List<PostBean> mPostList;

    /**
     * 加载XML管理器
     */
    private LayoutInflater mInflater;

    /**
     * 显示样式
     */
    private int mShowStyle;

    /**
     * The third argument becomes the display style: 1 selects the fill layout and any other value
     * selects the grid layout. postList must not be null, because getItemCount dereferences it.
     */
    public PostAdapter(Context context, List<PostBean> postList, int itemDecoration) {
        mPostList = postList;
        mInflater = LayoutInflater.from(context);
        mShowStyle = itemDecoration;
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so it always matches that list's
        // current size.
        return mPostList.size();
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        holder.bind(mPostList.get(position));
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row in one adapter uses the same layout, fixed when the
        // adapter is constructed.
        if(mShowStyle == 1){
            return new PostViewHolder(mInflater.inflate(R.layout.item_post_fill_style, parent, false));
        }else{
            return new PostViewHolder(mInflater.inflate(R.layout.item_post_grid_style, parent, false));
        }
    }

    /**
     * ViewHolder
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvContent;

        private NineGridImageView<String> mNglContent;

        /**
         * Each holder gets its own image adapter; onDisplayImage loads every URL through Picasso
         * and shows the placeholder icon until the image arrives.
         */
        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                Picasso.with(context).load(s).placeholder(R.mipmap.icon_placeholder).into(imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };

        public PostViewHolder(View itemView) {
            super(itemView);

            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mNglContent = (NineGridImageView) itemView.findViewById(R.id.ngl_images);
            mNglContent.setMaxSize(0);
            mNglContent.setAdapter(mAdapter);
            // The click passes the tapped image's URL under the key "PostAdapter_Img_Url", and the
            // receiving activity must read that same key to find it.
            mNglContent.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    Log.d("onItemImageClick", list.get(index));
                    Bundle mBundle = new Bundle();
                    mBundle.putString("PostAdapter_Img_Url", list.get(index));
                    IntentUtil.startActivity(context,ExaminePictureActivity.class,mBundle);
                }
            });
        }

        /**
         * Images are set before text each time a row is recycled, so old images from a previous
         * post are replaced. The logged heights come from the last layout pass and are 0 before
         * the view is first measured.
         */
        public void bind(PostBean post) {
            mNglContent.setImagesData(post.getImgUrlList());
            mTvContent.setText(post.getContent());

            Log.d("jaeger", "九宫格高度: " + mNglContent.getMeasuredHeight());
            Log.d("jaeger", "item 高度: " + itemView.getMeasuredHeight());
        }
    }
}
