package com.ralsadex.framework.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process publish/subscribe by topic name. Subscribers get every event published on their
 * topic after they subscribed and until they unsubscribe. Events are delivered on the main thread:
 * directly when published there, posted to it when published from another thread (subscribers
 * update views).
 */
public final class NotificationCenter {

    private static final NotificationCenter DEFAULT = new NotificationCenter();

    private final Map<String, List<TopicSubscriber>> topics = new HashMap<>();
    private Handler mainHandler;

    public static NotificationCenter defaultCenter() {
        return DEFAULT;
    }

    /**
     * Adds subscriber to topic; subscribing the same subscriber twice keeps one entry.
     */
    public void subscriber(String topic, TopicSubscriber subscriber) {
        if (topic == null || subscriber == null) {
            return;
        }
        synchronized (topics) {
            List<TopicSubscriber> list = topics.get(topic);
            if (list == null) {
                list = new ArrayList<>();
                topics.put(topic, list);
            }
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
    }

    public void unsubscribe(String topic, TopicSubscriber subscriber) {
        if (topic == null || subscriber == null) {
            return;
        }
        synchronized (topics) {
            List<TopicSubscriber> list = topics.get(topic);
            if (list != null) {
                list.remove(subscriber);
                if (list.isEmpty()) {
                    topics.remove(topic);
                }
            }
        }
    }

    public void publish(final String topic, final Object data) {
        if (topic == null) {
            return;
        }
        final List<TopicSubscriber> receivers;
        synchronized (topics) {
            List<TopicSubscriber> list = topics.get(topic);
            if (list == null || list.isEmpty()) {
                return;
            }
            // A copy, so that subscribers may unsubscribe while the event is delivered.
            receivers = new ArrayList<>(list);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(receivers, topic, data);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(receivers, topic, data);
                }
            });
        }
    }

    private void deliver(List<TopicSubscriber> receivers, String topic, Object data) {
        for (TopicSubscriber subscriber : receivers) {
            // One that unsubscribed while the event was on its way gets nothing.
            if (isSubscribed(topic, subscriber)) {
                subscriber.onEvent(topic, data);
            }
        }
    }

    private boolean isSubscribed(String topic, TopicSubscriber subscriber) {
        synchronized (topics) {
            List<TopicSubscriber> list = topics.get(topic);
            return list != null && list.contains(subscriber);
        }
    }

    private synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
