/*
 * Source-retained int constants that select the transition played when screens open and close.
 */
package com.quavirio.carcenter.ui.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActivityAnim {
    int DEFAULT = 0;//默认
    int HORIZONTAL = 1;//水平
    int VERTICAL = 2;//竖直
    int ALPHA = 3;//弱化
    int NONE = 4;
}
