package com.tencent.tplay.tool;

import com.tencent.tplay.model.CmdBaseParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Frame helpers. A frame is a 4-byte big-endian length followed by that many bytes of serialized
 * CmdBase; the length does not count its own 4 bytes.
 */
public class NumberUtil {

	/**
	 * Big-endian: 24 becomes {0, 0, 0, 24}.
	 */
	public static byte[] intToByte4(int value) {
		byte[] b = new byte[4];
		b[0] = (byte) (value >> 24);
		b[1] = (byte) (value >> 16);
		b[2] = (byte) (value >> 8);
		b[3] = (byte) value;
		return b;
	}

	/**
	 * Reads the 4 bytes at offset written by intToByte4.
	 */
	public static int byte4ToInt(byte[] b, int offset) {
		return ((b[offset] & 0xff) << 24)
				| ((b[offset + 1] & 0xff) << 16)
				| ((b[offset + 2] & 0xff) << 8)
				| (b[offset + 3] & 0xff);
	}

	public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
		return CmdBaseParser.byteMerger(bt1, bt2);
	}

	/**
	 * Reads one whole frame and returns its body without the length. Returns null when the stream
	 * ends before the frame is complete.
	 */
	public static byte[] recvMsg(InputStream in) throws IOException {
		byte[] lenBuff = readBytes(in, 4);
		if (lenBuff == null) {
			return null;
		}
		int length = byte4ToInt(lenBuff, 0);
		if (length < 0) {
			throw new IOException("invalid frame length: " + length);
		}
		return readBytes(in, length);
	}

	/**
	 * Keeps reading until count bytes have arrived, since one read may return fewer.
	 */
	private static byte[] readBytes(InputStream in, int count) throws IOException {
		byte[] buffer = new byte[count];
		int readCount = 0;
		while (readCount < count) {
			int n = in.read(buffer, readCount, count - readCount);
			if (n < 0) {
				return null;
			}
			readCount += n;
		}
		return buffer;
	}
}
