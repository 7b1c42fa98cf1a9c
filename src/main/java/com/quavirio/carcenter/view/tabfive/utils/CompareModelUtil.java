/*
 * Parses the parameter template stored under CONFIG_PARAMS into a new list of CompareModel groups
 * on every call, so callers may change the result freely. getModelWithOutPrice prunes one such new
 * copy.
 */
package com.quavirio.carcenter.view.tabfive.utils;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.CompareItem;
import com.quavirio.carcenter.bean.CompareModel;
import com.quavirio.carcenter.utils.manager.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 参配模板: 参配配置(配置 2)的分组和参数项, 每次取一份新的
 */
public class CompareModelUtil {

    public static List<CompareModel> getModel() {
        List<CompareModel> list = JSON.parseArray(ConfigManager.getInstance().getConfig(ConfigManager.CONFIG_PARAMS), CompareModel.class);
        // A null parse result, e.g. when the config text is empty, becomes an empty list that
        // callers can still add to.
        return list == null ? new ArrayList<CompareModel>() : list;
    }

    /**
     * 去掉价格项(key 含 Price)的参配模板
     */
    public static List<CompareModel> getModelWithOutPrice() {
        List<CompareModel> list = getModel();
        for (CompareModel model : list) {
            if (model.getFields() == null) {
                continue;
            }
            // The iterator's own remove deletes in place. Removing through the list inside a
            // for-each would throw ConcurrentModificationException.
            Iterator<CompareItem> it = model.getFields().iterator();
            while (it.hasNext()) {
                String key = it.next().getKey();
                // The match is case-sensitive and anywhere in the key, so Price and ReferPrice are
                // removed but price is not.
                if (key != null && key.contains("Price")) {
                    it.remove();
                }
            }
        }
        return list;
    }
}
