/*
 * Source-retained annotation whose int constants name five animation choices, numbered from
 * DEFAULT (0) to NONE (4).
 */
package com.quavirio.xframe.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActivityAnim {
    int DEFAULT = 0;
    int HORIZONTAL = 1;
    int VERTICAL = 2;
    int ALPHA = 3;
    int NONE = 4;
}
