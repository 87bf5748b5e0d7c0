package com.garroto.flyingfish.location.post;

/**
 * 发送的数据
 *
 * @param <T> 数据类型
 */
public interface IPost<T> {

    /**
     * 获取需要发送的数据
     *
     * @return 需要发送的数据
     */
    T post();
}
