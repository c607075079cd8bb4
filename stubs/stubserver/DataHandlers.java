/*
 * Stand-in for the app's cloud data API (part of the local server in CloudServer): members,
 * devices, push tokens, measurement records with server lock times, the unowned pool and the
 * e-mailed CSV export.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * members*, devices*, own/*, unown*, sendReport. Record types in the push URLs: 1 weight, 2 blood
 * pressure, 3 steps, 4 temperature; 61, 21 and 41 are weight, blood pressure and temperature with
 * no member, which go to the account's unowned pool.
 */
class DataHandlers {
    private static final String[] MEMBER_TEXT = {"firstname", "lastname", "midname", "nickname"};
    private static final String[] MEMBER_DOUBLE = {"height", "weight", "tagweight"};
    private static final String[] MEMBER_INT = {"gender", "tagstep"};
    private static final String[] MEMBER_LONG = {"birthday", "tagtime"};

    private final CloudServer server;
    private final CloudStore store;

    DataHandlers(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    boolean handle(CloudCall call) throws IOException {
        boolean matched = call.is("members") || call.is("members", "*") || call.is("members", "*", "main")
                || call.is("devices") || call.is("devices", "own") || call.is("devices", "addPushToken")
                || call.is("own", "pull_v3") || call.is("own", "push_v2", "*") || call.is("own", "push", "*")
                || call.is("unown_v2", "*") || call.is("unown", "*", "*") || call.is("sendReport");
        if (!matched) {
            return false;
        }
        CloudUser user = server.user(call);
        if (user == null) {
            return true;
        }
        if (call.is("members")) {
            if ("PUT".equals(call.method) || "POST".equals(call.method)) {
                JsonObject member = new JsonObject();
                applyMemberFields(member, call.json());
                call.ok(String.valueOf(store.addMember(user, member)));
            } else {
                listMembers(call, user);
            }
        } else if (call.is("members", "*", "main")) {
            makeMain(call, user, memberId(call));
        } else if (call.is("members", "*")) {
            JsonObject member = user.members.get(memberId(call));
            if (member == null) {
                call.fail(-1, "No such member.");
            } else if ("DELETE".equals(call.method)) {
                if (member.get("memid").getAsInt() == user.mainMemberId) {
                    call.fail(-1, "The main member can't be deleted.");
                } else {
                    user.members.remove(member.get("memid").getAsInt());
                    call.ok("");
                }
            } else {
                applyMemberFields(member, call.json());
                member.addProperty("modtime", System.currentTimeMillis());
                call.ok(member.get("memid").getAsString());
            }
        } else if (call.is("devices", "addPushToken")) {
            user.pushToken = call.json().deepCopy();
            JsonObject reply = CloudCall.envelope(1, "");
            reply.add("data", user.pushToken);
            call.reply(reply);
        } else if (call.is("devices") && ("PUT".equals(call.method) || "POST".equals(call.method))) {
            saveDevice(call, user);
        } else if (call.is("devices") || call.is("devices", "own")) {
            listDevices(call, user);
        } else if (call.is("own", "pull_v3")) {
            pull(call, user);
        } else if (call.is("own", "push_v2", "*")) {
            push(call, user, true);
        } else if (call.is("own", "push", "*")) {
            push(call, user, false);
        } else if (call.is("unown_v2", "count")) {
            int total = 0;
            for (String kind : new String[]{"weight", "blood", "temperature"}) {
                total += live(user.pool(kind).values()).size();
            }
            JsonObject reply = CloudCall.envelope(1, "");
            reply.addProperty("total", total);
            call.reply(reply);
        } else if (call.is("unown_v2", "*")) {
            listPool(call, user);
        } else if (call.is("unown", "*", "*")) {
            dropFromPool(call, user);
        } else {
            sendReport(call, user);
        }
        return true;
    }

    private static int memberId(CloudCall call) {
        try {
            return Integer.parseInt(call.segment(1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Copies the member fields the client sends (all as text; first and last name URL-encoded)
     * into a stored member, with numbers as numbers.
     */
    static void applyMemberFields(JsonObject member, JsonObject sent) {
        for (String name : MEMBER_TEXT) {
            if (sent.has(name) && !sent.get(name).isJsonNull()) {
                member.addProperty(name, CloudCall.decode(CloudCall.text(sent, name)));
            }
        }
        if (sent.has("imageUrl") && !sent.get("imageUrl").isJsonNull()) {
            member.addProperty("imageUrl", CloudCall.text(sent, "imageUrl"));
        }
        for (String name : MEMBER_DOUBLE) {
            Double value = number(sent, name);
            if (value != null) {
                member.addProperty(name, value);
            }
        }
        for (String name : MEMBER_INT) {
            Double value = number(sent, name);
            if (value != null) {
                member.addProperty(name, value.intValue());
            }
        }
        for (String name : MEMBER_LONG) {
            Double value = number(sent, name);
            if (value != null) {
                member.addProperty(name, value.longValue());
            }
        }
    }

    private static Double number(JsonObject obj, String name) {
        String text = CloudCall.text(obj, name).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long longValue(JsonObject obj, String name) {
        Double value = number(obj, name);
        return value == null ? 0 : value.longValue();
    }

    private void listMembers(CloudCall call, CloudUser user) throws IOException {
        JsonArray list = new JsonArray();
        // The main member comes first.
        list.add(user.members.get(user.mainMemberId));
        for (Map.Entry<Integer, JsonObject> e : user.members.entrySet()) {
            if (e.getKey() != user.mainMemberId) {
                list.add(e.getValue());
            }
        }
        JsonObject reply = CloudCall.envelope(1, "");
        reply.add("list", list);
        call.reply(reply);
    }

    private void makeMain(CloudCall call, CloudUser user, int memid) throws IOException {
        JsonObject member = user.members.get(memid);
        if (member == null) {
            call.fail(-1, "No such member.");
            return;
        }
        user.members.get(user.mainMemberId).addProperty("ismain", 0);
        member.addProperty("ismain", 1);
        user.mainMemberId = memid;
        call.ok(String.valueOf(memid));
    }

    /** Binds (PUT) or renames (POST) a device; either way it is stored by its Bluetooth address. */
    private void saveDevice(CloudCall call, CloudUser user) throws IOException {
        JsonObject sent = call.json();
        String key = CloudCall.text(sent, "bluetooth");
        if (key.isEmpty()) {
            key = CloudCall.text(sent, "serialid");
        }
        if (key.isEmpty()) {
            call.fail(-1, "The device has no address.");
            return;
        }
        JsonObject device = user.devices.get(key);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("iid", store.nextDeviceId());
            // The app sends the model as the alias when it binds a device; a later alias is a
            // name the user gave it.
            String alias = CloudCall.text(sent, "alias");
            if (!alias.matches("\\d*") && server.dataObject("products").has(alias)) {
                device.addProperty("model", alias);
            }
            user.devices.put(key, device);
        }
        for (String name : new String[]{"serialid", "alias", "bluetooth", "type", "wifiConfig"}) {
            if (sent.has(name) && !sent.get(name).isJsonNull()) {
                device.addProperty(name, CloudCall.text(sent, name));
            }
        }
        device.addProperty("modtime", System.currentTimeMillis());
        device.addProperty("stateType", 1);
        call.ok(device.get("iid").getAsString());
    }

    /**
     * Bound devices, each completed from the data file's "products" (by the model its serial id
     * begins with, else by the model it was first bound as, else by type):
     * the client keeps only what this list says.
     */
    private void listDevices(CloudCall call, CloudUser user) throws IOException {
        JsonObject products = server.dataObject("products");
        JsonArray list = new JsonArray();
        for (JsonObject device : user.devices.values()) {
            JsonObject out = device.deepCopy();
            out.remove("model");
            JsonElement product = productOf(products, CloudCall.text(device, "serialid"));
            if (product == null || !product.isJsonObject()) {
                product = products.get(CloudCall.text(device, "model"));
            }
            if (product == null || !product.isJsonObject()) {
                product = products.get(CloudCall.text(device, "type"));
            }
            if (product != null && product.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : product.getAsJsonObject().entrySet()) {
                    if (!out.has(e.getKey())) {
                        out.add(e.getKey(), e.getValue());
                    }
                }
            }
            if (!out.has("name")) {
                out.addProperty("name", CloudCall.text(device, "serialid"));
            }
            if (!out.has("imgurl")) {
                out.addProperty("imgurl", "");
            }
            list.add(out);
        }
        JsonObject reply = CloudCall.envelope(1, "");
        reply.add("list", list);
        call.reply(reply);
    }

    /**
     * The product whose model the serial id begins with (the longest such), or null. The numeric
     * keys are device types, not models.
     */
    private static JsonElement productOf(JsonObject products, String serialId) {
        String model = null;
        for (String key : products.keySet()) {
            if (!key.matches("\\d+") && serialId.startsWith(key) && (model == null || key.length() > model.length())) {
                model = key;
            }
        }
        return model == null ? null : products.get(model);
    }

    private static String kindOf(String type) {
        switch (type) {
            case "1":
            case "61":
                return "weight";
            case "2":
            case "21":
                return "blood";
            case "3":
                return "step";
            case "4":
            case "41":
                return "temperature";
            default:
                return null;
        }
    }

    /** Records are keyed by uuid; steps have none and are keyed by account and day. */
    private static String recordKey(String kind, JsonObject record) {
        if ("step".equals(kind)) {
            String day = CloudCall.text(record, "day");
            return day.isEmpty() ? "" : CloudCall.text(record, "account") + "/" + day;
        }
        return CloudCall.text(record, "uuid");
    }

    /**
     * {data:[{method:"in"|"de", list:[records]}]}: "in" stores (upsert), "de" marks deleted
     * (status 0); each change gets a new server lock time. push_v2 answers with the "in" and "de"
     * lists of uuids it did not take (always present, empty when all were taken); push answers
     * with the records as stored.
     */
    private void push(CloudCall call, CloudUser user, boolean v2) throws IOException {
        String type = call.segment(2).trim();
        String kind = kindOf(type);
        if (kind == null) {
            call.fail(-1, "Unknown record type " + type + ".");
            return;
        }
        boolean toPool = type.length() == 2;
        JsonArray echo = new JsonArray();
        JsonElement data = call.json().get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                if (!item.isJsonObject()) {
                    continue;
                }
                String method = CloudCall.text(item.getAsJsonObject(), "method");
                JsonElement list = item.getAsJsonObject().get("list");
                JsonArray stored = new JsonArray();
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        if (e.isJsonObject()) {
                            JsonObject kept = toPool ? storeInPool(user, kind, method, e.getAsJsonObject())
                                    : storeRecord(user, kind, method, e.getAsJsonObject());
                            if (kept != null) {
                                stored.add(kept);
                            }
                        }
                    }
                }
                JsonObject echoed = new JsonObject();
                echoed.addProperty("method", method);
                echoed.add("list", stored);
                echo.add(echoed);
            }
        }
        JsonObject reply = CloudCall.envelope(1, "");
        if (v2) {
            reply.add("in", new JsonArray());
            reply.add("de", new JsonArray());
        } else {
            reply.add("list", echo);
        }
        call.reply(reply);
    }

