/*
 * Splits a string on a literal separator, not a regular expression, by walking it with indexOf.
 * Each piece is collected in a Vector and then copied into an array.
 */
package com.ht.util;

import java.util.Vector;

public class ExtAPI {
	/**
	 * Drops empty pieces, so "a,,b" split on "," gives {"a","b"} rather than {"a","","b"}.
	 */
	public static final String[] split(String str, String keyChar) {
		return split(str, keyChar, true);
	}

	public static final String[] split(String str, String keyChar,
			boolean isRemoveNullString) {
		Vector<String> vt = new Vector<String>();
		int count = 0;
		boolean end = false;
		while (!end) {
			int pos = str.indexOf(keyChar, count);
			if (pos == -1) {
				pos = str.length();
				// A trailing separator still yields a final empty piece, so "a," gives {"a",""}
				// before empty pieces are removed.
				end = true;
			}
			vt.addElement(str.substring(count, pos));
			count = pos + keyChar.length();
		}
		if (isRemoveNullString) {
			for (int i = 0; i < vt.size(); i++) {
				String s = vt.elementAt(i);
				if (s.length() == 0) {
					vt.removeElementAt(i);
					// 删除后下一个元素移到当前位置，需重新检查
					i--;
				}
			}
		}
		String[] strItem = new String[vt.size()];
		vt.copyInto(strItem);
		return strItem;
	}
}
