// Replacement for FlycoTabLayout's CustomTabEntity (library not served): the data of one tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
