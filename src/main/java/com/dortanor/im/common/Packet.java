package com.dortanor.im.common;

import java.io.Serializable;

/**
 * Base of a frame: its synchronous sequence number (0 when the frame is not synchronous).
 */
public class Packet implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer synSeq = 0;

    public Integer getSynSeq() {
        return synSeq;
    }

    public void setSynSeq(Integer synSeq) {
        this.synSeq = synSeq;
    }

    public String logstr() {
        return "";
    }
}
