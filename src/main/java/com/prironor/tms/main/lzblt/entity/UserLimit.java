/*
 * Plain record of one permitted function, as a code and a display name.
 */
package com.prironor.tms.main.lzblt.entity;

public class UserLimit {
    public String FunctionCode;
    public String FunctionName;
}
