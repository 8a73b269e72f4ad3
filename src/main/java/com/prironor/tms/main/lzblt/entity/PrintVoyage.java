/*
 * Carries the data for printing a load sheet: department, driver and truck, departure time, a
 * freight total as text, and its orders.
 */
package com.prironor.tms.main.lzblt.entity;

import java.util.List;

//这个是打印配载用到的类
public class PrintVoyage {
        public String currentDeptName;
        public String driverName;
        public String driverMobile;
        public String truckCode;
        public String departTime;
        public String totalAmountFreight;
        public List<Order> orderList;
}
