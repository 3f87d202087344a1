/*
 * Stand-in for the telehealth service's backend: the answers of the SDK's links (enrollment and
 * account recovery, consumer details, health items, vitals, pharmacy and shipping, insurance and
 * its eligibility check, legal residence, practices and providers with their open times and
 * categories, past providers, visit reports and their PDFs, trackers, documents and their files,
 * follow-ups, labs, notifications, secure messages and their attachments, dependents, appointment
 * cancelling, the visit's own links), read from and written to the same in-memory state as the
 * app's paths.
 */
package stubs.backend;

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
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

final class SdkLinks {

    private SdkLinks() {
    }

    /** The answer of a link used before sign-in (enrollment, account recovery), or null when the link is not one. */
    static Object anonymous(StubBackend.Store s, StubBackend.Req r, String name, int level) {
        if (!Arrays.asList("memberSearch", "enrollMember", "recoverEmail", "resetPassword", "anonymousLegalNotice", "videoParticipant", "completeEnrollment", "getText").contains(name)) {
            return null;
        }
        if (level < StubBackend.ANON) {
            return error(401, "AUTH_INVALID_CREDENTIALS");
        }
        switch (name) {
            case "anonymousLegalNotice": {
                // the notice that two-factor sign-in shows: the SDK reads its terms of use and its privacy
                // policy at this one link, so the one notice holds both
                JsonObject terms = AppRoutes.legalByType(s, "TERMS_OF_USE");
                terms.addProperty("text", str(terms, "content") + str(AppRoutes.legalByType(s, "PRIVACY_POLICY"), "content"));
                return o("legalText", terms);
            }
            case "completeEnrollment":
                return completeEnrollment(s, r);
            case "getText": {
                JsonObject l = AppRoutes.legalEntity(s, r.g(2));
                return l == null ? error(404, "NOT_FOUND") : o("legalText", legalText(s, l));
            }
            case "memberSearch":
                return s.accountByEmail(r.p("sourceId")) != null ? status(200) : status(404);
            case "videoParticipant": {
                // a guest joins with the launch link, whose last value names the visit's invitation
                String link = r.p("id", "");
                JsonObject vp = find(s.list("participants"), link.substring(Math.max(link.lastIndexOf('='), link.lastIndexOf('/')) + 1));
                return vp == null ? error(404, "NOT_FOUND") : o("videoParticipant", Engagements.participant(s, vp));
            }
            case "enrollMember": {
                JsonObject body = r.body();
                String email = str(body, "email"), password = str(body, "password");
                if (email == null || password == null) {
                    return error(400, "VALIDATION_REQ_PARAM_INVALID");
                }
                if (s.accountByEmail(email) != null) {
                    return error(409, "VALIDATION_EMAIL_IN_USE");
                }
                r.p.put("dob", localDate(body.get("dob")));
                StubBackend.Res known = Enrollments.matchingAccounts(s, r);
                if (known != null) {
                    return known;
                }
                if (password.length() < 8) {
                    return error(400, "VALIDATION_BAD_PASSWORD");
                }
                String id = s.newId("mem");
                JsonObject m = o("id", ident(id), "username", email, "email", email, "firstName", str(body, "firstName"),
                        "lastName", str(body, "lastName"), "gender", str(body, "gender"), "dob", localDate(body.get("dob")),
                        "membershipLevel", "Basic", "showDependentsSection", true);
                JsonObject where = body.has("currentLocationState") && body.get("currentLocationState").isJsonObject()
                        ? body.getAsJsonObject("currentLocationState") : null;
                AppRoutes.setState(s, m, "state", str(where, "code"), "US");
                s.list("accounts").add(o("accountKey", "acct-" + id, "password", password, "deviceTokens", new JsonArray(),
                        "disclaimerAccepted", body.has("isAcceptedDisclaimer") && body.get("isAcceptedDisclaimer").getAsBoolean(),
                        "member", m, "dependents", new JsonArray(),
                        "healthSummary", o("allergies", new JsonArray(), "conditions", new JsonArray(), "medications", new JsonArray())));
                return status(201);
            }
            default: {
                // recoverEmail and resetPassword find the member by last name and date of birth (and email to reset)
                for (JsonElement e : s.list("accounts")) {
                    JsonObject m = e.getAsJsonObject().getAsJsonObject("member");
                    if (r.p("lastName", "").equalsIgnoreCase(str(m, "lastName")) && r.p("dob", "").equals(str(m, "dob"))
                            && ("recoverEmail".equals(name) || r.p("email", "").equalsIgnoreCase(str(m, "email")))) {
                        String email = str(m, "email");
                        return "recoverEmail".equals(name) ? o("recoverEmail", o("status", "EMAIL_RECOVERED",
                                "redactedEmail", email.charAt(0) + "*****" + email.substring(email.indexOf('@')))) : status(200);
                    }
                }
                return error(404, "VALIDATION_MEMBER_NOT_FOUND");
            }
        }
    }

    /** The first provider of the practice who is available now, or null. */
    static JsonObject firstAvailable(StubBackend.Store s, String practiceId) {
        for (JsonElement p : s.list("providers")) {
            JsonObject pr = p.getAsJsonObject();
            if (str(pr, "practiceId").equals(practiceId) && "WEB_AVAILABLE".equals(str(pr, "availability"))) {
                return pr;
            }
        }
        return null;
    }

    /** A health document as the SDK's document record, with the href that removes it. */
    private static JsonObject document(StubBackend.Store s, JsonObject d) {
        long uploaded = d.has("uploaded") ? d.get("uploaded").getAsLong() : System.currentTimeMillis();
        return o("id", d.get("identity"), "name", str(d, "name"), "sourceId", str(d, "documentId"),
                "uploadDate", java.time.Instant.ofEpochMilli(uploaded).atZone(ZoneId.systemDefault()).format(ISO),
                "href", s.baseUrl + "/restws/sdk/documentRecord/" + str(d, "documentId"),
                "attachmentReference", o("id", d.get("identity"), "name", str(d, "name"),
                        "links", SdkRoutes.links(s, str(d, "documentId"), "getAttachment")));
    }

