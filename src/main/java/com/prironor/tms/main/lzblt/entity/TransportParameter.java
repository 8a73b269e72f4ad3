/*
 * Holds the request parameter objects for the transport operations: creating and changing voyages,
 * detail and list queries, loading, unloading, signing, departure, return to base, deletion,
 * sign-in registration and exception claims. Each nested class is a plain holder of public fields
 * with no behaviour. A caller fills the fields it needs and passes the object on to whatever sends
 * the request. Most of the classes extend BaseParameter and so also carry its fields, while six
 * declare only their own. Nearly every value, including quantities, amounts and coordinates, is
 * held as a String, so the caller does the number formatting.
 */
package com.prironor.tms.main.lzblt.entity;

/**
 * Declares no fields of its own and serves only as the enclosing scope. The nested classes are not
 * static, so each one needs an outer instance, as in new TransportParameter().new
 * VoyageDeleteParameter().
 */
public class TransportParameter {
    /**
     * 创建/上传发运信息参数
     */
    public class VoyagePlanningParameter extends com.prironor.tms.main.lzblt.entity.BaseParameter {
        /**
         * Operator name, workstation name and IP address identify who sends the request and from
         * where; the same group opens most of the write requests below.
         */
        public String UserCode;
        public String UserName;
        public String MachineName;
        public String IpAddress;
        public String OperType;   // 0--新增,1--变更
        public String VoyageId;
        public String VoyageNo;
        public String DispatchId;  // 发运单号
        public String VoyageNum;    // 营运单号
        public String TruckCode;
        public String DriverName;
        public String DriverMobile;
        public String CreateDeptName;
        public String LoadMode;    //操作方式，02-提成，03-送货
        /**
         * A single String, so several order numbers have to be packed into this one value by the
         * caller.
         */
        public String OrderList; // 货物单号列表
        /**
         * Money fields are text, so an amount such as 150.5 travels as "150.5" and is never
         * rounded or validated here.
         */
        public String PrepayAmount;  // 运费
        public String DiscDeptName;
        public String TotalAmount;
        public String CurrentVersion;  // 当前版本号，上传新建时为空
        public String Remark;
        /**
         * The longitude and latitude are text despite the note, so a reading of 121.47 must be
         * turned into "121.47" before sending; an unset pair stays null.
         */
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
        public String BizAreaCode; // 业务区域编号
        public String LoadEtd;
        /**
         * Ten spare slots that this code gives no meaning; any slot not set stays null.
         */
        public String Default1;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
        public String Default6;
        public String Default7;
        public String Default8;
        public String Default9;
        public String Default10;
    }

    /**
     * 发运单详情请求参数
     */
    public class GetVoyageDetailParameter  extends BaseParameter{
        /**
         * Names one voyage or order for a detail lookup, together with the operator's department,
         * its type, the parent company and the destination department.
         */
        public String BizAreaCode;
        public String ScanUser;
        public String CurrentDeptId; // 当前营业部ID
        public String CurrentDeptName; // 当前部门名称
        public String CurrentDeptType; // 当前营业部类型
        public String RealDeptId;// 当前公司id,集团公司
        public String RealDeptName; // 集团公司
        public String VoyageId;
        public String OrderNo;
        public String DiscDeptName;
        public String DiscDeptType; // 目的部门类型
    }

    /**
     * 获取发运单列表
     */
    public class GetDispatchListParameter extends BaseParameter{
        /**
         * Filters for listing dispatch documents by department and date; the date is plain text,
         * so its format is fixed only by the receiver.
         */
        public String DeptName;
        public String DeptType;
        public String LcId;
        public String CurrentDate;
        public String PlaceDeptName;   // 装货部门名称
    }
    /**
     * 提货修改/删除
     */
    public class VoyageDeleteParameter  extends BaseParameter {
        /**
         * The voyage to remove is named by VoyageId within DeptName, and DelMode below decides
         * between editing and removing it outright.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String IpAddress;   //获取检录时输入的机器名的IP地址
        public String VoyageId;
        public String DeptName;


//      1表示修改（同原来的方式提运货物到车上，修改承运信息即可）2表示直接删除;所有的单据状态如果都没有生成归班或者，同车归班的单据，则DelMode无论传1还是2都可以直接删除整个订单；如果存在生成归班的单据则只能传1去修改
//      如果装车单状态是70，则DelMode无论传1还是2都可以直接删除整个订单；如果存在不是70的单据则DelMode必须传1去修改
        public String DelMode;
        /**
         * Only five spare slots here, against ten in the planning requests.
         */
        public String Default1;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。

    }

