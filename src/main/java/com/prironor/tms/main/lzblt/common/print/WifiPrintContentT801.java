package com.prironor.tms.main.lzblt.common.print;

/**
 * 打印内容: HPRT ESC/POS WiFi 小票打印机(T801). Same ESC/POS commands and paper width as the TP805,
 * so it prints the same PrintOrderTicKet and PrintTruckRecord.
 */
public class WifiPrintContentT801 extends BluePrintContentTP805 {
}
