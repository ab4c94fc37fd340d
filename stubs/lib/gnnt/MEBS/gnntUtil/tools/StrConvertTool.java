// Stand-in for the outside library gnnt.MEBS.gnntUtil.tools: text to number/path conversions.
package gnnt.MEBS.gnntUtil.tools;

public class StrConvertTool {
	public static long strToLong(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int strToInt(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static short strToShort(String s) {
		try {
			return s == null ? 0 : Short.parseShort(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String strToPath(String s) {
		return s == null ? "" : s.replace('\\', '/');
	}
}
