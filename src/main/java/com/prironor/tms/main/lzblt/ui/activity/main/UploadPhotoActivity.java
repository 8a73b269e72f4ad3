/*
 * Collects a claim made of an order number, an error reason, a remark and up to nine photos; the
 * confirm button calls the presenter, and getPhotoOrder packs the fields. Without extras,
 * mIsOrderClaimApply stays true; with an order number and error reason in the extras, the order
 * field is locked and the matching reason is preselected. The order number can also come from a
 * hardware scan through scanFinishReceiver or from the camera scanner through onActivityResult,
 * and it is trimmed either way. Photos live in mImageItemList, whose last entry is the add-photo
 * placeholder, so picking, previewing and getPathList all treat the final slot as that
 * placeholder.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.UploadPhotoAdapter;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.scan.zxing.ScanActivity;
import com.prironor.tms.main.lzblt.common.util.Bimp;
import com.prironor.tms.main.lzblt.common.util.BitmapUtil;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.entity.ImageItem;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.PhotoOrder;
import com.prironor.tms.main.lzblt.entity.enums.BarcodeType;
import com.prironor.tms.main.lzblt.presenter.UploadPhotoPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片
 */
public class UploadPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Cap passed to the photo picker as max_num.
     */
    public static final int IMAGE_NUM = 9;

    private TextView mReturnTv;
    private Button mConfirmBtn;
    private EditText mOrderNoEdtTxt, mRemarkEdtTxt;
    private Spinner mErrorReasonSpn;
    private GridView mGridView;

    /**
     * Icon for the add-photo placeholder tile; decoded once in onCreate and reused each time the
     * placeholder is added again.
     */
    private Bitmap mAddBitmap;
    /**
     * Grid data: chosen photos first, then the placeholder, which has no imagePath. With two
     * photos the size is 3.
     */
    private ArrayList<ImageItem> mImageItemList;

    /**
     * Request code that marks photo-picker results in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;
    private UploadPhotoPresenter mPresenter;
    private ScanManager mScanManager;
    private ImageView mScanIv;

    // 默认为签收申请，带参数进入时为false
    private boolean mIsOrderClaimApply = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        mActionBar.hide();

        initView();
        initEvent();

        // Must be decoded before initGridViewData, which puts this bitmap in the first tile.
        mAddBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_addpic_focused);
        mScanManager = new ScanManager(MobileUtil.getMobileModel());
        mPresenter = new UploadPhotoPresenter(this, mScanManager, scanFinishReceiver);

        initGridViewData();
        initGetIntentData();
    }

    private void initGetIntentData() {

        Bundle bundle = getIntent().getExtras();
        // Without extras the default flow applies and the order field stays editable.
        if(bundle == null) return;

        mIsOrderClaimApply = false;
        String orderNo = bundle.getString(Order.class.getName());
        String errorReason = bundle.getString(UploadPhotoActivity.class.getName());
        mOrderNoEdtTxt.setText(CommonUtil.subOrderBarNo(orderNo));

        // 与签收异常对应提交
        String[] errorReasons = getResources().getStringArray(R.array.signin_error_reason_array);
        // Selects the entry whose text equals the passed reason. With no match or an empty reason,
        // the spinner keeps its first entry; because the loop never breaks, the last matching
        // index wins.
        for(int i = 0; i < errorReasons.length; i++) {
            if(!TextUtils.isEmpty(errorReason) && errorReason.equals(errorReasons[i])) {
                mErrorReasonSpn.setSelection(i);
            }
        }
        // Locked, because the order number came from the caller.
        mOrderNoEdtTxt.setEnabled(false);
    }

    private void initGridViewData() {

        mImageItemList = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.setBitmap(mAddBitmap);
        mImageItemList.add(imageItem);
        showGridView(mImageItemList);
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one, so every change to
     * mImageItemList is shown by calling this again.
     */
    private void showGridView(List<ImageItem> data) {

        UploadPhotoAdapter photoAdapter = new UploadPhotoAdapter(this, data);
        mGridView.setAdapter(photoAdapter);
    }

    private void initEvent() {

        mConfirmBtn.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
        mReturnTv.setOnClickListener(this);

        mScanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ScanActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
    }

    private void initView()
    {
        mReturnTv = (TextView) findViewById(R.id.uploadPhoto_returnTv);
        mConfirmBtn = (Button) findViewById(R.id.uploadPhoto_confirmBtn);
        mOrderNoEdtTxt = (EditText) findViewById(R.id.uploadPhoto_orderNoEdtTxt);
        mErrorReasonSpn = (Spinner) findViewById(R.id.uploadPhoto_errorReasonSpn);
        mRemarkEdtTxt = (EditText) findViewById(R.id.uploading_remarkEdtTxt);
        mGridView = (GridView) findViewById(R.id.uploadPhoto_gridView);
        mScanIv = (ImageView) findViewById(R.id.uploadPhoto_scanIv);
    }

    public boolean getIsOrderClaimApply()
    {
        return mIsOrderClaimApply;
    }

    // 用选中的图片替换末尾的添加按钮，再重新追加添加按钮
    private void showResult(List<String> data) {

        // The placeholder is removed only when photos arrived. Each photo is decoded sampled to
        // 400 by 500, then a new placeholder goes back at the end, so [p1, add] plus two picks
        // becomes [p1, n1, n2, add].
        if (data.size() != 0) {
            mImageItemList.remove(mImageItemList.size() - 1);
        }
        for (int i = 0; i < data.size(); i++) {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFd(data.get(i), 400, 500);
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = data.get(i);
            imageItem.setBitmap(bitmap);
            mImageItemList.add(imageItem);
        }
        ImageItem imageItem = new ImageItem();
        imageItem.setBitmap(mAddBitmap);
        mImageItemList.add(imageItem);
        showGridView(mImageItemList);
    }

    public PhotoOrder getPhotoOrder()
    {
        PhotoOrder photoOrder = new PhotoOrder();
        photoOrder.orderNo = mOrderNoEdtTxt.getText().toString();
        // errorType is the spinner's index, and errorReason is its text.
        photoOrder.errorType = mErrorReasonSpn.getSelectedItemPosition();
        photoOrder.errorReason = mErrorReasonSpn.getSelectedItem().toString();
        photoOrder.remark = mRemarkEdtTxt.getText().toString();
        photoOrder.imageUrlList = getPathList();
        return photoOrder;
    }

    private List<String> getPathList()
    {
        List<String> stringList = new ArrayList<>();
        // Stops one short of the end to skip the placeholder, so [p1, p2, add] gives two paths.
        for(int i = 0; i < mImageItemList.size() - 1; i++ )
        {
            stringList.add(mImageItemList.get(i).imagePath);
        }
        return stringList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("", "---------------------requestCode:" + requestCode + "----resultCode:" + resultCode);

        switch (requestCode) {

            case PICK_PHOTO:

                // 展示添加拍照或上传图片
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The picker returns the chosen file paths under picker_result.
                    ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
                    showResult(photos);
                }
                break;

            case 1001:
                if (resultCode == RESULT_OK) {

                    if(null == data) return;
                    Bundle bundle = data.getExtras();
                    Log.i(MainFragment.class.getName(), "---scan orderNo:" + bundle.getString("SCAN_RESULT_DATA"));
                    //只赋值 订单号
                    mOrderNoEdtTxt.setText(CommonUtil.subOrderBarNo(bundle.getString("SCAN_RESULT_DATA")));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 当没有输入单号之前，提示并且不能添加拍照或上传照片
        if (TextUtils.isEmpty(mOrderNoEdtTxt.getText().toString())) {
            ToastUtil.showToast("请输入单号");
            return;
        }

        // Tapping the last tile, the placeholder, opens the picker; total_num is the number of
        // photos already chosen, which is 2 for [p1, p2, add], next to the cap of 9.
        if (position == mImageItemList.size() - 1) {

            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.putExtra("is_show_camera", true);
            intent.putExtra("select_mode", 1);
            intent.putExtra("max_num", IMAGE_NUM);
            intent.putExtra("total_num", mImageItemList.size() -1);
            startActivityForResult(intent, PICK_PHOTO);

        } else {

            // The preview gets this same list object, placeholder included, through a static field
            // instead of an intent extra.
            Bimp.tempSelectBitmap = mImageItemList;
            startActivity(new Intent(this, PhotoPreviewActivity.class));
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.uploadPhoto_confirmBtn) {
            mPresenter.postApplyClaim();

        } else if (id == R.id.uploadPhoto_returnTv) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endScan in onPause, so hardware scans only reach scanFinishReceiver while
        // the screen is in the foreground.
        mPresenter.startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.endScan();
    }

    BroadcastReceiver scanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Trimmed with BarcodeType.subOrderBarNo. setText still changes the field when the
            // intent data has disabled it.
            mOrderNoEdtTxt.setText(BarcodeType.subOrderBarNo(mScanManager.getScanResult()));
        }
    };

    public Context getContext()
    {
        return this;
    }
}
