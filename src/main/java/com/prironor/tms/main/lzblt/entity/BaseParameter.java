/*
 * Empty Serializable base that CustOrderHdrDelParameter extends.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

public class BaseParameter implements Serializable {
}
