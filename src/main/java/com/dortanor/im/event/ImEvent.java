/*
 * Holds a received frame's command together with its packet. Both are set once in the constructor
 * and only read afterwards.
 */
package com.dortanor.im.event;

import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.Command;

/**
 * One frame received from the IM server, posted by IMManager.
 */
public class ImEvent {
    private Command mCommand;
    private ImPacketPhone mImPacket;

    public ImEvent(Command command, ImPacketPhone imPacket) {
        mCommand = command;
        mImPacket = imPacket;
    }

    public Command getmCommand() {
        return mCommand;
    }

    public ImPacketPhone getmImPacket() {
        return mImPacket;
    }
}