    /**
     * 提货调度信息上报
     */
    public class VoyageDepartParameter   extends BaseParameter {
        /**
         * Departure report for one voyage; ConfirmMode, declared below, chooses whether departure
         * is confirmed per order, per piece or for the whole truck.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String IpAddress;   //获取检录时输入的机器名的IP地址
        public String VoyageId;
        public String DeptName;
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
        /**
         * 1:为点单发车;
         * 2:为点货件发车;
         * 3:为点整车发车
         */
        public String ConfirmMode;
        public String Default1;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
    }

    /**
     * 到货归班(同车归班时只传一单回参即可，整车到货只能一单一单的归班)
     */
    public class VoyageAreaInstockParameter  extends BaseParameter {
        /**
         * The fields match VoyageDepartParameter one for one, including the ConfirmMode codes and
         * the five spare slots.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String IpAddress;   //获取检录时输入的机器名的IP地址
        public String VoyageId;
        public String DeptName;
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
        /**
         * 1:为点单归班;
         * 2:为点货件归班;
         * 3:为点整车归班
         */
        public String ConfirmMode;
        public String Default1;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
    }

    /**
     * 提货到货删除
     */
    public class VoyageUndepartParameter  extends BaseParameter {
        /**
         * Removes a departure or arrival record; unlike the departure report it has no ConfirmMode
         * and no spare slots, and it uses LoadMode to tell the four pickup and delivery modes
         * apart.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String IpAddress;   //获取检录时输入的机器名的IP地址
        public String VoyageId;
        public String LoadMode;    //提货/送货方式 02-提货，03-送货，04-零担提货，05-零担送货
        public String DeptName;
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
    }

    /**
     * 获取已装车列表
     */
    public class GetVoyageListParameter  extends BaseParameter{
        /**
         * Filters for listing loaded voyages by truck, destination, dispatch document and creating
         * department.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String TruckCode;
        public String DiscPlaceName;
        public String DispatchId;
        public String CreateDeptId;
        public String IsLoaded;    //如果要获取未装车和同车的货物列表只传1，如果获取已装车的则只发0
        /**
         * Estimated departure time, sent as plain text.
         */
        public String LoadEtd;//ETD查看列表开出

    }

    /**
     * 签收上报
     */
    public class VoyageSignParameter  extends BaseParameter{
        /**
         * Signing report for one order or scanned barcode. Its codes in ErrorType, DiscMode and
         * IsArrived are all text, so "1" and 1 are different values to a caller comparing them.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String CurrentDeptName; // 当前操作人所在部门名称
        public String CurrentDeptId; // 当前操作人所在部门ID
        public String OrderNo; //单号:  提卸单和普通派送卸货时传提卸单号，对扫上传时传扫描的单号，零担提卸单传0
        public String VoyageId;    //装车单号:  状态为“已同车"车次号，零担提卸单传0
        public String DiscPlaceName;   //卸货部门:   点单卸必传，如“上海南部2部”零担提卸单传0
        public String SignedQty;       //签收数量:   点单卸时默认为0，缺货后该数量为实际数量；对扫上传时传扫描的数量，零担提卸单传0
        public String CurrentTime; // 当前时间：格式：yyyy-MM-dd HH:mm:ss
        /**
         *  0表示点单卸货无误，
         *  1表示对扫时破损，
         *  2表示对扫时短缺，
         *  3表示对扫时误到，
         *  4表示对扫时多到，
         *  5表示对扫未破损，
         *  6表示卸货短缺无货，
         *  7表示卸货少货
         */
        public String ErrorType;
        /**
         * Held as text; with 9 pieces actually arriving against 10 already signed on the document
         * the value is "-1".
         */
        public String ErrorQty;    // 错误件数：该单实际到货数量减去单据上的已签收总件数
        public String ErrorReason; // 到货异常描述
        public String TotalQty;    // 运单总件数：该单实际要到货的总件数
        public String DiscMode;    //卸车模式:     1表示点单卸，2表示对扫卸
        public String BarcodeOrderNo;  // 对扫单号:    对扫模式时传扫描的条形码的单号，点单卸时传0，零担提卸单传0
        public String IsArrived;       // 是否到货    1-表示全部货物到达，2-全部到货找车，3-部分到货找车
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
    }

    /**
     * 货物区域列表
     */
    public class GetVoyageAreaListParameter   extends BaseParameter {
        /**
         * Two filters only, the loading department and the user who created the voyage.
         */
        public String LoadPlaceName;
        public String CreateUser;
    }

