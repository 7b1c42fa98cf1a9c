// Stand-in for RongCloud IMLib (io.rong): thrown when a message type lacks its type annotation.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
