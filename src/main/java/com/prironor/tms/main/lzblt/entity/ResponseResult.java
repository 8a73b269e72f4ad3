/*
 * Wraps a server reply: success flag, inner and display messages, SQL text and a payload of type
 * T.
 */
package com.prironor.tms.main.lzblt.entity;

public class ResponseResult<T> {

    public boolean IsSuccess;
    public String InnerMessage;
    public T ExecuteData;
    public String ExecuteSql;
    public String DefineMessage;         // 服务器返回消息

}
