/*
 * Global event bus over one serialized PublishSubject: post pushes an object to current
 * subscribers, and observe filters the stream by class. Sticky events also keep the latest object
 * per exact runtime class, and observeSticky merges the stored one into the live stream so late
 * subscribers get it. Several members are aliases.
 */
package com.dalsatix.wallet.base

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

/**
 * 全局的使用rxjava实现的消息总线
 */
object RxBus {
    @JvmField val instance = this

    fun getDefault() = this

    fun send(o: Any) = post(o)

    fun postEvent(o: Any) = post(o)

    fun <T> listen(eventType: Class<T>) = observe(eventType)

    fun <T> toObservable(eventType: Class<T>) = observe(eventType)

    /**
     * toSerialized lets several threads post concurrently; PublishSubject replays nothing, so
     * non-sticky events posted before subscribing are missed.
     */
    private val mBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(o: Any) {
        mBus.onNext(o)
    }

    fun postEosEvent(type: Int, o: Any) {
        post(EosEventTab(type, o))
    }

    fun <T> observe(eventType: Class<T>): Observable<T> {
        return mBus.ofType(eventType)
    }

    /* 粘性事件，可以接收历史消息事件 */
    private val stickyEvents: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    /* 发送粘性事件 */
    fun postSticky(obj: Any) {
        synchronized(stickyEvents) {
            // Keyed by the exact runtime class, so a newer event of that class replaces the old
            // one, and observing by a superclass or interface finds nothing stored.
            stickyEvents[obj.javaClass] = obj
        }
        post(obj)
    }

    /* 获得事件类型发送的事务 */
    fun <T> observeSticky(eventType: Class<T>): Observable<T> {
        synchronized(stickyEvents) {
            var observable: Observable<T> = mBus.ofType(eventType)
            val event = stickyEvents[eventType]
            if (event != null) {
                //Observable.just 使已保存的粘性事件立即被发出
                observable =
                    observable.mergeWith(Observable.just(eventType.cast(event)))
            }
            return observable
        }
    }

    /* 释放指定类型的Sticky事件 */
    fun <T> removeSticky(eventType: Class<T>): T {
        synchronized(stickyEvents) {
            // Returns the removed event, or the null that cast gives when none was stored.
            return eventType.cast(stickyEvents.remove(eventType))
        }
    }

    /* 释放所有的Sticky事件 */
    fun removeAllSticky() {
        synchronized(stickyEvents) { stickyEvents.clear() }
    }

    fun dispose(disposable: CompositeDisposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun getInstance(): RxBus {
        return this
    }
}
