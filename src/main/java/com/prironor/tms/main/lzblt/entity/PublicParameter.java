/*
 * Groups the request parameter types for shared service calls: login, device registration, driver
 * and unloader lookup, role query and exception reporting. Each is a non-static inner class, so an
 * instance can only be created through an existing PublicParameter. All but NetworkParameter
 * extend BaseParameter. Their public fields keep capitalised names and have no renaming
 * annotation, so each field name is used exactly as written.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

public class PublicParameter {

    public class GetMobileParamParameter extends BaseParameter {
        public int ParamType;
    }

    /**
     * This is the sign-in request: account code, password and the client's app version.
     */
    public class AppLoginParameter extends BaseParameter implements Serializable {
        public String LoginCode;        // 用户账号
        public String Password;         // 帐户密码
        public String AppVersion;
    }

    /**
     * This is the only type here that does not extend BaseParameter; it holds just the raw request
     * text.
     */
    public class NetworkParameter {
        /** 请求参数 */
        public String RequestCharacter;
    }

    /**
     * This is the registration application, sent with the machine name, applicant details and
     * registration code.
     */
    public class ApplyRegisterParameter extends BaseParameter {
        public String MachineName;
        public String ApplyReson;
        public String XLong;
        public String EmpCode;
        public String ApplyTel;
        public String UserCode;
        public String YLati;
        public String RegCode;
    }

    public class ValidRegisterParameter extends BaseParameter {
        public String MachineName;
    }

    public class GetTruckDriverListParameter extends BaseParameter {
        public String DriverName;
        public String TruckCode;
        public String DriverMobile;
    }

    public class GetUserRoleParameter extends BaseParameter {
        public String BrandId;
        public String EmpId;
    }

    public class GetUnloaderListParameter extends BaseParameter {
        public String UnloaderMobile;
        public String UnloaderQryChar;
        public String UnloaderName;
    }

    /**
     * This is the error report; FromType is its only int field, and every other field is a string.
     */
    public class SystemExceptionInsParameter extends BaseParameter {
        public String MachineName;
        public String ExceptionMessage;
        public String FunctionName;
        public String OperKeyword;
        public String InnerException;
        public String ExceptionType;
        public String UserCode;
        public int FromType;
        public String ClassName;
    }
}
