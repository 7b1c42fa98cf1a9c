/*
 * Holds one key string and the QuickNew list stored under it, in fields named piece_key and
 * piece_value; SearchHotJsonEntity uses the same names but keeps the value as one String.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.xframe.model.QuickNew;

import java.util.List;

public class QuickNewJsonEntity extends BaseEntity{

    private String piece_key;

    private List<QuickNew> piece_value;

    public String getPiece_key() {
        return piece_key;
    }

    public void setPiece_key(String piece_key) {
        this.piece_key = piece_key;
    }

    public List<QuickNew> getPiece_value() {
        return piece_value;
    }

    public void setPiece_value(List<QuickNew> piece_value) {
        this.piece_value = piece_value;
    }

}
