/*
 * Groups one contract per screen or use case as nested sub-interfaces of the method-less IAction.
 * Every operation takes a Parameter carrying its inputs and a Callback, returns nothing, and
 * delivers its outcome through the callback's onSuccess or onError. Implementations supply the
 * data access, and callers hold a reference of the nested type they need. Almost every callback is
 * a raw type, so the response type is not checked at compile time; only IReportListAction narrows
 * it to Callback<String>.
 */
package com.prironor.tms.main.lzblt.data;

import com.prironor.tms.main.lzblt.entity.Parameter;

/**
 * Declares no methods of its own and only serves as the common supertype, so code can accept any
 * use case through it; nested interfaces here are implicitly public and static.
 */
public interface IAction {
    /**
     * 欢迎页用例
     */
    interface ISplashAction extends IAction {
        /**
         * With a raw Callback, onSuccess receives the response as Object, so the receiver must
         * cast it to whatever type the implementation delivers.
         */
        void getNetworkType(Parameter parameter, Callback callback);
    }

    /**
     * 登录
     */
    interface ILoginAction extends IAction {
        /**
         * Each of the two login lookups is a separate call with its own callback; nothing in this
         * contract orders them.
         */
        void getEmployee(Parameter parameter, Callback callback);
        void getValidRegister(Parameter parameter, Callback callback);
    }
    /**
     * Holds a single operation, so a component can depend on it without taking on any other
     * contract.
     */
    interface IUploadExceptionAction extends IAction {
        void postException(Parameter parameter, Callback callback);
    }

    /**
     * 主页
     */
    interface IMainAction extends IAction {
        // 查询用户权限
        void getUserLimit(Parameter parameter, Callback callback);
    }

    /**
     * 系统更新
     */
    interface IUpdateAction extends IAction {
        // 获取版本号
        void getAppVersionCode(Parameter parameter, Callback callback);

        /**
         * 系统参数
         */
        void getParamSetting(Parameter parameter, Callback callback);

        /**
         * 获取司机信息
         */
        void getTruckDriverInfo(Parameter parameter, Callback callback);

        /**
         * 获取司机部门
         */
        void getDeptInfo(Parameter parameter, Callback callback);

        /**
         * 司机目的地列表
         */
        void getDestList(Parameter parameter, Callback callback);

        /**
         * 获取卸车人员列表
         */
        void getUnloadPersonList(Parameter parameter, Callback callback);
    }

    /**
    *派单用例
     */
    interface IOrderInputAction extends IAction {
        /**
         * 获取服务器id
         */
        void getMobileConfig(Parameter parameter, Callback callback);
        /**
         * 单号
         */
        void getOrderNo(Parameter parameter, Callback callback);

        /**
         * 专线
         */
        void getTransportLine(Parameter parameter, Callback callback);

        /**
         * 计价类型
         */
        void getHdModeConfig(Parameter parameter, Callback callback);

        /**
         * 货物名等
         */
        void getProduct(Parameter parameter, Callback callback);
        /**
         * 老派单默认值
         */
        void postOrderParameter(Parameter parameter, Callback callback);

        /**
         * 设置传票类型
         */
        void getBillType(Parameter parameter, Callback callback);
        /**
         * 批量修改
         */
        void postCustOrderUpdate(Parameter parameter, Callback callback);
        /**
         * 批量修改界面打开
         */
        void getCustOrder(Parameter parameter, Callback callback);
        /**
         * 发货公司
         */
        void getDepartment(Parameter parameter, Callback callback);
        /**
         * 金额转运费点数
         */
        void getAmountTransferRate(Parameter parameter, Callback callback);
        /**
         * 获取合同号
         */
        void getContractNoInfo(Parameter parameter, Callback callback);
        /**
         * 查询发货人信息
         */
        void getShipperInfo(Parameter parameter, Callback callback);
    }


    /**
    *用户注册用例
     */
    interface IUserRegister extends IAction {
        /**
         * Despite the set prefix, it follows the same Parameter-and-callback shape, so its outcome
         * arrives through the callback rather than as a return value.
         */
        void setUserRegister(Parameter parameter, Callback callback);
    }

