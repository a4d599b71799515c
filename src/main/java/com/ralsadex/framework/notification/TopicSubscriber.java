package com.ralsadex.framework.notification;

/**
 * Receives the events published on the topics it is subscribed to in NotificationCenter.
 */
public interface TopicSubscriber {

    void onEvent(String topic, Object data);
}
