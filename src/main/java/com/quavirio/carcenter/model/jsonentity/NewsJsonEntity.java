/*
 * Pairs a page of Article items with a PageC object describing that page; both fields start null
 * and change only through their setters, which store the given references with no checks.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.model.entity.Article;
import com.quavirio.carcenter.model.entity.PageC;
import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class NewsJsonEntity extends BaseEntity {
    private List<Article> newsList;
    private PageC pageConfig;

    public void setNewsList(List<Article> newsList) {
        this.newsList = newsList;
    }

    public List<Article> getNewsList() {
        return newsList;
    }

    public void setPageConfig(PageC pageConfig) {
        this.pageConfig = pageConfig;
    }

    public PageC getPageConfig() {
        return pageConfig;
    }
}
