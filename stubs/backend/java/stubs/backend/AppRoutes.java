/*
 * Stand-in for the telehealth service's backend: the app's REST paths (/restws/anon, /restws/mem,
 * /restws/api), answered from the in-memory state of StubBackend with the field names of the
 * app's entity classes. Billing stores what the member enters and charges nothing.
 */
package stubs.backend;

import static stubs.backend.StubBackend.ANON;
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
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

final class AppRoutes {

    /**
     * Every member route below that uses MEM starts from this prefix, so changing it moves all of
     * them together.
     */
    private static final String MEM = "/restws/mem/entities/";
    private static final String ENG = MEM + "vidyoEngagement/([^/]+)/";
    /**
     * A capturing group for one path segment; a route that appends it reads the segment with
     * r.g(1), or with r.g(2) when an earlier group in the pattern comes first.
     */
    private static final String ID = "([^/]+)";
    /** Member fields that an edit may set from a parameter of the same name. */
    private static final Set<String> EDITABLE = Set.of("firstName", "middleInitial", "middleName", "lastName", "email",
            "gender", "dob", "phoneNumber", "address1", "address2", "city", "zipCode", "timeZoneID", "governmentId",
            "accessibilityModeEnabled", "appointmentReminderTextsEnabled");
    /** The tech check's connection test: the time a download of a megabyte takes, shown as the speed. */
    private static final String SPEED_TEST = "<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>Connection test</title></head><body>\n<p id=\"speed\">Testing your connection...</p>\n<script>\n"
            + "var start = Date.now(), out = document.getElementById('speed');\n"
            + "fetch('speedTest.htm?bytes=1000000', {cache: 'no-store'}).then(function (r) { return r.arrayBuffer(); })\n"
            + "  .then(function (b) { var s = Math.max(Date.now() - start, 1) / 1000;\n"
            + "    out.textContent = 'Your connection: ' + (b.byteLength * 8 / s / 1e6).toFixed(1) + ' Mbps'; })\n"
            + "  .catch(function () { out.textContent = 'No connection to the service.'; });\n"
            + "</script>\n</body></html>\n";

    private AppRoutes() {
    }

