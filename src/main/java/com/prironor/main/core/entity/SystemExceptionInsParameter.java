/*
 * Plain field holder for a client-side exception report: the message and types, the user, and the
 * machine and code location involved.
 */
package com.prironor.main.core.entity;

public class SystemExceptionInsParameter {
    public String ExceptionMessage;
    public String ExceptionType;
    public String InnerException;
    public String UserCode;
    public int FromType;
    public String FunctionName;
    public String ClassName;
    public String MachineName;
    public String OperKeyword;
}
