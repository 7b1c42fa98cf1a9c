package com.quavirio.carcenter.widget.dropdownview.typeview;

import android.content.Context;
import android.widget.ListView;

import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;

import java.util.List;

/**
 * 功能描述：单选列表
 */
public class SingleListView<T> extends ListView {

    private SimpleTextAdapter mAdapter;

    public SingleListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /**
     * Typed by the adapter, so a chain started with a diamond still yields SingleListView<A>.
     */
    @SuppressWarnings("unchecked")
    public <A> SingleListView<A> adapter(SimpleTextAdapter<A> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
        return (SingleListView<A>) this;
    }

    /**
     * checkedPosition -1 leaves nothing checked, also a row checked in an earlier list.
     */
    public void setList(List<T> list, int checkedPosition) {
        mAdapter.setList((List) list);
        if (checkedPosition != -1) {
            setItemChecked(checkedPosition, true);
        } else {
            clearChoices();
        }
    }
}
