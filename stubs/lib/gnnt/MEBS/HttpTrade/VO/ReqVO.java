// Stand-in for the outside library gnnt.MEBS.HttpTrade: base of all requests, written as XML.
package gnnt.MEBS.HttpTrade.VO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class ReqVO {
	protected String protocolName;

	public ReqVO() {
		setProtocolName();
	}

	protected abstract void setProtocolName();

	public abstract RepVO getRepVO();

	public String toXmlString() {
		StringBuilder sb = new StringBuilder("<GNNT><REQ name=\"").append(esc(protocolName)).append("\">");
		append(sb, getClass());
		return sb.append("</REQ></GNNT>").toString();
	}

	private void append(StringBuilder sb, Class<?> c) {
		if (c == ReqVO.class || c == Object.class) return;
		append(sb, c.getSuperclass());
		for (Field f : c.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
			try {
				f.setAccessible(true);
				Object v = f.get(this);
				if (v != null) sb.append('<').append(f.getName()).append('>').append(esc(v.toString())).append("</").append(f.getName()).append('>');
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
