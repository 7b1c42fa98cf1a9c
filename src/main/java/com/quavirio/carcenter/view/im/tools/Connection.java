/*
 * Wraps one MqttAndroidClient together with the handle it is stored under, the connect options
 * given to it and a status that callers set. isConnected reports only that recorded status and
 * does not query the client. Instances come only from createConnection, which builds the server
 * URI from the host and port.
 */
package com.quavirio.carcenter.view.im.tools;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * One MQTT connection: its client, the options it connects with and its state. Connections keeps
 * it under its handle.
 */
public class Connection {

    public enum ConnectionStatus {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR, NONE
    }

    private final String clientHandle;
    private final MqttAndroidClient client;
    private MqttConnectOptions connectionOptions;
    /**
     * Starts at NONE and changes only through changeConnectionStatus, so isConnected is true only
     * after a caller sets CONNECTED.
     */
    private ConnectionStatus status = ConnectionStatus.NONE;

    private Connection(String clientHandle, MqttAndroidClient client) {
        this.clientHandle = clientHandle;
        this.client = client;
    }

    /**
     * The server URI is tcp://host:port, or ssl://host:port for a TLS connection.
     */
    public static Connection createConnection(String clientHandle, String clientId, String host, int port, Context context, boolean tlsConnection) {
        String uri = (tlsConnection ? "ssl://" : "tcp://") + host + ":" + port;
        return new Connection(clientHandle, new MqttAndroidClient(context, uri, clientId));
    }

    public String handle() {
        return clientHandle;
    }

    public MqttAndroidClient getClient() {
        return client;
    }

    public void addConnectionOptions(MqttConnectOptions connectOptions) {
        // Replaces any options set before.
        connectionOptions = connectOptions;
    }

    public void changeConnectionStatus(ConnectionStatus connectionStatus) {
        status = connectionStatus;
    }

    public boolean isConnected() {
        return status == ConnectionStatus.CONNECTED;
    }
}
