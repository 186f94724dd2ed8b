// Stand-in for the app's backend, which can't be had here.
package org.brirelia.standin;

import com.google.gson.*;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;
import org.brirelia.standin.StandIn.Fail;
import org.brirelia.standin.StandIn.Req;

final class Routes {
  private static final String EB = "events-backend.example", PORTAL = "portal.sample-app.example";

  private final JsonObject db;
  private final Req q;
  private final JsonObject me;

  Routes(JsonObject db, Req q) {
    this.db = db;
    this.q = q;
    String token = q.headers.getFirst("USER-AUTH");
    me = find("users", u -> !str(u, "token").isEmpty() && str(u, "token").equals(token));
  }

  JsonElement route() {
    String key = q.method + " " + q.host.toLowerCase(Locale.ROOT) + q.path;
    return switch (key) {
      case "GET " + EB + "/api/events", "GET app.example/api/events" -> events();
      case "GET " + EB + "/api/about" -> about();
      case "GET " + EB + "/api/meetings/my-meeting" -> myMeetings();
      case "POST " + EB + "/api/meetings/approve-meeting" -> decide(true);
      case "POST " + EB + "/api/meetings/reject-meeting" -> decide(false);
      case "GET " + EB + "/api/meetings/get-meeting-data" -> meetingData();
      case "POST " + EB + "/api/meetings/create-meeting" -> createMeeting();
      case "GET " + EB + "/api/user/phone" -> phone();
      case "GET api2.example/api/v3/meetings/qr" -> qrMeetings();
      case "GET " + PORTAL + "/api/events/get-simple-page" -> simplePage();
      case "GET " + PORTAL + "/api/events/get-event-people" -> people();
      case "GET " + PORTAL + "/api/events/get-stand-users" -> standUsers();
      case "GET " + PORTAL + "/api/schedule/questions" -> questions();
      case "POST " + PORTAL + "/api/schedule/questions" -> ask();
      case "POST " + PORTAL + "/api/schedule/favorite" -> favorite();
      case "GET events.example/api/company/get-news" -> news();
      default -> {
        if (key.matches("GET " + PORTAL + "/api/events/\\d+")) yield served(found(event(tail()), "event"));
        if (key.matches("GET api2\\.sample-app\\.example/api/v3/event/tickets/bought/\\d+")) yield tickets(tail());
        throw new Fail(404, "not found");
      }
    };
  }

  private JsonElement events() {
    List<Predicate<JsonObject>> filters = new ArrayList<>();
    if (q.on("is_my", "1")) filters.add(in(ids(auth(), "my_events")));
    if (q.opt("user_id") != null) filters.add(in(ids(user(q.num("user_id")), "my_events")));
    if (q.on("is_friend", "1")) {
      filters.add(in(ids(auth(), "friends").stream().flatMap(id -> ids(user(id), "my_events").stream()).toList()));
    }
    for (String field : List.of("company_id", "city_id")) {
      Long value = q.num(field, null);
      if (value != null) filters.add(e -> num(e, field) == value);
    }
    String title = q.opt("title");
    if (title != null) filters.add(e -> lower(str(e, "name")).contains(lower(title)));
    long from = q.opt("date_from") == null ? Long.MIN_VALUE : day(q.opt("date_from"));
    long to = q.opt("date_to") == null ? Long.MAX_VALUE : day(q.opt("date_to")) + 86_400;
    filters.add(e -> num(e, "start_date") >= from && num(e, "start_date") < to);
    Set<Long> categories = q.params.getOrDefault("category", List.of()).stream()
        .filter(v -> !v.isBlank()).map(v -> Long.parseLong(v.trim())).collect(Collectors.toSet());
    if (!categories.isEmpty()) filters.add(e -> categories.contains(num(e, "category")));
    return obj("events", page(rows("events").stream()
        .filter(e -> filters.stream().allMatch(f -> f.test(e)))
        .sorted(Comparator.comparingLong(e -> num(e, "start_date")))
        .map(Routes::served)));
  }

