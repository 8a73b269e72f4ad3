/*
 * Collects the status and code constants shared by the order, payment and POS screens. Order
 * action states are ints from 0 to 12, and payment labels are display strings. The POS codes form
 * three sets: string request codes, int transaction types in hexadecimal plus two print codes, and
 * string result codes. Several sets reuse the same values, so a code has meaning only together
 * with the set it is compared against.
 */
package com.prironor.tms.main.lzblt.entity;

public class State {

    /**
     * The order states run consecutively from 0 to 12, one per action on an order or per server
     * reply. A new state should take 13 so it collides with none of them.
     */
    public static final int STATE_DETAIL = 0;           // 订单详情
    public static final int STATE_DELETE = 1;           // 删除订单
    public static final int STATE_CHANGE = 2;           // 变更订单
    public static final int STATE_PRINT = 3;            // 已打印
    public static final int STATE_DEPART = 4;           // 已到出发
    public static final int STATE_BEAT_UP = 5;          // 生成配载单
    public static final int STATE_SUCCESS = 6;          // 返回成功
    public static final int STATE_ERROR = 7;            // 返回错误
    public static final int STATE_SETTLE_ACCOUNTS = 8;  // 支付结算
    public static final int STATE_PAYMENT = 9;          // 提交账户
    public static final int STATE_CANCEL = 10;          // 作废订单
    public static final int STATE_PAYMENT_DETAIL = 11;  // 支付详情
    public static final int STATE_REVOKE = 12;          // 撤销订单

    // 支付类型
    public static final String STATE_PAID_PAYMENT = "已支付";           // 已支付
    public static final String STATE_UNPAID_PAYMENT = "支付";        // 未支付

    // POS机支付
    // Transfar
    public static final String TRANSFAR_CONSUMPTION = "1";      // 消费
    public static final String TRANSFAR_BALANCE = "0";          // 查询余额
    public static final String TRANSFAR_SIGN = "11";            // 签到
    public static final String TRANSFAR_SEARCH = "99";          // 查询POS信息

