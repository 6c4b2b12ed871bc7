/*
 * Replaces the app's backend for local runs: the REST routes under /v1/ that the app's
 * ComicApiService and ApiService call, answering from the Store.
 */
package com.dordenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dordenix.stubserver.Store.intv;
import static com.dordenix.stubserver.Store.lng;
import static com.dordenix.stubserver.Store.now;
import static com.dordenix.stubserver.Store.str;

/**
 * One method per route. Errors go out as StubServer.Failure: a non-2xx status with
 * {"code":int,"msg":String}, never 401 except for a missing or unknown Bearer token on any route
 * but the token route (which makes the app's TokenInterceptor fetch a new one).
 */
class Routes {

    static final String SESSION_COOKIE = "dordenix_session";
    private static final Pattern ORDER = Pattern.compile("^\\s*(\\w+)(?:\\s+(asc|desc))?\\s*$", Pattern.CASE_INSENSITIVE);
    private static final long TOKEN_WINDOW = 600;

    private final Store store;
    private final String salt;
    private final Random random = new Random();

    Routes(Store store, String salt) {
        this.store = store;
        this.salt = salt;
    }

    void handle(StubServer.Call call) {
        String rest = call.path.substring(StubServer.API_PREFIX.length());
        String[] seg = rest.split("/");
        String route = seg[0];
        Long id = null;
        if (seg.length > 1) {
            try {
                id = Long.parseLong(seg[1]);
            } catch (NumberFormatException e) {
                throw new StubServer.Failure(404, 404, "no route " + call.method + " " + rest);
            }
        }
        String auth = call.header("Authorization");
        if (!"accessToKen".equals(route) && (auth == null || !auth.startsWith("Bearer ")
                || !store.knowsToken(auth.substring(7).trim()))) {
            throw new StubServer.Failure(401, 401, "token expired");
        }
        Object out;
        synchronized (store) {
            out = dispatch(call, call.method + " " + route + (id == null ? "" : "/{id}"), id == null ? 0 : id);
        }
        if (out == null) {
            call.send(204, null, null);
        } else {
            call.sendJson(200, out);
        }
    }

    private Object dispatch(StubServer.Call c, String key, long id) {
        switch (key) {
            case "GET accessToKen": return token(c);
            case "GET time": return new JsonPrimitive(now());
            case "GET setting": return setting(c);
            // users and sessions
            case "GET session": return Store.view(user(c));
            case "POST session": return startSession(c, store.login(c.param("user_email"), c.param("password")));
            case "DELETE session/{id}": return endSession(c);
            case "GET login": return login(c);
            case "POST login": return login(c);
            case "POST user": return signUp(c);
            case "GET user/{id}": return Store.view(ownUser(c, id));
            case "PUT user/{id}": return updateUser(c, ownUser(c, id));
            case "GET reset_verfiy_email": store.requestVerifyMail(optionalUser(c), c.param("user_email")); return bean("verification mail sent");
            case "POST installation": return installation(c);
            // catalog
            case "GET index": return index(c);
            case "GET index_list": return indexList(c);
            case "GET wiki_book": return comicViews(page(c, listComics(c), 20));
            case "GET wiki_book/{id}": return comicView(comic(id));
            case "POST wiki_book": return comicView(store.createComic(user(c), jsonObject(c)));
            case "PUT wiki_book/{id}": return comicView(store.updateComic(user(c), id, jsonObject(c)));
            case "GET get_rand_books": return randomBooks(c);
            case "GET wiki_book_tag": return genres(c);
            case "GET wiki_book_chapter": return chapters(c);
            case "GET wiki_book_chapter/{id}": return chapterView(chapter(id), optionalUser(c));
            case "POST wiki_book_chapter": return chapterView(store.createChapter(user(c), jsonObject(c)), user(c));
            case "GET wiki_book_pic": return pictures(c);
            case "POST wiki_book_pic": return postPictures(c);
            // shelf, admires, actions
            case "GET bookrack": return bookrack(c);
            case "GET relation_book_update_change": return markShelfRead(c);
            case "GET wiki_book_relation": return relations(c);
            case "POST wiki_book_relation": return relationView(store.subscribe(user(c), c.longParam("book_id", 0)));
            case "PUT wiki_book_relation/{id}": return updateRelation(c, id);
            case "DELETE wiki_book_relation/{id}": return deleteOwn(store.relations, c, id, "subscription");
            case "GET wiki_book_admire": return admires(c);
            case "POST wiki_book_admire": return clean(store.admire(user(c), c.longParam("book_id", 0)));
            case "DELETE wiki_book_admire/{id}": return deleteOwn(store.admires, c, id, "admire");
            case "GET user_action_log": return actions(c);
            case "POST user_action_log": return clean(store.postAction(user(c), c.param("pl_stage"), c.param("param")));
            // community
            case "GET portal_category": return result(categories());
            case "GET portal_post": return result(articles(c));
            case "GET portal_post/{id}": return result(articleView(article(id)));
            case "POST portal_post": return createArticle(c);
            case "GET portal_comment": return result(comments(c));
            case "POST portal_comment": return result(commentView(store.createComment(user(c), c.longParam("post_id", 0),
                    c.param("content"), c.longParam("parent_id", 0), c.longParam("to_user_id", 0))));
            case "POST messflow": return messageFlow(c);
            // goods, orders, feedback
            case "GET goods": return goods(c);
            case "POST order_info": return clean(store.createOrder(user(c), c.longParam("goods_id", 0), c.param("package_name")));
            case "PUT order_info/{id}": return clean(store.updateOrder(user(c), id, c.param("order_id"),
                    c.param("purchase_token"), (int) c.longParam("pay_status", 0)));
            case "POST bug_log": return feedback(c);
            default:
                throw new StubServer.Failure(404, 404, "no route " + key);
        }
    }

