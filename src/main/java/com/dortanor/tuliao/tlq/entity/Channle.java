package com.dortanor.tuliao.tlq.entity;

/**
 * A field a post can be published in (data of content/quaryDataFields).
 */
public class Channle {
    private String fieldId;
    private String fieldName;

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }
}
