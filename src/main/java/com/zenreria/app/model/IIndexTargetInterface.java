/*
 * Declares one method, getTarget, whose string result each implementer supplies.
 */
package com.zenreria.app.model;

/**
 * 首页轮播图接口
 */
public interface IIndexTargetInterface {
    public String getTarget();
}
