package com.ralbetec.jalnoren.base.interfaces;

/**
 * 对象持久化接口
 */
public interface IObjectPersist {
}
