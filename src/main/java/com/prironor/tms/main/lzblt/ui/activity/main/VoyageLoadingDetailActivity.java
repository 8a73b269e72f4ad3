/*
 * Shows one voyage order's loading detail: a header with the order number and scan counts, and a
 * list of loaded barcodes fetched through VoyageLoadingDetailPresenter. The presenter calls back
 * into this activity to fill the list, to set the reason list and photo flags, and to read request
 * data from the getters. Tapping a row opens a dialog that saves the barcode, error quantity and
 * reason into fields, then asks the presenter to post a load, an unload or a photo upload. Photo
 * picks come back through onActivityResult into a shared path list, which the load button reads.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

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
import com.prironor.tms.main.lzblt.adapter.VoyageLoadingDetailAdapter;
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
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.VoyageResult;
import com.prironor.tms.main.lzblt.entity.parameter.PostImageUrlParameter;
import com.prironor.tms.main.lzblt.presenter.VoyageLoadingDetailPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VoyageLoadingDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Created in onCreate after initView. onStart uses it, and onStart runs after onCreate, so it
     * is never null there.
     */
    private VoyageLoadingDetailPresenter mPresenter;

    /**
     * Starts as the VoyageResult passed in the launching intent's extras.
     * setContentView(VoyageResult) replaces it, so later requests use the newest counts.
     */
    private VoyageResult mVoyageResult;
    private LinearLayout mOrderNoLayout;
    private TextView mOrderNoTv;
    private TextView mLoadingCountTv;
    private ListView mLoadingDetailLv;
    /**
     * A copy of the list given to the adapter. onItemClick indexes into it, so row positions match
     * what is shown.
     */
    private List<LoadedOrder> mLoadedOrderList;


    private EditText mOrderNoEdtTxt;
    private EditText mErrorQtyEdtTxt;
    private Spinner mReasonSpn;
    private AlertDialog mAlertDialog;


    /**
     * Always "1" here. The load button sets it again before posting.
     */
    private String mLoadMode = "1";
    private String mCurrentBarCodeNo;
    /**
     * The selected spinner position, not a code from the reason text.
     */
    private int mErrorTye;
    private String mErrorQty;
    private String mReason;
    private String mItemDesc = "";
    /**
     * Set by the presenter through setPhotoUpload. It decides whether the dialog shows the photo
     * button.
     */
    private boolean photoUpload = false;
    /**
     * When true, the reason 标签无法扫描 requires at least one picked image before a load is posted, but
     * only for employees whose LcId is "1".
     */
    private boolean isPhotoMust = false;

    private Employee mEmployee;
    private List<String> mReasonList;

    private ImageView mPhotoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("货物配载详情");
        setContentView(R.layout.activity_voyage_loading_detail);
        // The layout must be set before initView, and the extras must hold a VoyageResult under
        // its class name. Without it this line throws.
        mVoyageResult = (VoyageResult) getIntent().getExtras().getSerializable(VoyageResult.class.getName());
        mItemDesc = mVoyageResult.itemDesc;
        initView();
        initEvent();
        mPresenter = new VoyageLoadingDetailPresenter(this);
        // Loaded after the presenter is created. The dialog and the load button read its LcId, so
        // it must be set before any row is tapped.
        mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        mPresenter.getOrderSignPermission();
    }

    private void initEvent() {
        mLoadingDetailLv.setOnItemClickListener(this);
        mOrderNoLayout.setOnClickListener(this);
    }

    /**
     * Runs on every return to the foreground, for example after UploadPhotoActivity. The header is
     * redrawn and the list fetched again, so counts changed elsewhere show up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setContentView(mVoyageResult);
        mPresenter.getVoyageLoadingDetailList();
    }

    public void setContentView(VoyageResult result) {
        mVoyageResult = result;
        mOrderNoTv.setText(result.orderNo);
        // The counts joined with slashes. For example, scanQty 3, totalQty 10 and RealTotalQty 12
        // give "3/10/12".
        String loadingCountStr = mVoyageResult.scanQty + "/" + mVoyageResult.totalQty + "/" + mVoyageResult.RealTotalQty;
        mLoadingCountTv.setText(loadingCountStr);
    }

    /**
     * Reads the employee from shared preferences on each call, not from mEmployee, so it uses the
     * stored department and user code at call time.
     */
    public TransportParameter.GetVoyageDetailParameter getVoyageDetailParameter() {
        TransportParameter parameter = new TransportParameter();
        TransportParameter.GetVoyageDetailParameter param = parameter.new GetVoyageDetailParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        param.VoyageId = mVoyageResult.voyageId;
        param.OrderNo = mVoyageResult.orderNo;
        param.CurrentDeptId = employee.DeptId;
        param.ScanUser = employee.EmpCode;
        return param;
    }

    public VoyageResult getVoyageResult() {
        return mVoyageResult;
    }

    public void playSoundError() {
        Sound Sound = new Sound(getContext());
        Sound.playSoundError();
        // Sound plus a 1000 ms vibration, so a failed scan is noticed without looking at the
        // screen.
        VibratorUtil.Vibrate(this, 1000);
    }

    /**
     * Built from the fields the dialog buttons set in onClick, so it reflects the most recent
     * button press.
     */
    public Voyage getVoyageView() {
        Voyage voyage = new Voyage();
        voyage.loadMode = mLoadMode;
        voyage.voyageId = mVoyageResult.voyageId;
        voyage.orderNo = mVoyageResult.orderNo;
        voyage.barCodeOrderNo = mCurrentBarCodeNo;
        voyage.errorQty = mErrorQty;
        voyage.errorReason = mReason;
        voyage.errorType = mErrorTye;
        voyage.totalQty = mVoyageResult.totalQty;
        return voyage;
    }

    public String getItemDesc() {
        return mItemDesc;
    }

    /**
     * A null list becomes an empty one, so the adapter and onItemClick never see null.
     */
    public void showListView(List<LoadedOrder> loadedOrderList) {
        mLoadedOrderList = new ArrayList<>();
        if (loadedOrderList != null) {
            mLoadedOrderList.addAll(loadedOrderList);
        }
        VoyageLoadingDetailAdapter adapter = new VoyageLoadingDetailAdapter(VoyageLoadingDetailActivity.this, mLoadedOrderList);
        mLoadingDetailLv.setAdapter(adapter);
    }

    private void initView() {
        mOrderNoLayout = (LinearLayout) findViewById(R.id.voyageLoadingDetail_orderNoLayout);
        mOrderNoTv = (TextView) findViewById(R.id.voyageLoadingDetail_orderNoTv);
        mLoadingCountTv = (TextView) findViewById(R.id.voyageLoadingDetail_countTv);
        mLoadingDetailLv = (ListView) findViewById(R.id.voyageLoadingDetail_listview);
    }


    /**
     * reasonList and isPhotoUpload come from the fields the presenter set. Until those setters
     * run, the list is null and is treated as empty.
     */
    public void showDialogVoyageLoading(LoadedOrder loadedOrder, List<String> reasonList, boolean isPhotoUpload) {
        if (reasonList == null)
            reasonList = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_voyage_loading, null);
        builder.setView(dialogView);
        mAlertDialog = builder.create();
        mAlertDialog.show();
        mOrderNoEdtTxt = (EditText) dialogView.findViewById(R.id.dialogVoyageLoading_orderNoEdtTxt);
        mReasonSpn = (Spinner) dialogView.findViewById(R.id.dialogVoyageLoading_reasonSpn);
        mErrorQtyEdtTxt = (EditText) dialogView.findViewById(R.id.dialogVoyageLoading_errorQtyEdtTxt);

        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialogVoyageLoading_reasonLayout);
        Button loadingBtn = (Button) dialogView.findViewById(R.id.dialogVoyageLoading_loadingBtn);
        Button unloadingBtn = (Button) dialogView.findViewById(R.id.dialogVoyageLoading_unloadingBtn);
        Button photoBtn = (Button) dialogView.findViewById(R.id.dialogVoyageLoading_photoBtn);
        LinearLayout llPhoto = (LinearLayout) dialogView.findViewById(R.id.dialogVoyageLoading_photo_layout);
        mPhotoIv = (ImageView) dialogView.findViewById(R.id.dialogVoyageLoading_photoIv);
        // 每次打开弹窗时重新选择图片
        mImagePathList = null;
        // 准备要添加的数据
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, reasonList);

