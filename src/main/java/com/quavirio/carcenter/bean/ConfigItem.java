package com.quavirio.carcenter.bean;

/**
 * One synced configuration (types 1-9 in ConfigManager); json holds its content as text.
 */
public class ConfigItem extends BaseEntity {

    private int type;
    private String json;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
