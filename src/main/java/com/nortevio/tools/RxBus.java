package com.nortevio.tools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus over a PublishSubject: subscribers get only the events sent after they subscribe.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    /**
     * Sends the event from the main thread after delayMillis.
     */
    public void sendAfter(final Object event, long delayMillis) {
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(t -> send(event), e -> LogUtils.e("RxBus", e));
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
