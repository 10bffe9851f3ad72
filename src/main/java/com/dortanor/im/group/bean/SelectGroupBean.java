/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.dortanor.im.group.bean;

public class SelectGroupBean {
}
