/*
 * Shows one order as two swipeable pages, order message and order trace, under a two-button tab
 * strip with a sliding indicator bar. onCreate binds the views, registers listeners, sizes the
 * bar, installs both fragments in the pager, then passes the order number from the launching
 * intent to each fragment. A tab tap moves the pager through onCheckedChanged. A swipe moves the
 * bar through onPageScrolled and re-checks the tab through onPageSelected, so either path keeps
 * the other in step.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.FragmentAdapter;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.fragment.OrderMessageFragment;
import com.prironor.tms.main.lzblt.ui.fragment.OrderTraceFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private ViewPager   mViewPager;
    private ImageView   mScrollBarIv;
    private RadioButton mOrderMessageRdoBtn;
    private RadioButton mOrderTraceRdoBtn;
    private RadioGroup  mTableRgp;

    private int     mScreenWidth;
    private int     mCurrentIndex;
    private String  mOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("运单详情");
        setContentView(R.layout.activity_order_detail);
        getWindow().setBackgroundDrawable(null); //加载移除Window此窗口背景层
        // initView must run first because every later step dereferences the view fields it fills;
        // initEvent must precede initFragmentData so that checking the first tab there fires
        // onCheckedChanged and applies the selected style.
        initView();
        initEvent();
        initTabLineWidth();
        initFragmentData();
        initGetIntentData();
    }

    private void initGetIntentData() {
        Bundle extra = getIntent().getExtras();
        // The launching intent must carry extras holding the order number under the OrderInfo
        // class-name key; getExtras returns null when it has none.
        String orderNo = extra.getString(OrderInfo.class.getName());
        OrderMessageFragment.getInstance().setOrderNo(orderNo);
        OrderTraceFragment.getInstance().setOrderNo(orderNo);
    }

    private void initFragmentData() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(OrderMessageFragment.getInstance());
        fragmentList.add(OrderTraceFragment.getInstance());
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so swiping never destroys
        // and rebuilds either one.
        mViewPager.setOffscreenPageLimit(2);
        // Because the listener is already registered, this fires onCheckedChanged, which selects
        // page 0 again and styles the message tab as active.
        mOrderMessageRdoBtn.setChecked(true);
    }

    private void initEvent() {
        mTableRgp.setOnCheckedChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    private void initView() {
        mOrderMessageRdoBtn = (RadioButton) findViewById(R.id.orderDetail_orderMessageRdoBtn);
        mOrderTraceRdoBtn   = (RadioButton) findViewById(R.id.orderDetail_orderTraceRdoBtn);
        mTableRgp           = (RadioGroup)  findViewById(R.id.orderDetail_tabRgp);
        mScrollBarIv        = (ImageView)   findViewById(R.id.orderDetail_scrollBarIv);
        mViewPager          = (ViewPager)   findViewById(R.id.orderDetail_viewPager);
    }

    /**
     * 设置底部导航栏线条长度.
     */
    private void initTabLineWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScrollBarIv.getLayoutParams(); //设置横向下的导航条线长
        // Two tabs share the width, so the bar covers half the screen: on a 1080 px screen it is
        // 540 px wide.
        layoutParams.width = mScreenWidth / 2;
        mScrollBarIv.setLayoutParams(layoutParams);
    }

    private void setOrderMessageChecked() {
        mOrderMessageRdoBtn.setTextSize(18);
        mOrderTraceRdoBtn.setTextSize(16);
        mOrderMessageRdoBtn.setTextColor(getResources().getColor(R.color.colorSkyBlue));
        mOrderTraceRdoBtn.setTextColor(getResources().getColor(R.color.colorDeepGray));
    }

    private void setOrderTraceChecked() {
        mOrderMessageRdoBtn.setTextSize(16);
        mOrderTraceRdoBtn.setTextSize(18);
        mOrderMessageRdoBtn.setTextColor(getResources().getColor(R.color.colorDeepGray));
        mOrderTraceRdoBtn.setTextColor(getResources().getColor(R.color.colorSkyBlue));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab tap selects the matching page and restyles the tabs; the pager then reports
        // onPageSelected, which re-checks the same button.
        if (checkedId == R.id.orderDetail_orderMessageRdoBtn) {
            mViewPager.setCurrentItem(0);
            setOrderMessageChecked();
        } else if (checkedId == R.id.orderDetail_orderTraceRdoBtn) {
            mViewPager.setCurrentItem(1);
            setOrderTraceChecked();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScrollBarIv.getLayoutParams();

        // Dragging from page 0 toward page 1 reports position 0 with an offset rising from 0 to 1.
        // At width 1080 and offset 0.5, the margin is 0.5*540 + 0 = 270.
        if(mCurrentIndex == 0 && position == 0) {//0->1页
            //(滑动比例乘以半屏宽度 = 滑动中导航条距离左边的偏移) + (页码数乘以半屏宽度 = 当前页码距离左边的宽度位置)
            layoutParams.leftMargin = (int) (positionOffset * (mScreenWidth * 1.0 / 2) + mCurrentIndex * (mScreenWidth / 2));
        } else if(mCurrentIndex == 1 && position == 0) { //1->0页
            // Dragging from page 1 back to page 0 also reports position 0, with an offset falling
            // from 1 to 0. At offset 0.25 the margin is -0.75*540 + 540 = 135, so the bar slides
            // left.
            layoutParams.leftMargin = (int) (-(1 - positionOffset) * (mScreenWidth * 1.0 / 2) + mCurrentIndex * (mScreenWidth / 2));
        }
        mScrollBarIv.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // The stored index chooses which branch onPageScrolled uses during the next drag. Calling
        // setChecked below also fires onCheckedChanged for the same page.
        mCurrentIndex = position;
        if (position == 0) {
            mOrderMessageRdoBtn.setChecked(true);
            setOrderMessageChecked();
        } else if (position == 1){
            mOrderTraceRdoBtn.setChecked(true);
            setOrderTraceChecked();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
