/*
 * Holds one value with a version counter and pushes it to the observers kept in
 * android.database.Observable's mObservers list. setValue raises the version, stores the value and
 * calls each observer while holding that list's lock. postValue parks the value in pendingValue
 * and schedules at most one UI-thread dispatch, which later runs setValue.
 * registerVersionedObserver aligns a new observer to the current version, so it sees only later
 * values; registerObserver delivers the current value at once if the observer lags behind.
 */
package com.alrebex.ow.bus;

import android.database.Observable;


import com.alrebex.rcommonlib.tools.ThreadPoolManage;

import kotlin.jvm.internal.Intrinsics;

/**
 * 该类是用于管理和通知观察者的一个辅助类
 * 带有版本号，注册时可据此决定是否补发当前值
 * 能够将消息发给观察者
 **/
public final class VersionedObservable<T extends VersionedObserver<V>, V>
        extends Observable<T> {

    // 伴生对象，没有成员
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion(null);

    private static final Object STATIC_LOCK = new Object();

    // 用于锁定的对象
    private final Object pendingLock = new Object();
    // 用于执行更新的任务
    private final Runnable dispatchRunnable = () -> dispatchPending(this);

    private V value;        // 当前值
    private int version;    // 当前值的版本号
    private V pendingValue; // 待更新的值， post value 会有

    // 用于取出待更新的值并设置为当前值的方法
    private static void dispatchPendingValue(VersionedObservable observable) {
        Intrinsics.checkNotNullParameter(observable, "this$0");
        final Object pending;
        // The read and the clear happen under one lock, so a concurrent postValue either lands
        // before the read and is delivered now, or sees null and schedules a new run.
        synchronized (observable.pendingLock) {
            pending = observable.pendingValue;
            observable.pendingValue = null;
        }
        // Runs outside pendingLock, so observer callbacks never hold it and posting from them does
        // not block.
        observable.setValue(pending);
    }

    // 派发待处理的值
    public static void dispatchPending(VersionedObservable obj) {
        // 取出待变更的值
        dispatchPendingValue(obj);
    }

    /**
     * 该函数用于更新消息
     * 更新的消息将缓存在pendingValue中，并在主线程派发
     **/
    public final void postValue(V value) {
        final boolean newTask;
        synchronized (pendingLock) {
            // 锁定，并判断待变更的消息是否为空，为空表示本地没有待更新的变更消息
            newTask = pendingValue == null;
            // 不为空，表示之前有一个变更的值还未被处理，直接覆盖
            pendingValue = value;
        }

        // 之前已有待处理的值时，已投递的任务会派发新值，无需再次投递
        if (!newTask) {
            return;
        }

        ThreadPoolManage.runOnUiThread(dispatchRunnable);
    }

    // 用于设置当前值并递增版本号，遍历所有已经注册的Observer
    // 更新其版本号并通知消息
    public final void setValue(V value) {
        // Callbacks run while the list's lock is held, so other threads that register observers
        // wait until every observer has been notified.
        synchronized (this.mObservers) {
            // The version rises even when no observer is registered, which lets a later
            // registerObserver call still deliver this value.
            this.version = this.version + 1;
            this.value = value;

            // 给订阅者发送消息
            for (T observer : this.mObservers) {
                // 同步观察者的版本号，避免重新注册时重复通知
                observer.setMLastVersion(this.version);
                observer.onChanged(value);
            }
        }
    }

    /**
     * 该函数实现注册观察者，并给观察者设置为当前的版本号
     * 因此注册时不会收到已有的值
     **/
    public final void registerVersionedObserver(T observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Android's Observable throws on a null or already registered observer here, before the
        // version is touched.
        super.registerObserver(observer);

        synchronized (this.mObservers) {
            observer.setMLastVersion(this.version);
        }
    }

    /**
     * 该函数用于注册观察者
     * 这里还会对注册者的lastVersion小于版本号时，直接发送消息
     **/
    @Override
    public void registerObserver(T observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        super.registerObserver(observer);

        synchronized (this.mObservers) {
            // After two setValue calls the version is 2, so a fresh observer (lastVersion 0) gets
            // onChanged with the current value and is set to 2.
            if (observer.getMLastVersion() < this.version) {
                observer.setMLastVersion(this.version);
                observer.onChanged(value);
            }
        }
    }
}
