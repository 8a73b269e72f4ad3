/*
 * Supplies PhotoListActivity with PhotoOrder entries built in memory rather than fetched.
 * getPhotoOrderList builds the list through getPhotoList and passes it straight to showListView
 * with no callback or error path.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;

import com.prironor.tms.main.lzblt.entity.PhotoOrder;
import com.prironor.tms.main.lzblt.ui.activity.main.PhotoListActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoListPresenter {

    private final String BASE_URL = "";
    private final String TAG = PhotoListPresenter.class.getName();

    private PhotoListActivity mActivity;
    private Context mContext;

    public PhotoListPresenter(PhotoListActivity activity) {
        mActivity = activity;
        mContext = mActivity.getContext();
    }

    public void getPhotoOrderList(){

        List<PhotoOrder> orders = getPhotoList();

        mActivity.showListView(orders);


    }

    private List<PhotoOrder> getPhotoList(){

        List<PhotoOrder> orderList = new ArrayList<>();

        // Builds exactly ten entries. Their time strings differ only in the last character, which
        // is the loop index 0 to 9.
        for (int i = 0 ; i < 10 ; i++){
            PhotoOrder photoOrder = new PhotoOrder();
            photoOrder.time = "2017-02-24 10:10:1" + i;
            photoOrder.event = "操作记录";
            List<String> strings = new ArrayList<>();
            strings.add("http://g.hiphotos.baidu.com/image/pic/item/241f95cad1c8a786ffd8fd0f6509c93d71cf50c4.jpg");
            strings.add("http://d.hiphotos.baidu.com/image/pic/item/b3b7d0a20cf431ad108be3244936acaf2edd9856.jpg");
            strings.add("http://c.hiphotos.baidu.com/image/pic/item/cb8065380cd791234d5d2f75af345982b2b78076.jpg");
            strings.add("http://c.hiphotos.baidu.com/image/pic/item/9a504fc2d5628535cfcfbd2093ef76c6a7ef6387.jpg");
            // Every entry starts with the same four image addresses, each in its own new list.
            photoOrder.imageUrlList = strings;
            // Integer division makes i / 2 zero only for i = 0 and 1. The first two entries
            // therefore end with an empty image list, and the other eight keep four images.
            if(i / 2 == 0) photoOrder.imageUrlList = new ArrayList<>();

            orderList.add(photoOrder);
        }

        return orderList;

    }

}