    /**
     * 装车上报
     */
    public class VoyageLoadingParameter  extends BaseParameter{
        /**
         * Loading report for one order or scan; the quantities and codes follow the same pattern
         * as the signing report.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String CurrentDeptId; // 当前操作部门
        public String VoyageId;    //装车单号:  状态为“已同车"车次号，零担提卸单传0
        public String LoadPlaceName;   //装货部门:   点单装必传，如“上海南部2部”零担提卸单传0
        public String DiscPlaceName;   //卸货部门:   点单装必传，如“上海南部2部”零担提卸单传0
        public String OrderNo;         // 单号:    提卸单和普通派送装货时传提运单号，对扫上传时传扫描的单号，零担提卸单传0
        public String CurrentQty;      // 当前件数:    该单实际装货数量，点单装货时默认为当前单号待装货数量，缺货后该数量为实际数量；对扫上传时传扫描的数量，零担提卸单传0
        /**
         * An int here, unlike the text quantities elsewhere, so an unset value is 0, which the
         * note treats as the undamaged case; loading 12 pieces against 10 already on the document
         * gives 2.
         */
        public int ErrorQty;               // 误差值:  该单实际装货数量减去单据上的已装总件数，误差值=0则对扫界面弹出未破损提示
        /**
         *  0表示点单卸货无误，
         *  1表示对扫时破损，
         *  2表示对扫时短缺，
         *  3表示对扫时误到，
         *  4表示对扫时多到，
         *  5表示对扫时未破损，
         *  6表示卸货短缺无货，
         *  7表示卸货少货
         */
        public String ErrorType;
        // 运单总件数：该单的总件数，按照实际运单总件数上传（点单件数变更时按照变更后的件数上传）
        // （零担提卸单时为一票货物总件数，相同送货地的所有货物都显示为一票，不能显示成多票货物）
        public String TotalQty;
        public String LoadMode; // 与二次配载保持一致
        public String ErrorReason; // 误差原因
        /**
         * Capitalised differently from BarcodeOrderNo in VoyageSignParameter, so the two fields do
         * not share a name.
         */
        public String BarCodeOrderNo;
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
    }

    /**
     * 区域装车上报
     */
    public class VoyageLoadingAreaParameter  extends BaseParameter{
        /**
         * Area loading by scanned barcode, with no order number, places or quantity; ErrorQty is
         * again an int that defaults to 0.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; //获取检录时登陆的PC的机器名
        public String CurrentDeptId; // 当前操作部门
        public String VoyageId;
        public String BarCodeOrderNo;
        public int ErrorQty;    // 误差值
        public String ErrorType;
        public String ErrorReason; // 误差原因
        public String LoadMode;
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
    }

    /**
     * 提卸单和普通派送卸货时传提卸单号，对扫上——海南特有
     */
    public class VoyageUnLoadingParameter   extends BaseParameter {
        /**
         * Carries the scanned barcode in OrderBarNo and the order or pickup document number
         * separately in OrderNo.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; // 获取检录时登陆的PC的机器名
        public String CurrentDeptId;
        public String VoyageId; //装车单号: 状态为“已同车"车次号，零担提卸单传0
        public String OrderBarNo; //运单条码:
        // 提卸单和普通派送卸货时传提卸单号，对扫上传时传扫描的单号，零担提卸单传0
        public String OrderNo;
        public String LoadMode; // 与二次配载保持一致
        public String XLong;   //检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   //检录时获取定位的导航参数。纬度。Double类型。
    }

    /**
     * 二次配载
     */
    public class VoyagePlanningAreaParameter   extends BaseParameter{
        /**
         * Has the same fields as VoyagePlanningParameter except DispatchId and BizAreaCode, and
         * uses the less-than-truckload LoadMode codes 04 and 05 instead of 02 and 03.
         */
        public String UserCode;
        public String UserName;
        public String MachineName; // 获取检录时登陆的PC的机器名
        public String IpAddress;   // 获取检录时输入的机器名的IP地址
        public String OperType;    // 0--新增,1--变更
        public String VoyageId;    // 发运单号
        public String VoyageNo;    // 发运单号
        public String VoyageNum;    // 营运单号
        public String TruckCode;
        public String DriverName;
        public String DriverMobile;
        public String CreateDeptName;
        public String LoadMode;    // 04--零担提货，05--零担配送
        public String OrderList; // 运单号列表
        public String DiscDeptName;
        public String TotalAmount;
        public String PrepayAmount;
        public String CurrentVersion;  // 当前版本号，上传新建时为空
        public String Remark;
        public String LoadEtd;
        public String XLong;   // 检录时获取定位的导航参数。经度。Double类型。
        public String YLati;   // 检录时获取定位的导航参数。纬度。Double类型。
        public String Default1;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
        public String Default6;
        public String Default7;
        public String Default8;
        public String Default9;
        public String Default10;

    }

