/*
 * Plain data holder with public fields and no methods or checks.
 */
package com.quavirio.carcenter.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public Bitmap logo; // 自定义logo的图标
	public String label; // 显示的文字
	public View.OnClickListener listener; // 每个条目的点击事件
}
