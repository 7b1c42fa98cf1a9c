/*
 * Holds one key and value pair as two strings, persistable through BaseEntity, with no logic of
 * its own.
 */
package com.quavirio.carcenter.bean;

public class Block  extends BaseEntity {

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
