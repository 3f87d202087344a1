/*
 * Stand-in for the telehealth service's backend: visits (engagements). Building, creating,
 * starting, polling, chat, cost (nothing is charged), coupons, billing, matchmaking, SpeedPass,
 * transfer, guests, wrap-up and ratings, all kept in StubBackend's in-memory state.
 */
package stubs.backend;

import static stubs.backend.StubBackend.MEMBER;
import static stubs.backend.StubBackend.arr;
import static stubs.backend.StubBackend.copy;
import static stubs.backend.StubBackend.error;
import static stubs.backend.StubBackend.find;
import static stubs.backend.StubBackend.ident;
import static stubs.backend.StubBackend.idOf;
import static stubs.backend.StubBackend.json;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.status;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers member and guest routes on a StubBackend and answers them from its shared Store, whose
 * engagements, participants and matchmaker entries the handlers create and change in place. A
 * visit moves on only as the member polls: startEngagement queues it with a count of patients
 * ahead, and each engagementStatus call raises its poll count, counts that queue down, then
 * greets, starts and, for a phone visit, ends it. The plan's share of the cost applies only after
 * a cost or ediCheck poll sets costChecked, and the matchmaker names a provider only from its
 * second status poll.
 */
final class Engagements {

    private static final String VE = "/restws/mem/entities/vidyoEngagement/";
    private static final String EN = "/restws/mem/entities/engagement/([^/]+)/";
    private static final String MM = "/restws/mem/commands/matchmakerCommand/";

    private Engagements() {
    }

