/*
 * Holds one key and one value string, named piece_key and piece_value; unlike QuickNewJsonEntity,
 * the value here is a single String rather than a list.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.BaseEntity;

public class SearchHotJsonEntity extends BaseEntity{

    private String piece_key;
    private String piece_value;

    public String getPiece_key() {
        return piece_key;
    }

    public void setPiece_key(String piece_key) {
        this.piece_key = piece_key;
    }

    public String getPiece_value() {
        return piece_value;
    }

    public void setPiece_value(String piece_value) {
        this.piece_value = piece_value;
    }
}
