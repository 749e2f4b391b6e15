/* Stand-in for the app's backend, written for this project: the state it keeps in memory (seed data from stubserver/seed.json, users, tokens, cookbooks, posts, diet entries, check-ins, clocks, messages) and the work each endpoint does. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

class Store {

    static final long TOKEN_LIFE = 30L * 86400, REFRESH_GRACE = 365L * 86400;
    static final double[] PAL = {1.2, 1.375, 1.55, 1.725, 1.9};
    // Daily kcal added per user_expect: keep, gain muscle, lose weight, pregnancy weeks 1-12, 13-27, 28+, nursing, keto.
    static final int[] EXPECT = {0, 300, -400, 0, 300, 450, 500, 0};
    static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    static final String[] MEALS = {"早餐", "午餐", "晚餐"};

    static class User {
        int id, tizhi, score;
        String username, password, nickname, avatar, platform, unionid;
        JsonObject info, health;
    }

    static class Tok {
        String token;
        int uid;
        long issued;
    }

    static class Comment {
        int id, postId, uid, to, parent;
        String content;
        long time;
    }

    static class Entry {
        int id, uid, meal, type, cookId, weight, cal;
        String day, title, cover;
    }

    static class Check {
        int uid, type, number, value;
        String day;
    }

    static class Join {
        int uid, cid;
        boolean paid;
        LocalDate since;
        final TreeMap<String, Long> days = new TreeMap<>();
        final List<Map<String, Object>> logs = new ArrayList<>();
    }

    static class Msg {
        int id, uid;
        String type, title, content;
        long time;
        boolean read;
    }

    final JsonObject seed;
    final LocalDate opened = LocalDate.now();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Tok> tokens = new HashMap<>();
    final List<JsonObject> ingredients = new ArrayList<>();
    final Map<Integer, JsonObject> cookbooks = new LinkedHashMap<>(), posts = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Check> checks = new ArrayList<>();
    final Map<Integer, LinkedHashSet<Integer>> collects = new HashMap<>(), follows = new HashMap<>();
    final Map<String, Join> joins = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Integer> taskDone = new HashMap<>(), searches = new HashMap<>(), rotation = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    int nextId = 1000;

    Store() {
        seed = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray ing = seed.getAsJsonArray("ingredients");
        String[] keys = {"name", "kcal", "pro", "fat", "cho", "gongxiao_tags", "good_tizhi", "months", "desc"};
        for (int k = 0; k < ing.size(); k++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", k + 1);
            for (int j = 0; j < keys.length; j++) o.add(keys[j], ing.get(k).getAsJsonArray().get(j));
            o.addProperty("text", s(o, "name"));
            o.addProperty("title", s(o, "name"));
            o.addProperty("image", "{HOST}img/ing" + (k + 1) + ".png");
            o.addProperty("cover", s(o, "image"));
            o.addProperty("value", "");
            ingredients.add(o);
        }
        long t = now() - 30 * 86400;
        for (JsonElement e : seed.getAsJsonArray("cookbooks")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("uid", 0);
            c.addProperty("cover", "{HOST}img/cb" + i(c, "id") + ".png");
            c.addProperty("create_time", time(t += 3600));
            c.addProperty("created", t);
            c.addProperty("is_exclusive", 0);
            c.addProperty("keywords", s(c, "title"));
            c.addProperty("calory_value", i(c, "kcal"));
            for (String k : new String[]{"major", "minor"}) {
                JsonArray out = new JsonArray();
                for (JsonElement x : c.getAsJsonArray(k))
                    out.add(item(x.getAsJsonArray().get(0).getAsString(), x.getAsJsonArray().get(1).getAsString(), null, out.size()));
                c.add(k, out);
            }
            JsonArray steps = new JsonArray();
            for (JsonElement x : c.getAsJsonArray("steps")) steps.add(step(x.getAsString(), "", steps.size()));
            c.add("steps", steps);
            cookbooks.put(i(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = new User();
            u.id = i(e.getAsJsonObject(), "id");
            u.nickname = s(e.getAsJsonObject(), "nickname");
            u.score = i(e.getAsJsonObject(), "score");
            u.avatar = "{HOST}img/avatar" + u.id + ".png";
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("image", "{HOST}img/post" + i(o, "id") + ".png");
            o.addProperty("hits", 0);
            o.addProperty("created", t += 3600);
            posts.put(i(o, "id"), o);
        }
        for (JsonElement e : seed.getAsJsonArray("appCategory"))
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("parent_id")) {
                JsonObject o = c.getAsJsonObject(), more = o.getAsJsonObject("more");
                more.addProperty("thumbnail", "{HOST}img/cat_" + s(o, "name") + ".png");
                o.addProperty("image", s(more, "thumbnail"));
                o.addProperty("more", more.toString());
            }
        for (JsonElement e : seed.getAsJsonArray("disease"))
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("parent_id")) {
                JsonObject o = c.getAsJsonObject(), more = new JsonObject();
                more.addProperty("thumbnail", "{HOST}img/cat" + i(o, "id") + ".png");
                more.addProperty("cover", "{HOST}img/catcover" + i(o, "id") + ".png");
                more.addProperty("color", s(o, "color"));
                o.addProperty("image", s(more, "thumbnail"));
                o.addProperty("more", more.toString());
                o.addProperty("summary", "<p>" + s(o, "summary") + "</p>");
                o.addProperty("contents", o.get("contents").toString());
            }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    static Map<String, Object> ok(Object data) {
        return ok(data, "ok");
    }

    static Map<String, Object> ok(Object data, String message) {
        return m("code", 1, "message", message, "data", data);
    }

    static Map<String, Object> fail(String message) {
        return m("code", 0, "message", message, "data", null);
    }

    /** Empty, the text "null" and an unfilled placeholder such as {0} all count as blank. */
    static boolean blank(String v) {
        return v == null || v.trim().isEmpty() || v.equals("null") || v.matches("\\{\\w+}");
    }

    static int num(String v, int def) {
        if (blank(v)) return def;
        try {
            return (int) Math.round(Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        return num(s(o, k), 0);
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String time(long sec) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(
                java.time.Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static List<String> terms(String v) {
        List<String> r = new ArrayList<>();
        if (!blank(v)) for (String t : v.split("[,，\\s]+")) if (!t.isEmpty()) r.add(t);
        return r;
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, int def) {
        int page = Math.max(1, num(p.get("page"), 1));
        int size = num(p.get("pageSize"), num(p.get("pagesize"), num(p.get("per_page"), def)));
        if (size <= 0) size = def;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String text(String html) {
        String t = html.replaceAll("<[^>]*>", "").trim();
        return t.length() > 60 ? t.substring(0, 60) : t;
    }

    /** The placeholder colour of an image name, e.g. "cb101" for img/cb101.png. */
    static int colour(String name) {
        return Color.HSBtoRGB((name.hashCode() * 0x9E3779B1 >>> 16) / 65536f, 0.45f, 0.9f);
    }

    JsonObject ingredient(String name) {
        for (JsonObject o : ingredients) if (s(o, "name").equals(name)) return o;
        return null;
    }

    JsonObject ingredient(int id) {
        return id >= 1 && id <= ingredients.size() ? ingredients.get(id - 1) : null;
    }

    /** A cookbook ingredient row; the table's entry of that name fills what the row lacks. */
    JsonObject item(String name, String value, JsonObject from, int order) {
        JsonObject base = ingredient(name), o = from != null ? from.deepCopy() : new JsonObject();
        o.addProperty("text", name);
        o.addProperty("name", name);
        o.addProperty("value", value);
        o.addProperty("order", order + 1);
        if (i(o, "id") == 0) o.addProperty("id", base != null ? i(base, "id") : 0);
        for (String k : new String[]{"image", "desc", "good_tizhi", "gongxiao_tags"})
            if (s(o, k).isEmpty()) o.addProperty(k, base != null ? s(base, k) : "");
        return o;
    }

    static JsonObject step(String content, String image, int order) {
        JsonObject o = new JsonObject();
        o.addProperty("id", order + 1);
        o.addProperty("order", order + 1);
        o.addProperty("content", content);
        o.addProperty("image", image);
        return o;
    }

    static List<String> names(JsonObject cookbook) {
        List<String> r = new ArrayList<>();
        for (String k : new String[]{"major", "minor"})
            for (JsonElement e : cookbook.getAsJsonArray(k)) r.add(s(e.getAsJsonObject(), "text"));
        return r;
    }

    List<JsonObject> cookbookList(Predicate<JsonObject> keep) {
        List<JsonObject> r = cookbooks.values().stream().filter(keep).collect(Collectors.toList());
        Collections.reverse(r);
        return r;
    }

    // ---------------------------------------------------------------- users and auth

    User user(String token) {
        Tok t = blank(token) ? null : tokens.get(token);
        return t != null && t.issued + TOKEN_LIFE > now() ? users.get(t.uid) : null;
    }

    Map<String, Object> authinfo(Tok t) {
        return m("token", t.token, "expires", t.issued, "expires_in", TOKEN_LIFE, "expiresIn", TOKEN_LIFE);
    }

    Map<String, Object> userinfo(User u, boolean fresh) {
        JsonObject tz = null;
        for (JsonElement e : seed.getAsJsonArray("tizhi"))
            if (i(e.getAsJsonObject(), "id") == u.tizhi) tz = e.getAsJsonObject();
        return m("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "info", u.info, "tizhi", tz,
                "health_info", u.health, "is_new_user", fresh);
    }

    Map<String, Object> authResult(User u, boolean fresh) {
        Tok t = new Tok();
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.uid = u.id;
        t.issued = now();
        tokens.put(t.token, t);
        return ok(m("userinfo", userinfo(u, fresh), "authinfo", authinfo(t)), "登录成功");
    }

    User newUser(String nickname, String avatar) {
        User u = new User();
        u.id = nextId++;
        u.nickname = blank(nickname) ? "用户" + u.id : nickname;
        u.avatar = blank(avatar) ? "{HOST}img/avatar" + u.id + ".png" : avatar;
        users.put(u.id, u);
        return u;
    }

    Object register(Map<String, String> p) {
        String name = p.get("username"), password = p.get("password");
        if (blank(name) || blank(password) || blank(p.get("nickname"))) return fail("请填写账号、密码和昵称");
        for (User u : users.values()) if (name.equals(u.username)) return fail("该账号已被注册");
        User u = newUser(p.get("nickname"), null);
        u.username = name;
        u.password = password;
        return ok(null, "注册成功");
    }

    Object auth(Map<String, String> p) {
        for (User u : users.values())
            if (u.username != null && u.username.equals(p.get("username")))
                return u.password.equals(p.get("password")) ? authResult(u, false) : fail("账号或密码错误");
        return fail("账号或密码错误");
    }

    Object authThird(Map<String, String> p) {
        String platform = p.get("third_party"), unionid = p.get("unionid");
        if (blank(platform) || blank(unionid)) return fail("授权信息不完整");
        for (User u : users.values())
            if (platform.equals(u.platform) && unionid.equals(u.unionid)) return authResult(u, false);
        User u = newUser(p.get("nickname"), p.get("avatar"));
        u.platform = platform;
        u.unionid = unionid;
        return authResult(u, true);
    }

    Object validToken(Map<String, String> p) {
        return user(p.get("token")) != null ? ok(null) : fail("token已失效");
    }

    /** The same token is renewed, also within a grace period after it expired. */
    Object refreshToken(Map<String, String> p) {
        Tok t = blank(p.get("token")) ? null : tokens.get(p.get("token"));
        if (t == null || t.issued + TOKEN_LIFE + REFRESH_GRACE < now()) return fail("账号已经过期，请重新登录");
        t.issued = now();
        return ok(authinfo(t));
    }

    Object changeTizhi(User u, Map<String, String> p) {
        int id = num(p.get("tizhi_id"), 0);
        if (id < 1 || id > seed.getAsJsonArray("tizhi").size()) return fail("体质不存在");
        u.tizhi = id;
        return ok(null, "保存成功");
    }

    /** Two bodies share the path: the health body goes to health_info, the base-info body to info. */
    Object changePersonal(User u, Map<String, String> p) {
        if (p.containsKey("zhuangtai") || p.containsKey("kouwei") || p.containsKey("manxingbing")) {
            u.health = new JsonObject();
            for (String k : new String[]{"zhuangtai", "kouwei", "manxingbing"})
                u.health.addProperty(k, blank(p.get(k)) ? "" : p.get(k));
            u.health.addProperty("gender", num(p.get("gender"), 0));
            u.health.addProperty("user_id", u.id);
            // the app shows the data of this answer as its message (MyHealthActivity)
            return ok("保存成功", "保存成功");
        }
        if (u.info == null) u.info = new JsonObject();
        for (String k : new String[]{"gender", "height", "weight", "waist", "user_expect", "pal"})
            if (!blank(p.get(k))) u.info.addProperty(k, num(p.get(k), 0));
        if (!blank(p.get("birthday"))) u.info.addProperty("birthday", p.get("birthday"));
        return ok(null, "保存成功");
    }

    Object changePreference(User u, Map<String, String> p) {
        if (u.info == null) u.info = new JsonObject();
        for (String k : new String[]{"like_food", "hate_food"})
            u.info.addProperty(k, blank(p.get(k)) ? "" : p.get(k));
        return ok(null, "保存成功");
    }

    // ---------------------------------------------------------------- nutrition needs

    static int age(String birthday, int def) {
        try {
            return Math.max(1, (int) ChronoUnit.YEARS.between(LocalDate.parse(birthday), LocalDate.now()));
        } catch (Exception e) {
            return def;
        }
    }

    /** Daily needs by the Mifflin-St Jeor formula times the activity factor, adjusted by the user's aim. */
    static Map<String, Object> need(int g, int h, int w, int age, int expect, int pal) {
        if (h <= 0) h = g == 2 ? 160 : 170;
        if (w <= 0) w = g == 2 ? 52 : 65;
        if (age <= 0) age = 30;
        if (pal < 1 || pal > 5) pal = 2;
        if (expect < 0 || expect > 7) expect = 0;
        double cal = Math.round((10 * w + 6.25 * h - 5 * age + (g == 2 ? -161 : 5)) * PAL[pal - 1] + EXPECT[expect]);
        double[] part = expect == 7 ? new double[]{0.25, 0.70, 0.05} : new double[]{0.15, 0.25, 0.60};
        double bmi = round1(w / Math.pow(h / 100.0, 2));
        String tag = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
        return m("bmi", bmi, "bmi_tag", tag, "cal", cal, "pro", round1(cal * part[0] / 4), "fat", round1(cal * part[1] / 9),
                "cho", round1(cal * part[2] / 4), "water", Math.round(w * 35 / 50.0) * 50,
                "three_scale", m("pro", (int) (part[0] * 100), "fat", (int) (part[1] * 100), "cho", (int) (part[2] * 100)));
    }

    static Map<String, Object> need(Map<String, String> p) {
        int g = num(p.get("g"), 1);
        return need(g, num(p.get("h"), 0), num(p.get("w"), 0), age(p.get("b"), 30), num(p.get("t"), 0), num(p.get("p"), 2));
    }

    Map<String, Object> need(User u, int pal) {
        JsonObject f = u.info;
        int g = i(f, "gender");
        return need(g, i(f, "height"), i(f, "weight"), age(s(f, "birthday"), 30), i(f, "user_expect"),
                pal > 0 ? pal : i(f, "pal"));
    }

    Object healthyInfo(Map<String, String> p) {
        Map<String, Object> n = need(p);
        n.remove("three_scale");
        return ok(n);
    }

    Object healthCard(Map<String, String> p) {
        Map<String, Object> n = need(p);
        String tag = (String) n.get("bmi_tag");
        List<JsonObject> foods = ingredients.stream().filter(o -> d(o, "kcal") > 0 && d(o, "kcal") < 800)
                .collect(Collectors.toList());
        Comparator<JsonObject> by = tag.equals("偏瘦") ? Comparator.comparingDouble(o -> -d(o, "pro"))
                : tag.equals("正常") ? Comparator.comparingInt(o -> inSeason(o) ? 0 : 1)
                : Comparator.comparingDouble(o -> d(o, "kcal"));
        foods.sort(by);
        String good = foods.stream().limit(4).map(o -> s(o, "name")).collect(Collectors.joining(","));
        String desc = tag.equals("偏瘦") ? "体重偏轻，宜增加优质蛋白和主食" : tag.equals("正常") ? "体重正常，保持均衡饮食"
                : "体重偏重，宜控制热量、多吃蔬菜";
        return ok(m("weatherinfo", weather(), "tag", m("desc", desc, "good", good),
                "health", m("bmi_tag", tag, "cal", n.get("cal"), "cho", n.get("cho"), "fat", n.get("fat"), "pro", n.get("pro"),
                        "three_scale", n.get("three_scale"))));
    }

    static boolean inSeason(JsonObject ing) {
        return Arrays.asList(s(ing, "months").split(",")).contains(String.valueOf(LocalDate.now().getMonthValue()));
    }

    // ---------------------------------------------------------------- calendar, weather, 宜忌

    LocalDate term(int y, int k) {
        String solar = s(seed, "solar");
        int at = (y - 2000) * 24 + k;
        return at < 0 || at >= solar.length() ? null : LocalDate.of(y, k / 2 + 1, solar.charAt(at) - 'A' + 1);
    }

    /** {index of the current solar term, its date, index of the next, its date}. */
    Object[] solarTerms(LocalDate t) {
        Object[] r = new Object[4];
        for (int y = t.getYear() - 1; y <= t.getYear() + 1; y++)
            for (int k = 0; k < 24; k++) {
                LocalDate d = term(y, k);
                if (d == null) continue;
                if (!d.isAfter(t) && (r[1] == null || d.isAfter((LocalDate) r[1]))) { r[0] = k; r[1] = d; }
                if (d.isAfter(t) && (r[3] == null || d.isBefore((LocalDate) r[3]))) { r[2] = k; r[3] = d; }
            }
        return r;
    }

    /** {year as 干支, month, day} of the Chinese calendar. */
    String[] lunar(LocalDate t) {
        String[] years = s(seed, "lunar").split(","), nums = "一二三四五六七八九十".split("");
        for (int k = years.length - 1; k >= 0; k--) {
            LocalDate ny = LocalDate.parse(years[k].substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
            if (ny.isAfter(t)) continue;
            long off = ChronoUnit.DAYS.between(ny, t);
            String bits = years[k].substring(9);
            int month = 0;
            for (int j = 0; j < bits.length(); j++) {
                boolean leap = bits.charAt(j) == 'L';
                if (leap) j++;
                else month++;
                int len = bits.charAt(j) == '1' ? 30 : 29;
                if (off < len) {
                    int y = ny.getYear(), day = (int) off + 1;
                    String dn = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                            : "初十廿三".charAt((day - 1) / 10) + nums[(day - 1) % 10];
                    return new String[]{"甲乙丙丁戊己庚辛壬癸".charAt((y - 4) % 10) + "" + "子丑寅卯辰巳午未申酉戌亥".charAt((y - 4) % 12),
                            (leap ? "闰" : "") + "正二三四五六七八九十冬腊".charAt(month - 1) + "月", dn};
                }
                off -= len;
            }
        }
        return new String[]{"", "", ""};
    }

    Map<String, Object> weather() {
        JsonObject w = seed.getAsJsonObject("weather");
        LocalDate t = LocalDate.now();
        JsonArray temps = w.getAsJsonArray("temps").get(t.getMonthValue() - 1).getAsJsonArray(), kinds = w.getAsJsonArray("kinds");
        String kind = kinds.get(t.getDayOfYear() % kinds.size()).getAsString();
        return m("city", s(w, "city"), "temp1", temps.get(0).getAsInt() + "℃", "temp2", temps.get(1).getAsInt() + "℃",
                "weather", kind, "img1", kind, "img2", kind, "ptime", "08:00");
    }

    static String week(LocalDate t) {
        return "星期" + "一二三四五六日".charAt(t.getDayOfWeek().getValue() - 1);
    }

    Object headInfo() {
        LocalDate t = LocalDate.now();
        Object[] st = solarTerms(t);
        String[] lu = lunar(t);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
        return ok(m("riqi", f.format(t) + " " + week(t), "address", s(seed.getAsJsonObject("weather"), "city"),
                "nongli_year", lu[0], "nongli_month", lu[1], "nongli_day", lu[2],
                "current_jieqi", st[0] == null ? "" : TERMS[(int) st[0]], "current_jieqi_riqi", st[1] == null ? "" : f.format((LocalDate) st[1]),
                "next_jieqi", st[2] == null ? "" : TERMS[(int) st[2]], "next_jieqi_riqi", st[3] == null ? "" : f.format((LocalDate) st[3]),
                "weatherinfo", weather()));
    }

    /** Not enveloped by the third party; the app reads the top-level "data". */
    Object yiji(Map<String, String> p) {
        JsonObject row = seed.getAsJsonObject("yiji").getAsJsonObject(String.valueOf(num(p.get("tizhi"), 1)));
        if (row == null) row = seed.getAsJsonObject("yiji").getAsJsonObject("1");
        String g = s(seed.getAsJsonObject("yiji_gender"), String.valueOf(num(p.get("gender"), 1)));
        LocalDate t = LocalDate.now();
        String[] lu = lunar(t);
        return ok(m("n_year", lu[0], "n_month", lu[1], "n_day", lu[2], "year", String.valueOf(t.getYear()),
                "month", String.format("%02d", t.getMonthValue()), "day", String.format("%02d", t.getDayOfMonth()), "week", week(t),
                "yi", m("title", s(row, "yi"), "desc", g + s(row, "yi_desc")), "ji", m("title", s(row, "ji"), "desc", s(row, "ji_desc"))));
    }

    Object jijie(Map<String, String> p) {
        int k = Arrays.asList(TERMS).indexOf(p.get("solarterm"));
        if (k < 0) k = (int) solarTerms(LocalDate.now())[0];
        int season = k < 2 || k >= 20 ? 0 : k < 8 ? 1 : k < 14 ? 2 : 3;
        JsonObject a = seed.getAsJsonObject("advice");
        return ok(m("solarterm", a.getAsJsonArray("season").get(season).getAsString() + s(a, String.valueOf(num(p.get("meals"), 0)))));
    }

    // ---------------------------------------------------------------- home, categories

    Object homeCard(Map<String, String> p) {
        int meal = num(p.get("meals"), 0), tz = num(p.get("tizhi"), 0);
        List<String> wants = terms(p.get("zhuangtai") + "," + p.get("manxingbing")), taste = terms(p.get("kouwei"));
        List<JsonObject> all = new ArrayList<>(cookbooks.values());
        Map<JsonObject, Integer> rank = new HashMap<>();
        for (JsonObject c : all) {
            int r = (c.has("meals") && c.get("meals").toString().contains(String.valueOf(meal)) ? 4 : 0)
                    + (c.has("tizhi") && c.getAsJsonArray("tizhi").toString().matches(".*\\b" + tz + "\\b.*") ? 2 : 0)
                    + (taste.contains(s(c, "taste")) ? 1 : 0);
            for (String w : wants) if (terms(s(c, "health_tags")).contains(w)) r += 2;
            rank.put(c, r);
        }
        all.sort((a, b) -> rank.get(b) - rank.get(a));
        // Each call for the same profile moves on by one batch, so the app gets fresh cards.
        int batch = 5, from = rotation.merge(new TreeMap<>(p).toString(), 1, Integer::sum) - 1;
        List<JsonObject> r = new ArrayList<>();
        for (int k = 0; k < Math.min(batch, all.size()); k++) r.add(all.get((from * batch + k) % all.size()));
        return ok(r);
    }

    Object news() {
        List<Object> r = new ArrayList<>();
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("news")) {
            List<Object> ps = new ArrayList<>();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("posts")) {
                JsonObject o = posts.get(id.getAsInt());
                if (o != null && !o.has("deleted"))
                    ps.add(m("id", i(o, "id"), "title", text(s(o, "content")), "summary", text(s(o, "content")),
                            "cover", s(o, "image"), "content", s(o, "content")));
            }
            r.add(m("name", s(e.getAsJsonObject(), "name"), "image", "{HOST}img/news" + (++n) + ".png", "posts", ps));
        }
        return ok(r);
    }

    Object category(Map<String, String> p) {
        for (JsonElement e : seed.getAsJsonArray("disease"))
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("parent_id"))
                if (i(c.getAsJsonObject(), "id") == num(p.get("id"), -1)) return ok(c);
        return fail("分类不存在");
    }

    Object preference() {
        List<Object> r = new ArrayList<>();
        for (String k : new String[]{"like_ids", "hate_ids"}) {
            List<Object> items = new ArrayList<>();
            for (JsonElement id : seed.getAsJsonArray(k)) {
                JsonObject o = ingredient(id.getAsInt());
                items.add(m("id", i(o, "id"), "name", s(o, "name"), "image", s(o, "image")));
            }
            r.add(m("id", r.size() + 1, "name", k.startsWith("like") ? "偏好" : "忌口", "parent_id", items));
        }
        return ok(r);
    }

    // ---------------------------------------------------------------- cookbooks and ingredients

    Object find(Map<String, String> p) {
        JsonObject c = cookbooks.get(num(p.get("id"), 0));
        return c == null ? fail("菜谱不存在") : ok(c);
    }

    /** E27/E28: the lists arrive as JSON strings in form fields. */
    Object saveCookbook(User u, Map<String, String> p, boolean create) {
        JsonObject c;
        if (create) {
            c = new JsonObject();
            c.addProperty("id", nextId++);
            c.addProperty("uid", u.id);
            c.addProperty("created", now());
            c.addProperty("create_time", time(now()));
            c.addProperty("score", 0);
            c.addProperty("like", 0);
        } else {
            c = cookbooks.get(num(p.get("id"), 0));
            if (c == null) return fail("菜谱不存在");
            if (i(c, "uid") != u.id) return fail("只能修改自己的菜谱");
        }
        if (blank(p.get("title"))) return fail("请填写菜谱名称");
        JsonArray[] lists = new JsonArray[3];
        String[] keys = {"major", "minor", "steps"};
        try {
            for (int k = 0; k < 3; k++) {
                JsonElement e = blank(p.get(keys[k])) ? new JsonArray() : new JsonParser().parse(p.get(keys[k]));
                lists[k] = new JsonArray();
                for (JsonElement x : e.getAsJsonArray()) {
                    JsonObject o = x.getAsJsonObject();
                    lists[k].add(k < 2 ? item(s(o, "text").isEmpty() ? s(o, "name") : s(o, "text"), s(o, "value"), o, lists[k].size())
                            : step(s(o, "content"), s(o, "image"), lists[k].size()));
                }
            }
        } catch (RuntimeException e) {
            return fail("菜谱内容格式错误");
        }
        for (String k : new String[]{"title", "craft", "taste", "calory", "cooking_time", "cover", "summary", "jiqiao"})
            c.addProperty(k, blank(p.get(k)) ? "" : p.get(k));
        c.addProperty("is_exclusive", num(p.get("is_exclusive"), 0));
        for (int k = 0; k < 3; k++) c.add(keys[k], lists[k]);
        // Derived fields: tags from craft and taste, health tags and nutrition from the known ingredients.
        String tags = terms(s(c, "craft") + "," + s(c, "taste")).stream().collect(Collectors.joining(","));
        c.addProperty("tags", tags.isEmpty() ? "家常菜" : tags);
        Set<String> health = new LinkedHashSet<>();
        double[] sum = new double[4];
        int known = 0;
        for (String n : names(c)) {
            JsonObject g = ingredient(n);
            if (g == null || d(g, "kcal") == 0 || d(g, "kcal") > 800) continue;
            known++;
            health.addAll(terms(s(g, "gongxiao_tags")));
            String[] f = {"kcal", "pro", "fat", "cho"};
            for (int k = 0; k < 4; k++) sum[k] += d(g, f[k]);
        }
        c.addProperty("health_tags", String.join(",", health));
        int byLabel = s(c, "calory").startsWith("低") ? 60 : s(c, "calory").startsWith("高") ? 200 : 120;
        c.addProperty("kcal", known > 0 ? (int) Math.round(sum[0] / known) : byLabel);
        c.addProperty("pro", known > 0 ? round1(sum[1] / known) : 0);
        c.addProperty("fat", known > 0 ? round1(sum[2] / known) : 0);
        c.addProperty("cho", known > 0 ? round1(sum[3] / known) : 0);
        c.addProperty("keywords", s(c, "title") + "," + String.join(",", names(c)));
        cookbooks.put(i(c, "id"), c);
        return ok(m("id", i(c, "id")), create ? "创建成功" : "修改成功");
    }

    /** E29: the query keeps a literal id={0}; the id comes from the form body. */
    Object deleteCookbook(User u, Map<String, String> body) {
        JsonObject c = cookbooks.get(num(body.get("id"), 0));
        if (c == null) return fail("菜谱不存在");
        if (i(c, "uid") != u.id) return fail("只能删除自己的菜谱");
        cookbooks.remove(i(c, "id"));
        for (Set<Integer> s : collects.values()) s.remove(i(c, "id"));
        return ok(null, "删除成功");
    }

    boolean matches(JsonObject c, String term) {
        return s(c, "title").contains(term) || s(c, "tags").contains(term) || s(c, "health_tags").contains(term)
                || s(c, "calory").equals(term) || names(c).stream().anyMatch(n -> n.contains(term) || term.contains(n));
    }

    Object search(Map<String, String> p) {
        List<String> ts = terms(p.get("keyword"));
        for (String t : ts) searches.merge(t, 1, Integer::sum);
        JsonObject ing = null;
        for (String t : ts) if (ing == null) ing = ingredient(t);
        List<JsonObject> found = cookbookList(c -> ts.stream().anyMatch(t -> matches(c, t)));
        found.sort(Comparator.comparingLong(c -> -ts.stream().filter(t -> matches(c, t)).count()));
        return ok(m("ingredient", ing, "cookbooks", page(found, p, 10)));
    }

    Object keywordSearch(Map<String, String> p) {
        String k = p.get("keyword");
        Set<String> r = new LinkedHashSet<>();
        if (!blank(k)) {
            cookbooks.values().forEach(c -> { if (s(c, "title").contains(k)) r.add(s(c, "title")); });
            ingredients.forEach(o -> { if (s(o, "name").contains(k)) r.add(s(o, "name")); });
        }
        return ok(r.stream().limit(10).map(t -> m("title", t)).collect(Collectors.toList()));
    }

    /** The most searched words first, then the seed's list. */
    Object hotKeywords() {
        Set<String> r = new LinkedHashSet<>();
        searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> r.add(e.getKey()));
        seed.getAsJsonArray("hot").forEach(e -> r.add(e.getAsString()));
        return ok(r.stream().limit(10).map(t -> m("title", t)).collect(Collectors.toList()));
    }

    /** E36: a cookbook of that title lends its lists; otherwise the ingredients named in the title. */
    Object guessIngredients(Map<String, String> p) {
        String k = blank(p.get("keyword")) ? "" : p.get("keyword");
        for (JsonObject c : cookbooks.values())
            if (!k.isEmpty() && s(c, "title").equals(k)) return ok(m("major", c.get("major"), "minor", c.get("minor")));
        JsonArray major = new JsonArray();
        for (JsonObject o : ingredients) if (!k.isEmpty() && k.contains(s(o, "name"))) major.add(item(s(o, "name"), "", null, major.size()));
        return ok(m("major", major, "minor", new JsonArray()));
    }

    Object searchIngredients(Map<String, String> p) {
        String k = p.get("keyword");
        return ok(ingredients.stream().filter(o -> blank(k) || s(o, "name").contains(k.trim())).collect(Collectors.toList()));
    }

    /** The main ingredients the most cookbooks use. */
    Object recommendIngredients() {
        Map<String, Integer> use = new HashMap<>();
        cookbooks.values().forEach(c -> c.getAsJsonArray("major").forEach(e -> use.merge(s(e.getAsJsonObject(), "text"), 1, Integer::sum)));
        return ok(ingredients.stream().filter(o -> use.containsKey(s(o, "name")))
                .sorted(Comparator.comparingInt(o -> -use.getOrDefault(s(o, "name"), 0))).limit(12).collect(Collectors.toList()));
    }

    Object seasonIngredients() {
        return ok(ingredients.stream().filter(Store::inSeason).collect(Collectors.toList()));
    }

    /** E40: cookbooks using the chosen ingredients, those using the most of them first. */
    Object intelligent(Map<String, String> p) {
        Set<String> want = new HashSet<>();
        for (String id : terms(p.get("ids"))) {
            JsonObject o = ingredient(num(id, 0));
            if (o != null) want.add(s(o, "name"));
        }
        List<JsonObject> r = cookbookList(c -> names(c).stream().anyMatch(want::contains));
        r.sort(Comparator.comparingLong(c -> -names(c).stream().filter(want::contains).count()));
        return ok(page(r, p, 20));
    }

    Object disease(Map<String, String> p) {
        String k = blank(p.get("keyword")) ? "" : p.get("keyword");
        return ok(page(cookbookList(c -> !k.isEmpty() && (terms(s(c, "health_tags")).contains(k) || s(c, "tags").contains(k))), p, 8));
    }

    JsonObject food(int type, int id) {
        return type == 1 ? cookbooks.get(id) : ingredient(id);
    }

    static Map<String, Object> foodItem(int type, JsonObject o) {
        return m("id", i(o, "id"), "type", type, "title", s(o, "title"), "cover", s(o, type == 1 ? "cover" : "image"),
                "cal", String.valueOf(i(o, "kcal")));
    }

    Object nutrition(Map<String, String> p) {
        JsonObject c = cookbooks.get(num(p.get("id"), 0));
        return c == null ? fail("菜谱不存在") : ok(foodItem(1, c));
    }

    /** E43: the nearest colours among the known pictures (the placeholders are solid colours). */
    Object recognition(Map<String, String> p) {
        BufferedImage img = image(decode(p.get("image")));
        if (img == null) return fail("图片无法识别");
        int type = num(p.get("type"), 0);
        int a = average(img);
        List<Map<String, Object>> r = new ArrayList<>();
        for (JsonObject o : type == 1 ? cookbooks.values() : ingredients) {
            int b = imageColour(s(o, type == 1 ? "cover" : "image"));
            double dist = Math.sqrt(Math.pow((a >> 16 & 255) - (b >> 16 & 255), 2) + Math.pow((a >> 8 & 255) - (b >> 8 & 255), 2)
                    + Math.pow((a & 255) - (b & 255), 2));
            r.add(m("id", i(o, "id"), "name", s(o, "title"), "score", Math.round(100 * (1 - dist / 441.7)) / 100.0,
                    "desc", type == 1 ? s(o, "summary") : s(o, "desc"), "image", s(o, type == 1 ? "cover" : "image"),
                    "tags", terms(type == 1 ? s(o, "tags") : s(o, "gongxiao_tags"))));
        }
        r.sort(Comparator.comparingDouble(x -> -(double) x.get("score")));
        return ok(r.subList(0, Math.min(3, r.size())));
    }

    int imageColour(String url) {
        int at = url.lastIndexOf('/'), dot = url.lastIndexOf('.');
        String name = at >= 0 && dot > at ? url.substring(at + 1, dot) : url;
        BufferedImage img = url.contains("/upload/") && files.containsKey("upload/" + url.substring(at + 1)) ? image(files.get("upload/" + url.substring(at + 1))) : null;
        return img != null ? average(img) : colour(name);
    }

    static byte[] decode(String b64) {
        if (blank(b64)) return null;
        try {
            return Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static BufferedImage image(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    static int average(BufferedImage img) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < img.getHeight(); y += 4)
            for (int x = 0; x < img.getWidth(); x += 4, n++) {
                int c = img.getRGB(x, y);
                r += c >> 16 & 255;
                g += c >> 8 & 255;
                b += c & 255;
            }
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    Object upload(Map<String, String> p, String base) {
        byte[] bytes = decode(p.get("file"));
        if (image(bytes) == null) return fail("图片格式错误");
        String name = "upload/u" + (nextId++) + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        files.put(name, bytes);
        return ok(m("url", base + name), "上传成功");
    }

    // ---------------------------------------------------------------- collections (cookbooks and posts share post_id)

    LinkedHashSet<Integer> collected(User u) {
        return collects.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
    }

    Object collect(User u, Map<String, String> p, boolean add) {
        int id = num(p.get("post_id"), 0);
        if (add && !cookbooks.containsKey(id) && (!posts.containsKey(id) || posts.get(id).has("deleted"))) return fail("内容不存在");
        if (add) collected(u).add(id);
        else collected(u).remove(id);
        return ok(null, add ? "收藏成功" : "已取消收藏");
    }

    Object collectionExist(User u, Map<String, String> p) {
        return ok(m("exist", collected(u).contains(num(p.get("post_id"), 0))));
    }

    /** The collected cookbooks; collected posts have a list of their own (collectedPosts). */
    Object collections(User u, Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (int id : collected(u)) {
            JsonObject c = cookbooks.get(id);
            if (c != null)
                r.add(0, m("id", id, "title", s(c, "title"), "cover", s(c, "cover"), "summary", s(c, "summary"), "tags", s(c, "tags")));
        }
        return ok(page(r, p, 10));
    }

    // ---------------------------------------------------------------- diet entries and check-ins

    static int meal(String v) {
        int n = num(v, 0);
        return n >= 2202 && n <= 2204 ? n - 2202 : Math.max(0, Math.min(2, n));
    }

    String day(Map<String, String> p) {
        return blank(p.get("day")) ? today() : p.get("day");
    }

    List<Entry> entries(User u, String day) {
        return entries.stream().filter(e -> e.uid == u.id && e.day.equals(day)).collect(Collectors.toList());
    }

    int dayPal(User u, String day) {
        for (Check c : checks) if (c.uid == u.id && c.type == 2 && c.day.equals(day)) return c.number;
        return 0;
    }

    Map<String, Object> mealPlanData(User u, String day) {
        int pal = dayPal(u, day);
        Map<String, Object> n = need(u, pal);
        double tc = (double) n.get("cal"), tw = ((Number) n.get("water")).doubleValue();
        double ef = entries(u, day).stream().mapToInt(e -> e.cal).sum();
        double ew = checks.stream().filter(c -> c.uid == u.id && c.type == 1 && c.day.equals(day)).mapToInt(c -> c.value).sum();
        int score = ef == 0 && ew == 0 ? 0 : (int) Math.round(70 * (1 - Math.min(1, Math.abs(ef - tc) / tc)) + 30 * Math.min(1, ew / tw));
        double ratio = ef / tc;
        String msg = ef == 0 ? "今天还没有记录饮食" : ratio < 0.5 ? "今天吃得偏少，注意补充能量" : ratio < 0.9 ? "还可以再吃一点"
                : ratio <= 1.1 ? "摄入刚刚好，继续保持" : "今天摄入超标了，注意控制";
        int shownPal = pal > 0 ? pal : i(u.info, "pal") > 0 ? i(u.info, "pal") : 1;
        return m("pal", shownPal, "total_cal", tc, "total_water", tw, "expend_food", ef, "expend_water", ew, "score", score, "msg", msg);
    }

    Object yinshiPlan(User u, Map<String, String> p) {
        String day = day(p);
        double tc = (double) need(u, dayPal(u, day)).get("cal");
        List<Object> list = entries(u, day).stream().map(e -> m("id", e.id, "meal_type", e.meal, "type", e.type, "cook_id", e.cookId,
                "title", e.title, "cover", e.cover, "cal", String.valueOf(e.cal), "weight", e.weight)).collect(Collectors.toList());
        return ok(m("breakfast", Math.round(tc * 0.3), "lunch", Math.round(tc * 0.4), "dinner", Math.round(tc * 0.3),
                "total_cal", tc, "mealplans", list));
    }

    Object addEntry(User u, int meal, int type, int id, int weight, String day) {
        JsonObject f = food(type, id);
        if (f == null) return fail("食物不存在");
        if (weight <= 0 || weight > 1000) return fail("请输入1-1000克的重量");
        Entry e = new Entry();
        e.id = nextId++;
        e.uid = u.id;
        e.meal = meal;
        e.type = type;
        e.cookId = id;
        e.weight = weight;
        e.day = day;
        e.cal = (int) Math.round(d(f, "kcal") * weight / 100);
        e.title = s(f, "title");
        e.cover = s(f, type == 1 ? "cover" : "image");
        entries.add(e);
        return ok(null, "添加成功");
    }

    Object createEntry(User u, Map<String, String> p) {
        return addEntry(u, meal(p.get("meal_type")), num(p.get("cook_type"), 0) == 1 ? 1 : 0, num(p.get("cook_id"), 0),
                num(p.get("weight"), 0), day(p));
    }

    Object deleteEntry(User u, Map<String, String> p) {
        int id = num(p.get("id"), 0);
        return entries.removeIf(e -> e.id == id && e.uid == u.id) ? ok(null, "删除成功") : fail("记录不存在");
    }

    Object progress(User u) {
        Map<String, Object> d = mealPlanData(u, today());
        return ok(round1((double) d.get("expend_food") * 100 / (double) d.get("total_cal")));
    }

    Object recommendFood(Map<String, String> p) {
        int meal = meal(p.get("meal_type"));
        List<Object> r = new ArrayList<>();
        cookbooks.values().stream().filter(c -> c.has("meals") && c.get("meals").toString().contains(String.valueOf(2202 + meal)))
                .forEach(c -> r.add(foodItem(1, c)));
        ingredients.stream().filter(Store::inSeason).forEach(o -> r.add(foodItem(0, o)));
        return ok(r);
    }

    Object searchFood(Map<String, String> p) {
        String k = blank(p.get("keyword")) ? "" : p.get("keyword").trim();
        List<Object> r = new ArrayList<>();
        cookbooks.values().stream().filter(c -> s(c, "title").contains(k)).forEach(c -> r.add(foodItem(1, c)));
        ingredients.stream().filter(o -> s(o, "name").contains(k) && d(o, "kcal") > 0).forEach(o -> r.add(foodItem(0, o)));
        return ok(page(r, p, 20));
    }

    /** A recommended plan scaled to the kcal need, as {meal, type, id, grams} rows. */
    List<int[]> plan(int id, double cal) {
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            if (i(e.getAsJsonObject(), "id") != id) continue;
            List<int[]> rows = new ArrayList<>();
            double total = 0;
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonArray a = x.getAsJsonArray();
                int[] row = {a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt(), a.get(3).getAsInt()};
                JsonObject f = food(row[1], row[2]);
                if (f == null) continue;
                rows.add(row);
                total += d(f, "kcal") * row[3] / 100;
            }
            for (int[] row : rows) row[3] = (int) Math.max(10, Math.min(1000, Math.round(row[3] * cal / total / 10) * 10));
            return rows;
        }
        return null;
    }

    Object copyPlan(User u, Map<String, String> p) {
        String day = day(p);
        List<int[]> rows = plan(num(p.get("id"), 0), (double) need(u, dayPal(u, day)).get("cal"));
        if (rows == null) return fail("方案不存在");
        for (int[] r : rows) addEntry(u, r[0], r[1], r[2], r[3], day);
        return ok(null, "添加成功");
    }

    /** Water (type 1) toggles the cup; exercise (type 2) sets the day's activity level. */
    Object check(User u, Map<String, String> p) {
        int type = num(p.get("type"), 1), number = num(p.get("number"), 0);
        String day = day(p);
        if (type == 2) checks.removeIf(c -> c.uid == u.id && c.type == 2 && c.day.equals(day));
        else if (checks.removeIf(c -> c.uid == u.id && c.type == 1 && c.day.equals(day) && c.number == number))
            return ok(null, "已取消");
        Check c = new Check();
        c.uid = u.id;
        c.type = type;
        c.number = number;
        c.value = num(p.get("value"), 0);
        c.day = day;
        checks.add(c);
        return ok(null, "打卡成功");
    }

    Object checks(User u, Map<String, String> p) {
        int type = num(p.get("type"), 1);
        String day = day(p);
        return ok(checks.stream().filter(c -> c.uid == u.id && c.type == type && c.day.equals(day))
                .sorted(Comparator.comparingInt(c -> c.number)).map(c -> m("number", c.number)).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- clock challenges

    JsonObject clock(int id) {
        for (JsonElement e : seed.getAsJsonArray("clocks")) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    long start(JsonObject c) {
        return opened.plusDays(i(c, "start")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    long end(JsonObject c) {
        return start(c) + i(c, "days") * 86400L;
    }

    Join join(int uid, int cid) {
        return joins.computeIfAbsent(cid + ":" + uid, k -> {
            Join j = new Join();
            j.uid = uid;
            j.cid = cid;
            return j;
        });
    }

    List<Join> paid(int cid) {
        return joins.values().stream().filter(j -> j.cid == cid && j.paid).collect(Collectors.toList());
    }

    /** Test code only: a user counts as joined once paid, and no payment happens here. */
    void markJoined(int uid, int cid) {
        Join j = join(uid, cid);
        j.paid = true;
        j.since = LocalDate.now();
    }

    Map<String, Object> clockUser(int uid, long time) {
        User u = users.get(uid);
        return m("avatar", u.avatar, "nickname", u.nickname, "user_id", uid, "clock_time", time);
    }

    Map<String, Object> clockInfo(JsonObject c) {
        long st = start(c), en = end(c), n = now();
        boolean ended = n >= en, progress = n >= st && !ended;
        List<Join> js = paid(i(c, "id"));
        int success = (int) js.stream().filter(j -> j.days.containsKey(today())).count();
        double price = d(c, "clock_price"), amount = js.size() * price;
        List<Object[]> last = new ArrayList<>();
        js.forEach(j -> j.days.values().forEach(t -> last.add(new Object[]{j.uid, t})));
        last.sort((a, b) -> Long.compare((long) b[1], (long) a[1]));
        return m("id", i(c, "id"), "start_time", st, "end_time", en, "clock_count", js.stream().mapToInt(j -> j.days.size()).sum(),
                "is_end", ended, "clock_users_total", js.size(), "clock_title", s(c, "clock_title"), "clock_price", s(c, "clock_price"),
                "clock_cover", "{HOST}img/clock" + i(c, "id") + ".png", "clock_desc", s(c, "clock_desc"), "status", ended ? 2 : progress ? 1 : 0,
                "clock_type", i(c, "clock_type"), "play", i(c, "play"), "clock_guize", s(c, "clock_guize"), "clock_wenti", s(c, "clock_wenti"),
                "clock_shixiang", s(c, "clock_shixiang"), "clock_amount", (int) Math.round(amount), "clock_total", js.size(),
                "avg_amount", success > 0 ? Math.round(amount * 100 / success) / 100.0 : 0, "days", i(c, "days"), "state", ended ? 2 : progress ? 1 : 0,
                "is_allow_join", !ended, "is_progress", progress, "share_desp", s(c, "clock_desc"), "share_title", s(c, "clock_title"),
                "last_users", last.stream().limit(10).map(a -> clockUser((int) a[0], (long) a[1])).collect(Collectors.toList()));
    }

    Map<String, Object> clockModel(JsonObject c, User u) {
        Map<String, Object> info = clockInfo(c);
        List<Join> js = paid(i(c, "id"));
        List<Object> users = new ArrayList<>();
        js.stream().filter(j -> j.days.containsKey(today())).sorted(Comparator.comparingLong(j -> j.days.get(today())))
                .forEach(j -> users.add(clockUser(j.uid, j.days.get(today()))));
        boolean progress = (boolean) info.get("is_progress");
        Map<String, Object> dayCase = m("success", users.size(), "fail", progress ? js.size() - users.size() : 0, "users", users);
        Map<String, Object> userCase = null;
        if (u != null) {
            Join j = joins.get(i(c, "id") + ":" + u.id);
            boolean joined = j != null && j.paid;
            int count = j == null ? 0 : j.days.size();
            // Days missed since the user joined (or the start, if later), today excluded.
            LocalDate from = opened.plusDays(i(c, "start"));
            if (joined && j.since.isAfter(from)) from = j.since;
            long passed = Math.max(0, Math.min(ChronoUnit.DAYS.between(from, LocalDate.now()), i(c, "days")));
            long before = j == null ? 0 : j.days.keySet().stream().filter(d -> d.compareTo(today()) < 0).count();
            int lost = joined ? (int) Math.max(0, passed - before) : 0;
            int surpass = !joined ? 0 : js.size() <= 1 ? 100 : (int) (js.stream().filter(o -> o.days.size() < count).count() * 100 / (js.size() - 1));
            userCase = m("has_buy", joined ? 1 : 0, "has_clock", j != null && j.days.containsKey(today()), "clock_count", count,
                    "state", !joined ? 0 : lost > 0 ? 2 : 1, "lost_day", String.valueOf(lost), "surpass", surpass);
        }
        return m("base_info", info, "day_case", dayCase, "user_case", userCase);
    }

    Object clocks() {
        List<Object> r = new ArrayList<>();
        seed.getAsJsonArray("clocks").forEach(e -> r.add(clockInfo(e.getAsJsonObject())));
        return ok(r);
    }

    Object clockBase(User u, Map<String, String> p) {
        JsonObject c = clock(num(p.get("cid"), 0));
        return c == null ? fail("活动不存在") : ok(clockModel(c, u));
    }

    /** The user's running clock of the type; else the first running one of that type. */
    Object clockCurrent(User u, Map<String, String> p) {
        JsonObject best = null;
        for (JsonElement e : seed.getAsJsonArray("clocks")) {
            JsonObject c = e.getAsJsonObject();
            if (i(c, "clock_type") != num(p.get("type"), 2) || now() < start(c) || now() >= end(c)) continue;
            Join j = joins.get(i(c, "id") + ":" + u.id);
            if (best == null || j != null && j.paid) best = c;
        }
        return best == null ? fail("暂无进行中的活动") : ok(clockModel(best, u));
    }

    Object clockDialog() {
        for (JsonElement e : seed.getAsJsonArray("clocks")) {
            JsonObject c = e.getAsJsonObject();
            if (now() < end(c)) return ok(m("clock_switch", true, "title", s(c, "clock_title"), "desc", s(c, "clock_desc")));
        }
        return ok(m("clock_switch", false, "title", "", "desc", ""));
    }

    /** Answers the order string handed to Alipay; joining itself waits for a payment. */
    Object clockJoin(User u, Map<String, String> p) {
        JsonObject c = clock(num(p.get("cid"), 0));
        if (c == null) return fail("活动不存在");
        if (now() >= end(c)) return fail("活动已结束");
        if (join(u.id, i(c, "id")).paid) return fail("您已参加该活动");
        String biz = "{\"out_trade_no\":\"" + i(c, "id") + "_" + u.id + "_" + now() + "\",\"total_amount\":\"" + s(c, "clock_price")
                + "\",\"subject\":\"" + s(c, "clock_title") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The order string carries a fixed app_id of "stub" and has no sign or sign_type
        // parameters. Alipay's app payment expects an order string signed by the merchant's
        // server, so the Alipay SDK cannot complete a real payment from this string. Joining
        // happens only through markJoined.
        return ok("app_id=stub&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp=" + now()
                + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8), "ok");
    }

    Object clockIn(User u, Map<String, String> p) {
        JsonObject c = clock(num(p.get("clock_id"), 0));
        if (c == null) return fail("活动不存在");
        Join j = joins.get(i(c, "id") + ":" + u.id);
        if (j == null || !j.paid) return fail("请先参加活动");
        if (now() < start(c)) return fail("活动还未开始");
        if (now() >= end(c)) return fail("活动已结束");
        if (j.days.containsKey(today())) return fail("今天已经打过卡了");
        j.days.put(today(), now());
        j.logs.add(0, m("day", ChronoUnit.DAYS.between(opened.plusDays(i(c, "start")), LocalDate.now()) + 1, "clock_time", now(),
                "clock_desc", blank(p.get("clock_desc")) ? "" : p.get("clock_desc"), "post_id", num(p.get("post_id"), 0)));
        credit(u, "clock");
        return ok(m("clock_count", j.days.size()), "打卡成功");
    }

    Object clockLogs(Map<String, String> p) {
        Join j = joins.get(num(p.get("cid"), 0) + ":" + num(p.get("uid"), 0));
        return ok(j == null ? new ArrayList<>() : j.logs);
    }

    // ---------------------------------------------------------------- messages

    void message(int uid, String type, String title, String content) {
        Msg g = new Msg();
        g.id = nextId++;
        g.uid = uid;
        g.type = type;
        g.title = title;
        g.content = content;
        g.time = now();
        msgs.add(0, g);
    }

    Object messages(User u, Map<String, String> p) {
        return ok(page(msgs.stream().filter(g -> g.uid == u.id).map(g -> m("id", g.id, "type", g.type, "title", g.title,
                "content", g.content, "create_time", time(g.time), "is_read", g.read)).collect(Collectors.toList()), p, 20));
    }

    Object readMessage(User u, Map<String, String> p, boolean delete) {
        int id = num(p.get("mid"), 0);
        for (Msg g : msgs)
            if (g.id == id && g.uid == u.id) {
                if (delete) msgs.remove(g);
                else g.read = true;
                return ok(null, delete ? "删除成功" : "ok");
            }
        return fail("消息不存在");
    }

    Object unread(User u) {
        return ok((int) msgs.stream().filter(g -> g.uid == u.id && !g.read).count());
    }

    // ---------------------------------------------------------------- community

    Map<String, Object> author(int uid) {
        User u = users.get(uid);
        String name = u == null ? "普通用户" : u.nickname, avatar = u == null ? "{HOST}img/avatar0.png" : u.avatar;
        return m("uid", uid, "user_id", uid, "name", name, "nickname", name, "avatar", avatar);
    }

    Map<String, Object> comment(Comment c) {
        Map<String, Object> r = m("id", c.id, "post_id", c.postId, "content", c.content, "create_time", time(c.time),
                "author", author(c.uid), "to_userid", c.to);
        if (c.parent == 0)
            r.put("reply", comments.stream().filter(x -> x.parent == c.id).map(this::comment).collect(Collectors.toList()));
        return r;
    }

    List<Object> topComments(int postId) {
        List<Object> r = new ArrayList<>();
        comments.stream().filter(c -> c.postId == postId && c.parent == 0).forEach(c -> r.add(0, comment(c)));
        return r;
    }

    Map<String, Object> article(JsonObject o, User viewer, boolean detail) {
        String content = s(o, "content"), image = s(o, "image"), excerpt = text(content), t = time(o.get("created").getAsLong());
        int id = i(o, "id");
        List<Object> top = topComments(id);
        Map<String, Object> r = m("id", id, "image", image, "cover", image, "excerpt", excerpt, "title", excerpt, "summary", excerpt,
                "hits", i(o, "hits"), "time", t, "create_time", t, "comment_count", top.size(),
                "is_collected", viewer != null && collected(viewer).contains(id), "author", author(i(o, "uid")), "cates", o.get("cates"));
        if (detail) {
            r.put("content_html", content);
            r.put("content", content);
            r.put("comments", top.subList(0, Math.min(5, top.size())));
        }
        return r;
    }

    List<JsonObject> livePosts(Predicate<JsonObject> keep) {
        List<JsonObject> r = posts.values().stream().filter(o -> !o.has("deleted")).filter(keep).collect(Collectors.toList());
        Collections.reverse(r);
        return r;
    }

    Object createPost(User u, Map<String, String> p) {
        if (blank(p.get("content"))) return fail("请输入内容");
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("uid", u.id);
        JsonArray cates = new JsonArray();
        for (String c : terms(p.get("cates"))) if (num(c, 0) > 0) cates.add(num(c, 0));
        o.add("cates", cates);
        o.addProperty("content", p.get("content"));
        o.addProperty("image", blank(p.get("image")) ? "" : p.get("image"));
        o.addProperty("hits", 0);
        o.addProperty("created", now());
        posts.put(i(o, "id"), o);
        credit(u, "create_post");
        return ok(m("id", i(o, "id")), "发布成功");
    }

    Object postList(Map<String, String> p) {
        int uid = num(p.get("uid"), 0), cate = num(p.get("cate"), 0);
        return ok(page(livePosts(o -> (uid == 0 || i(o, "uid") == uid) && (cate == 0 || o.getAsJsonArray("cates").contains(new com.google.gson.JsonPrimitive(cate))))
                .stream().map(o -> article(o, null, false)).collect(Collectors.toList()), p, 20));
    }

    Object post(User u, Map<String, String> p) {
        JsonObject o = posts.get(num(p.get("id"), 0));
        return o == null || o.has("deleted") ? fail("帖子不存在") : ok(article(o, u, true));
    }

    Object hit(Map<String, String> p) {
        JsonObject o = posts.get(num(p.get("id"), 0));
        if (o == null || o.has("deleted")) return fail("帖子不存在");
        o.addProperty("hits", i(o, "hits") + 1);
        return ok(m("hits", i(o, "hits")));
    }

    /** A reply to a comment joins its top-level comment; the user answered gets a "reply" message. */
    Object createComment(User u, Map<String, String> p) {
        JsonObject o = posts.get(num(p.get("post_id"), 0));
        if (o == null || o.has("deleted")) return fail("帖子不存在");
        if (blank(p.get("content"))) return fail("请输入评论内容");
        Comment c = new Comment();
        int parent = num(p.get("parent_id"), 0);
        Comment pc = comments.stream().filter(x -> x.id == parent && x.postId == i(o, "id")).findFirst().orElse(null);
        if (parent != 0 && pc == null) return fail("评论不存在");
        c.id = nextId++;
        c.postId = i(o, "id");
        c.uid = u.id;
        c.parent = pc == null ? 0 : pc.parent != 0 ? pc.parent : pc.id;
        c.to = num(p.get("to_userid"), 0) > 0 ? num(p.get("to_userid"), 0) : pc != null ? pc.uid : i(o, "uid");
        c.content = p.get("content");
        c.time = now();
        comments.add(c);
        if (c.to != u.id && users.containsKey(c.to)) message(c.to, "reply", u.nickname + "回复了你", c.content);
        credit(u, "post_comment");
        return ok(null, "评论成功");
    }

    Object postComments(Map<String, String> p) {
        return ok(page(topComments(num(p.get("post_id"), 0)), p, 20));
    }

    Object replyMe(User u, Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        comments.stream().filter(c -> c.to == u.id && c.uid != u.id).forEach(c -> r.add(0, comment(c)));
        return ok(page(r, p, 20));
    }

    Object mine(User u, Map<String, String> p) {
        return ok(page(livePosts(o -> i(o, "uid") == u.id).stream().map(o -> article(o, u, false)).collect(Collectors.toList()), p, 20));
    }

    /** The user's collected posts, newest first; collected cookbooks are left out. */
    Object collectedPosts(User u, Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (int id : collected(u)) if (posts.containsKey(id) && !posts.get(id).has("deleted")) r.add(0, article(posts.get(id), u, false));
        return ok(page(r, p, 20));
    }

    /** Idempotent for the author: the app calls it twice in a row. */
    Object deletePost(User u, Map<String, String> p) {
        JsonObject o = posts.get(num(p.get("id"), 0));
        if (o == null) return fail("帖子不存在");
        if (i(o, "uid") != u.id) return fail("只能删除自己的帖子");
        o.addProperty("deleted", true);
        return ok(null, "删除成功");
    }

    Map<String, Object> level(int score) {
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (score >= i(l, "min_score") && (i(l, "max_score") < 0 || score <= i(l, "max_score")))
                return m("id", i(l, "id"), "level", i(l, "level"), "name", s(l, "name"), "description", s(l, "description"),
                        "min_score", i(l, "min_score"), "max_score", i(l, "max_score"), "score", score);
        }
        return null;
    }

    Map<String, Object> userData(int uid) {
        return m("cookbook", (int) cookbooks.values().stream().filter(c -> i(c, "uid") == uid).count(),
                "follow", follows.getOrDefault(uid, new LinkedHashSet<>()).size(),
                "fans", (int) follows.values().stream().filter(s -> s.contains(uid)).count(),
                "post", livePosts(o -> i(o, "uid") == uid).size(), "collect", collects.getOrDefault(uid, new LinkedHashSet<>()).size(),
                "clock", joins.values().stream().filter(j -> j.uid == uid).mapToInt(j -> j.days.size()).sum());
    }

    Map<String, Object> userCenter(int uid) {
        User u = users.get(uid);
        Map<String, Object> a = author(uid);
        return m("id", uid, "nickname", a.get("name"), "avatar", a.get("avatar"), "level", level(u == null ? 0 : u.score), "data", userData(uid));
    }

    Object userCenterApi(Map<String, String> p) {
        int uid = num(p.get("uid"), 0);
        return users.containsKey(uid) ? ok(userCenter(uid)) : m("code", 0, "message", "用户不存在", "data", userCenter(uid));
    }

    Object follow(User u, Map<String, String> p) {
        int uid = num(p.get("uid"), 0);
        if (!users.containsKey(uid)) return fail("用户不存在");
        if (uid == u.id) return fail("不能关注自己");
        Set<Integer> f = follows.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        return f.remove(uid) ? ok(null, "已取消关注") : ok(null, f.add(uid) ? "关注成功" : "");
    }

    Object isFollow(User u, Map<String, String> p) {
        return ok(m("is_follow", follows.getOrDefault(u.id, new LinkedHashSet<>()).contains(num(p.get("uid"), 0))));
    }

    Object followList(Map<String, String> p, boolean fans) {
        int uid = num(p.get("uid"), 0);
        List<Integer> ids = fans ? follows.entrySet().stream().filter(e -> e.getValue().contains(uid)).map(Map.Entry::getKey).collect(Collectors.toList())
                : new ArrayList<>(follows.getOrDefault(uid, new LinkedHashSet<>()));
        return ok(page(ids.stream().map(this::userCenter).collect(Collectors.toList()), p, 100));
    }

    String taskKey(User u, JsonObject t) {
        return u.id + "|" + s(t, "action") + "|" + i(t, "type") + (i(t, "type") == 1 ? "|" + today() : "");
    }

    Object tasks(User u, Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (i(t, "type") != num(p.get("type"), 1)) continue;
            int done = taskDone.getOrDefault(taskKey(u, t), 0);
            r.add(m("name", s(t, "name"), "description", s(t, "description"), "exp", i(t, "exp"), "reward_number", i(t, "reward_number"),
                    "complete", done, "is_finish", done >= i(t, "reward_number"), "action", s(t, "action"),
                    "image", "{HOST}img/task_" + s(t, "action") + ".png", "type", i(t, "type")));
        }
        return ok(r);
    }

    /** Completes every unfinished task of the action (daily ones once a day); returns the experience gained. */
    int credit(User u, String action) {
        int exp = 0;
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "action").equals(action) || taskDone.getOrDefault(taskKey(u, t), 0) >= i(t, "reward_number")) continue;
            taskDone.merge(taskKey(u, t), 1, Integer::sum);
            exp += i(t, "exp");
        }
        u.score += exp;
        return exp;
    }

    Object doTask(User u, Map<String, String> p) {
        String action = p.get("action");
        if (seed.getAsJsonArray("tasks").toString().indexOf("\"action\":\"" + action + "\"") < 0) return fail("任务不存在");
        int exp = credit(u, action);
        return exp > 0 ? ok(null, "完成任务，经验+" + exp) : fail("任务已完成");
    }

    Object topics(Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("community_categories")) {
            int id = i(e.getAsJsonObject(), "id");
            r.add(m("id", id, "title", "#" + s(e.getAsJsonObject(), "name") + "#", "pic", "{HOST}img/topic" + id + ".png",
                    "count", livePosts(o -> o.getAsJsonArray("cates").contains(new com.google.gson.JsonPrimitive(id))).size()));
        }
        return page(r, p, 10);
    }

    Object leaveMessage(Map<String, String> p) {
        if (blank(p.get("content"))) return fail("请输入留言内容");
        feedback.add(m("content", p.get("content"), "app", p.get("app"), "time", now()));
        return ok(null, "感谢您的留言");
    }
}
