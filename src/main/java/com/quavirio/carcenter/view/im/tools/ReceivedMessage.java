/*
 * Pairs an incoming MqttMessage with the topic it arrived on, since the message object does not
 * carry its topic. Both are fixed at construction.
 */
package com.quavirio.carcenter.view.im.tools;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * A message that arrived on a topic.
 */
public class ReceivedMessage {
    private final String topic;
    private final MqttMessage message;

    public ReceivedMessage(String topic, MqttMessage message) {
        this.topic = topic;
        this.message = message;
    }

    public String getTopic() {
        return topic;
    }

    public MqttMessage getMessage() {
        return message;
    }
}
