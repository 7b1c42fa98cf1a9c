// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): something added to the map.
package com.baidu.mapapi.map;

public class Overlay {
}
