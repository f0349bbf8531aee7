/*
 * Shows one image in a zoomable PhotoView. init sets the toolbar title and back arrow, reads the
 * image URL from the intent extras and has Picasso load it into the view.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.squareup.picasso.Picasso;

/**
 * 查看图片视图
 */
public class ExaminePictureActivity extends BaseFragmentActivity{
    private CustomToolbar toolbar;
    private PhotoView imageView;
    private String img_url;
    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_examine_picture_toolbar);
        imageView = (PhotoView) findViewById(R.id.activity_examine_picture_img);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_examine_picture;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("查看图像");
        toolbar.setMainLeftArrow(toolbar, this);
        Bundle  bundle = getIntent().getExtras();
        // The extras must be present, and the key PostAdapter_Img_Url supplies the URL, which goes
        // straight to Picasso; Picasso fetches it asynchronously and draws it into imageView when
        // ready.
        img_url = bundle.getString("PostAdapter_Img_Url");
        Picasso.with(this).load(img_url).into(imageView);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }
}
