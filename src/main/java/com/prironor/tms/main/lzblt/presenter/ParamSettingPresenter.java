/*
 * Reads single settings from a list of ParamSetting entries; each method looks for one fixed
 * ParamId. Every lookup scans the list in order and stops at the first match, so when ids are
 * duplicated the earliest entry wins. A missing id gives a built-in default. Results come back as
 * strings, ints, doubles, booleans (true only for the exact value "1") or, for the download
 * address, a new ParamSetting. The class holds no state, so the same list can be passed to any
 * method in any order.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.text.TextUtils;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.entity.ParamSetting;

import java.util.List;

public class ParamSettingPresenter {

    public String getDeptAccessVersion(List<ParamSetting> list) {

        // Defaults to "1" when there is no DEPT_VERSION entry. A matched value is returned as is,
        // even when it is null or empty.
        String deptVersion = "1";

        for (ParamSetting paramSetting : list) {
            // ParamId.equals is called on each entry scanned, so those entries need a non-null
            // ParamId. The methods from getScanLabelCount on call equals on the constant instead,
            // so a null id is simply skipped there.
            if (paramSetting.ParamId.equals("DEPT_VERSION")) {
                deptVersion = paramSetting.ParamValue;
                break;
            }
        }
        return deptVersion;
    }

    public String getTruckDriverAccessVersion(List<ParamSetting> list) {

        // Same lookup as getDeptAccessVersion, here for DRIVER_TRUCK_VERSION, also defaulting to
        // "1".
        String truckAccessVersion = "1";

        for (ParamSetting paramSetting : list) {
            if (paramSetting.ParamId.equals("DRIVER_TRUCK_VERSION")) {
                truckAccessVersion = paramSetting.ParamValue;
                break;
            }
        }
        return truckAccessVersion;
    }

    public String getDestAccessVersion(List<ParamSetting> list) {

        String destAccessVersion = "1";

        for (ParamSetting paramSetting : list) {
            if (paramSetting.ParamId.equals("DEST_DEPT_VERSION")) {
                destAccessVersion = paramSetting.ParamValue;
                break;
            }
        }

        return destAccessVersion;
    }

    public int getMaxLabelCount(List<ParamSetting> list, String costValue){
        String paramId = "";
        // The id depends on CommonUtil.judgmentCostValue: a result of "1" selects
        // PRINT_LABEL_QTY_LZ, and anything else selects PRINT_LABEL_QTY_BLT.
        if(CommonUtil.judgmentCostValue(costValue).equals("1")){
            paramId = "PRINT_LABEL_QTY_LZ";
        }else{
            paramId = "PRINT_LABEL_QTY_BLT";
        }

        // Falls back to 100 labels when the chosen id is absent.
        String count = "100";
        for (ParamSetting paramSetting : list) {
            if (paramSetting.ParamId.equals(paramId)) {
                count = paramSetting.ParamValue;
                break;
            }
        }

        // An empty matched value is not replaced by a default here. Integer.parseInt therefore
        // throws NumberFormatException on it, or on non-integer text such as "10.5".
        return Integer.parseInt(count);
    }

    public ParamSetting getApkDownloadUrlParamSetting(List<ParamSetting> list){
        // A new ParamSetting receives only the value and description of the match, so the {IP}
        // replacement below never changes the entry in the list.
        ParamSetting ps = new ParamSetting();

        for (ParamSetting paramSetting : list) {
            if (paramSetting.ParamId.equals("DOWNLOAD_URL")) {
                ps.ParamValue = paramSetting.ParamValue;
                ps.ParamDesc = paramSetting.ParamDesc;
                break;
            }
        }

        // Returns null both when DOWNLOAD_URL is absent and when its value is null or empty.
        if(TextUtils.isEmpty(ps.ParamValue)){
            return null;
        }else if(ps.ParamValue.contains("{IP}")){
            // String.replace swaps every {IP} token for the address from MainApplication. For
            // example, "{IP}:8080" becomes the current address followed by ":8080".
            String userIp = MainApplication.getInstance().getIp();
            ps.ParamValue = ps.ParamValue.replace("{IP}", userIp);
            return ps;
        }
        return ps;
    }

    public int getScanLabelCount(List<ParamSetting> list) {
        String paramId = "SCAN_LABEL_COUNT";
        // Defaults to 15 when SCAN_LABEL_COUNT is absent. As in getMaxLabelCount, a matched value
        // is parsed with no empty check.
        String count = "15";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                count = paramSetting.ParamValue;
                break;
            }
        }

        return Integer.parseInt(count);
    }

    /**
     * 保险费率
     * @param list
     * @return
     */
    public int getAmountBxfRate(List<ParamSetting> list) {
        String paramId = "AMOUNT_BXF_RATE";
        String rate = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                rate = paramSetting.ParamValue;
                break;
            }
        }

        // A null or empty value falls back to "0". The rate is still parsed as a whole number, so
        // a decimal such as "0.5" throws NumberFormatException.
        if(TextUtils.isEmpty(rate)){
            rate = "0";
        }

        return Integer.parseInt(rate);
    }

    /**
     * 是否允许输入送货费
     * @param list
     * @return
     */
    public boolean getIsAllowShf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_SHF";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        // Comparing from the literal means a null ParamValue simply gives false. Any value other
        // than exactly "1", such as "true" or " 1", also gives false.
        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否允许输入接货费
     * @param list
     * @return
     */
    public boolean getIsAllowJhf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_JHF";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        // Same "1"-only rule as getIsAllowShf, here for IS_ALLOW_JHF.
        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否允许输入中转费
     * @param list
     * @return
     */
    public boolean getIsAllowTransfer(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_TRANSFER";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否允许输入加急费
     * @param list
     * @return
     */
    public boolean getIsAllowJiajif(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_JJF";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        // Absent, null or any value other than "1" disables the urgent fee input.
        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否允许输入仓储费
     * @param list
     * @return
     */
    public boolean getIsAllowCcf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_CCF";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否允许输入包装费
     * @param list
     * @return
     */
    public boolean getIsAllowBaozhuangf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_PACKAGE";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否允许输入回单费
     * @param list
     * @return
     */
    public boolean getIsAllowHuidanf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_HD_FEE";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否允许输入制单费
     * @param list
     * @return
     */
    public boolean getIsAllowZhidanf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_ZDF";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取默认的制单费
     * @param list
     * @return
     */
    public double getAmountZhidanf(List<ParamSetting> list) {
        String paramId = "DEFAULT_ZDF";
        String amount = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                amount = paramSetting.ParamValue;
                break;
            }
        }

        // An empty value falls back to zero. The amount is parsed as a double, so decimal text
        // such as "2.5" is accepted, while non-numeric text still throws NumberFormatException.
        if(TextUtils.isEmpty(amount)){
            amount = "0";
        }

        return Double.parseDouble(amount);
    }

    public boolean getIsAllowNoticeFh(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_NOTICE_FH";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取默认的通知费
     * @param list
     * @return
     */
    public double getAmountNoticeFh(List<ParamSetting> list) {
        String paramId = "DEFAULT_NOTICE_FH";
        String amount = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                amount = paramSetting.ParamValue;
                break;
            }
        }

        // Same empty-to-zero and double parsing as getAmountZhidanf, here for DEFAULT_NOTICE_FH.
        if(TextUtils.isEmpty(amount)){
            amount = "0";
        }

        return Double.parseDouble(amount);
    }

    /**
     * 是否允许输入短信费
     * @param list
     * @return
     */
    public boolean getIsAllowDuanxinf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_MSG";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取默认的短信费
     * @param list
     * @return
     */
    public double getAmountDuanxinf(List<ParamSetting> list) {
        String paramId = "DEFAULT_MSG";
        String amount = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                amount = paramSetting.ParamValue;
                break;
            }
        }

        // Same fallback and parsing as the other default amounts, here for DEFAULT_MSG.
        if(TextUtils.isEmpty(amount)){
            amount = "0";
        }

        return Double.parseDouble(amount);
    }

    /**
     * 是否打印已消费包装费
     * @param list
     * @return
     */
    public boolean getIsBzfXf(List<ParamSetting> list) {
        String paramId = "IS_BZF_XF";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        // True only when IS_BZF_XF is present with the exact value "1".
        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /*
     * 是否允许预计中转
     */
    public boolean getIsAllowAmountTransferPre(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_PRE_TRANSFER";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否启用佣金合并打印
     * @param list
     * @return
     */
    public boolean getIsAllowAmountFk(List<ParamSetting> list) {

        String flag = "0";

        String paramId = "IS_ALLOW_AMOUNT_YONGJIN";

        for (ParamSetting paramSetting : list) {

            if (paramId.equals(paramSetting.ParamId)) {

                flag = paramSetting.ParamValue;

                break;

            }

        }

        // Same "1"-only rule as the other flags, written as a direct return.
        return "1".equals(flag);

    }

    /**
     * 拦截费折扣
     * @param list
     * @return
     */
    public double getAmountTfLessRate(List<ParamSetting> list) {
        String paramId = "AMOUNT_TF_LESS_RATE";
        String rate = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                rate = paramSetting.ParamValue;
                break;
            }
        }

        if(TextUtils.isEmpty(rate)){
            rate = "0";
        }

        // Parsed as a double, unlike AMOUNT_BXF_RATE, which must be a whole number. A value of
        // "0.95", for example, returns 0.95.
        return Double.parseDouble(rate);
    }

    /**
     * 是否允许输入到付费
     * @param list
     * @return
     */
    public boolean getIsAllowDf(List<ParamSetting> list) {
        String paramId = "IS_ALLOW_FREIGHT_DF";
        String flag = "0";
        for (ParamSetting paramSetting : list) {
            if (paramId.equals(paramSetting.ParamId)) {
                flag = paramSetting.ParamValue;
                break;
            }
        }

        // An absent IS_ALLOW_FREIGHT_DF entry leaves the flag at "0", so the method returns false.
        if("1".equals(flag)){
            return true;
        }else{
            return false;
        }
    }

}
