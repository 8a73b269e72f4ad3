/*
 * Submits a claim for an order and then uploads its photos to a folder named after the order and
 * the returned claim id. postApplyClaim checks the order number, builds the claim from the
 * activity's PhotoOrder and the stored employee, and on success hands the claim id to
 * uploadImageList, which starts one thread per image. Each thread passes its image through
 * BitmapUtil.savaBitmap, uploads the returned path with HttpRequest.uploadFile, and reports
 * success or error as a Message to a handler on the main looper. That handler alone updates the
 * shared counters uploadedCount and uploadFailed, closing the dialog on the first error or
 * finishing the activity once every image has succeeded.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.action.OrderSigninDetailAction;
import com.prironor.tms.main.lzblt.action.UploadPhotoAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.network.HttpRequest;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.BitmapUtil;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PhotoOrder;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.ui.activity.main.UploadPhotoActivity;

import java.util.List;

public class UploadPhotoPresenter extends BaseScanPresenter {
    private final String TAG = UploadPhotoPresenter.class.getName();

    /**
     * Values for Message.what sent from upload threads to mHandlerImage.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_ERROR = 1;
    private IAction.IUploadPhotoAction mAction;
    private UploadPhotoActivity mActivity;
    private Context mContext;

    private int position = 0;
    /**
     * Successful uploads in the current batch; only the main-looper handler increments it, and
     * uploadImageList resets it before starting threads.
     */
    private int uploadedCount = 0;
    /**
     * Set by the first error message; once true, later successes still count but can no longer
     * finish the activity.
     */
    private boolean uploadFailed = false;

    public UploadPhotoPresenter(UploadPhotoActivity mActivity, ScanManager scanManager, BroadcastReceiver scanReceiver) {
        super(mActivity.getContext(), scanManager, scanReceiver);
        this.mActivity = mActivity;
        mContext = this.mActivity.getContext();
        mAction = new UploadPhotoAction();

        position = 0;
    }

    /**
     * 提交问题件并上传照片
     */
    public void postApplyClaim() {
        //获取数据
        final PhotoOrder photoOrder = mActivity.getPhotoOrder();
        // Without an order number nothing is sent and no dialog is opened.
        if (TextUtils.isEmpty(photoOrder.orderNo)) {
            Toast.makeText(X.app(), "运单号为空，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Parameter<TransportParameter.ApplyOrderClaimParameter> parameter = new Parameter<>(getAppOrderClaimParameter(photoOrder));

        Gson gson = new Gson();
        Log.i(TAG, "---postApplyClaim:" + gson.toJson(parameter));
        // On success the dialog stays open through the uploads and is closed by the handler; only
        // the error path closes it here.
        DialogUtil.createDialog(mContext, "温馨提示", "正在上传...");
        new OrderSigninDetailAction().postApplyClaim(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object object) {
                String claimId = object.toString();
                Toast.makeText(X.app(), "申请成功", Toast.LENGTH_SHORT).show();
                // The claim id returned by the server becomes the last segment of the upload
                // folder path.
                uploadImageList(photoOrder.imageUrlList, photoOrder.orderNo, claimId);
            }

            @Override
            public void onError(String errorMsg) {
                DialogUtil.dismissDialog();
                Log.i(TAG, "--- postApplyClaim onError:" + errorMsg);
                Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
                // A failed claim closes the screen, so no photo upload is attempted.
                mActivity.finish();
            }
        });
    }

    /**
     * 上传图片
     *
     * @param imgUrls 图片列表
     * @param orderNo 运单号
     */
    private void uploadImageList(List<String> imgUrls, String orderNo, String claimId) {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("请输入单号");
            return;
        }
        // Segments are joined with backslashes, e.g. order A1 and claim 7 give A1\ClaimPhoto\7.
        String imgPath = orderNo + "\\" + "ClaimPhoto" + "\\" + claimId;
        uploadedCount = 0;
        uploadFailed = false;
        // All threads start at once and finish in any order; with an empty list nothing is posted
        // to the handler, so neither the dialog nor the activity is closed.
        for (int i = 0; i < imgUrls.size(); i++) {
            uploadImage(imgUrls.get(i), i, imgPath);
        }
    }

    /**
     * 处理handle返回上传结果
     **/
    private Handler mHandlerImage = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_ERROR:
                    uploadFailed = true;
                    Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    DialogUtil.dismissDialog();
                    break;
                case STATE_SUCCESS:
                    uploadedCount++;
                    // Completion compares against the size of the list the activity returns now:
                    // with three images, the third success makes the count 3 and finishes; if one
                    // fails, the error closes the dialog and the count stops at 2, leaving the
                    // activity open.
                    boolean b = !uploadFailed && mActivity.getPhotoOrder().imageUrlList.size() == uploadedCount;

                    if (b) {
                        DialogUtil.dismissDialog();
                        mActivity.finish();
                    }
                    break;
            }
        }
    };


    /**
     * 上传图片
     */
    private void uploadImage(final String pathString, final int position, final String imgPath) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The path returned by savaBitmap, not the original, is what gets uploaded,
                    // while imgPath names the remote folder.
                    String path = BitmapUtil.savaBitmap(pathString);
                    // The endpoint is built on the server address configured in MainApplication.
                    String requestUrl = MainApplication.getInstance().getIp() + "MobilePhoto/Implement/UploadService.svc/uploadImage";
                    Log.i(TAG, "---url:" + requestUrl);
                    String res = HttpRequest.uploadFile(requestUrl, path, imgPath);
                    // Any non-empty response counts as success; its content is not inspected.
                    if (!TextUtils.isEmpty(res)) {
                        Message msg = Message.obtain();
                        msg.what = STATE_SUCCESS;
                        msg.arg1 = position;
                        mHandlerImage.sendMessage(msg);
                    } else {
                        Log.i(TAG, "---------------HTTP Exception");
                        Message msg = Message.obtain();
                        msg.what = STATE_ERROR;
                        mHandlerImage.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // An exception from saving or uploading is reported the same way as an empty
                    // response.
                    e.printStackTrace();
                    Log.i(TAG, "---------------HTTP Exception");
                    Message msg = Message.obtain();
                    msg.what = STATE_ERROR;
                    mHandlerImage.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * Builds an upload parameter carrying only the order number.
     */
    private OrderParameter.UploadPhotoParameter getUploadPhotoParameter(PhotoOrder photoOrder) {
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.UploadPhotoParameter parameter = orderParameter.new UploadPhotoParameter();
        parameter.OrderNo = photoOrder.orderNo;
        return parameter;
    }

    /**
     * Fills the claim from the photo order plus department and user fields of the employee cached
     * in SharedPreferencesEmployee.
     */
    private TransportParameter.ApplyOrderClaimParameter getAppOrderClaimParameter(PhotoOrder photoOrder) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.ApplyOrderClaimParameter parameter = transportParameter.new ApplyOrderClaimParameter();
        Employee mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        parameter.OrderNo = photoOrder.orderNo;
        parameter.CurrentTime = DateUtil.getNowTime();

        // The reason text, after CommonUtil.judgmentTxtValue, is matched against seven fixed
        // labels mapped to codes 1 to 7; any other text, such as a free-form reason, yields 0.
        parameter.ErrorReason = CommonUtil.judgmentTxtValue(photoOrder.errorReason);
        switch (parameter.ErrorReason) {
            case "车祸":
                parameter.ErrorType = 1;
                break;
            case "差货":
                parameter.ErrorType = 2;
                break;
            case "损货":
                parameter.ErrorType = 3;
                break;
            case "多货":
                parameter.ErrorType = 4;
                break;
            case "点差":
                parameter.ErrorType = 5;
                break;
            case "点损":
                parameter.ErrorType = 6;
                break;
            case "标签无法扫描":
                parameter.ErrorType = 7;
                break;
            default:
                parameter.ErrorType = 0;
                break;
        }
        // The quantity is always sent as the string "1", whatever the number of photos.
        parameter.ErrorQty = "1";
        parameter.CurrentDeptId = mEmployee.DeptId;
        parameter.CurrentDeptName = mEmployee.DeptName;
        parameter.UserCode = mEmployee.EmpCode;
        parameter.UserName = mEmployee.EmpName;
        parameter.ApplyRemark = CommonUtil.judgmentTxtValue(photoOrder.remark);
        return parameter;
    }
}