    private JsonObject storeRecord(CloudUser user, String kind, String method, JsonObject record) {
        String key = recordKey(kind, record);
        if (key.isEmpty()) {
            return null;
        }
        Map<String, JsonObject> records = user.records(kind);
        JsonObject stored;
        if ("de".equals(method)) {
            stored = records.containsKey(key) ? records.get(key) : record.deepCopy();
            stored.addProperty("status", 0);
        } else {
            stored = record.deepCopy();
            // A record given to a member leaves the unowned pool.
            user.pool(kind).remove(key);
        }
        stored.addProperty("locktime", store.nextLockTime());
        records.put(key, stored);
        return stored;
    }

    private JsonObject storeInPool(CloudUser user, String kind, String method, JsonObject record) {
        String uuid = CloudCall.text(record, "uuid");
        Map<String, JsonObject> pool = user.pool(kind);
        JsonObject old = pool.get(uuid);
        // Once given to a member or deleted from the pool, a record is not taken back into it.
        if (uuid.isEmpty() || user.records(kind).containsKey(uuid)
                || (old != null && "0".equals(CloudCall.text(old, "status")))) {
            return null;
        }
        JsonObject stored = record.deepCopy();
        if ("de".equals(method)) {
            stored.addProperty("status", 0);
        }
        stored.addProperty("locktime", store.nextLockTime());
        pool.put(uuid, stored);
        return stored;
    }

