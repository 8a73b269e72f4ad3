package com.prironor.tms.main.lzblt.common.util;

/**
 * 日期时间工具，与核心模块的 DateUtil 相同
 */
public class DateUtil extends com.prironor.main.core.util.DateUtil {
}
