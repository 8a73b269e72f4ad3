/*
 * Static helpers that check whether external storage is mounted, check that the app holds a fixed
 * set of permissions, and create, empty or delete files. clearFile and initDir resolve their path
 * against the external storage root, while deleteFile uses the path exactly as given. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.prironor.main.core.util.log;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtil
{
	/**
	 * 判断sd卡是否存在
	 *
	 * @return true: 存在 <br>
	 *         false: 不存在
	 */
	public static boolean isSDcardExsit()
	{
		// Only the exact mounted state counts; any other state, such as a read-only mount, returns
		// false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 获得sd卡根目录
	 */
	public static String getSdcardDir()
	{
		// Callers get null instead of a path when storage is not mounted, so they must check the
		// result before building paths on it.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
			return Environment.getExternalStorageDirectory().toString();
		else
			return null;
	}

	/**
	 * 检测APP是否具有网络、电话状态、SD卡写入、网络状态和WiFi状态权限
	 */
	public static boolean isHasPermission(Context mContext)
	{
		if (mContext != null)
		{
			// Each of the five permissions is compared with PERMISSION_GRANTED. A single missing
			// one is enough to log the message and return false.
			int work_network = mContext.checkCallingOrSelfPermission(Manifest.permission.INTERNET);
			int read_phone = mContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
			int work_storage = mContext
					.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int network_state = mContext
					.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
			int wifi_state = mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);
			boolean isHasWorkNetWork = (work_network == PackageManager.PERMISSION_GRANTED);
			boolean isHasPhoneAuth = (read_phone == PackageManager.PERMISSION_GRANTED);
			boolean isHasWorkStorage = (work_storage == PackageManager.PERMISSION_GRANTED);
			boolean isGetNetWorkState = (network_state == PackageManager.PERMISSION_GRANTED);
			boolean isGetWorkWifiState = (wifi_state == PackageManager.PERMISSION_GRANTED);
			if (!isHasWorkNetWork || !isHasPhoneAuth || !isHasWorkStorage || !isGetNetWorkState
					|| !isGetWorkWifiState)
			{
				Log.d(FileUtil.class.getSimpleName(), "---没有添加权限");
			}
			return isHasWorkNetWork && isHasPhoneAuth && isHasWorkStorage && isGetNetWorkState
					&& isGetWorkWifiState;
		}
		// A null context is treated as having none of the permissions.
		return false;
	}
	
	/**
	 * 清空外部文件
	 */
	public static boolean clearFile(String path)
	{
		// The file is emptied by deleting it and creating it again. The result is true only when
		// the file existed, was deleted and was recreated; a missing file gives false and is not
		// created.
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (file.exists())
		{
			if (file.delete())
			{
				try
				{
					return file.createNewFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return false;
				}
			}
			else return false;
		}
		else return false;
	}

	public static boolean initDir(String path)
	{
		File file_dir = new File(Environment.getExternalStorageDirectory(), path);
		if (!file_dir.exists())
		{
			try
			{
				// Only an exception from mkdir leads to false. mkdir makes just the last path
				// segment, so its parent directory must already exist.
				file_dir.mkdir();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	public static void deleteFile(String path){
		// The path is not resolved against external storage, and whether the delete succeeded is
		// not reported.
		File file = new File(path);
		if(file.exists()){
			file.delete();
		}
	}
}
