/*
 * Static permission checks. Below API 23 every check reports the permission as granted, because
 * runtime permissions only exist from Android 6.0. The combined checks chain single checks with
 * &&, so they stop at the first permission that is missing.
 */
package com.quavirio.xframe.utils;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

	/**
	 * 获取权限的接口
	 */
	public interface CheckPermissionCall{
		/**
		 * Callers such as the speech wrapper pass in the names of permissions that are still
		 * missing.
		 */
		void Call(ArrayList<? extends Object> data);
	}

	/**返回是否获取了权限 如果6.0以下默认返回获取了权限 else 以上正常判断*/
	public static boolean checkPermission(Context context,String PermissionName) {
		if(Build.VERSION.SDK_INT >= 23){
			// Compares against PERMISSION_GRANTED, so a denied or unknown permission gives false.
			return ContextCompat.checkSelfPermission(context, PermissionName) == PackageManager.PERMISSION_GRANTED;
		}else {
			return true;
		}
	}
	
	/**返回是否获取了权限(数组)*/
	public static boolean checkPermissions(Context context,String[] PermissionNames) {
		if(Build.VERSION.SDK_INT >= 23){
			for (String PermissionName : PermissionNames) {
				// Returns false at the first denied name; an empty array returns true.
				if(ContextCompat.checkSelfPermission(context, PermissionName) != PackageManager.PERMISSION_GRANTED){
					return false;
				}
			}
		}
		return true;
	}

	/**检测是否有获取手机位置权限*/
	public static boolean checkBaiduPermissions(Context context){
		// Both coarse and fine location must be granted.
		return checkPermission(context,permission.ACCESS_COARSE_LOCATION) && checkPermission(context,permission.ACCESS_FINE_LOCATION);
	}
	
	/**检查开启相机权限*/
	public static boolean checkCameraPermissions(Context context){
		// The camera check also needs the storage permissions from checkSdPermissions.
		return checkPermission(context, permission.CAMERA) &&  checkSdPermissions(context);
	}
	
	/**检查SD权限*/
	public static boolean checkSdPermissions(Context context){
		// Requires both write and read storage.
		return checkPermission(context, permission.WRITE_EXTERNAL_STORAGE)
				&& checkPermission(context,permission.READ_EXTERNAL_STORAGE);
	}
	
	/**检查开启录音权限*/
	public static boolean checkSoundRecordPermissions(Context context){
		// Recording counts as allowed only when storage access is granted as well.
		return checkPermission(context, permission.RECORD_AUDIO) && checkSdPermissions(context);
	}
	
}
