package com.dortanor.tuliao.event;

/**
 * Posted sticky when a short video was deleted, with its id.
 */
public class VpaiDelete {
    private String id;

    public VpaiDelete(String id) {
        this.id = id;
    }
}