    /** Records changed after each watermark, newest lock time first (the client keeps the first). */
    private void pull(CloudCall call, CloudUser user) throws IOException {
        JsonObject reply = CloudCall.envelope(1, "");
        reply.add("balances", changedSince(user, "weight", call.query.get("weightlocktime")));
        reply.add("steps", changedSince(user, "step", call.query.get("steplocktime")));
        reply.add("bloods", changedSince(user, "blood", call.query.get("bloodlocktime")));
        reply.add("temperatures", changedSince(user, "temperature", call.query.get("temperaturelocktime")));
        call.reply(reply);
    }

    private static JsonArray changedSince(CloudUser user, String kind, String watermark) {
        long since;
        try {
            since = watermark == null ? 0 : Long.parseLong(watermark.trim());
        } catch (NumberFormatException e) {
            since = 0;
        }
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : user.records(kind).values()) {
            if (longValue(record, "locktime") > since) {
                changed.add(record);
            }
        }
        changed.sort(Comparator.comparingLong((JsonObject r) -> longValue(r, "locktime")).reversed());
        JsonArray list = new JsonArray();
        changed.forEach(list::add);
        return list;
    }

    private static List<JsonObject> live(Iterable<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records) {
            if (!"0".equals(CloudCall.text(record, "status"))) {
                list.add(record);
            }
        }
        return list;
    }

    /** All three lists are always present; only the one asked for (1, 2 or 4) is filled. */
    private void listPool(CloudCall call, CloudUser user) throws IOException {
        String kind = kindOf(call.segment(1).trim());
        JsonObject reply = CloudCall.envelope(1, "");
        String[][] lists = {{"balanceUnknows", "weight"}, {"bloodUnknows", "blood"}, {"temperatureUnknows", "temperature"}};
        for (String[] entry : lists) {
            JsonArray list = new JsonArray();
            if (entry[1].equals(kind)) {
                List<JsonObject> records = live(user.pool(kind).values());
                records.sort(Comparator.comparingLong((JsonObject r) -> longValue(r, "createtime")).reversed());
                records.forEach(list::add);
            }
            reply.add(entry[0], list);
        }
        call.reply(reply);
    }

    private void dropFromPool(CloudCall call, CloudUser user) throws IOException {
        String kind = kindOf(call.segment(1).trim());
        if (kind == null || "step".equals(kind)) {
            call.fail(-1, "Unknown record type " + call.segment(1) + ".");
            return;
        }
        String uuid = call.segment(2);
        JsonObject record = user.pool(kind).get(uuid);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("uuid", uuid);
            user.pool(kind).put(uuid, record);
        }
        record.addProperty("status", 0);
        record.addProperty("locktime", store.nextLockTime());
        call.ok("");
    }

    /**
     * Writes the records of one type (1 weight, 2 blood pressure, 3 steps, 4 temperature) between
     * two months (yyyyMM, in the given time zone) as CSV and "mails" it (outbox file).
     */
    private void sendReport(CloudCall call, CloudUser user) throws IOException {
        String email = call.query.containsKey("email") ? call.query.get("email") : "";
        String kind = kindOf(String.valueOf(call.query.get("type")).trim());
        TimeZone zone = TimeZone.getTimeZone(timeZone(call.query.get("timeZone")));
        long start = monthStart(call.query.get("starttime"), zone, 0);
        long end = monthStart(call.query.get("endtime"), zone, 1);
        if (email.isEmpty() || "null".equals(email)) {
            call.fail(-1, "An email address is needed.");
            return;
        }
        if (kind == null || start < 0 || end < 0) {
            call.fail(-1, "The export type or months are not valid.");
            return;
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        time.setTimeZone(zone);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(zone);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : live(user.records(kind).values())) {
            long when;
            if ("step".equals(kind)) {
                try {
                    when = day.parse(CloudCall.text(record, "day")).getTime();
                } catch (java.text.ParseException e) {
                    continue;
                }
            } else {
                when = longValue(record, "createtime");
            }
            if (when >= start && when < end) {
                record = record.deepCopy();
                record.addProperty("_when", when);
                rows.add(record);
            }
        }
        rows.sort(Comparator.comparingLong(r -> longValue(r, "_when")));
        StringBuilder csv = new StringBuilder();
        String[] columns;
        switch (kind) {
            case "weight":
                columns = new String[]{"weight", "bmi", "bf", "bw", "muscle", "bone", "bmr", "vf"};
                break;
            case "blood":
                columns = new String[]{"systolic", "diastolic", "pulse_rate", "mean_arterial_pressure"};
                break;
            case "temperature":
                columns = new String[]{"temperature", "unit"};
                break;
            default:
                columns = new String[]{"step"};
                break;
        }
        boolean step = "step".equals(kind);
        csv.append(step ? "day" : "time,member");
        for (String column : columns) {
            csv.append(',').append(column);
        }
        csv.append('\n');
        for (JsonObject row : rows) {
            if (step) {
                csv.append(CloudCall.text(row, "day"));
            } else {
                csv.append(time.format(new Date(longValue(row, "_when")))).append(',')
                        .append(csvText(memberName(user, CloudCall.text(row, "account"))));
            }
            for (String column : columns) {
                csv.append(',').append(csvText(CloudCall.text(row, column)));
            }
            csv.append('\n');
        }
        File dir = new File(server.dataDir(), "reports");
        dir.mkdirs();
        File file = new File(dir, "report-" + store.nextReportId() + "-" + kind + ".csv");
        Files.write(file.toPath(), csv.toString().getBytes(StandardCharsets.UTF_8));
        String label = "blood".equals(kind) ? "blood pressure" : kind;
        server.mail(email, "Your " + label + " data " + call.query.get("starttime") + "-" + call.query.get("endtime"),
                rows.size() + " records, attached: " + file.getPath());
        call.ok("");
    }

    private static String csvText(String value) {
        if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    private static String memberName(CloudUser user, String memid) {
        try {
            JsonObject member = user.members.get(Integer.parseInt(memid.trim()));
            if (member != null) {
                return (CloudCall.text(member, "firstname") + " " + CloudCall.text(member, "lastname")).trim();
            }
        } catch (NumberFormatException e) {
            // no member: the record's account is shown as sent
        }
        return memid;
    }

    /**
     * The client URL-encodes the zone ("GMT+8" -> "GMT%2B8") and then encodes the whole value
     * again, so after the query's own decoding it can still hold escapes: decode until none are
     * left. A "+" decoded to a space is put back.
     */
    static String timeZone(String value) {
        String zone = value == null ? "GMT" : value;
        for (int i = 0; i < 3 && zone.contains("%"); i++) {
            zone = CloudCall.decode(zone);
        }
        return zone.trim().replace(' ', '+');
    }

    /** Start of the month yyyyMM (plus the given months) in the zone; -1 when it does not parse. */
    private static long monthStart(String yyyymm, TimeZone zone, int addMonths) {
        if (yyyymm == null || yyyymm.trim().length() < 5) {
            return -1;
        }
        try {
            String text = yyyymm.trim();
            int year = Integer.parseInt(text.substring(0, 4));
            int month = Integer.parseInt(text.substring(4));
            Calendar calendar = Calendar.getInstance(zone);
            calendar.clear();
            calendar.set(year, month - 1, 1, 0, 0, 0);
            calendar.add(Calendar.MONTH, addMonths);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
