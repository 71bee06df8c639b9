// Stand-in for the RxBus event bus: tagged events delivered to typed callbacks on the main thread.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RxBus {
    private static final String DEFAULT_TAG = "";
    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, DEFAULT_TAG, callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscriptions.add(new Subscription(subscriber, tag, callback));
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    /** Queues the event on the main thread for every callback of this tag whose type accepts it. */
    public void post(Object event, String tag) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.type.isInstance(event)) {
                main.post(() -> {
                    if (subscriptions.contains(s)) s.deliver(event);
                });
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) subscriptions.remove(s);
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final String tag;
        final Callback<?> callback;
        final Class<?> type;

        Subscription(Object subscriber, String tag, Callback<?> callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.callback = callback;
            this.type = eventType(callback);
        }

        @SuppressWarnings("unchecked")
        void deliver(Object event) {
            ((Callback<Object>) callback).onEvent(event);
        }

        /** The T of {@code new Callback<T>(){...}}; Object if it cannot be read. */
        private static Class<?> eventType(Callback<?> callback) {
            Type sup = callback.getClass().getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type t = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (t instanceof ParameterizedType) t = ((ParameterizedType) t).getRawType();
                if (t instanceof Class) return (Class<?>) t;
            }
            return Object.class;
        }
    }
}
