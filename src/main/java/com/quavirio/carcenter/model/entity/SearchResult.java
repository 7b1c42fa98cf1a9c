/*
 * Value type for a search result: name, serial id and url spelling. Gson annotations let each
 * field read either of two JSON names. Equality and hashing both treat the name without regard to
 * case and ignore urlSpell, so results differing only in name case or url spelling count as equal.
 */
package com.quavirio.carcenter.model.entity;

import com.google.gson.annotations.SerializedName;
import com.quavirio.carcenter.bean.BaseEntity;

public class SearchResult extends BaseEntity {
    /**
     * Gson fills this from either "showName" or "serialname" when reading, and writes it as
     * "showName".
     */
    @SerializedName(alternate = "serialname", value = "showName")
    private String showName;

    @SerializedName(alternate = "serialid", value = "serialId")
    private int serialId;

    @SerializedName(alternate = "urlspell", value = "urlSpell")
    private String urlSpell;

    public String getUrlSpell() {
        return urlSpell;
    }

    public void setUrlSpell(String urlSpell) {
        this.urlSpell = urlSpell;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowName() {
        return showName;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getSerialId() {
        return serialId;
    }

    /**
     * Leaves showName null.
     */
    public SearchResult() {
        super();
    }

    /**
     * Leaves urlSpell null.
     */
    public SearchResult(String showName, int serialId) {
        super();
        this.showName = showName;
        this.serialId = serialId;
    }

    public SearchResult(String showName, int serialId, String urlSpell) {
        super();
        this.showName = showName;
        this.serialId = serialId;
        this.urlSpell = urlSpell;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "showName='" + showName + '\'' +
                ", serialId=" + serialId +
                '}';
    }

    /**
     * Needs the exact same class, a case-insensitive name match with null matching only null, and
     * an equal serialId; urlSpell is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchResult that = (SearchResult) o;

        if (showName == null ? that.showName != null : !showName.equalsIgnoreCase( that.showName)) return false;
        return serialId == that.serialId;

    }

    @Override
    public int hashCode() {
        // Result is 31 * (case-insensitive hash of showName) + serialId. With a name hash of 2 and
        // serialId 5 it gives 67.
        int result = caseInsensitiveHash(showName);
        result = 31 * result + serialId;
        return result;
    }

    /**
     * Folds each char through toUpperCase then toLowerCase, the same per-char test
     * equalsIgnoreCase applies, so names equal ignoring case hash alike. "Ab" and "aB" both become
     * 97 and 98, giving 31*97+98 = 3105; null gives 0.
     */
    private static int caseInsensitiveHash(String s) {
        int h = 0;
        if (s == null) return 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
