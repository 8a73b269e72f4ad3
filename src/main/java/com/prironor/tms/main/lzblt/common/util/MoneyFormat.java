/*
 * Turns a plain decimal amount string into its uppercase Chinese currency wording. Integer digits
 * are mapped to numerals, unit characters are inserted between them, a fixed chain of replacements
 * then collapses zeros, and the fraction becomes 角 and 分 or the result ends in 元整.
 */
package com.prironor.tms.main.lzblt.common.util;

/**
 * 金额转换为中文格式
 */
public class MoneyFormat {

    private static final String ZEOR = "零";

    private static final String[] pattern = new String[] { ZEOR, "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };

    private static final String[] cPattern = new String[] { "", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿" };

    private static final String[] cfPattern = new String[] { "", "角", "分" };
    /**
     * Every character except one dot must be a digit '0' to '9', because charAt minus 48 indexes
     * pattern directly. Trace "1005": 壹零零伍, units inserted right to left give 壹仟零佰零拾伍, and the
     * replacements reduce it to 壹仟零伍元整.
     */
    public static String format(String str) {
        //获取整数部分
        String str1="";             //用于存储整数部分
        String str2="";             //用于存储小数部分
        if(!(str.indexOf(".")==-1)){
            str1= str.substring(0, str.indexOf("."));
        }else{
            str1=str;
        }
        StringBuffer m=new StringBuffer();
        for (int i = 0; i < str1.length(); i++) {
            m.append(pattern[str1.charAt(i)-48]);
        }
        int k=1;
        // Inserting from the right keeps the indices of the digits still to be handled unchanged;
        // k counts position from the right and wraps after 亿, so units repeat in groups of eight.
        for(int i=str1.length() - 1; i>0; i--){
            m.insert(i,cPattern[k]);

            if(k==8){
                k=1;
            }else{
                k+=1;
            }
        }

        // The order matters: 零拾, 零佰 and 零仟 first shrink to 零, then 零万 and 零亿 keep only the unit,
        // then zero runs collapse and 亿万 becomes 亿. For "100000000" this goes 壹亿零零零零万零零零零, then
        // 壹亿万零, then 壹亿.
        while(!(m.indexOf("零拾")==-1)){
            m.replace(m.indexOf("零拾"), m.indexOf("零拾")+2, ZEOR);
        }

        while(!(m.indexOf(ZEOR+"佰")==-1)){
            m.replace(m.indexOf(ZEOR+"佰"), m.indexOf(ZEOR+"佰")+2, ZEOR);
        }

        while(!(m.indexOf(ZEOR+"仟")==-1)){
            m.replace(m.indexOf(ZEOR+"仟"), m.indexOf(ZEOR+"仟")+2, ZEOR);
        }

        while(!(m.indexOf(ZEOR+"万")==-1)){
            m.replace(m.indexOf(ZEOR+"万"), m.indexOf(ZEOR+"万")+2, "万");
        }
        while(!(m.indexOf(ZEOR+"亿")==-1)){
            m.replace(m.indexOf(ZEOR+"亿"), m.indexOf(ZEOR+"亿")+2, "亿");
        }
        while(!(m.indexOf(ZEOR+ZEOR)==-1)){
            m.replace(m.indexOf(ZEOR+ZEOR), m.indexOf(ZEOR+ZEOR)+2, ZEOR);
        }

        while(!(m.indexOf("亿万")==-1)){
            m.replace(m.indexOf("亿万"), m.indexOf("亿万")+2, "亿");
        }
        // The length guard matters for "0": its single 零 is deleted, m becomes empty and the
        // result is just 元整.
        while(m.length()>0 && m.lastIndexOf(ZEOR)==m.length()-1){
            m.delete(m.lastIndexOf(ZEOR),m.lastIndexOf(ZEOR)+1);
        }
        //获取小数部分
        if(!(str.indexOf(".")==-1)){
            str2= str.substring(str.indexOf(".")+1, str.length());
            // When "00" starts at index 0 or 1 of the fraction, the result ends in 元整 and no 角 or
            // 分 is written.
            if(!(str2.indexOf("00")==-1)&&str2.indexOf("00")<2){
                m.append("元整");

            }else {
                // Extra digits are cut, not rounded: ".567" keeps "56".
                if(str2.length()>2){
                    str2=str2.substring(0, 2);
                }

                StringBuffer n=new StringBuffer(str2);
                for(int i = 0; i<n.length(); i++){
                    n.replace(i, i+1, pattern[n.charAt(i) - 48]);
                }
                // Working from the end puts 分 after the second digit and 角 after the first, so
                // "50" becomes 伍角零分 and "5" becomes 伍角.
                for(int i=n.length();i>0;i--){
                    n.insert(i,cfPattern[i]);
                }
                n.insert(0, "元");

                m.append(n);
            }
        }else{
            m.append("元整");
        }
        return m.toString();
    }

}
