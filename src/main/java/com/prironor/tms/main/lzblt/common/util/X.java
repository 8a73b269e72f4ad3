package com.prironor.tms.main.lzblt.common.util;

/**
 * 全局 Application 持有者，与核心模块的 X 是同一个：X.app() 与 X.Ext.init(Application) 都继承自
 * com.prironor.main.core.util.X
 */
public class X extends com.prironor.main.core.util.X {
}
