/*
 * Function from T to R that Task.map takes to yield a Task<R>.
 */
package com.ralbetec.jalnoren.base.thread;

public interface TaskFunc<T, R> {
    R call(T t);
}
