/*
 * Holds a single key/value pair from hot-search data. Both piece_key and piece_value are Strings,
 * so a numeric value stays text and any conversion is left to the caller.
 */
package com.quavirio.carcenter.bean.json;

import com.quavirio.carcenter.bean.BaseEntity;

public class SearchHotJsonEntity extends BaseEntity{

    /**
     * piece_key : 视频
     * piece_value : 0
     */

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
