// Replacement for AgentWeb's PermissionInterceptor (library not served): asked before a page
// gets a permission (here: geolocation); true keeps the permission from the page.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