    /**
     * 获取已签收货物列表
     */
    public class GetSignedOrderListParameter {
        /**
         * Does not extend BaseParameter, so this query carries only these five fields.
         */
        public String CurrentDate;
        public String CurrentDeptId;
        public String CurrentDeptType;
        public String ScanUser;
        public String UserName;
    }

    /**
     * 获取已装车单据列表(不含已签收货物)
     */
    public class GetVoyageLoadOrderListParameter {
        /**
         * Also outside BaseParameter; the user and the voyage are the whole request.
         */
        public String UserCode;
        public String VoyageId;
        }

    /**
     * 获取营运单详情
     */
    public class GetTranslineOrderParameter {
        /**
         * Also outside BaseParameter; it names the voyage together with the current department,
         * its type and the destination department.
         */
        public String BizAreaCode;
        public String CurrentDeptId;
        public String CurrentDeptName;
        public String CurrentDeptType;
        public String DiscDeptName;
        public String VoyageId;
    }

    /**
     * 获取已签收货物明细
     */
    public class GetSignedDetailParameter extends BaseParameter {
        /**
         * Looks up one signed order by scan date, order number, scanning user and voyage.
         */
        public String ScanDate;
        public String OrderNo;
        public String ScanUser;
        public String VoyageId;
        public String CurrentDeptName;
    }

    /**
     * 验证发运单是否被其他人锁定
     */
    public class ValidateVoyageCreatedParameter extends BaseParameter{
        /**
         * The dispatch document, destination, truck and driver together describe the voyage being
         * checked, and UserCode names the user making the check.
         */
        public String DispatchId;
        public String DiscPlaceName;
        public String DriverMobile;
        public String DriverName;
        public String TruckCode;
        public String UserCode;
    }

    /**
     * 获取装车单登记信息列表
     */
    public class GetVoyageSigninListParameter   extends BaseParameter {
        public String CurrentDeptId;
        public String CurrentDeptName;
        /**
         * An int flag, so leaving it unset sends 0.
         */
        public int IsQd;   //是否签到查询
        public String UserCode;
        public String UserName;
    }

    /**
     * 获取装车货物到件信息
     */
    public class GetOrderSigninListParameter   extends BaseParameter {
        public String CurrentDeptId;
        public String CurrentDeptName;
        public String UserCode;
        public String UserName;
        public String VoyageId;
    }

    /**
     * 获取可补打到件信息列表（点击提运单按钮）
     */
    public class GetOrderSigninPreListParameter   extends BaseParameter {
        /**
         * Carries both ScanUser and UserId alongside UserName, unlike the other sign-in queries.
         */
        public String CurrentDeptId;
        public String CurrentDeptName;
        public String CurrentDeptType;
        public String ScanUser;
        public String UserId;
        public String UserName;
        public String VoyageId;
    }

    /**
     * 装车单补打到件
     */
    public class VoyageOrderSigninAddParameter  extends BaseParameter{
        /**
         * Adds re-printed arrival records for the voyage named in VoyageId.
         */
        public String CurrentDeptId;
        public String CurrentDeptName;
        public String ScanUser;
        public String UserId;
        public String UserName;
        public String VoyageId;
    }

    /**
     * 获取可归班货物列表(提货归班)
     */
    public class GetUnloadGroupParameter   extends BaseParameter {
        /**
         * The department alone selects the goods that can be returned to base.
         */
        public String CurrentDeptId;
        public String CurrentDeptName;
    }

    /**
     * 运单异常申请
     */
    public class ApplyOrderClaimParameter {
        /**
         * Outside BaseParameter; ErrorType is an int here and defaults to 0, while ErrorQty stays
         * text.
         */
        public String OrderNo;
        public String UserCode;
        public String UserName;
        public String CurrentDeptId;
        public String CurrentDeptName;
        public String CurrentTime;
        public int ErrorType;
        public String ErrorQty;
        public String ErrorReason;
        public String ApplyRemark;
    }

    /**
     * 车辆记录
     */
    public class TruckRecordParameter {
        /**
         * The meaning of OperType is not defined in this class; the voyage and the user make up
         * the rest of the record.
         */
        public String OperType;
        public String UserCode;
        public String VoyageId;
    }

    /**
     * 货物异常处理
     */
    public class OrderDiscCurrentParameter {

        /**
         * Outside BaseParameter; only the order and the reason describe the exception.
         */
        public String OrderNo;
        public String ErrorReason;

        public String UserCode;
        /**
         * Coordinates are double here, so an unset pair is 0.0 rather than the null of the text
         * coordinates above.
         */
        public double XLong;
        public double YLati;
        public String MachineName;
        public String Default1;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
    }
}
