/*
 * Presenter base that fixes the model to XBaseModelDB and the view to ViewCommon; subclasses still
 * supply getModel.
 */
package com.quavirio.xframe.presenter;

import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.XBaseModelDB;

public abstract class XBaseXPresenterDB extends XBasePresenter<XBaseModelDB, ViewCommon> {
    public XBaseXPresenterDB(ViewCommon viewCommon) {
        super(viewCommon);
    }
}
