/*
 * Requests focus pictures from id 6105. The method name is joined from two literals into
 * "carpic.getfocupic", two comma-separated slot names go under name, and width 750 and height 340
 * are fixed.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.NewsFocusPic;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

/**
 * 新闻大焦点图
 */
public class FocusPicModel extends BaseModelFull<NewsFocusPic> {

	public void getNewsFocusModel(ResponseListener listener) {

		execute(generateUrl(6105), true, false, true, DateUtils.getMinuteLong(5),
				generateBody("method#name#platform#width#height","carpic" +
								".getfocupic","index_page_focuspic_big,index_page_focuspic_more",3,750,340),

				6105, listener);
	}
}
