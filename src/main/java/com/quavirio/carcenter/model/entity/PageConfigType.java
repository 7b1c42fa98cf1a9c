package com.quavirio.carcenter.model.entity;

import java.io.Serializable;

/**
 * Paging of a video type's list, as the video list screen holds it.
 */
public class PageConfigType implements Serializable {
}
