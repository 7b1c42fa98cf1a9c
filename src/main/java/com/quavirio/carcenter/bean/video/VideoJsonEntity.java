/*
 * Wraps one page of Video results: the entries in datalist and the paging details in a PageConfig
 * from this same package.
 */
package com.quavirio.carcenter.bean.video;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class VideoJsonEntity extends BaseEntity {

  private List<Video> datalist;
  private PageConfig pageconfig;

  public List<Video> getDatalist() {
    return datalist;
  }

  public void setDatalist(List<Video> datalist) {
    this.datalist = datalist;
  }

  public PageConfig getPageconfig() {
    return pageconfig;
  }

  public void setPageconfig(PageConfig pageconfig) {
    this.pageconfig = pageconfig;
  }

}