    /**
    *查询订单列表用例
     */
    interface IOrderSearchListAction extends IAction {
        /**
         * The five operations of this contract are independent calls; each needs its own callback
         * to tell the results apart.
         */
        void getOrderList(Parameter parameter, Callback callback);
        void getOrderPrintInfo(Parameter parameter, Callback callback);
        void getBeatUpOrderList(Parameter parameter, Callback callback);
        void postPrintOrderLog(Parameter parameter, Callback callback);
        /**
         * Lacks the get or post prefix used elsewhere, but takes the same Parameter and Callback
         * pair.
         */
        void orderHdrDelete(Parameter parameter, Callback callback);

    }

    /**
    *订单信息用例
     */
    interface IOrderMessageAction extends IAction {
        /**
         * Sole operation of this contract, with its outcome delivered through the callback.
         */
        void getOrderMessage(Parameter parameter, Callback callback);
    }

    /**
     * 与订单状态查询有关的用例
     */
    interface IOrderTraceAction extends IAction {
        // 根据订单号查询订单状态及订单对应的数据
        void getOrderTraceList(Parameter parameter, Callback callback);
    }
    /**
     * 与订单签收查询有关的用例
     */
    interface IOrderSigninListAction extends IAction {
        // 根据订单号查询订单签收及订单对应的数据
        void getOrderSigninList(Parameter parameter, Callback callback);
        /**
         * Keeps the spelling Voyge as it stands, so implementations and callers must use exactly
         * this name.
         */
        void getVoygeSigninList(Parameter parameter, Callback callback);
    }
    /**
     * 与订单签收有关的用例
     */
    interface IOrderSigninAction extends IAction {
        // 提交订单签收
        void  postOrderSignin(Parameter parameter, Callback callback);
    }
    /**
     * 与订单签收明细有关的用例
     */
    interface IOrderSigninDetailAction extends IAction {
        // 查询签收明细
        void getOrderSigninDetailList(Parameter parameter, Callback callback);
        // 查询权限
        void getUserPermission(Parameter parameter, Callback callback);
        // 提交签收图片信息
        void postImageUrl(Parameter parameter, Callback callback);
        // 获取单个订单号
        void getSignedOrderBarNo(Parameter parameter, Callback callback);
        // 提交理赔申请
        void postApplyClaim(Parameter parameter, Callback callback);
        //查找有无理赔申请记录
        void claimIns(Parameter parameter, Callback callback);
    }

    /**
     * 装车用例
     */
    interface IVoyageLoadingDetailAction extends IAction {
        // 装车界面查询
        void getLoadingDetailOrderList(Parameter parameter, Callback callback);

        // 装车时获取单号
        void postUnloadOrderBarNo(Parameter parameter, Callback callback);

        // 查询权限
        void getUserPermission(Parameter parameter, Callback callback);

        // 提交装车图片信息
        void postImageUrl(Parameter parameter, Callback callback);
    }

    /**
     * 装车主界面用例
     */
    interface IVoyageLoadingAction extends IAction {
        //车辆的行程
        void getVoyageLoadingList(Parameter parameter, Callback callback);

        //车预发车车辆的行程
        void getVoyageLoadingPreList(Parameter parameter, Callback callback);
        //已到
        void postVoyageLoading(Parameter parameter, Callback callback);
        //发车
        void postVoyageDepart(Parameter parameter, Callback callback);
        //转车或回场
        void postVoyageUnLoading(Parameter parameter, Callback callback);
    }

    /**
     * 车辆发车界面用例
     */
    interface IVoyageDepartAction extends IAction {
        //车辆的行程
        void getVoyageList(Parameter parameter, Callback callback);

        //取消发车
        void postVoyageUndepart(Parameter parameter, Callback callback);
		
		//删除行程
        void postVoyageDelete(Parameter parameter, Callback callback);
    }
    /**
     * 发车添加车辆的行程用例
     */
    interface IVoyageAddAction extends IAction {
        //调度车辆的行程
        void getDispathList(Parameter parameter, Callback callback);
        //添加车辆的行程
        void postVoyageAdd(Parameter parameter, Callback callback);
        //查看是否添加行程
        void getVoyageIsCreated(Parameter parameter, Callback callback);
    }
    /**
    *派送结算用例
     */
    interface IDeliverySettleAction extends IAction {
        //派送的数据
        void getDeliveryOrder(Parameter parameter, Callback callback);
        //拒单处理
        void postDeliveryOrderList(Parameter parameter, Callback callback);
        //获取-批量节点
        void postDeliveryOrderListMore(Parameter parameter, Callback callback);
    }

