/*
 * Stores the last field id passed to childLoad so getFieldId can return it; the value is null
 * before the first call.
 */
package com.dortanor.tuliao.article.listener;

public class OnChildLoadListener {

    private String fieldId;
    public void childLoad(String fieldId){
        this.fieldId = fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }
}
