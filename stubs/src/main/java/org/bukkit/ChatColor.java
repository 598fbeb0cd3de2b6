package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: the colours that Enchants names, each printed as the section
 * sign and its code.
 */
public enum ChatColor {
	DARK_GRAY('8'), BLUE('9'), DARK_AQUA('3'), RED('c'), GRAY('7');

	/** The section sign that starts a colour or format code in a message. */
	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns altChar into the section sign wherever it stands before a valid code. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
			}
		}
		return new String(chars);
	}

	/** Removes every colour and format code. */
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}
}
