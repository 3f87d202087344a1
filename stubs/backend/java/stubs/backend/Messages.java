/*
 * Stand-in for the telehealth service's backend: secure messages. A sent message is stored once
 * and shows in the sender's sent items and in each recipient's inbox; read and delete are kept
 * per reader. Attachments come in as multipart parts and are served back as bytes.
 */
package stubs.backend;

import static stubs.backend.StubBackend.MEMBER;
import static stubs.backend.StubBackend.arr;
import static stubs.backend.StubBackend.error;
import static stubs.backend.StubBackend.find;
import static stubs.backend.StubBackend.ident;
import static stubs.backend.StubBackend.idOf;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.status;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

final class Messages {

    private static final String SM = "/restws/mem/entities/secureMessage/";

    private Messages() {
    }

    static void add(StubBackend b) {
        StubBackend.Store s = b.store;
        b.route("GET", "/restws/mem/entities/contacts/?", MEMBER, r -> o("contacts", s.list("contacts")));
        b.route("GET", "/restws/mem/entities/secureMessages/(batchMessages|mailBoxChanges)/?", MEMBER, r -> {
            boolean sent = "SENT".equalsIgnoreCase(r.p("messageType", "INBOX"));
            long since = parse(r.p("since"));
            int start = (int) parse(r.p("startIndex")), max = (int) Math.max(1, parse(r.p("maxResults", "100")));
            JsonArray all = new JsonArray();
            for (int i = s.list("messages").size() - 1; i >= 0; i--) {
                JsonObject m = s.list("messages").get(i).getAsJsonObject();
                if ((sent ? me(r).equals(str(m, "from")) : StubBackend.contains(m.getAsJsonArray("to"), me(r)))
                        && !StubBackend.contains(m.getAsJsonArray("deletedBy"), me(r)) && m.get("timestamp").getAsLong() > since) {
                    all.add(out(s, m, r, false));
                }
            }
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(all.size(), start + max); i++) {
                page.add(all.get(i));
            }
            return o("messages", page, "totalCount", all.size(), "unreadCount", unread(s, r),
                    "timestamp", String.valueOf(System.currentTimeMillis()));
        });
        b.route("GET", SM + "([^/]+)/?", MEMBER, r -> {
            JsonObject m = visible(s, r);
            return m == null ? error(404, "NOT_FOUND") : out(s, m, r, true);
        });
        b.route("PUT", SM + "([^/]+)/?", MEMBER, r -> {
            JsonObject m = visible(s, r);
            if (m == null) {
                return error(404, "NOT_FOUND");
            }
            if (!StubBackend.contains(m.getAsJsonArray("readBy"), me(r))) {
                m.getAsJsonArray("readBy").add(me(r));
            }
            return status(200);
        });
        b.route("DELETE", SM + "([^/]+)/?", MEMBER, r -> {
            JsonObject m = visible(s, r);
            if (m == null) {
                return error(404, "NOT_FOUND");
            }
            m.getAsJsonArray("deletedBy").add(me(r));
            return status(200);
        });
        b.route("POST", SM + "?", MEMBER, r -> {
            String to = r.p("toList", r.p("to"));
            if (to == null || to.isEmpty() || r.p("subject", "").isEmpty()) {
                return error(400, "VALIDATION_REQ_PARAM_INVALID");
            }
            JsonArray atts = new JsonArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String id = s.newId("att");
                String name = r.p(f.getKey() + ".filename", "attachment");
                s.obj("files").add(id, o("name", name, "data", Base64.getEncoder().encodeToString(f.getValue())));
                atts.add(o("id", ident(id), "name", name, "size", f.getValue().length));
            }
            JsonObject m = o("id", ident(s.newId("msg")), "from", me(r), "to", arr(StubBackend.GSON.toJsonTree(to.split(","))
                    .getAsJsonArray().asList().toArray(new JsonElement[0])), "subject", r.p("subject"), "body", r.p("body", ""),
                    "topicType", r.p("topicType"), "sourceMessageId", r.p("sourceMessageId"), "actionType", r.p("actionType", "New"),
                    "timestamp", System.currentTimeMillis(), "attachments", atts, "readBy", arr(), "deletedBy", arr());
            s.list("messages").add(m);
            return out(s, m, r, true);
        });
        b.route("GET", "/restws/mem/entities/attachment/([^/]+)/?", MEMBER, r -> {
            JsonObject f = s.obj("files").getAsJsonObject(r.g(1));
            return f == null ? error(404, "NOT_FOUND")
                    : StubBackend.bytes(Base64.getDecoder().decode(str(f, "data")), "application/octet-stream");
        });
    }

    private static long parse(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The caller's address in messages: the member's id. */
    private static String me(StubBackend.Req r) {
        return idOf(r.member());
    }

    static int unread(StubBackend.Store s, StubBackend.Req r) {
        int n = 0;
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.has("readBy")) {
                m.add("readBy", m.has("read") && m.get("read").getAsBoolean() ? arr(StubBackend.GSON.toJsonTree(me(r))) : arr());
                m.add("deletedBy", arr());
            }
            if (StubBackend.contains(m.getAsJsonArray("to"), me(r)) && !StubBackend.contains(m.getAsJsonArray("readBy"), me(r))
                    && !StubBackend.contains(m.getAsJsonArray("deletedBy"), me(r))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject visible(StubBackend.Store s, StubBackend.Req r) {
        unread(s, r);
        JsonObject m = find(s.list("messages"), r.g(1));
        if (m == null || StubBackend.contains(m.getAsJsonArray("deletedBy"), me(r))) {
            return null;
        }
        return me(r).equals(str(m, "from")) || StubBackend.contains(m.getAsJsonArray("to"), me(r)) ? m : null;
    }

    /** A message as its reader sees it: sender and recipients as contacts, read flag, attachments. */
    private static JsonObject out(StubBackend.Store s, JsonObject m, StubBackend.Req r, boolean withBody) {
        JsonArray recipients = new JsonArray();
        for (JsonElement t : m.getAsJsonArray("to")) {
            recipients.add(party(s, t.getAsString()));
        }
        JsonObject o = o("id", m.get("id"), "subject", str(m, "subject"), "timestamp", m.get("timestamp"),
                "unread", !StubBackend.contains(m.getAsJsonArray("readBy"), me(r)) && !me(r).equals(str(m, "from")),
                "replyAllowed", !"support".equals(str(m, "from")),
                "sender", party(s, str(m, "from")), "recipients", recipients, "topicType", topicTitle(s, str(m, "topicType")),
                "topicTypeKey", str(m, "topicType"),
                "attachments", m.get("attachments"),
                "systemNotification", "support".equals(str(m, "from")), "cost", m.get("cost"), "currencyCode", "USD");
        o.addProperty("body", withBody ? str(m, "body") : null);
        return o;
    }

    /** The title a reader sees for a topic key, from the contacts' topic types; a title or unknown key as it is. */
    private static String topicTitle(StubBackend.Store s, String key) {
        for (JsonElement c : s.list("contacts")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("topicTypes")) {
                if (str(t.getAsJsonObject(), "key").equals(key)) {
                    return str(t.getAsJsonObject(), "title");
                }
            }
        }
        return key;
    }

    /** A party of a message: a contact of the seed, or a member account. */
    private static JsonObject party(StubBackend.Store s, String id) {
        JsonObject c = find(s.list("contacts"), id);
        if (c != null) {
            return c;
        }
        for (JsonElement e : s.list("accounts")) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("member");
            if (id.equals(idOf(m))) {
                return o("id", m.get("id"), "firstName", str(m, "firstName"), "lastName", str(m, "lastName"),
                        "displayName", str(m, "firstName") + " " + str(m, "lastName"), "userType", "MEMBER");
            }
        }
        return o("id", ident(id), "displayName", id);
    }
}