  private JsonElement about() {
    JsonElement app = db.get("about") instanceof JsonObject all ? all.get(q.need("app_id")) : null;
    if (!(app instanceof JsonObject texts)) throw new Fail(404, "not found");
    String lang = q.opt("lang");
    return obj("data", obj("description", lang == null ? "" : str(texts, lang)));
  }

  private JsonElement myMeetings() {
    long my = num(auth(), "id");
    Long eventId = q.num("event_id", null);
    return meetings(m -> involves(m, my) && !bool(m, "qr") && (eventId == null || num(m, "event_id") == eventId));
  }

  private JsonElement decide(boolean approve) {
    long my = num(auth(), "id");
    String id = q.need("meeting_id");
    JsonObject m = found(find("meetings", x -> id.equals(str(x, "id"))), "meeting");
    String status = str(m, "status");
    boolean allowed = approve ? status.equals("pending") && num(m, "to_user") == my
        : (status.equals("pending") || status.equals("confirmed")) && involves(m, my);
    if (!allowed) throw new Fail(400, "meeting cannot be " + (approve ? "approved" : "rejected"));
    m.addProperty("status", approve ? "confirmed" : "declined");
    if (!approve) m.addProperty("declined_by", my);
    return obj("success", true, "meeting_id", m.get("id"), "status", str(m, "status"));
  }

  private JsonElement meetingData() {
    long my = num(auth(), "id"), eventId = q.num("event_id"), other = q.num("user_id"), from = day(q.need("date"));
    return meetings(m -> num(m, "event_id") == eventId && involves(m, my) && involves(m, other)
        && num(m, "time_start") >= from && num(m, "time_start") < from + 86_400);
  }

  private JsonElement meetings(Predicate<JsonObject> test) {
    return obj("data", page(rows("meetings").stream().filter(test)
        .sorted(Comparator.comparingLong(m -> num(m, "time_start"))).map(this::meeting)));
  }

  private JsonElement createMeeting() {
    long my = num(auth(), "id"), eventId = q.num("event_id"), other = q.num("user_id");
    JsonArray meetings = own(db, "meetings");
    Set<String> taken = rows("meetings").stream().map(m -> str(m, "id")).collect(Collectors.toSet());
    int n = meetings.size() + 1;
    while (taken.contains("m" + n)) n++;
    String id = "m" + n;
    meetings.add(obj("id", id, "from_user", my, "to_user", other, "event_id", eventId, "status", "pending",
        "declined_by", 0, "location", Objects.requireNonNullElse(q.opt("place"), ""),
        "time_start", time("time_start"), "time_end", time("time_end"), "time_zone", "",
        "request_message", Objects.requireNonNullElse(q.opt("comment"), ""), "response_message", "", "qr", false));
    return obj("success", true, "meeting_id", id);
  }

  private JsonElement phone() {
    auth();
    return obj("phone", str(found(user(q.num("user_id")), "user"), "phone"));
  }

  private JsonElement qrMeetings() {
    long my = num(auth(), "id");
    return page(rows("meetings").stream().filter(m -> involves(m, my) && bool(m, "qr"))
        .map(m -> obj("id", m.get("id"), "time_start", get(m, "time_start"), "time_end", get(m, "time_end"),
            "location", str(m, "location"), "event_name", str(event(num(m, "event_id")), "name"),
            "user", profile(user(other(m, my))))));
  }

  private JsonElement simplePage() {
    long eventId = q.num("event_id");
    String alias = q.need("alias");
    JsonElement pages = found(event(eventId), "event").get("pages");
    JsonElement content = pages instanceof JsonObject all ? all.get(alias) : null;
    return obj("event_id", eventId, "alias", alias, "content", found(content, "page"));
  }

