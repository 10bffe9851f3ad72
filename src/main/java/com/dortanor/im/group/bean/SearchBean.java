/*
 * Declares no fields or methods; SearchModel uses it as the element type of the search list
 * response.
 */
package com.dortanor.im.group.bean;

public class SearchBean {
}
