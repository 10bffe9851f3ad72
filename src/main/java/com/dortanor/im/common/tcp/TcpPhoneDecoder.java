/*
 * Parses one packet from the front of a ByteBuffer: a flag byte whose bits select compression, a
 * sync sequence and a 4-byte length, then a command byte, the body length, the optional sync
 * sequence and the body. It returns null when too few bytes are available, rejects lengths outside
 * 0..MAX_BODY_LENGTH, and expands gzip bodies through unGzip under the same cap.
 */
package com.dortanor.im.common.tcp;

import cn.hutool.core.exceptions.UtilException;

import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.Command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

public class TcpPhoneDecoder {

    private static final int MAX_BODY_LENGTH = 2202009;

    public static ImPacketPhone decode(ByteBuffer buffer) {
        final int initPosition = buffer.position();
        final int lastPosition = initPosition;
        final int initialRemaining = buffer.limit() - initPosition;

        // Absolute get: it does not move the position, so the next get() still reads the flag
        // byte.
        buffer.get(lastPosition);
        byte flag = buffer.get();

        ImPacketPhone.decodeVersion(flag);
        boolean compress = ImPacketPhone.decodeCompress(flag);
        boolean hasSynSeq = ImPacketPhone.decodeHasSynSeq(flag);
        boolean fourByteLength = ImPacketPhone.decode4ByteLength(flag);

        // Byte count used by both availability checks: 2, plus 6 with a sync sequence or 2
        // without, plus 2 for a 4-byte length. With no sync sequence and a 2-byte length this
        // gives 4.
        int headLength = 2;
        if (hasSynSeq) {
            headLength += 6;
        } else {
            headLength += 2;
        }

        if (fourByteLength) {
            headLength += 2;
        }

        if (initialRemaining < headLength) {
            return null;
        }

        Command command = Command.forNumber(buffer.get());

        int bodyLength;
        if (fourByteLength) {
            bodyLength = buffer.getInt();
        } else {
            // getShort is signed, so a 2-byte length above 32767 reads as negative and fails the
            // range check below.
            bodyLength = buffer.getShort();
        }
        // bodyLength normal
        if ((bodyLength > MAX_BODY_LENGTH) || (bodyLength < 0)) {
            throw new IllegalArgumentException("bodyLength [" + bodyLength + "] is not right, remote:");
        }

        int synSeq = 0;
        if (hasSynSeq) {
            synSeq = buffer.getInt();
        }
        //the remaining byte length
        int remainingLength = initialRemaining - (headLength + bodyLength);
        if (remainingLength < 0) {
            return null;
        }

        ImPacketPhone rs = new ImPacketPhone();
        rs.setCommand(command);
        // A sync sequence of 0 is left unset on the packet.
        if(synSeq != 0){
            rs.setSynSeq(synSeq);
        }

        // A zero-length body leaves the packet's body unset.
        if (bodyLength > 0) {
            byte[] bodyBytes = new byte[bodyLength];
            buffer.get(bodyBytes);
            if (compress) {
                try {
                    rs.setBody(unGzip(bodyBytes, MAX_BODY_LENGTH));
                } catch (Exception e) {
                    throw e;
                }
            } else {
                rs.setBody(bodyBytes);
            }
        }
        return rs;
    }

    /**
     * Inflates in 8192-byte chunks and throws IllegalArgumentException once the running total
     * passes maxLength, so a small compressed body cannot expand without limit; IOException is
     * rethrown as hutool's UtilException.
     */
    private static byte[] unGzip(byte[] bytes, int maxLength) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
             ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length)) {
            byte[] chunk = new byte[8192];
            int total = 0;
            int n;
            while ((n = in.read(chunk)) != -1) {
                total += n;
                if (total > maxLength) {
                    throw new IllegalArgumentException("unzipped bodyLength exceeds " + maxLength);
                }
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UtilException(e);
        }
    }

}
