// Stand-in for the company's backend (JSON helpers of the stand-in server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Small helpers over Gson's tree; key look-ups ignore case so camel/Pascal variants of a key both match. */
final class Json {

    private Json() {
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], elem(kv[i + 1]));
        }
        return o;
    }

    static JsonElement elem(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(elem(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonElement campo(JsonObject o, String... nomes) {
        if (o == null) return null;
        for (String n : nomes) {
            JsonElement e = o.get(n);
            if (e == null) {
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    if (en.getKey().equalsIgnoreCase(n)) {
                        e = en.getValue();
                        break;
                    }
                }
            }
            if (e != null && !e.isJsonNull()) return e;
        }
        return null;
    }

    static String txt(JsonObject o, String... nomes) {
        JsonElement e = campo(o, nomes);
        if (e == null) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long num(JsonObject o, String... nomes) {
        JsonElement e = campo(o, nomes);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.valueOf(e.getAsString().trim());
        } catch (NumberFormatException x) {
            return null;
        }
    }

    static Double dec(JsonObject o, String... nomes) {
        JsonElement e = campo(o, nomes);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return Double.valueOf(e.getAsString().trim().replace(',', '.'));
        } catch (NumberFormatException x) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String... nomes) {
        JsonElement e = campo(o, nomes);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
    }

    static JsonObject objeto(JsonObject o, String... nomes) {
        JsonElement e = campo(o, nomes);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The named array; a single object under the name counts as a list of one. */
    static List<JsonObject> lista(JsonObject o, String... nomes) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = campo(o, nomes);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        } else if (e != null && e.isJsonObject()) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    static List<JsonObject> objetos(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement x : a) l.add(x.getAsJsonObject());
        return l;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(limpa(o));
        return a;
    }

    /** Adds every key of extra into base (nested objects merged key by key) and returns base. */
    static JsonObject mescla(JsonObject base, JsonObject extra) {
        if (extra == null) return base;
        for (Map.Entry<String, JsonElement> en : extra.entrySet()) {
            JsonElement atual = base.get(en.getKey());
            if (atual != null && atual.isJsonObject() && en.getValue().isJsonObject()) {
                mescla(atual.getAsJsonObject(), en.getValue().getAsJsonObject());
            } else {
                base.add(en.getKey(), en.getValue().deepCopy());
            }
        }
        return base;
    }

    /** A copy without the server's own keys (those starting with "_"). */
    static JsonObject limpa(JsonObject o) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().startsWith("_")) continue;
            JsonElement v = en.getValue();
            if (v.isJsonObject()) {
                v = limpa(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                JsonArray a = new JsonArray();
                for (JsonElement x : v.getAsJsonArray()) a.add(x.isJsonObject() ? limpa(x.getAsJsonObject()) : x.deepCopy());
                v = a;
            } else {
                v = v.deepCopy();
            }
            r.add(en.getKey(), v);
        }
        return r;
    }
}