    // ---- token

    /** Checks base64("<seconds>:" + MD5HEX(salt + seconds)) and hands out an access token. */
    private Object token(StubServer.Call c) {
        String auth = c.header("Authorization");
        String decoded;
        try {
            decoded = new String(Base64.getMimeDecoder().decode(auth == null ? "" : auth.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new StubServer.Failure(403, 403, "malformed token signature");
        }
        int colon = decoded.indexOf(':');
        long secs;
        try {
            secs = Long.parseLong(decoded.substring(0, Math.max(colon, 0)).trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Failure(403, 403, "malformed token signature");
        }
        if (Math.abs(now() - secs) > TOKEN_WINDOW) {
            throw new StubServer.Failure(403, 403, "token signature expired");
        }
        if (!md5(salt + secs).equals(decoded.substring(colon + 1).trim())) {
            throw new StubServer.Failure(403, 403, "bad token signature");
        }
        JsonObject t = new JsonObject();
        t.addProperty("access_token", store.issueToken());
        return t;
    }

    /** MD5 of the UTF-8 bytes as uppercase hex, as the app's Md5Util. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers

    private JsonObject optionalUser(StubServer.Call c) {
        return store.sessionUser(c.cookie(SESSION_COOKIE));
    }

    private JsonObject user(StubServer.Call c) {
        JsonObject u = optionalUser(c);
        if (u == null) {
            throw new StubServer.Failure(403, 403, "not logged in");
        }
        return u;
    }

    private JsonObject ownUser(StubServer.Call c, long id) {
        JsonObject u = user(c);
        if (lng(u, "Id") != id) {
            throw new StubServer.Failure(403, 403, "session does not belong to user " + id);
        }
        return u;
    }

    private static JsonObject jsonObject(StubServer.Call c) {
        JsonElement j = c.json();
        if (j == null || !j.isJsonObject()) {
            throw new StubServer.Failure(400, 400, "JSON object body expected");
        }
        return j.getAsJsonObject();
    }

    /** The ComicBean wrapper: {"code":0,"msg":..,"body":"<JSON text>"}. */
    private static JsonObject bean(Object body) {
        JsonObject b = new JsonObject();
        b.addProperty("code", 0);
        b.addProperty("msg", "ok");
        b.addProperty("body", body instanceof String ? StubServer.GSON.toJson(body) : body.toString());
        return b;
    }

    private static JsonObject result(Object value) {
        JsonObject r = new JsonObject();
        r.add("result", value instanceof JsonElement ? (JsonElement) value : StubServer.GSON.toJsonTree(value));
        return r;
    }

    private static JsonObject clean(JsonObject row) {
        JsonObject v = row.deepCopy();
        v.remove("color");
        return v;
    }

    private static <T> List<T> page(StubServer.Call c, List<T> all, int defaultPerPage) {
        long page = Math.max(1, c.longParam("page", 1));
        long per = Math.min(500, Math.max(1, c.longParam("per_page", defaultPerPage)));
        long from = (page - 1) * per;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + per)));
    }

