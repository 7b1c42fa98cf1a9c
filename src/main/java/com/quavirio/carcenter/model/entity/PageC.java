/*
 * Carries only totalPage; an unset totalPage is 0, the int default, so callers see no pages.
 */
package com.quavirio.carcenter.model.entity;

import java.io.Serializable;

/**
 * The paging of a news list.
 */
public class PageC implements Serializable {
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
