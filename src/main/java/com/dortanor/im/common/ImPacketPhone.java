/*
 * Holds a packet's Command, body and status bytes, and repeats the first-byte flag constants and
 * bit helpers of ImPacket. Unlike ImPacket it has no superclass: it keeps its own synSeq, which
 * starts at 0. For a 4-byte length it counts a 10-byte header, where ImPacket counts 8. Senders
 * set flags with the encode methods, receivers read them with the matching decode methods, and
 * calcHeaderLength sizes the header from the length width and synSeq.
 */
package com.dortanor.im.common;

import com.dortanor.im.common.packets.Command;

public class ImPacketPhone {

    public static final int LEAST_HEADER_LENGHT = 6;

    public static final byte FIRST_BYTE_MASK_4_BYTE_LENGTH = (byte) 0x10;//第一个字节所有位：0001 0000
    public static final byte FIRST_BYTE_MASK_HAS_SYNSEQ = (byte) 0x20;//第一个字节所有位：0010 0000
    public static final byte FIRST_BYTE_MASK_COMPRESS = (byte) 0x40;//第一个字节所有位：0100 0000
    public static final byte FIRST_BYTE_MASK_VERSION = (byte) 0x0f;//第一个字节所有位：0000 1111
    public static final byte HEARTBEAT_BYTE = (byte) 0x80;//第一个字节所有位：1000 0000
    public static final byte HANDSHAKE_BYTE = (byte) 0x81;//第一个字节所有位：1000 0001


    public static final int MAX_LENGTH_OF_BODY = 2202009;

    public static final byte VERSION = 1;

    //packet消息体
    private byte[] body;

    //消息状态
    private byte[] statusInfo;

    //packet对应的command
    private Command command;

    //同步序列
    private Integer synSeq = 0;

    /**
     * Leaves body, statusInfo and command null and synSeq at 0 until the other constructors or
     * setters fill them.
     */
    public ImPacketPhone() {
        super();
    }

    /**
     * 6 or 10 bytes depending on the width of the two lengths, plus 4 when synSeq is positive: a
     * 2-byte length with synSeq 5 gives 10.
     */
    public int calcHeaderLength(boolean with4ByteLength) {
        int ret = with4ByteLength ? 10 : LEAST_HEADER_LENGHT;
        // getSynSeq is an Integer that gets unboxed for this comparison; it starts at 0, so no
        // sequence bytes are counted until a positive value is set.
        if (this.getSynSeq() > 0) {
            ret += 4;
        }
        return ret;
    }

    /**
     * Stores the given arrays themselves, not copies, so later changes by the caller show up in
     * this packet.
     */
    public ImPacketPhone(Command command, byte[] body) {
        this();
        this.setCommand(command);
        this.body = body;
    }

    public ImPacketPhone(Command command, byte[] body, byte[] statusInfo) {
        this();
        this.setCommand(command);
        this.body = body;
        this.statusInfo = statusInfo;
    }

    public ImPacketPhone(Command command) {
        this();
        this.setCommand(command);
    }

    /**
     * Prints four powers of two, then the bits of 0x7f with compression set (still 0x7f,
     * "1111111") and cleared (0x3f, "111111").
     */
    public static void main(String[] args) {
        double a0 = Math.pow(2, 23);
        System.out.println("Math.pow(2, 23):" + a0);
        System.out.println("Math.pow(2, 24):" + Math.pow(2, 24));
        System.out.println("Math.pow(2, 8):" + Math.pow(2, 8));
        System.out.println("Math.pow(2, 7):" + Math.pow(2, 7));
        int a = 0b111111;
        String s = Integer.toBinaryString(a);
        System.out.println(s);

        byte sr = (byte) 0b01111111;
        byte cc = encodeCompress(sr, true);
        s = Integer.toBinaryString(cc);
        System.out.println(s);

        cc = encodeCompress(sr, false);
        s = Integer.toBinaryString(cc);
        System.out.println(s);

    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(byte[] statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * Gives the command's enum name for logging, or null when no command is set.
     */
    public String logstr() {
        if (command != null) {
            return command.name();
        }
        return null;
    }

    /**
     * A null passed to setSynSeq makes calcHeaderLength throw, because its comparison unboxes the
     * value.
     */
    public Integer getSynSeq() {
        return synSeq;
    }

    public void setSynSeq(Integer synSeq) {
        this.synSeq = synSeq;
    }

    /**
     * 扩容
     *
     * @param b
     * @return
     */
    public static boolean decode4ByteLength(byte b) {
        // Any first byte with bit 0x10 set reads as true; 0x51 gives true, and so do the 0x40 and
        // version checks, which report compression and version 1.
        return (b & FIRST_BYTE_MASK_4_BYTE_LENGTH) != 0;
    }

    /**
     * 压缩
     *
     * @param b
     * @return
     */
    public static boolean decodeCompress(byte b) {
        return (b & FIRST_BYTE_MASK_COMPRESS) != 0;
    }

    public static boolean decodeHasSynSeq(byte b) {
        return (b & FIRST_BYTE_MASK_HAS_SYNSEQ) != 0;
    }

    /**
     * Keeps only the low four bits, so versions range 0 to 15; VERSION 1 fits, and 0x61 decodes to
     * 1.
     */
    public static byte decodeVersion(byte b) {
        return (byte) (b & FIRST_BYTE_MASK_VERSION);
    }


    /**
     * 给头部标注扩容的标记位
     *
     * @param b
     * @param is4ByteLength
     * @return
     */
    public static byte encode4ByteLength(byte b, boolean is4ByteLength) {
        // encode4ByteLength(0x01, true) gives 0x11; encode4ByteLength(0x91, false) gives 0x01,
        // dropping both the length flag and the top bit.
        if (is4ByteLength) {//0001 0000
            return (byte) (b | FIRST_BYTE_MASK_4_BYTE_LENGTH);
        } else {
            byte a = (byte) 0x6f;//0110 1111
            return (byte) (b & a);
        }
    }

    /**
     * 给头部标注压缩的标记位
     *
     * @param b
     * @param isCompress
     * @return
     */
    public static byte encodeCompress(byte b, boolean isCompress) {
        // encodeCompress(0x21, true) gives 0x61; clearing with 0x3f also drops the 0x80 marker
        // bit, so encodeCompress(0xC1, false) gives 0x01.
        if (isCompress) {//0100 0000
            return (byte) (b | FIRST_BYTE_MASK_COMPRESS);
        } else {
            byte a = (byte) 0x3f;//0011 1111
            return (byte) (b & a);
        }
    }


    public static byte encodeHasSynSeq(byte b, boolean hasSynSeq) {
        // encodeHasSynSeq(0x01, true) gives 0x21; encodeHasSynSeq(0xA1, false) gives 0x01, since
        // 0x5f removes both 0x20 and 0x80.
        if (hasSynSeq) {//0010 0000
            return (byte) (b | FIRST_BYTE_MASK_HAS_SYNSEQ);
        } else {
            byte a = (byte) 0x5f;//0101 1111
            return (byte) (b & a);
        }
    }
}