    /**
     * Rewrites the seeded appointments first and only then registers the routes, so the store must
     * already hold its seed. The handlers keep a reference to s, so each request sees the store as
     * earlier requests left it.
     */
    static void add(StubBackend b) {
        StubBackend.Store s = b.store;
        // the seed's appointments fall the days it names after today, at its hour
        JsonArray seeded = s.list("appointments");
        // Only seed entries with inDays are replaced, in place in the list that s.list returns;
        // any other entry is left as the seed gave it.
        for (int i = 0; i < seeded.size(); i++) {
            JsonObject a = seeded.get(i).getAsJsonObject();
            if (a.has("inDays")) {
                // Example: inDays 2 and atHour 14 give 14:00 system-local time on the day two days
                // after today, as epoch milliseconds, so seeded appointments stay relative to the
                // day the server starts.
                long t = LocalDate.now().plusDays(a.get("inDays").getAsLong()).atTime(a.get("atHour").getAsInt(), 0)
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                // newAppointment builds the full record (id, provider, practice fields, start
                // margin) from the seed's owner, provider id, modality and phone, and that record
                // takes the seed entry's place.
                seeded.set(i, newAppointment(s, str(a, "owner"), find(s.list("providers"), str(a, "providerId")), t,
                        str(a, "modality"), str(a, "initiatorPhoneNumber")));
            }
        }

        // ---- start, login, enrollment (anonymous) ----
        b.route("GET", "/restws/anon/entities/installationConfig/?", ANON, r -> installationConfig(s));
        // Answers with AuthInfo and an X-Auth-Token header; see login for the order of its checks.
        b.route("POST", "/restws/anon/entities/auth/?", ANON, r -> login(s, r));
        b.route("POST", "/restws/anon/entities/auth/engagement/?", ANON, r -> {
            // an appointment's email link: its member, known by the device token of an earlier login on this device
            for (JsonElement e : s.list("appointments")) {
                String owner = str(e.getAsJsonObject(), "owner");
                // The engagementId parameter is compared with each appointment's encryptedId. The
                // first appointment that matches settles the answer: its owner's account must hold
                // the device token, or the answer is 403, with no further appointments tried.
                if (str(e.getAsJsonObject().getAsJsonObject("engagementId"), "encryptedId").equals(r.p("engagementId"))) {
                    for (JsonElement acct : s.list("accounts")) {
                        JsonObject a = acct.getAsJsonObject();
                        // authInfo reuses the device token that matched here, so a sign-in through
                        // the link does not add a second token to deviceTokens.
                        if (str(a, "accountKey").equals(owner) && StubBackend.contains(a.getAsJsonArray("deviceTokens"), r.p("deviceToken"))) {
                            return authInfo(s, a, r);
                        }
                    }
                    return error(403, "AUTH_INVALID_CREDENTIALS");
                }
            }
            return error(404, "NOT_FOUND");
        });
        b.route("POST GET", "/restws/anon/entities/auth/findMember/?", ANON, r -> {
            // Only whether an account has that email is answered: 200 with no body, or 404.
            JsonObject a = s.accountByEmail(r.p("email"));
            return a == null ? error(404, "VALIDATION_MEMBER_NOT_FOUND") : status(200);
        });
        b.route("PUT POST", "/restws/anon/entities/auth/(completeEnrollment|update)/?", ANON, r -> {
            JsonObject a = s.accountByEmail(r.p("username"));
            // complete returns null on success and an error response otherwise; an unknown
            // username (a is null) fails there with 401, so the calls below run only for a found
            // account.
            Object refused = complete(s, a, r, "legalResidencyState", "legalResidencyCountry");
            if (refused != null) {
                return refused;
            }
            // edit runs after complete, so an email parameter here overrides the email that
            // complete set from newUsername.
            edit(s, a.getAsJsonObject("member"), r);
            return authInfo(s, a, r);
        });
        // The terms of use shown at enrollment are the legal text whose id is legal-tou.
        b.route("GET", "/restws/anon/entities/enrollment/mem/disclaimer/?", ANON, r -> legalEntity(s, "legal-tou"));
        b.route("POST", "/restws/anon/entities/enrollment/?", ANON, r -> enroll(s, r));
        b.route("GET", "/restws/anon/entities/enrollmentCheck/" + ID + "/status/?", ANON, r -> {
            // a check the enrollment asked for is still pending at its first poll (204), then done
            JsonObject pending = find(s.list("eligibilityRequests"), r.g(1));
            if (pending != null && !pending.has("polled")) {
                pending.addProperty("polled", true);
                return status(204);
            }
            return o("eligibilityRequestId", r.g(1), "status", "COMPLETE", "eligibilityCheckRequired", false);
        });
        b.route("GET", "/restws/anon/entities/healthPlan/" + ID + "/cardImage/?", ANON, r -> {
            // A plan id that is not found gives 404 rather than an empty plan.
            JsonObject hp = copy(find(s.list("healthPlans"), r.g(1)));
            if (hp == null) {
                return error(404, "VALIDATION_REQ_PARAM_INVALID");
            }
            // The card image is the fixed PNG that Images holds, whatever the plan.
            hp.addProperty("cardImage", Images.PNG_BASE64);
            return hp;
        });
        b.route("GET", "/restws/anon/entities/pharmacy/?", ANON, r -> pharmacies(s, r, false));
        b.route("GET", "/restws/anon/entities/pharmacy/nearMe/?", ANON, r -> pharmacies(s, r, true));
        // The pattern accepts the path under any chain of leading segments, and with NONE the
        // route reads the Basic user and password itself. The first account whose pinDeviceId
        // equals the user decides: the right PIN pairs, a wrong one gives 401.
        b.route("GET", "(?:/[^/]+)*/entities/pairedAccounts/?", StubBackend.NONE, r -> {
            // a PIN pairs the device it was set up on (Basic deviceId:pin); a device paired with no account is not found
            for (JsonElement e : s.list("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (r.user != null && r.user.equals(str(a, "pinDeviceId"))) {
                    return r.password != null && r.password.equals(str(a, "pin"))
                            ? o("pairedAccounts", arr(o("accountKey", str(a, "accountKey"))), "hasIncompatibleAccount", false)
                            : error(401, "AUTH_INVALID_CREDENTIALS");
                }
            }
            return error(404, "NOT_FOUND");
        });
        // legalByType takes the path segment as a notice type, so TermsOfUse finds TERMS_OF_USE.
        b.route("GET", "/restws/anon/entities/legalNotice/" + ID + "/?", StubBackend.NONE, r -> legalByType(s, r.g(1))); // read before login, without credentials
        // the members' home page (customConsumerHomepageURL): links to the services, the categories and the on-demand specialties
        b.route("GET", "/member/home.html", StubBackend.NONE, r -> StubBackend.bytes(utf8(homePage(s)), "text/html; charset=utf-8"));
        // the tech check's connection test: the page times a download of the size it asks for and shows the speed
        b.route("GET", "/speedTest.htm", StubBackend.NONE, r -> r.p("bytes") == null
                ? StubBackend.bytes(utf8(SPEED_TEST), "text/html; charset=utf-8")
                : StubBackend.bytes(new byte[Math.min(Integer.parseInt(r.p("bytes")), 5_000_000)], "application/octet-stream"));

        // ---- member account ----
        b.route("GET", MEM + "member/?", MEMBER, r -> memberJson(s, r.acct));
        // Without an email parameter the member's own email is checked, which this account holds
        // and so is not reported as taken.
        b.route("GET", MEM + "member/emailAvailable/?", MEMBER, r -> {
            // the given email, or the member's own, as a username: taken by another account?
            JsonObject a = s.accountByEmail(r.p("email", str(r.member(), "email")));
            // The comparison is by object identity: the account found must be a different account
            // object from the one signed in.
            boolean taken = a != null && a != r.acct;
            // passwordExpired is true only when the email is taken and that account's member has
            // passwordExpired set to true; an absent flag counts as false.
            return o("userExists", taken, "passwordExpired", taken && a.getAsJsonObject("member").has("passwordExpired")
                    && a.getAsJsonObject("member").get("passwordExpired").getAsBoolean());
        });
        b.route("PUT", MEM + "member/disclaimer/accept/?", MEMBER, r -> {
            // authInfo reports updatedDisclaimer as the negation of this flag, so after this call
            // the next login no longer asks for the disclaimer.
            r.acct.addProperty("disclaimerAccepted", true);
            return status(200);
        });
        b.route("GET", MEM + "member/checkForUpdates/?", MEMBER, r -> memberUpdates(s, r));
        b.route("PUT", MEM + "member/updateState/?", MEMBER, r -> {
            // The state comes from state or else stateCode, the country from country, then
            // countryCode, then US; an empty or unknown code leaves the member unchanged, and the
            // answer is the member as memberJson gives it.
            setState(s, r.member(), "state", r.p("state", r.p("stateCode")), r.p("country", r.p("countryCode", "US")));
            return memberJson(s, r.acct);
        });
        b.route("PUT", MEM + "member/updateGroupKey/?", MEMBER, r -> {
            String keys = r.p("groupKeys", r.p("groupKey", ""));
            // Parts are trimmed and blank ones skipped, so "k1, ,k2" checks k1 and k2; the first
            // unknown key refuses the whole request before anything is stored.
            for (String k : keys.split(",")) {
                if (!k.isBlank() && !StubBackend.contains(s.list("serviceKeys"), k.trim())) { // the service's own keys only
                    return error(400, "VALIDATION_BAD_GROUP_KEY");
                }
            }
            // The keys are stored as the request sent them, spaces and empty parts included.
            r.acct.addProperty("groupKeys", keys);
            return status(200);
        });
        // The session state is only echoed (state, then mobileSessionState, then ACTIVE); nothing
        // is stored.
        b.route("PUT", "/restws/mem/entities/(?:member|dependent/" + ID + ")/updateMobileSessionState/?", MEMBER,
                r -> o("mobileSessionState", r.p("state", r.p("mobileSessionState", "ACTIVE"))));
        b.route("PUT", "/restws/mem/entities/(?:member|dependent/" + ID + ")/updateHealthPlan/?", MEMBER, r -> {
            // On the member path the dependent group does not match, so r.g(1) is null and the
            // member is edited; on the dependent path an id not among the account's dependents
            // gives 404.
            JsonObject who = r.g(1) == null ? r.member() : find(r.acct.getAsJsonArray("dependents"), r.g(1));
            if (who == null) {
                return error(404, "VALIDATION_REQ_PARAM_INVALID");
            }
            JsonObject sub = new JsonObject();
            sub.add("healthPlanId", ident(r.p("healthPlanId", "")));
            sub.addProperty("subscriberId", r.p("subscriberId"));
            sub.addProperty("suffix", r.p("subscriberSuffix"));
            // relationship, else relToPrimSubscriber, else "0"; only "0" marks the primary
            // subscriber, so a request sending neither counts as primary.
            sub.addProperty("primarySubscriber", r.p("relationship", r.p("relToPrimSubscriber", "0")).equals("0"));
            sub.addProperty("subscriberFirstName", r.p("subFirstName", r.p("primSubscriberFirstName")));
            sub.addProperty("subscriberLastName", r.p("subLastName", r.p("primSubscriberLastName")));
            sub.addProperty("subscriberDateOfBirth", r.p("subDob", r.p("primSubscriberDob")));
            who.add("subscription", sub);
            // forDependent tells the app whether the dependent path was used.
            return o("eligibilityRequestId", s.newId("elig"), "eligibilityCheckRequired", false, "forDependent", r.g(1) != null);
        });
        b.route("GET", "/restws/api/member/" + ID + "/?", MEMBER, r -> o("consumer", memberJson(s, r.acct)));
        b.route("PUT", "/restws/api/member/" + ID + "/?", MEMBER, r -> editAccount(s, r));
        b.route("DELETE", "/restws/api/member/" + ID + "/?", MEMBER, r -> {
            // The account leaves the accounts list, and each entry of s.tokens whose value is this
            // very account object is dropped as well.
            s.list("accounts").remove(r.acct);
            s.tokens.values().removeIf(a -> a == r.acct);
            return status(200);
        });
        b.route("GET PUT", "/restws/api/member/" + ID + "/appointmentReadiness/?", MEMBER, r -> {
            // Readiness is kept per accountKey; a GET with nothing stored answers a default
            // (enrolled, not ready, tech check enabled) that is not saved.
            JsonObject ar = s.obj("readiness").has(str(r.acct, "accountKey"))
                    ? s.obj("readiness").getAsJsonObject(str(r.acct, "accountKey"))
                    : o("enrolled", true, "readyForAppointment", false, "techCheckEnabled", true);
            if ("PUT".equals(r.verb)) {
                // techCheckPassed, else passed, else "true"; both flags take the same value, and
                // Boolean.parseBoolean makes anything other than "true" in any case false.
                String passed = r.p("techCheckPassed", r.p("passed", "true"));
                ar.addProperty("techCheckPassed", Boolean.parseBoolean(passed));
                ar.addProperty("readyForAppointment", Boolean.parseBoolean(passed));
                s.obj("readiness").add(str(r.acct, "accountKey"), ar);
            }
            return o("appointmentReadiness", ar);
        });
        // A member who has not entered a card gets 404 NO_PAYMENT_METHOD.
        b.route("GET", "/restws/api/member/" + ID + "/payment/?", MEMBER, r -> r.acct.has("paymentMethod")
                ? o("paymentMethod", r.acct.get("paymentMethod")) : error(404, "NO_PAYMENT_METHOD"));
        // storeBilling keeps only the last four digits and the card type; no charge is made.
        b.route("PUT POST", "/restws/api/member/" + ID + "/payment/?", MEMBER, r -> o("paymentMethod", storeBilling(r)));
        b.route("GET", "/restws/api/creditCards/?", MEMBER, r -> o("creditCards", s.list("creditCardTypes")));
        b.route("GET", "/restws/api/member/" + ID + "/activeVisit/?", MEMBER, r -> {
            // The first engagement in list order owned by this account and not finished is the
            // active visit; with none the answer is 204 and no body.
            for (JsonElement e : s.list("engagements")) {
                JsonObject en = e.getAsJsonObject();
                if (en.get("owner").getAsString().equals(str(r.acct, "accountKey")) && !en.get("finished").getAsBoolean()) {
                    return o("visit", SdkRoutes.visit(s, en));
                }
            }
            return status(204);
        });

        // ---- dependents ----
        b.route("GET", MEM + "dependents/?", MEMBER, r -> dependents(r));
        // Both create and edit go through editDependent; the presence of dependentId decides
        // which.
        b.route("PUT POST", MEM + "dependents/?", MEMBER, r -> editDependent(s, r));
        b.route("GET", MEM + "dependents/getUnsharedDependents/?", MEMBER, r -> {
            // another parent's pending request (its id and requestor) with the dependents not yet shared with that parent
            JsonObject q = accessRequest(s, r, null);
            JsonObject requester = q == null ? null : accountByKey(s, str(q, "requester"));
            JsonArray out = new JsonArray();
            for (JsonElement e : r.acct.getAsJsonArray("dependents")) {
                // Without a pending request every dependent is listed; with one, a dependent is
                // left out when the requester's list already holds one of the same id.
                if (requester == null || find(requester.getAsJsonArray("dependents"), idOf(e.getAsJsonObject())) == null) {
                    out.add(e);
                }
            }
            JsonObject unshared = o("existing", out, "canAddDependents", true);
            if (requester != null) {
                JsonObject who = o("id", requester.getAsJsonObject("member").get("id"));
                // A name field the requester's member lacks is sent as an empty string rather than
                // left out.
                for (String k : new String[] {"firstName", "middleInitial", "middleName", "lastName", "gender"}) {
                    who.addProperty(k, str(requester.getAsJsonObject("member"), k) == null ? "" : str(requester.getAsJsonObject("member"), k));
                }
                // The request's own id goes in id and the requester's public fields in requestor,
                // which grant and deny read back as notificationId.
                unshared.add("id", ident(str(q, "id")));
                unshared.add("requestor", who);
            }
            return unshared;
        });
        b.route("POST PUT", MEM + "dependents/(grantShareRequest|denyShareRequest)/?", MEMBER, r -> {
            // settles the request the share screen showed; granted dependents are the requester's too from now on
            JsonObject q = accessRequest(s, r, r.p("notificationId"));
            if (q == null) {
                return error(404, "NOT_FOUND");
            }
            // r.g(1) is grantShareRequest or denyShareRequest; deny only removes the request.
            if (r.g(1).startsWith("grant")) {
                JsonArray theirs = accountByKey(s, str(q, "requester")).getAsJsonArray("dependents");
                // Ids are handled in order; an id that is not one of the member's dependents
                // answers 400 before the request is removed, and the ids handled before it stay
                // shared.
                for (String id : r.p("dependentIds", "").split(",")) {
                    JsonObject d = find(r.acct.getAsJsonArray("dependents"), id);
                    if (d == null) {
                        return error(400, "VALIDATION_REQ_PARAM_INVALID");
                    }
                    // A dependent the requester already has is not added twice.
                    if (find(theirs, id) == null) {
                        theirs.add(d);
                    }
                }
            }
            // Both grant and deny remove the request, so the share screen does not show it again.
            s.list("dependentAccessRequests").remove(q);
            return status(200);
        });
        // the link-dependent tab asks another parent, by email, as the SDK's requestDependentAccess does
        b.route("POST", MEM + "dependents/sendShareRequest/?", MEMBER, r -> SdkLinks.answer(s, r, "requestDependentAccess", null));

        // ---- health summary ----
        b.route("GET", MEM + "healthSummary/?", MEMBER, r -> o("healthSummary", withDocuments(s, r, r.acct.getAsJsonObject("healthSummary"), null)));
        b.route("GET", MEM + "dependent/" + ID + "/healthSummary/?", MEMBER, r -> {
            // An id not among the account's dependents gives 404.
            JsonObject d = find(r.acct.getAsJsonArray("dependents"), r.g(1));
            if (d == null) {
                return error(404, "VALIDATION_REQ_PARAM_INVALID");
            }
            // A dependent without a stored summary gets five empty lists here; nothing is stored
            // for it.
            return o("healthSummary", withDocuments(s, r, d.has("healthSummary") ? d.getAsJsonObject("healthSummary")
                    : o("allergies", new JsonArray(), "conditions", new JsonArray(), "immunizations", new JsonArray(),
                    "medications", new JsonArray(), "procedures", new JsonArray()), r.g(1)));
        });
        b.route("GET", MEM + "medications/?", MEMBER, r -> {
            JsonArray items = new JsonArray();
            // A case-insensitive prefix match; with no medication parameter the prefix is empty
            // and every name matches.
            String q = r.p("medication", "").toLowerCase();
            for (JsonElement e : s.list("medicationNames")) {
                if (e.getAsString().toLowerCase().startsWith(q)) {
                    // The id med- plus the lowercase name is the form medicationsById rebuilds, so
                    // a search result the app picks can later be saved by its id.
                    items.add(o("name", e.getAsString(), "id", ident("med-" + e.getAsString().toLowerCase())));
                }
            }
            return items.size() > 0 ? o("items", items) : new JsonObject(); // a miss has no items, as the intake reads it
        });
        b.route("PUT", MEM + "healthSummary/(updateHealthHistory|updateMedications|updateVitals)/?", MEMBER, r -> {
            // healthOwner runs first, so the summary exists here even for a dependent that had
            // none.
            JsonObject hs = healthOwner(r).getAsJsonObject("healthSummary");
            if ("updateVitals".equals(r.g(1))) {
                JsonObject v = new JsonObject();
                // Integer fields: a missing or empty parameter is skipped, so it is absent from
                // the new vitals.
                for (String k : new String[] {"systolic", "diastolic", "heightMajor", "heightMinor", "weightMajor", "weightMinor"}) {
                    if (r.p(k) != null && !r.p(k).isEmpty()) {
                        v.addProperty(k, Integer.valueOf(r.p(k)));
                    }
                }
                for (String k : new String[] {"temperature", "weight"}) {
                    if (r.p(k) != null && !r.p(k).isEmpty()) {
                        v.addProperty(k, Double.valueOf(r.p(k)));
                    }
                }
                // The new vitals replace the old object whole and are stored on the owner, beside
                // healthSummary rather than inside it.
                healthOwner(r).add("vitals", v);
            } else if ("updateMedications".equals(r.g(1))) {
                // The medications parameter, else medicationIds; the list is replaced by the ids
                // that resolve.
                hs.add("medications", medicationsById(s, hs, r.p("medications", r.p("medicationIds", ""))));
            } else {
                // Each list is replaced only when its parameter is sent; an empty parameter splits
                // to one blank part, which names drops, so it clears the list.
                if (r.p("allergies") != null) {
                    hs.add("allergies", names(r.p("allergies"), false));
                }
                if (r.p("conditions") != null) {
                    hs.add("conditions", names(r.p("conditions"), false));
                }
            }
            return o("healthSummary", hs);
        });
        b.route("POST", MEM + "healthSummary/documentRecord/?", MEMBER, r -> {
            // One id names both the stored file data and the document record.
            String id = s.newId("doc");
            String name = r.p("fileName", r.p("attachedImage.filename", "document"));
            // Only the first uploaded file is kept; a request without a file stores an empty
            // document.
            byte[] data = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
            // The bytes are stored as Base64 text under files, keyed by the document id.
            s.obj("files").add(id, o("name", name, "data", java.util.Base64.getEncoder().encodeToString(data)));
            // The answer leaves out owner and dependentId; only the stored record in documents
            // carries them, and withDocuments filters on them.
            JsonObject d = o("documentRecord", ident(id), "documentId", id, "name", name);
            JsonObject kept = copy(d);
            kept.addProperty("owner", str(r.acct, "accountKey"));
            kept.addProperty("dependentId", r.p("dependentId")); // in the health summary of whom the visit is for
            s.list("documents").add(kept);
            return d;
        });
        b.route("DELETE", MEM + "healthSummary/documentRecord/" + ID + "/?", MEMBER, r -> {
            JsonObject d = null;
            for (JsonElement e : s.list("documents")) {
                // The loop does not stop at a match, so with duplicate ids the last one in list
                // order is removed.
                if (r.g(1).equals(str(e.getAsJsonObject(), "documentId"))) {
                    d = e.getAsJsonObject();
                }
            }
            if (d == null) {
                return error(404, "VALIDATION_REQ_PARAM_INVALID");
            }
            s.list("documents").remove(d);
            // The file data stored under the same id is dropped with the record.
            s.obj("files").remove(r.g(1));
            return status(200);
        });

        // ---- practices and providers ----
        b.route("GET", "/restws/api/practiceCategorySearch/?", MEMBER, r -> {
            // A category is looked up by encryptedCategoryId; a miss gives 404.
            JsonObject c = find(s.list("categories"), r.p("encryptedCategoryId"));
            return c == null ? error(404, "NOT_FOUND") : o("practiceCategory", c);
        });
        b.route("GET", "/restws/api/subCategorySearch/?", MEMBER, r -> {
            for (JsonElement c : s.list("categories")) {
                // Subcategories are searched category by category, and the first category holding
                // the id answers.
                JsonObject sub = find(c.getAsJsonObject().getAsJsonArray("subCategories"), r.p("encryptedSubcategoryId"));
                if (sub != null) {
                    return o("practiceSubCategory", sub);
                }
            }
            return error(404, "NOT_FOUND");
        });
        b.route("GET", "/restws/(?:api|mem/entities)/practices?/?", MEMBER, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("practices")) {
                // A case-insensitive substring match on the practice name; without searchText
                // every practice matches. All categories are sent whatever the search.
                if (str(e.getAsJsonObject(), "name").toLowerCase().contains(r.p("searchText", "").toLowerCase())) {
                    out.add(e);
                }
            }
            return o("practices", out, "categories", s.list("categories"));
        });
        b.route("GET", "/restws/api/practice/" + ID + "/?", MEMBER, r -> {
            // A practice id that is not found gives 404.
            JsonObject p = find(s.list("practices"), r.g(1));
            return p == null ? error(404, "NOT_FOUND") : o("practice", p);
        });
        // Only the on-demand list is filled, from the seed's onDemandSpecialties for that
        // practice.
        b.route("GET", "/restws/(?:api|mem/entities)/practice/" + ID + "/specialties/?", MEMBER,
                r -> o("onDemandSpecialties", onDemandSpecialties(s, r.g(1)), "specialties", new JsonArray()));
        // practiceProviders splits the practice's providers into the lists the provider screens
        // read.
        b.route("GET", MEM + "providers/practice/" + ID + "/?", MEMBER, r -> practiceProviders(s, r));
        b.route("GET", "/restws/(?:api|mem/entities)/providers?(?:/search)?/?", MEMBER, r -> {
            JsonArray out = new JsonArray();
            // searchText, else name, matched against "first last" of every provider in any
            // practice.
            for (JsonElement e : searchProviders(s, null, r.p("searchText", r.p("name", "")))) {
                // as a search result: with its practice and its availability as visibility
                JsonObject p = copy(e.getAsJsonObject());
                p.add("practice", find(s.list("practices"), str(p, "practiceId")));
                p.add("visibility", p.get("availability"));
                out.add(p);
            }
            return o("providers", out, "totalProviderCount", out.size());
        });
        b.route("GET", "/restws/(?:api|mem/entities)/providers?/futureAvailability/?", MEMBER, r -> {
            // appointmentDate, then date, else tomorrow in ISO form, as providerOut expects.
            String date = r.p("appointmentDate", r.p("date", LocalDate.now().plusDays(1).toString()));
            JsonArray out = new JsonArray();
            String sub = r.p("subCategoryId", r.p("encryptedSubcategoryId", ""));
            for (JsonElement e : s.list("providers")) {
                JsonObject p = providerOut(s, e.getAsJsonObject(), date);
                // subCategoryIds is checked as JSON text for the id in quotes, so an id matches a
                // whole element only, not part of a longer id.
                p.add("practice", find(s.list("practices"), str(p, "practiceId")));
                // only the providers of the practices in the asked subcategory
                if (!sub.isEmpty() && !p.getAsJsonObject("practice").get("subCategoryIds").toString().contains("\"" + sub + "\"")) {
                    continue;
                }
                p.add("visibility", p.get("availability"));
                // Each result wraps the provider with the date and repeats its free slots at the
                // top level.
                out.add(o("date", date, "providerSearchResult", p, "availableAppointmentTimeSlots",
                        p.get("availableAppointmentTimeSlots")));
            }
            return o("date", date, "futureAvailableProviders", out);
        });
        // providerInfo adds cost, practice name and image link to the provider's slots for the
        // day.
        b.route("GET", "/restws/(?:api|mem/entities)/provider/" + ID + "/?", MEMBER, r -> providerInfo(s, r));
        b.route("GET", "/restws/api/provider/" + ID + "/estimatedVisitCost/?", MEMBER, r -> {
            JsonObject p = find(s.list("providers"), r.g(1));
            if (p == null) {
                return error(404, "NOT_FOUND");
            }
            // practiceCost gives 0.0 when the practice or its cost is missing.
            double cost = practiceCost(s, str(p, "practiceId"));
            // money formats with two decimals, so a cost of 49.5 shows as $49.50; extensions cost
            // nothing here.
            return o("estimatedVisitCost", o("cost", cost, "currencyCode", "USD", "deferredBillingSupported", false,
                    "extensionCost", 0.0, "formattedCost", money(cost), "formattedExtensionCost", money(0)));
        });
        b.route("GET", MEM + "provider/" + ID + "/reviewConnection/?", MEMBER, r -> {
            // The connection review repeats the member's own contact fields; pharmacyInfo is null
            // until a pharmacy is chosen.
            JsonObject m = r.member();
            return o("admittance", o("mustConfirmRelationship", false), "firstName", str(m, "firstName"),
                    "lastName", str(m, "lastName"), "emailAddress", str(m, "email"), "phoneNumber", str(m, "phoneNumber"),
                    "gender", str(m, "gender"), "hasHealthHistory", true, "providerCanPrescribe", true,
                    "dependentId", r.p("dependentId"), "disclaimers", arr(legalEntity(s, "legal-disc")),
                    "pharmacyInfo", m.has("pharmacyInfo") ? m.get("pharmacyInfo") : null);
        });
        // eligible for speed pass once the member has finished a visit, which is then copied
        b.route("GET", MEM + "vidyoEngagement/speedPassEligibility/?", MEMBER, r -> {
            // The loop keeps overwriting last, so the finished engagement latest in list order is
            // the one offered.
            JsonObject last = null;
            for (JsonElement e : s.list("engagements")) {
                if (owns(r, e.getAsJsonObject()) && e.getAsJsonObject().get("finished").getAsBoolean()) {
                    last = e.getAsJsonObject();
                }
            }
            JsonObject provider = find(s.list("providers"), r.p("providerId"));
            JsonObject practice = find(s.list("practices"), provider == null ? null : str(provider, "practiceId"));
            JsonArray modalities = new JsonArray();
            // Without a known provider or practice the modalities are VIDEO and PHONE.
            for (JsonElement m : practice != null ? practice.getAsJsonArray("availableModalities") : arr(o("name", "VIDEO"), o("name", "PHONE"))) {
                modalities.add(str(m.getAsJsonObject(), "name"));
            }
            // hasDependents is true when the account has at least one dependent.
            JsonObject out = o("isSpeedPassEligible", last != null, "hasDependents", r.acct.getAsJsonArray("dependents").size() > 0,
                    "availableModalities", modalities);
            if (last != null) {
                out.add("engagementId", last.get("engagementId"));
                out.addProperty("modality", str(last, "modality"));
                out.add("dependent", last.get("dependent"));
                out.add("legalEntity", legalByType(s, "PRIVACY_POLICY"));
            }
            return out;
        });
        b.route("GET", "/restws/api/availableModalities/?", MEMBER, r -> {
            // practiceId, else practice; a miss gives VIDEO and PHONE.
            JsonObject p = find(s.list("practices"), r.p("practiceId", r.p("practice")));
            JsonArray mods = p != null ? p.getAsJsonArray("availableModalities") : arr(o("name", "VIDEO"), o("name", "PHONE"));
            return o("availableModalities", mods);
        });
        b.route("GET", "/restws/api/legalText/" + ID + "/?", ANON, r -> {
            // a legal entity by id, or the "specialty" / "disclaimer" text of the given type
            JsonObject l = legalEntity(s, r.g(1));
            if (l == null) {
                l = legalByType(s, r.p("type", "DISCLAIMER"));
            }
            if (l == null) {
                l = legalByType(s, "DISCLAIMER");
            }
            return o("legalText", l);
        });

        // ---- appointments ----
        b.route("GET", MEM + "appointments/?", MEMBER, r -> {
            // Only this account's appointments, each through appointmentOut, so check-in status is
            // computed at the time of the request.
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("appointments")) {
                if (owns(r, e.getAsJsonObject())) {
                    out.add(appointmentOut(e.getAsJsonObject()));
                }
            }
            // the next appointment first, as the app takes the first for the readiness check at login
            out.asList().sort((a, c) -> Long.compare(a.getAsJsonObject().get("scheduledStartTimestamp").getAsLong(),
                    c.getAsJsonObject().get("scheduledStartTimestamp").getAsLong()));
            // The sort went through asList, which Gson backs with the array, so out itself is in
            // start order. The timestamp is what checkForUpdates compares with appointmentsSince.
            return o("appointments", out, "timestamp", lastChange(s));
        });
        // Booking answers on both the mem/entities and api paths, singular or plural.
        b.route("POST", "/restws/(?:mem/entities|api)/appointments?/?", MEMBER, r -> book(s, r));
        b.route("GET", MEM + "appointment/" + ID + "/?", MEMBER, r -> {
            // appointment matches the path id against this account's appointments only.
            JsonObject a = appointment(s, r);
            return a == null ? error(404, "NOT_FOUND") : appointmentOut(a);
        });
        b.route("PUT", MEM + "appointment/" + ID + "/?", MEMBER, r -> {
            JsonObject a = appointment(s, r);
            if (a == null) {
                return error(404, "NOT_FOUND");
            }
            // phoneNumber, then callbackNumber, then initiatorPhoneNumber; a request with none of
            // them sets the number to null.
            a.addProperty("initiatorPhoneNumber", r.p("phoneNumber", r.p("callbackNumber", r.p("initiatorPhoneNumber"))));
            // Recording the change time makes the next checkForUpdates report
            // appointmentsModified.
            s.db.addProperty("appointmentsChanged", System.currentTimeMillis());
            return appointmentOut(a);
        });
        // POST, PUT or DELETE, with or without a trailing /cancel, all cancel; the appointment is
        // removed, not marked.
        b.route("POST PUT DELETE", "/restws/(?:api|mem/entities)/appointment/" + ID + "(?:/cancel)?/?", MEMBER, r -> {
            JsonObject a = appointment(s, r);
            if (a == null) {
                return error(404, "NOT_FOUND");
            }
            s.list("appointments").remove(a);
            s.db.addProperty("appointmentsChanged", System.currentTimeMillis());
            return status(204);
        });

        // ---- visits (engagements) ----
        Engagements.add(b);

        // ---- pharmacy ----
        b.route("PUT POST", MEM + "(?:member/)?(?:updatePharmacy|updatePrimaryPharmacy|pharmacy)/?", MEMBER, r -> {
            // Pharmacies are matched by pharmacyId; with duplicate ids the last in list order
            // wins.
            JsonObject ph = null;
            for (JsonElement e : s.list("pharmacies")) {
                if (e.getAsJsonObject().get("pharmacyId").getAsString().equals(r.p("pharmacyId"))) {
                    ph = e.getAsJsonObject();
                }
            }
            if (ph == null) {
                return error(404, "VALIDATION_REQ_PARAM_INVALID");
            }
            JsonObject m = r.member();
            // The chosen pharmacy replaces any earlier one on the member.
            m.add("pharmacyInfo", ph);
            // a home-delivery pharmacy ships to the address sent with it (the member's alternate address), else home
            m.addProperty("useAlternateAddress", r.p("address1") != null);
            // The alternate address fields are written only when address1 is sent; without it the
            // old alternate fields stay, and useAlternateAddress is now false.
            if (r.p("address1") != null) {
                for (String[] f : new String[][] {{"alternateAddress1", "address1"}, {"alternateAddress2", "address2"},
                        {"alternateCity", "city"}, {"alternateZipCode", "zipCode"}}) {
                    m.addProperty(f[0], r.p(f[1]));
                }
                // The alternate state is looked up in the member's country, or in US when the
                // member has none.
                setState(s, m, "alternateAddressState", r.p("state"), m.has("country") ? str(m.getAsJsonObject("country"), "code") : "US");
            }
            return ph;
        });

        // ---- device integrations (exam devices, live stream pairing) ----
        // the member's exam device: found unpaired, paired with the code the device was sent
        b.route("POST GET", "/restws/api/deviceIntegrations/?", MEMBER, r -> {
            // tytoDevice makes the device on the first call, so this route answers even before any
            // pairing.
            JsonObject di = tytoDevice(s, r.acct);
            // With pairingCode, the code must equal the one requestPairingCode stored; a match
            // sets the status to PATIENT_PAIRED, a mismatch answers 400 and changes nothing.
            if (r.p("pairingCode") != null) {
                if (!r.p("pairingCode").equals(str(di, "pairingCode"))) {
                    return error(400, "VALIDATION_REQ_PARAM_INVALID");
                }
                di.addProperty("status", "PATIENT_PAIRED");
            }
            // The links entry points the app back to this same route.
            return o("deviceIntegrations", arr(di), "links", arr(o("name", "deviceIntegrations", "url", s.baseUrl + "/restws/api/deviceIntegrations")));
        });
        b.route("GET PUT", "/restws/api/deviceIntegration/" + ID + "(/requestPairingCode)?/?", MEMBER, r -> {
            JsonObject di = tytoDevice(s, r.acct);
            // Only the id of this account's own device is accepted; another id gives 404.
            if (!r.g(1).equals(str(di, "encryptedId"))) {
                return error(404, "NOT_FOUND");
            }
            // r.g(2) is set only when the path ends in /requestPairingCode, which stores a new
            // code and answers 200 with no body.
            if (r.g(2) != null) {
                // The remainder of the hash by 900000 lies between -899999 and 899999, so its
                // absolute value plus 100000 is a six-digit code from 100000 to 999999.
                di.addProperty("pairingCode", String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode() % 900000)));
                return status(200);
            }
            if ("PUT".equals(r.verb)) {
                di.addProperty("sharedExamIds", r.p("sharedExamIdList", "")); // the exams shared with the visit's provider
            }
            return o("deviceIntegrations", arr(di));
        });
        b.route("POST GET", "/restws/api/tytoDeviceLiveStreamPairing(?:/" + ID + ")?/?", MEMBER, r -> {
            // Live-stream pairing is kept per accountKey in the liveStream object.
            String key = str(r.acct, "accountKey");
            JsonObject t = s.obj("liveStream").getAsJsonObject(key);
            // The first call, or any POST, starts a new pairing with a fresh code, NOT_PAIRED and
            // offline.
            if (t == null || "POST".equals(r.verb)) {
                t = o("pairingCode", String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode() % 900000)),
                        "applicationServerUrl", s.baseUrl, "devicePairingStatus", "NOT_PAIRED", "isDeviceOnline", false);
                s.obj("liveStream").add(key, t);
            } else if ("NOT_PAIRED".equals(str(t, "devicePairingStatus"))) {
                t.addProperty("devicePairingStatus", "PAIRED");
                t.addProperty("isDeviceOnline", true);
            }
            // A POST answers 201, a GET 200.
            return json("POST".equals(r.verb) ? 201 : 200, o("tytoLiveStreamPairingResponse", t));
        });

        // ---- secure messages ----
        Messages.add(b);
    }

    // ---- helpers ----

    static JsonObject installationConfig(StubBackend.Store s) {
        // The seed's configuration with the countries, the health plans and this server's base URL
        // filled in, so links point at this server.
        JsonObject c = copy(s.obj("installationConfig"));
        // Countries carry their states and plans their fields, as the enrollment screens list
        // them.
        c.add("countries", s.list("countries"));
        c.add("healthPlans", s.list("healthPlans"));
        c.addProperty("externalBaseUrl", s.baseUrl);
        c.addProperty("waitingRoomVideoUrl", s.baseUrl + "/media/waiting-room.mp4");
        return c;
    }

    /**
     * Order of checks: unknown username or wrong password gives 401, then a locked account gives
     * 503, so a locked account with a wrong password still answers 401.
     */
    private static Object login(StubBackend.Store s, StubBackend.Req r) {
        JsonObject a = s.accountByEmail(r.p("username"));
        // A missing password parameter is compared as an empty string.
        if (a == null || !r.p("password", "").equals(str(a, "password"))) {
            return error(401, "AUTH_INVALID_CREDENTIALS");
        }
        if (a.has("locked") && a.get("locked").getAsBoolean()) {
            return error(503, "AUTH_ACCOUNT_LOCKED");
        }
        JsonObject info = authInfo(s, a, r);
        StubBackend.Res res = json(200, info);
        // The header repeats the Bearer token of the body.
        res.headers.put("X-Auth-Token", info.get("authToken").getAsString());
        return res;
    }

    /** AuthInfo: the account key and a device token for Basic accountKey:deviceToken, and a Bearer token. */
    static JsonObject authInfo(StubBackend.Store s, JsonObject a, StubBackend.Req r) {
        // A missing, empty or device-name-equal token is replaced by a random UUID, and that token
        // is the one returned.
        String token = r.p("deviceToken");
        if (token == null || token.isEmpty() || token.equals(r.p("deviceName"))) {
            token = UUID.randomUUID().toString();
        }
        // A token already on the account is not added again, so repeated logins from one device
        // keep one entry.
        if (!StubBackend.contains(a.getAsJsonArray("deviceTokens"), token)) {
            a.getAsJsonArray("deviceTokens").add(token);
        }
        // needsCompletion marks an account enrolled on the web; complete sets it to false.
        boolean incomplete = a.has("needsCompletion") && a.get("needsCompletion").getAsBoolean();
        // s.issueToken gives a new Bearer token for this account on each call.
        String bearer = s.issueToken(a);
        JsonObject m = memberJson(s, a);
        // missingLegalResidency is true when the member has no state; updatedDisclaimer is true
        // until the disclaimer is accepted; two-factor is skipped for a device whose
        // twoFactorTrustDeviceToken is among the account's trustedDevices.
        JsonObject info = o("accountKey", str(a, "accountKey"), "deviceToken", token, "authToken", bearer,
                "completeEnrollment", incomplete, "missingLegalResidency", !m.has("state"),
                "updatedDisclaimer", !a.get("disclaimerAccepted").getAsBoolean(), "member", m,
                "memberID", m.get("id"), "twoFactorAuthentication", SdkRoutes.twoFactor(s, a,
                        a.has("trustedDevices") && StubBackend.contains(a.getAsJsonArray("trustedDevices"), r.p("twoFactorTrustDeviceToken"))),
                "links", SdkRoutes.links(s, "/restws/mem", "twoFactorAuthSetup", "twoFactorAuthLogin"));
        // the two-factor screens read the terms of use and the privacy policy here, before the login is done
        info.getAsJsonArray("links").add(o("name", "anonymousLegalNotice", "url", s.baseUrl + "/restws/anon/entities/legalNotice"));
        return info;
    }

    static JsonObject memberJson(StubBackend.Store s, JsonObject a) {
        // The member as the app reads it: homepage link made absolute, plan resolved, isHP set,
        // country with its states.
        JsonObject m = copy(a.getAsJsonObject("member"));
        if (m.has("customConsumerHomepageURL")) {
            m.addProperty("customConsumerHomepageURL", s.baseUrl + str(m, "customConsumerHomepageURL")); // a page of this server
        }
        // Only a subscription with a healthPlanId gets its plan; one naming an unknown plan is
        // sent as stored.
        JsonObject sub = m.getAsJsonObject("subscription");
        JsonObject hp = null;
        if (sub != null && sub.has("healthPlanId")) {
            // The plan is found by the persistentId inside the stored healthPlanId.
            hp = find(s.list("healthPlans"), str(sub.getAsJsonObject("healthPlanId"), "persistentId"));
            if (hp != null) {
                sub.add("healthPlan", hp);
            }
        }
        // a member whose plan's feed holds the coverage (its fields protected, no insurance review before a visit)
        m.addProperty("isHP", hp != null && hp.get("feedControlled").getAsBoolean());
        // The seeded country of the same code replaces the member's stored code-and-name pair,
        // which setState writes without states.
        for (JsonElement c : s.list("countries")) {
            if (m.has("country") && c.getAsJsonObject().get("code").equals(m.getAsJsonObject("country").get("code"))) {
                m.add("country", c); // with its states, which the location screens list
            }
        }
        return m;
    }

    private static Object enroll(StubBackend.Store s, StubBackend.Req r) {
        // Order of checks: missing email or password, email in use (409), matching accounts, short
        // password, age, coverage; the first that fails answers.
        String email = r.p("email");
        if (email == null || email.isEmpty() || r.p("password") == null) {
            return error(400, "VALIDATION_REQ_PARAM_INVALID");
        }
        if (s.accountByEmail(email) != null) {
            return error(409, "VALIDATION_EMAIL_IN_USE");
        }
        // Only "true" exactly skips the search for existing accounts; a non-null answer from
        // matchingAccounts is returned as it is.
        StubBackend.Res matched = "true".equals(r.p("ignoreExisting")) ? null : Enrollments.matchingAccounts(s, r);
        if (matched != null) {
            return matched;
        }
        // A password of 7 characters is refused; 8 or more is accepted.
        if (r.p("password").length() < 8) {
            return error(400, "VALIDATION_BAD_PASSWORD");
        }
        try {
            // Example: with a birthday exactly 18 years before today the date is not after the
            // limit, so the member may enroll; one day later is under age. A missing or malformed
            // dob throws and answers 400.
            if (LocalDate.parse(r.p("dob")).isAfter(LocalDate.now().minusYears(18))) {
                return json(400, o("olcError", "VALIDATION_MEMBER_UNDERAGE",
                        "message", "A parent or guardian can add you as a dependent on their account."));
            }
        } catch (RuntimeException e) {
            return error(400, "VALIDATION_REQ_PARAM_INVALID");
        }
        // A non-null answer from coverage stops the enrollment and is returned as it is.
        StubBackend.Res coverage = Enrollments.coverage(s, r);
        if (coverage != null) {
            return coverage;
        }
        String id = s.newId("mem");
        // The username is the email; the account key below is acct- plus this same id.
        JsonObject m = o("id", ident(id), "username", email, "membershipLevel", "Basic", "showDependentsSection", true);
        edit(s, m, r);
        // Both the legal residency state and the address state are set, each with its own country
        // parameter, US by default.
        setState(s, m, "state", r.p("state"), r.p("country", "US"));
        setState(s, m, "addressState", r.p("addressState"), r.p("addressCountry", "US"));
        // A plan id makes a subscription; relationship "0", the default, marks the primary
        // subscriber.
        if (r.p("healthPlanId") != null && !r.p("healthPlanId").isEmpty()) {
            m.add("subscription", o("healthPlanId", ident(r.p("healthPlanId")), "subscriberId", r.p("subscriberId"),
                    "suffix", r.p("subscriberSuffix"), "primarySubscriber", "0".equals(r.p("relationship", "0"))));
        }
        // disclaimerAccepted starts true because the disclaimer was shown at enrollment; health
        // summary lists start empty.
        JsonObject a = o("accountKey", "acct-" + id, "password", r.p("password"), "deviceTokens", new JsonArray(),
                "disclaimerAccepted", true, "member", m, "dependents", new JsonArray(),
                "healthSummary", o("allergies", new JsonArray(), "conditions", new JsonArray(), "immunizations", new JsonArray(),
                        "medications", new JsonArray(), "procedures", new JsonArray()));
        s.list("accounts").add(a);
        // authInfo adds the first device token and issues a Bearer token, so the new member is
        // signed in by this answer.
        JsonObject out = authInfo(s, a, r);
        out.addProperty("eligibilityError", Enrollments.eligibilityError(s, r));
        // A new account answers 201 rather than 200.
        return json(201, out);
    }

    /** Sets the member's fields from the parameters of the same names (an edit persists). */
    static void edit(StubBackend.Store s, JsonObject m, StubBackend.Req r) {
        // Only the EDITABLE names are copied, and only those sent; a field not sent keeps its old
        // value.
        for (String k : EDITABLE) {
            String v = r.p(k);
            if (v != null) {
                // The two flags ending in Enabled are stored as booleans; Boolean.parseBoolean
                // makes any value other than "true", in any case, false.
                if (k.endsWith("Enabled")) {
                    m.addProperty(k, Boolean.parseBoolean(v));
                } else {
                    m.addProperty(k, v);
                }
            }
        }
        // This runs after the loop, so middleName's first letter wins over a middleInitial sent in
        // the same request.
        if (r.p("middleName") != null && !r.p("middleName").isEmpty()) {
            m.addProperty("middleInitial", r.p("middleName").substring(0, 1));
        }
        // phone is another name for phoneNumber and, coming later, wins over it.
        if (r.p("phone") != null) {
            m.addProperty("phoneNumber", r.p("phone"));
        }
        if (r.p("genderIdentityKey") != null) {
            m.add("genderIdentity", o("genderKey", r.p("genderIdentityKey")));
        }
        // formattedAddress is built from this request's parameters alone, missing ones as empty
        // text: address1 "A", city "B" and zipCode "C" give "A, B,  C".
        if (r.p("city") != null || r.p("address1") != null) {
            m.addProperty("formattedAddress", r.p("address1", "") + ", " + r.p("city", "") + ", "
                    + r.p("addressState", "") + " " + r.p("zipCode", ""));
        }
    }

    /** Points a member's state field at the seeded state of that code, with its country. */
    static void setState(StubBackend.Store s, JsonObject m, String field, String code, String country) {
        // A missing or empty code leaves the member unchanged.
        if (code == null || code.isEmpty()) {
            return;
        }
        for (JsonElement c : s.list("countries")) {
            JsonObject co = c.getAsJsonObject();
            // Only the country of the given code is searched; an unknown country or state sets
            // nothing.
            if (!co.get("code").getAsString().equals(country)) {
                continue;
            }
            for (JsonElement st : co.getAsJsonArray("states")) {
                if (st.getAsJsonObject().get("code").getAsString().equals(code)) {
                    m.add(field, st);
                    // The country goes in the matching field: state gives country, addressState
                    // gives addressCountry, alternateAddressState gives alternateAddressCountry,
                    // as code and name only.
                    m.add(field.equals("state") ? "country" : field.replace("State", "Country"),
                            o("code", co.get("code").getAsString(), "name", co.get("name").getAsString()));
                }
            }
        }
    }

    /**
     * Password, then email, then the other fields; a refusal returns before the steps after it
     * run.
     */
    private static Object editAccount(StubBackend.Store s, StubBackend.Req r) {
        JsonObject m = r.member();
        // A password change needs currentPassword to match; the new one must differ from the
        // current one and have at least 8 characters.
        String np = r.p("newPassword");
        if (np != null && !np.isEmpty()) {
            if (!r.p("currentPassword", "").equals(str(r.acct, "password"))) {
                return json(400, o("olcError", "VALIDATION_PASSWORD_DOES_NOT_MATCH", "message", "Your current password is not the one you entered."));
            }
            if (np.equals(str(r.acct, "password"))) {
                return json(400, o("olcError", "VALIDATION_PASSWORD_ALREADY_IN_USE", "message", "Choose a password you have not used before."));
            }
            if (np.length() < 8) {
                return error(400, "VALIDATION_BAD_PASSWORD");
            }
            // The new password is stored here, before the email check below.
            r.acct.addProperty("password", np);
        }
        String email = r.p("email");
        // The email is compared with the member's current one ignoring case, so a change of case
        // alone is not checked for use.
        if (email != null && !email.equalsIgnoreCase(str(m, "email"))) {
            if (s.accountByEmail(email) != null) {
                return error(400, "VALIDATION_EMAIL_IN_USE");
            }
            // Only username is set here; edit sets email itself, since email is one of the
            // EDITABLE fields.
            m.addProperty("username", email);
        }
        edit(s, m, r);
        // The address country comes from addressCountry, US by default.
        setState(s, m, "addressState", r.p("addressState"), r.p("addressCountry", "US"));
        JsonObject consumer = memberJson(s, r.acct);
        JsonObject address = new JsonObject();
        // The consumer carries the address fields both at the top level and gathered in one
        // address object.
        for (String f : new String[] {"address1", "address2", "city", "zipCode", "formattedAddress"}) {
            address.add(f, consumer.get(f));
        }
        address.add("state", consumer.get("addressState"));
        address.add("country", consumer.get("addressCountry"));
        consumer.add("address", address); // a consumer carries its address as one object
        return o("consumer", consumer);
    }

    private static JsonObject dependents(StubBackend.Req r) {
        // The member and the account's dependents, with adding allowed.
        return o("member", r.member(), "existing", r.acct.getAsJsonArray("dependents"), "canAddDependents", true);
    }

    private static Object editDependent(StubBackend.Store s, StubBackend.Req r) {
        JsonArray deps = r.acct.getAsJsonArray("dependents");
        // A missing dependentId finds nothing, so the request adds a new dependent.
        JsonObject d = find(deps, r.p("dependentId"));
        // an edit names one of the member's dependents that the member may edit
        if (r.p("dependentId") != null && (d == null || !d.has("canEditDependent") || !d.get("canEditDependent").getAsBoolean())) {
            return json(400, o("olcError", "VALIDATION_REQ_PARAM_INVALID", "message", "You cannot edit this dependent's profile."));
        }
        // A new dependent gets a fresh id and may be edited later.
        if (d == null) {
            d = o("id", ident(s.newId("dep")), "canEditDependent", true);
            deps.add(d);
        }
        edit(s, d, r);
        // A dependent takes the member's state and country at each edit; they are not read from
        // the request.
        d.add("state", r.member().get("state"));
        d.add("country", r.member().get("country"));
        // A plan id makes a subscription naming the plan; relToPrimSubscriber is stored as a
        // number, or null when empty.
        if (r.p("healthPlanId") != null && !r.p("healthPlanId").isEmpty()) {
            d.add("subscription", o("healthPlanId", ident(r.p("healthPlanId")), "healthPlan", find(s.list("healthPlans"), r.p("healthPlanId")),
                    "subscriberId", r.p("subscriberId"),
                    "suffix", r.p("subscriberSuffix"), "primarySubscriber", false,
                    "subscriberFirstName", r.p("primSubscriberFirstName"), "subscriberLastName", r.p("primSubscriberLastName"),
                    "subscriberDateOfBirth", r.p("primSubscriberDob"), "subscriberRelationship",
                    r.p("relToPrimSubscriber", "").isEmpty() ? null : Integer.valueOf(r.p("relToPrimSubscriber"))));
        } else {
            d.remove("subscription"); // no plan now
        }
        // The answer carries a fresh eligibility request id and the dependent as stored.
        return o("eligibilityRequestId", s.newId("elig"), "eligibilityCheckRequired", false, "forDependent", true,
                "dependent", d);
    }

    /** A health summary with the documents uploaded to it (the member's, or the given dependent's). */
    private static JsonObject withDocuments(StubBackend.Store s, StubBackend.Req r, JsonObject hs, String dependentId) {
        // Documents are matched on owner and dependentId; Objects.equals makes a null dependentId
        // match only the member's own documents.
        JsonObject out = copy(hs);
        JsonArray docs = new JsonArray();
        for (JsonElement e : s.list("documents")) {
            JsonObject d = copy(e.getAsJsonObject());
            if (str(r.acct, "accountKey").equals(str(d, "owner")) && java.util.Objects.equals(dependentId, str(d, "dependentId"))) {
                // owner is kept on the stored record and removed from the copy sent.
                d.remove("owner");
                docs.add(d);
            }
        }
        out.add("documents", docs);
        return out;
    }

    /**
     * dependentId naming one of the account's dependents selects that dependent, anything else the
     * account.
     */
    private static JsonObject healthOwner(StubBackend.Req r) {
        JsonObject d = find(r.acct.getAsJsonArray("dependents"), r.p("dependentId"));
        JsonObject owner = d != null ? d : r.acct;
        // The owner gets five empty lists on first use, so later routes can read the summary
        // without a null check.
        if (!owner.has("healthSummary")) {
            owner.add("healthSummary", o("allergies", new JsonArray(), "conditions", new JsonArray(),
                    "immunizations", new JsonArray(), "medications", new JsonArray(), "procedures", new JsonArray()));
        }
        return owner;
    }

    /**
     * Parts are trimmed and blank ones dropped: " a, ,b" gives names a and b.
     */
    private static JsonArray names(String csv, boolean withId) {
        JsonArray a = new JsonArray();
        for (String n : csv.split(",")) {
            if (!n.isBlank()) {
                a.add(withId ? o("name", n.trim(), "id", ident("med-" + n.trim().toLowerCase())) : o("name", n.trim()));
            }
        }
        return a;
    }

    /**
     * Counts this account's appointments and lists the reminders due, with the unread message
     * count and whether a share request is pending.
     */
    private static JsonObject memberUpdates(StubBackend.Store s, StubBackend.Req r) {
        JsonArray reminders = new JsonArray();
        int count = 0;
        long now = System.currentTimeMillis();
        for (JsonElement e : s.list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (owns(r, a)) {
                count++;
                long start = a.get("scheduledStartTimestamp").getAsLong();
                // A reminder is due from 15 minutes before the start until 30 minutes after it:
                // with start at 10:10 and now at 10:00 it is listed, at 10:20 it is not, and at
                // 9:35 it still is.
                if (start - now < 15 * 60_000L && start > now - 30 * 60_000L) {
                    reminders.add(o("engagementId", a.get("engagementId"), "scheduledStartTimestamp", start));
                }
            }
        }
        // Without appointmentsSince the value is 0, and lastChange is at least 1, so a first poll
        // reports appointmentsModified as true.
        long since = Long.parseLong(r.p("appointmentsSince", "0"));
        int unread = Messages.unread(s, r);
        return o("inbox", o("unreadCount", unread), "appointmentReminders", reminders, "appointmentCount", count,
                "appointmentsModified", lastChange(s) > since, "appointmentsTimestamp", lastChange(s),
                "notifyLinkDependent", accessRequest(s, r, null) != null);
    }

    /** The member's pending request from another parent for access to the member's dependents (the given one, if named). */
    private static JsonObject accessRequest(StubBackend.Store s, StubBackend.Req r, String id) {
        // The first request in list order that names this account as guardian, and the given id
        // when one is named.
        for (JsonElement e : s.list("dependentAccessRequests")) {
            JsonObject q = e.getAsJsonObject();
            if (str(r.acct, "accountKey").equals(str(q, "guardian")) && (id == null || id.equals(str(q, "id")))) {
                return q;
            }
        }
        return null;
    }

    /**
     * The account of the given key, or null when there is none.
     */
    private static JsonObject accountByKey(StubBackend.Store s, String key) {
        for (JsonElement e : s.list("accounts")) {
            if (e.getAsJsonObject().get("accountKey").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long lastChange(StubBackend.Store s) {
        // 1 until an appointment is booked, edited or cancelled, so it is greater than a client's
        // starting value of 0.
        return s.db.has("appointmentsChanged") ? s.db.get("appointmentsChanged").getAsLong() : 1L;
    }

    /**
     * near filters by distance and adds it; otherwise state, city and zip filter, each only when
     * sent.
     */
    static JsonObject pharmacies(StubBackend.Store s, StubBackend.Req r, boolean near) {
        JsonArray out = new JsonArray();
        // Latitude and longitude default to 0 and the radius to 50 miles.
        double lat = Double.parseDouble(r.p("latitude", "0")), lon = Double.parseDouble(r.p("longitude", "0"));
        double radius = Double.parseDouble(r.p("radius", "50"));
        for (JsonElement e : s.list("pharmacies")) {
            JsonObject p = copy(e.getAsJsonObject());
            if (near) {
                double d = miles(lat, lon, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
                if (d > radius) {
                    continue;
                }
                // The distance is rounded to one decimal: 12.345 gives 123.45, rounded to 123,
                // shown as 12.3.
                p.addProperty("distance", Math.round(d * 10) / 10.0);
            } else if (!matches(r.p("state"), str(p, "state")) || !matches(r.p("city"), str(p, "city"))
                    || !matches(r.p("zipCode", r.p("zip")), str(p, "zipCode"))) {
                continue;
            }
            // The type filter checks whether the uppercased parameter contains the pharmacy's
            // type, so a comma list of types works as one text.
            String types = r.p("types", r.p("type", ""));
            if (!types.isEmpty() && !types.toUpperCase(Locale.ROOT).contains(str(p, "pharmacyType").toUpperCase(Locale.ROOT))) {
                continue;
            }
            out.add(p);
        }
        return o("pharmacies", out);
    }

    /**
     * An absent or empty wanted value matches anything; otherwise case is ignored.
     */
    private static boolean matches(String want, String have) {
        return want == null || want.isEmpty() || want.equalsIgnoreCase(have);
    }

    /**
     * The great-circle distance in miles by the haversine formula, with sin squared of x over 2
     * written as (1 - cos x) / 2.
     */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.PI / 180, a = 0.5 - Math.cos((lat2 - lat1) * p) / 2
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * (1 - Math.cos((lon2 - lon1) * p)) / 2;
        // 7918 miles is twice the earth's radius. Example: one degree of latitude gives a near
        // 0.0000761, asin of its root near 0.008727, about 69.1 miles.
        return 7918 * Math.asin(Math.sqrt(a));
    }

    static double practiceCost(StubBackend.Store s, String practiceId) {
        JsonObject p = find(s.list("practices"), practiceId);
        // Zero when the practice is not found or has no cost.
        return p != null && p.has("cost") ? p.get("cost").getAsDouble() : 0.0;
    }

    static String money(double d) {
        // Two decimals with a dollar sign: 0 gives $0.00.
        return String.format("$%.2f", d);
    }

    /** A provider with its time slots for the given day (the hours of the seed that are not booked). */
    static JsonObject providerOut(StubBackend.Store s, JsonObject p, String date) {
        // Slots come from the seed's availabilityHours on the given day, less those booked with
        // this provider and those already past.
        JsonObject out = copy(p);
        JsonArray slots = new JsonArray();
        // Only the first 10 characters, the date part, are read, so a full date-time also works.
        LocalDate day = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
        for (JsonElement h : s.list("availabilityHours")) {
            // The slot's start in system-local time, compared in milliseconds with stored
            // appointments.
            long t = day.atTime(h.getAsInt(), 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            boolean taken = false;
            for (JsonElement e : s.list("appointments")) {
                JsonObject a = e.getAsJsonObject();
                // Any appointment of any member at the same instant with this provider takes the
                // slot.
                taken |= a.get("scheduledStartTimestamp").getAsLong() == t && idOf(p).equals(a.get("providerId").getAsString());
            }
            if (!taken && t > System.currentTimeMillis()) {
                // LocalDateTime prints no seconds when they are zero, so hour 9 gives a slot
                // ending in T09:00.
                slots.add(LocalDateTime.of(day, java.time.LocalTime.of(h.getAsInt(), 0)).toString());
            }
        }
        out.add("availableAppointmentTimeSlots", slots);
        return out;
    }

    private static JsonArray searchProviders(StubBackend.Store s, String practiceId, String text) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("providers")) {
            JsonObject p = e.getAsJsonObject();
            // The search text is matched, ignoring case, against "first last", so it may span both
            // names; an empty text matches every provider.
            String name = (str(p, "firstName") + " " + str(p, "lastName")).toLowerCase();
            if ((practiceId == null || practiceId.equals(str(p, "practiceId"))) && name.contains(text.toLowerCase())) {
                out.add(p);
            }
        }
        return out;
    }

    private static Object practiceProviders(StubBackend.Store s, StubBackend.Req r) {
        // An unknown practice gives 404 before any provider is read.
        JsonObject practice = find(s.list("practices"), r.g(1));
        if (practice == null) {
            return error(404, "NOT_FOUND");
        }
        // The day of the slots, tomorrow unless appointmentDate is sent.
        String date = r.p("appointmentDate", LocalDate.now().plusDays(1).toString());
        JsonArray online = new JsonArray(), offline = new JsonArray(), scheduled = new JsonArray(), searched = new JsonArray();
        // "systemSettings": "Same as my device" on a device whose language the service does not offer, so any language
        String lang = "systemSettings".equals(r.p("languageSpoken")) ? "" : r.p("languageSpoken", "");
        for (JsonElement e : searchProviders(s, r.g(1), r.p("searchText", ""))) {
            JsonObject p = providerOut(s, e.getAsJsonObject(), date);
            // The languages list is checked as JSON text for the language in quotes, matching a
            // whole element only; an empty language keeps every provider.
            if (!lang.isEmpty() && !p.get("languages").toString().contains("\"" + lang + "\"")) {
                continue;
            }
            (p.get("availability").getAsString().startsWith("WEB") || "PHONE_AVAILABLE".equals(str(p, "availability"))
                    ? online : offline).add(p);
            // Each provider goes to the online or the offline list, to scheduled when it has a
            // free slot that day, and to searched in any case.
            if (p.getAsJsonArray("availableAppointmentTimeSlots").size() > 0) {
                scheduled.add(p);
            }
            searched.add(p);
        }
        // The filter flags tell the app to offer gender, language and provider-type filters.
        return o("practice", practice, "onlineProviders", online, "offlineProviders", offline,
                "scheduledProviders", scheduled, "searchedProviders", searched, "appointmentDate", date,
                "onDemandSpecialties", onDemandSpecialties(s, r.g(1)), "filterProvidersByGenderEnabled", true,
                "filterProvidersByLanguageEnabled", true, "filterProvidersByProviderTypeEnabled", true);
    }

    private static Object providerInfo(StubBackend.Store s, StubBackend.Req r) {
        // An unknown provider gives 404; the day is tomorrow unless appointmentDate is sent.
        JsonObject p = find(s.list("providers"), r.g(1));
        if (p == null) {
            return error(404, "NOT_FOUND");
        }
        return providerInfo(s, p, r.p("appointmentDate", LocalDate.now().plusDays(1).toString()));
    }

    /** A provider's details with the time slots of the given day. */
    static JsonObject providerInfo(StubBackend.Store s, JsonObject p, String date) {
        // The day's free slots plus the practice's name and cost and the waiting count.
        JsonObject out = providerOut(s, p, date);
        JsonObject practice = find(s.list("practices"), str(p, "practiceId"));
        double cost = practiceCost(s, str(p, "practiceId"));
        out.addProperty("practiceName", str(practice, "name"));
        out.addProperty("memberCostValue", cost);
        out.addProperty("memberCost", money(cost));
        // costIsZero lets the app skip payment for a free visit.
        out.addProperty("costIsZero", cost == 0);
        out.addProperty("currencyCode", "USD");
        out.addProperty("patientsWaiting", p.get("waitingRoomCount").getAsInt());
        out.add("admittance", o("mustConfirmRelationship", false));
        out.add("topicTypes", arr(o("key", "GENERAL", "title", "General question", "cost", 0)));
        // The image link points at this server, by provider id.
        out.addProperty("providerImageURL", s.baseUrl + "/restws/api/provider/" + idOf(p) + "/image");
        return out;
    }

    private static boolean owns(StubBackend.Req r, JsonObject o) {
        // Ownership is equality of the account's key with the record's owner field.
        return str(r.acct, "accountKey").equals(str(o, "owner"));
    }

    private static JsonObject appointment(StubBackend.Store s, StubBackend.Req r) {
        for (JsonElement e : s.list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            // An appointment is found by its engagement's encryptedId, among this account's own
            // only.
            if (owns(r, a) && r.g(1).equals(str(a.getAsJsonObject("engagementId"), "encryptedId"))) {
                return a;
            }
        }
        return null;
    }

    static JsonObject appointmentOut(JsonObject a) {
        // owner and providerId are removed from the answer; the stored record keeps them.
        JsonObject out = copy(a);
        out.remove("owner");
        out.remove("providerId");
        // checked in now: more than the start margin before the start early, within the margin of it on time, after that late
        long margin = a.get("startMargin").getAsLong() * 60_000L;
        long wait = a.get("scheduledStartTimestamp").getAsLong() - System.currentTimeMillis();
        // Example with a 10-minute margin: 15 minutes before the start is EARLY, 5 minutes before
        // or 5 after is ON_TIME, 11 after is LATE.
        out.addProperty("checkInStatus", wait > margin ? "EARLY" : wait >= -margin ? "ON_TIME" : "LATE");
        return out;
    }

    /** A practice's on-demand specialties, as the seed gives them. */
    private static JsonArray onDemandSpecialties(StubBackend.Store s, String practiceId) {
        // The seed's specialties whose practiceId is the given practice.
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("onDemandSpecialties")) {
            if (practiceId.equals(str(e.getAsJsonObject(), "practiceId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The home page: a link to all services, one to each category and subcategory, one to each on-demand specialty. */
    private static String homePage(StubBackend.Store s) {
        // The page lists all services first, then each category followed by its subcategories,
        // then the on-demand specialties; each link carries the id its screen reads.
        StringBuilder h = new StringBuilder("<!DOCTYPE html>\n<html><head><title>Home</title></head><body>\n<ul>\n")
                .append("<li><a href=\"/app/services\">All services</a></li>\n");
        for (JsonElement c : s.list("categories")) {
            h.append("<li><a href=\"/app/providers?primaryCategoryId=").append(idOf(c.getAsJsonObject())).append("\">")
                    .append(str(c.getAsJsonObject(), "title")).append("</a></li>\n");
            for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("subCategories")) {
                h.append("<li><a href=\"/app/providers?subCategoryId=").append(idOf(sub.getAsJsonObject())).append("\">")
                        .append(str(sub.getAsJsonObject(), "name")).append("</a></li>\n");
            }
        }
        for (JsonElement o : s.list("onDemandSpecialties")) {
            h.append("<li><a href=\"/app/firstAvailable?specialtyId=").append(idOf(o.getAsJsonObject())).append("\">")
                    .append(str(o.getAsJsonObject(), "name")).append("</a></li>\n");
        }
        return h.append("</ul>\n</body></html>\n").toString();
    }

    /** Books an appointment: provider, time (ISO or millis), modality, optional dependent and phone. */
    static Object book(StubBackend.Store s, StubBackend.Req r) {
        // providerId, else provider; the time from appointmentTime, appointmentDate, startTime or
        // scheduledStartTimestamp, first present wins.
        JsonObject p = find(s.list("providers"), r.p("providerId", r.p("provider")));
        String when = r.p("appointmentTime", r.p("appointmentDate", r.p("startTime", r.p("scheduledStartTimestamp"))));
        if (p == null || when == null) {
            return error(400, "VALIDATION_REQ_PARAM_INVALID");
        }
        // Digits alone are epoch milliseconds; other text is an ISO local date-time cut to 16
        // characters, so seconds, fractions and any zone suffix are dropped and the time is read
        // in system-local time.
        long t = when.matches("\\d+") ? Long.parseLong(when)
                : LocalDateTime.parse(when.length() > 16 ? when.substring(0, 16) : when)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonElement e : s.list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            // A provider already booked at the same instant by any member answers 409.
            if (a.get("scheduledStartTimestamp").getAsLong() == t && idOf(p).equals(str(a, "providerId"))) {
                return error(409, "PROVIDER_NOT_AVAILABLE");
            }
        }
        // A dependentId that is not one of the account's dependents books for the member instead.
        JsonObject dep = find(r.acct.getAsJsonArray("dependents"), r.p("dependentId"));
        JsonObject a = newAppointment(s, str(r.acct, "accountKey"), p, t, r.p("modality", "VIDEO"),
                r.p("phoneNumber", r.p("callbackNumber")));
        if (dep != null) {
            a.add("dependent", dep);
        }
        s.list("appointments").add(a);
        // Recording the change makes checkForUpdates report appointmentsModified.
        s.db.addProperty("appointmentsChanged", System.currentTimeMillis());
        return json(201, appointmentOut(a));
    }

    /** An appointment of the owner's with the provider at the time; it may start its practice's start margin (minutes) early. */
    private static JsonObject newAppointment(StubBackend.Store s, String owner, JsonObject p, long t, String modality, String phone) {
        // A missing practice leaves the practice fields unset and insurance off.
        JsonObject practice = find(s.list("practices"), str(p, "practiceId"));
        return o("engagementId", ident(s.newId("appt")), "owner", owner, "providerId", idOf(p),
                "provider", p, "specialty", p.get("specialty"), "modality", modality,
                "scheduledStartTimestamp", t, "startMargin", str(practice, "startMargin"), "mobileDisposition", "SCHEDULED",
                "showAppointmentCancelLink", true, "practiceName", str(practice, "name"),
                "practicePhoneNumber", str(practice, "phone"), "initiatorPhoneNumber", phone,
                "acceptInsuranceEnabled", practice != null && practice.has("acceptInsuranceEnabled")
                        && practice.get("acceptInsuranceEnabled").getAsBoolean());
    }

    /** Stores the card the member enters (never the whole number), of the type its number gives, and charges nothing. */
    static JsonObject storeBilling(StubBackend.Req r) {
        // The number from creditCardNumber, cardNumber or number, with every non-digit removed, so
        // spaces and dashes are ignored.
        String number = r.p("creditCardNumber", r.p("cardNumber", r.p("number", ""))).replaceAll("\\D", "");
        // Only the last four digits are kept; a shorter number is kept whole.
        String digits = number.length() >= 4 ? number.substring(number.length() - 4) : number;
        String[] type = cardType(number);
        JsonObject pm = o("lastDigits", digits, "type", type[0], "expired", false, "cardExpired", false, "creditCardResource", type[1],
                "billingName", r.p("nameOnCard", r.p("creditCardName", r.p("billingName"))),
                "billingAddress", o("address1", r.p("address1"), "address2", r.p("address2"), "city", r.p("city"),
                        "zipCode", r.p("creditCardZip")));
        r.acct.add("paymentMethod", pm);
        return pm;
    }

    /** A card's type (name, resource name) from its number's leading digits, in the names of the seed's card types. */
    private static String[] cardType(String n) {
        // Numbers under four digits get 0 for both prefixes, so they match nothing but a leading
        // 4.
        int two = n.length() < 4 ? 0 : Integer.parseInt(n.substring(0, 2)), four = n.length() < 4 ? 0 : Integer.parseInt(n.substring(0, 4));
        // Example: a number starting 4 is Visa, 51 to 55 or 2221 to 2720 MasterCard, 34 or 37
        // American Express, 6011 or 65 Discover; anything else has a null type.
        if (n.startsWith("4")) {
            return new String[] {"Visa", "visa"};
        } else if (two >= 51 && two <= 55 || four >= 2221 && four <= 2720) {
            return new String[] {"MasterCard", "mastercard"};
        } else if (two == 34 || two == 37) {
            return new String[] {"American Express", "amex"};
        } else if (four == 6011 || two == 65) {
            return new String[] {"Discover", "discover"};
        }
        return new String[] {null, null};
    }

    static JsonObject legalEntity(StubBackend.Store s, String id) {
        // A legal text by id, or null when there is none, with the fields the app reads added.
        JsonObject l = find(s.list("legalTexts"), id);
        if (l == null) {
            return null;
        }
        JsonObject out = copy(l);
        // legalText repeats the seed's content and entityType its type, and every text is marked
        // required.
        out.addProperty("legalText", str(l, "content"));
        out.addProperty("entityType", str(l, "type"));
        out.addProperty("required", true);
        return out;
    }

    static JsonObject legalByType(StubBackend.Store s, String type) {
        // Example: TermsOfUse and TERMS_OF_USE both become TERMSOFUSE once underscores go and case
        // is ignored, so they match.
        for (JsonElement e : s.list("legalTexts")) {
            // the app names the notices TermsOfUse / PrivacyPolicy, the seed TERMS_OF_USE / PRIVACY_POLICY
            if (e.getAsJsonObject().get("type").getAsString().replace("_", "").equalsIgnoreCase(type.replace("_", ""))) {
                return legalEntity(s, idOf(e.getAsJsonObject()));
            }
        }
        return null;
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static JsonPrimitive p(String s) {
        return new JsonPrimitive(s);
    }

    /** The medications of the ids the app sends: those already listed, or those of the search (ids "med-" + name). */
    private static JsonArray medicationsById(StubBackend.Store s, JsonObject hs, String csv) {
        // Known medications are those the summary lists now plus every search name under the id
        // form the search gives.
        JsonArray known = new JsonArray();
        known.addAll(hs.getAsJsonArray("medications"));
        for (JsonElement n : s.list("medicationNames")) {
            known.add(o("name", n.getAsString(), "id", ident("med-" + n.getAsString().toLowerCase())));
        }
        JsonArray out = new JsonArray();
        // Ids are trimmed; unknown ids are skipped and a repeated id is kept once, in the order
        // first sent.
        for (String id : csv.split(",")) {
            JsonObject m = find(known, id.trim());
            if (m != null && find(out, id.trim()) == null) {
                out.add(m);
            }
        }
        return out;
    }

    /** The account's exam device, made unpaired on first use, with the link that sends it a pairing code. */
    static JsonObject tytoDevice(StubBackend.Store s, JsonObject acct) {
        // The device is made on the first call for the account and stored on it, so later calls
        // see its pairing state.
        if (!acct.has("tytoDevice")) {
            String id = s.newId("di");
            acct.add("tytoDevice", o("type", "TYTO", "status", "PATIENT_NOT_PAIRED", "encryptedId", id,
                    "href", s.baseUrl + "/restws/api/deviceIntegration/" + id,
                    "examData", arr(o("id", s.newId("exam"), "type", "HEART")),
                    "links", arr(o("name", "requestPairingCode", "url", s.baseUrl + "/restws/api/deviceIntegration/" + id + "/requestPairingCode"))));
        }
        return acct.getAsJsonObject("tytoDevice");
    }

    /**
     * Completes an account enrolled on the web: checks its password, takes a new password and username, and the state the
     * named parameters give. Null when done, else the error.
     */
    static Object complete(StubBackend.Store s, JsonObject a, StubBackend.Req r, String state, String country) {
        // The current password must match; a missing password is compared as empty text.
        if (a == null || !r.p("password", "").equals(str(a, "password"))) {
            return error(401, "AUTH_INVALID_CREDENTIALS");
        }
        String np = r.p("newPassword");
        // A new password must differ from the current one and have at least 8 characters.
        if (np != null && !np.isEmpty()) {
            if (np.equals(str(a, "password"))) {
                return error(400, "VALIDATION_PASSWORD_ALREADY_IN_USE");
            }
            if (np.length() < 8) {
                return error(400, "VALIDATION_BAD_PASSWORD");
            }
            a.addProperty("password", np);
        }
        JsonObject m = a.getAsJsonObject("member");
        // A non-empty newUsername replaces both email and username.
        if (r.p("newUsername") != null && !r.p("newUsername").isEmpty()) {
            m.addProperty("email", r.p("newUsername"));
            m.addProperty("username", r.p("newUsername"));
        }
        // The parameter names for state and country come from the caller; US when the country is
        // not sent.
        setState(s, m, "state", r.p(state), r.p(country, "US"));
        // Clearing the flag makes the next authInfo report completeEnrollment as false.
        a.addProperty("needsCompletion", false);
        return null;
    }
}
