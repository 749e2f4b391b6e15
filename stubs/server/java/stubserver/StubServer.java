/* Stand-in for the app's backend, written for this project: one small HTTP/1.1 server on 127.0.0.1 that answers every path the app calls on its api host, the upload and feedback hosts and the third-party look-ups (宜忌, QQ unionid, topics), once caipu.api.host points them here. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import static stubserver.Store.*;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Paths whose {TOKEN} is required; any other call that carries a token must carry a live one. */
    static final Set<String> AUTH = new HashSet<>(Arrays.asList("api/user/changetizhi", "api/user/changepersonal",
            "api/user/changepreference", "api/cookbook/create", "api/cookbook/update", "api/cookbook/delete", "api/cookbook/mycookbook",
            "api/collection/get", "api/collection/exist", "api/collection/add", "api/collection/remove", "api/mealplan/home",
            "api/mealplan/find", "api/mealplan/create", "api/mealplan/delete", "api/mealplan/progress", "api/cook_clock/clock",
            "api/cook_clock/get", "api/recommend/copy", "clock/activity/clock", "clock/activity/getcurrent", "clock/activity/join",
            "plugin/message_center/api/message", "plugin/message_center/api/read", "plugin/message_center/api/del",
            "plugin/message_center/api/notreadcount", "api/community/create", "api/community/comment", "api/community/replyme",
            "api/community/mine", "api/community/collection", "api/community/delete", "api/community/mydata", "api/community/follow", "api/community/isfollow",
            "api/community/tasks", "api/community/dotask"));

    final Store store = new Store();
    final ServerSocket socket;
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    StubServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** A newer build of the app, published by release(); until then the config reports the asking version as current. */
    volatile String[] release;
    volatile byte[] apk;

    /** Publishes a newer build: the config reports version (an older app than updateVersion must update) and serves apk; null withdraws it. */
    public void release(String version, String updateVersion, byte[] apk) {
        this.apk = apk;
        this.release = version == null ? null : new String[]{version, updateVersion};
    }

    /** Test code only: marks the user as joined (paid) in the clock challenge. */
    public void markJoined(int uid, int cid) {
        synchronized (store) {
            store.markJoined(uid, cid);
        }
    }

    /** Test code only: sends a message (type "reply", "clock" or "system") to the user, as the backend's own services would. */
    public void message(int uid, String type, String title, String content) {
        synchronized (store) {
            store.message(uid, type, title, content);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/");
        // The server's threads are daemons, so that tests end without stop(); here the main thread keeps it up.
        new java.util.concurrent.CountDownLatch(1).await();
    }

    /** Query values keep a literal '+', as OkHttp leaves it unescaped; form values decode it as a space. */
    static void parse(String raw, boolean form, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, form), decode(v, form));
        }
    }

    static String decode(String v, boolean form) {
        try {
            return URLDecoder.decode(form ? v : v.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    /**
     * A plain HTTP/1.1 exchange, one request per connection. The request target is taken as sent:
     * the app sends unescaped braces (id={0}) and double slashes (//api/...), which URI parsing rejects.
     */
    void serve(Socket s) {
        try (s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            String[] request = Optional.ofNullable(line(in)).orElse("").split(" ");
            if (request.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in))
                if (h.indexOf(':') > 0) headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // Only a body sized by Content-Length is read here. A request sent with chunked
            // transfer encoding, which an HTTP/1.1 server is expected to accept, gets an empty
            // body in this stub.
            byte[] content = in.readNBytes(num(headers.get("content-length"), 0));
            String target = request[1].replaceFirst("^[a-z]+://[^/]+", "");
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> p = new HashMap<>(), body = new HashMap<>();
            parse(q < 0 ? null : target.substring(q + 1), false, p);
            if ("POST".equals(request[0])) parse(new String(content, StandardCharsets.UTF_8), true, body);
            String base = "http://" + headers.getOrDefault("host", "127.0.0.1:" + port()) + "/";
            Object res;
            try {
                synchronized (store) {
                    res = route(decode(path, false), path.toLowerCase(Locale.ROOT), p, body, base);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = fail("服务器错误");
            }
            byte[] bytes;
            String type = "application/json; charset=utf-8";
            if (res instanceof byte[]) {
                bytes = (byte[]) res;
                type = bytes.length > 0 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else if (res instanceof String) {
                String t = ((String) res).replace("{HOST}", base);
                type = t.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
                bytes = t.getBytes(StandardCharsets.UTF_8);
            } else bytes = GSON.toJson(res).replace("{HOST}", base).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(request[0])) out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    Object route(String rawPath, String path, Map<String, String> q, Map<String, String> body, String base) {
        Map<String, String> p = new HashMap<>(q);
        p.putAll(body);
        Store st = store;
        boolean page = path.startsWith("index.php/portal/page/");
        User u = st.user(p.get("token"));
        if (!page && !path.startsWith("api/user/validtoken") && !path.startsWith("api/user/refreshtoken")
                && (AUTH.contains(path) || !blank(p.get("token"))) && u == null)
            return fail(blank(p.get("token")) ? "您还没有登录" : "登录已过期，请重新登录");
        if (page) return render(path.substring(22), p, u);
        if (path.matches(".*\\.(png|jpe?g|gif)$")) return image(rawPath);
        switch (path) {
            // bootstrap and account
            case "plugin/app_config/api/getconfig": return release == null
                    ? ok(m("update_version", "", "current_version", blank(p.get("version")) ? "" : p.get("version"), "download", ""))
                    : ok(m("update_version", release[1], "current_version", release[0], "download", "{HOST}download/caipu.apk"));
            case "download/caipu.apk": return apk != null ? apk : fail("没有新版本");
            // the mobile site's home page, which the legacy web home (MainActivity) shows
            case "": {
                StringBuilder b = new StringBuilder("<ul>");
                for (JsonObject g : st.ingredients.subList(0, Math.min(8, st.ingredients.size())))
                    b.append("<li><a href=\"").append(base).append("index.php/portal/page/baike?name=").append(esc(s(g, "name")))
                            .append("\">").append(esc(s(g, "name"))).append("</a></li>");
                return html("鲜味厨房", b.append("</ul>").toString(), "");
            }
            case "plugin/app_config/config/get": return st.clockDialog();
            case "api/community/levels": return ok(st.seed.get("levels"));
            case "api/user/register": return st.register(p);
            case "api/user/auth": return st.auth(p);
            case "api/user/auththirdparty": return st.authThird(p);
            case "api/user/validtoken": return st.validToken(p);
            case "api/user/refreshtoken": return st.refreshToken(p);
            case "api/user/getuserinfo": return u == null ? fail("您还没有登录") : ok(st.userinfo(u, false));
            case "api/user/changetizhi": return st.changeTizhi(u, p);
            case "api/user/changepersonal": return st.changePersonal(u, p);
            case "api/user/changepreference": return st.changePreference(u, p);
            // home
            case "api/home/banners": return ok(Optional.ofNullable(st.seed.getAsJsonObject("banners").get(String.valueOf(num(p.get("id"), 1)))).orElse(new com.google.gson.JsonArray()));
            case "api/home/headinfo": return st.headInfo();
            case "api/home/homecard": return st.homeCard(p);
            case "api/home/jijieyangsheng": return st.jijie(p);
            case "api/home/getnews": return st.news();
            case "api/healthy/getuserhealthyinfo": return st.healthyInfo(p);
            case "api/recommend/healthcard": return st.healthCard(p);
            case "v61/7.0/day/yiji": return st.yiji(p);
            // cookbooks, ingredients, search
            case "api/cookbook/find": return st.find(p);
            case "api/cookbook/create": return st.saveCookbook(u, p, true);
            case "api/cookbook/update": return st.saveCookbook(u, p, false);
            case "api/cookbook/delete": return st.deleteCookbook(u, body);
            case "api/cookbook/mycookbook": return ok(page(st.cookbookList(c -> i(c, "uid") == u.id), p, 10));
            case "api/cookbook/usercookbook": return ok(page(st.cookbookList(c -> i(c, "uid") == num(p.get("uid"), -1)), p, 10));
            case "api/cookbook/search": return st.search(p);
            case "api/cookbook/keywordsearch": return st.keywordSearch(p);
            case "api/cookbook/hotkeywords": return st.hotKeywords();
            case "api/cookbook/ingredients": return st.guessIngredients(p);
            case "api/ingredient/search": return st.searchIngredients(p);
            case "api/ingredient/recommend": return st.recommendIngredients();
            case "api/ingredient/season": return st.seasonIngredients();
            case "api/cookbook/intelligent": return st.intelligent(p);
            case "api/cookbook/getnutrition": return st.nutrition(p);
            case "api/cookbook/disease": return st.disease(p);
            case "api/cookbook/recognition": return st.recognition(p);
            case "api/recommend/copy": return st.copyPlan(u, p);
            // categories
            case "api/category/appcategory": return ok(st.seed.get("appCategory"));
            case "api/category/disease": return ok(st.seed.get("disease"));
            case "api/category/getcategory": return st.category(p);
            case "api/category/healthcategories": return ok(st.seed.get("health"));
            case "api/category/preference": return st.preference();
            // collections
            case "api/collection/exist": return st.collectionExist(u, p);
            case "api/collection/add": return st.collect(u, p, true);
            case "api/collection/remove": return st.collect(u, p, false);
            case "api/collection/get": return st.collections(u, p);
            // meal plan and daily check-ins
            case "api/mealplan/home": return ok(st.mealPlanData(u, st.day(p)));
            case "api/mealplan/find": return st.yinshiPlan(u, p);
            case "api/mealplan/create": return st.createEntry(u, p);
            case "api/mealplan/delete": return st.deleteEntry(u, p);
            case "api/mealplan/progress": return st.progress(u);
            case "api/mealplan/recommendfood": return st.recommendFood(p);
            case "api/mealplan/keywords": return st.searchFood(p);
            case "api/cook_clock/clock": return st.check(u, p);
            case "api/cook_clock/get": return st.checks(u, p);
            // clock challenges
            case "clock/activity/getall": return st.clocks();
            case "clock/activity/baseinfo": return st.clockBase(u, p);
            case "clock/activity/getcurrent": return st.clockCurrent(u, p);
            case "clock/activity/join": return st.clockJoin(u, p);
            case "clock/activity/clock": return st.clockIn(u, p);
            case "clock/activity/getuserlogs": return st.clockLogs(p);
            // messages
            case "plugin/message_center/api/message": return st.messages(u, p);
            case "plugin/message_center/api/read": return st.readMessage(u, p, false);
            case "plugin/message_center/api/del": return st.readMessage(u, p, true);
            case "plugin/message_center/api/notreadcount": return st.unread(u);
            // community
            case "api/community/categories": return ok(st.seed.get("community_categories"));
            case "api/community/create": return st.createPost(u, p);
            case "api/community/posts": return st.postList(p);
            case "api/community/post": return st.post(u, p);
            case "api/community/hit": return st.hit(p);
            case "api/community/comment": return st.createComment(u, p);
            case "api/community/comments": return st.postComments(p);
            case "api/community/replyme": return st.replyMe(u, p);
            case "api/community/mine": return st.mine(u, p);
            case "api/community/collection": return st.collectedPosts(u, p);
            case "api/community/delete": return st.deletePost(u, p);
            case "api/community/user": return st.userCenterApi(p);
            case "api/community/mydata": return ok(st.userData(u.id));
            case "api/community/follow": return st.follow(u, p);
            case "api/community/isfollow": return st.isFollow(u, p);
            case "api/community/follows": return st.followList(p, false);
            case "api/community/fans": return st.followList(p, true);
            case "api/community/tasks": return st.tasks(u, p);
            case "api/community/dotask": return st.doTask(u, p);
            // other hosts
            case "upload/uploadbase64.php": return st.upload(p, base);
            case "api/leavemsg/create": return st.leaveMessage(p);
            case "oauth2.0/me": return qq(p);
            case "index.php": return "topic".equals(p.get("act")) ? st.topics(p) : fail("接口不存在");
            default: return fail("接口不存在");
        }
    }

    /** QQ's answer is JSONP text; the app takes the part between the quotes after the last ':'. */
    static String qq(Map<String, String> p) {
        String t = blank(p.get("access_token")) ? "" : p.get("access_token");
        // The openid and unionid are both built from the hash of the access token, so the same
        // token always yields the same id, and client_id is the fixed text "stub". QQ's own
        // service instead returns the id of the user the token was issued to, together with the
        // app's real client id.
        String id = "QQ" + Integer.toHexString(t.hashCode()).toUpperCase(Locale.ROOT);
        return "callback( {\"client_id\":\"stub\",\"openid\":\"" + id + "\",\"unionid\":\"" + id + "\"} );";
    }

    /** An uploaded file while the server runs; any other picture is a solid placeholder named by its file name. */
    Object image(String path) {
        synchronized (store) {
            if (store.files.containsKey(path)) return store.files.get(path);
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[a-z]+$", "");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new java.awt.Color(colour(name)));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTML pages (index.php/portal/page/*)

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}h1{font-size:20px}"
                + "h2{font-size:16px;margin-top:18px}table{width:100%;border-collapse:collapse}td,th{border-bottom:1px solid #eee;padding:6px;text-align:left}"
                + "a{color:#e38a70}.big{font-size:32px;color:#e38a70}</style></head><body><h1>" + esc(title) + "</h1>" + body
                + "<script>" + script + "</script></body></html>";
    }

    static String row(Object... cells) {
        StringBuilder b = new StringBuilder("<tr>");
        for (Object c : cells) b.append("<td>").append(c).append("</td>");
        return b.append("</tr>").toString();
    }

    static String link(JsonObject c) {
        return "<a href=\"javascript:void(0)\" onclick=\"if(window.QM)QM.goCaipu('" + i(c, "id") + "')\">" + esc(s(c, "title")) + "</a>";
    }

    static final String DONE = "if(window.QM)QM.loadDone();";

    String render(String name, Map<String, String> p, User u) {
        Store st = store;
        switch (name) {
            case "baike": {
                JsonObject g = st.ingredient(p.get("name"));
                if (g == null) return html(esc(p.get("name")), "<p>暂无该食材的资料</p>", "if(window.QM)QM.loadError('暂无该食材的资料');");
                StringBuilder b = new StringBuilder("<p><img src=\"" + s(g, "image") + "\" width=\"64\"></p><p>" + esc(s(g, "desc")) + "</p>");
                b.append("<h2>每100克营养</h2><table>").append(row("热量", s(g, "kcal") + "千卡")).append(row("蛋白质", s(g, "pro") + "克"))
                        .append(row("脂肪", s(g, "fat") + "克")).append(row("碳水化合物", s(g, "cho") + "克")).append("</table>");
                b.append("<h2>功效</h2><p>").append(esc(s(g, "gongxiao_tags"))).append("</p><h2>适宜体质</h2><p>").append(esc(s(g, "good_tizhi"))).append("</p><h2>相关菜谱</h2><ul>");
                st.cookbooks.values().stream().filter(c -> names(c).contains(s(g, "name"))).forEach(c -> b.append("<li>").append(link(c)).append("</li>"));
                return html(s(g, "name"), b.append("</ul>").toString(), DONE);
            }
            case "jianyi": {
                Map<String, Object> n = need(num(p.get("gender"), 1), num(p.get("height"), 0), num(p.get("weight"), 0), num(p.get("age"), 30),
                        num(p.get("expect"), 0), num(p.get("pal"), 2));
                double cal = (double) n.get("cal");
                StringBuilder plans = new StringBuilder("[");
                for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("plans")) {
                    int id = i(e.getAsJsonObject(), "id");
                    StringBuilder rows = new StringBuilder();
                    int total = 0;
                    for (int[] r : st.plan(id, cal)) {
                        JsonObject f = st.food(r[1], r[2]);
                        int k = (int) Math.round(d(f, "kcal") * r[3] / 100);
                        total += k;
                        rows.append(row(MEALS[r[0]], r[1] == 1 ? link(f) : esc(s(f, "title")), r[3] + "克", k + "千卡"));
                    }
                    plans.append(plans.length() > 1 ? "," : "").append(GSON.toJson(m("pid", id, "html", "<h2>" + esc(s(e.getAsJsonObject(), "name"))
                            + "（约" + total + "千卡）</h2><table>" + rows + "</table>")));
                }
                String body = "<p>每日建议摄入 <span class=\"big\">" + Math.round(cal) + "</span> 千卡，BMI " + n.get("bmi") + "（" + n.get("bmi_tag")
                        + "），蛋白质" + n.get("pro") + "克，脂肪" + n.get("fat") + "克，碳水" + n.get("cho") + "克。</p><div id=\"plan\"></div>";
                return html("三餐建议", body, "var plans=" + plans + "],at=-1;function loadData(){at=(at+1)%plans.length;"
                        + "document.getElementById('plan').innerHTML=plans[at].html;if(window.QM){QM.setPid(plans[at].pid);QM.loadDone();}}loadData();");
            }
            case "yingyangshuju": {
                JsonObject c = st.cookbooks.get(num(p.get("id"), 0));
                if (c == null || d(c, "kcal") == 0) return html("营养数据", "<p>暂无营养数据</p>", "if(window.QM)QM.hideCB();");
                return html("营养数据（每100克）", "<table>" + row("热量", s(c, "kcal") + "千卡", "蛋白质", s(c, "pro") + "克") + row("脂肪", s(c, "fat") + "克", "碳水", s(c, "cho") + "克")
                        + "</table><p><a href=\"javascript:void(0)\" onclick=\"if(window.QM)QM.goCB()\">查看营养详情</a></p>", "");
            }
            case "yingyangdetail": {
                JsonObject c = st.cookbooks.get(num(p.get("id"), 0));
                if (c == null) return html("营养详情", "<p>菜谱不存在</p>", "if(window.QM)QM.loadError('菜谱不存在');");
                double e = d(c, "pro") * 4 + d(c, "fat") * 9 + d(c, "cho") * 4;
                StringBuilder b = new StringBuilder("<h2>每100克</h2><table><tr><th>营养素</th><th>含量</th><th>供能比</th></tr>");
                b.append(row("热量", s(c, "kcal") + "千卡", "")).append(row("蛋白质", s(c, "pro") + "克", e > 0 ? Math.round(d(c, "pro") * 400 / e) + "%" : "-"))
                        .append(row("脂肪", s(c, "fat") + "克", e > 0 ? Math.round(d(c, "fat") * 900 / e) + "%" : "-"))
                        .append(row("碳水化合物", s(c, "cho") + "克", e > 0 ? Math.round(d(c, "cho") * 400 / e) + "%" : "-")).append("</table><h2>食材（每100克热量）</h2><table>");
                for (String k : new String[]{"major", "minor"})
                    for (com.google.gson.JsonElement x : c.getAsJsonArray(k)) {
                        JsonObject g = st.ingredient(s(x.getAsJsonObject(), "text"));
                        b.append(row(esc(s(x.getAsJsonObject(), "text")), esc(s(x.getAsJsonObject(), "value")), g == null ? "-" : s(g, "kcal") + "千卡"));
                    }
                return html(s(c, "title") + " 营养详情", b.append("</table>").toString(), DONE);
            }
            case "baogao": {
                if (u == null) return html("健康报告", "<p>请先登录</p>", "");
                Map<String, Object> n = st.need(u, 0);
                StringBuilder b = new StringBuilder("<table>").append(row("BMI", n.get("bmi") + "（" + n.get("bmi_tag") + "）"))
                        .append(row("年龄", num(p.get("age"), age(s(u.info, "birthday"), 30)) + "岁")).append(row("每日所需热量", Math.round((double) n.get("cal")) + "千卡"))
                        .append(row("每日饮水", n.get("water") + "毫升")).append("</table>");
                Map<String, Object> info = st.userinfo(u, false);
                JsonObject tz = (JsonObject) info.get("tizhi");
                b.append("<h2>体质</h2>").append(tz == null ? "<p>还没有测体质，<a href=\"javascript:void(0)\" onclick=\"if(window.QM)QM.goTiZhi()\">去测试</a></p>"
                        : "<p>" + esc(s(tz, "tz_name")) + "：" + esc(s(tz, "zongti")) + "</p><p>调理：" + esc(s(tz, "tiaojie")) + "</p>");
                if (u.health != null)
                    b.append("<h2>健康状况</h2><p>").append(esc((s(u.health, "zhuangtai") + s(u.health, "manxingbing")).replaceAll(",$", "").replace(",", "、"))).append("</p>");
                b.append("<h2>近7天饮食</h2><table>");
                for (int k = 6; k >= 0; k--) {
                    String day = LocalDate.now().minusDays(k).toString();
                    Map<String, Object> d = st.mealPlanData(u, day);
                    b.append(row(day, Math.round((double) d.get("expend_food")) + "千卡", d.get("score") + "分"));
                }
                return html("健康报告", b.append("</table><p><a href=\"javascript:void(0)\" onclick=\"if(window.QM)QM.reload()\">刷新报告</a></p>").toString(), "");
            }
            case "pingfen": {
                if (u == null) return html("饮食评分", "<p>请先登录</p>", "");
                String day = st.day(p);
                Map<String, Object> d = st.mealPlanData(u, day), n = st.need(u, st.dayPal(u, day));
                double[] sum = new double[3], meal = new double[3];
                for (Entry e : st.entries(u, day)) {
                    JsonObject f = st.food(e.type, e.cookId);
                    meal[e.meal] += e.cal;
                    if (f != null) for (int k = 0; k < 3; k++) sum[k] += d(f, new String[]{"pro", "fat", "cho"}[k]) * e.weight / 100;
                }
                StringBuilder b = new StringBuilder("<p>" + esc(day) + " 得分 <span class=\"big\">" + d.get("score") + "</span></p><p>" + esc((String) d.get("msg")) + "</p><table>");
                b.append(row("热量", Math.round((double) d.get("expend_food")) + " / " + Math.round((double) d.get("total_cal")) + "千卡"));
                for (int k = 0; k < 3; k++) b.append(row(MEALS[k], Math.round(meal[k]) + "千卡"));
                b.append(row("蛋白质", round1(sum[0]) + " / " + n.get("pro") + "克")).append(row("脂肪", round1(sum[1]) + " / " + n.get("fat") + "克"))
                        .append(row("碳水化合物", round1(sum[2]) + " / " + n.get("cho") + "克"))
                        .append(row("饮水", Math.round((double) d.get("expend_water")) + " / " + Math.round((double) d.get("total_water")) + "毫升"));
                return html("饮食评分", b.append("</table><p><a href=\"javascript:void(0)\" onclick=\"if(window.QM)QM.goJiHua()\">查看今日计划</a></p>").toString(), DONE);
            }
            case "pingce": {
                if (u == null) return html("长期评测", "<p>请先登录</p>", "");
                LocalDate from, to;
                try {
                    from = LocalDate.parse(p.get("start"));
                    to = LocalDate.parse(p.get("end"));
                } catch (Exception e) {
                    to = LocalDate.now();
                    from = to.minusDays(6);
                }
                StringBuilder b = new StringBuilder("<table><tr><th>日期</th><th>热量</th><th>得分</th></tr>");
                int days = 0, recorded = 0, total = 0;
                for (LocalDate t = from; !t.isAfter(to) && days < 366; t = t.plusDays(1), days++) {
                    Map<String, Object> d = st.mealPlanData(u, t.toString());
                    if ((double) d.get("expend_food") > 0) { recorded++; total += (int) d.get("score"); }
                    b.append(row(t, Math.round((double) d.get("expend_food")) + "千卡", d.get("score") + "分"));
                }
                String sum = "<p>" + from + " 至 " + to + "，共记录 " + recorded + " 天，平均得分 <span class=\"big\">" + (recorded > 0 ? total / recorded : 0) + "</span></p>";
                return html("长期评测", sum + b + "</table>", DONE);
            }
            default:
                return html("页面不存在", "<p>页面不存在</p>", "");
        }
    }
}
