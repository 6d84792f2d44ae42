/*
 * Static helpers that read and write strings and padding in a MINA IoBuffer for a binary format in
 * which most fields end on an 8-byte boundary, and a few on a 4-byte one. Readers consume the full
 * declared length plus padding, then cut the text at the first zero. Writers emit the bytes, an
 * optional zero terminator, then zero padding. The size helpers compute the same padded lengths
 * ahead of writing. Strings are either fixed-length or IOC/IOWC framed, with a 4-byte length
 * prefix, and each call advances the buffer position by what it reads or writes.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.webapp.util.RoseString;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;

public class StructsUtil {
	/*
	 * 获取根据byteLen计算字节对齐需要补齐的字节数 计算出需要补齐的个数
	 */
	public static int getPadCount(int byteLen) { // 8字节对齐算法
		// (~n + 1) & 7 equals (-n) & 7, which is the distance to the next multiple of 8: for n =
		// 13 it gives 3 (making 16), and for n = 16 it gives 0.
		return (~byteLen + 1) & 7;
	}

	private static int getPandCount(int byteLen) {
		return StructsUtil.getPadCount(byteLen);
	}

	/*
	 * 根据字节字节长度, 读取因为字节对齐中所造成的无用字节数据 读取所补齐的字节个数
	 */
	private static void readPadData(IoBuffer buffer, int byteLen) {
		int count = getPandCount(byteLen);
		
		for (int i = 0; i < count; i++) {
			buffer.get();
		}
	}

	/*
	 * 读取UTF字符串。根据字符长度读取Unicode字符串
	 */
	public static String readUTFString(IoBuffer buffer, int len) {
		// All len chars are consumed even after a zero, so the buffer ends up aligned. Example:
		// len = 5 reads 10 bytes plus 6 padding.
		char[] chars = new char[len];
		boolean strEndFlag = false; // 字符串结束标志
		int length = 0; // 有效字符串长度

		for (int i = 0; i < len; i++) {
			chars[i] = buffer.getChar();
			if (!strEndFlag) {
				if (chars[i] == 0) { // 字符串结束
					strEndFlag = true;
				} else {
					length++;
				}
			}
		}

		// 字节对齐，读出无用的字节
		readPadData(buffer, len * 2);

		return new String(chars, 0, length); // 这里时直接返回String型
	}

	/*
	 * 读取ANSI字符串, 根据字节长度读取ANSI字符串
	 */
	public static String readANSIString(IoBuffer buffer, int len) {
		// new String uses the platform default charset. Example: len = 5 reads 5 bytes plus 3
		// padding.
		byte[] bytes = new byte[len];
		int length = 0;

		buffer.get(bytes);

		// 字节对齐，读出对齐时多余的字节
		readPadData(buffer, len);

		length = len;
		for (int i = 0; i < len; i++) {
			if (bytes[i] == 0) { // 字符串结束
				length = i;
				break;
			}
		}

		return new String(bytes, 0, length); // 这里时直接返回String型
	}

	/**
	 * 读取IOWC字符串
	 * 
	 * @return String
	 */
	public static String readIOWCString(IoBuffer buffer) {
		char[] chars = null;
		boolean strEndFlag = false; // 字符串结束标志
		int length = 0; // 有效字符串长度
		int len = 0; // 字符串长度

		// The prefix is a byte count, halved here to a UTF-16 char count.
		len = buffer.getInt() / 2; // 这里读取int类型的数据

		if (len == 0) {
			// Skips the 4 padding bytes that bring the 4-byte prefix up to 8.
			buffer.skip(4);
			return "";
		}

		// A negative or oversized prefix is rejected before any allocation.
		if (len < 0 || len > buffer.remaining() / 2) {
			throw new BufferUnderflowException();
		}

		chars = new char[len];

		for (int i = 0; i < len; i++) {
			chars[i] = buffer.getChar();

			if (!strEndFlag) {
				if (chars[i] == 0) {
					strEndFlag = true;
				} else {
					length++;
				}
			}

		}
		// 字节对齐，读出无用的字节
		readPadData(buffer, 4 + len * 2);
		// A null string written by writeIOWCString (prefix 2, four zero bytes) reads back as one
		// zero char plus 2 padding bytes, 8 bytes in all, and yields "".
		return new String(chars, 0, length);
	}

	/**
	 * 读取IOC字符串
	 * 
	 * @param buffer
	 * @return String
	 */
	public static String readIOCString(IoBuffer buffer) {
		byte[] bytes = null;
		int length = 0; // ANSI字符串真实长度
		int len = 0; // 所存储的长度

		// The count includes the terminator: "abc" arrives as 4, then a, b, c, 0, with no padding
		// because 4 + 4 = 8.
		len = buffer.getInt(); // 读取int类型的数据，所存储的长度

		if (len == 0) {
			buffer.skip(4);
			return "";
		}

		if (len < 0 || len > buffer.remaining()) {
			throw new BufferUnderflowException();
		}

		bytes = new byte[len];

		buffer.get(bytes); // buffer.get()的方式只能读一个字节

		// 字节对齐，读出无用的字节
		readPadData(buffer, 4 + len);

		int i = 0;

		while (i < len && (bytes[i] != 0)) {
			i++;
			length++;
		}

		return new String(bytes, 0, length);// 根据byte[]转换为String
	}

	/**
	 * 读取ANSI字符串
	 * 
	 * @param buffer
	 * @return String
	 */
	public static String readFixed(IoBuffer buffer, int len) {
		// Unlike readANSIString, this skips no padding: exactly len bytes are consumed.
		byte[] b = new byte[len];
		buffer.get(b);// byte数组
		int strLength = 0;

		for (int i = 0; i < len && b[i] != 0; i++) {

			strLength++;
		}

		return 0 == strLength ? "" : new String(b, 0, strLength);

	}

	/**
	 * 写填充字节
	 * 
	 * @param buffer
	 * @param len
	 *            要填充的字节数
	 * @return int
	 */
	public static int writePadBytes(IoBuffer buffer, int len) {
		// The count is returned so callers can add it to a running size.
		for (int i = 0; i < len; i++) {
			buffer.put((byte) 0);
		}

		return len;
	}

	/**
	 * 计算ANSI字符串输出时占用的长度（8字节对齐）
	 * 
	 * @param str
	 * @param sendEndCode
	 *            是否包含结束位
	 * @return 长度, 空字符串为0
	 */
	public static int getANSIOutPutSize(String str, boolean sendEndCode) {
		int size = 0;

		if (!RoseString.isNull(str)) {
			// getBytes uses the default charset, so a multibyte character counts as several bytes.
			// Example: "ab" with a terminator is 3 bytes, padded to 8.
			size = str.getBytes().length + (sendEndCode ? 1 : 0);
			size += StructsUtil.getPadCount(size); // 64位对齐
		}

		return size;
	}

	/**
	 * 获取字符串对齐后的长度
	 * 
	 * @param string
	 * @param containEndcode
	 *            是否包含结束位
	 * @return 长度, null为0
	 */
	public static int getCStringLength(String string, boolean containEndcode) {
		if (null == string) {
			return 0;
		}
		// Unlike getANSIOutPutSize, only null gives 0. An empty string with a terminator is 1
		// byte, padded to 8.
		int length = string.getBytes().length + (containEndcode ? 1 : 0);
		return (length + StructsUtil.getPadCount(length));
	}

	/**
	 * 字节长度转换成UTF字符串的长度, 并对长度进行64位的对齐 使用Unicode时计算字节长度, 因为使用Unicode占用双字节
	 * 
	 * @param str
	 *            要计算的字符串
	 * @param sendEndCode
	 *            是否包含结束位
	 * @return 长度
	 */
	public static int getUTFOutPutSize(String str, boolean sendEndCode) {
		int size = 0;

		if (!RoseString.isNull(str)) {
			// Counts UTF-16 units at two bytes each: "abc" plus a terminator is 8 bytes, with no
			// padding.
			size = (str.length() + (sendEndCode ? 1 : 0)) * 2;
			size += StructsUtil.getPadCount(size); // 64位对齐
		}

		return size;
	}

	/**
	 * 计算IOWC字符串的长度
	 * 
	 * @param str
	 *            计算的字符串
	 * @param sendEndCode
	 *            true,包含结束字符,false,不包含结束字符
	 * @return IOWC字符串输出占用的长度
	 */
	public static int getIOWCStringOutputSize(String str, boolean sendEndCode) {
		int size = 0;

		if (!RoseString.isNull(str)) {
			size += 4; // int长度
			size = size + (str.length() + (sendEndCode ? 1 : 0)) * 2;

			size += StructsUtil.getPadCount(size); // 64位对齐
		} else {
			// Equals the 8 bytes writeIOWCString emits for a null string.
			size += 4 + 4; // 长度int加4字节填充
		}

		return size;
	}

	/**
	 * 写UTF字符串, 全部都转成Unicode发送的, 带结束符
	 * 
	 * @param str
	 *            要写入的字符串
	 */
	 public static void writeUTFString(IoBuffer buffer, String str){
		 writeUTFString(buffer, str, true);
	 }
	
	/**
	 * 写UTF字符串, 全部都转成Unicode发送的
	 * 
	 * @param str
	 *            要写入的字符串
	 * @param endFlag
	 *            写入字符串时，需要最后写字符串结标志（0），这里要根据情况控制
	 *            <br>
	 *            直接发送字符串，true<br>
	 *            写入保存字符串，false
	 */
	public static void writeUTFString(IoBuffer buffer, String str,
			boolean endFlag) {
		// Writes nothing at all when RoseString.isNull holds, unlike the IOC/IOWC writers, which
		// emit a placeholder.
		if (RoseString.isNull(str)) {
			return;
		}
		int len = str.length();

		for (int i = 0; i < len; i++) {
			buffer.putChar(str.charAt(i));
		}

		if (endFlag) {
			// The terminator is one byte, not a two-byte char. Example: "ab" gives 4 + 1 bytes
			// plus 3 padding, 8 in all.
			buffer.put((byte) 0);

			sendRedunData(buffer, len * 2 + 1);

		} else {
			sendRedunData(buffer, len * 2);

		}
	}

	/**
	 * 写UTF字符串,
	 * @param buffer
	 * @param str
	 * @param length 控制写入字符串的长度
	 */
	public static void writeUTFString(IoBuffer buffer, String str, int length) {
		// Writes exactly length chars: longer strings are cut and shorter ones are zero-filled,
		// with no padding added.
		char b = ' ';
		int strLen = RoseString.isNull(str) ? 0 : str.length();

		for (int i = 0; i < length; i++) {
			if (i >= strLen) {
				b = 0; // outbount array,fill zero for null space
			} else {
				b = str.charAt(i);
			}
			buffer.putChar((char) b);
		}
	}

	public static void weriteANSIString(IoBuffer buffer, String str,
			boolean endFlag) {
		if (RoseString.isNull(str)) {
			return;
		}
		byte[] value = str.getBytes();

		buffer.put(value);
		if (endFlag) {
			buffer.put((byte) 0);
			sendRedunData(buffer, value.length + 1);
		} else {
			sendRedunData(buffer, value.length);
		}
	}

	private static void sendRedunData(IoBuffer buffer, int byteLen) {
		writePadBytes(buffer, getPadCount(byteLen));
	}

	public static final boolean readBoolean(IoBuffer buffer) {
		// get returns a signed byte, and any nonzero value counts as true.
		int ch = buffer.get();

		return ch != 0;
	}

	/**
	 * Fixed width with no padding: bytes are truncated or zero-filled to length, but a null string
	 * writes nothing rather than length zero bytes.
	 */
	public static void weriteANSIString(IoBuffer buffer, String str, int length) {
		if (null == str) {
			return;
		}

		byte[] b = str.getBytes();
		int strLen = b.length;

		for (int i = 0; i < length; i++) {
			if (i >= strLen) {
				buffer.put((byte) 0);
			} else {
				buffer.put(b[i]);
			}
		}
	}

	/**
	 * 写CString
	 * 
	 * @param buffer
	 * @param str
	 * @param containEndFlag
	 *            true,包含结束符 false,不包含结束符
	 */
	public static void weriteCString(IoBuffer buffer, String str,
			boolean containEndFlag) {
		if (null == str) {
			return;
		}
		byte[] value = str.getBytes();

		buffer.put(value);

		if (containEndFlag) {
			buffer.put((byte) 0);
			sendRedunData(buffer, value.length + 1);
		} else {
			sendRedunData(buffer, value.length);
		}
	}

	/**
	 * 发送IOC String
	 * 
	 * @param str
	 */
	public static void writeIOCString(IoBuffer buffer, String str) {
		if (RoseString.isNull(str)) {
			// Count 1 followed by four zero bytes reads back in readIOCString as one zero byte
			// plus 3 padding bytes, which yields "".
			buffer.putInt(1); // int值为1
			writePadBytes(buffer, 4);
			return;
		}

		byte[] value = str.getBytes();

		buffer.putInt(value.length + 1); // int值提高一位

		buffer.put(value);

		buffer.put((byte) 0); // 发送一个结束符过去

		// The padding is measured from the start of the count field, so the whole record is a
		// multiple of 8 bytes.
		sendRedunData(buffer, 4 + value.length + 1); // 字节对齐，发送多余的字节
	}

	/**
	 * 发送IOWC String
	 * 
	 * @param str
	 */
	public static void writeIOWCString(IoBuffer buffer, String str) {
		if (RoseString.isNull(str)) {
			// 如果字符串为null的话则发送这个类型，在读取数据的时候要注意跳过这些值
			buffer.putInt(2);
			StructsUtil.writePadBytes(buffer, 4);
			return;
		}

		int len = str.length();
		// The count declares a two-byte terminator, but only one zero byte is written. Padding
		// rounds the odd total up to the same boundary: for "abc", 4 + 6 + 1 = 11 is padded to 16,
		// matching 4 + 8 padded to 16.
		buffer.putInt((len + 1) * 2);

		for (int i = 0; i < len; i++) {
			buffer.putChar(str.charAt(i));
		}

		buffer.put((byte) 0); // 发送一个结束符过去

		StructsUtil.sendRedunData(buffer, 4 + len * 2 + 1); // 字节对齐，发送多余的字节
	}

	/**
	 * 计算输出字符串需要占的长度
	 * 
	 * @param str
	 * @param sendEndCode
	 * @return
	 */
	public static int getIOCStringOutputSize(String str, boolean sendEndCode) {
		if (!RoseString.isNull(str)) {
			int size = 4;
			size += (str.getBytes().length + (sendEndCode ? 1 : 0));
			size += getPadCount(size);
			return size;
		} else {
			return 4 + 4;
		}
	}

	public static byte[] writeIOCString(String str) throws IOException {
		// Produces the same bytes as the IoBuffer overload, in an auto-expanding buffer. Both
		// branches copy exactly the bytes written.
		IoBuffer buffer = IoBuffer.allocate(10)
				.setAutoExpand(true);
		
		if (RoseString.isNull(str)) {
			buffer.putInt(1); // int值为1
			writePadBytes(buffer, 4);
			return Arrays.copyOf(buffer.array(), buffer.position());
		}

		byte[] value = str.getBytes();

		buffer.putInt(value.length + 1); // int值提高一位

		buffer.put(value);

		buffer.put((byte) 0); // 发送一个结束符过去

		sendRedunData(buffer, 4 + value.length + 1); // 字节对齐，发送多余的字节
		buffer.flip();
		return Arrays.copyOf(buffer.array(), buffer.limit());
	}

	/**
	 * 根据读取的有效字节数，如果不是4的倍数，则跳转到4字节之后。<br>
	 * 
	 * @param ioBuff
	 * @param len
	 *            字节数
	 * @return
	 */
	public static String readANSI4String(IoBuffer ioBuff, int len) {
		// Reads len bytes, cuts at the first zero, skips to a 4-byte boundary, then trims
		// whitespace. Example: len = 5 consumes 5 + 3 bytes.
		boolean flag = true;
		if (len <= 0) {
			return "";
		}
		byte[] value = new byte[len];
		int index = len;
		for (int i = 0; i < len; i++) {
			value[i] = ioBuff.get();
			if ((value[i] == 0) && flag) {
				index = i;
				flag = false;
			}
		}
		StructsUtil.readRedundancyData4(ioBuff, len);
		String string = new String(value, 0, index);
		string = string.trim();
		return string;
	}

	/**
	 * 根据字节数刚好来读多余的数据，要求后面的数据需要跳过的字节数是4的倍数。
	 * 
	 * @param buff
	 * @param byteLen
	 * @return 返回读取后返回过滤掉的无用字节
	 */
	public static int readRedundancyData4(IoBuffer buff, int byteLen) {
		int len = getPadCount4(byteLen);
		if (0 != len) {
			buff.skip(len);
		}
		return len;
	}

	/**
	 * 找到字节数所要求存储的4字节的个数的倍数的字节数
	 * 
	 * @param byteLen
	 * @return
	 */
	public static int getPadCount4(int byteLen) {
		// For n = 5, n & 3 is 1, giving 3 bytes of padding; a multiple of 4 gives 0.
		int pad = byteLen & 0x03;
		if (0 == pad) {
			return 0;
		} else {
			return 4 - pad;
		}

	}

	/**
	 * 读取Unicode字符串,而且每区位长度是4字节的倍数，秉承这个原则进行特定长度的读取。
	 * 
	 * @param ioBuff
	 * @param len
	 *            字节数
	 * @return
	 */
	public static String readUnicodeString(IoBuffer ioBuff, int len) {
		// Here len counts UTF-16 chars, so len * 2 bytes are read and then padded to 4. Example:
		// len = 3 reads 6 bytes plus 2.
		int validLen = len;
		if (len <= 0) {
			return "";
		}
		char[] buff = new char[len];
		for (int i = 0; i < len; i++)

		{
			buff[i] = ioBuff.getChar();
			if (buff[i] == 0){
				if (validLen == len){
					validLen = i;
				}
			}
		}

		StructsUtil.readRedundancyData4(ioBuff, len * 2);
		return new String(buff, 0, validLen);
	}

	

	/**
	 * 计算按8字节对齐后的长度
	 * @param byteLen
	 * @return
	 */
	public static int getAlignLen(int byteLen) {
		// Example: 13 becomes 16, and 16 stays 16.
		return byteLen + StructsUtil.getPadCount(byteLen);
	}
}
