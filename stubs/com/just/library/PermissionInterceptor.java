// Replacement for the older AgentWeb's PermissionInterceptor (com.just.library, not served): asked
// before a page gets a permission (here: geolocation); true keeps the permission from the page.
package com.just.library;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
