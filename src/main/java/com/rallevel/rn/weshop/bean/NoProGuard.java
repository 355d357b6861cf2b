package com.rallevel.rn.weshop.bean;

/**
 * 混淆标记接口
 */
public interface NoProGuard {
}
