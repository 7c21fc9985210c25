/*
 * Stand-in for the driver app's back end and for the vehicle's router, which cannot be had: the API
 * host (API.IP), the task host (TaskIP), the merchant host (RecommendBusinessIP), the prize host
 * (WaBaoIP), the shop and the other web pages, and the router at 192.168.1.1 (MAC, signal, link
 * state, client count). One HTTP server on one port serves every path of every host group; the app
 * is pointed here by the system property stub.host (see API.java). Answers are computed from the
 * state kept in memory, seeded from stubs/server/seed.json. SMS codes are printed to the log.
 */
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Server implements HttpHandler {
	/** The seed file, relative to the project's root (the working directory of the build and of the start command). */
	public static final String SEED = "stubs/server/seed.json";
	/** Keys the app hands to DesUtil: the log-in password (LoginNewParser), the refresh token (K.Key), the bank card (DesUtil's default key). */
	static final String LOGIN_KEY = "YOUR_DES_KEY", RTOKEN_KEY = "YOUR_KEY", BANK_KEY = "com.library.app";
	static final String EXPIRED = "登录过期", INVALID = "无效的认证信息", PHONE = "1\\d{10}";
	static final String REGISTERED = "该手机号已经被注册，请更换手机号。", UNREGISTERED = "该手机号未注册", PLATE = "请输入正确的车牌号";
	static final String TAKEN_REGISTER = "您输入的车牌号或身份证号，已经注册过高级司机用户，请联系您的对班司机确认或联系萤WIFI客服。";
	static final String TAKEN_UNFREEZE = "您输入的车牌号或身份证号，已经注册过高级司机用户，请更换其他车牌号或身份证号。";
	static final String[] LINKS = {"page-exploration", "探索", "page-recommend", "推荐", "page-earn", "赚钱", "page-box", "宝箱", "page-task", "任务"};
	static final int PAGE = 15;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private JsonObject state;
	private JsonArray accounts;
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Random random = new Random();

	private Server(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	/** Starts the server on the port (0 = a free one). */
	public static Server start(int port) throws IOException {
		return new Server(port);
	}

	public static void main(String[] args) throws IOException {
		Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stub server on port " + server.port() + " (run the app with -Dstub.host=127.0.0.1:" + server.port() + ")");
	}

	/** Puts the state back as the seed gives it, as on a fresh start. */
	public synchronized void reset() throws IOException {
		state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8)).getAsJsonObject();
		accounts = list(state, "accounts");
		sessions.clear();
		uploads.clear();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The whole live state: accounts, codes, feedback, statistics, downloads, macs, tasks, devices, apps... */
	public JsonObject state() {
		return state;
	}

	/** The last SMS code issued for the phone, or "" when none is pending. */
	public synchronized String lastCode(String phone) {
		return s(obj(state, "codes"), phone);
	}

	/** The live account of the phone (pwd, nickname, money, bank, child, token, expires...), or null. */
	public synchronized JsonObject account(String phone) {
		return first(accounts, "phone", phone);
	}

	/** The last photo uploaded for the phone, or null. */
	public synchronized byte[] upload(String phone) {
		return uploads.get(phone);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Object reply;
		String host = exchange.getRequestHeaders().getFirst("Host");
		try {
			Request r = new Request(exchange);
			System.out.println("[stub server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
			reply = route(r);
			if (!(reply instanceof Raw))
				reply = envelope(json("result", true, "message", reply));
		} catch (Fail f) {
			reply = envelope(json("result", false, "type", 1, "desc", f.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
		}
		Raw raw = (Raw) reply;
		byte[] body = raw.type.startsWith("image") || raw.type.startsWith("application/vnd") ? raw.body
				: new String(raw.body, UTF_8).replace("{host}", "http://" + (host == null ? "127.0.0.1:" + port() : host)).getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", raw.type);
		exchange.sendResponseHeaders(raw.status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Answers one request: the message of a JSON reply, or a Raw reply. A Fail becomes the error envelope. */
	private Object route(Request r) throws IOException {
		JsonObject acc;
		String p = r.path, phone;
		switch (p) {
		case "/newdrvlogin":
		case "/drvlogin":
			acc = account(r.p("name"));
			check(acc != null, UNREGISTERED);
			check(s(acc, "pwd").equals(p.equals("/drvlogin") ? r.p("pwd") : des(false, r.p("pwd"), LOGIN_KEY)), "用户名密码错误");
			return login(r, acc, p.equals("/newdrvlogin"));
		case "/drvGetUserInfo":
		case "/dirver/getCountInfo":
			return driver(user(r));
		case "/drvToRefreshToken":
			acc = first(accounts, "rtoken", r.header("rtoken"));
			return json("token", issue(acc == null ? user(r) : acc));
		case "/comm/regPtSendCode":
		case "/comm/sendCode":
			check(account(phone(r)) == null, REGISTERED);
			return sms(phone(r));
		case "/comm/forgetSendCode":
			check(account(phone(r)) != null, UNREGISTERED);
			return sms(phone(r));
		case "/driver/sendCode":
			user(r);
			return sms(phone(r));
		case "/drvregist/regstep1":
			check(account(r.p("name")) == null, REGISTERED);
			checkCode(r.p("name"), r.p("code"));
			return "验证通过";
		case "/comm/getaddrs":
			return place(r.p("carno"));
		case "/drvregist/regstep2":
		case "/drvregist":
			return register(r);
		case "/comm/forgotpass":
			acc = account(r.p("phone"));
			check(acc != null, UNREGISTERED);
			checkCode(r.p("phone"), r.p("code"));
			password(acc, r.p("npwd"));
			obj(state, "codes").remove(r.p("phone"));
			return "密码已重置，请登录";
		case "/driver/changpwd":
			acc = user(r);
			check(s(acc, "pwd").equals(r.p("opwd")), "原密码错误");
			password(acc, r.p("npwd"));
			return "密码修改成功";
		case "/driverFree/freeze":
			acc = account(r.p("name"));
			check(acc != null && s(acc, "pwd").equals(r.p("pwd")), "用户名或密码错误");
			place(r.p("carno"));
			check(!taken(acc, r.p("carno").toUpperCase(), r.p("code")), TAKEN_UNFREEZE);
			acc.addProperty("freezeFlag", false);
			acc.addProperty("accountLevel", 2);
			acc.addProperty("carno", r.p("carno").toUpperCase());
			acc.addProperty("idCard", r.p("code"));
			return "解冻成功，请重新登录";
		case "/ad/list":
			return json("adlist", where(list(state, "ads"), "position", r.p("advertisingId")));
		case "/localstation/station":
			return json("url", where(list(state, "stations"), "city", r.p("city")).size() == 0 ? ""
					: "{host}/page/local?city=" + URLEncoder.encode(r.p("city"), "UTF-8"));
		case "/localstation/list":
			return groups(list(state, "stations"));
		case "/appexplore/list":
			return groups(list(state, "explore"));
		case "/comm/appRecommendNew": {
			JsonArray apps = list(state, "apps"), table = new JsonArray();
			for (JsonElement app : sorted(apps, "downNum", true))
				if (table.size() < 4)
					table.add(app);
			return json("applist", page(apps, n(r.p("page")) - 1), "apptable", table, "appbanner", where(apps, "kind", "banner"));
		}
		case "/comm/guesslistNew":
			return sorted(list(state, "apps"), "downNum", true);
		case "/driver/appsub": {
			JsonObject app = first(list(state, "apps"), "appId", r.p("appid"));
			check(app != null, "应用不存在");
			if (r.p("type").equals("2"))
				app.addProperty("downNum", String.valueOf(n(s(app, "downNum")) + 1));
			return record("downloads", "appid", r.p("appid"), "type", r.p("type"));
		}
		case "/wifi_task/sdkinterface/tasksub":
			return record("tasks", "appId", r.p("appId"), "tag", r.p("tag"));
		case "/comm/subdetail":
			try {
				list(state, "statistics").addAll(JsonParser.parseString(r.p("u")).getAsJsonArray());
			} catch (RuntimeException e) {
				throw new Fail("统计数据格式错误");
			}
			return "ok";
		case "/comm/submac":
			return record("macs", "pmac", r.p("pmac"), "dmac", r.p("dmac"));
		case "/comm/suberr":
			return record("errors", "ssid", r.header("ssid"), "username", r.header("username"));
		case "/comm/nrefresh":
			user(r).addProperty("expires", System.currentTimeMillis() + n(s(state, "tokenSeconds")) * 1000L);
			return "ok";
		case "/comm/activeDevice": {
			JsonObject devices = obj(state, "devices");
			if (s(devices, r.header("imei")).isEmpty())
				devices.addProperty(r.header("imei"), UUID.randomUUID().toString());
			return json("devicesession", s(devices, r.header("imei")));
		}
		case "/wifi_merchants_server/activity/currentActivityList":
			return page(sorted(list(state, "merchants"), r.p("orderColumn"), !r.p("orderType").equals("ASC")), n(r.p("page")) - 1);
		case "/spread/url/registerToPassenger":
		case "/spread/url/registerToDriver":
			check(first(accounts, "did", r.p("did")) != null, "用户不存在");
			return json("registerUrl", "{host}/spread/register?to=" + (p.endsWith("Driver") ? "driver" : "passenger") + "&did=" + r.p("did"),
					"activeUrl", "{host}/activePage.html");
		case "/driver/signin":
			acc = user(r);
			check(r.header("dmac").equalsIgnoreCase(s(obj(state, "router"), "dmac")), "非签约环境,不能签到");
			for (JsonElement time : list(acc, "signins"))
				check(!time.getAsString().startsWith(now().substring(0, 10)), "今天已经签到过了");
			list(acc, "signins").add(now());
			acc.addProperty("inum", n(s(acc, "inum")) + 1);
			return "签到成功";
		case "/driver/signinList": {
			JsonArray out = new JsonArray();
			for (JsonElement time : list(user(r), "signins"))
				if (time.getAsString().startsWith(r.p("year") + "-" + r.p("month")))
					out.add(time);
			return out;
		}
		case "/driver/integralList":
			return integral(user(r), n(r.p("page")) - 1);
		case "/driver/queryPraiseList":
			return page(list(user(r), "praises"), n(r.p("page")) - 1);
		case "/comm/notice":
			return page(list(state, "notices"), n(r.p("page")));
		case "/comm/feedback":
			check(!r.p("content").trim().isEmpty(), "请输入反馈内容");
			return record("feedback", "contact", r.p("contact"), "content", r.p("content"));
		case "/comm/update":
			user(r);
			check(n(r.p("code")) < n(s(obj(state, "update"), "versioncode")), "已是最新版本");
			return obj(state, "update");
		case "/driver/addChild":
		case "/driver/changeChild":
			return partner(r, user(r), p.endsWith("addChild"));
		case "/driver/queryBaseInfo": {
			acc = user(r);
			JsonObject info = copy(acc, "email", "sex", "img", "inum", "birthday", "address", "hobby");
			info.addProperty("nname", s(acc, "nickname"));
			info.addProperty("area", s(acc, "address"));
			return info;
		}
		case "/driver/modifyInfo":
			acc = user(r);
			acc.addProperty("nickname", r.p("nname"));
			acc.addProperty("sex", n(r.p("sex")));
			acc.addProperty("address", r.p("address"));
			acc.addProperty("birthday", r.p("birthday"));
			acc.addProperty("hobby", r.p("hobby"));
			return "修改成功";
		case "/drv/upload":
			try {
				acc = user(r);
			} catch (Fail f) {
				acc = account(r.p("phone"));
				check(acc != null, f.getMessage());
			}
			check(r.files.containsKey("image"), "请选择照片");
			uploads.put(s(acc, "phone"), r.files.get("image"));
			acc.addProperty("img", "{host}/upload/" + s(acc, "phone") + ".jpg?v=" + System.currentTimeMillis());
			return s(acc, "img");
		case "/driver/deviceinfo": {
			acc = user(r);
			JsonObject info = copy(acc, "company", "driverNo", "certifNo", "operatNo", "phone", "idCard", "deviceNo", "SIMNo");
			info.addProperty("carNo", s(acc, "carno"));
			info.addProperty("realName", s(obj(acc, "bank"), "realname"));
			return info;
		}
		case "/driver/walletInfo": {
			acc = user(r);
			JsonObject wallet = obj(state, "wallet").deepCopy();
			wallet.addProperty("money", money(acc));
			wallet.addProperty("bankno", s(obj(acc, "bank"), "bankno"));
			wallet.addProperty("bankname", s(obj(acc, "bank"), "bankOfDeposit"));
			return wallet;
		}
		case "/driver/getWalletDetailList":
			return page(list(user(r), "details"), n(r.p("page")) - 1);
		case "/driver/editbank": {
			acc = user(r);
			String[] bank = String.valueOf(des(false, r.p("value"), BANK_KEY)).split("\\|", -1);
			check(bank.length == 4 && !bank[2].isEmpty(), "银行卡信息有误");
			acc.add("bank", json("bankOfDeposit", bank[0], "bankname", bank[1], "bankno", bank[2], "realname", bank[3]));
			return "银行卡绑定成功";
		}
		case "/driver/withdrawal": {
			acc = user(r);
			String bankno = s(obj(acc, "bank"), "bankno"), amount = money(acc);
			check(!bankno.isEmpty(), "请先绑定银行卡");
			check(d(amount) > 0 && d(amount) >= d(s(obj(state, "wallet"), "min")), "余额不足" + s(obj(state, "wallet"), "min") + "元，不能提现");
			list(acc, "details").asList().add(0, json("type", 2, "money", amount, "createtime", now(), "state", 4, "title", "提现", "uptime", now(),
					"detail", "提现到" + s(obj(acc, "bank"), "bankOfDeposit") + "(尾号" + bankno.substring(Math.max(0, bankno.length() - 4)) + ")"));
			acc.addProperty("money", "0.00");
			return "提现请求已成功提交";
		}
		case "/driver/querySpreaduser": {
			acc = first(accounts, "spid", r.p("asid"));
			check(acc != null, "用户不存在");
			double income = 0, settled = 0;
			int count = 0;
			for (JsonElement row : where(list(acc, "details"), "type", "1")) {
				income += d(s(row.getAsJsonObject(), "money"));
				settled += s(row.getAsJsonObject(), "state").equals("3") ? d(s(row.getAsJsonObject(), "money")) : 0;
				count++;
			}
			return json("sprm", fmt(income), "sprn", fmt(income - settled), "sprp", fmt(settled), "sprc", String.valueOf(count));
		}
		case "/driver/querySpreadbank": {
			JsonObject bank = obj(user(r), "bank");
			return json("name", s(bank, "realname"), "bankno", s(bank, "bankno"), "bankname", s(bank, "bankOfDeposit"));
		}
		case "/digtreasure/mobile/lotterdraw": {
			// One box a day: a random piece of a prize in progress, or an empty box when none is.
			acc = user(r);
			check(!s(acc, "drawn").equals(now().substring(0, 10)), "今天已经开过宝箱了");
			acc.addProperty("drawn", now().substring(0, 10));
			JsonArray open = where(list(acc, "prizes"), "type", "1");
			if (open.size() == 0)
				return json("awardName", "", "awardImg", "", "awardType", 0, "awardLocal", -1);
			JsonObject prize = open.get(random.nextInt(open.size())).getAsJsonObject();
			int piece = random.nextInt(6);
			prize.addProperty("piece" + piece, 1);
			return json("awardName", s(prize, "awardName"), "awardImg", s(prize, "awardImg"), "awardType", prize.get("awardType"), "awardLocal", piece);
		}
		case "/digtreasure/mobile/lotterList":
			return page(where(list(user(r), "prizes"), "type", r.p("type")), n(r.p("page")));
		case "/digtreasure/mobile/prizeDetail":
		case "/digtreasure/mobile/debrisDetail":
			return prize(r);
		case "/digtreasure/mobile/exchange":
			return exchange(r, prize(r));
		case "/digtreasure/mobile/delOverdue":
			for (Iterator<JsonElement> it = list(user(r), "prizes").iterator(); it.hasNext();)
				if (s(it.next().getAsJsonObject(), "type").equals("2"))
					it.remove();
			return "删除成功";
		case "/digtreasure/mobile/orderlist": {
			JsonArray ranking = new JsonArray();
			for (JsonElement each : accounts) {
				JsonObject a = each.getAsJsonObject();
				ranking.add(json("name", s(a, "nickname").isEmpty() ? s(a, "phone").substring(0, 3) + "****" : s(a, "nickname"),
						"times", String.valueOf(where(list(a, "prizes"), "isExchange", "1").size())));
			}
			return sorted(ranking, "times", true);
		}
		case "/cgi-bin/ajax.cgi":
			// The router's two MAC addresses come from the seed's router object and stay fixed
			// until the state is edited or reset, whereas a real router reports its own hardware
			// addresses.
			return text("dmac=" + s(obj(state, "router"), "dmac") + "&pmac=" + s(obj(state, "router"), "pmac"));
		case "/ajax_request": {
			JsonObject router = obj(state, "router");
			// Signal strength, link state and client count are read from the seed's router object,
			// so they never change on their own, unlike a real router, which reports live
			// measurements.
			if (r.params.containsKey("ajax_wan_get_signal_strength"))
				return text(s(router, "signal"));
			if (r.params.containsKey("ajax_get_wan_get_connected"))
				return text("1*" + s(router, "state"));
			return text("0*0*0*" + s(router, "clients"));
		}
		default:
			return file(r);
		}
	}

	/** Images (a solid square whose colour comes from the path), uploaded photos, packages and the web pages. */
	private Raw file(Request r) throws IOException {
		String p = r.path, title = s(obj(state, "pages"), p);
		if (p.startsWith("/img/")) {
			BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 96 * 96; i++)
				image.setRGB(i % 96, i / 96, p.hashCode() & 0xffffff);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return new Raw(200, "image/png", png.toByteArray());
		}
		if (p.startsWith("/upload/") && uploads.containsKey(p.substring(8).replace(".jpg", "")))
			return new Raw(200, "image/jpeg", uploads.get(p.substring(8).replace(".jpg", "")));
		// Any /apk/ path gets a short plain-text body under the Android package content type, not
		// an installable package archive as a real download would give, so installing it on a
		// device fails.
		if (p.startsWith("/apk/"))
			return new Raw(200, "application/vnd.android.package-archive", ("stand-in package " + p).getBytes(UTF_8));
		if (title.isEmpty())
			return new Raw(404, "text/plain; charset=utf-8", ("no page at " + p).getBytes(UTF_8));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>");
		boolean tasks = p.equals("/wifi_task/sdkinterface/tasklistnew");
		if (p.equals("/") || p.equals("/order-list") || p.equals("/spreadcashback/list") || p.equals("/wifi_task/sdkinterface/login")) {
			try {
				JsonObject acc = user(r);
				html.append("<p>").append(s(acc, "phone")).append("</p>");
				tasks |= p.equals("/wifi_task/sdkinterface/login");
				for (int i = 0; p.equals("/") && i < LINKS.length; i += 2)
					html.append("<p><a href=\"ifreefi://").append(LINKS[i]).append("\">").append(LINKS[i + 1]).append("</a></p>");
				if (p.equals("/"))
					html.append("<p><a href=\"order-list?").append(r.ex.getRequestURI().getRawQuery()).append("\">我的订单</a></p>");
				if (p.equals("/order-list"))
					html.append("<p>暂无订单</p>");
				for (JsonElement row : p.equals("/spreadcashback/list") ? where(list(acc, "details"), "type", "1") : new JsonArray())
					html.append("<p>").append(s(row.getAsJsonObject(), "createtime")).append(" ").append(s(row.getAsJsonObject(), "detail"))
							.append(" +").append(s(row.getAsJsonObject(), "money")).append("</p>");
			} catch (Fail f) {
				html.append("<p>").append(f.getMessage()).append("</p>");
			}
		}
		for (JsonElement app : tasks ? list(state, "apps") : new JsonArray())
			html.append("<p><a href=\"").append(s(app.getAsJsonObject(), "apkUrl")).append("\">").append(s(app.getAsJsonObject(), "name")).append("</a></p>");
		for (JsonElement station : p.equals("/page/local") ? where(where(list(state, "stations"), "city", r.p("city")), "kind", "localStations") : new JsonArray())
			html.append("<p><a href=\"").append(s(station.getAsJsonObject(), "url")).append("\">").append(s(station.getAsJsonObject(), "name")).append("</a></p>");
		return new Raw(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(UTF_8));
	}

	/** The account of the request's token (header, or the query of a web page) or session cookie. */
	private JsonObject user(Request r) {
		String token = r.header("token").isEmpty() ? r.p("token") : r.header("token");
		JsonObject acc = first(accounts, "token", token);
		if (acc == null)
			acc = account(sessions.get(r.cookie("SID")));
		check(acc != null, token.isEmpty() ? EXPIRED : INVALID);
		check(acc.has("expires") && acc.get("expires").getAsLong() > System.currentTimeMillis(), EXPIRED);
		return acc;
	}

	/** Log-in: a session cookie, and on /newdrvlogin a new token and refresh token (sent DES-encrypted with K.Key). */
	private JsonObject login(Request r, JsonObject acc, boolean tokens) {
		String session = UUID.randomUUID().toString();
		sessions.put(session, s(acc, "phone"));
		r.ex.getResponseHeaders().add("Set-Cookie", "SID=" + session + "; Path=/");
		JsonObject driver = driver(acc);
		if (tokens) {
			acc.addProperty("rtoken", UUID.randomUUID().toString().replace("-", ""));
			driver.addProperty("token", issue(acc));
			driver.addProperty("rtoken", des(true, s(acc, "rtoken"), RTOKEN_KEY));
		} else if (!acc.has("expires"))
			issue(acc);
		return driver;
	}

	private String issue(JsonObject acc) {
		acc.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
		acc.addProperty("expires", System.currentTimeMillis() + n(s(state, "tokenSeconds")) * 1000L);
		return s(acc, "token");
	}

	/** The driver as both DriverNewBean and DriverBean read it, with the IndexSettingBean keys and the update fields. */
	private JsonObject driver(JsonObject acc) {
		JsonObject driver = copy(acc, "did", "spid", "nickname", "img", "inum", "isprim", "child", "parent", "accountLevel", "freezeFlag");
		int today = 0;
		for (JsonElement praise : list(acc, "praises"))
			today += s(praise.getAsJsonObject(), "time").startsWith(now().substring(0, 10)) ? 1 : 0;
		driver.addProperty("name", s(acc, "nickname"));
		driver.addProperty("level", n(s(acc, "accountLevel")));
		driver.addProperty("msgid", s(acc, "did"));
		driver.addProperty("etimes", list(acc, "praises").size());
		driver.addProperty("tetimes", today);
		driver.addProperty("stimes", list(acc, "signins").size());
		driver.addProperty("date", "");
		for (JsonElement time : list(acc, "signins"))
			if (time.getAsString().startsWith(now().substring(0, 10)))
				driver.addProperty("date", time.getAsString());
		driver.add("versioncode", obj(state, "update").get("versioncode"));
		driver.add("apkUrl", obj(state, "update").get("apkurl"));
		driver.add("isUpgrade", obj(state, "update").get("isUpgrade"));
		for (Map.Entry<String, JsonElement> setting : obj(state, "settings").entrySet())
			driver.add(setting.getKey(), setting.getValue());
		return driver;
	}

	private Object register(Request r) {
		String phone = r.p("name"), carno = r.p("carno").toUpperCase(), idCard = r.p("idCard");
		check(phone.matches(PHONE), "请输入正确的手机号");
		check(account(phone) == null, REGISTERED);
		checkCode(phone, r.p("code"));
		JsonObject place = place(carno);
		check(!taken(null, carno, idCard), TAKEN_REGISTER);
		String did = String.valueOf(1001 + accounts.size());
		JsonObject acc = json("phone", phone, "did", did, "spid", Integer.parseInt(did), "nickname", "", "accountLevel", idCard.isEmpty() ? 1 : 2,
				"freezeFlag", false, "isprim", true, "carno", carno, "idCard", idCard, "money", "0.00", "inum", 0,
				"province", r.p("provinceName").isEmpty() ? s(place, "province") : r.p("provinceName"),
				"city", r.p("cityName").isEmpty() ? s(place, "city") : r.p("cityName"));
		password(acc, r.p("pwd"));
		accounts.add(acc);
		obj(state, "codes").remove(phone);
		return "注册成功";
	}

	/** Adds (or changes) the shift partner of a primary account, with the code sent to the partner's phone. */
	private Object partner(Request r, JsonObject acc, boolean add) {
		String phone = phone(r), old = s(acc, "child");
		check(s(acc, "isprim").equals("true"), "只有主账号可以设置对班");
		check(add == old.isEmpty(), add ? "已有对班司机" : "还没有对班司机");
		check(!phone.equals(s(acc, "phone")) && !phone.equals(old), "请输入其他手机号");
		checkCode(phone, r.p("code"));
		obj(state, "codes").remove(phone);
		JsonObject before = account(old), after = account(phone);
		if (before != null) {
			before.addProperty("parent", "");
			before.addProperty("isprim", true);
		}
		if (after != null) {
			after.addProperty("parent", s(acc, "phone"));
			after.addProperty("isprim", false);
		}
		acc.addProperty("child", phone);
		return add ? "对班添加成功" : "对班变更成功";
	}

	/** Points per day from the praises and sign-ins: [date, praises, sign-ins], newest first. */
	private JsonObject integral(JsonObject acc, int index) {
		TreeMap<String, int[]> days = new TreeMap<>(Collections.reverseOrder());
		for (JsonElement praise : list(acc, "praises"))
			day(days, s(praise.getAsJsonObject(), "time"))[0]++;
		for (JsonElement time : list(acc, "signins"))
			day(days, time.getAsString())[1]++;
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, int[]> day : days.entrySet())
			rows.add(GSON.toJsonTree(new Object[] {day.getKey(), day.getValue()[0], day.getValue()[1]}));
		return json("cnum", n(s(acc, "inum")), "enum", list(acc, "praises").size(), "snum", list(acc, "signins").size(), "arr", page(rows, index));
	}

	private static int[] day(TreeMap<String, int[]> days, String time) {
		String day = time.substring(0, Math.min(10, time.length()));
		if (!days.containsKey(day))
			days.put(day, new int[2]);
		return days.get(day);
	}

	private JsonObject prize(Request r) {
		JsonObject prize = first(list(user(r), "prizes"), "aid", r.p("aid"));
		check(prize != null, "奖品不存在");
		return prize;
	}

	/** Exchanges a prize whose six pieces are all collected; a physical prize (awardType 2) needs an address. */
	private Object exchange(Request r, JsonObject prize) {
		check(s(prize, "type").equals("1"), "奖品已过期");
		check(n(s(prize, "isExchange")) == 0, "奖品已兑换");
		for (int i = 0; i < 6; i++)
			check(n(s(prize, "piece" + i)) > 0, "碎片不足，不能兑换");
		if (n(s(prize, "awardType")) == 2) {
			check(!r.p("addr").isEmpty() && !r.p("name").isEmpty() && r.p("phone").matches(PHONE), "请填写完整的收货信息");
			prize.add("address", json("addr", r.p("addr"), "name", r.p("name"), "phone", r.p("phone")));
		}
		prize.addProperty("isExchange", 1);
		prize.addProperty("awardState", 1);
		if (s(prize, "awardCode").isEmpty())
			prize.addProperty("awardCode", "EX" + s(prize, "aid") + String.format("%06d", random.nextInt(1000000)));
		return "兑换成功";
	}

	/** Province and city of a plate, from the seed's plate prefixes. */
	private JsonObject place(String carno) {
		check(carno.matches("[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5}"), PLATE);
		String found = s(obj(state, "plates"), carno.substring(0, 2).toUpperCase());
		found = found.isEmpty() ? s(obj(state, "plates"), carno.substring(0, 1)) : found;
		check(!found.isEmpty(), PLATE);
		return json("province", found.split(",")[0], "city", found.split(",")[1]);
	}

	/** Whether another senior (level 2) account holds the plate or the ID card. */
	private boolean taken(JsonObject self, String carno, String idCard) {
		for (JsonElement each : accounts) {
			JsonObject a = each.getAsJsonObject();
			if (a != self && n(s(a, "accountLevel")) == 2 && (s(a, "carno").equals(carno) || !idCard.isEmpty() && s(a, "idCard").equals(idCard)))
				return true;
		}
		return false;
	}

	private String sms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		obj(state, "codes").addProperty(phone, code);
		System.out.println("[stub server] SMS code for " + phone + ": " + code);
		return "验证码已发送";
	}

	private void checkCode(String phone, String code) {
		check(!code.isEmpty() && code.equals(s(obj(state, "codes"), phone)), "验证码错误");
	}

	private static String phone(Request r) {
		check(r.p("phone").matches(PHONE), "请输入正确的手机号");
		return r.p("phone");
	}

	private static void password(JsonObject acc, String pwd) {
		check(pwd.length() >= 6 && pwd.length() <= 16, "密码长度为6-16位");
		acc.addProperty("pwd", pwd);
	}

	private static String money(JsonObject acc) {
		return fmt(d(s(acc, "money")));
	}

	private Object record(String list, Object... pairs) {
		JsonObject row = json(pairs);
		row.addProperty("time", now());
		list(state, list).add(row);
		return "ok";
	}

	/** Standard DES (DES/ECB/PKCS5Padding) on UTF-8 text, key = the first 8 bytes of the key's UTF-8, Base64 text; null when it fails. */
	public static String des(boolean encrypt, String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 8), "DES"));
			if (encrypt)
				return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	// JSON helpers

	private static JsonObject json(Object... pairs) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2)
			object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
		return object;
	}

	private static JsonObject copy(JsonObject from, String... keys) {
		JsonObject object = new JsonObject();
		for (String key : keys)
			object.add(key, from.has(key) ? from.get(key) : GSON.toJsonTree(""));
		return object;
	}

	private static String s(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static int n(String value) {
		return (int) d(value);
	}

	private static double d(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String fmt(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JsonArray list(JsonObject object, String key) {
		if (!object.has(key))
			object.add(key, new JsonArray());
		return object.getAsJsonArray(key);
	}

	private static JsonObject obj(JsonObject object, String key) {
		if (!object.has(key))
			object.add(key, new JsonObject());
		return object.getAsJsonObject(key);
	}

	private static JsonArray where(JsonArray items, String key, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement item : items)
			if (s(item.getAsJsonObject(), key).equals(value))
				out.add(item);
		return out;
	}

	private static JsonObject first(JsonArray items, String key, String value) {
		JsonArray found = value == null || value.isEmpty() ? new JsonArray() : where(items, key, value);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** Items grouped into arrays by their "kind". */
	private static JsonObject groups(JsonArray items) {
		JsonObject out = new JsonObject();
		for (JsonElement item : items)
			list(out, s(item.getAsJsonObject(), "kind")).add(item);
		return out;
	}

	private static JsonArray sorted(JsonArray items, final String key, final boolean descending) {
		JsonArray out = items.deepCopy();
		Collections.sort(out.asList(), new Comparator<JsonElement>() {
			@Override
			public int compare(JsonElement a, JsonElement b) {
				int order = Double.compare(d(s(a.getAsJsonObject(), key)), d(s(b.getAsJsonObject(), key)));
				return descending ? -order : order;
			}
		});
		return out;
	}

	/** Page index (0-based) of PAGE items. */
	private static JsonArray page(JsonArray items, int index) {
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, index * PAGE); index >= 0 && i < items.size() && i < (index + 1) * PAGE; i++)
			out.add(items.get(i));
		return out;
	}

	private static Raw envelope(JsonObject envelope) {
		return new Raw(200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(UTF_8));
	}

	private static Raw text(String text) {
		return new Raw(200, "text/plain; charset=utf-8", text.getBytes(UTF_8));
	}

	private static void check(boolean ok, String desc) {
		if (!ok)
			throw new Fail(desc);
	}

	/** A business error: answered as {"result":false,"type":1,"desc":...}. */
	static class Fail extends RuntimeException {
		Fail(String desc) {
			super(desc);
		}
	}

	/** A reply that is not the JSON envelope (router text, web pages, images). */
	static class Raw {
		final int status;
		final String type;
		final byte[] body;

		Raw(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** The request: path, query and form (or multipart) fields, files, headers and cookies. */
	static class Request {
		final HttpExchange ex;
		final String path;
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		Request(HttpExchange ex) throws IOException {
			this.ex = ex;
			path = ex.getRequestURI().getPath();
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = header("Content-Type");
			if (type.startsWith("multipart/"))
				multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
			else
				form(new String(body, UTF_8));
		}

		/** A field, "" when absent or sent as a bare key. */
		String p(String key) {
			String value = params.get(key);
			return value == null ? "" : value;
		}

		String header(String name) {
			String value = ex.getRequestHeaders().getFirst(name);
			return value == null ? "" : value;
		}

		String cookie(String name) {
			for (String cookie : header("Cookie").split(";"))
				if (cookie.trim().startsWith(name + "="))
					return cookie.trim().substring(name.length() + 1);
			return null;
		}

		private void form(String text) {
			for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}

		private void multipart(byte[] body, String boundary) {
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int head = part.indexOf("\r\n\r\n"), name = part.indexOf(" name=\"");
				if (head < 0 || name < 0 || name > head)
					continue;
				String key = part.substring(name + 7, part.indexOf('"', name + 7));
				byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(ISO_8859_1);
				if (part.substring(0, head).contains("filename="))
					files.put(key, value);
				else
					params.put(key, new String(value, UTF_8));
			}
		}
	}
}
