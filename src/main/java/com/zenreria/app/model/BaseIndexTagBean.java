package com.zenreria.app.model;

/**
 * 索引标签基类
 */
public abstract class BaseIndexTagBean {
}
