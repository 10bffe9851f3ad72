/*
 * Serializes an ImPacketPhone into a big-endian buffer of flag byte, command byte, body length and
 * body, never with a sync sequence. Bodies over 300 bytes are gzipped when that makes them
 * smaller, and a 4-byte length is used above 32767. Example: 40000 bytes that gzip to 12000 get a
 * 2-byte length and a 12004-byte buffer.
 */
package com.dortanor.im.common.tcp;

import cn.hutool.core.util.ZipUtil;

import com.dortanor.im.common.ImPacketPhone;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TcpPhoneEncoder {

	public static ByteBuffer encode(ImPacketPhone packet) {
		byte[] bs = packet.getBody();
		int bodyLength = 0;
		boolean compress = false;
		boolean fourByteLength = false;
		if (bs != null) {
			bodyLength = bs.length;
			if (bodyLength > 300) {
				try {
					byte[] temp = ZipUtil.gzip(bs);
					if (temp.length < bs.length) {
						compress = true;
						bs = temp;
						bodyLength = bs.length; // 压缩后的长度
					} else {
						compress = false;
					}
				} catch (Exception e) {
					compress = false;
				}
			}
			if (bodyLength > Short.MAX_VALUE) {
				fourByteLength = true;
			}
		}

		// 头部: 标志1字节 + 命令1字节 + 长度2或4字节
		ByteBuffer buffer = ByteBuffer.allocate(bodyLength + (fourByteLength ? 6 : 4));
		buffer.order(ByteOrder.BIG_ENDIAN);

		byte flag = (byte) 0x01; // 版本
		flag = ImPacketPhone.encodeCompress(flag, compress); // 压缩
		flag = ImPacketPhone.encodeHasSynSeq(flag, false);
		flag = ImPacketPhone.encode4ByteLength(flag, fourByteLength);

		buffer.put(flag);
		
		buffer.put((byte) packet.getCommand().getNumber());

		if (fourByteLength) {
			buffer.putInt(bodyLength);
		} else {
			buffer.putShort((short) bodyLength);
		}

		if (bs != null) {
			buffer.put(bs);
		}
		// The buffer is filled exactly, so its position equals its limit; it is not flipped.
		return buffer;
	}

}
