/*
 * Shows the scanned barcodes of one order passed in through the intent, and lets the user sign in
 * or report a barcode through a dialog. onCreate reads the order, builds the views and presenter,
 * then asks the presenter for signin permissions. The public setters store the reason list and
 * photo flags. onStart shows the order header and asks for the detail list, which arrives in
 * showListView. Tapping a loaded row opens the dialog. Its buttons land in onClick, which stores
 * barcode, reason and reason position in fields that getVoyageSignin later reads. A picked photo
 * comes back through onActivityResult into mImagePathList.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.OrderSigninDetailAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.media.Sound;
import com.prironor.tms.main.lzblt.common.util.BitmapUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.VibratorUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderSignin;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;
import com.prironor.tms.main.lzblt.entity.parameter.PostImageUrlParameter;
import com.prironor.tms.main.lzblt.presenter.OrderSigninDetailPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for both the list's row taps and the dialog's two buttons, so onClick
 * tells them apart by view id.
 */
public class OrderSigninDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The order this screen shows; every getter and request here reads it, so it must be set in
     * onCreate before onStart runs.
     */
    private OrderSignin mOrderSignin;

    private TextView mOrderNoTv;
    private TextView mSigninCountTv;
    private ListView mSigninDetailLv;

    private OrderSigninDetailPresenter mPresenter;
    private Employee mEmployee;
    private AlertDialog mAlertDialog;
    private EditText mOrderNoEdtTxt;
    private Spinner mReasonSpn;
    private ImageView mPhotoIv;
    private List<String> mImagePathList;
    private List<String> mReasonList;
    private List<LoadedOrder> mLoadedOrderList;

    /**
     * photoUpload shows or hides the dialog's photo button; isPhotoMust shows the photo area and
     * makes a picture required for the "label cannot be scanned" signin. Both stay false until
     * their setters are called.
     */
    private boolean photoUpload = false;
    private boolean isPhotoMust = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("签收详情");
        setContentView(R.layout.activity_order_signin_detail);
        // Assumes the launching intent carries extras with the order under its class name; without
        // them this line throws before any view is set up.
        mOrderSignin = (OrderSignin) getIntent().getExtras().getSerializable(OrderSignin.class.getName());
        initView();
        initEvent();
        mPresenter = new OrderSigninDetailPresenter(this);
        // Read once here; its LcId later decides whether the photo path is used at all.
        mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        // Must come after the presenter is created, since it runs on mPresenter.
        mPresenter.getOrderSignPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, for example after returning from the photo
        // upload screen, so the header and list are refreshed. The count reads signed over total,
        // e.g. 3 of 10 shows "3/10".
        mOrderNoTv.setText(mOrderSignin.OrderNo);
        String signinCount = mOrderSignin.SignedQty + "/" + mOrderSignin.TotalQty;
        mSigninCountTv.setText(signinCount);
        mPresenter.getSigninDetailList();
    }

    private void initView() {
        mOrderNoTv = (TextView) findViewById(R.id.orderSigninDetail_orderNoTv);
        mSigninCountTv = (TextView) findViewById(R.id.orderSigninDetail_signinCountTv);
        mSigninDetailLv = (ListView) findViewById(R.id.orderSigninDetail_listview);
    }

    private void initEvent() {
        mSigninDetailLv.setOnItemClickListener(this);
    }

    /*-------------------供Presenter层调用-----------------*/

    public TransportParameter.GetSignedDetailParameter getSignedDetail() {
        TransportParameter parameter = new TransportParameter();
        // GetSignedDetailParameter is an inner class, so a TransportParameter instance is needed
        // only to create it.
        TransportParameter.GetSignedDetailParameter getSignedDetailParameter = parameter.new GetSignedDetailParameter();
        // Reads the employee again from shared preferences rather than using mEmployee.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        getSignedDetailParameter.VoyageId = mOrderSignin.VoyageId;
        getSignedDetailParameter.OrderNo = mOrderSignin.OrderNo;
        getSignedDetailParameter.ScanUser = employee.EmpCode;
        getSignedDetailParameter.CurrentDeptName = employee.DeptName;
        return getSignedDetailParameter;
    }

    public String getOrderNo() {
        return mOrderSignin.OrderNo;
    }

    /**
     * Returns the signed quantity under the name "loaded".
     */
    public int getLoadedQty() {
        return mOrderSignin.SignedQty;
    }

    public int getTotalQty() {
        return mOrderSignin.TotalQty;
    }

    public void showListView(List<LoadedOrder> loadedOrderList) {
        OrderSigninDetailAdapter adapter = new OrderSigninDetailAdapter(getApplicationContext());
        mSigninDetailLv.setAdapter(adapter);
        // Copies into a fresh mLoadedOrderList so onItemClick positions index the same rows the
        // adapter shows. A null list becomes an empty one.
        mLoadedOrderList = new ArrayList<>();
        if (loadedOrderList != null)
            mLoadedOrderList.addAll(loadedOrderList);
        adapter.notifyData(mLoadedOrderList);
    }

    /*-----------------Presenter调用UI end-------------------*/

    public void showDialogOrderSignin(LoadedOrder loadedOrder, List<String> reasonList, boolean showPhotoBtn) {
        // 弹窗选择信息
        if (reasonList == null)
            reasonList = new ArrayList<>();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_order_signin, null);
        dialogBuilder.setView(dialogView);
        // A new dialog is built for each tap and replaces mAlertDialog, which onClick dismisses.
        mAlertDialog = dialogBuilder.create();
        mAlertDialog.show();

        mOrderNoEdtTxt = (EditText) dialogView.findViewById(R.id.dialogOrderSignin_orderNoEdtTxt);
        mReasonSpn = (Spinner) dialogView.findViewById(R.id.dialogOrderSignin_reasonSpn);
        final LinearLayout reasonLayout = (LinearLayout) dialogView.findViewById(R.id.dialogOrderSignin_reason_layout);
        final Button signinBtn = (Button) dialogView.findViewById(R.id.dialogOrderSignin_signinBtn);
        final Button photoBtn = (Button) dialogView.findViewById(R.id.dialogOrderSignin_photoBtn);
        final LinearLayout photoLayout = (LinearLayout) dialogView.findViewById(R.id.dialogOrderSignin_photo_layout);
        mPhotoIv = (ImageView) dialogView.findViewById(R.id.dialogOrderSignin_photoIv);
        // 每次打开弹窗时重新选择图片
        mImagePathList = null;

        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, reasonList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mReasonSpn.setAdapter(adapter);
        mOrderNoEdtTxt.setText(loadedOrder.barcodeNo);
        // Preselects the "label cannot be scanned" reason; if it appears more than once, the last
        // match stays selected. The photo area is shown only when a photo is required.
        for (int i = 0; i < reasonList.size(); i++) {
            if ("标签无法扫描".equals(reasonList.get(i))) {
                // 默认选中标签无法扫描
                mReasonSpn.setSelection(i);
                if (isPhotoMust) {
                    // 如果拍照是必须的，则显示拍照
                    photoLayout.setVisibility(View.VISIBLE);
                } else {
                    photoLayout.setVisibility(View.GONE);
                }
            }
        }
        // With no reasons the reason picker and signin button are hidden, leaving only the photo
        // button if it is enabled.
        if (reasonList.size() == 0) {
            reasonLayout.setVisibility(View.GONE);
            signinBtn.setVisibility(View.GONE);
        }

        if (showPhotoBtn) {
            photoBtn.setVisibility(View.VISIBLE);
        } else {
            // 如果拍照功能关闭，则隐藏拍照按钮
            photoBtn.setVisibility(View.GONE);
        }
        // Runs after the reason loop, so for any LcId other than "1" it overrides the visibility
        // set there.
        if (!"1".equals(mEmployee.LcId)) {
            // LcId不为1时隐藏拍照区域
            photoLayout.setVisibility(View.GONE);
        }

        signinBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);

        mReasonSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches by prefix, not the full text. The button reads "sign in" for that reason
                // and "report" for any other.
                if (mReasonSpn.getSelectedItem().toString().contains("标签无法")) {
                    signinBtn.setText("签收");
                    if (isPhotoMust) {
                        photoLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    signinBtn.setText("上报");
                    photoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens the picker for a single image with camera allowed, under request code 10; the
        // result returns in onActivityResult.
        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num", 1);//设置一张图片
                intent.putExtra("total_num", 1);
                startActivityForResult(intent, 10);
            }
        });
    }

    /**
     * mBarCodeNo, mReason and mErrorTye come from the last onClick; before any click they are
     * null, null and 0.
     */
    public VoyageSignin getVoyageSignin() {
        VoyageSignin voyageSignin = new VoyageSignin();
        voyageSignin.voyageId = mOrderSignin.VoyageId;
        voyageSignin.orderNo = mOrderSignin.OrderNo;
        voyageSignin.barCodeOrderNo = mBarCodeNo;
        voyageSignin.errorReason = mReason;
        voyageSignin.errorType = mErrorTye;
        voyageSignin.totalQty = mOrderSignin.TotalQty;
        voyageSignin.itemDesc = mOrderSignin.ItemDesc;
        return voyageSignin;
    }

    public void playSoundError() {
        new Sound(getContext()).playSoundError();
        // Vibrates for 1000 ms alongside the error sound.
        VibratorUtil.Vibrate(this, 1000L);
    }

    /**
     * Hands the updated order back to the launching screen with RESULT_OK and closes this one.
     */
    public void finishActivity(OrderSignin orderSignin) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LoadedOrder.class.getName(), orderSignin);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Passes the order number and reason fields to the upload screen, with reason keys taken from
     * that screen's class name.
     */
    public void startUploadPhotoActivity(VoyageSignin voyageSignin) {
        Intent intent = new Intent(getContext(), UploadPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Order.class.getName(), voyageSignin.orderNo);
        bundle.putInt(UploadPhotoActivity.class.getName(), voyageSignin.errorType);
        bundle.putString(UploadPhotoActivity.class.getName(), voyageSignin.errorReason);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /*-------------------点击事件监听-------------------*/

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps directly into mLoadedOrderList, built in showListView. Rows whose isLoad
        // is not 1 ignore the tap.
        LoadedOrder loadedOrder = mLoadedOrderList.get(position);
        if (loadedOrder.isLoad == 1) {
            showDialogOrderSignin(loadedOrder, mReasonList, photoUpload);
        }
    }

    /**
     * Filled by onClick from the dialog and read by getVoyageSignin when the signin is posted.
     */
    private String mBarCodeNo, mReason;
    private int mErrorTye;

    /**
     * 帮用户填充图片信息
     */
    private PostImageUrlParameter getImageUrlParameter(String orderNo, String barCodeOrderNo, String reason) {

        PostImageUrlParameter postImageUrlParameter = new PostImageUrlParameter();
        postImageUrlParameter.UserCode = mEmployee.EmpCode;
        postImageUrlParameter.VoyageId = "";
        postImageUrlParameter.OrderNo = orderNo;
        postImageUrlParameter.OrderBarNo = barCodeOrderNo;
        postImageUrlParameter.ErrorReason = reason;
        // Fixed transaction type for this upload; it is not derived from the order.
        postImageUrlParameter.TransType = "2";
        // Machine name is the IMEI followed directly by the model, with no separator.
        postImageUrlParameter.MachineName = MobileUtil.getIemiNo(X.app())
                + MobileUtil.getMobileModel();

        return postImageUrlParameter;
    }

    /**
     * 按钮点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogOrderSignin_signinBtn:
                // 签收
                mAlertDialog.dismiss();
                // The dialog is dismissed first, but its widgets are still read here for the
                // barcode and reason.
                mBarCodeNo = mOrderNoEdtTxt.getText().toString();
                // The error type is the spinner position, so it follows the reason list's order:
                // the third reason gives 2.
                mErrorTye = mReasonSpn.getSelectedItemPosition();
                mReason = mReasonSpn.getSelectedItem().toString();
                // The photo branch applies only for LcId "1". Every other case posts the signin
                // without images.
                if (mEmployee.LcId.equals("1")) {
                    // 仅LcId为1时支持拍照
                    if ("标签无法扫描".equals(mReason) && isPhotoMust) {
                        // 无法扫描图片要求必须拍照
                        if (getImagePathList().size() == 0) {
                            // The dialog is already closed, so no signin is posted and the user
                            // must reopen it, which also clears the picked image.
                            ToastUtil.showToast("请选择图片");
                        } else {
                            // Starts the image upload and then posts the signin in the same click.
                            mPresenter.uploadImageList(getImagePathList(),
                                    getImageUrlParameter(mOrderSignin.OrderNo, mBarCodeNo, "标签无法扫描"));
                            mPresenter.postOrderSignin(true);
                        }
                    } else {
                        mPresenter.postOrderSignin(true);
                    }
                } else {
                    // 其他情况不拍照，直接签收
                    mPresenter.postOrderSignin(true);
                }


                break;

            case R.id.dialogOrderSignin_photoBtn:
                // 拍照
                mAlertDialog.dismiss();
                mBarCodeNo = mOrderNoEdtTxt.getText().toString();
                // Reads the spinner only when reasons exist; otherwise mReason and mErrorTye keep
                // their earlier values.
                if (mReasonList != null && mReasonList.size() > 0) {

                    mErrorTye = mReasonSpn.getSelectedItemPosition();
                    mReason = mReasonSpn.getSelectedItem().toString();
                }
                startUploadPhotoActivity(getVoyageSignin());
                break;

        }

    }

    public void setPhotoUpload(boolean photoUpload) {
        this.photoUpload = photoUpload;
    }

    public void setIsPhotoMust(boolean isPhotoMust) {
        this.isPhotoMust = isPhotoMust;
    }

    public void setReasonList(List<String> reasonList) {
        mReasonList = reasonList;
    }

    /**
     * Creates the list lazily, so callers get an empty list instead of null.
     */
    public List<String> getImagePathList() {
        if (mImagePathList == null)
            mImagePathList = new ArrayList<>();
        return mImagePathList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and the previous selection is kept. The request
        // code is not checked.
        if (data == null) return;
        mImagePathList = data.getStringArrayListExtra("picker_result");
        if (mImagePathList.size() == 0) return;
        for (int i = 0; i < mImagePathList.size(); i++) {
            // Each path is decoded downsampled to 400x500 bounds and set on the preview, so only
            // the last image stays visible.
            Bitmap compressBitmap = BitmapUtil.decodeSampledBitmapFromFd(mImagePathList.get(i), 400, 500);
            mPhotoIv.setImageBitmap(compressBitmap);
        }
    }

    /**
     * Returns the activity itself for presenter and helper calls that need a Context.
     */
    public Context getContext() {
        return this;
    }
}
