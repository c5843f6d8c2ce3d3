// Stand-in for the app's REST backend: its state in memory (shops, members and their sessions,
// orders, uploads, posts, social bindings), seeded from data.json, and every answer computed from
// that state and the request, in the envelope {"status":{"code":0},"result":...}. A bad auth code,
// an unknown shop, member or post, and a missing session answer a non-zero code.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendState {
    public static final int BAD_AUTH_CODE = 1001;
    public static final int NO_SESSION = 401;
    public static final int NOT_FOUND = 404;

    static class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final JSONObject data;
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final List<JSONObject> socialAccounts = new ArrayList<>();
    private long sequence = 1;
    /** The clock that opening hours are read against; tests may set it. */
    public long now = -1;

    public BackendState(JSONObject data) {
        this.data = data;
        for (Object member : data.getJSONArray("members")) {
            JSONObject m = (JSONObject) member;
            members.put(m.getString("id"), m);
        }
    }

    public static BackendState load(Path file) throws IOException {
        return new BackendState(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
    }

    static JSONObject ok(Object result) {
        JSONObject status = new JSONObject();
        status.put("code", 0);
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("result", result);
        return answer;
    }

    static JSONObject failure(int code, String message) {
        JSONObject status = new JSONObject();
        status.put("code", code);
        status.put("message", message);
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        return answer;
    }

    private long now() {
        return now >= 0 ? now : System.currentTimeMillis();
    }

    private JSONObject member(String session) {
        String memberId = session == null ? null : sessions.get(session);
        return memberId == null ? null : members.get(memberId);
    }

    private JSONObject shop(String id) {
        for (Object shop : data.getJSONArray("shops")) {
            if (((JSONObject) shop).getString("id").equals(id)) {
                return (JSONObject) shop;
            }
        }
        return null;
    }

    public synchronized JSONObject login(JSONObject credential) {
        String authCode = credential.getString("authCode");
        for (JSONObject member : members.values()) {
            if (member.getString("authCode").equals(authCode)) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, member.getString("id"));
                JSONObject profile = new JSONObject();
                for (String key : new String[]{"id", "firstName", "lastName", "phone", "email", "defaultPayMethod", "memberCode", "pointsBalance"}) {
                    profile.put(key, member.get(key));
                }
                JSONObject result = new JSONObject();
                result.put("sessionId", session);
                result.put("authCode", authCode);
                result.put("member", profile);
                return ok(result);
            }
        }
        return failure(BAD_AUTH_CODE, "bad auth code");
    }

    public synchronized JSONObject setFavorite(String session, String shopId, boolean favorite) {
        JSONObject member = member(session);
        if (member == null) {
            return failure(NO_SESSION, "no session");
        }
        if (shop(shopId) == null) {
            return failure(NOT_FOUND, "unknown shop " + shopId);
        }
        JSONArray favorites = member.getJSONArray("favoriteShopIds");
        long id = Long.parseLong(shopId);
        favorites.removeIf(x -> ((Number) x).longValue() == id);
        if (favorite) {
            favorites.add(id);
        }
        return ok(favorites);
    }

    public synchronized JSONObject upload(String session, List<Multipart.Part> parts, String urlPrefix) {
        if (member(session) == null) {
            return failure(NO_SESSION, "no session");
        }
        for (Multipart.Part part : parts) {
            if ("file".equals(part.name)) {
                JSONObject result = new JSONObject();
                result.put("url", urlPrefix + store(part));
                return ok(result);
            }
        }
        return failure(400, "no file part");
    }

    private String store(Multipart.Part part) {
        String name = (sequence++) + "-" + (part.filename == null ? "file" : part.filename);
        String type = part.contentType == null || part.contentType.startsWith("multipart/") ? "application/octet-stream" : part.contentType;
        files.put(name, new StoredFile(type, part.data));
        return name;
    }

    synchronized StoredFile getFile(String name) {
        return files.get(name);
    }

    /**
     * The post part is the app's CreatePostParam; local pictures come in the nested multipart of the
     * file part, in the order of the post's image entries that carry no URL.
     */
    public synchronized JSONObject createPost(String session, List<Multipart.Part> parts, String urlPrefix) {
        JSONObject member = member(session);
        if (member == null) {
            return failure(NO_SESSION, "no session");
        }
        JSONObject param = null;
        List<String> uploaded = new ArrayList<>();
        for (Multipart.Part part : parts) {
            if ("post".equals(part.name)) {
                param = JSON.parseObject(new String(part.data, StandardCharsets.UTF_8));
            } else if ("file".equals(part.name) && part.contentType.startsWith("multipart/")) {
                for (Multipart.Part file : Multipart.parse(part.contentType, part.data)) {
                    uploaded.add(urlPrefix + store(file));
                }
            } else if ("file".equals(part.name)) {
                uploaded.add(urlPrefix + store(part));
            }
        }
        if (param == null) {
            return failure(400, "no post part");
        }
        JSONArray images = new JSONArray();
        int next = 0;
        JSONArray entries = param.getJSONArray("images");
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject image = entries.getJSONObject(i);
            String url = image.getString("imageUrl");
            if (url == null && next < uploaded.size()) {
                url = uploaded.get(next++);
            }
            JSONObject stored = new JSONObject();
            stored.put("imageUrl", url);
            stored.put("sort", image.getInteger("sort"));
            images.add(stored);
        }
        JSONObject post = new JSONObject();
        post.put("id", String.valueOf(sequence++));
        post.put("memberId", member.getString("id"));
        post.put("content", param.getString("content"));
        post.put("location", param.getString("location"));
        post.put("images", images);
        post.put("sharedChannels", new JSONArray());
        posts.add(post);
        return ok(post);
    }

    public synchronized JSONObject postShared(String session, String postId, String channel) {
        if (member(session) == null) {
            return failure(NO_SESSION, "no session");
        }
        for (JSONObject post : posts) {
            if (post.getString("id").equals(postId)) {
                post.getJSONArray("sharedChannels").add(channel);
                return ok(post);
            }
        }
        return failure(NOT_FOUND, "unknown post " + postId);
    }

    public synchronized JSONObject updatePermission(String session, JSONObject permission) {
        JSONObject member = member(session);
        if (member == null) {
            return failure(NO_SESSION, "no session");
        }
        member.put("canLocate", permission.getBooleanValue("canLocate"));
        member.put("canPush", permission.getBooleanValue("canPush"));
        return ok(permission);
    }

    public synchronized JSONObject uploadToken(JSONObject body) {
        JSONObject member = members.get(body.getString("receiverId"));
        if (member == null) {
            return failure(NOT_FOUND, "unknown member " + body.getString("receiverId"));
        }
        member.put("pushToken", body.getString("token"));
        member.put("appId", body.getString("appId"));
        return ok(body);
    }

    public synchronized JSONObject bindSocial(String session, JSONObject info) {
        JSONObject member = member(session);
        if (member == null) {
            return failure(NO_SESSION, "no session");
        }
        JSONObject account = new JSONObject();
        account.put("id", sequence++);
        account.put("memberId", member.getLong("id"));
        account.put("channelType", info.getString("channelType"));
        account.put("name", info.getString("name"));
        account.put("email", info.getString("email"));
        account.put("headImageUrl", info.getString("headImageUrl"));
        socialAccounts.add(account);
        return ok(account);
    }

    public synchronized JSONObject unbindSocial(String session, String id) {
        JSONObject member = member(session);
        if (member == null) {
            return failure(NO_SESSION, "no session");
        }
        for (JSONObject account : socialAccounts) {
            if (account.getString("id").equals(id) && account.getString("memberId").equals(member.getString("id"))) {
                socialAccounts.remove(account);
                return ok(account);
            }
        }
        return failure(NOT_FOUND, "unknown social account " + id);
    }

    public synchronized JSONObject checkVersion(String appName, String versionNo) {
        JSONObject app = data.getJSONObject("app");
        if (!app.getString("name").equals(appName)) {
            return failure(NOT_FOUND, "unknown app " + appName);
        }
        String current = versionNo == null ? "0" : versionNo;
        JSONObject result = new JSONObject();
        result.put("hasNewVersion", compareVersions(current, app.getString("version")) < 0);
        result.put("forceUpdate", compareVersions(current, app.getString("minVersion")) < 0);
        result.put("downloadUrl", app.getString("downloadUrl"));
        return ok(result);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public synchronized JSONObject postConfiguration(String session) {
        if (member(session) == null) {
            return failure(NO_SESSION, "no session");
        }
        return ok(data.getJSONObject("postConfig"));
    }

    /** The store list: a guest gets the shops alone; a member also gets favourites and recents. */
    public synchronized JSONObject memberShopList(String session, String ownerId, String memberId) {
        if (!data.getString("ownerId").equals(ownerId)) {
            return failure(NOT_FOUND, "unknown owner " + ownerId);
        }
        JSONObject member = null;
        if (memberId != null) {
            member = member(session);
            if (member == null || !member.getString("id").equals(memberId)) {
                return failure(NO_SESSION, "no session for member " + memberId);
            }
        }
        JSONArray shopList = new JSONArray();
        for (Object shop : data.getJSONArray("shops")) {
            JSONObject store = shopState((JSONObject) shop);
            store.put("id", ((JSONObject) shop).getString("id"));
            long id = ((JSONObject) shop).getLongValue("id");
            store.put("favorite", member != null && member.getJSONArray("favoriteShopIds").stream().anyMatch(x -> ((Number) x).longValue() == id));
            store.put("shopBusinessDayList", businessDays((JSONObject) shop));
            shopList.add(store);
        }
        JSONObject result = new JSONObject();
        result.put("favoriteShopIds", member == null ? new JSONArray() : member.getJSONArray("favoriteShopIds"));
        result.put("recentShopIds", member == null ? new JSONArray() : member.getJSONArray("recentShopIds"));
        result.put("shopList", shopList);
        return ok(result);
    }

    /** The shops of an owner as the map screen reads them: numeric ids, next opening as text. */
    public synchronized JSONObject shopsByOwner(String ownerId) {
        if (!data.getString("ownerId").equals(ownerId)) {
            return failure(NOT_FOUND, "unknown owner " + ownerId);
        }
        JSONArray shops = new JSONArray();
        for (Object item : data.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) item;
            JSONObject vo = shopState(shop);
            vo.put("id", shop.getLong("id"));
            Long next = vo.getLong("nextOpenTime");
            vo.put("nextOpenTime", next == null ? null : String.valueOf(next));
            JSONObject dayMap = new JSONObject();
            for (int weekDay = 1; weekDay <= 7; weekDay++) {
                JSONObject day = new JSONObject();
                day.put("weekDay", weekDay);
                day.put("shopId", shop.getLong("id"));
                day.put("hourList", hourList(shop, weekDay));
                day.put("status", !hourList(shop, weekDay).isEmpty());
                dayMap.put(String.valueOf(weekDay), day);
            }
            vo.put("businessDayMap", dayMap);
            shops.add(vo);
        }
        return ok(shops);
    }

    /** Name, address, coordinates, and whether the shop is open now by its hours in its zone. */
    private JSONObject shopState(JSONObject shop) {
        JSONObject store = new JSONObject();
        for (String key : new String[]{"name", "street", "cityName", "stateName", "zipCode", "phone", "latitude", "longitude", "timeZone"}) {
            store.put(key, shop.get(key));
        }
        store.put("addressDescription", shop.getString("street") + ", " + shop.getString("cityName") + ", " + shop.getString("stateName") + " " + shop.getString("zipCode"));
        store.put("active", true);
        boolean temporarilyClosed = shop.getBooleanValue("temporarilyClosed");
        ZoneId zone = ZoneId.of(shop.getString("timeZone"));
        ZonedDateTime now = Instant.ofEpochMilli(now()).atZone(zone);
        Long closeTime = null;
        Long nextOpenTime = null;
        for (int d = 0; d <= 7 && !temporarilyClosed && closeTime == null && nextOpenTime == null; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            for (Object period : hourList(shop, date.getDayOfWeek().getValue())) {
                ZonedDateTime start = date.atTime(LocalTime.parse(((JSONObject) period).getString("startTime"))).atZone(zone);
                ZonedDateTime end = date.atTime(LocalTime.parse(((JSONObject) period).getString("endTime"))).atZone(zone);
                if (!now.isBefore(start) && now.isBefore(end)) {
                    closeTime = end.toInstant().toEpochMilli();
                    break;
                } else if (now.isBefore(start)) {
                    nextOpenTime = start.toInstant().toEpochMilli();
                    break;
                }
            }
        }
        store.put("closed", closeTime == null);
        store.put("closeTime", closeTime);
        store.put("nextOpenTime", nextOpenTime);
        return store;
    }

    private JSONArray hourList(JSONObject shop, int weekDay) {
        JSONArray hours = new JSONArray();
        JSONArray periods = shop.getJSONObject("hours").getJSONArray(String.valueOf(weekDay));
        for (int i = 0; periods != null && i < periods.size(); i++) {
            JSONObject period = new JSONObject();
            period.put("startTime", periods.getJSONArray(i).getString(0));
            period.put("endTime", periods.getJSONArray(i).getString(1));
            hours.add(period);
        }
        return hours;
    }

    /** The coming seven days, from today in the shop's zone, ISO week days (1 = Monday). */
    private JSONArray businessDays(JSONObject shop) {
        JSONArray days = new JSONArray();
        LocalDate today = Instant.ofEpochMilli(now()).atZone(ZoneId.of(shop.getString("timeZone"))).toLocalDate();
        boolean temporarilyClosed = shop.getBooleanValue("temporarilyClosed");
        for (int d = 0; d < 7; d++) {
            LocalDate date = today.plusDays(d);
            JSONArray hours = hourList(shop, date.getDayOfWeek().getValue());
            JSONObject day = new JSONObject();
            day.put("date", date.toString());
            day.put("weekDay", date.getDayOfWeek().getValue());
            day.put("open", !temporarilyClosed && !hours.isEmpty());
            day.put("specialDay", false);
            day.put("status", temporarilyClosed ? "TEMPORARILY_CLOSE" : hours.isEmpty() ? "CLOSE" : "OPEN");
            day.put("hourList", hours);
            days.add(day);
        }
        return days;
    }

    public synchronized JSONObject ongoingOrders(String session) {
        JSONObject member = member(session);
        if (member == null) {
            return failure(NO_SESSION, "no session");
        }
        JSONArray ongoing = new JSONArray();
        for (Object order : data.getJSONArray("orders")) {
            JSONObject o = (JSONObject) order;
            if (o.getString("memberId").equals(member.getString("id")) && "ONGOING".equals(o.getString("status"))) {
                ongoing.add(o);
            }
        }
        return ok(ongoing);
    }

    public synchronized JSONObject paymentConfig(String session) {
        if (member(session) == null) {
            return failure(NO_SESSION, "no session");
        }
        JSONObject stripe = new JSONObject();
        stripe.put("publishableKey", data.getString("stripePublishableKey"));
        JSONObject result = new JSONObject();
        result.put("stripeConfig", stripe);
        return ok(result);
    }

    /** A server page (a push message's or a page's api path) as HTML. */
    public synchronized JSONObject page(String api) {
        JSONObject notice = data.getJSONObject("notices").getJSONObject(api);
        if (notice == null) {
            return failure(NOT_FOUND, "no page " + api);
        }
        return ok("<html><body><h1>" + escape(notice.getString("title")) + "</h1><p>"
                + escape(notice.getString("body")) + "</p></body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Google's reverse geocoding, reduced to the plus code and the nearest seeded place. */
    public synchronized JSONObject geocode(String latlng) {
        JSONObject answer = new JSONObject();
        String[] parts = latlng == null ? new String[0] : latlng.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            answer.put("status", "INVALID_REQUEST");
            return answer;
        }
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (Object item : data.getJSONArray("places")) {
            JSONObject place = (JSONObject) item;
            double dLat = place.getDoubleValue("latitude") - lat;
            double dLng = place.getDoubleValue("longitude") - lng;
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = place;
            }
        }
        String global = PlusCode.encode(lat, lng);
        JSONObject plusCode = new JSONObject();
        plusCode.put("global_code", global);
        // Google puts the point's locality after the short code, but this stub puts the name of
        // the nearest seeded place, judged by the squared difference in degrees, however far away
        // that place is.
        plusCode.put("compound_code", global.substring(4) + " " + nearest.getString("name"));
        answer.put("status", "OK");
        answer.put("plus_code", plusCode);
        // This stub always returns an empty results list, while Google's answer lists matching
        // addresses with their components, geometry and place ids, so code that reads an address
        // from results gets nothing here.
        answer.put("results", new JSONArray());
        return answer;
    }
}
