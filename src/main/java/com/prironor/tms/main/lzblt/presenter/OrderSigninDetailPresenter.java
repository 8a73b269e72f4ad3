/*
 * Drives the order sign-in detail screen. It reads the user's sign-in permissions and turns them
 * into a list of reasons and photo flags on the activity. It loads the order's barcode lines, then
 * makes a second request to mark which barcodes are already signed. It submits a sign-in or
 * exception report, sending some reasons to the photo screen instead. It uploads photos, one
 * background thread each, and reports each stored image path through a main-looper Handler. All
 * callbacks share the activity, action and context fields set in the constructor.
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
import com.prironor.tms.main.lzblt.action.OrderSigninAction;
import com.prironor.tms.main.lzblt.action.OrderSigninDetailAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.network.HttpRequest;
import com.prironor.tms.main.lzblt.common.util.BitmapUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.OrderSignin;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PhotoOrder;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;
import com.prironor.tms.main.lzblt.entity.bean.UserPermission;
import com.prironor.tms.main.lzblt.entity.parameter.PermissionParameter;
import com.prironor.tms.main.lzblt.entity.parameter.PostImageUrlParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderSigninDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderSigninDetailPresenter extends BaseSigninDetailPresenter{

    /**
     * Log tag built from the fully qualified class name, so every log line carries the package
     * path.
     */
    private final String TAG = OrderSigninDetailPresenter.class.getName();

    /**
     * Message codes for mHandlerImage: a STATE_SUCCESS message carries the photo's list index in
     * arg1 and a PostImageUrlParameter in obj, while a STATE_ERROR message carries no payload.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_ERROR = 1;

    /**
     * Set once in the constructor and read later from network callbacks and the image handler.
     */
    OrderSigninDetailActivity mActivity;
    IAction.IOrderSigninDetailAction mAction;
    Context mContext;


    public OrderSigninDetailPresenter(BaseActivity activity) {
        super(activity);
        // The cast means the presenter only works with OrderSigninDetailActivity; any other
        // BaseActivity throws ClassCastException here. mContext is read from mActivity, so it must
        // be assigned after this line.
        mActivity = (OrderSigninDetailActivity) activity;
        mAction = new OrderSigninDetailAction();
        mContext = mActivity.getContext();
    }

    /**
     * 获取权限配置文件
     */
    public void getOrderSignPermission() {
        PermissionParameter permissionParameter = new PermissionParameter();
        // The employee comes from cached preferences; a null result would fail when EmpCode is
        // read below.
        Employee mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        permissionParameter.FunctionCode = "main_orderSigninRdoBtn";
        permissionParameter.UserCode = mEmployee.EmpCode;
        Parameter parameter = new Parameter(permissionParameter);
        mAction.getUserPermission(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object result) {
                List<com.prironor.tms.main.lzblt.entity.bean.UserPermission> userPermissionList = new ArrayList<>();
                // A null or empty response leaves an empty permission list, so the activity gets
                // an empty reason list and neither photo flag is set.
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    userPermissionList = JSON.parseArray(result.toString(), UserPermission.class);
                } else {
                    userPermissionList = new ArrayList<>();
                }
                List<String> reasonList = new ArrayList<>();
                String[] raeseonAry = X.app().getResources().getStringArray(R.array.signin_error_reason_array);
                // Each permission is compared against every entry of the configured reason array.
                // A permission equal to an entry goes into reasonList, once per matching entry.
                // The photo-flag checks run in the else branches, so they fire only when at least
                // one array entry differs from the permission text.
                for (UserPermission temp : userPermissionList) {
                    for (String reason : raeseonAry) {
                        // A permission whose OpeContent is null throws here.
                        if (temp.OpeContent.equals(reason)) {
                            reasonList.add(temp.OpeContent);
                        } else if (temp.OpeContent.equals("拍照上传")) {
                            mActivity.setPhotoUpload(true);
                        } else if (temp.OpeContent.equals("必须上传照片")) {
                            mActivity.setIsPhotoMust(true);
                        }
                    }
                }
                // Runs on every successful response, even when no reason matched, which replaces
                // any earlier list.
                mActivity.setReasonList(reasonList);
            }

            @Override
            public void onError(String result) {
                ToastUtil.showToast(result);
            }
        });
    }


    /**
     * 获取运单详细信息
     */
    public void getSigninDetailList() {
        // The query parameter comes from the activity; an empty OrderNo ends the call before any
        // request is sent.
        final TransportParameter.GetSignedDetailParameter signedDetailParameter = mActivity.getSignedDetail();
        if (TextUtils.isEmpty(signedDetailParameter.OrderNo)) {
            return;
        }
        Parameter parameter = new Parameter<>();
        parameter.parameter = signedDetailParameter;
        Log.i(TAG, "---order signin detail:" + new Gson().toJson(parameter));
        // First of two chained requests: the order lines are loaded here, and the success path
        // then asks for the already-signed barcodes.
        mAction.getOrderSigninDetailList(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object result) {
                String orderNo = mActivity.getOrderNo();
                int totalQty = mActivity.getTotalQty();
                List<LoadedOrder> loadedOrderList = new ArrayList<>();
                // A parse failure, or a null result that throws on toString, is caught and leaves
                // an empty list, so the chain still continues.
                try {
                    loadedOrderList = JSON.parseArray(result.toString(), LoadedOrder.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadedOrderList = new ArrayList<>();
                }
                // The lines are combined with the activity's order number, total quantity and the
                // request's voyage id before the signed-barcode query.
                List<LoadedOrder> signOrderList = convertLoadedOrderList(loadedOrderList, orderNo,
                        totalQty, signedDetailParameter.VoyageId);
                getSignedOrderBarNo(signedDetailParameter, signOrderList);
            }

            @Override
            public void onError(String result) {
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取已签收明细
     */
    private void getSignedOrderBarNo(final TransportParameter.GetSignedDetailParameter signedDetailParameter,
                                     final List<LoadedOrder> signOrderList) {
        // The same detail parameter is reused for the signed-barcode query.
        Parameter parameter = new Parameter(signedDetailParameter);
        mAction.getSignedOrderBarNo(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object result) {
                // Unlike the first request, this parse is not guarded, so a malformed response
                // throws inside the callback.
                List<LoadedOrder> loadedOrderList = JSON.parseArray(result.toString(), LoadedOrder.class);
                // Only the list is copied; the LoadedOrder objects are shared, so setting isLoad
                // below also changes the entries held by signOrderList.
                List<LoadedOrder> mOrderList = new ArrayList<>(signOrderList);
                List<LoadedOrder> returnList = new ArrayList<>();
                // Example: lines with barcodes A, B and C and a signed list holding only B end up
                // with isLoad 0, 1 and 0.
                for (LoadedOrder tempOrder : mOrderList) {
                    if (isInLoadList(tempOrder, loadedOrderList)) {
                        tempOrder.isLoad = 1;
                    } else {
                        tempOrder.isLoad = 0;
                    }
                    returnList.add(tempOrder);
                }
                Log.i(TAG, "---getSignedOrderBarNo:" + new Gson().toJson(returnList));
                mActivity.showListView(returnList);

            }

            @Override
            public void onError(String result) {
                // If the second request fails, the lines are still shown, without isLoad values
                // from this request.
                mActivity.showListView(signOrderList);
            }
        });
    }

    /**
     * Linear match on barcodeNo equality, so marking a list costs lines times signed entries. A
     * line with a null barcodeNo throws.
     */
    private boolean isInLoadList(LoadedOrder loadedOrder, List<LoadedOrder> loadedOrderList) {
        for (LoadedOrder tempOrder : loadedOrderList) {
            if (loadedOrder.barcodeNo.equals(tempOrder.barcodeNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 运单签收
     */

    public void postOrderSignin(boolean isSign) {
        // Validation runs first, so an empty barcode or reason stops here with a toast.
        final VoyageSignin voyageSignin = mActivity.getVoyageSignin();
        if (!checkOrderSignin(voyageSignin)) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.parameter = getVoyageSignParameter(voyageSignin);
        // When not signing and the reason is neither "点损" nor "损货", nothing is posted and the
        // activity opens the photo screen with the unsaved sign-in. Example: isSign false with
        // "差货" opens photos; isSign false with "点损" is posted.
        if (!isSign && !"点损".equals(voyageSignin.errorReason) &&
                !"损货".equals(voyageSignin.errorReason)) {
            mActivity.startUploadPhotoActivity(voyageSignin);
            return;
        }
        Log.i(TAG, "---postOrderSignin:" + new Gson().toJson(parameter));
        OrderSigninAction action = new OrderSigninAction();
        // Posts through a separate OrderSigninAction rather than mAction.
        action.postOrderSignin(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object result) {
                if (isSign) {
                    // Uses contains rather than equals, so any reason text that includes "点损",
                    // "损货" or "点差" gets the green report toast. Any other reason gets the
                    // manual-operation toast.
                    if (voyageSignin.errorReason.contains("点损") ||
                            voyageSignin.errorReason.contains("损货") ||
                            voyageSignin.errorReason.contains("点差")) {
                        ToastUtil.showToast("上报成功", X.app().getResources().getColor(R.color.colorGreen));
                    } else {
                        Toast.makeText(X.app(), "手工操作成功", Toast.LENGTH_SHORT).show();
                    }

                }
                // The server reply is parsed, then its barcode, DiscMode and ItemDesc are
                // overwritten with local values before the activity finishes with it.
                OrderSignin orderSignin = JSON.parseObject(result.toString(), OrderSignin.class);
                orderSignin.orderBarNo = voyageSignin.barCodeOrderNo;
                orderSignin.DiscMode = "1";
                orderSignin.ItemDesc = voyageSignin.itemDesc;
                mActivity.finishActivity(orderSignin);
            }

            @Override
            public void onError(String result) {
                Toast.makeText(X.app(), result, Toast.LENGTH_SHORT).show();
                mActivity.playSoundError();
                // The error sound plays in every case, but only the non-sign path still falls
                // through to the photo screen.
                if (!isSign) {
                    mActivity.startUploadPhotoActivity(voyageSignin);
                }
            }
        });
    }


    /**
     * The barcode is checked before the reason, so only the first missing field is reported.
     */
    private boolean checkOrderSignin(VoyageSignin voyageSignin) {
        if (TextUtils.isEmpty(voyageSignin.barCodeOrderNo)) {
            Toast.makeText(X.app(), "扫描单号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(voyageSignin.errorReason)) {
            Toast.makeText(X.app(), "事由为空，请重新选择", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Builds the sign request with fixed values: IsArrived, DiscMode and ErrorQty are "1",
     * VoyageId and the place and quantity fields are empty strings, and the time is taken from the
     * device clock.
     */
    private TransportParameter.VoyageSignParameter getVoyageSignParameter(VoyageSignin voyageSignin) {

        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageSignParameter voyageSignParameter = transportParameter.new VoyageSignParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(
                mContext);
        voyageSignParameter.IsArrived = "1";
        voyageSignParameter.DiscMode = "1";
        voyageSignParameter.VoyageId = "";
        voyageSignParameter.BarcodeOrderNo = voyageSignin.barCodeOrderNo;
        voyageSignParameter.OrderNo = voyageSignin.orderNo;
        voyageSignParameter.CurrentDeptId = employee.DeptId;
        voyageSignParameter.UserCode = employee.EmpCode;
        voyageSignParameter.UserName = employee.EmpName;
        voyageSignParameter.ErrorQty = "1";
        // Machine name is the device identifier and model joined with no separator.
        voyageSignParameter.MachineName = MobileUtil.getIemiNo(X.app()) + MobileUtil.getMobileModel();
        voyageSignParameter.DiscPlaceName = "";
        voyageSignParameter.SignedQty = "";
        voyageSignParameter.TotalQty = "";
        voyageSignParameter.CurrentDeptName = employee.DeptName;
        voyageSignParameter.CurrentTime = DateUtil.getNowTime();
        voyageSignParameter.ErrorReason = voyageSignin.errorReason;

        // Exact string match maps each known reason to a type code, for example "点损" to "6". Any
        // other text gets "0". A null reason would throw, but checkOrderSignin has already
        // rejected empty ones.
        switch (voyageSignParameter.ErrorReason) {
            case "车祸":
                voyageSignParameter.ErrorType = "1";
                break;
            case "差货":
                voyageSignParameter.ErrorType = "2";
                break;
            case "损货":
                voyageSignParameter.ErrorType = "3";
                break;
            case "多货":
                voyageSignParameter.ErrorType = "4";
                break;
            case "点差":
                voyageSignParameter.ErrorType = "5";
                break;
            case "点损":
                voyageSignParameter.ErrorType = "6";
                break;
            case "标签无法扫描":
                voyageSignParameter.ErrorType = "7";
                break;
            default:
                voyageSignParameter.ErrorType = "0";
                break;
        }
        return voyageSignParameter;
    }


    private void postApplyClaim(Parameter parameter, final OrderSignin signin) {
        // The sign-in is read from the activity when the call is made, not when the callback runs.
        final VoyageSignin voyageSignin = mActivity.getVoyageSignin();
        mAction.postApplyClaim(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object result) {
                // On success, reasons containing "点损", "损货" or "点差" show a report toast. Every
                // successful claim then opens the photo screen.
                if (voyageSignin.errorReason.contains("点损") ||
                        voyageSignin.errorReason.contains("损货") ||
                        voyageSignin.errorReason.contains("点差")) {
                    ToastUtil.showToast("已成功上报异常");
                }
                mActivity.startUploadPhotoActivity(voyageSignin);
            }

            @Override
            public void onError(String result) {
                // On failure only a log line and a toast are shown, and the photo screen is not
                // opened.
                Log.i(TAG, "--- postApplyClaim result:" + result);
                Toast.makeText(X.app(), result, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 上传运单影像 只需要在数据库中保存数据
     */

    private void postImgUrl(PostImageUrlParameter imgParameter) {
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // Copies the caller's fields into a fresh parameter, then adds TransType "2", the machine
        // name and the current user code.
        PostImageUrlParameter parameter = new PostImageUrlParameter();
        parameter.VoyageId = imgParameter.VoyageId;
        parameter.OrderNo = imgParameter.OrderNo;
        parameter.OrderBarNo = imgParameter.OrderBarNo;
        parameter.ErrorReason = imgParameter.ErrorReason;
        parameter.ImageUrl = imgParameter.ImageUrl;
        parameter.TransType = "2";
        parameter.MachineName = MobileUtil.getIemiNo(X.app()) + MobileUtil.getMobileModel();
        parameter.UserCode = employee.EmpCode;
        Parameter mParameter = new Parameter(parameter);

        // Both callbacks are empty, so the server's reply and any failure go unreported.
        mAction.postImageUrl(mParameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(String result) {

            }
        });
    }


    /**
     * 图片批量上传开始
     */
    public void uploadImageList(List<String> imagePathList, PostImageUrlParameter imgParameter) {
        // The barcode is checked before the image list, so a missing barcode is reported even when
        // no images are chosen.
        if (TextUtils.isEmpty(imgParameter.OrderBarNo)) {
            ToastUtil.showToast("请输入单号");
            return;
        }
        if (imagePathList == null || imagePathList.size() == 0) {
            ToastUtil.showToast("请选择图片");
            return;
        }
        // Remote folder path joined with backslashes. Example: order "A1" with barcode "B2" gives
        // "A1\SignPhoto\B2".
        String path = imgParameter.OrderNo + "\\SignPhoto\\" + imgParameter.OrderBarNo;
        // Each image starts its own upload thread, so uploads run in parallel and finish in any
        // order. The loop index travels with each upload.
        for (int i = 0; i < imagePathList.size(); i++) {
            String pathString = imagePathList.get(i);
            uploadImage(pathString, i, path, imgParameter);
        }
    }


    /**
     * 在子线程中上传单张图片
     */

    private void uploadImage(final String pathString, final int position, final String imgUploadPath,
                             final PostImageUrlParameter parameter) {
        // Network work runs off the main thread; results go back through mHandlerImage so UI and
        // follow-up requests run on the main looper.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Uploads the file path returned by BitmapUtil.savaBitmap, not the original
                    // path.
                    String bitmapPathStr = BitmapUtil.savaBitmap(pathString);
                    String action = "MobilePhoto/Implement/UploadService.svc/uploadImage";
                    String requestUrl = MainApplication.getInstance().getIp() + action;
                    Log.i(TAG, "---url:" + requestUrl);
                    String result = HttpRequest.uploadFile(requestUrl, bitmapPathStr, imgUploadPath);
                    // formatJson runs before the empty check, so an empty or malformed reply
                    // throws and reaches the catch block as a STATE_ERROR.
                    PhotoOrder photoOrder = formatJson(result);
                    if (!TextUtils.isEmpty(result)) {
                        Message message = Message.obtain();
                        message.what = STATE_SUCCESS;
                        message.arg1 = position;
                        PostImageUrlParameter imgParameter = new PostImageUrlParameter();
                        imgParameter.VoyageId = parameter.VoyageId;
                        imgParameter.OrderNo = parameter.OrderNo;
                        imgParameter.OrderBarNo = parameter.OrderBarNo;
                        imgParameter.ErrorReason = parameter.ErrorReason;
                        // The stored URL is the upload folder, a backslash, and the image name
                        // returned by the server.
                        imgParameter.ImageUrl = imgUploadPath + "\\" + photoOrder.imageName;
                        message.obj = imgParameter;
                        mHandlerImage.sendMessage(message);
                    } else {
                        Log.i(TAG, "---------------HTTP Exception");
                        Message message = Message.obtain();
                        message.what = STATE_ERROR;
                        mHandlerImage.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.i(TAG, "---------------HTTP Exception");
                    Message message = Message.obtain();
                    message.what = STATE_ERROR;
                    mHandlerImage.sendMessage(message);
                }
            }
        }.start();
    }


    /**
     * 解析json数据
     */
    private PhotoOrder formatJson(String result) throws Exception {
        // Expects an object with a "d" array and uses its first element. A missing key or an empty
        // array throws, which uploadImage reports as an error.
        JSONObject jsonObject = JSON.parseObject(result);
        com.alibaba.fastjson.JSONArray array = jsonObject.getJSONArray("d");
        JSONObject object = array.getJSONObject(0);
        PhotoOrder photoOrder = JSON.parseObject(object.toJSONString(), PhotoOrder.class);

        return photoOrder;
    }

    /**
     * Bound to the main looper, so messages from the upload threads are handled on the UI thread.
     */
    private Handler mHandlerImage = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_SUCCESS://成功
                    int position = msg.arg1;
                    PostImageUrlParameter imgParameter = (PostImageUrlParameter) msg.obj;
                    //通知服务器图片已经上传
                    postImgUrl(imgParameter);
                    // The dialog is closed when the message for the last index arrives. Because
                    // uploads run in parallel, that need not be the last message to arrive. The
                    // comparison uses the activity's current image list size.
                    if (mActivity.getImagePathList().size() - 1 == position) {
                        DialogUtil.dismissDialog();
                    }
                    break;
                case STATE_ERROR://失败
                    // One failed image closes the dialog, while other threads keep uploading and
                    // reporting.
                    Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    DialogUtil.dismissDialog();
                    break;
            }
        }
    };

}
