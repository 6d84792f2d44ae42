/*
 * Computes padded byte sizes for strings in a wire format. Each size is rounded up to a multiple
 * of 8 through getPadCount.
 */
package com.velnorel.webapp.model.struct.convert;

import com.velnorel.webapp.util.RoseString;

public class PRCCSocket {

	public PRCCSocket() {
	}

	/**
	 * Adds a 4-byte header, 2 bytes per char and an optional terminator, then padding. For
	 * example, "abc" with a terminator gives 4+8=12, which pads to 16.
	 */
	public static int getIOWCStringOutputSize(String in_str, boolean in_writeEndCode) {
		int nSize = 4;
		if (!RoseString.isNull(in_str)) {
			nSize += (in_str.length() + (in_writeEndCode?1:0)) * 2;
			nSize += getPadCount(nSize);
		} else
			nSize += 4;

		return nSize;
	}

	public static int getUTFOutPutSize(String in_str, boolean in_writeEndCode) {
		int nSize = 0;

		if (!RoseString.isNull(in_str)) {
			nSize = (in_str.length() + (in_writeEndCode?1:0)) * 2;
			nSize += getPadCount(nSize);
		}

		return nSize;
	}

	public static int getANSIOutPutSize(String in_str, boolean in_writeEndCode) {
		int nSize = 0;

		if (!RoseString.isNull(in_str)) {
			nSize = (in_str.getBytes().length + (in_writeEndCode?1:0));
			nSize += getPadCount(nSize);
		}

		return nSize;
	}

	public static int getPadCount(int in_lenv) {
		// This equals (-n)&7, the number of bytes up to the next multiple of 8. For example, 10
		// gives 6 and 16 gives 0.
		return (~in_lenv + 1) & 0x07;
	}

}
