/*
 * A Pair holds a label and a list of child Pairs. sub stays null until it is set, and nesting can
 * go deeper because each child is itself a Pair.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

/**
 * 简单的两级联动实体
 */
public class Pair {

	private String main;
	private List<Pair> sub;

	public String getMain() {
		return main;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public List<Pair> getSub() {
		return sub;
	}

	public void setSub(List<Pair> sub) {
		this.sub = sub;
	}
}
