/*
 * Holds the text and image URL list for a new post, as a plain holder with no JSON parsing.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.List;

/**
 * 添加帖子提交modle
 */
public class PostBean {
    private String mContent;
    private List<String> mImgUrlList;
    
    public PostBean() {
    
    }
    
    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getImgUrlList.
     */
    public PostBean(String mContent, List<String> mImgUrlList) {
        this.mContent = mContent;
        this.mImgUrlList = mImgUrlList;
    }
    
    public String getContent() {
        return mContent;
    }
    
    public List<String> getImgUrlList() {
        return mImgUrlList;
    }
    
    public void setContent(String mContent) {
        this.mContent = mContent;
    }
    
    public void setImgUrlList(List<String> mImgUrlList) {
        this.mImgUrlList = mImgUrlList;
    }
}