    /** A dependent as the SDK's consumer, with the href that updates it. */
    private static JsonObject dependent(StubBackend.Store s, JsonObject d) {
        JsonObject c = person(d.deepCopy(), true);
        c.addProperty("href", s.baseUrl + "/restws/sdk/dependent/" + idOf(d));
        return c;
    }

    /** The SDK's local date (year, month, day) as the seed's yyyy-MM-dd. */
    private static String localDate(JsonElement d) {
        if (d == null || !d.isJsonObject()) {
            return null;
        }
        JsonObject o = d.getAsJsonObject();
        return LocalDate.of(o.get("year").getAsInt(), o.get("month").getAsInt(), o.get("day").getAsInt()).toString();
    }

    /** The answer of a member's link, or null when the link has none here. */
    static Object answer(StubBackend.Store s, StubBackend.Req r, String name, JsonObject e) {
        boolean get = "GET".equals(r.verb);
        JsonObject m = r.member();
        switch (name) {
            case "memberDetails":
                if (!get) {
                    AppRoutes.edit(s, m, r);
                    JsonObject a = r.body().has("address") ? r.body().getAsJsonObject("address") : null;
                    if (a != null) {
                        m.addProperty("address1", str(a, "address1"));
                        m.addProperty("city", str(a, "city"));
                        m.addProperty("zipCode", str(a, "zipCode"));
                        JsonObject state = a.has("state") && a.get("state").isJsonObject() ? a.getAsJsonObject("state") : null;
                        String country = a.has("country") && a.get("country").isJsonObject() ? str(a.getAsJsonObject("country"), "code") : null;
                        AppRoutes.setState(s, m, "addressState", str(state, "code"), country == null ? "US" : country);
                    }
                }
                return o("consumer", SdkRoutes.consumer(s, r.acct));
            case "allergies":
            case "conditions":
                return healthItems(s, r, name, name.equals("allergies") ? "allergyTerms" : "conditionTerms");
            case "medications":
                if (!get) {
                    JsonArray meds = new JsonArray();
                    for (String id : r.p("medications", "").split(",")) {
                        if (id.startsWith("med-")) {
                            String n = id.substring(4);
                            meds.add(o("name", n.substring(0, 1).toUpperCase() + n.substring(1), "id", ident(id)));
                        }
                    }
                    health(r.acct).add("medications", meds);
                    return status(200);
                }
                return o("medications", health(r.acct).get("medications"));
            case "medicationSearch": {
                JsonArray out = new JsonArray();
                for (JsonElement n : s.list("medicationNames")) {
                    if (n.getAsString().toLowerCase().startsWith(r.p("searchString", r.p("medication", "")).toLowerCase())) {
                        out.add(o("name", n.getAsString(), "id", ident("med-" + n.getAsString().toLowerCase())));
                    }
                }
                return o("medications", out);
            }
            case "vitals":
                if (!get) {
                    JsonObject v = new JsonObject();
                    for (String k : new String[] {"systolic", "diastolic", "weightMajor", "weightMinor", "heightMajor", "heightMinor", "pulse"}) {
                        if (r.p(k) != null && !r.p(k).isEmpty()) {
                            v.addProperty(k, Integer.valueOf(r.p(k)));
                        }
                    }
                    for (String k : new String[] {"temperature", "weight"}) {
                        if (r.p(k) != null && !r.p(k).isEmpty()) {
                            v.addProperty(k, Double.valueOf(r.p(k)));
                        }
                    }
                    r.acct.add("vitals", v);
                    return status(200);
                }
                return o("vitals", r.acct.has("vitals") ? r.acct.get("vitals") : new JsonObject());
            case "pharmacy":
                if (!get) {
                    JsonObject ph = pharmacy(s, r.p("pharmacyId"));
                    if (ph == null) {
                        return error(404, "VALIDATION_REQ_PARAM_INVALID");
                    }
                    m.add("pharmacyInfo", ph);
                    return status(200);
                }
                return m.has("pharmacyInfo") ? o("pharmacy", sdkPharmacy(s, m.getAsJsonObject("pharmacyInfo"))) : status(204);
            case "pharmacies":
            case "pharmacySearch":
            case "pharmaciesNearMe": {
                JsonArray out = new JsonArray();
                if ("pharmacies".equals(name)) {
                    if (m.has("pharmacyInfo")) {
                        out.add(sdkPharmacy(s, m.getAsJsonObject("pharmacyInfo")));
                    }
                } else {
                    for (JsonElement p : AppRoutes.pharmacies(s, r, "pharmaciesNearMe".equals(name)).getAsJsonArray("pharmacies")) {
                        out.add(sdkPharmacy(s, p.getAsJsonObject()));
                    }
                }
                return o("pharmacies", out);
            }
            case "shipping":
                if (!get) {
                    JsonObject a = o("address1", r.p("address1"), "address2", r.p("address2"), "city", r.p("city"),
                            "zipCode", r.p("zipCode"));
                    AppRoutes.setState(s, a, "state", r.p("state"), "US");
                    m.add("shippingAddress", a);
                }
                return m.has("shippingAddress") ? o("address", m.get("shippingAddress")) : status(204);
            case "insurance":
                if (!get) {
                    String plan = r.p("healthPlanId", "");
                    if (plan.isEmpty()) {
                        m.remove("subscription");
                        return o("subscription", null);
                    }
                    if (find(s.list("healthPlans"), plan) == null) {
                        return error(400, "VALIDATION_REQ_PARAM_INVALID");
                    }
                    if (r.p("eligibilityRequestId", "").isEmpty() && !"true".equals(r.p("ignoreEligibility"))) {
                        // the plan's eligibility is checked first; the member sends the update again once it completes
                        String check = s.newId("elig");
                        JsonObject answer = o("eligibilityRequestId", check);
                        String url = s.baseUrl + "/restws/sdk/eligibilityStatus/" + check;
                        answer.add("links", StubBackend.arr(o("rel", "status", "name", "status", "href", url, "url", url)));
                        return o("subscription", o("eligibilityResponse", answer));
                    }
                    m.add("subscription", o("healthPlanId", ident(plan), "subscriberId", r.p("subscriberId"),
                            "subscriberSuffix", r.p("subscriberSuffix"), "primarySubscriberFirstName", r.p("primarySubscriberFirstName"),
                            "primarySubscriberLastName", r.p("primarySubscriberLastName"),
                            "primarySubscriber", "0".equals(r.p("relationshipToSubscriber", "0"))));
                }
                return o("subscription", AppRoutes.memberJson(s, r.acct).get("subscription"));
            case "eligibilityStatus":
                return o("eligibilityCheck", o("isCompleted", !s.eligibilityHeld));
            case "legalResidence":
                AppRoutes.setState(s, m, "state", r.p("state"), str(m.getAsJsonObject("country"), "code") == null
                        ? "US" : str(m.getAsJsonObject("country"), "code"));
                return status(200);
            case "serviceKey":
                r.acct.addProperty("serviceKey", r.p("serviceKey"));
                return status(200);
            case "outstandingDisclaimer":
                r.acct.addProperty("disclaimerAccepted", true);
                return status(200);
            case "notifications": {
                int appointments = 0, accessRequests = 0;
                for (JsonElement a : s.list("appointments")) {
                    appointments += str(r.acct, "accountKey").equals(str(a.getAsJsonObject(), "owner")) ? 1 : 0;
                }
                for (JsonElement q : s.list("dependentAccessRequests")) {
                    accessRequests += str(r.acct, "accountKey").equals(str(q.getAsJsonObject(), "guardian")) ? 1 : 0;
                }
                return o("notifications", o("unreadInboxCount", Messages.unread(s, r), "totalInboxCount", mailbox(s, r, false).size(),
                        "appointmentCount", appointments, "dependentAccessRequestCount", accessRequests, "isTimeForNextAppointment", false));
            }
            case "pastProviders": {
                JsonArray out = new JsonArray();
                for (JsonElement x : finished(s, r)) {
                    JsonObject p = x.getAsJsonObject().getAsJsonObject("provider");
                    if (find(out, idOf(p)) == null) {
                        out.add(sdkProvider(s, p));
                    }
                }
                return o("providers", out);
            }
            case "visitReportList": {
                JsonArray out = new JsonArray();
                for (JsonElement x : finished(s, r)) {
                    JsonObject en = x.getAsJsonObject(), p = en.getAsJsonObject("provider");
                    JsonObject rep = o("id", en.get("engagementId"), "consumerName", str(m, "firstName") + " " + str(m, "lastName"),
                            "providerName", str(p, "firstName") + " " + str(p, "lastName"), "specialty", p.get("specialty"),
                            "disposition", "COMPLETED", "endReason", str(en, "endReason"), "isCompleted", true,
                            "rawDate", en.has("startedAt") ? en.get("startedAt").getAsLong() : 0L);
                    rep.addProperty("date", java.time.Instant.ofEpochMilli(rep.get("rawDate").getAsLong())
                            .atZone(ZoneId.systemDefault()).toLocalDate().toString());
                    rep.add("links", SdkRoutes.links(s, idOf(en), "data", "report"));
                    out.add(rep);
                }
                return page(out);
            }
            case "report":
            case "visitReportPdfDeepLink":
            case "data":
            case "visitReportDataDeepLink": {
                JsonObject en = null;
                for (JsonElement x : finished(s, r)) {
                    en = idOf(x.getAsJsonObject()).equals(r.g(2) != null ? r.g(2) : r.p("visitId", r.p("engagementId"))) ? x.getAsJsonObject() : en;
                }
                if (en != null && (name.equals("report") || name.equals("visitReportPdfDeepLink"))) {
                    return StubBackend.bytes(reportPdf(en), "application/pdf");
                }
                if (en == null) {
                    return error(404, "NOT_FOUND");
                }
                JsonObject p = en.getAsJsonObject("provider");
                JsonObject rating = en.has("ratings") ? en.getAsJsonObject("ratings") : new JsonObject();
                return o("visitReportData", o("title", "Visit with " + str(p, "firstName") + " " + str(p, "lastName"),
                        "chatReport", SdkRoutes.chatReport(en), "paymentAmount", Engagements.costJson(s, en).get("expectedConsumerCopayCost"),
                        "providerRating", rating.has("providerRating") ? rating.get("providerRating").getAsInt() : 0,
                        "visitRating", rating.has("visitRating") ? rating.get("visitRating").getAsInt() : 0,
                        "couponCode", str(en, "couponCode")));
            }
            case "healthDocumentRecordList": {
                JsonArray out = new JsonArray();
                for (JsonElement d : s.list("documents")) {
                    out.add(document(s, d.getAsJsonObject()));
                }
                return page(out);
            }
            case "addHealthDocumentRecord": {
                String id = s.newId("doc");
                String file = r.p("filename", "document");
                byte[] data = r.p("media", "").getBytes(java.nio.charset.StandardCharsets.UTF_8); // a part without a file name comes as text
                s.obj("files").add(id, o("name", file, "data", java.util.Base64.getEncoder().encodeToString(data)));
                JsonObject d = o("identity", ident(id), "documentId", id, "name", file, "uploaded", System.currentTimeMillis());
                s.list("documents").add(d);
                return o("documentRecord", document(s, d));
            }
            case "getAttachment": {
                JsonObject f = s.obj("files").getAsJsonObject(r.g(2));
                return f == null ? error(404, "NOT_FOUND")
                        : StubBackend.bytes(java.util.Base64.getDecoder().decode(str(f, "data")), "application/octet-stream");
            }
            case "documentRecord": {
                JsonObject d = null;
                for (JsonElement x : s.list("documents")) {
                    d = str(x.getAsJsonObject(), "documentId").equals(r.g(2)) ? x.getAsJsonObject() : d;
                }
                if (d == null) {
                    return error(404, "NOT_FOUND");
                }
                if ("DELETE".equals(r.verb)) {
                    s.list("documents").remove(d);
                    s.obj("files").remove(r.g(2));
                }
                return o("documentRecord", document(s, d));
            }
            case "trackerTemplateSearch":
                return o("trackerTemplates", s.list("trackerTemplates"));
            case "labOrders":
            case "agendaItemFollowUps":
            case "postVisitFollowUpItems":
            case "practiceFollowUps": {
                // what the member's providers left, each with the link that resolves, dismisses or downloads it
                JsonArray out = new JsonArray();
                for (JsonElement x : items(r.acct, name)) {
                    JsonObject item = x.getAsJsonObject().deepCopy();
                    item.add("links", SdkRoutes.links(s, idOf(item), "postVisitFollowUpItems".equals(name) ? "download"
                            : "agendaItemFollowUps".equals(name) ? "disposition" : "resolve"));
                    for (JsonElement result : item.has("results") ? item.getAsJsonArray("results") : new JsonArray()) {
                        result.getAsJsonObject().add("links", SdkRoutes.links(s, idOf(item), "labResultsPdf"));
                    }
                    out.add(item);
                }
                return page(out);
            }
            case "resolve":
            case "disposition": {
                if (e != null) {
                    break; // a visit's own disposition is kept on the visit below
                }
                JsonObject order = find(items(r.acct, "labOrders"), r.g(2));
                if (order != null) {
                    order.addProperty("resolved", Boolean.parseBoolean(r.p("resolved", "false")));
                    return status(200);
                }
                for (String kind : new String[] {"practiceFollowUps", "agendaItemFollowUps"}) {
                    JsonObject item = find(items(r.acct, kind), r.g(2));
                    if (item != null) {
                        r.acct.getAsJsonArray(kind).remove(item); // dismissed
                        return status(200);
                    }
                }
                return error(404, "NOT_FOUND");
            }
            case "download":
            case "labResultsPdf": {
                boolean lab = "labResultsPdf".equals(name);
                JsonObject item = find(items(r.acct, lab ? "labOrders" : "postVisitFollowUpItems"), r.g(2));
                return item == null ? error(404, "NOT_FOUND") : StubBackend.bytes(pdf(lab
                        ? "Lab results " + str(item, "requisitionId") + ", " + str(item, "vendorName") : str(item, "description")), "application/pdf");
            }
            case "trackers": {
                JsonArray kept = r.acct.has("trackers") ? r.acct.getAsJsonArray("trackers") : new JsonArray();
                r.acct.add("trackers", kept);
                if ("POST".equals(r.verb)) {
                    for (JsonElement t : r.body().has("entries") ? r.body().getAsJsonArray("entries") : new JsonArray()) {
                        kept.add(o("uuid", str(t.getAsJsonObject(), "uuid"), "date", System.currentTimeMillis(),
                                "source", "consumer", "data", t.getAsJsonObject().get("data")));
                    }
                    return status(200);
                }
                JsonArray out = new JsonArray();
                for (JsonElement t : kept) {
                    if (r.p("trackerId") == null || r.p("trackerId").equals(str(t.getAsJsonObject(), "uuid"))) {
                        out.add(t);
                    }
                }
                if ("DELETE".equals(r.verb)) {
                    out.forEach(kept::remove);
                    return status(200);
                }
                return o("trackers", out);
            }
            case "secureMessage": {
                JsonObject msg = find(s.list("messages"), r.g(2));
                String me = idOf(m);
                Messages.unread(s, r);
                if (msg == null || StubBackend.contains(msg.getAsJsonArray("deletedBy"), me)
                        || !(me.equals(str(msg, "from")) || StubBackend.contains(msg.getAsJsonArray("to"), me))) {
                    return error(404, "NOT_FOUND");
                }
                JsonArray marks = msg.getAsJsonArray("PUT".equals(r.verb) ? "readBy" : "deletedBy");
                if (!get && !StubBackend.contains(marks, me)) {
                    marks.add(me);
                }
                JsonArray to = new JsonArray();
                java.util.List<String> names = new java.util.ArrayList<>();
                for (JsonElement x : msg.getAsJsonArray("to")) {
                    JsonObject who = account(s, x.getAsString());
                    to.add(who);
                    names.add(str(who, "fullName"));
                }
                JsonArray attachments = new JsonArray();
                for (JsonElement x : msg.has("attachments") ? msg.getAsJsonArray("attachments") : new JsonArray()) {
                    JsonObject att = x.getAsJsonObject().deepCopy();
                    att.addProperty("href", s.baseUrl + "/restws/sdk/getAttachment/" + idOf(att));
                    attachments.add(att);
                }
                return o("secureMessage", o("id", msg.get("id"), "href", s.baseUrl + "/restws/sdk/secureMessage/" + idOf(msg),
                        "subject", str(msg, "subject"), "timestamp", msg.get("timestamp"), "topicType", o("name", str(msg, "topicType")),
                        "body", str(msg, "body"), "sender", account(s, str(msg, "from")), "recipients", to,
                        "recipientsNames", String.join(", ", names),
                        "attachments", attachments, "attachmentCount", attachments.size(), "isLastMessageInThread", true,
                        "isSystemNotification", "support".equals(str(msg, "from")), "canReply", !"support".equals(str(msg, "from"))));
            }
            case "secureMessages":
                if ("POST".equals(r.verb)) {
                    String to = r.p("toList");
                    if (to == null || to.isEmpty() || r.p("subject", "").isEmpty()) {
                        return error(400, "VALIDATION_REQ_PARAM_INVALID");
                    }
                    JsonObject msg = o("id", ident(s.newId("msg")), "from", idOf(m), "to", StubBackend.arr(new JsonPrimitive(to)),
                            "subject", r.p("subject"), "body", r.p("body", ""), "topicType", r.p("topicType"),
                            "sourceMessageId", r.p("sourceMessageId"), "actionType", r.p("actionType", "New"),
                            "timestamp", System.currentTimeMillis(), "attachments", new JsonArray(), "readBy", new JsonArray(),
                            "deletedBy", new JsonArray());
                    if (!r.p("attachment", "").isEmpty()) {
                        // the attached file is kept with the other files, where the message's reference downloads it
                        String file = s.newId("file");
                        byte[] data = r.p("attachment").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        s.obj("files").add(file, o("name", r.p("filename"), "data", java.util.Base64.getEncoder().encodeToString(data)));
                        msg.getAsJsonArray("attachments").add(o("id", ident(file), "name", r.p("filename"), "type", r.p("contentType"),
                                "size", data.length));
                    }
                    s.list("messages").add(msg);
                    return o("id", msg.get("id"));
                }
                // fall through: the inbox
            case "sentMessages": {
                boolean sent = "sentMessages".equals(name);
                JsonArray all = mailbox(s, r, sent);
                JsonObject box = o("messages", all, "total", all.size(), "sortOrder", "DESC", "timestamp", System.currentTimeMillis());
                if (!sent) {
                    box.addProperty("unread", Messages.unread(s, r));
                }
                return o(sent ? "mailbox" : "inbox", box);
            }
            case "practices":
            case "practiceSearch": {
                JsonArray out = new JsonArray();
                for (JsonElement p : s.list("practices")) {
                    out.add(sdkPractice(s, p.getAsJsonObject()));
                }
                return o("practices", out);
            }
            case "practicesWithCategories": {
                JsonArray out = new JsonArray();
                for (JsonElement p : s.list("practices")) {
                    out.add(sdkPractice(s, p.getAsJsonObject()));
                }
                // each subcategory counts the practices filed under it
                JsonArray categories = s.list("categories").deepCopy();
                for (JsonElement c : categories) {
                    for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("subCategories")) {
                        int count = 0;
                        for (JsonElement p : s.list("practices")) {
                            JsonObject pr = p.getAsJsonObject();
                            for (JsonElement id : pr.has("subCategoryIds") ? pr.getAsJsonArray("subCategoryIds") : new JsonArray()) {
                                count += idOf(sub.getAsJsonObject()).equals(str(id.getAsJsonObject(), "encryptedId")) ? 1 : 0;
                            }
                        }
                        sub.getAsJsonObject().addProperty("practiceCount", count);
                    }
                }
                return o("practicesCategories", o("categories", categories, "practices", out));
            }
            case "practice": {
                JsonObject p = find(s.list("practices"), r.g(2));
                return p == null ? error(404, "NOT_FOUND") : o("practice", sdkPractice(s, p));
            }
            case "specialtiesInPracticeSearch": {
                JsonArray out = new JsonArray();
                for (JsonElement x : s.list("onDemandSpecialties")) {
                    if (str(x.getAsJsonObject(), "practiceId").equals(r.g(2))) {
                        out.add(x);
                    }
                }
                return o("specialties", out);
            }
            case "matchmaker": {
                // the first-available search of an on-demand specialty: the first available provider of its practice takes the visit
                String key = str(r.acct, "accountKey");
                if ("POST".equals(r.verb)) {
                    JsonObject specialty = find(s.list("onDemandSpecialties"), r.p("onDemandSpecialty"));
                    if (specialty == null) {
                        return error(400, "VALIDATION_REQ_PARAM_INVALID");
                    }
                    s.obj("sdkMatchmaker").add(key, specialty);
                    return status(204);
                }
                JsonObject specialty = s.obj("sdkMatchmaker").getAsJsonObject(key);
                if ("DELETE".equals(r.verb)) {
                    s.obj("sdkMatchmaker").remove(key);
                    return status(200);
                }
                if (specialty == null) {
                    return error(410, "ENG_EXPIRED");
                }
                JsonObject p = Engagements.freeProvider(s, str(specialty, "practiceId"));
                return o("matchmakingStatus", p == null ? o("status", "PROVIDER_LIST_EXHAUSTED")
                        : o("status", "PROVIDER_ACCEPTED", "provider", sdkProvider(s, p)));
            }
            case "requestDependentAccess": {
                // the requester asks the guardian named by email (or member id) to share the guardian's dependents
                JsonObject guardian = s.accountByEmail(r.p("emailAddress"));
                for (JsonElement x : s.list("accounts")) {
                    guardian = guardian == null && idOf(x.getAsJsonObject().getAsJsonObject("member")).equals(r.p("emailAddress"))
                            ? x.getAsJsonObject() : guardian;
                }
                if (guardian == null || guardian == r.acct) {
                    return error(404, "VALIDATION_MEMBER_NOT_FOUND");
                }
                s.list("dependentAccessRequests").add(o("id", s.newId("access"), "requester", str(r.acct, "accountKey"),
                        "guardian", str(guardian, "accountKey")));
                return status(200);
            }
            case "dependentAccessNotification":
            case "acceptDependentAccessRequest":
            case "declineDependentAccessRequest": {
                JsonObject request = null;
                for (JsonElement x : s.list("dependentAccessRequests")) {
                    JsonObject q = x.getAsJsonObject();
                    request = request == null && str(q, "guardian").equals(str(r.acct, "accountKey"))
                            && (r.g(2) == null || r.g(2).equals(str(q, "id"))) ? q : request;
                }
                if (request == null) {
                    return "dependentAccessNotification".equals(name) ? status(204) : error(404, "NOT_FOUND");
                }
                JsonObject requester = null;
                for (JsonElement x : s.list("accounts")) {
                    requester = str(request, "requester").equals(str(x.getAsJsonObject(), "accountKey")) ? x.getAsJsonObject() : requester;
                }
                JsonArray mine = r.acct.getAsJsonArray("dependents");
                if ("dependentAccessNotification".equals(name)) {
                    JsonArray deps = new JsonArray();
                    mine.forEach(d -> deps.add(dependent(s, d.getAsJsonObject())));
                    return o("dependentAccessRequest", o("requester", SdkRoutes.consumer(s, requester),
                            "guardian", SdkRoutes.consumer(s, r.acct), "dependents", deps,
                            "links", SdkRoutes.links(s, str(request, "id"), "acceptDependentAccessRequest", "declineDependentAccessRequest")));
                }
                if ("acceptDependentAccessRequest".equals(name)) {
                    // the chosen dependents are the same records on the requester's account from now on
                    for (String id : r.p("dependentIds", "").split(",")) {
                        JsonObject d = find(mine, id);
                        if (d == null) {
                            return error(400, "VALIDATION_REQ_PARAM_INVALID");
                        }
                        if (find(requester.getAsJsonArray("dependents"), id) == null) {
                            requester.getAsJsonArray("dependents").add(d);
                        }
                    }
                }
                s.list("dependentAccessRequests").remove(request);
                return status(200);
            }
            case "providersInPracticeSearch":
            case "providerSearch": {
                String practice = "providerSearch".equals(name) ? r.p("practiceId") : r.g(2);
                String term = r.p("searchTerm", "").toLowerCase(), state = r.p("state"), language = r.p("languageSpoken");
                JsonArray out = new JsonArray();
                for (JsonElement p : s.list("providers")) {
                    JsonObject pr = p.getAsJsonObject();
                    if ((practice == null || practice.equals(str(pr, "practiceId")))
                            && (str(pr, "firstName") + " " + str(pr, "lastName")).toLowerCase().contains(term)
                            && (state == null || StubBackend.contains(pr.getAsJsonArray("statesLicensedIn"), state))
                            && (language == null || pr.get("languages").toString().contains("\"key\":\"" + language + "\""))) {
                        out.add(sdkProvider(s, pr));
                    }
                }
                return o("providers", out);
            }
            case "provider": {
                JsonObject p = find(s.list("providers"), r.g(2));
                return p == null ? error(404, "NOT_FOUND") : o("provider", sdkProvider(s, p));
            }
            case "estimatedCost": {
                JsonObject p = find(s.list("providers"), r.g(2));
                if (p == null) {
                    return error(404, "NOT_FOUND");
                }
                double cost = AppRoutes.practiceCost(s, str(p, "practiceId"));
                return o("cost", cost, "extensionCost", 0.0, "formattedCost", AppRoutes.money(cost),
                        "formattedExtensionCost", AppRoutes.money(0), "currencyCode", "USD", "isDeferredBillingSupported", false);
            }
            case "availability":
            case "providerFutureAvailabilitySearch":
            case "practiceFutureAvailabilitySearch": {
                String day = r.p("appointmentDate", LocalDate.now().plusDays(1).toString()).substring(0, 10);
                JsonArray slots = new JsonArray(), providers = new JsonArray();
                for (JsonElement p : s.list("providers")) {
                    JsonObject pr = p.getAsJsonObject();
                    if ((r.g(2) != null && !r.g(2).equals(idOf(pr))) || (r.p("practiceId") != null && !r.p("practiceId").equals(str(pr, "practiceId")))) {
                        continue;
                    }
                    JsonArray times = new JsonArray();
                    for (JsonElement t : AppRoutes.providerOut(s, pr, day).getAsJsonArray("availableAppointmentTimeSlots")) {
                        String iso = LocalDateTime.parse(t.getAsString()).atZone(ZoneId.systemDefault()).format(ISO);
                        times.add(iso);
                        slots.add(iso);
                    }
                    if (times.size() > 0) {
                        providers.add(o("providerInfo", sdkProvider(s, pr), "availableAppointmentTimeSlots", times));
                    }
                }
                return "providerFutureAvailabilitySearch".equals(name)
                        ? o("availableProviders", o("date", LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).format(ISO),
                                "availableProviders", providers))
                        : o("availability", slots);
            }
            case "payment":
                if (!get) {
                    // the same card as the app's billing keeps, with the SDK's fields beside the app's
                    JsonObject card = AppRoutes.storeBilling(r);
                    card.addProperty("expirationMonth", r.p("creditCardMonth"));
                    card.addProperty("expirationYear", r.p("creditCardYear"));
                }
                return o("paymentMethod", r.acct.get("paymentMethod"));
            case "deviceLiveStreamPairingRequest":
            case "deviceLiveStreamPairingStatus": {
                // the live-stream device of the app's pairing screen: a new code, then paired once the device has it
                String key = str(r.acct, "accountKey");
                JsonObject pairing = s.obj("liveStream").getAsJsonObject(key);
                if ("deviceLiveStreamPairingRequest".equals(name)) {
                    pairing = o("pairingCode", String.valueOf(100000 + Math.abs(java.util.UUID.randomUUID().hashCode() % 900000)),
                            "applicationServerUrl", s.baseUrl, "devicePairingStatus", "NOT_PAIRED", "isDeviceOnline", false);
                    s.obj("liveStream").add(key, pairing);
                    return o("devicePairing", o("pairingCode", str(pairing, "pairingCode"), "applicationServerUrl", s.baseUrl));
                }
                if (pairing == null) {
                    return o("devicePairing", o("devicePairingStatus", "NOT_PAIRED", "isDeviceOnline", false));
                }
                if ("NOT_PAIRED".equals(str(pairing, "devicePairingStatus"))) {
                    pairing.addProperty("devicePairingStatus", "PAIRED");
                    pairing.addProperty("isDeviceOnline", true);
                }
                return o("devicePairing", pairing);
            }
            case "visitSearch": {
                JsonArray out = new JsonArray();
                for (JsonElement x : finished(s, r)) {
                    out.add(SdkRoutes.visit(s, x.getAsJsonObject()));
                }
                return o("list", out);
            }
            case "speedPassEligibility":
                return o("speedPassEligibility", null); // no earlier visit to copy, as the app's path answers
            case "cancel": {
                JsonObject appt = null;
                for (JsonElement a : s.list("appointments")) {
                    if (str(r.acct, "accountKey").equals(str(a.getAsJsonObject(), "owner"))
                            && r.g(2) != null && r.g(2).equals(str(a.getAsJsonObject().getAsJsonObject("engagementId"), "encryptedId"))) {
                        appt = a.getAsJsonObject();
                    }
                }
                if (appt == null) {
                    return error(404, "NOT_FOUND");
                }
                s.list("appointments").remove(appt);
                s.db.addProperty("appointmentsChanged", System.currentTimeMillis());
                return status(200);
            }
            case "enrollDependent":
            case "dependent":
            case "dependents": {
                JsonArray deps = r.acct.getAsJsonArray("dependents");
                if (!get) {
                    JsonObject d = find(deps, r.g(2));
                    if (d == null && "dependent".equals(name)) {
                        return error(404, "NOT_FOUND");
                    }
                    if (d == null) {
                        d = o("id", ident(s.newId("dep")), "canEditDependent", true, "state", m.get("state"), "country", m.get("country"));
                        deps.add(d);
                    }
                    AppRoutes.edit(s, d, r);
                    if (localDate(r.body().get("dob")) != null) {
                        d.addProperty("dob", localDate(r.body().get("dob")));
                    }
                    return o("dependent", dependent(s, d));
                }
                JsonArray out = new JsonArray();
                for (JsonElement d : deps) {
                    out.add(dependent(s, d.getAsJsonObject()));
                }
                return o("dependents", out);
            }
            default:
                break;
        }
        if (e != null && "inviteGuests".equals(name)) {
            String first = null;
            for (String email : r.p("emails", r.p("email", "")).split(",")) {
                if (!email.contains("@")) {
                    return error(400, "VALIDATION_REQ_PARAM_INVALID");
                }
                e.getAsJsonArray("inviteEmails").add(email);
                Engagements.invite(s, e, email);
                first = first == null ? email : first;
            }
            return o("videoInvitation", o("email", first));
        }
        if (e != null && "existingInvites".equals(name)) {
            JsonArray out = new JsonArray();
            for (JsonElement email : e.getAsJsonArray("inviteEmails")) {
                out.add(o("email", email.getAsString(), "isInvited", true));
            }
            return o("videoInvitations", out);
        }
        if (e == null || !VISIT_WRITES.contains(name)) {
            return null;
        }
        // a visit's own links: what the member sends is kept on the visit
        e.add(name, r.json != null ? r.json : StubBackend.GSON.toJsonTree(r.p));
        if ("extendVisit".equals(name)) {
            e.addProperty("extended", Boolean.parseBoolean(r.p("accepted", r.p("extend", "true"))));
        }
        return status(200);
    }

    private static final List<String> VISIT_WRITES = Arrays.asList("sessionState", "extendVisit", "ratings", "feedback",
            "sendReport", "videoMetricsMember", "disposition", "videoCallback", "npsRatings", "alerts");

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** A seeded practice as the SDK's practice: its href and the links to its providers and specialties. */
    private static JsonObject sdkPractice(StubBackend.Store s, JsonObject p) {
        JsonObject c = p.deepCopy();
        c.addProperty("href", s.baseUrl + "/restws/sdk/practice/" + idOf(p));
        for (String k : new String[] {"showScheduling", "showAvailableNow", "paymentRequiredForScheduledVisits"}) {
            c.addProperty("is" + Character.toUpperCase(k.charAt(0)) + k.substring(1), p.has(k) && p.get(k).getAsBoolean()); // the SDK's names
        }
        c.add("links", SdkRoutes.links(s, idOf(p), "providersInPracticeSearch", "specialtiesInPracticeSearch", "logo", "smallLogo",
                "cardOverlay", "image"));
        return c;
    }

    /**
     * A seeded provider as the SDK's provider: its practice, its specialty, languages and education in the SDK's
     * names, href, and the links to its cost and availability.
     */
    static JsonObject sdkProvider(StubBackend.Store s, JsonObject p) {
        JsonObject c = p.deepCopy();
        JsonObject practice = find(s.list("practices"), str(p, "practiceId"));
        if (practice != null) {
            c.add("practiceInfo", o("id", practice.get("id"), "name", str(practice, "name")));
        }
        c.addProperty("fullName", str(p, "firstName") + " " + str(p, "lastName"));
        c.addProperty("visibility", str(p, "availability"));
        c.add("specialty", providerType(p.getAsJsonObject("specialty")));
        c.add("spokenLanguages", languages(p.getAsJsonArray("languages")));
        c.addProperty("canAcceptSecureMessage", p.has("acceptsSecureMessages") && p.get("acceptsSecureMessages").getAsBoolean());
        JsonObject education = p.getAsJsonObject("education");
        if (education != null) {
            c.addProperty("schoolName", str(education, "schoolName"));
            LocalDate grad = java.time.Instant.ofEpochMilli(education.get("gradYear").getAsLong()).atZone(java.time.ZoneOffset.UTC).toLocalDate();
            c.add("graduatingYear", o("year", grad.getYear(), "month", grad.getMonthValue(), "day", grad.getDayOfMonth()));
        }
        c.addProperty("href", s.baseUrl + "/restws/sdk/provider/" + idOf(p));
        c.add("links", SdkRoutes.links(s, idOf(p), "estimatedCost", "availability", "image"));
        c.getAsJsonArray("links").addAll(SdkRoutes.links(s, idOf(p) + "?provider=" + idOf(p), "logo")); // the SDK appends &size=
        return c;
    }

    /** The seed's specialty (key, title) as the SDK's provider type. */
    static JsonObject providerType(JsonObject t) {
        return t == null ? null : o("name", str(t, "title"), "typeCode", str(t, "key"));
    }

    /** The seed's languages (key, displayName) as the SDK's. */
    static JsonArray languages(JsonArray seeded) {
        JsonArray out = new JsonArray();
        for (JsonElement l : seeded == null ? new JsonArray() : seeded) {
            out.add(o("name", str(l.getAsJsonObject(), "displayName"), "languageCode", str(l.getAsJsonObject(), "key")));
        }
        return out;
    }

    /** A member or dependent (the app's fields) as the SDK's consumer: full name, phone and address. */
    static JsonObject person(JsonObject c, boolean dependent) {
        c.addProperty("fullName", str(c, "firstName") + " " + str(c, "lastName"));
        c.addProperty("phone", str(c, "phoneNumber"));
        c.addProperty("isDependent", dependent);
        if (c.has("address1")) {
            c.add("address", o("address1", str(c, "address1"), "address2", str(c, "address2"), "city", str(c, "city"),
                    "zipCode", str(c, "zipCode"), "state", c.get("addressState"), "country", c.get("addressCountry")));
        }
        return c;
    }

    /** A legal text (the app's fields) as the SDK's: title, text, whether it must be accepted, and the link that reads it. */
    static JsonObject legalText(StubBackend.Store s, JsonObject l) {
        return o("id", l.get("id"), "title", str(l, "title"), "text", str(l, "content"), "entityType", str(l, "type"),
                "isRequired", l.has("required") && l.get("required").getAsBoolean(), "links", SdkRoutes.links(s, idOf(l), "getText"));
    }

    /** The terms of a kind, each with its number and whether the member has it now. */
    private static Object healthItems(StubBackend.Store s, StubBackend.Req r, String kind, String terms) {
        JsonArray mine = health(r.acct).getAsJsonArray(kind);
        JsonArray all = s.list(terms);
        if (!"GET".equals(r.verb)) {
            JsonArray now = new JsonArray();
            for (String id : r.p(kind, "").split(",")) {
                if (id.isBlank()) {
                    continue; // none current
                }
                int i = Integer.parseInt(id.trim()) - 1;
                if (i < 0 || i >= all.size()) {
                    return error(400, "VALIDATION_REQ_PARAM_INVALID");
                }
                now.add(o("name", all.get(i).getAsString()));
            }
            health(r.acct).add(kind, now);
            return status(200);
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            boolean current = false;
            for (JsonElement x : mine) {
                current |= all.get(i).getAsString().equalsIgnoreCase(str(x.getAsJsonObject(), "name"));
            }
            out.add(o("name", all.get(i).getAsString(), "healthItemId", i + 1, "current", current));
        }
        return o(kind, out);
    }

    private static JsonObject health(JsonObject acct) {
        if (!acct.has("healthSummary")) {
            acct.add("healthSummary", o("allergies", new JsonArray(), "conditions", new JsonArray(), "medications", new JsonArray()));
        }
        return acct.getAsJsonObject("healthSummary");
    }

    private static JsonObject pharmacy(StubBackend.Store s, String id) {
        for (JsonElement p : s.list("pharmacies")) {
            if (p.getAsJsonObject().get("pharmacyId").getAsString().equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A seeded pharmacy as the SDK's pharmacy: its id, type and an address object. */
    static JsonObject sdkPharmacy(StubBackend.Store s, JsonObject p) {
        JsonObject a = o("address1", str(p, "address1"), "city", str(p, "city"), "zipCode", str(p, "zipCode"));
        AppRoutes.setState(s, a, "state", str(p, "state"), "US");
        return o("id", ident(str(p, "pharmacyId")), "name", str(p, "name"), "type", str(p, "pharmacyType"), "address", a,
                "phone", str(p, "phone"), "formattedPhone", str(p, "phone"), "fax", str(p, "fax"),
                "distance", p.has("distance") ? p.get("distance").getAsDouble() : 0.0,
                "latitude", p.get("latitude").getAsDouble(), "longitude", p.get("longitude").getAsDouble(), "isActive", true);
    }

    private static JsonArray finished(StubBackend.Store s, StubBackend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement x : s.list("engagements")) {
            if (str(r.acct, "accountKey").equals(str(x.getAsJsonObject(), "owner")) && x.getAsJsonObject().get("finished").getAsBoolean()
                    && x.getAsJsonObject().has("provider")) {
                out.add(x);
            }
        }
        return out;
    }

    /** The member's inbox or sent items, newest first, as the SDK's mailbox messages. */
    private static JsonArray mailbox(StubBackend.Store s, StubBackend.Req r, boolean sent) {
        String me = idOf(r.member());
        Messages.unread(s, r); // gives each message its read and deleted lists
        JsonArray out = new JsonArray();
        for (int i = s.list("messages").size() - 1; i >= 0; i--) {
            JsonObject msg = s.list("messages").get(i).getAsJsonObject();
            boolean mine = sent ? me.equals(str(msg, "from")) : StubBackend.contains(msg.getAsJsonArray("to"), me);
            if (!mine || StubBackend.contains(msg.getAsJsonArray("deletedBy"), me)) {
                continue;
            }
            String body = str(msg, "body") == null ? "" : str(msg, "body");
            JsonArray names = new JsonArray();
            for (JsonElement to : msg.getAsJsonArray("to")) {
                names.add(str(account(s, to.getAsString()), "fullName"));
            }
            JsonObject x = o("id", msg.get("id"), "href", s.baseUrl + "/restws/sdk/secureMessage/" + idOf(msg),
                    "topicType", o("name", str(msg, "topicType")), "subject", str(msg, "subject"), "timestamp", msg.get("timestamp"),
                    "recipients", names, "recipientsNames", String.join(", ", StubBackend.GSON.fromJson(names, String[].class)),
                    "senderName", str(account(s, str(msg, "from")), "fullName"), "bodyPreview", body.substring(0, Math.min(80, body.length())),
                    "hasAttachment", msg.has("attachments") && msg.getAsJsonArray("attachments").size() > 0, "isLastMessageInThread", true);
            if (!sent) {
                x.addProperty("isUnread", !StubBackend.contains(msg.getAsJsonArray("readBy"), me));
                x.addProperty("selfRecipient", me);
            }
            out.add(x);
        }
        return out;
    }

    /** The topics the seeded contacts take messages on, by name. */
    static JsonArray topicTypes(StubBackend.Store s) {
        JsonArray out = new JsonArray();
        for (JsonElement c : s.list("contacts")) {
            for (JsonElement topic : c.getAsJsonObject().getAsJsonArray("topicTypes")) {
                out.add(o("name", str(topic.getAsJsonObject(), "title")));
            }
        }
        return out;
    }

    /** A party of a message as the SDK's account: a seeded contact or a member. */
    private static JsonObject account(StubBackend.Store s, String id) {
        JsonObject c = find(s.list("contacts"), id);
        for (JsonElement e : s.list("accounts")) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("member");
            c = c == null && id.equals(idOf(m)) ? m : c;
        }
        return c == null ? o("id", ident(id), "fullName", id)
                : o("id", c.get("id"), "firstName", str(c, "firstName"), "lastName", str(c, "lastName"),
                        "fullName", str(c, "firstName") + " " + str(c, "lastName"));
    }

    /** One page holding every item, as the SDK's search results read it. */
    private static JsonObject page(JsonArray items) {
        return o("startIndex", 0, "pageSize", items.size(), "pageItems", items);
    }

    /** Completes the enrollment of an account enrolled on the web, as the app's completeEnrollment path does, and signs it in. */
    private static Object completeEnrollment(StubBackend.Store s, StubBackend.Req r) {
        JsonObject a = s.accountByEmail(r.p("email"));
        Object refused = AppRoutes.complete(s, a, r, "currentLocationState", "currentLocationCountry");
        if (refused != null) {
            return refused;
        }
        return SdkRoutes.authentication(s, a, r);
    }

    /** The visit's report as a one-page PDF: its title, provider and date. */
    private static byte[] reportPdf(JsonObject en) {
        JsonObject p = en.getAsJsonObject("provider");
        return pdf("Visit with " + str(p, "firstName") + " " + str(p, "lastName") + ", "
                + java.time.Instant.ofEpochMilli(en.has("startedAt") ? en.get("startedAt").getAsLong() : 0L).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    /** A one-page PDF showing the line. */
    private static byte[] pdf(String line) {
        String text = "BT /F1 14 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static JsonArray items(JsonObject acct, String kind) {
        return acct.has(kind) ? acct.getAsJsonArray(kind) : new JsonArray();
    }
}