    private static Set<String> csv(String value, String separators) {
        Set<String> set = new HashSet<>();
        if (value != null) {
            for (String s : value.split(separators)) {
                if (!s.trim().isEmpty()) {
                    set.add(s.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        return set;
    }

    private JsonObject comic(long id) {
        JsonObject c = store.comics.get(id);
        if (c == null) {
            throw new StubServer.Failure(404, 404, "comic not found");
        }
        return c;
    }

    private JsonObject chapter(long id) {
        JsonObject ch = store.chapters.get(id);
        if (ch == null) {
            throw new StubServer.Failure(404, 404, "chapter not found");
        }
        return ch;
    }

    private JsonObject article(long id) {
        JsonObject a = store.articles.get(id);
        if (a == null) {
            throw new StubServer.Failure(404, 404, "article not found");
        }
        return a;
    }

    // ---- settings

    private Object setting(StubServer.Call c) {
        String name = c.param("name") == null ? "" : c.param("name");
        if (!store.settings.has(name) || !store.settings.get(name).isJsonObject()) {
            throw new StubServer.Failure(404, 404, "no setting " + name);
        }
        JsonObject entry = store.settings.getAsJsonObject(name);
        JsonElement value = entry.get("value");
        if ("relations".equals(name)) {
            JsonArray books = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) {
                JsonObject comic = store.comics.get(e.getAsLong());
                if (comic != null) {
                    books.add(comicView(comic));
                }
            }
            value = books;
        }
        return entry.has("wrap") && entry.get("wrap").getAsBoolean() ? bean(value) : value;
    }

    // ---- users and sessions

    private Object startSession(StubServer.Call c, JsonObject user) {
        c.addHeader("Set-Cookie", SESSION_COOKIE + "=" + store.openSession(user) + "; Path=/; Max-Age=2592000; HttpOnly");
        return Store.view(user);
    }

    private Object endSession(StubServer.Call c) {
        store.closeSession(c.cookie(SESSION_COOKIE));
        c.addHeader("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        return null;
    }

    private Object login(StubServer.Call c) {
        String type = c.param("type") == null ? "" : c.param("type");
        switch (type) {
            case "fb_login":
            case "fb_bind":
                throw new StubServer.Failure(403, 403, "no Facebook here to check the token");
            case "fb_unbind": {
                JsonObject u = user(c);
                u.addProperty("facebook_id", "");
                return Store.view(u);
            }
            default:
                if (c.param("user_email") != null) {
                    return startSession(c, store.login(c.param("user_email"), c.param("password")));
                }
                throw new StubServer.Failure(400, 400, "unknown login type " + type);
        }
    }

    private Object signUp(StubServer.Call c) {
        return startSession(c, store.signUp(c.param("user_email"), c.param("password"), c.param("param")));
    }

    private Object updateUser(StubServer.Call c, JsonObject u) {
        if (c.param("user_nickname") != null) {
            store.setNickname(u, c.param("user_nickname"));
        } else if (c.param("avatar") != null) {
            u.addProperty("avatar", c.param("avatar"));
        } else if (c.param("harmony") != null) {
            u.addProperty("harmony", c.longParam("harmony", 0));
        } else {
            throw new StubServer.Failure(400, 400, "nothing to update");
        }
        return Store.view(u);
    }

    private Object installation(StubServer.Call c) {
        JsonObject i = store.registerInstallation(optionalUser(c), c.param("installation_id"), c.param("time_zone"));
        JsonObject out = new JsonObject();
        out.addProperty("Id", lng(i, "Id"));
        out.addProperty("installation_id", str(i, "installation_id"));
        return out;
    }

    // ---- catalog

    private JsonObject comicView(JsonObject comic) {
        JsonObject v = clean(comic);
        int count = 0;
        for (JsonObject ch : store.chapters.rows.values()) {
            if (lng(ch, "book_id") == lng(comic, "Id")) {
                count++;
            }
        }
        v.addProperty("chapter_count", count);
        return v;
    }

    private JsonArray comicViews(List<JsonObject> comics) {
        JsonArray a = new JsonArray();
        for (JsonObject c : comics) {
            a.add(comicView(c));
        }
        return a;
    }

    private static boolean published(JsonObject comic) {
        return intv(comic, "status") == 1;
    }

    private static boolean matchesAny(JsonObject comic, Set<String> words) {
        Set<String> own = csv(str(comic, "tags") + "," + str(comic, "type"), ",");
        for (String w : words) {
            if (own.contains(w) || own.contains(w.replace(" ", ""))) {
                return true;
            }
            for (String o : own) {
                if (o.replace(" ", "").equals(w.replace(" ", ""))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inLanguages(JsonObject comic, String lang) {
        Set<String> wanted = csv(lang, "[_,]");
        return wanted.isEmpty() || wanted.contains(str(comic, "lang").toLowerCase(Locale.ROOT));
    }

    private static boolean fromProviders(JsonObject comic, String providers) {
        Set<String> wanted = csv(providers, ",");
        return wanted.isEmpty() || wanted.contains(String.valueOf(lng(comic, "provider")));
    }

    /** GET wiki_book: q, tags, tags_e, type, order, lang and provider, ANDed together. */
    private List<JsonObject> listComics(StubServer.Call c) {
        String q = c.param("q") == null ? "" : c.param("q").trim().toLowerCase(Locale.ROOT);
        Set<String> tags = csv(c.param("tags"), ",");
        tags.addAll(csv(c.param("tags_e"), ","));
        Set<String> types = csv(c.param("type"), ",");
        String sortField = "s_update_time";
        boolean desc = true;
        String order = c.param("order");
        if (order != null && !order.trim().isEmpty()) {
            Matcher m = ORDER.matcher(order);
            if (m.matches() && (m.group(2) != null || isComicField(m.group(1)))) {
                sortField = m.group(1);
                desc = m.group(2) == null || m.group(2).equalsIgnoreCase("desc");
            } else {
                types.addAll(csv(order, ","));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject comic : store.comics.rows.values()) {
            String text = (str(comic, "title") + "\n" + str(comic, "title2") + "\n" + str(comic, "authors")).toLowerCase(Locale.ROOT);
            if (published(comic) && text.contains(q)
                    && (tags.isEmpty() || matchesAny(comic, tags))
                    && (types.isEmpty() || matchesAny(comic, types))
                    && inLanguages(comic, c.param("lang"))
                    && fromProviders(comic, c.param("provider"))) {
                out.add(comic);
            }
        }
        final String field = sortField;
        Comparator<JsonObject> cmp = (a, b) -> {
            JsonElement x = a.get(field);
            JsonElement y = b.get(field);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber() && y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber()) {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            }
            return x.getAsString().compareToIgnoreCase(y.getAsString());
        };
        cmp = cmp.thenComparing((a, b) -> Long.compare(lng(a, "Id"), lng(b, "Id")));
        out.sort(desc ? cmp.reversed() : cmp);
        return out;
    }

    private boolean isComicField(String name) {
        for (JsonObject comic : store.comics.rows.values()) {
            if (comic.has(name)) {
                return true;
            }
        }
        return false;
    }

    private Object randomBooks(StubServer.Call c) {
        int limit = (int) Math.min(50, Math.max(1, c.longParam("limit", 3)));
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject comic : store.comics.rows.values()) {
            if (published(comic) && fromProviders(comic, c.param("harmony"))) {
                pool.add(comic);
            }
        }
        if (c.longParam("is_rand", 0) == 1) {
            Collections.shuffle(pool, random);
        } else {
            pool.sort((a, b) -> Long.compare(lng(b, "s_update_time"), lng(a, "s_update_time")));
        }
        return comicViews(pool.subList(0, Math.min(limit, pool.size())));
    }

    private Object genres(StubServer.Call c) {
        Set<String> used = new HashSet<>();
        for (JsonObject comic : store.comics.rows.values()) {
            if (published(comic) && fromProviders(comic, c.param("harmony"))) {
                used.addAll(csv(str(comic, "tags") + "," + str(comic, "type"), ","));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : store.genres.rows.values()) {
            if (c.param("harmony") == null || c.param("harmony").isEmpty()
                    || used.contains(str(g, "name_en").toLowerCase(Locale.ROOT))) {
                out.add(clean(g));
            }
        }
        return out;
    }

    // ---- home index

    /** The comics a home template shows, from its "source": latest, random, admired, tag:X or ids:1,2. */
    private List<JsonObject> templateComics(JsonObject tpl, String lang, int readerId) {
        String source = str(tpl, "source");
        List<JsonObject> out = new ArrayList<>();
        List<String> ids = source.startsWith("ids:") ? Arrays.asList(source.substring(4).split(",")) : null;
        for (JsonObject comic : store.comics.rows.values()) {
            boolean adultOk = readerId == 0 || (readerId == 1) == (intv(comic, "adult") == 1);
            if (published(comic) && adultOk && inLanguages(comic, lang)
                    && (!source.startsWith("tag:") || matchesAny(comic, csv(source.substring(4), ",")))
                    && (ids == null || ids.contains(str(comic, "Id")))) {
                out.add(comic);
            }
        }
        if (source.equals("random")) {
            Collections.shuffle(out, random);
        } else if (source.equals("admired")) {
            out.sort(Comparator.comparingInt(this::admireCount).reversed());
        } else if (ids != null) {
            out.sort(Comparator.comparingInt(x -> ids.indexOf(str(x, "Id"))));
        } else {
            out.sort((a, b) -> Long.compare(lng(b, "s_update_time"), lng(a, "s_update_time")));
        }
        return out;
    }

    private int admireCount(JsonObject comic) {
        int n = 0;
        for (JsonObject a : store.admires.rows.values()) {
            if (lng(a, "book_id") == lng(comic, "Id")) {
                n++;
            }
        }
        return n;
    }

    /** An IndexListBean: external providers (not 4, 6, 7) carry an absolute cover. */
    private JsonObject indexItem(JsonObject comic, JsonObject tpl) {
        JsonObject i = new JsonObject();
        long provider = lng(comic, "provider");
        boolean hosted = provider == 4 || provider == 6 || provider == 7;
        i.addProperty("title", str(comic, "title"));
        i.addProperty("cover", hosted ? str(comic, "cover") : str(comic, "source_cover"));
        i.addProperty("source_cover", str(comic, "source_cover"));
        i.addProperty("desc", str(comic, "authors"));
        String tags = str(comic, "tags");
        i.addProperty("tag", tags.contains(",") ? tags.substring(0, tags.indexOf(',')) : tags);
        i.addProperty("provider", provider);
        i.addProperty("content_type", 2);
        i.addProperty("scheme", str(comic, "Id"));
        i.addProperty("tpl_id", lng(tpl, "Id"));
        i.addProperty("layout", lng(tpl, "layout"));
        return i;
    }

    private Object index(StubServer.Call c) {
        int langId = (int) c.longParam("lang_id", 0);
        int readerId = (int) c.longParam("reader_id", 0);
        String lang = c.param("lang");
        JsonArray tpls = new JsonArray();
        for (JsonObject tpl : store.templates.rows.values()) {
            if ((intv(tpl, "reader_id") != 0 && intv(tpl, "reader_id") != readerId)
                    || (intv(tpl, "lang_id") != 0 && intv(tpl, "lang_id") != langId)) {
                continue;
            }
            List<JsonObject> comics = templateComics(tpl, lang, readerId);
            // A template's own items (a query or a link, not a comic) come before its comics.
            JsonArray items = tpl.has("indexList") ? tpl.getAsJsonArray("indexList").deepCopy() : new JsonArray();
            for (JsonObject comic : comics.subList(0, Math.min(comics.size(), Math.max(1, intv(tpl, "count"))))) {
                items.add(indexItem(comic, tpl));
            }
            if (items.size() == 0) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("Id", lng(tpl, "Id"));
            t.addProperty("title", str(tpl, "title"));
            t.addProperty("layout", intv(tpl, "layout"));
            t.add("indexList", items);
            tpls.add(t);
        }
        JsonObject home = new JsonObject();
        home.add("indexTpl", tpls);
        return home;
    }

    private Object indexList(StubServer.Call c) {
        JsonObject tpl = store.templates.get(c.longParam("tpl_id", 0));
        if (tpl == null) {
            throw new StubServer.Failure(404, 404, "no template " + c.param("tpl_id"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject comic : page(c, templateComics(tpl, c.param("lang"), intv(tpl, "reader_id")), 20)) {
            out.add(indexItem(comic, tpl));
        }
        return out;
    }

    // ---- chapters and pictures

    private List<JsonObject> chaptersOf(long bookId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : store.chapters.rows.values()) {
            if (lng(ch, "book_id") == bookId) {
                out.add(ch);
            }
        }
        out.sort(Comparator.comparingDouble((JsonObject x) -> x.get("order").getAsDouble()).thenComparingLong(x -> lng(x, "Id")));
        return out;
    }

    private JsonObject chapterView(JsonObject ch, JsonObject user) {
        JsonObject v = clean(ch);
        List<JsonObject> all = chaptersOf(lng(ch, "book_id"));
        int at = all.indexOf(ch);
        v.addProperty("last_chapter_id", at > 0 ? lng(all.get(at - 1), "Id") : 0);
        v.addProperty("next_chapter_id", at >= 0 && at + 1 < all.size() ? lng(all.get(at + 1), "Id") : 0);
        v.addProperty("pic_count", store.countPics(lng(ch, "Id")));
        JsonObject bought = store.purchaseOf(user, lng(ch, "Id"));
        v.add("user_action_log", bought == null ? null : clean(bought));
        return v;
    }

    private Object chapters(StubServer.Call c) {
        long bookId = c.longParam("book_id", 0);
        comic(bookId);
        List<JsonObject> all = chaptersOf(bookId);
        if (c.param("order") != null && c.param("order").toLowerCase(Locale.ROOT).contains("desc")) {
            Collections.reverse(all);
        }
        JsonObject user = optionalUser(c);
        JsonArray out = new JsonArray();
        for (JsonObject ch : page(c, all, 20)) {
            out.add(chapterView(ch, user));
        }
        return out;
    }

    /** Pictures of a chapter; a paid chapter only for VIPs and users who bought it. */
    private Object pictures(StubServer.Call c) {
        JsonObject ch = chapter(c.longParam("chapter_id", 0));
        JsonObject user = optionalUser(c);
        if (intv(ch, "cost") > 0 && !Store.isVip(user) && store.purchaseOf(user, lng(ch, "Id")) == null) {
            throw new StubServer.Failure(403, 403, "chapter not paid");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : store.pics.rows.values()) {
            if (lng(p, "chapter_id") == lng(ch, "Id")) {
                all.add(p);
            }
        }
        all.sort(Comparator.comparingInt(x -> intv(x, "order")));
        JsonArray out = new JsonArray();
        for (JsonObject p : page(c, all, 20)) {
            JsonObject v = clean(p);
            JsonObject info = new JsonObject();
            info.addProperty("0", intv(p, "width"));
            info.addProperty("1", intv(p, "height"));
            info.addProperty("2", 0);
            info.addProperty("3", "");
            v.add("info", info);
            out.add(v);
        }
        return out;
    }

    private Object postPictures(StubServer.Call c) {
        JsonElement j = c.json();
        if (j == null || !j.isJsonArray()) {
            throw new StubServer.Failure(400, 400, "JSON array body expected");
        }
        int n = store.addPics(user(c), j.getAsJsonArray());
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", n + " pictures added");
        return r;
    }

    // ---- shelf

    private static boolean adultShelf(JsonObject comic) {
        return intv(comic, "adult") == 1;
    }

    private Object bookrack(StubServer.Call c) {
        JsonObject user = optionalUser(c);
        int[] updated = new int[2];
        for (JsonObject comic : store.comics.rows.values()) {
            if (published(comic) && now() - lng(comic, "s_update_time") < 86400) {
                updated[adultShelf(comic) ? 1 : 0]++;
            }
        }
        int[] unread = new int[2];
        int[] total = new int[2];
        if (user != null) {
            for (JsonObject r : store.relations.rows.values()) {
                JsonObject comic = store.comics.get(lng(r, "book_id"));
                if (lng(r, "user_id") == lng(user, "Id") && comic != null) {
                    int shelf = adultShelf(comic) ? 1 : 0;
                    total[shelf]++;
                    if (intv(r, "is_update") == 1) {
                        unread[shelf]++;
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("all_ages", updated[0]);
        out.addProperty("adults_ages", updated[1]);
        String[] names = {"all_ages_user", "adults_ages_user"};
        for (int i = 0; i < 2; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("is_update", unread[i]);
            u.addProperty("total", total[i]);
            out.add(names[i], u);
        }
        return out;
    }

    private Object markShelfRead(StubServer.Call c) {
        JsonObject user = user(c);
        boolean adult = c.longParam("harmony", 0) == 1;
        int changed = 0;
        for (JsonObject r : store.relations.rows.values()) {
            JsonObject comic = store.comics.get(lng(r, "book_id"));
            if (lng(r, "user_id") == lng(user, "Id") && comic != null && adultShelf(comic) == adult
                    && intv(r, "is_update") == 1) {
                r.addProperty("is_update", 0);
                changed++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("changed", changed);
        return bean(body);
    }

    private JsonObject relationView(JsonObject relation) {
        return clean(relation);
    }

    private Object relations(StubServer.Call c) {
        JsonObject user = user(c);
        long bookId = c.longParam("book_id", 0);
        String harmony = c.param("harmony");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.relations.rows.values()) {
            JsonObject comic = store.comics.get(lng(r, "book_id"));
            if (lng(r, "user_id") != lng(user, "Id") || comic == null
                    || bookId > 0 && lng(comic, "Id") != bookId
                    || harmony != null && !harmony.isEmpty() && adultShelf(comic) != "1".equals(harmony)) {
                continue;
            }
            rows.add(r);
        }
        rows.sort((a, b) -> Long.compare(lng(store.comics.get(lng(b, "book_id")), "s_update_time"),
                lng(store.comics.get(lng(a, "book_id")), "s_update_time")));
        JsonArray out = new JsonArray();
        for (JsonObject r : bookId > 0 ? rows : page(c, rows, 20)) {
            JsonObject v = comicView(store.comics.get(lng(r, "book_id")));
            v.addProperty("relation_id", lng(r, "Id"));
            v.addProperty("is_read", intv(r, "is_read"));
            out.add(v);
        }
        return out;
    }

    private Object updateRelation(StubServer.Call c, long id) {
        JsonObject r = store.ownRow(store.relations, user(c), id);
        if (r == null) {
            throw new StubServer.Failure(404, 404, "subscription not found");
        }
        r.addProperty("is_read", c.longParam("is_read", 1));
        return bean(clean(r));
    }

    private Object deleteOwn(Store.Table table, StubServer.Call c, long id, String what) {
        JsonObject r = store.ownRow(table, user(c), id);
        if (r == null) {
            throw new StubServer.Failure(404, 404, what + " not found");
        }
        table.rows.remove(lng(r, "Id"));
        return null;
    }

    private Object admires(StubServer.Call c) {
        JsonObject user = user(c);
        long bookId = c.longParam("book_id", 0);
        boolean today = "today".equals(c.param("time"));
        JsonArray out = new JsonArray();
        for (JsonObject a : store.admires.rows.values()) {
            if (lng(a, "user_id") == lng(user, "Id") && (bookId == 0 || lng(a, "book_id") == bookId)
                    && (!today || lng(a, "create_time") >= Store.startOfToday())) {
                out.add(clean(a));
            }
        }
        return out;
    }

    private Object actions(StubServer.Call c) {
        JsonObject user = user(c);
        List<JsonObject> rows = store.actionsOf(user, c.param("pl_stage"), c.param("param"), "today".equals(c.param("time")));
        JsonArray out = new JsonArray();
        for (JsonObject a : c.param("page") != null ? page(c, rows, 20) : rows) {
            out.add(clean(a));
        }
        return out;
    }

    // ---- community

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonObject cat : store.categories.rows.values()) {
            JsonObject v = clean(cat);
            int fresh = 0;
            for (JsonObject a : store.articles.rows.values()) {
                if (lng(a, "category_id") == lng(cat, "Id") && now() - lng(a, "create_time") < 86400) {
                    fresh++;
                }
            }
            v.addProperty("update_count", fresh);
            out.add(v);
        }
        return out;
    }

    private JsonObject articleView(JsonObject a) {
        JsonObject v = clean(a);
        int n = 0;
        for (JsonObject cm : store.comments.rows.values()) {
            if (lng(cm, "post_id") == lng(a, "Id")) {
                n++;
            }
        }
        v.addProperty("comment_count", n);
        v.add("user", Store.publicView(store.users.get(lng(a, "user_id"))));
        return v;
    }

    private JsonArray articles(StubServer.Call c) {
        long category = c.longParam("category_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.articles.rows.values()) {
            if (category == 0 || lng(a, "category_id") == category) {
                rows.add(a);
            }
        }
        rows.sort((x, y) -> Long.compare(lng(y, "create_time"), lng(x, "create_time")));
        JsonArray out = new JsonArray();
        for (JsonObject a : page(c, rows, 20)) {
            out.add(articleView(a));
        }
        return out;
    }

    private Object createArticle(StubServer.Call c) {
        JsonObject a = store.createArticle(user(c), c.param("post_title"), c.param("post_content"),
                c.longParam("category_id", 0), c.param("book_ids"));
        return bean(articleView(a));
    }

    private JsonObject commentView(JsonObject cm) {
        JsonObject v = clean(cm);
        int replies = 0;
        for (JsonObject r : store.comments.rows.values()) {
            if (lng(r, "parent_id") == lng(cm, "Id")) {
                replies++;
            }
        }
        v.addProperty("be_comment_count", replies);
        v.add("user", Store.publicView(store.users.get(lng(cm, "user_id"))));
        v.add("to_user", Store.publicView(store.users.get(lng(cm, "to_user_id"))));
        return v;
    }

    private JsonArray comments(StubServer.Call c) {
        long post = c.longParam("post_id", 0);
        article(post);
        long parent = c.longParam("parent_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cm : store.comments.rows.values()) {
            if (lng(cm, "post_id") == post && lng(cm, "parent_id") == parent) {
                rows.add(cm);
            }
        }
        rows.sort((x, y) -> Long.compare(lng(y, "create_time"), lng(x, "create_time")));
        JsonArray out = new JsonArray();
        for (JsonObject cm : page(c, rows, 20)) {
            out.add(commentView(cm));
        }
        return out;
    }

    private Object messageFlow(StubServer.Call c) {
        JsonObject m = jsonObject(c).deepCopy();
        m.remove("Id");
        JsonObject user = optionalUser(c);
        m.addProperty("user_id", user == null ? 0 : lng(user, "Id"));
        m.addProperty("create_time", now());
        return bean(store.messages.add(m));
    }

    // ---- goods, feedback

    private Object goods(StubServer.Call c) {
        String pkg = c.param("package_name");
        JsonArray out = new JsonArray();
        for (JsonObject g : store.goods.rows.values()) {
            if (pkg == null || str(g, "package_name").isEmpty() || str(g, "package_name").equals(pkg)) {
                out.add(clean(g));
            }
        }
        return out;
    }

    private Object feedback(StubServer.Call c) {
        JsonObject f = new JsonObject();
        for (String k : new String[]{"content", "contact", "os", "os_version", "device", "version", "pic"}) {
            if (c.param(k) != null) {
                f.addProperty(k, c.param(k));
            }
        }
        if (str(f, "content").trim().isEmpty()) {
            throw new StubServer.Failure(400, 400, "empty feedback");
        }
        JsonObject user = optionalUser(c);
        f.addProperty("user_id", user == null ? 0 : lng(user, "Id"));
        f.addProperty("create_time", now());
        return clean(store.feedback.add(f));
    }
}
