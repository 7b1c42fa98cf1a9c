/*
 * Pager adapter that supplies one PictureBrowsFragmentItem per group and builds a custom tab view
 * for each group. Each tab shows the group's title and, if enabled, an image count. The page count
 * comes from the bean list, while the pages themselves come from the fragment list, so both must
 * line up index for index.
 */
package com.quavirio.xframe.view.picturebrows;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.quavirio.xframe.R;
import com.quavirio.xframe.view.XTextView;

import java.util.List;

public class Find_tab_Adapter extends FragmentPagerAdapter {
	private List<PictureBrowsFragmentItem> list_fragment;
	private List<PictureBrowsBean> bean;
	private int titleSize, countSize;
	private Context mContext;

	public Find_tab_Adapter(Context context,FragmentManager fm, List<PictureBrowsFragmentItem> list_fragment,
			List<PictureBrowsBean> bean,int titleSize, int countSize) {
		super(fm);
		this.list_fragment = list_fragment;
		this.bean = bean;
		mContext = context;
		this.countSize = countSize;
		this.titleSize = titleSize;
	}
	/**
	 * Read only by getTabView, so it must be set before the tab views are built.
	 */
	private boolean mIsShowNumber = false;

	public void isShowNumber(boolean isShowNumber) {
		mIsShowNumber = isShowNumber;
	}

	@Override
	public Fragment getItem(int position) {
		return list_fragment.get(position);// 显示第几个页面
	}
	@Override
	public int getCount() {
		// getItem indexes list_fragment with these same positions, so list_fragment needs at least
		// bean.size() entries.
		return bean.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// No text title is supplied. The tabs are expected to use getTabView instead.
		return null;
	}
	/**
	 * Builds a fresh view on every call. Both text sizes come from the constructor, and the
	 * title's name must not be null at the given position.
	 */
	public View getTabView(int position) {
		View item = LayoutInflater.from(mContext).inflate(R.layout.item_picturebrows_tab, null);
		XTextView tab_item = (XTextView) item.findViewById(R.id.name);
		tab_item.setText(bean.get(position).title.name);
		tab_item.setTextSize(titleSize);
		XTextView tab_iteamCount = (XTextView) item.findViewById(R.id.number);
		tab_iteamCount.setTextSize(countSize);

		if (mIsShowNumber) {
			tab_iteamCount.setVisibility(View.VISIBLE);
			// A number of 3 shows "3张". A number of 0 or any negative value shows "0张".
			tab_iteamCount.setText((bean.get(position).title.number > 0 ? bean.get(position).title.number + "" : "0") + "张");
		}else{
			tab_iteamCount.setVisibility(View.GONE);
		}
		return item;
	}
}