    /**
     * 装车车辆用例
     */
    interface IVoyageLoadListAction extends IAction {
        // 卸车信息
        void getTranslineOrderList(Parameter parameter, Callback callback);
    }

    /**
     * 车辆行程已签收用例
     */
    interface IVoyageLoadOrderListAction extends IAction {
        // 卸车信息
        void getVoyageLoadOrderList(Parameter parameter, Callback callback);
    }


    /**
     * 到货上报用例
     */
    interface IReportListAction extends IAction {
        /**
         * Typed as Callback<String>, so onSuccess receives a String and the implementation must
         * deliver one.
         */
        void getArrivalOrderList(Parameter parameter, Callback<String> callback);
        /**
         * Uses the same String-typed callback as getArrivalOrderList.
         */
        void getReceiveOrderList(Parameter parameter, Callback<String> callback);
    }

    /**
     * 到货上报用例
     */
    interface IReportArrivalAction extends IAction {
        // 提交到货信息
        void getReportArrivalList(Parameter parameter, Callback callback);
    }

    /**
     * 签收上报vSignOrder
     */
    interface IVoyageSignOrderAction extends IAction {
        // 提交签收信息
        void getSignedOrderList(Parameter parameter, Callback callback);
    }

    /**
     * 接货上报用例
     */
    interface IReportReceiveAction extends IAction {
        // 提交接货信息
        void getReportReceiveList(Parameter parameter, Callback callback);
    }

    /**
     * 货量统计用例
     */
    interface IReportForLoadingAction extends IAction {
        // 获取货量统计
        void getReportForLoadingList(Parameter parameter, Callback callback);
    }

    /**
     * 司机接货上报拍照
     */
    interface IUploadPhotoAction extends IAction {
        /**
         * Only member of this contract, following the usual Parameter-and-callback shape.
         */
        void postUploadPhoto(Parameter parameter, Callback callback);
    }

    /**
     * The interface name keeps the spelling Reocrd as it stands; both of its operations report
     * through their callbacks.
     */
    interface ITruckReocrdAction extends IAction {
        // 获取车辆行程号
        void getVoyage(Parameter parameter, Callback callback);
        // 提交通知信息
        void postTruckRecord(Parameter parameter, Callback callback);
    }

    /**
    *库存盈亏上报用例
     */
    interface IStockReportAction extends IAction {
        /**
         * Both operations of this contract take separate callbacks, so their results arrive
         * independently of each other.
         */
        void getStockResultTotal(Parameter parameter, Callback callback);
        /**
         * Has the same signature as getStockOrderList in IStockTakingAction, so one class
         * implementing both contracts satisfies both with a single method.
         */
        void getStockOrderList(Parameter parameter, Callback callback);
    }

    /**
     * 库存盘点详情用例
     */
    interface IStockTakingDetailAction extends IAction {
        void getStockTakedOrderList(Parameter parameter, Callback callback);
    }

    /**
     * 库存盘点用例
     */
    interface IStockTakingAction extends IAction {
        /**
         * Nothing in this contract enforces an order among create, scan and finish; any sequencing
         * has to come from the caller or the implementation.
         */
        void postStockScanOrder(Parameter parameter, Callback callback);
        void getStockOrderList(Parameter parameter, Callback callback);
        void postStockTakingFinish(Parameter parameter, Callback callback);
        /**
         * Declared last, though nothing here ties declaration order to call order.
         */
        void postCreateStockTaking(Parameter parameter, Callback callback);
    }

    /**
     * 库存盘点记录
     */
    interface IStockRecordAction extends IAction {
        /**
         * Single listing operation whose result arrives through the raw callback.
         */
        void getStockRecordList(Parameter parameter, Callback callback);
    }

    /**
     * 入库异常上报
     */
    interface IInstockExceptionAction extends IAction {
        /**
         * Single reporting operation of this contract.
         */
        void postInstockExceptionOrder(Parameter parameter, Callback callback);
    }



}
