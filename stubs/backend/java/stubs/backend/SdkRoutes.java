/*
 * Stand-in for the telehealth service's backend: the SDK's side. POST /restws/api/sdk/ checks the
 * key and hands out the base links (absolute URLs on this server, all /restws/sdk/{name}[/{id}]);
 * each link name is answered from the same in-memory state as the app's paths. Also the
 * conference node (/api/client/v2/...): tokens, calls with an SDP answer, ack, events (SSE).
 */
package stubs.backend;

import static stubs.backend.StubBackend.ANON;
import static stubs.backend.StubBackend.MEMBER;
import static stubs.backend.StubBackend.NONE;
import static stubs.backend.StubBackend.arr;
import static stubs.backend.StubBackend.copy;
import static stubs.backend.StubBackend.error;
import static stubs.backend.StubBackend.find;
import static stubs.backend.StubBackend.idOf;
import static stubs.backend.StubBackend.json;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.status;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class SdkRoutes {

    /** Base links that the SDK reads from the key check. */
    private static final String[] BASE = {"initialization", "logMessage", "userAuthWithCredentials", "mutualUserAuthWithKey",
        "platformTypes", "recoverEmail", "resetPassword", "enrollMember", "enrollDependent", "enrollmentDisclaimer",
        "memberSearch", "medicationSearch", "pharmacySearch", "pharmaciesNearMe", "practiceSearch", "providerSearch",
        "providerFutureAvailabilitySearch", "practiceFutureAvailabilitySearch", "trackerTemplateSearch", "visitConfiguration",
        "videoParticipant", "buildVisit", "ivrRequestCall"};
    /** Links on an authenticated consumer. */
    private static final String[] CONSUMER = {"memberDetails", "dependents", "healthSummary", "allergies", "conditions",
        "medications", "vitals", "pharmacy", "shipping", "payment", "insurance", "legalResidence", "serviceKey",
        "activeVisit", "pastProviders", "visitReportList", "notifications", "outstandingDisclaimer", "trackers",
        "labOrders", "practiceFollowUps", "postVisitFollowUpItems", "healthDocumentRecordList", "addHealthDocumentRecord",
        "requestDependentAccess", "dependentAccessNotification", "appointments", "secureMessages", "sentMessages",
        "contacts", "practices", "deviceLiveStreamPairingRequest", "deviceLiveStreamPairingStatus", "pharmacies",
        "speedPassEligibility", "visitSearch", "anonymousLegalNotice", "matchmaker", "practicesWithCategories",
        "agendaItemFollowUps", "visitReportDataDeepLink", "visitReportPdfDeepLink"};
    /** Links on a visit. */
    private static final String[] VISIT = {"status", "startVisit", "endVisit", "cancelVisit", "wrapUp", "addChatMessage",
        "sessionState", "videoCallback", "cancelCallback", "callback", "cost", "extendVisit", "inviteGuests",
        "existingInvites", "matchmaker", "ratings", "feedback", "sendReport", "disposition", "videoMetricsMember",
        "acceptTransferVisitSuggestion", "declineTransferVisitSuggestion", "acceptAskMeTransferVisitSuggestion",
        "speedPassEligibility", "npsRatings", "alerts"};

    /** The pin of a visit's room that its consumer joins with. */
    static final String PIN = "0000";
    /** How long a visit runs before its time is up. */
    private static final long VISIT_MS = 15 * 60000;

    private SdkRoutes() {
    }

    /** RestLink list: each link under both names the SDK and app classes may read. */
    static JsonArray links(StubBackend.Store s, String base, String... names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            String url = s.baseUrl + "/restws/sdk/" + n + (base.startsWith("/") ? "" : "/" + base);
            a.add(o("rel", n, "name", n, "href", url, "url", url, "method", "GET"));
        }
        return a;
    }

    static void add(StubBackend b) {
        StubBackend.Store s = b.store;
        b.route("POST", "/restws/api/sdk/?", NONE, r -> {
            if (!r.p("sdkApiKey", "").equals(str(s.db, "sdkKey"))) {
                return error(401, "AUTH_INVALID_SDK_KEY");
            }
            JsonArray l = links(s, "/", BASE);
            return o("sdkAuthentication", o("links", l, "valid", true), "links", l);
        });
        b.route("GET POST PUT DELETE HEAD", "/restws/sdk/([A-Za-z]+)(?:/([^/]+))?/?", NONE, r -> sdk(s, r));
        b.route("GET", "/restws/api/provider/([^/]+)/image/?", NONE, r -> StubBackend.bytes(Images.png(), "image/png"));
        b.route("GET", "/media/.*", NONE, r -> StubBackend.bytes(new byte[0], "video/mp4"));
        b.route("GET", "/ai/status/([^/]+)/?", NONE, r -> {
            JsonObject e = find(s.list("engagements"), r.g(1));
            return e == null ? error(404, "NOT_FOUND") : o("status", e.get("started").getAsBoolean() ? "ENDED" : "CHATTING");
        });

        // ---- conference node ----
        String conf = "/api/client/v2/conferences/([^/]+)/";
        b.route("POST", conf + "request_token/?", NONE, r -> {
            JsonObject e = conference(s, r.g(1));
            if (e == null) {
                return error(404, "NOT_FOUND");
            }
            String token = "pt-" + UUID.randomUUID();
            s.obj("conferenceTokens").addProperty(token, r.g(1));
            // the visit's pin admits its consumer, who is the consumer participant of the room; a guest comes in without it
            boolean consumer = PIN.equals(r.ex.getRequestHeaders().getFirst("pin"));
            JsonObject res = o("token", token, "expires", "120",
                    "participant_uuid", consumer ? "cons-" + r.g(1) : UUID.randomUUID().toString(),
                    "display_name", r.p("display_name", "Member"), "role", consumer ? "HOST" : "GUEST", "service_type", "conference",
                    "current_service_type", "conference", "chat_enabled", true, "analytics_enabled", false,
                    "stun", arr(), "version", o("version_id", "1", "pseudo_version", "1"));
            return o("status", "success", "result", res);
        });
        b.route("POST", conf + "refresh_token/?", NONE, r -> {
            if (!checkToken(s, r)) {
                return error(403, "AUTH_INVALID_TOKEN");
            }
            String old = r.ex.getRequestHeaders().getFirst("token");
            String token = "pt-" + UUID.randomUUID();
            s.obj("conferenceTokens").remove(old);
            s.obj("conferenceTokens").addProperty(token, r.g(1));
            return o("status", "success", "result", o("token", token, "expires", "120"));
        });
        b.route("POST", conf + "release_token/?", NONE, r -> {
            if (!checkToken(s, r)) {
                return error(403, "AUTH_INVALID_TOKEN");
            }
            s.obj("conferenceTokens").remove(r.ex.getRequestHeaders().getFirst("token"));
            return o("status", "success", "result", true);
        });
        b.route("POST", conf + "participants/([^/]+)/calls/?", NONE, r -> {
            if (!checkToken(s, r)) {
                return error(403, "AUTH_INVALID_TOKEN");
            }
            return o("status", "success", "result", o("call_uuid", UUID.randomUUID().toString(), "sdp", answer(r.p("sdp", ""))));
        });
        b.route("POST", conf + "participants/([^/]+)/calls/([^/]+)/ack/?", NONE,
                r -> checkToken(s, r) ? o("status", "success", "result", true) : error(403, "AUTH_INVALID_TOKEN"));
        b.route("GET", conf + "events/?", NONE, r -> checkToken(s, r) ? events(s, r) : error(403, "AUTH_INVALID_TOKEN"));
    }

    private static boolean checkToken(StubBackend.Store s, StubBackend.Req r) {
        String t = r.ex.getRequestHeaders().getFirst("token");
        return t != null && r.g(1).equals(str(s.obj("conferenceTokens"), t));
    }

    private static JsonObject conference(StubBackend.Store s, String alias) {
        for (JsonElement e : s.list("engagements")) {
            if (alias.equals(str(e.getAsJsonObject(), "roomId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An SDP answer to the offer: the offer's media sections, answering as the active DTLS side. */
    static String answer(String offer) {
        StringBuilder sb = new StringBuilder();
        // The answer is built from the offer's own lines, so its ICE credentials and DTLS
        // fingerprint are the offerer's, where a real WebRTC endpoint's answer carries its own.
        // Only the setup role and the sendonly/recvonly direction are flipped, and the offer's
        // candidates are dropped without any of the answerer's being added.
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("a=setup:")) {
                line = "a=setup:active";
            } else if (line.startsWith("a=candidate") || line.startsWith("a=end-of-candidates")) {
                continue;
            } else if (line.equals("a=sendonly")) {
                line = "a=recvonly";
            } else if (line.equals("a=recvonly")) {
                line = "a=sendonly";
            }
            if (!line.isEmpty()) {
                sb.append(line).append("\r\n");
            }
        }
        return sb.toString();
    }

    /** Server-sent events of the conference: participant sync with the provider and the consumer, until the visit ends. */
    private static StubBackend.Res events(StubBackend.Store s, StubBackend.Req r) throws IOException {
        JsonObject e = conference(s, r.g(1));
        r.ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        r.ex.sendResponseHeaders(200, 0);
        OutputStream os = r.ex.getResponseBody();
        String provider = e == null ? "Provider" : str(e.getAsJsonObject("provider"), "firstName");
        String member = e == null ? "Member" : str(e.getAsJsonObject("member"), "firstName");
        String msg = "event: participant_sync_begin\ndata: {}\n\n"
                + "event: participant_create\ndata: " + o("uuid", "prov-" + r.g(1), "display_name", provider,
                "role", "chair", "has_media", true, "call_direction", "out", "is_audio_only_call", "NO",
                "is_muted", "NO", "spotlight", 0) + "\n\n"
                + "event: participant_create\ndata: " + o("uuid", "cons-" + r.g(1), "display_name", member,
                "role", "chair", "has_media", true, "call_direction", "in", "is_audio_only_call", "NO",
                "is_muted", "NO", "spotlight", 0) + "\n\n"
                + "event: participant_sync_end\ndata: {}\n\n";
        os.write(msg.getBytes(StandardCharsets.UTF_8));
        os.flush();
        Thread t = new Thread(() -> {
            try (OutputStream out = os) {
                while (e != null && !e.get("finished").getAsBoolean()) {
                    Thread.sleep(2000);
                    out.write(": keepalive\n\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                out.write(("event: disconnect\ndata: " + o("reason", "Conference ended") + "\n\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException | InterruptedException ignored) {
                // the client went away
            } finally {
                r.ex.close();
            }
        }, "stub-sse");
        t.setDaemon(true);
        t.start();
        return new StubBackend.Res(200, null, null);
    }

    // ---- the SDK's links ----

    private static Object sdk(StubBackend.Store s, StubBackend.Req r) throws Exception {
        String name = r.g(1), id = r.g(2);
        int level = s.authenticate(r);
        switch (name) {
            case "initialization":
                if (level < ANON) {
                    return error(401, "AUTH_INVALID_CREDENTIALS");
                }
                JsonObject ic = AppRoutes.installationConfig(s);
                ic.add("supportedLocalesAsString", arr(StubBackend.GSON.toJsonTree("en_US"), StubBackend.GSON.toJsonTree("es_US")));
                ic.add("mimeTypeAllowedList", StubBackend.GSON.toJsonTree(new String[] {"application/pdf", "image/png", "image/jpeg", "text/plain"}));
                ic.addProperty("secureMessageAttachmentMaxSizeKB", ic.get("attachmentMaxSize").getAsInt());
                ic.add("isMultipleVideoParticipantsEnabled", ic.get("enableMultipleVideoParticipants"));
                // every country's states, each with its country, where the SDK looks a state up by its code
                JsonArray states = new JsonArray();
                for (JsonElement c : s.list("countries")) {
                    for (JsonElement st : c.getAsJsonObject().getAsJsonArray("states")) {
                        JsonObject state = copy(st.getAsJsonObject());
                        state.add("country", o("code", str(c.getAsJsonObject(), "code"), "name", str(c.getAsJsonObject(), "name")));
                        states.add(state);
                    }
                }
                JsonArray plans = ic.getAsJsonArray("healthPlans").deepCopy();
                plans.forEach(hp -> hp.getAsJsonObject().add("links", links(s, idOf(hp.getAsJsonObject()), "cardImage")));
                JsonObject init = o("countries", ic.get("countries"), "states", states, "healthPlans", plans,
                        "relationships", ic.get("primarySubRelationships"), "providerTypes", providerTypes(ic.getAsJsonArray("providerTypes")),
                        "reminderOptions", ic.get("reminderOptions"), "languages", SdkLinks.languages(ic.getAsJsonArray("spokenLanguages")),
                        "platformTypes", s.list("platformTypes"),
                        "passwordRules", ic.get("passwordHints"), "currencyCode", "USD", "systemConfiguration", ic,
                        "creditCardTypes", s.list("creditCardTypes"), "topicTypes", SdkLinks.topicTypes(s),
                        "supportedLocales", arr(StubBackend.GSON.toJsonTree("en_US"), StubBackend.GSON.toJsonTree("es_US")));
                return o("initialization", init, "configuration", ic);
            case "logMessage":
                s.list("log").add(r.body());
                return status(200);
            case "platformTypes":
                return o("platformTypes", s.list("platformTypes"));
            case "logo":
            case "smallLogo":
            case "cardOverlay":
            case "image":
                return StubBackend.bytes(Images.png(), "image/png"); // images load without credentials
            case "enrollmentDisclaimer":
                return o("legalText", SdkLinks.legalText(s, AppRoutes.legalByType(s, "TERMS_OF_USE")));
            case "userAuthWithCredentials":
            case "mutualUserAuthWithKey": {
                JsonObject a = "mutualUserAuthWithKey".equals(name) ? mutual(s, r.p("mutualAuthKey", r.p("mutualKey")))
                        : s.accountByEmail(r.p("username", r.p("email")));
                if (a == null || ("userAuthWithCredentials".equals(name) && !r.p("password", "").equals(str(a, "password")))) {
                    return error(401, "AUTH_INVALID_CREDENTIALS");
                }
                // a device remembered at an earlier two-factor sign-in skips the code, as on the app's path
                return authentication(s, a, r, a.has("trustedDevices")
                        && StubBackend.contains(a.getAsJsonArray("trustedDevices"), r.p("twoFactorTrustDeviceToken")), null);
            }
            case "twoFactorAuthSetup":
            case "twoFactorAuthLogin":
            case "validateVerificationCode": {
                if (level < MEMBER) {
                    return error(401, "AUTH_INVALID_CREDENTIALS");
                }
                // a code is checked against the last one sent; an opt-out ends the set-up; else a new code is sent
                String code = r.p("verificationCode", r.p("code"));
                if (code != null) {
                    if (!code.equals(str(r.acct, "twoFactorCode"))) {
                        return error(400, "AUTH_TWO_FACTOR_INVALID_CODE");
                    }
                    r.acct.remove("twoFactorCode");
                    r.acct.addProperty("twoFactorStatus", "ENABLED");
                    String trust = null;
                    if ("true".equals(r.p("rememberDevice", r.p("rememberThisDevice")))) { // the SDK's name, else the app's
                        // a remembered device gets a token that spares it the code at its next logins (AppRoutes.authInfo)
                        trust = UUID.randomUUID().toString();
                        if (!r.acct.has("trustedDevices")) {
                            r.acct.add("trustedDevices", new JsonArray());
                        }
                        r.acct.getAsJsonArray("trustedDevices").add(trust);
                    }
                    return authentication(s, r.acct, r, true, trust);
                }
                if ("true".equals(r.p("optOut"))) {
                    r.acct.addProperty("twoFactorStatus", "OPTED_OUT");
                    return authentication(s, r.acct, r);
                }
                String phone = r.p("phoneNumber", r.p("phone"));
                if (phone != null && !phone.matches("\\+?[0-9]{10,15}")) {
                    return error(400, "AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER");
                }
                if (phone != null) {
                    r.acct.addProperty("twoFactorPhone", phone);
                }
                if (str(r.acct, "twoFactorPhone") == null) {
                    return error(400, "AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER");
                }
                String sent = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
                r.acct.addProperty("twoFactorCode", sent);
                r.acct.add("lastTextMessage", o("to", str(r.acct, "twoFactorPhone"), "text", "Your verification code is " + sent + "."));
                return authentication(s, r.acct, r);
            }
            default: {
                Object before = SdkLinks.anonymous(s, r, name, level);
                if (before != null) {
                    return before;
                }
                break;
            }
        }
        if (level < MEMBER) {
            return error(401, "AUTH_INVALID_CREDENTIALS");
        }
        JsonObject e = id == null ? null : find(s.list("engagements"), id);
        Object answered = SdkLinks.answer(s, r, name, e);
        if (answered != null) {
            return answered;
        }
        switch (name) {
            case "healthSummary":
                return o("healthSummary", r.acct.get("healthSummary"));
            case "activeVisit":
                for (JsonElement x : s.list("engagements")) {
                    JsonObject en = x.getAsJsonObject();
                    if (str(en, "owner").equals(str(r.acct, "accountKey")) && !en.get("finished").getAsBoolean()) {
                        return o("visit", visit(s, en));
                    }
                }
                return error(404, "NOT_FOUND"); // none active: the SDK answers its callback with this error
            case "status":
            case "startVisit":
                if (e == null) {
                    return error(404, "NOT_FOUND");
                }
                if ("startVisit".equals(name)) {
                    // an offline provider's visit, or a busy one's the seed names another for, is offered to that provider
                    JsonObject p = e.getAsJsonObject("provider");
                    JsonObject to = "OFFLINE".equals(str(p, "availability")) ? SdkLinks.firstAvailable(s, str(p, "practiceId"))
                            : find(s.list("providers"), str(p, "suggestTransferTo"));
                    if (to != null && !e.has("transferSuggested")) {
                        e.addProperty("transferSuggested", true);
                        e.add("transferToProvider", to);
                    } else if (p.has("suggestAskMeTransfer") && !e.has("askMe")) {
                        // the member is asked whether the practice's first available provider may take the visit
                        e.addProperty("askMe", "SUGGESTED");
                    } else {
                        Engagements.start(s, e);
                    }
                    for (String email : r.p("inviteEmails", "").split(",")) {
                        if (email.contains("@")) {
                            e.getAsJsonArray("inviteEmails").add(email);
                            Engagements.invite(s, e, email);
                        }
                    }
                }
                return o("visit", visit(s, e));
            case "acceptTransferVisitSuggestion":
            case "declineTransferVisitSuggestion":
            case "acceptAskMeTransferVisitSuggestion":
                if (e == null) {
                    return error(404, "NOT_FOUND");
                }
                e.addProperty("transferSuggested", false);
                if ("acceptTransferVisitSuggestion".equals(name)) {
                    // the member builds the visit with the suggested provider next; this one ends as transferred
                    Engagements.finish(e, "MEMBER_TRANSFER");
                    return o("visit", visit(s, e));
                }
                JsonObject first = SdkLinks.firstAvailable(s, str(e, "practiceId"));
                if ("acceptAskMeTransferVisitSuggestion".equals(name) && first != null) {
                    // the member takes the practice's first available provider instead
                    e.add("provider", first);
                    e.addProperty("askMe", "ACCEPTED");
                }
                Engagements.start(s, e); // declined: the member stays with the provider
                return status(200);
            case "ivrRequestCall": {
                // the member asks to be called with the provider: a phone visit whose call request waits for the call
                JsonObject call = Engagements.create(s, r, null);
                call.addProperty("modality", "PHONE");
                call.addProperty("ivrStatus", "IVR_REQUESTED");
                call.addProperty("ivrRetries", 0);
                return status(200);
            }
            case "callback":
            case "cancelCallback":
                if (e == null || !e.has("ivrStatus")) {
                    return error(404, "NOT_FOUND");
                }
                if ("cancelCallback".equals(name)) {
                    Engagements.finish(e, "MEMBER_CANCEL");
                } else {
                    e.addProperty("ivrStatus", "IVR_REQUESTED");
                    e.addProperty("ivrRetries", e.get("ivrRetries").getAsInt() + 1);
                }
                return status(200);
            case "endVisit":
            case "cancelVisit":
                if (e == null) {
                    return error(404, "NOT_FOUND");
                }
                Engagements.finish(e, "endVisit".equals(name) ? "MEMBER_END" : "MEMBER_CANCEL");
                return o("visit", visit(s, e));
            case "addChatMessage":
                if (e == null) {
                    return error(404, "NOT_FOUND");
                }
                Engagements.chat(e, r.p("message", ""), true);
                return o("chatReport", chatReport(e));
            case "cost":
                if (e != null && "PUT".equals(r.verb)) {
                    // a coupon takes its discount off the visit's cost, as the app's coupon path does
                    JsonObject coupon = s.obj("coupons").getAsJsonObject(r.p("couponCode", "").toUpperCase());
                    if (coupon == null) {
                        return error(400, "VALIDATION_INVALID_COUPON");
                    }
                    double now = Engagements.costJson(s, e).get("expectedConsumerCopayCost").getAsDouble();
                    e.addProperty("couponCode", r.p("couponCode"));
                    e.addProperty("cost", Math.max(0, now - coupon.get("discountValue").getAsDouble()));
                }
                return e == null ? error(404, "NOT_FOUND") : o("cost", Engagements.costJson(s, e));
            case "wrapUp":
                return e == null ? error(404, "NOT_FOUND") : o("wrapUp", summary(s, e));
            case "appointments":
                if ("POST".equals(r.verb)) {
                    return AppRoutes.book(s, r);
                }
                JsonArray mine = new JsonArray();
                for (JsonElement x : s.list("appointments")) {
                    if (str(r.acct, "accountKey").equals(str(x.getAsJsonObject(), "owner"))) {
                        // the app's appointment as the SDK's: its provider, its time as the schedule, its consumer
                        JsonObject app = AppRoutes.appointmentOut(x.getAsJsonObject());
                        JsonObject provider = find(s.list("providers"), str(x.getAsJsonObject(), "providerId"));
                        JsonObject a = o("id", app.get("engagementId"), "assignedProvider", SdkLinks.sdkProvider(s, provider),
                                "schedule", o("scheduledStartTime", app.get("scheduledStartTimestamp"), "isScheduled", true),
                                "modality", o("modalityType", str(app, "modality")), "specialty", SdkLinks.providerType(provider.getAsJsonObject("specialty")),
                                "consumer", app.has("dependent") ? SdkLinks.person(copy(app.getAsJsonObject("dependent")), true) : consumer(s, r.acct),
                                "practiceName", str(app, "practiceName"), "checkInStatus", str(app, "checkInStatus"),
                                "disposition", str(app, "mobileDisposition"), "initiatorOverridePhoneNumber", str(app, "initiatorPhoneNumber"));
                        a.add("links", links(s, str(app.getAsJsonObject("engagementId"), "encryptedId"), "cancel"));
                        mine.add(a);
                    }
                }
                return o("appointments", mine);
            case "contacts":
                JsonArray contacts = new JsonArray();
                for (JsonElement x : s.list("contacts")) {
                    JsonObject c = copy(x.getAsJsonObject());
                    c.addProperty("name", str(c, "displayName"));
                    c.add("acceptsSecureMessage", c.get("acceptsSecureMessages"));
                    contacts.add(c);
                }
                return o("contacts", contacts);
            case "visitConfiguration": {
                // the provider's (an appointment's, else none for an on-demand specialty) and its practice's offer
                String providerId = r.p("providerId");
                for (JsonElement x : s.list("appointments")) {
                    JsonObject a = x.getAsJsonObject();
                    if (providerId == null && a.has("engagementId") && r.p("engagementId", "").equals(str(a.getAsJsonObject("engagementId"), "encryptedId"))) {
                        providerId = str(a, "providerId");
                    }
                }
                JsonObject provider = find(s.list("providers"), providerId);
                JsonObject practice = find(s.list("practices"), provider != null ? str(provider, "practiceId")
                        : str(find(s.list("onDemandSpecialties"), r.p("onDemandSpecialtyId")), "practiceId"));
                JsonArray modalities = new JsonArray();
                for (JsonElement m : practice == null ? new JsonArray() : practice.getAsJsonArray("availableModalities")) {
                    modalities.add(o("modalityType", str(m.getAsJsonObject(), "name")));
                }
                return o("visitConfigurations", o("providerId", providerId, "onDemandSpecialty", r.p("onDemandSpecialtyId"),
                        "providerName", provider == null ? null : str(provider, "firstName") + " " + str(provider, "lastName"),
                        "hasProvider", provider != null, "topics", s.list("visitTopics"),
                        "legalTexts", arr(SdkLinks.legalText(s, AppRoutes.legalByType(s, "DISCLAIMER"))), "availableModalities", modalities,
                        "isRequireAddress", practice != null && practice.has("patientAddressRequired") && practice.get("patientAddressRequired").getAsBoolean()));
            }
            case "buildVisit":
                return o("visit", visit(s, Engagements.create(s, r, null)));
            default:
                // a link whose answer the app's jobs never read: keep what was sent, answer it back
                if (!"GET".equals(r.verb)) {
                    s.obj("sdkData").add(name, r.json != null ? r.json : StubBackend.GSON.toJsonTree(r.p));
                }
                JsonElement kept = s.obj("sdkData").get(name);
                return kept != null ? o(name, kept) : new JsonObject();
        }
    }

    private static JsonObject mutual(StubBackend.Store s, String key) {
        for (JsonElement e : s.list("accounts")) {
            if (key != null && key.equals(str(e.getAsJsonObject(), "accountKey"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The SDK's authentication: a Bearer token (body and X-Auth-Token header) and the consumer's links. */
    static StubBackend.Res authentication(StubBackend.Store s, JsonObject a, StubBackend.Req r) {
        return authentication(s, a, r, false, null);
    }

    /** The authentication, its two-factor step done when verified, with the device's trust token when it is remembered. */
    static StubBackend.Res authentication(StubBackend.Store s, JsonObject a, StubBackend.Req r, boolean verified, String trust) {
        JsonObject twoFactor = twoFactor(s, a, verified);
        if (trust != null) {
            twoFactor.addProperty("twoFactorTrustDeviceToken", trust);
        }
        String token = s.issueToken(a);
        JsonObject auth = o("authToken", token, "accountKey", str(a, "accountKey"),
                "consumerId", a.getAsJsonObject("member").get("id"),
                "needsToCompleteEnrollment", a.has("needsCompletion") && a.get("needsCompletion").getAsBoolean(),
                "consumer", consumer(s, a), "links", links(s, "/", CONSUMER),
                "twoFactorAuthentication", twoFactor, "isFullyAuthenticated", "NONE".equals(str(twoFactor, "requiredAction")));
        auth.getAsJsonArray("links").addAll(links(s, "/", "completeEnrollment"));
        StubBackend.Res res = json(200, o("authentication", auth, "links", links(s, "/", CONSUMER)));
        res.headers.put("X-Auth-Token", token);
        return res;
    }

    /**
     * The account's two-factor step at sign-in: none where the service asks for none (no
     * twoFactorConfiguration), once opted out or once verified; LOGIN once a phone is verified, else SETUP.
     */
    static JsonObject twoFactor(StubBackend.Store s, JsonObject a, boolean verified) {
        String status = str(a, "twoFactorStatus"), phone = str(a, "twoFactorPhone");
        String action = !a.has("twoFactorConfiguration") || verified || "OPTED_OUT".equals(status) ? "NONE"
                : "ENABLED".equals(status) ? "LOGIN" : "SETUP";
        return o("requiredAction", action, "configuration", a.has("twoFactorConfiguration") ? str(a, "twoFactorConfiguration") : "disabled",
                "phoneNumberLastFourDigits", phone == null ? null : phone.substring(phone.length() - 4),
                "links", links(s, "/", "twoFactorAuthSetup", "twoFactorAuthLogin", "validateVerificationCode"));
    }

    static JsonObject consumer(StubBackend.Store s, JsonObject a) {
        JsonObject c = SdkLinks.person(AppRoutes.memberJson(s, a), false);
        c.add("links", links(s, "/", CONSUMER));
        c.addProperty("href", s.baseUrl + "/restws/sdk/memberDetails");
        return c;
    }

    /** The visit's member with the date of birth as the SDK's date object (year, month, day). */
    private static JsonObject visitConsumer(JsonObject member) {
        JsonObject c = copy(member);
        if (c != null) {
            c.addProperty("fullName", str(c, "firstName") + " " + str(c, "lastName"));
        }
        if (c != null && c.has("dob") && c.get("dob").isJsonPrimitive()) {
            java.time.LocalDate d = java.time.LocalDate.parse(c.get("dob").getAsString());
            c.add("dob", o("year", d.getYear(), "month", d.getMonthValue(), "day", d.getDayOfMonth()));
        }
        return c;
    }

    /** The visit's wrap-up in the SDK's names: its cost, provider, consumer, practice, the provider's notes and the feedback question. */
    private static JsonObject summary(StubBackend.Store s, JsonObject e) {
        JsonObject v = visit(s, e), w = Engagements.wrapUp(s, e), practice = find(s.list("practices"), str(e, "practiceId"));
        JsonObject pharmacy = e.getAsJsonObject("member").getAsJsonObject("pharmacyInfo");
        return o("engagementId", e.get("engagementId"), "cost", v.get("visitCost"), "modality", v.get("modality"),
                "assignedProvider", v.get("assignedProvider"), "member", v.get("consumer"), "endReason", v.get("endReason"),
                "disposition", v.get("disposition"), "practiceName", str(practice, "name"), "videoInviteEmails", w.get("videoInviteEmails"),
                "pharmacy", pharmacy == null ? null : SdkLinks.sdkPharmacy(s, pharmacy),
                "providerEntries", o("notes", w.get("providerNotes"), "diagnoses", w.get("diagnoses"), "prescriptions", w.get("prescriptions")),
                "consumerFeedbackQuestion", o("questionText", w.get("feedbackQuestion"), "responseOptions", w.get("feedbackResponses"),
                        "isShow", w.get("feedbackShown")));
    }

    /** A visit as the SDK's visit console reads it: platform, conference node and room, provider, timer, chat, links. */
    static JsonObject visit(StubBackend.Store s, JsonObject e) {
        String id = idOf(e);
        boolean started = e.get("started").getAsBoolean(), finished = e.get("finished").getAsBoolean();
        boolean transfer = e.has("transferSuggested") && e.get("transferSuggested").getAsBoolean();
        long remaining = started ? Math.max(0, VISIT_MS - (System.currentTimeMillis() - e.get("startedAt").getAsLong())) : VISIT_MS;
        JsonObject v = o("id", e.get("engagementId"), "engagementId", e.get("engagementId"),
                "href", s.baseUrl + "/restws/sdk/status/" + id,
                "platform", o("platformType", "CHAT".equals(str(e, "modality")) ? "CHAT" : "PEXIP_RTC_VIDEO"),
                "conferenceNodeUrl", s.baseUrl, "conferenceAlias", str(e, "roomId"), "pin", PIN,
                "conference", conference(s, e, PIN),
                "modality", o("modalityType", str(e, "modality")), "provider", e.get("provider"), "assignedProvider", SdkLinks.sdkProvider(s, e.getAsJsonObject("provider")), "consumer", visitConsumer(e.getAsJsonObject("member")),
                "status", finished ? "FINISHED" : started ? "IN_PROGRESS" : "WAITING",
                "disposition", finished ? ("MEMBER_CANCEL".equals(str(e, "endReason")) ? "MemberCanceled" : "Completed")
                        : started ? "InProgress" : "Unscheduled", "isDispositionResolved", finished,
                "isInitiated", true, "isConnected", started && !finished, "isEnded", finished, "isFinished", finished,
                "isProviderConnected", started && !finished, "countdownTime", remaining, "minutesRemaining", remaining / 60000,
                "patientsAheadOfYou", started || !e.has("provider") ? 0 : e.has("ahead") ? Engagements.ahead(e)
                        : Engagements.queueAhead(s, e, e.getAsJsonObject("provider")), "chatReport", chatReport(e),
                "visitCost", Engagements.costJson(s, e), "payment", o("links", links(s, "/", "payment")), "endReason", e.get("endReason"),
                "suggestedTransferProvider", transfer ? e.get("transferToProvider") : null, "suggestedTransferQuick", transfer,
                "isAskMeTransferAccepted", "ACCEPTED".equals(str(e, "askMe")), "isAskMeTransferSuggested", "SUGGESTED".equals(str(e, "askMe")),
                "transferType", e.has("askMe") ? "ASK_ME_TRANSFER" : null, "hasConsumerInitiatedIVR", e.has("ivrStatus"),
                "consumerInitiatedIVRStatus", str(e, "ivrStatus"), "IVRRetryCount", e.has("ivrRetries") ? e.get("ivrRetries") : 0,
                "isVideoCallbackActive", e.has("videoCallback") && !finished,
                "callbackNumber", e.has("videoCallback") ? str(e.getAsJsonObject("videoCallback"), "mobilePhoneNumber") : null);
        v.add("links", links(s, id, VISIT));
        return v;
    }

    /** The room of the visit on this conference node, with its provider and consumer participants (the uuids of the events). */
    static JsonObject conference(StubBackend.Store s, JsonObject e, String pin) {
        String room = str(e, "roomId");
        return o("host", s.baseUrl, "roomId", room, "password", pin, "modalityType", str(e, "modality"),
                "providerParticipant", o("vendorId", "prov-" + room, "conferenceId", "prov-" + room,
                        "status", e.get("started").getAsBoolean() ? "CONNECTED" : "WAITING"),
                "consumerParticipant", o("vendorId", "cons-" + room, "conferenceId", "cons-" + room, "status", "CONNECTED"));
    }

    /**
     * The visit's chat as the SDK's chat items: an admin item tells, by name, that the provider entered, once
     * the visit has started; each message is the decoded text, and the member's own are self.
     */
    static JsonObject chatReport(JsonObject e) {
        JsonArray items = new JsonArray();
        long last = 0;
        if (e.get("started").getAsBoolean()) {
            JsonObject provider = e.getAsJsonObject("provider");
            String entered = str(provider, "firstName") + " " + str(provider, "lastName") + " has joined the visit.";
            items.add(o("ordinal", 0, "userType", "ADMIN", "messageType", "ProviderEnter", "message", entered, "decodedMessage", entered,
                    "isSelf", false, "fullName", "", "timeStamp", e.get("startedAt")));
        }
        for (JsonElement x : e.getAsJsonArray("chatItems")) {
            JsonObject c = x.getAsJsonObject();
            last = c.get("ordinal").getAsLong();
            items.add(o("ordinal", last, "userType", str(c, "userType"), "messageType", str(c, "msgType"),
                    "message", str(c, "message"), "decodedMessage", str(c, "message"), "isSelf", c.get("self"),
                    "fullName", str(c, "fullName"), "timeStamp", c.get("timeStamp")));
        }
        return o("chatItems", items, "lastOrdinal", last);
    }

    /** The seed's specialties (key, title) as the SDK's provider types. */
    private static JsonArray providerTypes(JsonArray seeded) {
        JsonArray out = new JsonArray();
        seeded.forEach(t -> out.add(SdkLinks.providerType(t.getAsJsonObject())));
        return out;
    }

    static JsonObject copyOf(JsonObject o) {
        return copy(o);
    }
}
