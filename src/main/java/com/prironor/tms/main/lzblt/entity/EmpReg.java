/*
 * Holds an active flag and insert and update audit data, all as strings.
 */
package com.prironor.tms.main.lzblt.entity;

/**
 * 获取验证用户
 */

public class EmpReg {
    public String Active;
    public String InsTime;
    public String InsUser;
    public String UpdTime;
    public String UpdUser;

}