  private JsonElement people() {
    JsonObject event = found(event(q.num("event_id")), "event");
    Long menu = q.num("menu_id", null);
    Set<Long> friends = q.on("only_friends", "1") ? ids(auth(), "friends") : null;
    Set<Long> favorites = q.on("only_favorite", "1") ? ids(auth(), "favorite_people") : null;
    Long city = q.on("filter_from", "1") ? num(auth(), "city_id") : null;
    boolean maybe = q.on("maybe", "2");
    String text = q.opt("q") == null ? null : lower(q.opt("q"));
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject person : objects(arr(event, "people"))) {
      long id = num(person, "user_id");
      JsonObject u = user(id);
      if (u == null || menu != null && !ids(person, "menu_ids").contains(menu)
          || friends != null && !friends.contains(id) || favorites != null && !favorites.contains(id)
          || city != null && num(u, "city_id") != city || maybe && num(person, "going") != 2
          || text != null && !lower(str(u, "first_name") + " " + str(u, "last_name")).contains(text)
              && !lower(str(u, "company")).contains(text)) {
        continue;
      }
      JsonObject row = profile(u).getAsJsonObject();
      row.add("register_time", get(person, "register_time"));
      out.add(row);
    }
    Comparator<JsonObject> byTime = Comparator.comparingLong(r -> num(r, "register_time"));
    if (q.on("sort", "register")) out.sort(q.on("order", "asc") ? byTime : byTime.reversed());
    return page(out.stream());
  }

  private JsonElement standUsers() {
    auth();
    long standId = q.num("stand_id");
    JsonObject stand = found(rows("events").stream().flatMap(e -> objects(arr(e, "stands")).stream())
        .filter(s -> num(s, "id") == standId).findFirst().orElse(null), "stand");
    return obj("stand_id", standId, "users",
        page(ids(stand, "user_ids").stream().map(this::user).filter(Objects::nonNull).map(this::profile)));
  }

  private JsonElement questions() {
    return page(objects(arr(schedule(), "questions")).stream().map(x -> {
      JsonObject u = user(num(x, "user_id"));
      return obj("id", x.get("id"), "message", str(x, "message"), "profile", obj("avatar_url", str(u, "avatar"),
          "name", (str(u, "first_name") + " " + str(u, "last_name")).trim(), "company", str(u, "company")));
    }));
  }

  private JsonElement ask() {
    long my = num(auth(), "id");
    JsonObject schedule = schedule();
    String message = q.opt("message");
    if (message == null) throw new Fail(400, "message is empty");
    JsonArray questions = own(schedule, "questions");
    long id = objects(questions).stream().mapToLong(x -> num(x, "id")).max().orElse(0) + 1;
    questions.add(obj("id", id, "user_id", my, "message", message));
    return obj("id", id, "message", message, "schedule_id", get(schedule, "id"));
  }

  private JsonElement favorite() {
    JsonArray favorites = own(auth(), "favorite_schedule");
    long id = q.num("schedule_id");
    boolean add = q.on("action", "1");
    if (!add && !q.on("action", "3")) throw new Fail(400, "unknown action");
    for (int i = favorites.size() - 1; i >= 0; i--) {
      if (favorites.get(i).getAsLong() == id) favorites.remove(i);
    }
    if (add) favorites.add(id);
    return obj("schedule_id", id, "favorite", add ? 1 : 0);
  }

  private JsonElement news() {
    auth();
    long company = q.num("company_id");
    return obj("news", page(rows("news").stream().filter(n -> num(n, "company_id") == company)));
  }

  private JsonElement tickets(long eventId) {
    long my = num(auth(), "id");
    return page(rows("tickets").stream().filter(t -> num(t, "user_id") == my && num(t, "event_id") == eventId));
  }

  private JsonObject meeting(JsonObject m) {
    long my = num(me, "id"), eventId = num(m, "event_id");
    String status = str(m, "status");
    if (status.equals("declined")) status = num(m, "declined_by") == my ? "declined_by_me" : "declined_by_user";
    return obj("id", m.get("id"), "sent_from", num(m, "from_user") == my ? "me" : "user", "status", status,
        "event_id", String.valueOf(eventId), "event_name", str(event(eventId), "name"),
        "location", str(m, "location"), "time_start", get(m, "time_start"), "time_end", get(m, "time_end"),
        "time_zone", str(m, "time_zone"), "request_message", str(m, "request_message"),
        "response_message", str(m, "response_message"), "user", profile(user(other(m, my))));
  }

  private JsonElement profile(JsonObject u) {
    if (u == null) return JsonNull.INSTANCE;
    JsonObject p = obj("id", get(u, "id"));
    for (String f : List.of("first_name", "last_name", "company", "position", "city", "avatar", "status")) {
      p.addProperty(f, str(u, f));
    }
    for (String f : List.of("org_allow_anonymously", "org_allow_requests")) p.addProperty(f, bool(u, f));
    p.addProperty("in_contacts", me != null && ids(me, "friends").contains(num(u, "id")));
    return p;
  }

  private JsonObject auth() {
    if (me == null) throw new Fail(401, "unauthorized");
    return me;
  }

  private JsonObject schedule() {
    long id = q.num("schedule_id");
    return found(find("schedule", s -> num(s, "id") == id), "schedule");
  }

  private JsonObject user(long id) {
    return find("users", u -> num(u, "id") == id);
  }

  private JsonObject event(long id) {
    return find("events", e -> num(e, "event_id") == id);
  }

  private JsonObject find(String table, Predicate<JsonObject> test) {
    return rows(table).stream().filter(test).findFirst().orElse(null);
  }

  private List<JsonObject> rows(String table) {
    return objects(arr(db, table));
  }

  private Object time(String field) {
    String value = q.opt(field);
    return value == null ? 0 : value.trim().matches("-?\\d+") ? Long.parseLong(value.trim()) : value;
  }

  private long tail() {
    return Long.parseLong(q.path.substring(q.path.lastIndexOf('/') + 1));
  }

  private JsonArray page(Stream<? extends JsonElement> items) {
    JsonArray out = new JsonArray();
    items.skip(Math.max(0, q.num("offset", 0L))).limit(Math.max(0, q.num("limit", 20L))).forEach(out::add);
    return out;
  }

  static JsonObject obj(Object... pairs) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < pairs.length; i += 2) {
      o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : StandIn.GSON.toJsonTree(pairs[i + 1]));
    }
    return o;
  }

  private static JsonObject served(JsonObject event) {
    JsonObject copy = event.deepCopy();
    List.of("people", "pages", "stands").forEach(copy::remove);
    return copy;
  }

  private static <T> T found(T value, String what) {
    if (value == null) throw new Fail(404, what + " not found");
    return value;
  }

  private static Predicate<JsonObject> in(Collection<Long> eventIds) {
    return e -> eventIds.contains(num(e, "event_id"));
  }

  private static boolean involves(JsonObject m, long user) {
    return num(m, "from_user") == user || num(m, "to_user") == user;
  }

  private static long other(JsonObject m, long my) {
    return num(m, "from_user") == my ? num(m, "to_user") : num(m, "from_user");
  }

  private static long day(String date) {
    return LocalDate.parse(date.trim()).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
  }

  private static String lower(String s) {
    return s.toLowerCase(Locale.ROOT);
  }

  private static JsonArray arr(JsonObject o, String field) {
    return get(o, field) instanceof JsonArray a ? a : new JsonArray();
  }

  private static JsonArray own(JsonObject o, String field) {
    if (!(o.get(field) instanceof JsonArray)) o.add(field, new JsonArray());
    return o.getAsJsonArray(field);
  }

  private static List<JsonObject> objects(JsonArray array) {
    return array.asList().stream().filter(JsonElement::isJsonObject).map(JsonElement::getAsJsonObject).toList();
  }

  private static Set<Long> ids(JsonObject o, String field) {
    return arr(o, field).asList().stream().map(JsonElement::getAsLong).collect(Collectors.toCollection(LinkedHashSet::new));
  }

  private static JsonElement get(JsonObject o, String field) {
    JsonElement e = o == null ? null : o.get(field);
    return e == null ? JsonNull.INSTANCE : e;
  }

  private static long num(JsonObject o, String field) {
    return get(o, field) instanceof JsonPrimitive p && p.getAsString().trim().matches("-?\\d+") ? p.getAsLong() : 0;
  }

  private static String str(JsonObject o, String field) {
    return get(o, field) instanceof JsonPrimitive p ? p.getAsString() : "";
  }

  private static boolean bool(JsonObject o, String field) {
    return get(o, field) instanceof JsonPrimitive p && p.getAsBoolean();
  }
}
