package com.prironor.tms.main.lzblt.entity;

/**
 * 异常来源，上传异常时作为 ExceptionType（toString 即名称）
 */
public enum ErrorType {
    FROM_APP,
    FROM_SYS,
    FROM_DEV
}
