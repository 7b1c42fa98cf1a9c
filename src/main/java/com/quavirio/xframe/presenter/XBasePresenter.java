/*
 * Base presenter pairing a view with a model; the constructor stores the view, then calls
 * getModel, which therefore runs before any subclass field initialisers.
 */
package com.quavirio.xframe.presenter;

public abstract class XBasePresenter<M, V> implements XPresenterInter {

    public V v;//view层
    public M m;//module层

    public XBasePresenter(V v) {
        this.v = v;
        m = getModel();
    }

    public abstract M getModel();
    @Override
    public void load() {

    }
}
