package com.quavirio.carcenter.view.tabtwo.Entity;

import java.util.List;

/**
 * Holds the key/value pairs shown for one compare section.
 */
public class CompareSectionItem {
    private List<CompareKeyAndValue> list;

    public List<CompareKeyAndValue> getList() {
        return list;
    }

    public void setList(List<CompareKeyAndValue> list) {
        this.list = list;
    }
}
