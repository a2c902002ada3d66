/*
 * Treats null and the zero-length string as empty; a string of only spaces counts as text.
 */
package com.br.zaltetia.util;

public class TextUtil {

	private static TextUtil instance = new TextUtil();

	public static TextUtil getInstance() {
		return instance;
	}

	public boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
