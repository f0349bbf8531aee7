package com.zalnolor.baseproject.bean;

import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reply's data array parsed into beans of one class.
 */
@SuppressWarnings("unchecked")
public class ListBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<T> modelList;

    /**
     * jsonArray is the data array; each element becomes a clasz bean.
     */
    public ListBean(String jsonArray, Class<? extends BaseBean> clasz) throws JSONException {
        modelList = (ArrayList<T>) BaseBean.toModelList(jsonArray, clasz);
    }

    public ArrayList<T> getModelList() {
        return modelList;
    }
}
