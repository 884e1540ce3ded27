package com.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 1 的事件总线：按 tag 注册得到 Observable，post 时发给该 tag 下所有注册者。
 * <p>
 * An event bus on RxJava 1: register(tag, type) hands back an Observable that receives every
 * object later posted under that tag whose type fits; unregister(tag, observable) stops it.
 * post(obj) without a tag posts under the object's class name.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /** tag -> 该 tag 下的注册记录 */
    private final Map<Object, List<Entry>> subjects = new ConcurrentHashMap<>();

    private static final class Entry {
        final Class<?> type;
        final Subject<Object, Object> subject;
        final Observable<?> observable;

        Entry(Class<?> type, Subject<Object, Object> subject, Observable<?> observable) {
            this.type = type;
            this.subject = subject;
            this.observable = observable;
        }
    }

    public static RxBus get() {
        return INSTANCE;
    }

    private RxBus() {
    }

    /**
     * 注册 tag，返回接收该 tag 事件的 Observable
     *
     * @param tag   事件标签
     * @param clazz 期望的事件类型，类型不符的事件不会发给该注册者
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        Observable<T> observable = (Observable<T>) (Observable<?>) subject;
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        list.add(new Entry(clazz, subject, observable));
        return observable;
    }

    /**
     * 取消注册：该 Observable 结束（onCompleted），之后不再收到事件
     */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        for (Entry entry : list) {
            if (entry.observable == observable) {
                list.remove(entry);
                entry.subject.onCompleted();
            }
        }
        if (list.isEmpty()) {
            subjects.remove(tag);
        }
    }

    /**
     * 以对象的类名为 tag 发送事件
     */
    public void post(Object content) {
        post(content.getClass().getName(), content);
    }

    /**
     * 向 tag 下所有类型相符的注册者发送事件
     */
    public void post(Object tag, Object content) {
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        for (Entry entry : list) {
            if (entry.type == null || entry.type.isInstance(content)) {
                entry.subject.onNext(content);
            }
        }
    }
}
