/*
 * Holds one IM protocol packet: a Command, a body byte array and optional status bytes, added on
 * top of Packet. Static helpers read or set flag bits in a packet's first byte: 0x10 marks a
 * 4-byte length, 0x20 a sync sequence, 0x40 compression, and the low four bits hold the version.
 * The encode methods build that byte one flag at a time, and the matching decode methods read each
 * flag back. calcHeaderLength turns the length width and the sync sequence kept by Packet into a
 * header size.
 */
package com.dortanor.im.common;

import com.dortanor.im.common.packets.Command;
import com.dortanor.tuliao.logger.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImPacket extends Packet {
    private static final long serialVersionUID = 4910397844111262804L;
    private static Logger log = LoggerFactory.getLogger(ImPacket.class);
    /**
     * 头部最小占用字节数
     */
    public static final int LEAST_HEADER_LENGHT = 6;

    public static final byte FIRST_BYTE_MASK_4_BYTE_LENGTH = (byte) 0x10;
    public static final byte FIRST_BYTE_MASK_HAS_SYNSEQ = (byte) 0x20;
    public static final byte FIRST_BYTE_MASK_COMPRESS = (byte) 0x40;
    public static final byte FIRST_BYTE_MASK_VERSION = (byte) 0x0f;

    /**
     * Both markers have the top bit 0x80 set, which none of the FIRST_BYTE masks cover.
     */
    public static final byte HEARTBEAT_BYTE = (byte) 0x80;
    public static final byte HANDSHAKE_BYTE = (byte) 0x81;

    /**
     * 最大的BODY长度
     */
    public static final int MAX_LENGTH_OF_BODY = 2202009;

    public static final byte VERSION = 1;

    /**
     * packet消息体
     */
    private byte[] body;

    /**
     * 消息状态
     */
    private byte[] statusInfo;

    private Command command = null;

    public ImPacket() {
        super();
    }

    /**
     * Each constructor chains to this() before setting fields; body and statusInfo keep the arrays
     * passed in, not copies.
     */
    public ImPacket(Command command) {
        this();
        this.setCommand(command);
    }

    public ImPacket(Command command, byte[] body) {
        this();
        this.setCommand(command);
        this.body = body;
    }

    public ImPacket(Command command, byte[] body, byte[] statusInfo) {
        this();
        this.setCommand(command);
        this.body = body;
        this.statusInfo = statusInfo;
    }

    public int calcHeaderLength(boolean with4ByteLength) {
        // A 4-byte length gives 8 and a 2-byte one gives 6, plus 4 when the sync sequence is
        // positive; for example, a 4-byte length with sync sequence 3 gives 12.
        int ret = with4ByteLength ? 8 : LEAST_HEADER_LENGHT;
        if (this.getSynSeq() > 0) ret += 4;
        return ret;
    }

    public byte[] getBody() {
        return body;
    }

    public Command getCommand() {
        return command;
    }

    @Override
    public String logstr() {
        // Returns null when no command has been set, so callers printing it should allow for null.
        if (command != null) {
            return command.name();
        }
        return null;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public byte[] getStatusInfo() {
        return statusInfo;
    }


    public void setStatusInfo(byte[] statusInfo) {
        this.statusInfo = statusInfo;
    }


    /**
     * Each decode method tests a single mask, so one byte yields every flag: 0x51 reads as a
     * 4-byte length, compressed, no sync sequence, version 1.
     */
    public static boolean decode4ByteLength(byte b) {
        return (b & FIRST_BYTE_MASK_4_BYTE_LENGTH) != 0;
    }

    public static boolean decodeCompress(byte b) {
        return (b & FIRST_BYTE_MASK_COMPRESS) != 0;
    }

    public static boolean decodeHasSynSeq(byte b) {
        return (b & FIRST_BYTE_MASK_HAS_SYNSEQ) != 0;
    }

    public static byte decodeVersion(byte b) {
        return (byte) (b & FIRST_BYTE_MASK_VERSION);
    }

    /**
     * Setting ORs in the flag bit; clearing ANDs with the inverse mask, for example
     * encode4ByteLength(0x91, false) gives 0x01 and encode4ByteLength(0x01, true) gives 0x11.
     */
    public static byte encode4ByteLength(byte b, boolean is4ByteLength) {
        if (is4ByteLength) {
            return (byte) (b | FIRST_BYTE_MASK_4_BYTE_LENGTH);
        } else {
            // 0110 1111：同时清除最高位
            return (byte) (b & 0x6f);
        }
    }

    /**
     * Calls can be chained to build a first byte: encodeCompress(encodeHasSynSeq(VERSION, true),
     * true) gives 0x01 | 0x20 | 0x40 = 0x61.
     */
    public static byte encodeCompress(byte b, boolean isCompress) {
        if (isCompress) {
            return (byte) (b | FIRST_BYTE_MASK_COMPRESS);
        } else {
            // 0011 1111：同时清除最高位
            return (byte) (b & 0x3f);
        }
    }

    public static byte encodeHasSynSeq(byte b, boolean hasSynSeq) {
        if (hasSynSeq) {
            return (byte) (b | FIRST_BYTE_MASK_HAS_SYNSEQ);
        } else {
            // 0101 1111：同时清除最高位
            return (byte) (b & 0x5f);
        }
    }

    /**
     * Logs four powers of two, then the bits of 0x7f with compression set (unchanged, "1111111")
     * and cleared (0x3f, "111111").
     */
    public static void main(String[] args) {
        double a0 = Math.pow(2, 23);
        LogUtil.d("Math.pow(2, 23):" + a0);
        LogUtil.d("Math.pow(2, 24):" + Math.pow(2, 24));
        LogUtil.d("Math.pow(2, 8):" + Math.pow(2, 8));
        LogUtil.d("Math.pow(2, 7):" + Math.pow(2, 7));
        int a = 0b111111;
        LogUtil.d(Integer.toBinaryString(a));

        byte sr = (byte) 0b01111111;
        byte cc = encodeCompress(sr, true);
        LogUtil.d(Integer.toBinaryString(cc));

        cc = encodeCompress(sr, false);
        LogUtil.d(Integer.toBinaryString(cc));

    }
}