    static void add(StubBackend b) {
        StubBackend.Store s = b.store;
        b.route("GET", "/restws/mem/entities/engagementbuilder/buildengagement/?", MEMBER, r -> build(s, r));
        b.route("POST", VE + "?(?:create)?/?", MEMBER, r -> json(201, info(s, create(s, r, null))));
        b.route("POST", VE + "([^/]+)/updateEngagement/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, true);
            topics(s, e, r);
            e.addProperty("callback", r.p("callback"));
            e.addProperty("shareHealthSummary", Boolean.parseBoolean(r.p("shareHealthSummary", "false")));
            return info(s, e);
        });
        b.route("PUT", VE + "([^/]+)/startEngagement/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, true);
            JsonObject provider = find(s.list("providers"), r.p("providerId", e.has("provider") ? idOf(e.getAsJsonObject("provider")) : null));
            if (provider == null) {
                return error(400, "PROVIDER_NOT_AVAILABLE");
            }
            if ("OFFLINE".equals(str(provider, "availability"))) {
                return error(409, "PROVIDER_OFFLINE");
            }
            if (e.get("finished").getAsBoolean()) {
                return error(410, "ENG_EXPIRED");
            }
            e.add("provider", provider);
            e.addProperty("ahead", queueAhead(s, e, provider));
            e.addProperty("queued", true);
            // a busy provider's visit is offered to the available provider the seed names, until the member answers
            JsonObject to = find(s.list("providers"), str(provider, "suggestTransferTo"));
            if (to != null && !e.has("transferSuggested")) {
                e.addProperty("transferSuggested", true);
                e.add("transferToProvider", to);
            }
            // the guests named when the visit was made are invited as it starts
            for (String email : r.p("inviteEmails", "").split(",")) {
                if (email.contains("@") && !e.getAsJsonArray("inviteEmails").contains(new com.google.gson.JsonPrimitive(email))) {
                    e.getAsJsonArray("inviteEmails").add(email);
                    invite(s, e, email);
                }
            }
            String ai = s.baseUrl + "/ai/status/" + idOf(e);
            return o("videoCallbackSupportEnabled", true, "analyticsData", new JsonArray(),
                    "conferenceIntegrations", arr(o("context", "ORBITA", "status", "QUEUED",
                            "config", o("waitingRoomStatusUrl", ai, "waitingRoomAIUrl", ai))));
        });
        b.route("GET", VE + "([^/]+)/engagementStatus/?", MEMBER, r -> engagementStatus(s, engagement(s, r, false), r));
        b.route("PUT", VE + "([^/]+)/(cancel|endEngagement|declineEndEngagement|cancelBeforeTransfer|declineSuggestedTransfer|acceptSuggestedTransfer|videoCallback)/?",
                MEMBER, r -> {
                JsonObject e = engagement(s, r, false);
                if (e == null) {
                    return error(404, "NOT_FOUND");
                }
                switch (r.g(2)) {
                    case "cancel":
                        finish(e, "MEMBER_CANCEL");
                        return status(200);
                    case "endEngagement":
                        finish(e, "MEMBER_END");
                        return status(200);
                    case "cancelBeforeTransfer":
                        finish(e, "MEMBER_CANCEL");
                        return o("eligibleForQuickTransfer", false, "providerAvailable", false);
                    case "videoCallback":
                        return videoCallback(s, e, r);
                    default:
                        // the member's answer to an ask-me suggestion: accepted, the next poll names the practice's first available
                        // provider; declined, or asked not to be asked again, they stay in line and are not asked again
                        if (e.has("askMe") && !"declineEndEngagement".equals(r.g(2))) {
                            e.addProperty("askMe", "acceptSuggestedTransfer".equals(r.g(2)) ? "ACCEPTED" : "DECLINED");
                        }
                        e.addProperty("transferSuggested", false);
                        e.addProperty("providerSuggestEnd", false);
                        return status(200);
                }
            });
        // the member's chat line; the answer holds the items after the member's last ordinal
        b.route("POST", VE + "([^/]+)/addChatItem/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            if (e == null) {
                return error(404, "NOT_FOUND");
            }
            chat(e, r.p("message", ""), true);
            return o("chatItems", chatSince(e, r));
        });
        b.route("PUT", VE + "([^/]+)/extendEngagement/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            if (e == null) {
                return error(404, "NOT_FOUND");
            }
            e.addProperty("extended", Boolean.parseBoolean(r.p("accepted", "false")));
            return status(200);
        });
        b.route("PUT", VE + "([^/]+)/inviteGuest/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            String email = r.p("inviteEmail", r.p("email"));
            if (e == null || email == null || !email.contains("@")) {
                return error(400, "VALIDATION_REQ_PARAM_INVALID");
            }
            e.getAsJsonArray("inviteEmails").add(email);
            invite(s, e, email);
            return status(204);
        });
        b.route("PUT", VE + "([^/]+)/updateMobileSessionState/?", MEMBER, r -> status(200));
        b.route("POST", VE + "transferEngagement/?", MEMBER, r -> {
            JsonObject from = find(s.list("engagements"), r.p("engagementId", r.p("transferFromEngagementId")));
            if (from != null) {
                finish(from, "MEMBER_END");
            }
            return json(201, info(s, create(s, r, from)));
        });
        b.route("POST", VE + "speedPassCopyEngagement/?", MEMBER, r -> {
            JsonObject from = find(s.list("engagements"), r.p("prevEngagementId", r.p("engagementId")));
            if (from == null || !str(from, "owner").equals(str(r.acct, "accountKey"))) {
                return error(400, "VALIDATION_REQ_PARAM_INVALID");
            }
            JsonObject e = create(s, r, from);
            for (String k : new String[] {"topic", "topics", "callback", "shareHealthSummary"}) {
                if (from.has(k)) {
                    e.add(k, from.get(k));
                }
            }
            JsonObject out = info(s, e);
            out.addProperty("costCalculationStatus", "FINISHED");
            out.addProperty("zeroCostEngagement", cost(s, e) == 0);
            return json(201, out);
        });
        b.route("GET", "/restws/api/engagement/([^/]+)/cost/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            return e == null ? error(404, "NOT_FOUND") : costJson(s, e);
        });
        b.route("GET", EN + "(?:cost|ediCheck)/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            if (e == null) {
                return error(404, "NOT_FOUND");
            }
            e.addProperty("costChecked", true); // polled: the plan's check is done, its part known
            return costInfo(s, e, r.acct);
        });
        b.route("GET", "/restws/(?:api|mem/entities)/visit/([^/]+)/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            return e == null ? error(404, "NOT_FOUND") : o("visit", SdkRoutes.visit(s, e));
        });
        b.route("PUT", EN + "ediCheckCancel/?", MEMBER, r -> status(200));
        b.route("PUT", EN + "applyAndroidCoupon/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            String code = r.p("couponCode", "");
            JsonObject c = s.obj("coupons").getAsJsonObject(code.toUpperCase());
            if (e == null || c == null) {
                return error(400, "VALIDATION_REQ_PARAM_INVALID");
            }
            e.addProperty("couponCode", code);
            e.addProperty("cost", Math.max(0, cost(s, e) - c.get("discountValue").getAsDouble()));
            double cost = memberPart(s, e);
            return o("couponCode", code, "couponId", code, "discountValue", c.get("discountValue"), "newCost", cost,
                    "newExtensionCopay", 0.0, "newZeroCostEngagement", cost == 0, "residencyOverride", false,
                    "transferCostChanged", false);
        });
        b.route("PUT", EN + "updateMemberBilling/?", MEMBER, r -> {
            String number = r.p("creditCardNumber", "").replaceAll("\\s", "");
            if (number.length() < 12 || r.p("cvvCode", "").length() < 3) {
                return error(400, "CREDIT_CARD_VALIDATION_ERROR");
            }
            JsonObject pm = AppRoutes.storeBilling(r);
            pm.addProperty("creditCardResource", r.p("creditCardResource"));
            return pm;
        });
        b.route("GET", EN + "wrapUp/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            return e == null ? error(404, "NOT_FOUND") : wrapUp(s, e);
        });
        b.route("PUT", EN + "(emailConversationReport|consumerRatings|consumerFeedbackQuestion)/?", MEMBER, r -> {
            JsonObject e = engagement(s, r, false);
            if (e == null) {
                return error(404, "NOT_FOUND");
            }
            e.add(r.g(2), StubBackend.GSON.toJsonTree(r.p));
            return status(200);
        });

        // ---- first available provider (matchmaker) ----
        b.route("POST", MM + "createRequest/?", MEMBER, r -> {
            JsonObject specialty = find(s.list("onDemandSpecialties"), r.p("onDemandSpecialtyId"));
            JsonObject provider = specialty == null ? null : freeProvider(s, str(specialty, "practiceId"));
            JsonObject m = o("matchmakerStatus", "CREATED", "firstAvailProvAskCount", 1, "providerSearchType", "FIRST_AVAILABLE",
                    "firstAvailSearchStartTm", String.valueOf(System.currentTimeMillis()), "provider", provider, "polls", 0);
            if (provider == null) {
                m.remove("provider");
            }
            s.obj("matchmaker").add(str(r.acct, "accountKey"), m);
            return matchmakerOut(m);
        });
        b.route("GET", MM + "matchmakerStatus/?", MEMBER, r -> {
            JsonObject m = s.obj("matchmaker").getAsJsonObject(str(r.acct, "accountKey"));
            if (m == null) {
                return error(410, "ENG_EXPIRED");
            }
            int polls = m.get("polls").getAsInt() + 1;
            m.addProperty("polls", polls);
            // the search asks the provider first, who then takes the visit; with no provider free the list is exhausted
            JsonObject provider = m.getAsJsonObject("provider");
            m.addProperty("matchmakerStatus", polls < 2 ? "CONTACTING_PROVIDER" : provider == null ? "PROVIDER_LIST_EXHAUSTED" : "PROVIDER_AVAILABLE");
            if (polls >= 2) {
                m.addProperty("firstAvailSearchEndTm", String.valueOf(System.currentTimeMillis()));
                if (provider != null) {
                    m.add("providerInfo", AppRoutes.providerInfo(s, provider, java.time.LocalDate.now().toString()));
                }
            }
            return matchmakerOut(m);
        });
        b.route("PUT", MM + "cancelMatchmakerTask/?", MEMBER, r -> {
            s.obj("matchmaker").remove(str(r.acct, "accountKey"));
            return status(200);
        });

        // ---- guests (video participants) ----
        b.route("GET PUT", "/restws/api/videoParticipant/([^/]+)/?", ANY, r -> {
            JsonObject vp = find(s.list("participants"), r.g(1));
            if (vp == null) {
                return error(404, "NOT_FOUND");
            }
            if ("PUT".equals(r.verb)) {
                vp.addProperty("connected", Boolean.parseBoolean(r.p("connected"))); // the guest's console is in the room
            }
            return o("videoParticipant", participant(s, vp));
        });
        b.route("POST", "/restws/api/videoParticipant/?", ANY, r -> {
            String invite = r.p("id", r.p("VIDEO_INIVITE_ID"));
            JsonObject vp = find(s.list("participants"), invite);
            if (vp == null) {
                return error(403, "VALIDATION_REQ_PARAM_INVALID");
            }
            vp.addProperty("name", r.p("name"));
            vp.addProperty("displayName", r.p("name"));
            vp.addProperty("checkInStatus", "ON_TIME");
            return json(201, o("videoParticipant", participant(s, vp)));
        });
    }

    /** Any caller: the guest link works without an account. */
    private static final int ANY = StubBackend.NONE;

    private static JsonObject build(StubBackend.Store s, StubBackend.Req r) {
        JsonObject provider = find(s.list("providers"), r.p("providerId"));
        JsonObject practice = provider == null ? null : find(s.list("practices"), str(provider, "practiceId"));
        JsonObject m = r.member();
        JsonObject dep = find(r.acct.getAsJsonArray("dependents"), r.p("dependentId"));
        JsonObject who = dep != null ? dep : m;
        // a dependent's own history (none yet: empty), not the member's
        JsonObject owner = dep != null ? dep : r.acct;
        JsonObject hs = owner.has("healthSummary") ? owner.getAsJsonObject("healthSummary")
                : o("allergies", new JsonArray(), "conditions", new JsonArray(), "medications", new JsonArray());
        JsonArray allergies = new JsonArray(), conditions = new JsonArray();
        for (JsonElement t : s.list("allergyTerms")) {
            allergies.add(o("name", t.getAsString(), "termId", t.getAsString(), "selected",
                    hs.get("allergies").toString().contains("\"" + t.getAsString() + "\""), "modified", false));
        }
        for (JsonElement t : s.list("conditionTerms")) {
            conditions.add(o("name", t.getAsString(), "termId", t.getAsString(), "selected",
                    hs.get("conditions").toString().contains("\"" + t.getAsString() + "\""), "modified", false));
        }
        JsonObject out = o("firstName", str(who, "firstName"), "lastName", str(who, "lastName"), "gender", str(who, "gender"),
                "dependentId", dep == null ? null : idOf(dep), "dependent", dep, "admittance", o("mustConfirmRelationship", dep != null),
                "allergies", allergies, "conditions", conditions, "medications", hs.get("medications"),
                "vitals", owner.has("vitals") ? owner.get("vitals") : new JsonObject(),
                "triageIntake", o("id", ident("intake-1"), "questions", arr(StubBackend.GSON.toJsonTree("What brings you in today?"))),
                "topics", topicList(s),
                "pharmacy", m.get("pharmacyInfo"), "practice", practice, "phoneNumber", str(m, "phoneNumber"),
                "privacyDisclaimer", AppRoutes.legalByType(s, "PRIVACY_POLICY"), "legalEntity", AppRoutes.legalByType(s, "PRIVACY_POLICY"),
                "providerCanPrescribe", provider != null && provider.get("canPrescribe").getAsBoolean(),
                "medicationsEnabled", true, "conditionsEnabled", true, "allergiesEnabled", true, "vitalsEnabled", true,
                "hasHealthHistory", true, "showNKDAToggle", true, "nkdaTermInfo", o("name", "No known drug allergies", "termId", "NKDA"),
                "isWeightHeightRequired", false,
                "isPatientAddressRequired", practice != null && practice.has("patientAddressRequired") && practice.get("patientAddressRequired").getAsBoolean(), "speedPassOffered", false,
                "acceptInsuranceEnabled", practice != null && practice.has("acceptInsuranceEnabled")
                        && practice.get("acceptInsuranceEnabled").getAsBoolean(),
                "homeDeliveryEnabled", true, "isOtherProvidersAvailable", true, "feedbackShown", false,
                "inviteEmails", new JsonArray(), "triageAnswers", new JsonArray());
        return out;
    }

    /** The reasons for a visit that the intake offers: the seed's visitTopics, none selected. */
    private static JsonArray topicList(StubBackend.Store s) {
        JsonArray topics = new JsonArray();
        for (JsonElement t : s.list("visitTopics")) {
            JsonObject topic = copy(t.getAsJsonObject());
            topic.addProperty("selected", false);
            topics.add(topic);
        }
        return topics;
    }

    /** The visit's reason as the intake sends it: the typed topic and the titles of the topics tapped. */
    private static void topics(StubBackend.Store s, JsonObject e, StubBackend.Req r) {
        e.addProperty("topic", r.p("engagementTopic"));
        JsonArray tapped = new JsonArray();
        for (String id : r.p("engagementTopicIds", "").split(",")) {
            JsonObject t = find(s.list("visitTopics"), id);
            if (t != null) {
                tapped.add(str(t, "title"));
            }
        }
        e.add("topics", tapped);
    }

    /** Creates an engagement for the provider, modality and dependent of the request (or copies one). */
    static JsonObject create(StubBackend.Store s, StubBackend.Req r, JsonObject from) {
        String id = s.newId("eng");
        JsonObject provider = find(s.list("providers"), r.p("providerId", from == null ? null : idOf(from.getAsJsonObject("provider"))));
        // a visit for an on-demand specialty has no provider until the first-available search finds one
        JsonObject specialty = provider == null ? find(s.list("onDemandSpecialties"), r.p("onDemandSpecialtyId")) : null;
        if (provider == null && specialty == null) {
            provider = s.list("providers").get(0).getAsJsonObject();
        }
        JsonObject e = o("id", ident(id), "engagementId", ident(id), "owner", str(r.acct, "accountKey"), "roomId", "room-" + id,
                "provider", provider, "practiceId", str(specialty != null ? specialty : provider, "practiceId"),
                "modality", r.p("modality", from == null ? "VIDEO" : str(from, "modality")), "member", r.member(),
                "started", false, "finished", false, "polls", 0, "chatItems", new JsonArray(), "inviteEmails", new JsonArray(),
                "callback", r.p("phoneNumber", r.p("callback")), "guestEmails", emails(r.p("inviteEmails", "")));
        if (provider == null) {
            e.remove("provider");
            e.addProperty("onDemandSpecialtyId", idOf(specialty));
        }
        if (from == null) {
            topics(s, e, r);
        }
        JsonObject dep = find(r.acct.getAsJsonArray("dependents"), r.p("dependentId", from == null ? null : str(from, "dependentId")));
        if (dep != null) {
            e.add("dependent", dep);
            e.addProperty("dependentId", idOf(dep));
        }
        s.list("engagements").add(e);
        return e;
    }

    /** The engagement of the path's id; a scheduled appointment's id makes its visit on first use. */
    private static JsonObject engagement(StubBackend.Store s, StubBackend.Req r, boolean createFromAppointment) {
        JsonObject e = find(s.list("engagements"), r.g(1));
        if (e == null && createFromAppointment) {
            for (JsonElement x : s.list("appointments")) {
                JsonObject a = x.getAsJsonObject();
                if (r.g(1).equals(str(a.getAsJsonObject("engagementId"), "encryptedId"))) {
                    e = o("id", a.get("engagementId"), "engagementId", a.get("engagementId"), "owner", str(a, "owner"), "roomId", "room-" + r.g(1),
                            "provider", a.get("provider"), "practiceId", str(a.getAsJsonObject("provider"), "practiceId"),
                            "modality", str(a, "modality"), "member", r.member(), "started", false, "finished", false,
                            "polls", 0, "chatItems", new JsonArray(), "inviteEmails", new JsonArray(), "appointment", true);
                    s.list("engagements").add(e);
                }
            }
            if (e == null) {
                e = create(s, r, null);
                e.add("id", ident(r.g(1)));
                e.add("engagementId", ident(r.g(1)));
                e.addProperty("roomId", "room-" + r.g(1));
            }
        }
        return e;
    }

    static JsonObject info(StubBackend.Store s, JsonObject e) {
        JsonObject out = o("engagementId", e.get("engagementId"), "modality", str(e, "modality"), "provider", e.get("provider"),
                "dependent", e.get("dependent"), "dependentId", e.has("dependentId") ? ident(str(e, "dependentId")) : null,
                "waitTime", 1, "practiceId", ident(str(e, "practiceId")), "callback", str(e, "callback"), "initiatorPhoneNumber", str(e, "callback"),
                "inviteEmails", e.get(e.getAsJsonArray("inviteEmails").size() == 0 && e.has("guestEmails") ? "guestEmails" : "inviteEmails"),
                "otherProvidersAvailable", true, "visitType", "ON_DEMAND", "isFirstAvailableFlow", e.has("onDemandSpecialtyId"),
                "acceptInsuranceEnabled", false, "shareHealthSummary", e.has("shareHealthSummary") && e.get("shareHealthSummary").getAsBoolean());
        // the visit comes back with its cost (EngagementInfo extends EngagementCostInfo) and the owner's card
        costInfo(s, e, owner(s, e)).entrySet().forEach(c -> out.add(c.getKey(), c.getValue()));
        return out;
    }

    /**
     * The provider greets the member in the waiting room's chat, entering it as its assistant (the app shows the chat's
     * field and Send while an assistant is in it), so the member can answer before the visit starts.
     */
    static void greet(JsonObject e) {
        if (!e.has("greetedAt")) {
            e.addProperty("greetedAt", e.get("polls").getAsInt());
            chat(e, "Hello, I'm " + str(e.getAsJsonObject("provider"), "firstName") + ". How can I help?", false);
            last(e).addProperty("msgType", "AssistantEnter");
        }
    }

    private static JsonObject last(JsonObject e) {
        JsonArray items = e.getAsJsonArray("chatItems");
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** Marks the visit started: the provider picks it up. */
    static void start(StubBackend.Store s, JsonObject e) {
        if (!e.get("started").getAsBoolean()) {
            greet(e);
            // the waiting room's chat ends as the visit starts
            chat(e, str(e.getAsJsonObject("provider"), "firstName") + " has started your visit.", false);
            last(e).addProperty("msgType", "AssistantExit");
            last(e).addProperty("userType", "ADMIN");
            e.addProperty("started", true);
            e.addProperty("startedAt", System.currentTimeMillis());
            e.addProperty("startedPoll", e.get("polls").getAsInt());
        }
    }

    static void finish(JsonObject e, String reason) {
        e.addProperty("finished", true);
        e.addProperty("endReason", reason);
    }

    static void chat(JsonObject e, String text, boolean self) {
        JsonArray items = e.getAsJsonArray("chatItems");
        JsonObject p = e.getAsJsonObject("provider");
        items.add(o("ordinal", items.size() + 1, "message", text, "self", self, "msgType", "TEXT", "timeStamp", System.currentTimeMillis(),
                "userType", self ? "MEMBER" : "PROVIDER", "fullName", self ? str(e.getAsJsonObject("member"), "firstName")
                        : str(p, "firstName") + " " + str(p, "lastName"), "provFullName", str(p, "firstName") + " " + str(p, "lastName")));
    }

    /** The visit's chat items after the request's chatOrdinal, each message Base64-encoded as the app decodes it. */
    private static JsonArray chatSince(JsonObject e, StubBackend.Req r) {
        long since = Long.parseLong(r.p("chatOrdinal", "0"));
        JsonArray items = new JsonArray();
        for (JsonElement c : e.getAsJsonArray("chatItems")) {
            if (c.getAsJsonObject().get("ordinal").getAsLong() > since) {
                JsonObject item = copy(c.getAsJsonObject());
                item.addProperty("message", java.util.Base64.getUrlEncoder().encodeToString(
                        str(item, "message").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject engagementStatus(StubBackend.Store s, JsonObject e, StubBackend.Req r) {
        if (e == null) {
            return o("engagementFinished", true, "endReason", "NOT_FOUND");
        }
        int polls = e.get("polls").getAsInt() + 1;
        e.addProperty("polls", polls);
        // a provider who sees no dependents declines a dependent's visit in the waiting room, leaving the seed's note
        String note = str(e.getAsJsonObject("provider"), "declinesDependents");
        if (note != null && e.has("dependent") && e.has("queued") && !e.get("finished").getAsBoolean()) {
            finish(e, "PROVIDER_DECLINE");
            e.addProperty("declinedComments", note);
            e.addProperty("transferSuggested", false);
        }
        // a waiting member of a provider the seed marks is asked, after a poll, whether the practice's first available provider
        // may take the visit; once accepted, each poll names that provider as an ask-me transfer
        JsonObject provider = e.getAsJsonObject("provider");
        boolean waiting = e.has("queued") && !e.get("started").getAsBoolean() && !e.get("finished").getAsBoolean();
        if (waiting && polls >= 2 && provider.has("suggestAskMeTransfer") && !e.has("askMe")) {
            e.addProperty("askMe", "SUGGESTED");
        }
        String askMe = waiting ? str(e, "askMe") : null;
        JsonObject first = "ACCEPTED".equals(askMe) ? freeProvider(s, str(provider, "practiceId")) : null;
        if (first != null) {
            e.addProperty("transferSuggested", true);
            e.add("transferToProvider", first);
        }
        boolean transfer = e.has("transferSuggested") && e.get("transferSuggested").getAsBoolean();
        boolean asking = askMe != null && !"DECLINED".equals(askMe);
        // once the member has waited a poll and is next, the provider greets them in the chat and starts the visit two polls
        // later; a phone visit's waiting room has no chat, and its provider calls at once
        if (polls >= 2 && ahead(e) == 0 && e.has("queued") && !transfer && !asking) {
            greet(e);
            if (polls >= e.get("greetedAt").getAsInt() + 2 || "PHONE".equals(str(e, "modality"))) {
                start(s, e);
            }
        }
        // the provider calls the member of a phone visit, and hangs up two polls later
        if (e.get("started").getAsBoolean() && polls >= e.get("startedPoll").getAsInt() + 2 && "PHONE".equals(str(e, "modality"))
                && !e.get("finished").getAsBoolean()) {
            finish(e, "PROVIDER_END");
        }
        JsonArray chat = chatSince(e, r);
        boolean started = e.get("started").getAsBoolean();
        return o("engagementStarted", started, "engagementFinished", e.get("finished").getAsBoolean(),
                "addedToWaiting", true, "patientsAheadOfYou", started ? 0 : ahead(e), "modality", str(e, "modality"),
                "conference", started ? o("roomId", str(e, "roomId")) : null, "chatItems", chat, "endReason", str(e, "endReason"),
                "declinedComments", str(e, "declinedComments"),
                "successful", true, "maxVideoInvites", 2, "numVideoInvited", e.getAsJsonArray("inviteEmails").size(),
                "videoInvitesLeft", 2 - e.getAsJsonArray("inviteEmails").size(), "remainingMins", 15,
                "assistantHasSpoken", e.has("greetedAt"), "transferSuggested", transfer, "providerSuggestEnd", false,
                "transferToProvider", transfer ? e.get("transferToProvider") : null, "eligibleForQuickTransfer", transfer,
                "suggestedTransferType", transfer ? first != null ? "ASK_ME_TRANSFER" : "AVAILABLE_PROVIDER_TRANSFER" : null,
                "askMeSuggestedForTransfer", asking, "memberHasAcceptedPossibleAskMeTransfers", "ACCEPTED".equals(askMe),
                "endAlert", false, "paidExtensionOffered", false, "hidePatientTimer", false);
    }

    private static double cost(StubBackend.Store s, JsonObject e) {
        return e.has("cost") ? e.get("cost").getAsDouble() : AppRoutes.practiceCost(s, str(e, "practiceId"));
    }

    private static JsonObject owner(StubBackend.Store s, JsonObject e) {
        for (JsonElement a : s.list("accounts")) {
            if (str(a.getAsJsonObject(), "accountKey").equals(str(e, "owner"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** The patient's health plan, where the visit's practice takes insurance and the seed gives the plan a part of the cost. */
    private static JsonObject plan(StubBackend.Store s, JsonObject e) {
        JsonObject practice = find(s.list("practices"), str(e, "practiceId")), acct = owner(s, e);
        if (practice == null || !practice.has("acceptInsuranceEnabled") || !practice.get("acceptInsuranceEnabled").getAsBoolean() || acct == null) {
            return null;
        }
        JsonObject who = e.has("dependentId") ? find(acct.getAsJsonArray("dependents"), str(e, "dependentId")) : acct.getAsJsonObject("member");
        JsonObject sub = who == null ? null : who.getAsJsonObject("subscription");
        JsonObject hp = sub == null || !sub.has("healthPlanId") ? null : find(s.list("healthPlans"), str(sub.getAsJsonObject("healthPlanId"), "encryptedId"));
        return hp != null && hp.has("healthPlanContribution") ? hp : null;
    }

    /** What the member pays: the cost less the plan's part, once the cost check has it. */
    private static double memberPart(StubBackend.Store s, JsonObject e) {
        JsonObject hp = plan(s, e);
        return cost(s, e) - (hp == null || !e.has("costChecked") ? 0 : Math.min(cost(s, e), hp.get("healthPlanContribution").getAsDouble()));
    }

    /** The visit's cost; nothing is charged, so no visit answers as paid. */
    static JsonObject costJson(StubBackend.Store s, JsonObject e) {
        double c = memberPart(s, e);
        return o("expectedConsumerCopayCost", c, "baseCost", cost(s, e), "isFree", c == 0, "engagementCost", c,
                "memberContribution", c, "couponCode", str(e, "couponCode"), "paid", false, "currencyCode", "USD",
                "costCalculationStatus", "FINISHED", "paymentMessage", c == 0 ? "This visit is free." : "Not charged.",
                "canApplyCouponCode", c > 0 && str(e, "couponCode") == null);
    }

    /** The visit's cost for the member; a member with a plan waits for its check, which the next poll has. */
    private static JsonObject costInfo(StubBackend.Store s, JsonObject e, JsonObject acct) {
        double c = memberPart(s, e);
        boolean checking = plan(s, e) != null && !e.has("costChecked");
        JsonObject pm = acct != null && acct.has("paymentMethod") ? acct.getAsJsonObject("paymentMethod") : null;
        return o("allowCouponCode", true, "residencyCheckRequired", false, "costCalculationStatus", checking ? "PROCESSING" : "FINISHED",
                "zeroCostEngagement", c == 0, "eligRequestStatus", "COMPLETE", "practiceNotAvailable", false,
                "hasDeferredBillingEnabled", false, "engagementCost", c, "memberContribution", c,
                "healthPlanContribution", cost(s, e) - c, "couponDiscount", 0.0, "engagementExtensionCost", 0.0,
                "creditCards", s.list("creditCardTypes"), "paymentMethod", pm, "couponCode", str(e, "couponCode"),
                "isChargeSuppressed", false, "transferCostChanged", false, "transferCostWaived", false);
    }

    static JsonObject wrapUp(StubBackend.Store s, JsonObject e) {
        return o("cost", memberPart(s, e), "couponUsed", e.has("couponCode"), "engType", str(e, "modality"),
                "extensionCopay", 0.0, "membershipLevel", "Basic", "providerNotes", str(e.getAsJsonObject("provider"), "providerNotes"),
                "pharmacy", e.getAsJsonObject("member").get("pharmacyInfo"), "prescriptions", new JsonArray(),
                "diagnoses", new JsonArray(), "followUps", new JsonArray(), "additionalItems", new JsonArray(),
                "analyticsData", new JsonArray(), "feedbackShown", true, "feedbackQuestion", "How did we do?",
                "feedbackResponses", arr(StubBackend.GSON.toJsonTree("Great"), StubBackend.GSON.toJsonTree("OK"),
                        StubBackend.GSON.toJsonTree("Poor")), "providerWaived", false, "socialMediaEnabled", false,
                "videoInviteEmails", e.get("inviteEmails"), "sharingConvoTerms1", "Send a report of this visit to:");
    }

    private static JsonObject matchmakerOut(JsonObject m) {
        JsonObject out = copy(m);
        out.remove("polls");
        if (!"PROVIDER_AVAILABLE".equals(str(m, "matchmakerStatus"))) {
            out.remove("provider");
        }
        return out;
    }

    /** The guest's participant as its visit stands now: the conference's status and room (joined without the visit's pin). */
    static JsonObject participant(StubBackend.Store s, JsonObject vp) {
        JsonObject e = find(s.list("engagements"), str(vp, "engagement"));
        vp.addProperty("conferenceStatus", e == null || e.get("finished").getAsBoolean() ? "Ended"
                : e.get("started").getAsBoolean() ? "Started" : "Waiting");
        if (e != null) {
            vp.add("conference", SdkRoutes.conference(s, e, null));
        }
        return vp;
    }

    /** A guest invitation: the invite id the guest's link carries, tied to the visit. */
    static void invite(StubBackend.Store s, JsonObject e, String email) {
        String id = s.newId("invite");
        s.list("participants").add(o("id", ident(id), "email", email, "engagement", idOf(e), "conferenceId", str(e, "roomId"),
                "checkInStatus", "ON_TIME", "conferenceStatus", "Waiting",
                "memberEntityId", str(e, "owner"), "providerEntityId", idOf(e.getAsJsonObject("provider")),
                "remainingMins", 15, "hidePatientTimer", false, "href", s.baseUrl + "/restws/api/videoParticipant/" + id,
                "platform", o("platformType", "PEXIP_RTC_VIDEO")));
    }

    /** The e-mail addresses of a comma-separated parameter. */
    private static JsonArray emails(String csv) {
        JsonArray out = new JsonArray();
        for (String email : csv.split(",")) {
            if (email.contains("@")) {
                out.add(email.trim());
            }
        }
        return out;
    }

    /** The practice's first provider free now: available, with no patient waiting for them or in a visit with them. */
    static JsonObject freeProvider(StubBackend.Store s, String practiceId) {
        for (JsonElement x : s.list("providers")) {
            JsonObject p = x.getAsJsonObject();
            boolean busy = p.has("waitingRoomCount") && p.get("waitingRoomCount").getAsInt() > 0;
            for (JsonElement v : s.list("engagements")) {
                JsonObject e = v.getAsJsonObject();
                busy |= e.has("queued") && !e.get("finished").getAsBoolean() && idOf(p).equals(idOf(e.getAsJsonObject("provider")));
            }
            if (practiceId.equals(str(p, "practiceId")) && "WEB_AVAILABLE".equals(str(p, "availability")) && !busy) {
                return p;
            }
        }
        return null;
    }

    /** The patients before the visit in its provider's waiting room: those the seed puts there and the visits queued earlier. */
    static int queueAhead(StubBackend.Store s, JsonObject e, JsonObject provider) {
        int ahead = provider.has("waitingRoomCount") ? provider.get("waitingRoomCount").getAsInt() : 0;
        for (JsonElement x : s.list("engagements")) {
            JsonObject o = x.getAsJsonObject();
            if (o != e && o.has("queued") && !o.get("started").getAsBoolean() && !o.get("finished").getAsBoolean()
                    && idOf(provider).equals(idOf(o.getAsJsonObject("provider")))) {
                ahead++;
            }
        }
        return ahead;
    }

    /** The patients still before the visit: the provider sees one of them each time the member polls. */
    static int ahead(JsonObject e) {
        return e.has("ahead") ? Math.max(0, e.get("ahead").getAsInt() - Math.max(0, e.get("polls").getAsInt() - 1)) : 0;
    }

    /** The member asks to be called back when the provider is ready, while enough patients are before them. */
    private static Object videoCallback(StubBackend.Store s, JsonObject e, StubBackend.Req r) {
        if (ahead(e) < s.obj("installationConfig").get("waitingRoomCallbackDisplayThreshold").getAsInt()) {
            return error(400, "WR_COUNT_PAST_VIDEO_CALLBACK_THRESHOLD");
        }
        e.addProperty("callbackPhone", r.p("phoneNumber"));
        return status(200);
    }
}
