package com.dortanor.im.event;

/**
 * The local IM data changed: 0 friends loaded, 1 groups loaded, 2 a received chat stored, 10 an
 * own message sent.
 */
public class ImChangeEvent {
    private int type;

    public ImChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
