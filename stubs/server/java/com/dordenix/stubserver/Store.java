/*
 * Replaces the app's backend for local runs: the in-memory data of the stand-in server (users,
 * sessions, tokens, comics, chapters, pictures, subscriptions, admires, user actions, goods,
 * orders, articles, comments, installations, feedback), loaded from the seed file at start.
 */
package com.dordenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All data lives in tables of JSON objects keyed by "Id", with the field names of the app's
 * entity classes. Every method that changes data is synchronized on the store; readers take the
 * same lock (see Routes).
 */
public class Store {

    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One table: rows by Id, with the next free Id. */
    static class Table {
        final Map<Long, JsonObject> rows = new LinkedHashMap<>();
        private long nextId = 1;

        JsonObject get(long id) {
            return rows.get(id);
        }

        JsonObject add(JsonObject row) {
            long id = lng(row, "Id");
            if (id <= 0) {
                id = nextId;
                row.addProperty("Id", id);
            }
            nextId = Math.max(nextId, id + 1);
            rows.put(id, row);
            return row;
        }

        List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }
    }

    final String host;
    final Table users = new Table();
    final Table comics = new Table();
    final Table chapters = new Table();
    final Table pics = new Table();
    final Table genres = new Table();
    final Table relations = new Table();
    final Table admires = new Table();
    final Table actions = new Table();
    final Table goods = new Table();
    final Table orders = new Table();
    final Table categories = new Table();
    final Table articles = new Table();
    final Table comments = new Table();
    final Table installations = new Table();
    final Table feedback = new Table();
    final Table messages = new Table();
    final Table templates = new Table();
    final JsonObject rewards;
    public final JsonObject settings;
    /** Picture path (no leading "/") to {rgb, width, height} of its placeholder. */
    final Map<String, int[]> placeholders = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<Long, Long> verifyMailSent = new HashMap<>();

    Store(File seedFile, File settingsFile, String host) throws IOException {
        this.host = host;
        JsonObject seed = read(seedFile, host);
        settings = read(settingsFile, host);
        rewards = seed.has("rewards") ? seed.getAsJsonObject("rewards") : new JsonObject();
        load(seed, "users", users);
        load(seed, "genres", genres);
        load(seed, "comics", comics);
        load(seed, "chapters", chapters);
        load(seed, "pics", pics);
        load(seed, "index_tpl", templates);
        load(seed, "goods", goods);
        load(seed, "categories", categories);
        load(seed, "articles", articles);
        load(seed, "comments", comments);
        for (JsonObject u : users.all()) {
            u.addProperty("password_hash", hash(str(u, "password")));
            u.addProperty("password", "");
            placeholder(str(u, "avatar"), u, 96, 96);
        }
        for (JsonObject c : comics.all()) {
            placeholder(str(c, "cover"), c, 240, 336);
        }
        for (JsonObject p : pics.all()) {
            placeholder(str(p, "img_path"), p, intv(p, "width"), intv(p, "height"));
        }
        for (JsonObject c : categories.all()) {
            placeholder(str(c, "cover"), c, 240, 160);
        }
        for (JsonObject a : articles.all()) {
            for (String t : str(a, "thumbnail").split(",")) {
                placeholder(t, a, 240, 160);
            }
        }
    }

    private static JsonObject read(File file, String host) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${host}", host)).getAsJsonObject();
    }

    private static void load(JsonObject seed, String name, Table table) {
        if (seed.has(name)) {
            for (JsonElement e : seed.getAsJsonArray(name)) {
                table.add(e.getAsJsonObject());
            }
        }
    }

    private void placeholder(String path, JsonObject row, int width, int height) {
        if (path.isEmpty() || path.startsWith("http")) {
            return;
        }
        int rgb = Integer.parseInt(str(row, "color").isEmpty() ? "808080" : str(row, "color").replace("#", ""), 16);
        placeholders.put(path.startsWith("/") ? path.substring(1) : path,
                new int[]{rgb, Math.max(1, width), Math.max(1, height)});
    }

    // ---- small helpers over JSON rows

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k) {
        String s = str(o, k);
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intv(JsonObject o, String k) {
        return (int) lng(o, k);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long startOfToday() {
        return LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
    }

    static String hash(String text) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte b : d.digest(("dordenix-stub:" + text).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String today() {
        return LocalDate.now(ZONE).toString() + " " + java.time.LocalTime.now(ZONE).withNano(0);
    }

    // ---- tokens and sessions

    synchronized String issueToken() {
        String t = randomToken(16);
        tokens.add(t);
        return t;
    }

    synchronized boolean knowsToken(String t) {
        return tokens.contains(t);
    }

    synchronized String openSession(JsonObject user) {
        String s = randomToken(20);
        sessions.put(s, lng(user, "Id"));
        user.addProperty("last_login_time", now());
        return s;
    }

    public synchronized JsonObject sessionUser(String session) {
        Long id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    public synchronized void closeSession(String session) {
        if (session != null) {
            sessions.remove(session);
        }
    }

    // ---- users

    /** The user as the app sees it: no password, VIP by expire_time. */
    static JsonObject view(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject v = user.deepCopy();
        v.remove("password_hash");
        v.remove("color");
        v.addProperty("password", "");
        return v;
    }

    /** Another user as shown beside their articles and comments: no email or account data. */
    static JsonObject publicView(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject v = new JsonObject();
        v.addProperty("Id", lng(user, "Id"));
        v.addProperty("user_nickname", str(user, "user_nickname"));
        v.addProperty("avatar", str(user, "avatar"));
        v.addProperty("signature", str(user, "signature"));
        return v;
    }

    /** Extends the user's VIP by the days, from its end, or from now if it has ended. */
    private static void addVipDays(JsonObject user, int days) {
        user.addProperty("expire_time", Math.max(now(), lng(user, "expire_time")) + days * 86400L);
    }

    static boolean isVip(JsonObject user) {
        return user != null && lng(user, "expire_time") > now();
    }

    public synchronized JsonObject userByEmail(String email) {
        for (JsonObject u : users.rows.values()) {
            if (str(u, "user_email").equalsIgnoreCase(email == null ? "" : email.trim())) {
                return u;
            }
        }
        return null;
    }

    synchronized JsonObject signUp(String email, String password, String inviteCode) {
        email = email == null ? "" : email.trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.Failure(422, 422, "invalid email");
        }
        if (password == null || password.length() < 6) {
            throw new StubServer.Failure(422, 422, "password must have at least 6 characters");
        }
        if (userByEmail(email) != null) {
            throw new StubServer.Failure(422, 422, "email already registered");
        }
        JsonObject inviter = null;
        if (inviteCode != null && !inviteCode.trim().isEmpty()) {
            for (JsonObject u : users.rows.values()) {
                if (str(u, "inviter_code").equalsIgnoreCase(inviteCode.trim())) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                throw new StubServer.Failure(422, 422, "unknown invite code");
            }
        }
        JsonObject u = newUser(email);
        u.addProperty("password_hash", hash(password));
        if (inviter != null) {
            u.addProperty("inviter_id", lng(inviter, "Id"));
            inviter.addProperty("inviter_total", intv(inviter, "inviter_total") + 1);
            record(inviter, "invite_register", str(u, "Id"), reward("invite_register"), "invited " + email);
            addVipDays(inviter, reward("invite_vip_days"));
            record(u, "inviter", str(inviter, "Id"), 0, "joined with the invite code " + str(inviter, "inviter_code"));
        }
        return u;
    }

    private JsonObject newUser(String email) {
        JsonObject u = new JsonObject();
        u.addProperty("user_email", email);
        u.addProperty("user_name", email);
        u.addProperty("user_nickname", email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
        u.addProperty("password", "");
        u.addProperty("avatar", "");
        u.addProperty("score", 0);
        u.addProperty("expire_time", 0);
        u.addProperty("email_verified", 0);
        u.addProperty("harmony", 1);
        u.addProperty("user_status", 1);
        u.addProperty("inviter_total", 0);
        u.addProperty("create_time", today());
        u.addProperty("update_time", today());
        users.add(u);
        u.addProperty("inviter_code", Long.toString(100000 + lng(u, "Id") * 7919 % 900000, 36).toUpperCase());
        return u;
    }

    synchronized JsonObject login(String email, String password) {
        JsonObject u = userByEmail(email);
        if (u == null) {
            throw new StubServer.Failure(404, 404, "account not found");
        }
        if (password == null || !hash(password).equals(str(u, "password_hash"))) {
            throw new StubServer.Failure(400, 2, "wrong password");
        }
        return u;
    }

    synchronized void setNickname(JsonObject user, String nickname) {
        String n = nickname == null ? "" : nickname.trim();
        if (n.length() < 3 || n.length() > 10) {
            throw new StubServer.Failure(400, 400, "nickname must have 3 to 10 characters");
        }
        for (JsonObject u : users.rows.values()) {
            if (u != user && str(u, "user_nickname").equalsIgnoreCase(n)) {
                throw new StubServer.Failure(403, 403, "nickname taken");
            }
        }
        user.addProperty("user_nickname", n);
        user.addProperty("update_time", today());
    }

    /** A signed-in user without an email binds a free, well-formed address first; a taken one is refused. */
    synchronized void requestVerifyMail(JsonObject sessionUser, String email) {
        JsonObject u = userByEmail(email);
        if (u != null && sessionUser != null && str(sessionUser, "user_email").isEmpty()) {
            throw new StubServer.Failure(422, 422, "email already registered");
        }
        if (u == null && sessionUser != null && str(sessionUser, "user_email").isEmpty() && email != null
                && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            sessionUser.addProperty("user_email", email.trim());
            u = sessionUser;
        }
        if (u == null) {
            throw new StubServer.Failure(404, 404, "account not found");
        }
        if (intv(u, "email_verified") == 1) {
            throw new StubServer.Failure(400, 400, "email already verified");
        }
        Long last = verifyMailSent.get(lng(u, "Id"));
        if (last != null && now() - last < 60) {
            throw new StubServer.Failure(422, 422, "verification mail sent less than a minute ago");
        }
        verifyMailSent.put(lng(u, "Id"), now());
    }

    // ---- user actions: missions, check-in, paying chapters

    int reward(String key) {
        return rewards.has(key) ? rewards.get(key).getAsInt() : 0;
    }

    private JsonObject record(JsonObject user, String stage, String param, int score, String desc) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", lng(user, "Id"));
        a.addProperty("pl_stage", stage);
        a.addProperty("param", param);
        a.addProperty("score", score);
        a.addProperty("desc", desc);
        a.addProperty("create_time", now());
        a.addProperty("update_time", now());
        actions.add(a);
        user.addProperty("score", intv(user, "score") + score);
        return a;
    }

    synchronized List<JsonObject> actionsOf(JsonObject user, String stage, String param, boolean todayOnly) {
        List<JsonObject> out = new ArrayList<>();
        long since = startOfToday();
        for (JsonObject a : actions.rows.values()) {
            if (lng(a, "user_id") != lng(user, "Id")) {
                continue;
            }
            String s = str(a, "pl_stage");
            boolean stageOk = stage == null || stage.isEmpty() || s.equals(stage)
                    || "read".equals(stage) && "read_chapter".equals(s);
            if (!stageOk || param != null && !param.isEmpty() && !str(a, "param").equals(param)
                    || todayOnly && lng(a, "create_time") < since) {
                continue;
            }
            out.add(a);
        }
        out.sort((x, y) -> Long.compare(lng(y, "Id"), lng(x, "Id")));
        return out;
    }

    /** The record of the user's purchase of a chapter, or null. */
    synchronized JsonObject purchaseOf(JsonObject user, long chapterId) {
        if (user == null) {
            return null;
        }
        List<JsonObject> bought = actionsOf(user, "read_chapter", String.valueOf(chapterId), false);
        return bought.isEmpty() ? null : bought.get(0);
    }

    synchronized JsonObject postAction(JsonObject user, String stage, String param) {
        if (stage == null || stage.isEmpty()) {
            throw new StubServer.Failure(400, 400, "missing pl_stage");
        }
        param = param == null ? "" : param;
        switch (stage) {
            case "signin": {
                if (!actionsOf(user, "signin", null, true).isEmpty()) {
                    throw new StubServer.Failure(400, 2, "already signed in today");
                }
                List<JsonObject> last = actionsOf(user, "signin", null, false);
                int streak = 1;
                if (!last.isEmpty() && now() - lng(last.get(0), "update_time") < 172800) {
                    streak = (int) lng(last.get(0), "param") % 7 + 1;
                }
                return record(user, stage, String.valueOf(streak), rewards.getAsJsonArray("signin").get(streak - 1).getAsInt(), "daily check-in day " + streak);
            }
            case "daily":
                if (!actionsOf(user, stage, param, true).isEmpty()) {
                    throw new StubServer.Failure(400, 2, "mission already done today");
                }
                return record(user, stage, param, reward("daily:" + param), "daily mission " + param);
            case "video":
                if (actionsOf(user, stage, null, true).size() >= reward("video_per_day")) {
                    throw new StubServer.Failure(400, 2, "no more video rewards today");
                }
                return record(user, stage, param, reward("video"), "watched a video");
            case "register":
            case "app_admire":
            case "inviter_succ":
                if (!actionsOf(user, stage, null, false).isEmpty()) {
                    throw new StubServer.Failure(400, 2, "mission already done");
                }
                if ("inviter_succ".equals(stage) && lng(user, "inviter_id") == 0) {
                    throw new StubServer.Failure(400, 400, "not invited");
                }
                return record(user, stage, param, reward(stage), "mission " + stage);
            case "read_chapter":
                return payChapters(user, param);
            default:
                return record(user, stage, param, 0, stage);
        }
    }

    /** Pays chapters (one id or "id1,id2") with coins; refused with code 5 when coins are short. */
    private JsonObject payChapters(JsonObject user, String param) {
        List<JsonObject> toPay = new ArrayList<>();
        int total = 0;
        for (String part : param.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            JsonObject ch;
            try {
                ch = chapters.get((long) Double.parseDouble(part.trim()));
            } catch (NumberFormatException e) {
                ch = null;
            }
            if (ch == null) {
                throw new StubServer.Failure(404, 404, "chapter not found: " + part);
            }
            if (intv(ch, "cost") <= 0 || purchaseOf(user, lng(ch, "Id")) != null || toPay.contains(ch)) {
                continue;
            }
            toPay.add(ch);
            total += isVip(user) ? 0 : intv(ch, "cost");
        }
        if (total > intv(user, "score")) {
            throw new StubServer.Failure(400, 5, "not enough coins: " + total + " needed, " + intv(user, "score") + " held");
        }
        JsonObject last = null;
        for (JsonObject ch : toPay) {
            last = record(user, "read_chapter", str(ch, "Id"), isVip(user) ? 0 : -intv(ch, "cost"),
                    "paid chapter " + str(ch, "chapter_name"));
        }
        JsonObject out = last == null ? new JsonObject() : last.deepCopy();
        out.addProperty("code", 0);
        out.addProperty("msg", toPay.isEmpty() ? "nothing to pay" : "paid " + total);
        return out;
    }

    // ---- subscriptions, admires

    synchronized JsonObject relationOf(JsonObject user, long bookId) {
        for (JsonObject r : relations.rows.values()) {
            if (lng(r, "user_id") == lng(user, "Id") && lng(r, "book_id") == bookId) {
                return r;
            }
        }
        return null;
    }

    synchronized JsonObject subscribe(JsonObject user, long bookId) {
        if (comics.get(bookId) == null) {
            throw new StubServer.Failure(404, 404, "comic not found");
        }
        JsonObject r = relationOf(user, bookId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("book_id", bookId);
            r.addProperty("user_id", lng(user, "Id"));
            r.addProperty("is_read", 1);
            r.addProperty("create_time", now());
            relations.add(r);
        }
        return r;
    }

    synchronized JsonObject ownRow(Table table, JsonObject user, long idOrBookId) {
        JsonObject r = table.get(idOrBookId);
        if (r != null && lng(r, "user_id") == lng(user, "Id")) {
            return r;
        }
        for (JsonObject x : table.rows.values()) {
            if (lng(x, "user_id") == lng(user, "Id") && lng(x, "book_id") == idOrBookId) {
                return x;
            }
        }
        return null;
    }

    synchronized JsonObject admire(JsonObject user, long bookId) {
        if (comics.get(bookId) == null) {
            throw new StubServer.Failure(404, 404, "comic not found");
        }
        JsonObject a = null;
        for (JsonObject x : admires.rows.values()) {
            if (lng(x, "user_id") == lng(user, "Id") && lng(x, "book_id") == bookId) {
                a = x;
            }
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("book_id", bookId);
            a.addProperty("user_id", lng(user, "Id"));
            a.addProperty("create_time", now());
            admires.add(a);
        }
        return a;
    }

    // ---- uploads: comics, chapters, pictures

    synchronized JsonObject createComic(JsonObject user, JsonObject body) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"title", "title2", "authors", "type", "lang", "tags", "event",
                "original_work", "state"}) {
            c.addProperty(k, str(body, k));
        }
        if (str(c, "title").isEmpty()) {
            throw new StubServer.Failure(400, 400, "missing title");
        }
        c.addProperty("provider", body.has("provider") ? lng(body, "provider") : 2);
        c.addProperty("status", lng(body, "status"));
        c.addProperty("uploader_id", lng(user, "Id"));
        c.addProperty("cover", "");
        c.addProperty("source_cover", "");
        c.addProperty("adult", lng(body, "adult"));
        c.addProperty("s_update_time", now());
        comics.add(c);
        c.addProperty("source_id", 900000 + lng(c, "Id"));
        return c;
    }

    synchronized JsonObject updateComic(JsonObject user, long id, JsonObject body) {
        JsonObject c = comics.get(id);
        if (c == null) {
            throw new StubServer.Failure(404, 404, "comic not found");
        }
        if (lng(c, "uploader_id") != lng(user, "Id")) {
            throw new StubServer.Failure(403, 403, "not your comic");
        }
        for (String k : new String[]{"title", "title2", "authors", "type", "lang", "tags", "event",
                "original_work", "state", "cover", "status"}) {
            if (body.has(k)) {
                c.add(k, body.get(k));
            }
        }
        if (body.has("cover")) {
            c.addProperty("source_cover", str(c, "cover").isEmpty() ? "" : host + "/" + str(c, "cover"));
        }
        return c;
    }

    synchronized JsonObject createChapter(JsonObject user, JsonObject body) {
        JsonObject c = comics.get(lng(body, "book_id"));
        if (c == null) {
            throw new StubServer.Failure(404, 404, "comic not found");
        }
        if (lng(c, "uploader_id") != lng(user, "Id")) {
            throw new StubServer.Failure(403, 403, "not your comic");
        }
        double order = 0;
        for (JsonObject ch : chapters.rows.values()) {
            if (lng(ch, "book_id") == lng(c, "Id")) {
                order = Math.max(order, ch.get("order").getAsDouble());
            }
        }
        JsonObject ch = new JsonObject();
        ch.addProperty("book_id", lng(c, "Id"));
        ch.addProperty("chapter_name", str(body, "chapter_name"));
        ch.addProperty("order", order + 1);
        ch.addProperty("provider", lng(c, "provider"));
        ch.addProperty("cost", 0);
        ch.addProperty("uploader_id", lng(user, "Id"));
        ch.addProperty("create_time", today());
        ch.addProperty("update_time", today());
        ch.addProperty("s_update_time", now());
        chapters.add(ch);
        bookUpdated(c);
        return ch;
    }

    /** A new chapter: the comic moves up, its subscribers see it as unread and their shelf as updated. */
    private void bookUpdated(JsonObject comic) {
        comic.addProperty("s_update_time", now());
        for (JsonObject r : relations.rows.values()) {
            if (lng(r, "book_id") == lng(comic, "Id")) {
                r.addProperty("is_read", 0);
                r.addProperty("is_update", 1);
            }
        }
    }

    synchronized int addPics(JsonObject user, JsonArray items) {
        int added = 0;
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            JsonObject ch = chapters.get(lng(in, "chapter_id"));
            if (ch == null || lng(ch, "uploader_id") != lng(user, "Id")) {
                throw new StubServer.Failure(403, 403, "not your chapter");
            }
            String path = str(in, "img_path");
            JsonObject p = new JsonObject();
            p.addProperty("chapter_id", lng(ch, "Id"));
            p.addProperty("book_id", lng(ch, "book_id"));
            p.addProperty("order", countPics(lng(ch, "Id")) + 1);
            p.addProperty("width", intv(in, "width"));
            p.addProperty("height", intv(in, "height"));
            p.addProperty("provider", lng(in, "provider"));
            p.addProperty("status", lng(in, "status"));
            p.addProperty("img_path", path.startsWith("/") ? path : "/" + path);
            p.addProperty("img_url", host + (path.startsWith("/") ? path : "/" + path));
            pics.add(p);
            added++;
        }
        return added;
    }

    int countPics(long chapterId) {
        int n = 0;
        for (JsonObject p : pics.rows.values()) {
            if (lng(p, "chapter_id") == chapterId) {
                n++;
            }
        }
        return n;
    }

    // ---- goods and orders

    /** Purchase tokens that Play has charged: only a test's own addTestPurchase sets one. */
    private final Set<String> paidPurchaseTokens = new HashSet<>();

    /** For tests only: the purchase token is paid, as if Play had charged it; one order is credited with it. */
    public synchronized void addTestPurchase(String purchaseToken) {
        paidPurchaseTokens.add(purchaseToken);
    }

    synchronized JsonObject createOrder(JsonObject user, long goodsId, String packageName) {
        JsonObject g = goods.get(goodsId);
        if (g == null) {
            throw new StubServer.Failure(404, 404, "goods not found");
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", lng(user, "Id"));
        o.addProperty("goods_id", goodsId);
        o.addProperty("package_name", packageName == null ? "" : packageName);
        o.addProperty("order_status", 0);
        o.addProperty("pay_status", 0);
        o.addProperty("create_time", now());
        o.addProperty("update_time", now());
        orders.add(o);
        o.addProperty("order_sn", "SN" + now() + lng(o, "Id"));
        return o;
    }

    /** Marks an order paid (pay_status 2) once, for a paid purchase token, granting the goods' VIP days and coins. */
    synchronized JsonObject updateOrder(JsonObject user, long id, String orderNo, String purchaseToken, int payStatus) {
        JsonObject o = orders.get(id);
        if (o == null || lng(o, "user_id") != lng(user, "Id")) {
            throw new StubServer.Failure(404, 404, "order not found");
        }
        boolean newlyPaid = payStatus == 2 && intv(o, "pay_status") != 2;
        if (newlyPaid && !paidPurchaseTokens.remove(purchaseToken)) {
            throw new StubServer.Failure(400, 400, "purchase not paid");
        }
        o.addProperty("purchase_Id", orderNo == null ? "" : orderNo);
        o.addProperty("purchase_token", purchaseToken == null ? "" : purchaseToken);
        o.addProperty("pay_status", Math.max(intv(o, "pay_status"), payStatus));
        o.addProperty("order_status", intv(o, "pay_status") == 2 ? 1 : 0);
        o.addProperty("update_time", now());
        if (newlyPaid) {
            JsonObject g = goods.get(lng(o, "goods_id"));
            if (intv(g, "vip_days") > 0) {
                addVipDays(user, intv(g, "vip_days"));
            }
            record(user, "purchase", str(o, "Id"), intv(g, "score"), "order " + str(o, "order_sn"));
        }
        return o;
    }

    // ---- community, installations, feedback

    synchronized JsonObject createArticle(JsonObject user, String title, String content, long categoryId, String bookIds) {
        if (categories.get(categoryId) == null) {
            throw new StubServer.Failure(404, 404, "category not found");
        }
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            throw new StubServer.Failure(400, 400, "title and content are required");
        }
        JsonObject a = new JsonObject();
        a.addProperty("post_title", title.trim());
        a.addProperty("post_content", content);
        String text = content.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        a.addProperty("post_excerpt", text.length() > 80 ? text.substring(0, 80) : text);
        a.addProperty("thumbnail", "");
        a.addProperty("category_id", categoryId);
        a.addProperty("book_ids", bookIds == null ? "" : bookIds);
        a.addProperty("user_id", lng(user, "Id"));
        a.addProperty("create_time", now());
        return articles.add(a);
    }

    synchronized JsonObject createComment(JsonObject user, long postId, String content, long parentId, long toUserId) {
        if (articles.get(postId) == null) {
            throw new StubServer.Failure(404, 404, "article not found");
        }
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Failure(400, 400, "empty comment");
        }
        JsonObject parent = parentId > 0 ? comments.get(parentId) : null;
        if (parentId > 0 && parent == null) {
            throw new StubServer.Failure(404, 404, "comment not found");
        }
        JsonObject c = new JsonObject();
        c.addProperty("post_id", postId);
        c.addProperty("parent_id", parentId);
        c.addProperty("content", content.trim());
        c.addProperty("user_id", lng(user, "Id"));
        c.addProperty("to_user_id", toUserId > 0 ? toUserId : parent == null ? 0 : lng(parent, "user_id"));
        c.addProperty("create_time", now());
        return comments.add(c);
    }

    synchronized JsonObject registerInstallation(JsonObject user, String installationId, String timeZone) {
        if (installationId == null || installationId.isEmpty()) {
            throw new StubServer.Failure(400, 400, "missing installation_id");
        }
        JsonObject found = null;
        for (JsonObject i : installations.rows.values()) {
            if (str(i, "installation_id").equals(installationId)) {
                found = i;
            }
        }
        if (found == null) {
            found = new JsonObject();
            found.addProperty("installation_id", installationId);
            installations.add(found);
        }
        found.addProperty("time_zone", timeZone == null ? "" : timeZone);
        found.addProperty("user_id", user == null ? 0 : lng(user, "Id"));
        found.addProperty("update_time", now());
        return found;
    }

    /** For tests only: whether an installation (a push token) is registered. */
    public synchronized boolean hasInstallation(String installationId) {
        return installations.rows.values().stream().anyMatch(i -> str(i, "installation_id").equals(installationId));
    }
}
