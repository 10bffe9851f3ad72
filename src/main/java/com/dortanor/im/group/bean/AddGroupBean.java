/*
 * Declares no fields or methods; AddGroupModel uses it as the data type of a group-creation
 * response.
 */
package com.dortanor.im.group.bean;

public class AddGroupBean {
}
