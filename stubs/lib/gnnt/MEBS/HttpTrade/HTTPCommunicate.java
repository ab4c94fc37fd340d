// Stand-in for the outside library gnnt.MEBS.HttpTrade: POSTs a request's XML and fills its response by reflection.
package gnnt.MEBS.HttpTrade;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HTTPCommunicate {
	private final String url;

	public HTTPCommunicate(String url) {
		this.url = url;
	}

	public RepVO getResponseVO(ReqVO req) {
		HttpURLConnection con;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			try (OutputStream out = con.getOutputStream()) {
				out.write(req.toXmlString().getBytes(StandardCharsets.UTF_8));
			}
			int status = con.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) return fail(req, -2, "HTTP " + status);
		} catch (IOException e) {
			return fail(req, -2, e.toString());
		}
		try (InputStream in = con.getInputStream()) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			Element rep = child(root, "REP");
			if (rep == null) throw new IOException("no REP element");
			RepVO vo = req.getRepVO();
			fill(vo, rep, new ArrayDeque<>());
			return vo;
		} catch (Exception e) {
			return fail(req, -3, e.toString());
		} finally {
			con.disconnect();
		}
	}

	private static RepVO fail(ReqVO req, int code, String message) {
		RepVO vo = req.getRepVO();
		try {
			Field f = field(vo.getClass(), "RESULT");
			if (f == null) return vo;
			Deque<Object> outers = new ArrayDeque<>();
			outers.push(vo);
			Object r = create(f.getType(), outers);
			f.set(vo, r);
			field(r.getClass(), "RETCODE").set(r, String.valueOf(code));
			field(r.getClass(), "MESSAGE").set(r, message);
		} catch (Exception ignored) {
		}
		return vo;
	}

	private static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(name)) return (Element) n;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static void fill(Object obj, Element el, Deque<Object> outers) throws Exception {
		outers.push(obj);
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!Modifier.isStatic(f.getModifiers()) && f.getType() == ArrayList.class) {
					f.setAccessible(true);
					f.set(obj, new ArrayList<>());
				}
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) continue;
			Field f = field(obj.getClass(), n.getNodeName());
			if (f == null) continue;
			Class<?> t = f.getType();
			if (t == String.class) {
				f.set(obj, n.getTextContent());
			} else if (t == ArrayList.class) {
				Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
				Object o = create(item, outers);
				fill(o, (Element) n, outers);
				((List<Object>) f.get(obj)).add(o);
			} else {
				Object o = create(t, outers);
				fill(o, (Element) n, outers);
				f.set(obj, o);
			}
		}
		outers.pop();
	}

	private static Field field(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					return f;
				}
		return null;
	}

	private static Object create(Class<?> c, Deque<Object> outers) throws Exception {
		Class<?> enc = c.getEnclosingClass();
		if (enc != null && c.isMemberClass() && !Modifier.isStatic(c.getModifiers())) {
			for (Object o : outers)
				if (enc.isInstance(o)) {
					Constructor<?> k = c.getDeclaredConstructor(enc);
					k.setAccessible(true);
					return k.newInstance(o);
				}
			throw new IllegalStateException("no enclosing " + enc.getName() + " for " + c.getName());
		}
		Constructor<?> k = c.getDeclaredConstructor();
		k.setAccessible(true);
		return k.newInstance();
	}
}
