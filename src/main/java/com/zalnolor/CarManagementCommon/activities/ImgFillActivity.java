/*
 * Lists stored images grouped by the entries of TApplication.DataList. init turns each entry into
 * a PostBean that pairs the entry text with every URL in TApplication.ImagList containing it, then
 * shows the beans in a vertical RecyclerView through PostAdapter.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.PostAdapter;
import com.zalnolor.CarManagementCommon.bean.PostBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ImgFillActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    private RecyclerView mRvPostLister;
    private PostAdapter mPostAdapter;
    private List<String> imgUrls;
    private List<PostBean> mPostList;

    @Override
    protected void init() {
        toolbar.setMainTitle("历史图像");
        toolbar.setMainLeftArrow(toolbar,ImgFillActivity.this);
        mRvPostLister.setLayoutManager(new LinearLayoutManager(this));
        mPostList = new ArrayList<>();
        for (int i = 0;i<TApplication.DataList.size();i++){
            // A new list for each entry keeps each PostBean's URLs separate; an entry with no
            // matching URL still gets a bean with an empty list.
            imgUrls = new ArrayList<>();
            // Dashes become slashes before matching, so an entry a-b selects URLs that contain
            // a/b, such as .../a/b/1.jpg; a URL matching several entries appears in each of their
            // groups.
            String s = TApplication.DataList.get(i).replace("-","/");
            for (int y = 0; y<TApplication.ImagList.size();y++){
                if (TApplication.ImagList.get(y).contains(s)){
                    imgUrls.add(TApplication.ImagList.get(y).toString());
                }
            }
            PostBean postBean = new PostBean(TApplication.DataList.get(i).toString(), imgUrls);
            mPostList.add(postBean);
        }
        mPostAdapter = new PostAdapter(this,mPostList,1);
        mRvPostLister.setAdapter(mPostAdapter);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_img_fill_toolbar);
        mRvPostLister = (RecyclerView) findViewById(R.id.activity_img_fill_post_list);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_img_fill;
    }
}
