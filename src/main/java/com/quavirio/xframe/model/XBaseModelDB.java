package com.quavirio.xframe.model;

/**
 * Base of the older models that keep their data on the device (XBaseXPresenterDB's model).
 */
public class XBaseModelDB {
}
