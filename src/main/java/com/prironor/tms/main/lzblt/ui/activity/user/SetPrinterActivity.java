/*
 * Shows printer settings as two swipeable pages, Bluetooth then Wi-Fi, under a two-button radio
 * tab bar with a sliding indicator image. Checking a radio button moves the pager, and selecting a
 * page checks the matching button. Scrolling shifts the indicator's left margin by half the screen
 * width per page. mCurrentIndex, set in onPageSelected, tells onPageScrolled which way the swipe
 * runs.
 */
package com.prironor.tms.main.lzblt.ui.activity.user;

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
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.fragment.BlueToothPrintFragment;
import com.prironor.tms.main.lzblt.ui.fragment.WifiPrintFragment;

import java.util.ArrayList;
import java.util.List;

public class SetPrinterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private RadioGroup mTableRgp;
    private ViewPager mViewPager;
    private ImageView mScrollBarIv;
    private RadioButton mBlueToothRdoBtn;
    private RadioButton mWifiRdoBtn;

    private int mScreenWidth;
    private int mCurrentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("打印设置");
        setContentView(R.layout.activity_set_printer);

        // 去ActivityBackground
        getWindow().setBackgroundDrawable(null);

        // initEvent runs before initFragmentData, so checking the Bluetooth button there already
        // goes through onCheckedChanged. initTabLineWidth must run before any scroll, since
        // onPageScrolled uses mScreenWidth.
        initView();
        initEvent();
        initTabLineWidth();
        initFragmentData();
    }

    private void initFragmentData() {
        // ViewPager 集合List<Fragment> and Adapter
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(BlueToothPrintFragment.getInstance());
        fragmentList.add(WifiPrintFragment.getInstance());
        // ViewPager Adapter
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        // Keeps pages up to two away alive, which covers both pages, so neither fragment's view is
        // torn down while the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        mBlueToothRdoBtn.setChecked(true);
    }

    private void initEvent() {
        mTableRgp.setOnCheckedChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    private void initView() {
        mBlueToothRdoBtn = (RadioButton) findViewById(R.id.setPrinter_blueToothRdoBtn);

        mTableRgp = (RadioGroup) findViewById(R.id.setPrinter_tabRgp);
        mViewPager = (ViewPager) findViewById(R.id.setPrinter_viewPager);
        mScrollBarIv = (ImageView) findViewById(R.id.setPrinter_scrollBarIv);
    }

    /**
     * The cast requires the indicator's parent to be a LinearLayout. Its width becomes half the
     * screen, one slot per tab, using integer division, so a 1081-pixel screen gives 540.
     */
    private void initTabLineWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;

        //获取控件的布局对象
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mScrollBarIv.getLayoutParams();

        //更改控件的宽
        para.width = mScreenWidth / 2;

        //更改完成后重新设置布局对象
        mScrollBarIv.setLayoutParams(para);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab button to its page index; other ids are ignored.
        if (checkedId == R.id.setPrinter_blueToothRdoBtn) {
            mViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.setPrinter_wifiRdoBtn) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 获取控件的布局对象
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mScrollBarIv.getLayoutParams();

        // Only position 0 is handled: with two pages, a swipe between them reports position 0 with
        // an offset from 0 to 1. Going from 0 to 1 on a 1080-pixel screen at offset 0.5 gives 0.5
        // × 540 + 0 = 270. Going back from page 1 at offset 0.5 gives −0.5 × 540 + 540 = 270, so
        // the indicator sits midway either way.
        if (mCurrentIndex == 0 && position == 0) {
            // 从0-1
            para.leftMargin = (int) (positionOffset * (mScreenWidth * 1.0 / 2) + mCurrentIndex * (mScreenWidth / 2));
        } else if (mCurrentIndex == 1 && position == 0) {
            // 从1-0
            para.leftMargin = (int) (-(1 - positionOffset) * (mScreenWidth * 1.0 / 2) + mCurrentIndex * (mScreenWidth / 2));
        }

        // 重新设置布局参数
        mScrollBarIv.setLayoutParams(para);
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded before checking the button so the next onPageScrolled takes the right branch.
        // check fires onCheckedChanged, which asks the pager for the page it is already on.
        mCurrentIndex = position;
        mTableRgp.check(position == 0 ? R.id.setPrinter_blueToothRdoBtn : R.id.setPrinter_wifiRdoBtn);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
