/*
 * Declares an empty public class with no fields or methods.
 */
package com.dortanor.im.list.bean;

public class ChatBean {}