// 设置数据源的下拉列表样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// 将适配器添加到下拉列表上
        mReasonSpn.setAdapter(adapter);


        // The barcode is put in an editable field. The buttons read that text back, so a changed
        // value is what gets posted.
        mOrderNoEdtTxt.setText(loadedOrder.barcodeNo);
        loadingBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        layout.setVisibility(View.VISIBLE);
        loadingBtn.setVisibility(View.VISIBLE);

        // A row with scanStatus 2 gets no reason section and shows the unload button. Any other
        // status hides the unload button.
        if (loadedOrder.scanStatus == 2) {
            layout.setVisibility(View.GONE);
            unloadingBtn.setVisibility(View.VISIBLE);
        } else {
            unloadingBtn.setVisibility(View.GONE);
        }

        // If the reason 标签无法扫描 is present, it is preselected. The photo area then depends on
        // isPhotoMust.
        for (int i = 0; i < reasonList.size(); i++) {
            if (("标签无法扫描").equals(reasonList.get(i))) {
                mReasonSpn.setSelection(i);
                if (isPhotoMust) {
                    llPhoto.setVisibility(View.VISIBLE);
                } else {
                    llPhoto.setVisibility(View.GONE);
                }
            }
        }

        // With no reasons there is nothing to select, so the reason section and the load button
        // are hidden. Only unload, when shown, remains.
        if (reasonList.size() == 0) {
            layout.setVisibility(View.GONE);
            loadingBtn.setVisibility(View.GONE);
        }
        if (isPhotoUpload) {
            photoBtn.setVisibility(View.VISIBLE);
        } else {
            photoBtn.setVisibility(View.GONE);
        }
        // Runs after the loop, so for any LcId other than "1" the photo area is hidden whatever
        // the loop decided.
        if (!"1".equals(mEmployee.LcId)) {
            llPhoto.setVisibility(View.GONE);
        }
        unloadingBtn.setOnClickListener(this);
        mReasonSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on each selection change. Choosing another reason hides the photo area.
                // Choosing 标签无法扫描 shows it only when isPhotoMust is true.
                if (mReasonSpn.getSelectedItem().toString().contains("标签无法扫描")) {
                    loadingBtn.setText("装车");
                    if (isPhotoMust) {
                        llPhoto.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadingBtn.setText("装车");
                    llPhoto.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 1);
                // 选择的最大数
                intent.putExtra("max_num", 1);
                // 总数
                intent.putExtra("total_num", 1);
                // The result arrives in onActivityResult, which fills mImagePathList and the
                // preview.
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    /**
     * Reuses the loading layout but shows only the order number and the unload button. The reason
     * spinner and error quantity are not looked up here.
     */
    public void showDialogVoyageUnLoading(VoyageResult voyageResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_voyage_loading, null);
        builder.setView(dialogView);
        mAlertDialog = builder.create();
        mAlertDialog.show();
        mOrderNoEdtTxt = (EditText) dialogView.findViewById(R.id.dialogVoyageLoading_orderNoEdtTxt);
        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialogVoyageLoading_reasonLayout);
        Button unloadingBtn = (Button) dialogView.findViewById(R.id.dialogVoyageLoading_unloadingBtn);
        Button loadingBtn = (Button) dialogView.findViewById(R.id.dialogVoyageLoading_loadingBtn);
        Button photoBtn = (Button) dialogView.findViewById(R.id.dialogVoyageLoading_photoBtn);
        mOrderNoEdtTxt.setText(voyageResult.orderNo);
        layout.setVisibility(View.GONE);
        loadingBtn.setVisibility(View.GONE);
        photoBtn.setVisibility(View.GONE);
        unloadingBtn.setVisibility(View.VISIBLE);
        unloadingBtn.setOnClickListener(this);
    }


    public void finishActivity(VoyageResult result) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result is stored under the LoadedOrder class name, not the VoyageResult one. The
        // caller must read that key.
        bundle.putSerializable(LoadedOrder.class.getName(), result);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void startUploadPhotoActivity(Voyage voyage) {
        Intent intent = new Intent(getContext(), UploadPhotoActivity.class);
        Bundle bundle = new Bundle();
        // The order number is keyed by the Order class name. The reason is keyed by the
        // UploadPhotoActivity class name.
        bundle.putString(Order.class.getName(), voyage.orderNo);
        // The int and the string are put under the same key, so the later putString replaces the
        // error type in the bundle; UploadPhotoActivity reads only the reason.
        bundle.putInt(UploadPhotoActivity.class.getName(), voyage.errorType);
        bundle.putString(UploadPhotoActivity.class.getName(), voyage.errorReason);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LoadedOrder loadedOrder = mLoadedOrderList.get(position);
        // Rows with scanStatus 3 open no dialog.
        if (loadedOrder.scanStatus != 3)
            showDialogVoyageLoading(loadedOrder, mReasonList, photoUpload);
    }

    private PostImageUrlParameter getImageUrlParameter(String OrderNo, String code, String errorCode) {
        PostImageUrlParameter imageUrlParameter = new PostImageUrlParameter();
        imageUrlParameter.UserCode = mEmployee.EmpCode;
        imageUrlParameter.VoyageId = mVoyageResult.voyageId;
        imageUrlParameter.OrderNo = OrderNo;
        imageUrlParameter.OrderBarNo = code;
        imageUrlParameter.ErrorReason = errorCode;
        imageUrlParameter.TransType = "1";
        // The device identifier and model are joined with no separator.
        imageUrlParameter.MachineName = MobileUtil.getIemiNo(X.app()) + MobileUtil.getMobileModel();
        return imageUrlParameter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voyageLoadingDetail_orderNoLayout:
                // Unloading the whole order is offered only after at least one item has been
                // scanned.
                if (mVoyageResult.scanQty > 0)
                    showDialogVoyageUnLoading(mVoyageResult);
                break;
            case R.id.dialogVoyageLoading_loadingBtn:
                mLoadMode = "1";
                // Dismissing first is harmless because the view fields still point at the dialog's
                // widgets. Their text is read after dismissal.
                mAlertDialog.dismiss();
                mCurrentBarCodeNo = mOrderNoEdtTxt.getText().toString();
                mErrorQty = mErrorQtyEdtTxt.getText().toString();
                mErrorTye = mReasonSpn.getSelectedItemPosition();
                mReason = mReasonSpn.getSelectedItem().toString();
                //标签无法扫描 需要上传图片
                if (mEmployee.LcId.equals("1")) {
                    if (("标签无法扫描").equals(mReason) && isPhotoMust) {
                        // If no image was picked, only a toast is shown. The dialog is already
                        // closed, so the user must tap the row again to retry.
                        if (getImagePathList().size() == 0) {
                            ToastUtil.showToast("请选择图片");
                        } else {
                            // The image upload is requested before the load post, and both use the
                            // barcode just read from the dialog.
                            mPresenter.uploadImageList(getImagePathList(), getImageUrlParameter(mVoyageResult.orderNo, mCurrentBarCodeNo, "标签无法扫描"));
                            mPresenter.postVoyageLoading();
                        }
                    } else {
                        mPresenter.postVoyageLoading();
                    }

                } else {
                    mPresenter.postVoyageLoading();
                }

                break;
            case R.id.dialogVoyageLoading_unloadingBtn:
                mAlertDialog.dismiss();
                mCurrentBarCodeNo = mOrderNoEdtTxt.getText().toString();
                mPresenter.postVoyageUnLoading();
                break;
            case R.id.dialogVoyageLoading_photoBtn:
                mCurrentBarCodeNo = mOrderNoEdtTxt.getText().toString();
                mErrorQty = mErrorQtyEdtTxt.getText().toString();
                mErrorTye = mReasonSpn.getSelectedItemPosition();
                // Guards against an empty reason list, where the spinner has no selected item.
                mReason = mReasonSpn.getSelectedItem() == null ? "" : mReasonSpn.getSelectedItem().toString();
                mPresenter.startUploadPhotoActivity();
                break;
        }
    }

    /**
     * Called by the presenter. The value is read the next time a row opens the dialog.
     */
    public void setPhotoUpload(boolean isPhotoUpload) {
        this.photoUpload = isPhotoUpload;
    }

    public void setIsPhotoMust(boolean isPhotoMust) {
        this.isPhotoMust = isPhotoMust;
    }

    public void setReasonList(List<String> reasonList) {
        this.mReasonList = reasonList;
    }

    //region 图片选择
    private static final int REQUEST_CAMERA_CODE = 10;
    // 已选择的图片
    private List<String> mImagePathList;

    /**
     * Created lazily, so callers always get a list. It is empty when nothing has been picked since
     * the dialog last reset it to null.
     */
    public List<String> getImagePathList() {
        if (mImagePathList == null) {
            mImagePathList = new ArrayList<>();
        }
        return mImagePathList;
    }
    //endregion


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        // Replaces any earlier selection. The picker is limited to one image, so normally one path
        // arrives.
        mImagePathList = data.getStringArrayListExtra("picker_result");
        if (mImagePathList.size() == 0) {
            return;
        }
        // Each decoded bitmap, sampled to about 400 by 500, replaces the preview, so the last path
        // is the one shown.
        for (int i = 0; i < mImagePathList.size(); i++) {
            String path = mImagePathList.get(i);
            Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFd(path, 400, 500);
            mPhotoIv.setImageBitmap(bitmap);
        }


    }

    /**
     * Returns the activity itself, so dialogs and adapters built with it are tied to this
     * activity.
     */
    public Context getContext() {
        return this;
    }


}
