/*
 * Stand-in for the school's server, which no registry serves: the generic route engine. A route
 * (declared under "routes" in a data file) names a table, how the request's parameters select its
 * records, what a save stores, and the answer templates; the answer is filled from the request and
 * the selected records. The format is described in stubs/school-server/data/README.md.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Routes {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");

    private final JsonObject tables;
    private final JsonObject routes;

    Routes(JsonObject data) {
        this.tables = data.getAsJsonObject("tables");
        this.routes = data.getAsJsonObject("routes");
    }

    JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** An answer: its HTTP status and body. */
    static class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        /** A file's bytes, sent as they are with their content type (else null). */
        byte[] bytes;
        String type;
    }

    /** The route named by the folder the path is in (the longest "/files/" kind of name), or null. */
    String folderRoute(String path) {
        String best = null;
        for (String name : routes.keySet()) {
            if (name.startsWith("/") && name.endsWith("/") && path.startsWith(name) && (best == null || name.length() > best.length())) {
                best = name;
            }
        }
        return best;
    }

    /** The records, at any depth in any table, with a text that names the address `path` (backslashes read as slashes). */
    private List<JsonObject> named(String path, JsonElement e, List<JsonObject> into) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> named(path, item, into));
        } else if (e.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && Pattern.compile(Pattern.quote(path) + "($|[^\\w./%-])").matcher(value.getAsString().replace('\\', '/')).find()) {
                    into.add(e.getAsJsonObject().deepCopy());
                    return into;
                }
                named(path, value, into);
            }
        }
        return into;
    }

    /** The answer of route `name` to `request`, or null when no such route is declared. */
    Answer answer(String name, JsonObject request) {
        if (!routes.has(name)) {
            return null;
        }
        JsonObject route = routes.getAsJsonObject(name);
        if (route.has("decoded")) {
            request = request.deepCopy();
            for (JsonElement field : route.getAsJsonArray("decoded")) {
                if (request.has(field.getAsString())) {
                    request.addProperty(field.getAsString(), java.net.URLDecoder.decode(request.get(field.getAsString()).getAsString(), java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        if (route.has("booleans")) {
            request = request.deepCopy();
            for (JsonElement field : route.getAsJsonArray("booleans")) {
                if (request.has(field.getAsString())) {
                    request.addProperty(field.getAsString(), text(request.get(field.getAsString())).matches("1|true"));
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        if (route.has("table")) {
            rows = select(route, request);
        } else if (route.has("named")) {
            rows = named(text(request.get("path")).replace('\\', '/'), tables, rows);
        }
        boolean found = !(route.has("table") || route.has("named")) || !rows.isEmpty();
        if (found && route.has("remove")) {
            JsonArray records = table(route.get("table").getAsString());
            for (int i = records.size() - 1; i >= 0; i--) {
                if (matches(join(records.get(i).getAsJsonObject().deepCopy(), route.get("join"), request), route.getAsJsonObject("match"), request)) {
                    records.remove(i);
                }
            }
        }
        if (found && route.has("save")) {
            JsonObject stamped = request.deepCopy();
            for (String field : route.has("as") ? route.getAsJsonObject("as").keySet() : Collections.<String>emptySet()) {
                // a request param stored under another name (the id of the message a reply answers)
                if (stamped.has(field)) {
                    stamped.add(route.getAsJsonObject("as").get(field).getAsString(), stamped.remove(field));
                }
            }
            if (route.has("key")) {
                // a new record's key is given before "set", which may name it
                newKey(table(route.get("save").getAsString()), route.get("key").getAsString(), stamped);
            }
            if (route.has("stamp")) {
                for (String field : route.getAsJsonObject("stamp").keySet()) {
                    String pattern = route.getAsJsonObject("stamp").get(field).getAsString();
                    stamped.addProperty(field, new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date()));
                }
            }
            if (route.has("set")) {
                for (String field : route.getAsJsonObject("set").keySet()) {
                    stamped.add(field, fill(route.getAsJsonObject("set").get(field), rows, stamped));
                }
            }
            JsonObject saved = replace(table(route.get("save").getAsString()), route, stamped);
            for (JsonElement also : route.has("also") ? route.getAsJsonArray("also") : new JsonArray()) {
                also(also.getAsJsonObject(), saved, request);
            }
            if (!route.has("table")) {
                rows.add(saved.deepCopy());
            }
        }
        if (route.has("hide")) {
            for (JsonObject row : rows) {
                for (JsonElement field : route.getAsJsonArray("hide")) {
                    row.remove(field.getAsString());
                }
            }
        }
        if (found && route.has("file")) {
            // a file made from the filled text, of the route's "type" or else the path's extension
            String path = text(request.get("path"));
            String type = route.has("type") ? route.get("type").getAsString() : path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            Answer file = new Answer(200, JsonNull.INSTANCE);
            file.bytes = Documents.make(type, fill(route.get("file"), rows, request));
            file.type = Documents.contentType(type);
            return file;
        }
        JsonElement template = route.get(found ? "found" : "missing");
        int status = found || !route.has("missingStatus") ? 200 : route.get("missingStatus").getAsInt();
        return new Answer(status, template == null ? JsonNull.INSTANCE : fill(template, rows, request));
    }

    /** The records of spec's "table" (joined per its "join") that its "match" selects. */
    private List<JsonObject> select(JsonObject spec, JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement record : table(spec.get("table").getAsString())) {
            JsonObject row = join(record.getAsJsonObject().deepCopy(), spec.get("join"), request);
            if (matches(row, spec.getAsJsonObject("match"), request) && !related(row, spec.get("unless"), request)
                    && (!spec.has("when") || related(row, spec.get("when"), request))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** True when each "on" field of the row (rowField: otherField) equals the other record's. */
    private static boolean sameOn(JsonObject row, JsonObject on, JsonObject other) {
        boolean same = true;
        for (String field : on.keySet()) {
            same &= text(row.get(field)).equals(text(other.get(on.get(field).getAsString())));
        }
        return same;
    }

    /** True when a table of an "unless" or "when" (one or a list) has a record its match selects whose "on" fields equal the row's. */
    private boolean related(JsonObject row, JsonElement specs, JsonObject request) {
        if (specs == null) {
            return false;
        }
        for (JsonElement u : specs.isJsonArray() ? specs.getAsJsonArray() : single(specs)) {
            JsonObject on = u.getAsJsonObject().getAsJsonObject("on");
            for (JsonObject other : select(u.getAsJsonObject(), request)) {
                if (sameOn(row, on, other)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The JSON list in the request param that the spec's "each" names. */
    private static JsonArray each(JsonObject spec, JsonObject request) {
        return new com.google.gson.JsonParser().parse(text(request.get(spec.get("each").getAsString()))).getAsJsonArray();
    }

    /**
     * Stores the records of an "also" spec in its "save" table: one per element of the JSON list in
     * its "each" param (or one), its "record" template filled with the element, the saved record's
     * fields and its "join"; with "group": F, one per value of F, filled with the elements that have it.
     * With "remove": T instead, deletes T's records whose "on" fields equal an element's.
     */
    private void also(JsonObject spec, JsonObject saved, JsonObject request) {
        JsonArray elements = new JsonArray();
        if (spec.has("each")) {
            elements = each(spec, request);
        } else {
            elements.add(new JsonObject());
        }
        java.util.Map<String, List<JsonObject>> groups = new java.util.LinkedHashMap<>();
        for (JsonElement element : elements) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            for (String field : saved.keySet()) {
                if (!row.has(field)) {
                    row.add(field, saved.get(field));
                }
            }
            row = join(row, spec.get("join"), request);
            if (spec.has("remove")) {
                JsonArray records = table(spec.get("remove").getAsString());
                JsonObject on = spec.getAsJsonObject("on");
                for (int i = records.size() - 1; i >= 0; i--) {
                    if (sameOn(row, on, records.get(i).getAsJsonObject())) {
                        records.remove(i);
                    }
                }
                continue;
            }
            String group = spec.has("group") ? text(row.get(spec.get("group").getAsString())) : "#" + groups.size();
            groups.computeIfAbsent(group, g -> new ArrayList<>()).add(row);
        }
        for (List<JsonObject> rows : groups.values()) {
            table(spec.get("save").getAsString()).add(fill(spec.get("record"), rows, request));
        }
    }

    /**
     * Adds the fields of the first record of each joined table whose "on" fields equal the row's
     * (and that the join's own "match", if any, selects for the request); with "list": [F, ...],
     * of the first item in the records' list F (then in the items' lists), each item taking the
     * fields it lacks from the record that holds it.
     */
    private JsonObject join(JsonObject row, JsonElement joins, JsonObject request) {
        if (joins == null) {
            return row;
        }
        for (JsonElement j : joins.isJsonArray() ? joins.getAsJsonArray() : single(joins)) {
            JsonObject spec = j.getAsJsonObject();
            JsonObject on = new JsonObject();
            if (spec.get("on").isJsonPrimitive()) {
                on.add(spec.get("on").getAsString(), spec.get("on"));
            } else {
                on = spec.getAsJsonObject("on");
            }
            List<JsonObject> others = new ArrayList<>();
            table(spec.get("table").getAsString()).forEach(record -> others.add(record.getAsJsonObject()));
            for (JsonElement field : spec.has("list") ? spec.getAsJsonArray("list") : new JsonArray()) {
                JsonObject t = new JsonObject();
                t.add("list", field);
                List<JsonObject> items = new ArrayList<>();
                others.forEach(record -> items.addAll(list(t, Collections.singletonList(record))));
                others.clear();
                others.addAll(items);
            }
            for (JsonElement other : others) {
                boolean same = sameOn(row, on, other.getAsJsonObject());
                same &= matches(other.getAsJsonObject(), spec.getAsJsonObject("match"), request);
                if (same) {
                    for (String field : other.getAsJsonObject().keySet()) {
                        if (!row.has(field)) {
                            row.add(field, other.getAsJsonObject().get(field));
                        }
                    }
                    break;
                }
            }
        }
        return row;
    }

    /** Each request parameter named in `match` must equal one of the record fields it names. */
    private static boolean matches(JsonObject row, JsonObject match, JsonObject request) {
        if (match == null) {
            return true;
        }
        for (String param : match.keySet()) {
            JsonElement fields = match.get(param);
            boolean any = false;
            for (JsonElement field : fields.isJsonArray() ? fields.getAsJsonArray() : single(fields)) {
                String wanted = param.startsWith("=") ? param.substring(1) : text(request.get(param));
                String f = field.getAsString();
                if (f.startsWith("<") || f.startsWith(">")) {
                    // a bound: the record's number below (<) or above (>) the param; 0, -1 or none bounds nothing
                    double have = Double.parseDouble("0" + text(row.get(f.substring(1))).trim());
                    double bound = wanted.trim().isEmpty() ? 0 : Double.parseDouble(wanted.trim());
                    any |= bound <= 0 || (f.startsWith("<") ? have < bound : have > bound);
                    continue;
                }
                any |= wanted.equals(text(row.get(f)));
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /**
     * With "same": the earlier record whose "same" fields equal the new one's is replaced by it, in its
     * place; a field written "Field~N" compares the Nth (from 0) `~` part of its text. Else save.
     */
    private static JsonObject replace(JsonArray table, JsonObject route, JsonObject record) {
        for (int i = 0; route.has("same") && i < table.size(); i++) {
            boolean same = true;
            for (JsonElement field : route.getAsJsonArray("same")) {
                same &= part(record, field.getAsString()).equals(part(table.get(i).getAsJsonObject(), field.getAsString()));
            }
            if (same) {
                table.set(i, record.deepCopy());
                return table.get(i).getAsJsonObject();
            }
        }
        return save(table, route.get("key"), record);
    }

    /** The record's field, or with "Field~N" the Nth `~` part of its text ("" when it has fewer). */
    private static String part(JsonObject record, String field) {
        String[] name = field.split("~");
        String value = text(record.get(name[0]));
        if (name.length > 1) {
            String[] parts = value.split("~", -1);
            value = Integer.parseInt(name[1]) < parts.length ? parts[Integer.parseInt(name[1])] : "";
        }
        return value;
    }

    /** Stores the request as a record; with a "key" field, a record with the same key is updated. */
    private static JsonObject save(JsonArray table, JsonElement key, JsonObject request) {
        JsonObject record = request.deepCopy();
        if (key != null) {
            String k = key.getAsString();
            for (JsonElement old : table) {
                if (record.has(k) && text(record.get(k)).equals(text(old.getAsJsonObject().get(k)))) {
                    for (String field : record.keySet()) {
                        old.getAsJsonObject().add(field, record.get(field));
                    }
                    return old.getAsJsonObject();
                }
            }
        }
        table.add(record);
        return record;
    }

    /** Gives the record key `k` when it lacks one (or has -1, 0 or ""): one more than the largest numeric key, or the count. */
    private static void newKey(JsonArray table, String k, JsonObject record) {
        if (!record.has(k) || text(record.get(k)).matches("-1|0|")) {
            int last = table.size();
            for (JsonElement old : table) {
                String id = text(old.getAsJsonObject().get(k));
                last = id.matches("\\d{1,9}") ? Math.max(last, Integer.parseInt(id)) : last;
            }
            record.addProperty(k, last + 1);
        }
    }

    /**
     * Fills a template: "{@rows}" is the list of selected records, "{@row}" the first one, an object
     * {"@each": t} is t filled once per record, "{Field}" is the first record's field (or else the
     * request parameter), "{req.Name}" the request parameter; placeholders inside longer text are
     * replaced by their text.
     */
    private JsonElement fill(JsonElement template, List<JsonObject> rows, JsonObject request) {
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : template.getAsJsonArray()) {
                out.add(fill(item, rows, request));
            }
            return out;
        }
        if (template.isJsonObject()) {
            JsonObject t = template.getAsJsonObject();
            if (t.has("@each")) {
                JsonArray out = new JsonArray();
                for (JsonObject row : nested(t, rows, request)) {
                    out.add(fill(t.get("@each"), Collections.singletonList(row), request));
                }
                return out;
            }
            JsonElement computed = computed(t, rows, request);
            if (computed != null) {
                return computed;
            }
            JsonObject out = new JsonObject();
            for (String key : t.keySet()) {
                out.add(key, fill(t.get(key), rows, request));
            }
            return out;
        }
        if (!template.isJsonPrimitive() || !template.getAsJsonPrimitive().isString()) {
            return template;
        }
        String s = template.getAsString();
        if (s.equals("{@rows}")) {
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
        if (s.equals("{@row}")) {
            return rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0);
        }
        Matcher m = PLACEHOLDER.matcher(s);
        if (m.matches()) {
            return value(m.group(1), rows, request);
        }
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(text(value(m.group(1), rows, request))));
        }
        m.appendTail(out);
        return new JsonPrimitive(out.toString());
    }

    private static JsonElement value(String name, List<JsonObject> rows, JsonObject request) {
        if (name.startsWith("@")) {
            // the field whose name is the record's field `name`
            name = text(value(name.substring(1), rows, request));
        }
        if (name.startsWith("req.")) {
            name = name.substring(4);
        } else if (!rows.isEmpty() && rows.get(0).has(name)) {
            return rows.get(0).get(name);
        }
        return request.has(name) ? request.get(name) : JsonNull.INSTANCE;
    }

    /**
     * The records a nested template selects: those of its "table", of its "list" (the current
     * record's field), or of the JSON list in its "each" request param, that its "match" selects; a
     * match key written "{Field}" stands for the current record's field. Without any, the current records.
     */
    private List<JsonObject> nested(JsonObject t, List<JsonObject> rows, JsonObject request) {
        if (!t.has("table") && !t.has("list") && !t.has("each")) {
            return rows;
        }
        JsonObject scoped = request.deepCopy();
        for (String key : t.has("match") ? t.getAsJsonObject("match").keySet() : Collections.<String>emptySet()) {
            if (key.startsWith("{")) {
                scoped.add(key, fill(new JsonPrimitive(key), rows, request));
            }
        }
        if (t.has("table")) {
            return select(t, scoped);
        }
        List<JsonObject> items = new ArrayList<>();
        if (t.has("each")) {
            each(t, request).forEach(e -> items.add(e.getAsJsonObject().deepCopy()));
        } else {
            items.addAll(list(t, rows));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            if (matches(join(item, t.get("join"), scoped), t.getAsJsonObject("match"), scoped)) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * The items of the current record's field named by "list": a list of records, or a text cut
     * into records by "split": [between records, between fields, the fields' names...]. Each item
     * also takes the current record's fields it lacks.
     */
    private static List<JsonObject> list(JsonObject t, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement field = rows.isEmpty() ? null : rows.get(0).get(t.get("list").getAsString());
        List<JsonObject> items = new ArrayList<>();
        if (field != null && field.isJsonArray()) {
            field.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject().deepCopy()));
        } else if (field != null && !field.isJsonNull()) {
            JsonArray split = t.getAsJsonArray("split");
            for (String part : text(field).split(Pattern.quote(split.get(0).getAsString()))) {
                String[] values = part.split(Pattern.quote(split.get(1).getAsString()), split.size() - 2);
                JsonObject item = new JsonObject();
                for (int i = 0; i < values.length && !part.isEmpty(); i++) {
                    item.addProperty(split.get(i + 2).getAsString(), values[i]);
                }
                if (item.size() > 0) {
                    items.add(item);
                }
            }
        }
        for (JsonObject item : items) {
            for (String key : rows.get(0).keySet()) {
                if (!item.has(key)) {
                    item.add(key, rows.get(0).get(key));
                }
            }
            out.add(item);
        }
        return out;
    }

    /**
     * A computed value, or null: {"@count": true} the number of selected records, {"@sum": F}
     * their total of F, {"@rank": F, "by": K} the place (1 = best) of the request's K among the
     * records' K values by their totals of F, {"@percent": [part, whole]} and {"@text": [parts]}
     * the parts' texts (a list's items) joined, {"@last": F, "or": t} the last (latest saved) record's
     * F or, with none, t filled, {"@any": true} whether there is one. The records are the template's
     * nested selection.
     */
    private JsonElement computed(JsonObject t, List<JsonObject> rows, JsonObject request) {
        if (t.has("@last")) {
            List<JsonObject> selected = nested(t, rows, request);
            JsonElement last = selected.isEmpty() ? null : selected.get(selected.size() - 1).get(t.get("@last").getAsString());
            return last != null ? last : t.has("or") ? fill(t.get("or"), rows, request) : JsonNull.INSTANCE;
        }
        if (t.has("@percent")) {
            double whole = Double.parseDouble("0" + text(fill(t.getAsJsonArray("@percent").get(1), rows, request)));
            double part = Double.parseDouble("0" + text(fill(t.getAsJsonArray("@percent").get(0), rows, request)));
            return number(whole == 0 ? 0 : 100 * part / whole);
        }
        if (t.has("@text")) {
            StringBuilder out = new StringBuilder();
            for (JsonElement part : t.getAsJsonArray("@text")) {
                JsonElement filled = fill(part, rows, request);
                for (JsonElement e : filled.isJsonArray() ? filled.getAsJsonArray() : single(filled)) {
                    out.append(text(e));
                }
            }
            return new JsonPrimitive(out.toString());
        }
        if (!t.has("@count") && !t.has("@any") && !t.has("@sum") && !t.has("@rank")) {
            return null;
        }
        List<JsonObject> selected = nested(t, rows, request);
        if (t.has("@any")) {
            return new JsonPrimitive(!selected.isEmpty());
        }
        if (t.has("@count")) {
            return number(selected.size());
        }
        String field = t.get(t.has("@sum") ? "@sum" : "@rank").getAsString();
        java.util.Map<String, Double> totals = new java.util.HashMap<>();
        for (JsonObject row : selected) {
            String by = t.has("by") ? text(row.get(t.get("by").getAsString())) : "";
            totals.merge(by, Double.parseDouble("0" + text(row.get(field)).trim()), Double::sum);
        }
        if (t.has("@sum")) {
            return number(totals.getOrDefault("", 0.0));
        }
        double mine = totals.getOrDefault(text(request.get(t.get("by").getAsString())), 0.0);
        return number(1 + totals.values().stream().filter(total -> total > mine).count());
    }

    /** A number as JSON: whole numbers without a fraction, others to two decimals. */
    private static JsonPrimitive number(double d) {
        double rounded = Math.round(d * 100) / 100.0;
        return rounded == Math.rint(rounded) ? new JsonPrimitive((long) rounded) : new JsonPrimitive(rounded);
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