    // SDK Int
    public static final int B_TRAN_VOID             = 0x02;   // 消费撤销
    public static final int B_TRAN_BALANCE          = 0x00;     /** 查询余额 */
    public static final int B_TRAN_SALE             = 0x01;     /** 消费 */
    public static final int B_TRAN_REFUND           = 0x03;     /** 消费撤销(退货) */
    public static final int B_TRAN_AUTH             = 0x04;     /** 预授权 */
    public static final int B_TRAN_CANCEL           = 0x06;     /** 预授权撤销 */
    public static final int B_TRAN_AUTH_SETTLEMENT  = 0x07;     /** 预授权完成请求 */
    public static final int B_TRAN_AUTH_COMPLETE    = 0x08;     /** 预授权完成请求撤销 */
    public static final int B_TRAN_VOID_COMPLETE    = 0x09;     /** 预授权完成请求撤销 */
    public static final int B_TRAN_OFFLINE          = 0x0a;     /** 离线交易 */
    public static final int B_TRAN_ADJUST           = 0x0b;     /** 调整 */
    public static final int B_TRAN_LOGIN            = 0x0c;     /** 签到 */
    public static final int B_TRAN_LOGOUT           = 0x0d;     /** 签退 */
    public static final int B_TRAN_VOID_SALE        = 0x0e;     /** 消费撤销 */
    public static final int B_TRAN_VOID_OFFLINE     = 0x0f;     /** 离线交易撤销 */
    public static final int B_TRAN_ADJUST_SALE      = 0x10;     /** 调整 */
    public static final int B_TRAN_ADJUST_OFFLINE   = 0x11;     /** 离线交易放弃 */
    public static final int B_TRAN_INSTALLMENT_SALE   = 0x12;   /** 分期消费 */
    public static final int B_TRAN_INSTALLMENT_VOID   = 0x13;   /** 分期消费撤销 */
    public static final int B_TRAN_INSTALLMENT_REFUND = 0x14;   /** 分期退货 */
    public static final int B_TRAN_BONUS_SALE       = 0x15;     /** 积分结算 */
    public static final int B_TRAN_BONUS_VOID_SALE  = 0x16;     /** 积分消费撤销 */
    public static final int B_TRAN_BONUS_QUERY      = 0x17;     /** 积分查询 */
    public static final int B_TRAN_BONUS_REFUND     = 0x18;     /** 积分退货 */
    public static final int B_TRAN_RESERV_SALE      = 0x19;     /** 积分预约消费 */
    public static final int B_TRAN_RESERV_VOID_SALE = 0x1a;     /** 积分预约消费撤销 */
    public static final int B_TRAN_MOTO_SALE        = 0x1b;     /** 邮购消费 */
    public static final int B_TRAN_MOTO_VOID_SALE   = 0x1c;     /** 邮购消费撤销 */
    public static final int B_TRAN_MOTO_REFUND      = 0x1d;     /** 邮购退货 */
    public static final int B_TRAN_MOTO_AUTH        = 0x1e;     /** 邮购预授权 */
    public static final int B_TRAN_MOTO_CANCEL      = 0X1f;     /** 邮购预授撤销 */
    public static final int B_TRAN_MOTO_AUTH_COMP   = 0X20;     /** 邮购预授权完成 */
    public static final int B_TRAN_MOTO_VOID_COMP   = 0X21;     /** 邮购预授权完成撤销 */
    public static final int B_TRAN_MOTO_AUTH_SETTLE = 0X22;     /** 邮购预授权完成通知 */
    public static final int B_TRAN_CHECK_CARDHOLDER = 0X23;     /** 是否持卡人交易 */
    /**
     * The card load group starts here at 0x2a, although it is declared before the lower 0x24 to
     * 0x29 group.
     */
    public static final int B_TRAN_MAG_LOAD_CHECK   = 0x2a;
    public static final int B_TRAN_MAG_LOAD_CASH    = 0x2b;     /** IC卡现金充值 */
    public static final int B_TRAN_MAG_LOAD_CASH_CON= 0x2c;     /** IC卡现金充值确认 */
    public static final int B_TRAN_MAG_LOAD_ACCOUNT = 0x2d;     /** IC卡非现金充值 */
    public static final int B_TRAN_UPCASH_SALE      = 0x24;     /** 助农卡消费 */
    public static final int B_TRAN_UPCASH_REFUND    = 0x25;     /** 助农卡消费撤销 */
    public static final int B_TRAN_UPCASH_LOAD_CASH = 0x26;     /** 助农卡现金充值 */
    public static final int B_TRAN_UPCASH_VOID_LOAD_CASH = 0x27;/** 助农卡现金充值冲正 */
    public static final int B_TRAN_UPCASH_LOAD_ALLOCATED   = 0x28;      /** 助农卡(余额)转账 */
    public static final int B_TRAN_UPCASH_LOAD_UNALLOCATED = 0x29;      /** 助农卡(非余额)转账 */
    public static final int B_TRAN_MOBILE_SALE      = 0x2f;     /** 手机支付消费 */
    public static final int B_TRAN_MOBILE_VOID_SALE = 0x30;     /** 手机支付消费撤销 */
    public static final int B_TRAN_MOBILE_REFUND    = 0x31;     /** 手机支付退货 */
    public static final int B_TRAN_MOBILE_AUTH      = 0x32;     /** 手机支付预授权 */
    public static final int B_TRAN_MOBILE_CANCEL    = 0x33;     /** 手机支付预授权撤销 */
    public static final int B_TRAN_MOBILE_AUTH_COMP = 0x34;     /** 手机支付预授权完成 */
    public static final int B_TRAN_MOBILE_VOID_COMP = 0x35;     /** 手机支付预授权完成撤销 */
    public static final int B_TRAN_MOBILE_AUTH_SETTLE = 0x36;   /** 手机预授权完成通知 */
    public static final int B_TRAN_MOBILE_BALANCE   = 0x37;     /** 手机支付交易余额查询 */
    /**
     * This sits out of order: 0x2e falls between the 0x29 and 0x2f groups declared around it.
     */
    public static final int B_TRAN_LOGIN_BONUS      = 0x2e;     /** 积分签到 */
    public static final int B_TRAN_UPLOAD_MAG_OFFLINE          = 0x38;  /** Mag离线批上送 */
    public static final int B_TRAN_UPLOAD_PBOC_OFFLINE         = 0x39;  /** Pboc离线批上送 */
    public static final int B_TRAN_UPLOAD_SCRIPT_RESULT        = 0x3a;  /** 脚本结果通知批上送 */
    public static final int B_TRAN_UPLOAD_SIGN                 = 0x3b;  /** 联机交易批上送 */
    /**
     * Batch processing opens with 0x3c and closes with 0x45, and its upload steps are numbered
     * between those two values.
     */
    public static final int B_TRAN_BATCH                       = 0x3c;  /** 批处理 - 开始 */
    public static final int B_TRAN_BATCH_UPLOAD_MAG_OFFLINE    = 0x3d;  /** 批处理 - 批上送IC卡离线 */
    public static final int B_TRAN_BATCH_UPLOAD_PBOC_OFFLINE_SUCC = 0x3e; /** 批处理 - 批上送IC卡离线成功 */
    public static final int B_TRAN_BATCH_UPLOAD_MAG_ONLINE     = 0x3f;  /** 批处理 - 批上送IC卡联机 */
    public static final int B_TRAN_BATCH_UPLOAD_MAG_ADVICE     = 0x40;  /** 批处理 - 批上送IC卡通知 */
    public static final int B_TRAN_BATCH_UPLOAD_PBOC_ADVICE    = 0x41;  /** 批处理 - 批上送IC卡通知 */
    public static final int B_TRAN_BATCH_UPLOAD_PBOC_ONLINE    = 0x42;  /** 批处理 - 批上送IC卡联机 */
    public static final int B_TRAN_BATCH_UPLOAD_PBOC_OFFLINE_FAIL  = 0x43;   /** 批处理 - 批上送IC卡离线失败 */
    public static final int B_TRAN_BATCH_UPLOAD_PBOC_RISK      = 0x44;  /** 批处理 - 批上送可疑交易 */
    public static final int B_TRAN_BATCH_END                   = 0x45;  /** 批处理 - 结束 */
    public static final int B_TRAN_DOWN_PARAM                  = 0x46;  /** 签到下载参数 */
    public static final int B_TRAN_TESTING                     = 0x47;  /** 测试通讯 */
    public static final int B_TRAN_UPSTATUS                    = 0x48;  /** 上传tms交易状态 */
    public static final int B_TRAN_DOWN_AID                    = 0x4a;  /** 下载AID支持的电子现金卡组织*/
    public static final int B_TRAN_DOWN_CAPK                   = 0x49;  /** 下载CAPK公钥 */
    public static final int B_TRAN_DOWN_BLACKLIST              = 0x4b;  /**下载逾期黑名单 */
    public static final int B_TRAN_MASTER_INIT                 = 0x4c;  /**初始化主密钥*/

    /**
     * The print requests lie outside the transaction range: 0x93 is 147 decimal and 0x98 is 152.
     */
    public static final int B_PRINT_LAST_TRANS = 0x93;    // 打印上一笔交易详情
    public static final int B_PRINT_ANY_TRANS  = 0x98;    // 打印任意一笔的交易详情


    // POS 返回码
    public static final String CONSUMPTION = "1" ;      // 消费
    public static final String RETURN = "3";            // 退货
    public static final String SETTLE = "59";           // 结算
    public static final String PRINT_ON_TRANSACTIONS = "147";   // 单天流水
    public static final String CONSUMPTION_REVOCATION = "13";   // 消费撤销
    public static final String SEARCH_POS_INFO = "99";          // 查询POS机信息
    // 显示状态
    public static final String BALANCE_QUERY = "0";   // 查询余额


    /**
     * These two screen selectors overlap the order states, for example 2 is also STATE_CHANGE, so
     * a bare value cannot tell which set it belongs to.
     */
    public static final int PAYMENT_DETAIL = 2;
    public static final int DELIVERY_LIST = 1;


}
