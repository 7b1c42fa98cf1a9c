/*
 * Common base giving entities LitePal persistence support and Java serializability.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BaseEntity extends LitePalSupport implements Serializable {

}
