package com.taobao.android.dispatchqueue;

/**
 * Counter-based join: every enter needs a matching leave before await or notify can return.
 */
public interface Group {

    /**
     * 在指定队列执行Runnable，在执行结束后，自动调用leave()方法
     *
     * @param runnable
     * @param queue
     * @return
     */
    Group async(Runnable runnable, Queue queue);

    /**
     * 引用count +1
     *
     * @return
     */
    Group enter();

    /**
     * 引用count -1
     *
     * @return
     */
    Group leave();

    /**
     * 阻塞等待，引用count归0
     */
    void await();

    /**
     * 等待引用count归0，在指定队列执行Runnable任务
     *
     * @param runnable
     * @param queue
     */
    void notify(Runnable runnable, Queue queue);
}
