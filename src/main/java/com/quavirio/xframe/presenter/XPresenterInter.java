/*
 * One-method contract for starting a presenter's data load; XBasePresenter implements it as a
 * no-op.
 */
package com.quavirio.xframe.presenter;

/**
 * 请求数据的统一接口
 *
 */
public interface XPresenterInter{
    void load();
}
