/*
 * Generic reply envelope; HttpClient uses IsSuccess to choose between delivering ExecuteData and
 * reporting InnerMessage.
 */
package com.prironor.main.core.http;

public class BaseResponse<T> {
    public boolean IsSuccess;
    public String DefineMessage;
    public String InnerMessage;
    public T ExecuteData;
    public String ExecuteSql;
}
