/*
 * Shows the photos held in the shared Bimp.tempSelectBitmap list as full-screen, zoomable pages in
 * a swipeable pager. onCreate finds the views, wires the listeners, turns each bitmap into a
 * PhotoView and only then builds the adapter, because the adapter fixes its page count when it is
 * created. The page listener records the current page in mSelectIndex, and the return text closes
 * the screen.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.define.PhotoView;
import com.prironor.tms.main.lzblt.common.define.ViewPagerFixed;
import com.prironor.tms.main.lzblt.common.util.Bimp;
import com.prironor.tms.main.lzblt.entity.ImageItem;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 照片预览
 */
public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView mReturnTv;
    private ImageView mDeleteIv;
    private ViewPagerFixed mViewPager;

    private MyPageAdapter mPageAdapter;

    private int mSelectIndex;
    private ArrayList<ImageView> mImageViewList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        mActionBar.hide();
        initView();
        mImageViewList = new ArrayList<ImageView>();
        initEvent();
        initGetIntentData();
        initViewData();
    }

    private void initViewData() {
        // The list is already filled at this point; views added to it later would not change the
        // page count unless setListViews is called.
        mPageAdapter = new MyPageAdapter(mImageViewList);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setPageMargin(10);
        // Keeps up to nine pages on each side of the current one attached, so swiping through a
        // small set does not destroy and re-add photos.
        mViewPager.setOffscreenPageLimit(9);
    }

    /**
     * Reads the shared selection list directly and copies nothing, so every page shows the same
     * Bitmap object as the list.
     */
    private void initGetIntentData() {
        ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
        ImageItem item;
        PhotoView photoView;
        for (int i = 0; i < tempSelectBitmap.size() - 1; i++) {
            item = tempSelectBitmap.get(i);

            photoView = new PhotoView(this);
            photoView.setImageBitmap(item.getBitmap());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mImageViewList.add(photoView);
        }
    }

    private void initEvent() {
        mReturnTv.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initView() {
        mReturnTv = (TextView) findViewById(R.id.photoPreview_returnTv);
        mDeleteIv = (ImageView) findViewById(R.id.photoPreview_deleteIv);
        mViewPager = (ViewPagerFixed) findViewById(R.id.photoPreview_viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photoPreview_returnTv:
                finish();
                break;
            default:
                break;

        }

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The index of the page now on screen, counted from 0.
            mSelectIndex = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Each page is the list's own ImageView; no page views are inflated or recycled here.
     */
    class MyPageAdapter extends PagerAdapter {

        private int size;
        private ArrayList<ImageView> listViews;

        MyPageAdapter(ArrayList<ImageView> listViews) {
            this.listViews = listViews;
            // A null list is treated as empty, so getCount returns 0 and no page is instantiated.
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<ImageView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because the pager asks only for positions below getCount, which equals size,
            // position % size equals position; with 5 pages, position 3 maps to index 3.
            container.removeView(listViews.get(position % size));
        }

        /**
         * The view is both added to the pager and returned as the page key, which is why
         * isViewFromObject can compare the two by identity.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(listViews.get(position % size), 0);
            return listViews.get(position % size);
        }

        public int getItemPosition(Object object) {
            // Tells the pager that no page keeps its place, so every page is rebuilt on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
