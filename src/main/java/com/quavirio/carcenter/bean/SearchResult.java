/*
 * Holds a search hit's display name, serial id and URL spelling. Equality and hashing ignore the
 * letter case of the name and ignore urlSpell entirely.
 */
package com.quavirio.carcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 搜索 车型信息
 */
public class SearchResult extends BaseEntity{
	
	/**
	 * When parsing, fastjson fills this field from a key named either serialname or showName.
	 */
	@JSONField(alternateNames = {"serialname", "showName"})
	private String showName;
	private int serialId;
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

	public SearchResult() {
	}

	public SearchResult(String showName, int serialId) {
		this.showName = showName;
		this.serialId = serialId;
	}

    public SearchResult(String showName, int serialId, String urlSpell) {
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

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SearchResult that = (SearchResult) o;
		// Names match ignoring case, and two null names also match. The serial ids must then be
		// equal too; urlSpell is not compared.
		if (this.showName == null ? that.showName == null : this.showName.equalsIgnoreCase(that.showName)) {
            if (this.serialId == that.serialId) {
                return true;
            }
        }
		return false;
	}

	@Override
	public int hashCode() {
		int result = 0;
		if (showName != null) {
			for (int i = 0; i < showName.length(); ) {
				int cp = showName.codePointAt(i);
				// Each code point is upper-cased and then lower-cased before it is folded in, so
				// names that differ only in letter case hash alike. For example, "ab" and "AB"
				// both reach 31*97+98 = 3105 before serialId is added.
				result = 31 * result + Character.toLowerCase(Character.toUpperCase(cp));
				i += Character.charCount(cp);
			}
		}
		result = 31 * result + serialId;
		return result;
	}
}
