/*
 * Holds the connection settings as plain fields with defaults, for whoever builds the Connection
 * and its options. The strings default to empty rather than null.
 */
package com.quavirio.carcenter.view.im.tools;

/**
 * Settings of an MQTT connection before it is made: server, client id, last-will topic, and the
 * session, timeout (s) and keep-alive (s) that the connect options take.
 */
public class ConnectionModel {
    private String clientHandle = "";
    private String clientId = "";
    private String serverHostName = "";
    /**
     * 1883 is the standard MQTT port without TLS.
     */
    private int serverPort = 1883;
    /**
     * There is no setter for TLS, clean session, timeout or keep-alive, so their defaults here are
     * the values the getters always return.
     */
    private boolean tlsConnection = false;
    /**
     * True asks the broker to discard the session state on connect.
     */
    private boolean cleanSession = true;
    /**
     * Seconds to wait for the connect to complete.
     */
    private int timeout = 80;
    /**
     * Seconds between pings while the connection is idle.
     */
    private int keepAlive = 200;
    private String lwtTopic = "";

    public String getClientHandle() {
        return clientHandle;
    }

    public void setClientHandle(String clientHandle) {
        this.clientHandle = clientHandle;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getServerHostName() {
        return serverHostName;
    }

    public void setServerHostName(String serverHostName) {
        this.serverHostName = serverHostName;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public boolean isTlsConnection() {
        return tlsConnection;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public void setLwtTopic(String lwtTopic) {
        this.lwtTopic = lwtTopic;
    }
}
