/*
 * Routes a permission result to one annotated no-argument method of the target. It first reduces
 * all grant results to one granted flag, then walks the target's class and its superclasses for a
 * method whose PermissionSuccess or PermissionFail code matches, invoking the first it finds.
 */
package com.quavirio.xframe.utils;

import android.content.pm.PackageManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/**
 * 权限申请结果分发: 页面用 {@link PermissionSuccess} / {@link PermissionFail} 标注回调方法,
 * 申请结果回来时按 requestCode 调用对应的方法(全部授予调成功方法, 否则调失败方法)。
 */
public class PermissionGen {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface PermissionSuccess {
        int requestCode();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface PermissionFail {
        int requestCode();
    }

    /**
     * 在 onRequestPermissionsResult 中调用, target 是标注了回调方法的页面。
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as not granted and reaches the fail method; one denied
        // entry among several also fails.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // Subclass methods are checked before inherited ones and the walk stops at Object; the
        // order within one class follows getDeclaredMethods, which is unspecified.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                PermissionSuccess success = m.getAnnotation(PermissionSuccess.class);
                PermissionFail fail = m.getAnnotation(PermissionFail.class);
                if ((granted && success != null && success.requestCode() == requestCode)
                        || (!granted && fail != null && fail.requestCode() == requestCode)) {
                    try {
                        m.setAccessible(true);
                        // Invoked with no arguments, so an annotated method must take none; any
                        // failure, a wrong signature included, is rethrown unchecked.
                        m.invoke(target);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // Only the first match runs; another method with the same code is never
                    // called.
                    return;
                }
            }
        }
    }
}
