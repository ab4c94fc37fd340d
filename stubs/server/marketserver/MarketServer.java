// Stand-in of the market server, which can't be had: the app's GNNT XML protocol, worked in memory over seed.properties.
package marketserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MarketServer {
	public final Properties seed = new Properties();
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, String> sms = new HashMap<>(), codes = new HashMap<>(), bindings = new HashMap<>();
	private final Map<Long, String> sessions = new HashMap<>(), tradeSessions = new HashMap<>();
	private final Map<String, String[]> pins = new HashMap<>(), tokens = new HashMap<>();
	public final Set<String> devices = new HashSet<>();
	public final List<String> marketLogons = new ArrayList<>();
	private final Random random = new SecureRandom();
	private long counter;
	private HttpServer api, files;
	private ExecutorService pool;

	static class User {
		String id, password, phone, name, mail;
	}

	static class Rep {
		long code;
		String msg = "";
		final Map<String, Object> f = new LinkedHashMap<>();
		final List<Map<String, Object>> recs = new ArrayList<>();

		void fail(String m) {
			code = -1;
			msg = m;
		}

		Map<String, Object> rec() {
			Map<String, Object> m = new LinkedHashMap<>();
			recs.add(m);
			return m;
		}

		String xml(String name) {
			StringBuilder b = new StringBuilder("<GNNT><REP name=\"").append(esc(name)).append("\"><RESULT><RETCODE>")
					.append(code).append("</RETCODE><MESSAGE>").append(esc(msg)).append("</MESSAGE>");
			fields(b, f).append("</RESULT><RESULTLIST>");
			for (Map<String, Object> r : recs) fields(b.append("<REC>"), r).append("</REC>");
			return b.append("</RESULTLIST></REP></GNNT>").toString();
		}

		static StringBuilder fields(StringBuilder b, Map<String, Object> m) {
			m.forEach((k, v) -> { if (v != null) b.append('<').append(k).append('>').append(esc(v.toString())).append("</").append(k).append('>'); });
			return b;
		}

		static String esc(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}

	public static void main(String[] args) {
		start(30200, 30300);
		System.out.println("MarketServer ready: api on 30200, files on 30300");
	}

	public static MarketServer start(int apiPort, int filePort) {
		MarketServer s = new MarketServer();
		try (Reader r = Files.newBufferedReader(Path.of("stubs/server/marketserver/seed.properties"), StandardCharsets.UTF_8)) {
			s.seed.load(r);
			for (String k : s.seed.stringPropertyNames()) {
				if (!k.startsWith("user.")) continue;
				String[] v = s.seed.getProperty(k).split(",", -1);
				User u = new User();
				u.id = k.substring(5);
				u.password = v[0];
				u.phone = v[1];
				u.name = v[2];
				u.mail = v[3];
				s.users.put(u.id, u);
			}
			s.pool = Executors.newCachedThreadPool();
			s.api = HttpServer.create(new InetSocketAddress(apiPort), 0);
			s.api.createContext("/nuclear/communicateServlet", x -> s.serve(x, null));
			s.api.createContext("/trade/", x -> s.serve(x, x.getRequestURI().getPath().substring(7)));
			s.files = HttpServer.create(new InetSocketAddress(filePort), 0);
			s.files.createContext("/filestore/", s::file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (HttpServer h : new HttpServer[] { s.api, s.files }) {
			h.setExecutor(s.pool);
			h.start();
		}
		return s;
	}

	public void stop() {
		api.stop(0);
		files.stop(0);
		pool.shutdownNow();
	}

	public synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	private void serve(HttpExchange x, String tradeServer) throws IOException {
		try {
			String[] at = tradeServer == null ? null : tradeServer(tradeServer);
			if (tradeServer != null && at == null) {
				send(x, 404, "text/plain", new byte[0]);
				return;
			}
			Element req = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(x.getRequestBody())
					.getElementsByTagName("REQ").item(0);
			Map<String, String> q = new HashMap<>();
			for (Node n = req.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element) q.put(n.getNodeName(), n.getTextContent().trim());
			String name = req.getAttribute("name");
			Rep r = new Rep();
			synchronized (this) {
				if (at == null) handle(name, q, r);
				else trade(at, name, q, r);
			}
			send(x, 200, "text/xml; charset=UTF-8", r.xml(name).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(x, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void file(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		if (path.equals("/filestore/update/index.html")) {
			String json = "{\"nuclearURL\": \"" + js(p("portal.nuclear")) + "\", \"status\": \"" + js(p("portal.status"))
					+ "\", \"URL\": \"" + js(p("portal.url")) + "\"}";
			send(x, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			return;
		}
		Path base = Path.of("stubs/server/filestore").toAbsolutePath().normalize();
		Path f = base.resolve(path.substring("/filestore/".length())).normalize();
		if (!f.startsWith(base) || !Files.isRegularFile(f)) {
			send(x, 404, "text/plain", new byte[0]);
			return;
		}
		String n = f.getFileName().toString();
		String type = n.endsWith(".png") ? "image/png" : n.endsWith(".html") ? "text/html; charset=UTF-8"
				: n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(x, 200, type, Files.readAllBytes(f));
	}

	private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	private void handle(String name, Map<String, String> q, Rep r) {
		User u = users.get(sessions.get(num(q.get("SESSIONID"))));
		String m = str(q.get("MARKETID"));
		switch (name) {
		case "startdeviceinfo" -> { if (blank(q.get("DEVICEID"))) r.fail("No device ID"); else devices.add(q.get("DEVICEID")); }
		case "checkversion" -> checkVersion(r);
		case "getwelcomepage" -> { r.f.put("WELURL", p("welcome.url")); r.f.put("TIME", p("welcome.time")); }
		case "getvalidationcode" -> validationCode(q.get("PHONE"), r);
		case "register" -> register(q, r);
		case "logon" -> logon(q, r);
		case "getactivecode" -> { if (session(u, r)) sendSms("act" + u.id, blank(q.get("PHONE")) ? u.phone : q.get("PHONE")); }
		case "active" -> active(u, q, r);
		case "checkpins" -> checkPins(q, r);
		case "getcodeforpassword" -> codeForPassword(q, r);
		case "backpassword" -> backPassword(q, r);
		case "getuseridbyphone" -> userIdByPhone(q, r);
		case "sendnotice" -> notices(num(q.get("NOTICEID")), r);
		case "getaboutusinfo" -> { for (String k : seed.stringPropertyNames()) if (k.startsWith("about.")) r.f.put(k.substring(6), p(k)); }
		case "quotationserverinfo" -> quotationServers(r);
		case "trademodelinfo" -> { if (market(m, r)) tradeModels(m, r); }
		case "tradeserverinfo" -> { if (market(m, r)) tradeServers(m, str(q.get("TRADEMODELID")), r); }
		case "marketinfo" -> { if (session(u, r)) markets(u, str(q.get("TRADEMODELID")), str(q.get("STATUS")), r); }
		case "adduserurl" -> { if (market(m, r)) r.f.put("ADDUSERURL", p("market." + m + ".url")); }
		case "querytradeandquorel" -> { if (market(m, r)) relations(m, r); }
		case "queryquoandtraderel" -> { if (session(u, r)) quoAndTrade(u, str(q.get("QUOTATIONID")), r); }
		case "getencryptstr" -> { if (session(u, r) && market(m, r)) encryptStr(u, m, q, r); }
		case "unbinding" -> { if (session(u, r) && bindings.remove(u.id + "/" + m) == null) r.fail("Market " + m + " is not signed"); }
		case "marketlogoninfo" -> { if (session(u, r)) marketLogons.add(u.id + " " + m + " " + q.get("TRADERID")); }
		case "cancel", "logout" -> { if (sessions.remove(num(q.get("SESSIONID"))) == null) r.fail("No such session"); }
		default -> r.fail("Unknown protocol " + name);
		}
	}

	private void checkVersion(Rep r) {
		r.f.put("FRAMEVERSIONNO", p("version.code"));
		r.f.put("VERSIONNAME", p("version.name"));
		r.f.put("UPDATEURL", p("version.updateurl"));
		r.f.put("FRAMEUPDATEPATH", p("version.path"));
		r.f.put("FORCEDUPDATE", p("version.forced"));
	}

	private void validationCode(String phone, Rep r) {
		if (blank(phone)) r.fail("No phone number");
		else if (byPhone(phone) != null) r.fail("Phone " + phone + " is already registered");
		else sendSms("reg" + phone, phone);
	}

	private void register(Map<String, String> q, Rep r) {
		String id = q.get("USERID"), phone = q.get("PHONE");
		if (blank(id) || blank(q.get("PASSWORD")) || blank(phone)) r.fail("User ID, password and phone are required");
		else if (users.containsKey(id)) r.fail("User ID " + id + " is taken");
		else if (byPhone(phone) != null) r.fail("Phone " + phone + " is already registered");
		else if (!checkCode("reg" + phone, q.get("VALIDATECODE"))) r.fail("Wrong validation code");
		else {
			User u = new User();
			u.id = id;
			u.password = q.get("PASSWORD");
			u.phone = phone;
			u.name = str(q.get("NAME"));
			u.mail = str(q.get("MAIL"));
			users.put(id, u);
			r.f.put("PINSCODE", newPins(u, q.get("DEVICEID")));
		}
	}

	private void logon(Map<String, String> q, Rep r) {
		User u = "2".equals(q.get("LOGONTYPE")) ? byPhone(q.get("USERID")) : users.get(q.get("USERID"));
		if (u == null || !u.password.equals(q.get("PASSWORD"))) r.fail("Wrong user or password");
		else userFields(u, r);
	}

	private void active(User u, Map<String, String> q, Rep r) {
		if (!session(u, r)) return;
		if (!checkCode("act" + u.id, q.get("ACTIVECODE"))) r.fail("Wrong activation code");
		else r.f.put("PINCODE", newPins(u, q.get("DEVICEID")));
	}

	private void checkPins(Map<String, String> q, Rep r) {
		String[] pin = pins.get(str(q.get("PINSCODE")));
		if (pin == null || !pin[1].equals(q.get("DEVICEID"))) r.fail("This device is not activated");
		else userFields(users.get(pin[0]), r);
	}

	private void codeForPassword(Map<String, String> q, Rep r) {
		User u = "2".equals(q.get("GETCODETYPE")) ? byPhone(q.get("USERID")) : users.get(q.get("USERID"));
		if (u == null) r.fail("No such user");
		else sendSms("pwd" + u.phone, u.phone);
	}

	private void backPassword(Map<String, String> q, Rep r) {
		User u = users.get(q.get("USERID"));
		if (u == null) r.fail("No such user");
		else if (blank(q.get("PASSWORD"))) r.fail("No new password");
		else if (!checkCode("pwd" + u.phone, q.get("VALIDATECODE"))) r.fail("Wrong validation code");
		else u.password = q.get("PASSWORD");
	}

	private void userIdByPhone(Map<String, String> q, Rep r) {
		User u = byPhone(q.get("PHONE"));
		if (u == null) r.fail("No user has this phone");
		else if (!checkCode("pwd" + u.phone, q.get("VALIDATECODE"))) r.fail("Wrong validation code");
		else r.f.put("USERID", u.id);
	}

	private void notices(long after, Rep r) {
		for (String id : ids("notice.", "")) {
			if (Long.parseLong(id) <= after) continue;
			Map<String, Object> rec = r.rec();
			rec.put("NOTICEID", id);
			rec.put("CONTENT", p("notice." + id));
		}
	}

	private void quotationServers(Rep r) {
		for (String s : list(p("quotations"), ";")) {
			String[] v = s.split("\\|");
			Map<String, Object> rec = r.rec();
			rec.put("NAME", v[0]);
			rec.put("IP", v[1]);
			rec.put("SOCKETPORT", v[2]);
			rec.put("HTTPPORT", v[3]);
		}
	}

	private void tradeModels(String m, Rep r) {
		for (String id : list(p("market." + m + ".modules"), ",")) {
			Map<String, Object> rec = r.rec();
			rec.put("TRADEMODELID", id);
			rec.put("NAME", p("module." + id + ".name"));
			rec.put("ACTION", p("module." + id + ".action"));
			rec.put("SERVICENAME", p("module." + id + ".service"));
			rec.put("UPDATEURL", p("module." + id + ".updateurl"));
			rec.put("STATUS", p("module." + id + ".status"));
		}
	}

	private void tradeServers(String m, String module, Rep r) {
		for (String s : list(p("tradeservers." + m + "." + module), ";")) {
			String[] v = s.split("\\|");
			Map<String, Object> rec = r.rec();
			rec.put("TRADENAME", v[0]);
			rec.put("TRADEURL", v[1]);
		}
	}

	private void markets(User u, String module, String status, Rep r) {
		for (String m : ids("market.", ".name")) {
			if (!list(p("market." + m + ".modules"), ",").contains(module)) continue;
			String trader = bindings.get(u.id + "/" + m);
			if ("1".equals(status) && trader == null || "2".equals(status) && trader != null) continue;
			Map<String, Object> rec = r.rec();
			rec.put("MARKETID", m);
			rec.put("MARKETNAME", p("market." + m + ".name"));
			rec.put("LOGO", p("market." + m + ".logo"));
			rec.put("MARKETURL", p("market." + m + ".url"));
			rec.put("ADDUSERURL", p("market." + m + ".url"));
			rec.put("STATUS", trader == null ? "2" : "1");
			rec.put("TRADERID", trader);
		}
	}

	private void relations(String m, Rep r) {
		for (String s : list(p("market." + m + ".relations"), ",")) {
			Map<String, Object> rec = r.rec();
			rec.put("TRADEMODELID", s.split(":")[0]);
			rec.put("QUOTATIONID", s.split(":")[1]);
		}
	}

	private void quoAndTrade(User u, String quotation, Rep r) {
		for (String m : ids("market.", ".name"))
			for (String s : list(p("market." + m + ".relations"), ","))
				if (s.split(":")[1].equals(quotation)) {
					r.f.put("MARKETID", m);
					r.f.put("TRADEMODELID", s.split(":")[0]);
					r.f.put("ISSIGN", bindings.containsKey(u.id + "/" + m) ? "Y" : "N");
					return;
				}
		r.fail("Unknown quotation " + quotation);
	}

	private void encryptStr(User u, String m, Map<String, String> q, Rep r) {
		String trader = blank(q.get("TRADERID")) ? bindings.get(u.id + "/" + m) : q.get("TRADERID");
		if (trader == null) {
			r.fail("Market " + m + " is not signed");
			return;
		}
		String password = null;
		for (String t : list(p("market." + m + ".traders"), ","))
			if (t.split(":")[0].equals(trader)) password = t.split(":", 2)[1];
		if (password == null || !password.equals(q.get("PASSWORD"))) {
			r.fail("Wrong trader ID or password");
			return;
		}
		bindings.put(u.id + "/" + m, trader);
		String token = hex(16);
		tokens.put(token, new String[] { trader, m });
		r.f.put("ENCRYPTIN", token);
	}

	private void trade(String[] at, String name, Map<String, String> q, Rep r) {
		String trader = str(q.get("USERID"));
		if ("logon".equals(name)) {
			String[] t = tokens.remove(str(q.get("ICD")));
			if (t == null || !t[0].equals(trader)) r.fail("Identity check failed, sign on again");
			else if (!t[1].equals(at[0])) r.fail("Trader " + trader + " is not in market " + at[0]);
			else {
				r.code = ++counter;
				tradeSessions.put(r.code, trader);
				r.f.put("MODULEID", at[1]);
				r.f.put("RANDOMKEY", hex(8));
			}
		} else if ("logoff".equals(name)) {
			if (!trader.equals(tradeSessions.get(num(q.get("SESSIONID"))))) r.fail("No such trade session");
			else tradeSessions.remove(num(q.get("SESSIONID")));
		} else r.fail("Unknown protocol " + name);
	}

	/** {market, module} of the trade server whose URL ends in /trade/name. */
	private String[] tradeServer(String name) {
		for (String k : seed.stringPropertyNames()) {
			if (!k.startsWith("tradeservers.")) continue;
			for (String s : list(p(k), ";"))
				if (s.endsWith("/trade/" + name)) return k.substring(13).split("\\.");
		}
		return null;
	}

	private boolean session(User u, Rep r) {
		if (u == null) r.fail("Session expired, please log on again");
		return u != null;
	}

	private boolean market(String m, Rep r) {
		if (seed.getProperty("market." + m + ".name") == null) r.fail("Unknown market " + m);
		return r.code == 0;
	}

	private void userFields(User u, Rep r) {
		r.code = ++counter;
		sessions.put(r.code, u.id);
		r.f.put("USERID", u.id);
		r.f.put("NAME", u.name);
		r.f.put("PHONE", u.phone);
		r.f.put("MAIL", u.mail);
	}

	private String newPins(User u, String device) {
		String pin = hex(16);
		pins.put(pin, new String[] { u.id, str(device) });
		return pin;
	}

	private void sendSms(String key, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, code);
		sms.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
	}

	private boolean checkCode(String key, String code) {
		return code != null && code.equals(codes.get(key)) && codes.remove(key) != null;
	}

	private User byPhone(String phone) {
		for (User u : users.values()) if (u.phone.equals(phone)) return u;
		return null;
	}

	/** Numeric ids of the seed keys prefix + id + suffix, in order. */
	private List<String> ids(String prefix, String suffix) {
		List<String> l = new ArrayList<>();
		for (String k : seed.stringPropertyNames()) {
			String id = k.startsWith(prefix) && k.endsWith(suffix) ? k.substring(prefix.length(), k.length() - suffix.length()) : "";
			if (id.matches("\\d+")) l.add(id);
		}
		l.sort(Comparator.comparingLong(Long::parseLong));
		return l;
	}

	private String p(String key) {
		return seed.getProperty(key, "");
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}

	private static List<String> list(String s, String sep) {
		return s.isBlank() ? List.of() : Arrays.asList(s.trim().split("\\s*" + sep + "\\s*"));
	}

	private static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.isBlank();
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	private static String js(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
