package com.quavirio.carcenter.view.im.tools;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's MQTT connections, each under its handle (ActivityConstants.clientHandle).
 */
public class Connections {
    private static Connections instance = null;

    private final Map<String, Connection> connections = new HashMap<>();

    private Connections(Context context) {
    }

    public static synchronized Connections getInstance(Context context) {
        if (instance == null) {
            instance = new Connections(context);
        }
        return instance;
    }

    /**
     * Null while no connection was added under that handle.
     */
    public Connection getConnection(String handle) {
        return connections.get(handle);
    }

    /**
     * A connection added again under the same handle replaces the earlier one.
     */
    public void addConnection(Connection connection) {
        connections.put(connection.handle(), connection);
    }
}
