/*
 * Holds string constants for the chat MQTT tools: the handle under which the connection is
 * registered, plus key and property names for auto-connect, logging, connection state and history.
 */
package com.quavirio.carcenter.view.im.tools;

public class ActivityConstants {

	/**
	 * Handle under which the MQTT connection is registered
	 */
	public final static String clientHandle = "carcenter";
	public final static String AUTO_CONNECT = "AUTO_CONNECT";
	public final static String LOGGING_KEY = "LOGGING_ENABLED";
	public final static String CONNECTED = "CONNECTEd";
	public final static String CONNECTION_KEY = "CONNECTION_KEY";
	public final static String ConnectionStatusProperty = "connectionStatus";
	public final static String historyProperty = "history";
	static final String empty = "";

}
