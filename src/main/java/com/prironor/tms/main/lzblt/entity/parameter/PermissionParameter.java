/*
 * Request holder for a function code and a user code.
 */
package com.prironor.tms.main.lzblt.entity.parameter;

public class PermissionParameter {
    public String FunctionCode;
    public String UserCode;
}
