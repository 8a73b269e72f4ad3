/*
 * Presenter for the voyage loading detail screen. It reads input from the
 * VoyageLoadingDetailActivity, calls the server through the action classes and pushes results back
 * into that activity. Permission lookup fills the reason list and photo flags. The order list is
 * loaded on entry. Loading and unloading requests are built from the activity's Voyage and the
 * stored employee, and a successful call finishes the activity with a VoyageResult. Photos upload
 * on background threads, and each outcome is posted to a main-looper handler, which records the
 * image URL and closes the progress dialog.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.action.VoyageLoadingAction;
import com.prironor.tms.main.lzblt.action.VoyageLoadingDetailAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.network.HttpRequest;
import com.prironor.tms.main.lzblt.common.util.BitmapUtil;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PhotoOrder;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.VoyageResult;
import com.prironor.tms.main.lzblt.entity.bean.UserPermission;
import com.prironor.tms.main.lzblt.entity.parameter.PermissionParameter;
import com.prironor.tms.main.lzblt.entity.parameter.PostImageUrlParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageLoadingDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class VoyageLoadingDetailPresenter extends BaseSigninDetailPresenter {

    private final String TAG = VoyageLoadingDetailPresenter.class.getName();

    /**
     * Message codes for mHandlerImage: STATE_SUCCESS carries the image index in arg1 and a
     * PostImageUrlParameter in obj, while STATE_ERROR carries nothing.
     */
    private static final int STATE_SUCCESS = 0;

    private static final int STATE_ERROR = 1;

    VoyageLoadingDetailAction action;

    VoyageLoadingDetailActivity mActivity;

    Context mContext;

    public VoyageLoadingDetailPresenter(BaseActivity activity){
        super(activity);
        // The cast means this presenter only works with a VoyageLoadingDetailActivity; any other
        // BaseActivity throws ClassCastException here.
        mActivity = (VoyageLoadingDetailActivity)activity;
        action = new VoyageLoadingDetailAction();
        // Context used for toasts in callbacks and for reading the stored employee when building
        // request parameters.
        mContext = mActivity.getContext();
    }

    /**
     * Asks the server which operations the current employee may use under the fixed function code,
     * then turns the answer into reason choices and photo flags on the activity.
     */
    public void getOrderSignPermission(){
        PermissionParameter parameter = new PermissionParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        parameter.FunctionCode = "main_voyageStowageRdoBtn";
        parameter.UserCode = employee.EmpCode;
        Parameter<PermissionParameter> permissionRequest = new Parameter<PermissionParameter>(parameter);
        action.getUserPermission(permissionRequest, new Callback() {
            @Override
            public void onSuccess(Object response) {
                // A null or empty response gives an empty list, so the activity still receives an
                // empty reason list rather than nothing.
                List<UserPermission> userPermissionList = ((response == null || TextUtils.isEmpty(response.toString())) ?
                        new ArrayList<UserPermission>() :
                        JSON.parseArray(response.toString(), UserPermission.class));
                List<String> reasonList = new ArrayList<>();
                String[] reasonArray = X.app().getResources().getStringArray(R.array.signin_error_reason_array);
                final String PHOTO_UPLOAD = "拍照上传";
                final String PHOTO_MUST_UPLOAD = "必须上传照片";
                for(UserPermission userPermission : userPermissionList){
                    for(String reason : reasonArray){
                        // A permission is added once for each matching entry in the reason array,
                        // so only operations that are also listed reasons become selectable.
                        if(userPermission.OpeContent.equals(reason)){
                            reasonList.add(userPermission.OpeContent);
                        }
                        // These photo checks sit inside the inner loop, so they run once per
                        // reason array entry; if the array is empty they never run. The flags are
                        // only ever set to true here, never reset.
                        if(userPermission.OpeContent.equals(PHOTO_UPLOAD)){
                            mActivity.setPhotoUpload(true);
                        }else if (userPermission.OpeContent.equals(PHOTO_MUST_UPLOAD)){
                            mActivity.setIsPhotoMust(true);   // 必须上传照片
                        }
                    }
                }
                // Called on every success, so a previous reason list on the activity is replaced
                // even when the new one is empty.
                mActivity.setReasonList(reasonList);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /** 进入 LoadingDetailFragment 默认加载订单货品明细 **/
    public void getVoyageLoadingDetailList(){
        // Both values are read before the request so the callback uses the activity state as it
        // was when the call started.
        final TransportParameter.GetVoyageDetailParameter parameter = mActivity.getVoyageDetailParameter();
        final VoyageResult voyageViewModel = mActivity.getVoyageResult();
        // With no order number no request is sent and the list view is left as it is.
        if(TextUtils.isEmpty(parameter.OrderNo)){
            return;
        }
        Parameter<TransportParameter.GetVoyageDetailParameter> request = new Parameter<>();
        request.parameter = parameter;
        action.getLoadingDetailOrderList(request, new Callback() {
            @Override
            public void onSuccess(Object response) {
                List<LoadedOrder> list;
                // Any parse failure, including a null response whose toString throws inside the
                // try, falls back to an empty list.
                try{
                    list = JSON.parseArray(response.toString(), LoadedOrder.class);
                }catch (Exception e){
                    e.printStackTrace();
                    list = new ArrayList<>();
                }
                // The inherited converter is given the order number, real total quantity and
                // voyage id from the activity's VoyageResult to shape the list before display.
                List<LoadedOrder>listSort = convertLoadedOrderList(list, voyageViewModel.orderNo, voyageViewModel.RealTotalQty, voyageViewModel.voyageId);
                mActivity.showListView(listSort);
            }
            @Override
            public void onError(String errorMsg) {
                // A null list tells the activity the load failed, before the error text is shown.
                mActivity.showListView(null);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 装车操作
     */
    public void postVoyageLoading(){
        Voyage voyage = mActivity.getVoyageView();
        // The validator shows its own toast, so a false result just stops here.
        if(!checkVoyageLoading(voyage)){
            return;
        }
        Parameter<TransportParameter.VoyageLoadingParameter> request = new Parameter<>();
        request.parameter = getVoyageLoadingParameter(voyage);
        // Logs the full request as JSON through Gson for debugging.
        Log.i(TAG, "---loading parameter:" + new Gson().toJson(request));
        new VoyageLoadingAction().postVoyageLoading(request, new Callback() {
            @Override
            public void onSuccess(Object response) {
                Toast.makeText(X.app(), "装车成功", Toast.LENGTH_SHORT).show();
                // The server response becomes the result. The item description is copied from the
                // activity and loadMode is forced to 1 before the activity finishes with it.
                VoyageResult result = JSON.parseObject(response.toString(), VoyageResult.class);
                result.itemDesc = mActivity.getItemDesc();
                result.loadMode = 1;
                mActivity.finishActivity(result);
            }
            @Override
            public void onError(String errorMsg) {
                Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
                // Only a failed load plays the error sound; unloading errors just toast.
                mActivity.playSoundError();
            }
        });

    }

    /**
     * 卸载操作
     */
    public void postVoyageUnLoading(){
        // Both views are captured as finals because the callbacks build the result from them after
        // the request returns.
        final Voyage voyageView = mActivity.getVoyageView();
        final VoyageResult voyageResultView = mActivity.getVoyageResult();
        if(!checkVoyageUnLoading(voyageView)){
            return;
        }
        Parameter<TransportParameter.VoyageUnLoadingParameter> request = new Parameter<>();
        request.parameter = getVoyageUnLoadingParameter(voyageView);
        Log.i(TAG, "---voyageUnloading:" + new Gson().toJson(request));
        // A barcode with no hyphen goes to the whole-order unload. A barcode with a hyphen goes to
        // the single-barcode unload through the detail action.
        if(!voyageView.barCodeOrderNo.contains("-") && !voyageView.barCodeOrderNo.contains("\\-")){
            new VoyageLoadingAction().postVoyageUnLoading(request, new Callback() {
                @Override
                public void onSuccess(Object response) {
                    Toast.makeText(X.app(), "卸载成功", Toast.LENGTH_SHORT).show();
                    // The whole order is unloaded, so the scan count resets to 0 while totals and
                    // description are carried over.
                    VoyageResult result = new VoyageResult();
                    result.orderNo = voyageResultView.orderNo;
                    result.scanQty = 0;
                    result.isScanDone = 0;      // 卸载全部
                    result.itemDesc = voyageResultView.itemDesc;
                    result.totalQty = voyageResultView.totalQty;
                    result.RealTotalQty = voyageResultView.RealTotalQty;
                    mActivity.finishActivity(result);
                }
                @Override
                public void onError(String errorMsg) {
                    Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            action.postUnloadOrderBarNo(request, new Callback() {
                @Override
                public void onSuccess(Object response) {
                    Toast.makeText(X.app(), "卸载成功", Toast.LENGTH_SHORT).show();
                    VoyageResult result = new VoyageResult();
                    result.loadMode = 0;
                    result.orderNo = voyageResultView.orderNo;
                    result.scanQty = voyageResultView.scanQty;
                    // One scanned piece is removed, clamped at zero: scanQty 3 becomes 2, and 0 or
                    // any negative value becomes 0.
                    if(result.scanQty >= 1){
                        result.scanQty --;
                    }else {
                        result.scanQty = 0;
                    }
                    result.isScanDone = 0;
                    result.itemDesc = voyageResultView.itemDesc;
                    // totalQty here comes from the Voyage view, unlike the other fields, which
                    // come from the VoyageResult.
                    result.totalQty = voyageView.totalQty;
                    result.RealTotalQty = voyageResultView.RealTotalQty;
                    mActivity.finishActivity(result);
                }

                @Override
                public void onError(String errorMsg) {
                    Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 获取 VoyageLoadingParameter 参数
     */
    private TransportParameter.VoyageLoadingParameter getVoyageLoadingParameter(Voyage vl){
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageLoadingParameter parameter = transportParameter.new VoyageLoadingParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        // LoadMode is passed through CommonUtil.judgmentCostValue rather than sent as the raw view
        // value.
        parameter.LoadMode = CommonUtil.judgmentCostValue(vl.loadMode);
        parameter.VoyageId = vl.voyageId;
        parameter.BarCodeOrderNo = vl.barCodeOrderNo;
        parameter.CurrentDeptId = employee.DeptId;
        parameter.UserCode = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        final int CHE_JI = 0;
        final int CHA_HUO = 1;
        final int SUN_HUO = 2;
        final int DUO_HUO = 3;
        final int DIAN_CHA = 4;
        final int DIAN_SUN = 5;
        final int BIAO_QIAN = 6;
        final int DANG_QIAN = -1;
        int QuestionType = DANG_QIAN;
        // ErrorQty is always sent as 1, whatever quantity the user entered.
        parameter.ErrorQty = 1;
        // vl.errorReason must not be null, because switching on a null String throws
        // NullPointerException. A reason not listed leaves QuestionType at -1.
        switch (vl.errorReason){
            case "车祸":
                QuestionType = CHE_JI;
                break;
            case "差货":
                QuestionType = CHA_HUO;
                break;
            case "损货":
                QuestionType = SUN_HUO;
                break;
            case "多货":
                QuestionType = DUO_HUO;
                break;
            case "点差":
                QuestionType = DIAN_CHA;
                break;
            case "点损":
                QuestionType = DIAN_SUN;
                break;
            case "标签无法扫描":
                QuestionType = BIAO_QIAN;
                break;
        }
        String DefaultQuestionType = "0";
        // Turns the reason index into a code string: for example, the second reason gives CHA_HUO
        // (1), which becomes "2", while -1 falls through and keeps "0".
        switch (QuestionType){
            case CHE_JI:
                DefaultQuestionType = "1";
                break;
            case CHA_HUO:
                DefaultQuestionType = "2";
                break;
            case SUN_HUO:
                DefaultQuestionType = "3";
                break;
            case DUO_HUO:
                DefaultQuestionType = "4";
                break;
            case DIAN_CHA:
                DefaultQuestionType = "5";
                break;
            case DIAN_SUN:
                DefaultQuestionType = "6";
                break;
            case BIAO_QIAN:
                DefaultQuestionType = "7";
                break;
        }
        parameter.ErrorReason = vl.errorReason;
        parameter.ErrorType = DefaultQuestionType;
        // The ErrorType finally sent is the view's numeric errorType as text, e.g. errorType 2
        // sends "2", replacing the code chosen by the switch above.
        parameter.ErrorType = String.valueOf(vl.errorType);
        parameter.MachineName = "";
        return parameter;
    }

    /**
     * 装车数据效验
     * */
    private boolean checkVoyageLoading(Voyage voyage){
        boolean isSuccess = true;
        if (TextUtils.isEmpty(voyage.voyageId)) {
            Toast.makeText(X.app(), "车次不能为空,请选择车次或创建车次.", Toast.LENGTH_SHORT).show();
            isSuccess = false;
        }else if (TextUtils.isEmpty(voyage.barCodeOrderNo)) {
            Toast.makeText(X.app(), "运单号不能为空!", Toast.LENGTH_SHORT).show();
            isSuccess = false;
        }else if (voyage.loadMode.equals("1") && TextUtils.isEmpty(voyage.errorReason)) {
            Toast.makeText(X.app(), "人工装车请选择原因", Toast.LENGTH_SHORT).show();
            isSuccess = false;
        }else if ((voyage.loadMode.equals("1") && TextUtils.isEmpty(voyage.errorQty))
                || (voyage.loadMode.equals("1") && voyage.errorQty.equals("0"))) {
            Toast.makeText(X.app(), "异常货物件数至少为1", Toast.LENGTH_SHORT).show();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 卸载数据效验
     * */
    private boolean checkVoyageUnLoading(Voyage voyage){
        // Any one of the three fields being empty fails with the same generic toast, so the
        // message does not say which field was missing.
        if(TextUtils.isEmpty(voyage.loadMode) || TextUtils.isEmpty(voyage.voyageId)
                || TextUtils.isEmpty(voyage.orderNo)){
            Toast.makeText(X.app(), "卸载失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * 获取 VoyageUnLoadingParameter 参数
     */
    private TransportParameter.VoyageUnLoadingParameter getVoyageUnLoadingParameter(Voyage voyage){
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageUnLoadingParameter parameter = transportParameter.new VoyageUnLoadingParameter();
        // LoadMode is fixed at "1" for unloading and does not depend on the view's loadMode.
        parameter.LoadMode = "1";
        parameter.VoyageId = voyage.voyageId;
        parameter.OrderNo = voyage.orderNo;
        parameter.OrderBarNo = voyage.barCodeOrderNo;
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        parameter.CurrentDeptId = employee.DeptId;
        parameter.UserCode = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        return parameter;
    }

    /**
     * 跳转到上传照片页面
     */
    public void startUploadPhotoActivity(){
        // errorType values 0 to 5 are kept and any other value, such as 6 or -1, becomes 0. The
        // value is written onto the Voyage returned by getVoyageView before it is handed to the
        // photo screen.
        Voyage voyage = mActivity.getVoyageView();
        final int CHE_JI = 0;
        final int CHA_HUO = 1;
        final int SUN_HUO = 2;
        final int DUO_HUO = 3;
        final int DIAN_CHA = 4;
        final int DIAN_SUN = 5;
        switch (voyage.errorType){
            case CHE_JI:
                voyage.errorType = 0;
                break;
            case CHA_HUO:
                voyage.errorType = 1;
                break;
            case SUN_HUO:
                voyage.errorType = 2;
                break;
            case DUO_HUO:
                voyage.errorType = 3;
                break;
            case DIAN_CHA:
                voyage.errorType = 4;
                break;
            case DIAN_SUN:
                voyage.errorType = 5;
                break;
            default:
                voyage.errorType = 0;
        }
        mActivity.startUploadPhotoActivity(voyage);
    }

    /**
     * 获取 VoyageSignParameter 参数
     */
    private TransportParameter.VoyageSignParameter getVoyageSignParameter(Voyage vl){
        // Builds a sign request from the Voyage and the stored employee. Counts, the place name
        // and the voyage id are sent as empty strings, and ErrorQty is fixed at "1".
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageSignParameter parameter = transportParameter.new VoyageSignParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        parameter.IsArrived = "1";
        parameter.DiscMode = "1";
        parameter.VoyageId = "";
        parameter.BarcodeOrderNo = vl.barCodeOrderNo;
        parameter.OrderNo = vl.orderNo;
        parameter.CurrentDeptId = employee.DeptId;
        parameter.UserCode = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        parameter.ErrorQty = "1";
        // The machine name joins the MobileUtil.getIemiNo value and the device model, with no
        // separator.
        parameter.MachineName = MobileUtil.getIemiNo(X.app()) + MobileUtil.getMobileModel();
        parameter.DiscPlaceName = "";
        parameter.SignedQty = "";
        parameter.TotalQty = "";
        parameter.CurrentDeptName = employee.DeptName;
        parameter.CurrentTime = DateUtil.getNowTime();
        parameter.ErrorReason = vl.errorReason;
        // Reason text maps straight to a code "1" to "7", and anything else gets "0". A null
        // ErrorReason throws NullPointerException in this switch.
        switch (parameter.ErrorReason){
            case "车祸":
                parameter.ErrorType = "1";
                break;
            case "差货":
                parameter.ErrorType = "2";
                break;
            case "损货":
                parameter.ErrorType = "3";
                break;
            case "多货":
                parameter.ErrorType = "4";
                break;
            case "点差":
                parameter.ErrorType = "5";
                break;
            case "点损":
                parameter.ErrorType = "6";
                break;
            case "标签无法扫描":
                parameter.ErrorType = "7";
                break;
            default:
                parameter.ErrorType = "0";
        }
        return parameter;
    }

    /**
     * 上传照片服务器地址
     */
    private void postImgUrl(PostImageUrlParameter postImageUrlParameter){
        // Copies the five order and image fields into a new parameter and adds TransType "1", the
        // machine name and the user code.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        final PostImageUrlParameter imageUrlParameter = new PostImageUrlParameter();
        imageUrlParameter.VoyageId = postImageUrlParameter.VoyageId;
        imageUrlParameter.OrderNo = postImageUrlParameter.OrderNo;
        imageUrlParameter.OrderBarNo = postImageUrlParameter.OrderBarNo;
        imageUrlParameter.ErrorReason = postImageUrlParameter.ErrorReason;
        imageUrlParameter.ImageUrl = postImageUrlParameter.ImageUrl;
        imageUrlParameter.TransType = "1";
        imageUrlParameter.MachineName = MobileUtil.getIemiNo(X.app()) + MobileUtil.getMobileModel();
        imageUrlParameter.UserCode = employee.EmpCode;
        Parameter<PostImageUrlParameter> request = new Parameter<>(imageUrlParameter);
        // Both callbacks are empty, so the outcome of recording the URL is never shown to the
        // user.
        action.postImageUrl(request, new Callback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    /**
     * Validates the input, then starts one upload per image path, passing the list index so the
     * handler can tell when the last index reports back.
     */
    public void uploadImageList(List<String> imagePathList, final PostImageUrlParameter imageUrlParameter){
        // The bar number is checked first, so a missing bar number is reported even when no images
        // were chosen.
        if(TextUtils.isEmpty(imageUrlParameter.OrderBarNo)){
            ToastUtil.showToast("请输入单号");
            return;
        }
        if(imagePathList == null || imagePathList.size() == 0){
            ToastUtil.showToast("请选择图片");
            return;
        }
        // Builds the server folder from the order and bar numbers with backslash separators, e.g.
        // OrderNo "A1" and bar "A1-2" give "A1\LoadPhoto\A1-2".
        String imgUploadPath = imageUrlParameter.OrderNo + "\\LoadPhoto\\" + imageUrlParameter.OrderBarNo;
        for(int i = 0; i < imagePathList.size(); i++) {
            uploadImage(imagePathList.get(i), i, imgUploadPath, imageUrlParameter);
        }
    }


    /**上传照片**/
    private void uploadImage(final String pathString, final int count, final String imgUploadPath,
                         final PostImageUrlParameter imageUrlParameter){
        // Each image gets its own thread, so uploads run at the same time and can finish in any
        // order.
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // The path returned by BitmapUtil.savaBitmap, not the original path, is the
                    // file that gets uploaded.
                    String savePath = BitmapUtil.savaBitmap(pathString);
                    // The upload URL is the application's configured address prefix followed by
                    // the fixed upload service path.
                    String url = MainApplication.getInstance().getIp() + "MobilePhoto/Implement/UploadService.svc/uploadImage";
                    Log.i(TAG,"---url:" + url);
                    String json = HttpRequest.uploadFile(url, savePath, imgUploadPath);
                    // formatJson runs before the emptiness test, so a response it cannot read
                    // throws into the catch block and is reported as STATE_ERROR.
                    PhotoOrder photoOrder = formatJson(json);
                    if(!TextUtils.isEmpty(json)){
                        Message msg = Message.obtain();
                        msg.what = STATE_SUCCESS;
                        msg.arg1 = count;
                        PostImageUrlParameter loadParameter = new PostImageUrlParameter();
                        loadParameter.VoyageId = imageUrlParameter.VoyageId;
                        loadParameter.OrderNo = imageUrlParameter.OrderNo;
                        loadParameter.OrderBarNo = imageUrlParameter.OrderBarNo;
                        loadParameter.ErrorReason = imageUrlParameter.ErrorReason;
                        // The stored image URL is the upload folder plus the file name the server
                        // returned, e.g. "A1\LoadPhoto\A1-2\" followed by imageName.
                        loadParameter.ImageUrl = imgUploadPath + "\\" + photoOrder.imageName;
                        msg.obj = loadParameter;
                        // Results go through the main-looper handler, so the URL request and the
                        // dialog and toast work happen on the UI thread.
                        mHandlerImage.sendMessage(msg);
                    }else {
                        Log.i(TAG, "---------------HTTP Exception");
                        Message msg = Message.obtain();
                        msg.what = STATE_ERROR;
                        mHandlerImage.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "---------------HTTP Exception");
                    Message msg = Message.obtain();
                    msg.what = STATE_ERROR;
                    mHandlerImage.sendMessage(msg);
                }
            }
        };
        thread.start();
    }

    /**
     * Expects an object whose "d" array holds the photo record first. A missing "d" or an empty
     * array throws, and the caller treats that as a failed upload.
     */
    private PhotoOrder formatJson(String json) throws Exception{
        JSONObject object = JSON.parseObject(json);
        String data = object.getJSONArray("d").getJSONObject(0).toJSONString();
        return JSON.parseObject(data, PhotoOrder.class);
    }

    /**
     * Bound to the main looper when the presenter is created, so worker threads can send to it at
     * any time.
     */
    private Handler mHandlerImage = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case STATE_SUCCESS:
                    int count = msg.arg1;
                    PostImageUrlParameter loadParameter = (PostImageUrlParameter)msg.obj;
                    // Each successful upload records its URL with the server as soon as it
                    // arrives.
                    postImgUrl(loadParameter);
                    // 最后一张图片处理完后关闭对话框
                    if(mActivity.getImagePathList().size() - 1 == count){
                        DialogUtil.dismissDialog();
                    }
                    break;
                case STATE_ERROR:
                    // Any single failed image shows the toast and closes the dialog, even while
                    // other uploads are still running.
                    Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    DialogUtil.dismissDialog();
                    break;
            }
        }
    };
}
