package com.prironor.tms.main.lzblt.common.util;

/**
 * 进度框、错误提示框、日期和时间选择框，与核心模块的 DialogUtil 相同（同一个进度框）
 */
public class DialogUtil extends com.prironor.main.core.util.DialogUtil {
}
