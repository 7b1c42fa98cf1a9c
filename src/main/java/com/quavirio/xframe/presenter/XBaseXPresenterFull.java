/*
 * Presenter base for models extending XBaseModelFull and views extending ViewCommon; it adds
 * nothing to XBasePresenter, so subclasses still implement getModel.
 */
package com.quavirio.xframe.presenter;

import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.XBaseModelFull;

/**
 * 基于网络+数据存储的基础MVP的Present层
 *
 */
public abstract class XBaseXPresenterFull<M extends XBaseModelFull, V extends ViewCommon> extends XBasePresenter<M, V> {


    public XBaseXPresenterFull(V v) {
        super(v);
    }

}
