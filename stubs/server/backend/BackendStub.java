/* Stand-in for the app's two backends, which cannot be had: the GPS server (ApiUrls.ServerBaseUrl, …/GpsServer:
   device state, track, and the instructs it sends to the devices) and the member/API server (ApiUrls.ApiBaseUrl,
   …/MVNFHM: members, bindings, vehicles, warnings, pay). One loopback port, state in memory; API.md beside this
   file is the contract. Alone: java -cp target/test-classes backend.BackendStub [port] */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {
    static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long DAY = 86_400_000L;
    static final String[] VEHICLE_FIELDS = {"BRAND_NAME", "MODEL_NAME", "COLOR", "FRAMENUM", "VOLTAGE", "CAPACITY", "BUY_TIME", "DEALER", "DEALER_PHONE"};
    static final Map<String, String> INSTRUCT_STATES = Map.of("00", "fortifi_STATE=1", "01", "fortifi_STATE=0", "06", "fortifi_STATE=2",
            "02", "electric_STATE=1", "04", "electric_STATE=0", "07", "lockState=1", "08", "lockState=0");

    static class Fail extends RuntimeException {
        Fail(String m) { super(m, null, false, false); }
    }

    static class Member {
        String id, name, pass, session = "", head = "";
        final List<Map<String, Object>> push = new ArrayList<>();
    }

    static class Point {
        long t;
        double lat, lon;
        boolean alarm;
        Map<String, Object> json;
    }

    static class Device {
        String serial, imei, name, owner, version, activate, price, clauses = "", pic = "", speed = "";
        int planDays;
        Point last;
        Map<String, Object> ins;
        final Map<String, String> details = new LinkedHashMap<>(), users = new LinkedHashMap<>();
        final Map<String, Object> st = new LinkedHashMap<>();
        final List<Point> track = new ArrayList<>();
        final List<Map<String, Object>> warnings = new ArrayList<>(), orders = new ArrayList<>();
        final Set<String> serials = new HashSet<>();

        Device() {
            for (String k : "sport_STATE fortifi_STATE electric_STATE lockState electric localState voltage satellite latitude longitude stateTime newtime".split(" "))
                st.put(k, "");
            st.put("fortifi_STATE", "0");
            st.put("electric_STATE", "0");
            st.put("lockState", "0");
        }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stub");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> vehicles = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private String appVersion = "", appMemo = "";
    private long seq = 1000;

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8099).base());
        Thread.currentThread().join();
    }

    String base() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = looseKeyMap();
            Map<String, byte[]> files = new HashMap<>();
            parse(exchange, q, files);
            Object r;
            synchronized (this) {
                r = route(path, q, files);
            }
            if (r == null) {
                code = 404;
                type = "text/plain;charset=UTF-8";
                out = ("no such path: " + path).getBytes(UTF_8);
            } else if (r instanceof String) {
                type = "text/html;charset=UTF-8";
                out = ((String) r).getBytes(UTF_8);
            } else if (r instanceof byte[]) {
                String e = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
                type = e.equals("png") ? "image/png" : e.equals("gif") ? "image/gif" : e.startsWith("jp") ? "image/jpeg" : "application/octet-stream";
                out = (byte[]) r;
            } else out = json(r).getBytes(UTF_8);
        } catch (Fail f) {
            out = json(map("result", "0", "message", f.getMessage())).getBytes(UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            type = "text/plain;charset=UTF-8";
            out = String.valueOf(e).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static void parse(HttpExchange exchange, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String ct = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (exchange.getRequestURI().getRawQuery() != null) form(exchange.getRequestURI().getRawQuery(), q);
        if (ct == null || !ct.startsWith("multipart/form-data")) {
            form(new String(body, UTF_8), q);
            return;
        }
        String b = "--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8);
            String val = part.substring(h + 4, Math.max(h + 4, part.length() - 2)), name = attr(head, "name"), fn = attr(head, "filename");
            if (fn != null) {
                files.put(name, val.getBytes(ISO_8859_1));
                q.put(name, fn);
            } else q.put(name, new String(val.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static String attr(String head, String a) {
        Matcher m = Pattern.compile("\\b" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(String s, Map<String, String> q) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private Object route(String path, Map<String, String> q, Map<String, byte[]> files) {
        switch (path) {
            case "/MVNFHM/appGpsMember/login": {
                Member m = byName(s(q, "LOGINNAME"));
                if (m == null || !m.pass.equals(s(q, "PASSWORD"))) throw new Fail("用户名或密码错误");
                m.session = UUID.randomUUID().toString().replace("-", "");
                List<Object> l = new ArrayList<>();
                for (Device d : devices.values()) if (role(m, d) > 0) l.add(map("IMEI", d.imei, "DEVICE_NAME", d.name));
                return ok("memberId", m.id, "sessionId", m.session, "varList", l);
            }
            case "/MVNFHM/appGpsMember/saveUser":
                member(q).pass = s(q, "PASSWORD");
                return ok("message", "密码设置成功");
            case "/GpsServer/getTodayDistance/getTodayDistance": {
                List<Object> l = new ArrayList<>();
                long t0 = today();
                for (String imei : s(q, "imei").split(",")) {
                    if (imei.isBlank()) continue;
                    Device d = accessibleDevice(s(q, "memberId"), imei.trim());
                    l.add(map("IMEI", d.imei, "DEVICE_NAME", d.name, "DISTANCE", String.format(Locale.ROOT, "%.1f", km(points(d, t0, t0 + DAY - 1)))));
                }
                return ok("varList", l);
            }
            case "/MVNFHM/appGpsVehicle/checkVe":
                if (!vehicles.containsKey(s(q, "IMEI"))) throw new Fail("车辆信息不存在");
                return ok();
            case "/MVNFHM/appGpsEvvaNixInfo/getInfo": {
                for (Device d : devices.values())
                    if (d.serial.equals(s(q, "SERIAL_NUMBER"))) {
                        Map<String, Object> r = ok("IMEI", d.imei);
                        r.putAll(d.details);
                        return r;
                    }
                throw new Fail("设备号不存在");
            }
            case "/GpsServer/product/checkProduct": {
                Member m = member(q);
                Device d = device(s(q, "imei"));
                if (d.owner != null && !d.owner.equals(m.id)) throw new Fail("该设备已被绑定");
                d.owner = m.id;
                d.users.remove(m.name);
                return ok("message", "绑定成功");
            }
            case "/MVNFHM/appGpsVehicle/saveInfo": {
                Map<String, String> v = looseKeyMap();
                v.putAll(q);
                vehicles.put(accessibleDevice(q).imei, v);
                return ok("message", "保存成功");
            }
            case "/MVNFHM/appGpsConnect/list":
                return ok("varList", list(member(q)));
            case "/MVNFHM/appGpsConnect/judge":
                accessibleDevice(q);
                return ok("varList", list(member(q)));
            case "/MVNFHM/appGpsEvvaNixInfo/getPictureUrl":
                return ok("url", accessibleDevice(q).pic);
            case "/MVNFHM/appGpsConnect/editDevice": {
                Device d = accessibleDevice(q);
                if (s(q, "DEVICE_NAME").isEmpty()) throw new Fail("名字不能为空");
                d.name = s(q, "DEVICE_NAME");
                return ok("message", "修改成功");
            }
            case "/MVNFHM/appGpsMember/getVol": {
                Map<String, String> v = vehicle(accessibleDevice(q));
                return ok("VOLTAGE", s(v, "VOLTAGE"), "CAPACITY", s(v, "CAPACITY"));
            }
            case "/GpsServer/getState/getState": {
                Map<String, Object> r = ok();
                r.putAll(accessibleDevice(q).st);
                return r;
            }
            case "/GpsServer/instruct/instructMain": {
                Device d = accessibleDevice(q);
                String i = s(q, "instruct"), a = INSTRUCT_STATES.get(i), start = s(q, "start");
                if (a != null) d.st.put(a.split("=")[0], a.split("=")[1]);
                else if (!i.equals("05") && !(i.equals("1") && (start.equals("TRVBP08") || start.equals("TRVBP18"))))
                    throw new Fail("未知指令");
                String sn = String.valueOf(++seq);
                d.serials.add(sn);
                return ok("serialNumber", sn);
            }
            case "/GpsServer/instruct/instructCheck":
                if (!accessibleDevice(q).serials.contains(s(q, "serialNumber"))) throw new Fail("指令不存在");
                return ok();
            case "/GpsServer/getLastGpsLocation/getLastGpsLocation": {
                Device d = accessibleDevice(q);
                if (d.last == null) throw new Fail("暂无定位信息");
                return ok("latitude", d.st.get("latitude"), "longitude", d.st.get("longitude"), "time", d.st.get("stateTime"),
                        "speed", d.speed, "localState", d.st.get("localState"));
            }
            case "/GpsServer/getRoute/getRoute": {
                Device d = accessibleDevice(q);
                String a = s(q, "startDate"), b = s(q, "endDate");
                long from = a.isEmpty() ? today() : time(a), to = b.isEmpty() ? today() + DAY - 1 : b.length() <= 10 ? time(b) + DAY - 1 : time(b);
                List<Map<String, Object>> segs = new ArrayList<>();
                List<Object> all = new ArrayList<>(), seg = null;
                Point prev = null;
                for (Point pt : points(d, from, to)) {
                    if (prev == null || pt.t - prev.t > 600_000) segs.add(map("nodeState", "1", "List", seg = new ArrayList<>()));
                    if (pt.alarm) segs.get(segs.size() - 1).put("nodeState", "0");
                    seg.add(pt.json);
                    all.add(pt.json);
                    prev = pt;
                }
                return ok("map", segs, "allNode", all);
            }
            case "/MVNFHM/appWarning/getWarning":
                return ok("varList", newest(accessibleDevice(q).warnings, "TIME"));
            case "/MVNFHM/appGpsJPush/getlist":
                return ok("varList", newest(member(q).push, "TIME"));
            case "/MVNFHM/appGpsVehicle/getVehicle": {
                Map<String, String> v = vehicle(accessibleDevice(q));
                Map<String, Object> pd = new LinkedHashMap<>();
                for (String k : VEHICLE_FIELDS) pd.put(k, s(v, k));
                return ok("pd", pd);
            }
            case "/MVNFHM/appGpsVehicle/editVehicle": {
                Map<String, String> v = vehicles.computeIfAbsent(accessibleDevice(q).imei, k -> looseKeyMap());
                for (String k : VEHICLE_FIELDS) if (q.containsKey(k)) v.put(k, s(q, k));
                return ok("message", "修改成功");
            }
            case "/MVNFHM/appGpsHead/saveImageAndroid": {
                Member m = members.get(s(q, "userPhoneId"));
                if (m == null) throw new Fail("用户不存在");
                return ok("PICTURE_URL", m.head = store(q, files));
            }
            case "/MVNFHM/appGpsHead/getInfo":
                return ok("url", member(q).head);
            case "/MVNFHM/appGpsConnect/unbund": {
                Member m = member(q);
                Device d = accessibleDevice(q);
                if (role(m, d) == 1) {
                    d.owner = null;
                    d.users.clear();
                } else d.users.remove(m.name);
                return ok("message", "解绑成功");
            }
            case "/MVNFHM/appGpsVersion/getVersion":
                return ok("VERSION", appVersion, "MEMO", appMemo);
            case "/MVNFHM/appGpsVehicle/getVersion":
                return ok("VERSION", device(s(q, "IMEI")).version);
            case "/MVNFHM/appGpsMember/getContact": {
                Map<String, String> v = vehicle(accessibleDevice(q));
                return ok("content", page("联系经销商", "经销商：" + s(v, "DEALER") + "</p><p>电话：" + s(v, "DEALER_PHONE")));
            }
            case "/MVNFHM/appGpsConnect/branch": {
                Member m = member(q);
                Device d = accessibleDevice(q);
                String ph = s(q, "PHONE");
                if (role(m, d) != 1) throw new Fail("无权操作此设备");
                if (d.users.containsKey(ph) || ph.equals(m.name)) throw new Fail("该用户已存在");
                d.users.put(ph, s(q, "NICKNAME"));
                return ok("message", "添加成功");
            }
            case "/MVNFHM/appGpsPay/getInsPay": {
                Device d = accessibleDevice(q);
                if (d.ins == null) throw new Fail("暂无保险信息");
                Map<String, Object> r = ok();
                r.putAll(d.ins);
                r.put("url", base() + "/MVNFHM/static/insurance?IMEI=" + d.imei);
                return r;
            }
            case "/MVNFHM/appOrder/getOrder":
                return ok("varList", newest(accessibleDevice(q).orders, "CREATE_TIME"));
            case "/MVNFHM/appGpsPay/getOfPay": {
                Device d = accessibleDevice(q);
                String no = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + (++seq), nonce = Long.toHexString(new Random().nextLong());
                d.orders.add(map("ORDER_NO", no, "MONEY", d.price, "PAY_TYPE", "微信", "STATE", "0", "CREATE_TIME", fmt(System.currentTimeMillis())));
                // The sign is the hex of Java's hashCode of the order number plus nonce, not
                // WeChat Pay's MD5 or HMAC-SHA256 signature over the sorted fields, and appid is a
                // fixed value.
                return ok("ORDER_NO", no, "MONEY", d.price, "appid", "wxstub", "partnerid", "stub", "prepayid", "wx" + no, "noncestr", nonce,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                        "sign", Integer.toHexString((no + nonce).hashCode()).toUpperCase());
            }
            case "/MVNFHM/appGpsFlow/query": {
                Device d = accessibleDevice(q);
                if (d.activate.isEmpty()) throw new Fail("设备未激活");
                long a = time(d.activate), e = a + d.planDays * DAY, now = System.currentTimeMillis(), left = Math.max(0, e - now) / 1000;
                return ok("ACTIVATE_TIME", fmt(a), "END_TIME", fmt(e), "DIFF", left / 3600 + "小时" + left / 60 % 60 + "分" + left % 60 + "秒",
                        "PROGRESS", e > a ? Math.min(100, Math.max(0, (now - a) * 100 / (e - a))) : 100);
            }
            case "/MVNFHM/static/news/demo/gpsexplain.jsp":
                return page("使用说明", "设防：车辆移动时报警。</p><p>撤防：解除报警。</p><p>静音设防：报警不鸣笛。</p><p>断电：切断电机电源。");
            case "/MVNFHM/static/insurance": {
                Device d = device(s(q, "IMEI"));
                return page("保险条款", d.ins == null ? "暂无保险信息" : d.clauses);
            }
            case "/stub/member": {
                String n = s(q, "LOGINNAME");
                if (n.isEmpty() || byName(n) != null) throw new Fail("用户名已存在");
                Member m = new Member();
                m.id = String.valueOf(++seq);
                m.name = n;
                m.pass = s(q, "PASSWORD");
                members.put(m.id, m);
                return ok("memberId", m.id);
            }
            case "/stub/device": {
                Device d = new Device();
                d.serial = s(q, "SERIAL_NUMBER");
                d.imei = s(q, "IMEI");
                if (d.serial.isEmpty() || d.imei.isEmpty()) throw new Fail("设备号不能为空");
                d.name = s(q, "DEVICE_NAME");
                for (int i = 0; i < 4; i++) d.details.put(VEHICLE_FIELDS[i], s(q, VEHICLE_FIELDS[i]));
                d.version = s(q, "VERSION");
                d.activate = s(q, "ACTIVATE_TIME");
                d.planDays = s(q, "PLAN_DAYS").isEmpty() ? 365 : Integer.parseInt(s(q, "PLAN_DAYS"));
                d.price = s(q, "PRICE").isEmpty() ? "0" : s(q, "PRICE");
                if (!s(q, "OWNER").isEmpty()) {
                    Member m = byName(s(q, "OWNER"));
                    if (m == null) throw new Fail("用户不存在");
                    d.owner = m.id;
                }
                devices.put(d.imei, d);
                return ok();
            }
            case "/stub/insurance": {
                Device d = device(s(q, "IMEI"));
                d.ins = map("INS_COMPANY", s(q, "INS_COMPANY"), "INS_NO", s(q, "INS_NO"), "START_TIME", s(q, "START_TIME"),
                        "END_TIME", s(q, "END_TIME"), "MONEY", s(q, "MONEY"));
                d.clauses = s(q, "CLAUSES");
                return ok();
            }
            case "/stub/picture": {
                Device d = device(s(q, "IMEI"));
                return ok("url", d.pic = store(q, files));
            }
            case "/stub/report":
                return report(device(s(q, "IMEI")), q);
            case "/stub/app-version":
                appVersion = s(q, "VERSION");
                appMemo = s(q, "MEMO");
                return ok();
            default:
                return path.startsWith("/stub/pictures/") ? pictures.get(path.substring(15)) : null;
        }
    }

    private Object report(Device d, Map<String, String> q) {
        Point pt = new Point();
        String la = s(q, "latitude"), lo = s(q, "longitude"), sp = s(q, "speed").isEmpty() ? "0" : s(q, "speed");
        String el = s(q, "electric").isEmpty() ? "1" : s(q, "electric");
        pt.t = s(q, "time").isEmpty() ? System.currentTimeMillis() / 1000 * 1000 : time(s(q, "time"));
        pt.lat = Double.parseDouble(la);
        pt.lon = Double.parseDouble(lo);
        boolean go = Double.parseDouble(sp) > 0, moved = d.last != null && (d.last.lat != pt.lat || d.last.lon != pt.lon);
        pt.alarm = !"0".equals(d.st.get("fortifi_STATE")) && (go || moved);
        if (pt.alarm) warn(d, "位移报警", pt.t);
        if (el.equals("0") && !"0".equals(d.st.get("electric"))) warn(d, "断电报警", pt.t);
        d.st.put("sport_STATE", go ? "1" : "0");
        d.st.put("electric", el);
        d.st.put("localState", s(q, "localState").isEmpty() ? "gprs" : s(q, "localState"));
        if (!s(q, "satellite").isEmpty()) d.st.put("satellite", s(q, "satellite"));
        if (!s(q, "voltage").isEmpty()) d.st.put("voltage", s(q, "voltage"));
        d.st.put("latitude", la);
        d.st.put("longitude", lo);
        d.st.put("stateTime", fmt(pt.t));
        if (d.last == null || moved) d.st.put("newtime", fmt(pt.t));
        pt.json = map("time", fmt(pt.t), "latitude", la, "longitude", lo, "speed", sp, "fortifiState", d.st.get("fortifi_STATE"),
                "electricState", d.st.get("electric_STATE"), "sportState", d.st.get("sport_STATE"), "exElectricState", el);
        d.track.add(pt);
        d.track.sort(Comparator.comparingLong(x -> x.t));
        d.last = pt;
        d.speed = sp;
        return ok();
    }

    private void warn(Device d, String type, long t) {
        d.warnings.add(map("TIME", fmt(t), "TYPE", type));
        for (Member mm : members.values())
            if (role(mm, d) > 0) mm.push.add(map("TITLE", type, "CONTENT", (d.name.isEmpty() ? d.imei : d.name) + "：" + type, "TIME", fmt(t)));
    }

    private String store(Map<String, String> q, Map<String, byte[]> files) {
        byte[] b = files.get("file");
        if (b == null) throw new Fail("没有上传文件");
        String fn = s(q, "file"), name = "p" + (++seq) + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg");
        pictures.put(name, b);
        return base() + "/stub/pictures/" + name;
    }

    private Member byName(String n) {
        for (Member m : members.values()) if (m.name.equals(n)) return m;
        return null;
    }

    private Member member(Map<String, String> q) {
        Member m = members.get(s(q, "memberId"));
        if (m == null) throw new Fail("用户不存在");
        return m;
    }

    private Device device(String imei) {
        Device d = devices.get(imei);
        if (d == null) throw new Fail("设备号不存在");
        return d;
    }

    private static int role(Member m, Device d) {
        return m == null ? 0 : m.id.equals(d.owner) ? 1 : d.users.containsKey(m.name) ? 2 : 0;
    }

    private Device accessibleDevice(Map<String, String> q) {
        return accessibleDevice(s(q, "memberId"), s(q, "imei"));
    }

    private Device accessibleDevice(String memberId, String imei) {
        Device d = devices.get(imei);
        if (d == null || role(members.get(memberId), d) == 0) throw new Fail("无权操作此设备");
        return d;
    }

    private List<Object> list(Member m) {
        List<Object> l = new ArrayList<>();
        for (Device d : devices.values())
            if (role(m, d) > 0) l.add(map("IMEI", d.imei, "DEVICE_NAME", d.name, "SERIAL_NUMBER", d.serial, "ROLE", String.valueOf(role(m, d))));
        return l;
    }

    private Map<String, String> vehicle(Device d) {
        return vehicles.getOrDefault(d.imei, Map.of());
    }

    private static List<Point> points(Device d, long from, long to) {
        List<Point> l = new ArrayList<>();
        for (Point p : d.track) if (p.t >= from && p.t <= to) l.add(p);
        return l;
    }

    private static double km(List<Point> l) {
        double s = 0;
        for (int i = 1; i < l.size(); i++) {
            Point a = l.get(i - 1), b = l.get(i);
            double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat), dl = Math.toRadians(b.lon - a.lon);
            double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
            s += 2 * 6371 * Math.asin(Math.sqrt(Math.min(1, h)));
        }
        return s;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l, String k) {
        List<Map<String, Object>> r = new ArrayList<>(l);
        Collections.reverse(r);
        r.sort((a, b) -> ((String) b.get(k)).compareTo((String) a.get(k)));
        return r;
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long time(String s) {
        s = s.length() == 10 ? s + " 00:00:00" : s.length() == 16 ? s + ":00" : s;
        return LocalDateTime.parse(s, TIME_FORMAT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String fmt(long ms) {
        return TIME_FORMAT.format(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    private static Map<String, String> looseKeyMap() {
        return new TreeMap<>(Comparator.comparing((String k) -> k.replace("_", "").toUpperCase()));
    }

    private static String s(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = map("result", "1");
        r.putAll(map(kv));
        return r;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append(sep.equals("{") ? "{}" : "}");
        } else if (o instanceof Collection) {
            String sep = "[";
            for (Object e : (Collection<?>) o) {
                b.append(sep);
                write(b, e);
                sep = ",";
            }
            b.append(sep.equals("[") ? "[]" : "]");
        } else if (o == null || o instanceof Number || o instanceof Boolean) b.append(o);
        else {
            b.append('"');
            for (char c : o.toString().toCharArray())
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            b.append('"');
        }
    }
}
