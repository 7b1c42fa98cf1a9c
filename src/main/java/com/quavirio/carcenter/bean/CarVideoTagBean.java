/*
 * A video tag: subject id and name, and an int dataType.
 */
package com.quavirio.carcenter.bean;

/**
 * 视频标签(块 app_video_category)
 */
public class CarVideoTagBean extends BaseEntity {

    private int subjectId;
    private String subjectName;
    /**
     * Int code with no mapping here.
     */
    private int dataType;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
