/*
 * Manages one static TCP connection to a printer on port 9100, shared process-wide, and adds
 * reading to writing. isOpenPrinter stores the socket and its streams, wifiWrite sends bytes, and
 * wifiReadTimeout polls the input stream until enough bytes arrive. zp_realtime_status chains a
 * three-byte write with a timed one-byte read to judge the printer's state, and SPPFlush discards
 * input already waiting. wifiClose releases everything between fixed pauses. Failures set the
 * shared ErrorMessage and return false instead of throwing.
 */
package com.prironor.tms.main.lzblt.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class WifiSocketUtil {

	private static OutputStream myOutStream;
	private static Socket wifiSocket;
	private static InputStream myInStream;
	/*ErrorMessage string for storing the error message if there is an error*/
	public static String ErrorMessage = "No Error";

	public static boolean isOpenPrinter(String ipString) {
		// Only null is rejected here; an empty string goes on to InetAddress.getByName.
		if (ipString == null)	return false;
		try {
			InetAddress serveraddr = InetAddress.getByName(ipString);
			wifiSocket = new Socket(serveraddr, 9100);
			myOutStream = wifiSocket.getOutputStream();
			myInStream = wifiSocket.getInputStream();
			return true;
		} catch (UnknownHostException e) {
			ErrorMessage = "WIFI打印机IP错误,请检查IP地址后重试!";
			return false;
		}catch (IOException e) {
			ErrorMessage = "WIFI打印机连接失败,请检查网络后重试!";
			return false;
		}
	}

	/**
	 * Returns true only when the single reply byte equals 0x14; delay is in milliseconds, so delay
	 * 500 allows 500/50 = 10 polls of about 50 ms each.
	 */
	public static boolean zp_realtime_status(int delay){
		byte[] buffer = new byte[]{0x1d,'a',0x0f};
		wifiWrite(buffer, 3);
		byte[] status = new byte[10];
		// Asks for exactly one byte; the other nine slots of status are never filled.
		if(wifiReadTimeout(status,1,delay)){
			if(status[0] == 0x14){
				System.out.println("------111执行到"+status[0]);
				return true;
			}else{

				ErrorMessage = "请检查打印机";
				return false;
			}
		}else{
			ErrorMessage = "请检查打印机连接";
			return false;
		}

	}



	/**
	 * Sleeps 1000 ms before closing and 200 ms after, so the caller blocks for at least 1.2
	 * seconds. Every close error is swallowed, and the method always returns true.
	 */
	public static boolean wifiClose(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
		}
		if (myOutStream != null) {
			try {
				myOutStream.flush();
			} catch (IOException e) {
			}
			try {
				myOutStream.close();
			} catch (IOException e) {
			}
			myOutStream = null;

		}
		if (myInStream != null) {
			try {
				myInStream.close();
			} catch (IOException e) {
			}
			myInStream = null;
		}
		if (wifiSocket != null) {
			try {
				wifiSocket.close();
			} catch (IOException e) {
			}
			wifiSocket = null;
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
		}
		return true;
	}

	public static boolean wifiWrite(byte[] buffer){
		try {
			myOutStream.write(buffer);
			return true;
		} catch (IOException e) {
			ErrorMessage = "读取错误";
			return false;
		}
	}
	public static boolean wifiWrite(byte[] buffer,int length) {
		try {
			myOutStream.write(buffer,0,length);
			return false;
		} catch (IOException e) {
			ErrorMessage = "读取错误";
			return false;
			}
	}

	/**
	 * Discards only as many bytes as available() reports at the moment of the call, so bytes
	 * arriving afterwards stay queued for the next read.
	 */
	public static void SPPFlush()
	{
		int num = 0;
		try {
			 num = myInStream.available();
		} catch (IOException e) {
		}
		for(int i = 0; i < num ; i++)
		{
			try {
				myInStream.read();
			} catch (IOException e) {
			}
		}
	}
	public static boolean wifiead(byte[] buffer,int length)
	{
		// Fixed 2000 ms timeout, which gives 40 polls.
		return wifiReadTimeout(buffer,length,2000);
	}

	/**
	 * Polls TIMEOUT/50 times using integer division, so 2000 gives 40 polls while any value under
	 * 50 gives zero polls and an immediate false. Data is read only once available() reaches
	 * length, and it is stored from offset 0. A single InputStream.read call may still return
	 * fewer than length bytes.
	 */
	public static boolean wifiReadTimeout(byte[] buffer ,int length ,int TIMEOUT){
		int count = 0;
		while(count < TIMEOUT/50){
			try {
				try {
					if(myInStream.available() >= length){
						try {
							myInStream.read(buffer, 0, length);
						} catch (IOException e) {
							ErrorMessage = "读取数据出错"+e.toString();
							return false;
						}
						return true;
					}
				} catch (IOException e) {
					ErrorMessage = "读写错误";
					return false;
				}
			// The sleep sits inside the outer try, so an interrupt ends the wait with false
			// instead of continuing to poll.
			Thread.sleep(50);
			count = count + 1;
			} catch (InterruptedException e) {
				ErrorMessage = "线程错误";
				return false;
			}
		}
		ErrorMessage = "wifi错误";
		return false;
	}

}
