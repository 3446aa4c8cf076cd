/*
 * Base class for VersionedObservable's observers: lastVersion starts at 0 and records the last
 * delivered version, and onChanged receives each value.
 */
package com.alrebex.ow.bus;

/**
 * 观察者，记录自己收到的最新版本号，
 * 并在值变化时被通知
 **/
public abstract class VersionedObserver<V> {

    // 记录当前收到的消息的版本号
    private int lastVersion;

    // 获取这个版本号
    public final int getMLastVersion() {
        return this.lastVersion;
    }

    // 当有新的消息被发送时，需要更新版本号
    public final void setMLastVersion(int lastVersion) {
        this.lastVersion = lastVersion;
    }

    // 值变化时回调
    public abstract void onChanged(V value);
}
