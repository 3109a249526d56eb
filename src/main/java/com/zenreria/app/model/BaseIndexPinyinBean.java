/*
 * Abstract base that adds a single pyCity string, with getter and setter, to BaseIndexTagBean and
 * IIndexTargetInterface.
 */
package com.zenreria.app.model;

/**
 * 索引基类
 */
public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements
		IIndexTargetInterface {
	private String pyCity;

	public String getPyCity() {
		return pyCity;
	}

	public void setPyCity(String pyCity) {
		this.pyCity = pyCity;
	}

}
