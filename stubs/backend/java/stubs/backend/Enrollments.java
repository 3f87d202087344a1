/*
 * Stand-in for the telehealth service's backend: what an enrollment meets before its account is made,
 * decided from the service's records: the accounts of the people it knows (one match, several, or one
 * in part), the countries where it is offered without a sponsor (direct to consumers), health plans
 * whose members only the plan's feed enrolls, and the plans' eligibility records that the coverage
 * check compares the subscriber's details with.
 */
package stubs.backend;

import static stubs.backend.StubBackend.error;
import static stubs.backend.StubBackend.find;
import static stubs.backend.StubBackend.ident;
import static stubs.backend.StubBackend.json;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Enrollments {

    private Enrollments() {
    }

    /**
     * The answer when the person enrolling has an account already, by name and date of birth: the one
     * account (and how it was enrolled), several accounts, or one that agrees on two of the three; else null.
     */
    static StubBackend.Res matchingAccounts(StubBackend.Store s, StubBackend.Req r) {
        JsonObject match = null;
        int matches = 0;
        boolean partial = false;
        for (JsonElement e : s.list("accounts")) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("member");
            int agreeing = (same(r.p("firstName"), str(m, "firstName")) ? 1 : 0)
                    + (same(r.p("lastName"), str(m, "lastName")) ? 1 : 0) + (same(r.p("dob"), str(m, "dob")) ? 1 : 0);
            if (agreeing == 3) {
                match = e.getAsJsonObject();
                matches++;
            }
            partial |= agreeing == 2;
        }
        if (matches > 1) {
            return error(409, "VALIDATION_MULTIPLE_MATCHES_FOUND");
        }
        if (match != null) {
            // one enrolled on the web still completes it at its first app login
            boolean web = match.has("needsCompletion") && match.get("needsCompletion").getAsBoolean();
            return json(409, o("olcError", "VALIDATION_MEMBER_ENROLLED", "membershipLevel", web ? "WEB_ENROLLED" : "MOBILE_ENROLLED"));
        }
        return partial ? error(409, "VALIDATION_PARTIAL_MATCH_FOUND") : null;
    }

    /**
     * What the enrollment's coverage meets: without a health plan, a country where the service is not
     * offered directly refuses it; a plan whose feed enrolls its members refuses it; else the plan's
     * eligibility is checked first (the app polls the request, then enrolls again with its id) unless the
     * member skips it, and a check that found no record refuses it. Null when the account can be made.
     */
    static StubBackend.Res coverage(StubBackend.Store s, StubBackend.Req r) {
        String planId = r.p("healthPlanId", "");
        if (planId.isEmpty()) {
            return offeredDirectly(s, r.p("country", "US")) ? null : error(403, "AUTH_DTC_NOT_ALLOWED");
        }
        JsonObject plan = find(s.list("healthPlans"), planId);
        if (plan == null) {
            return error(400, "VALIDATION_REQ_PARAM_INVALID");
        }
        if (plan.get("feedControlled").getAsBoolean()) {
            return error(400, "VALIDATION_HP_FEED_CONTROLLED");
        }
        if (Boolean.parseBoolean(r.p("ignoreEligibility", "false"))) {
            return null;
        }
        if (r.p("eligibilityRequestId") == null) {
            String requestId = s.newId("elig");
            s.list("eligibilityRequests").add(o("id", ident(requestId), "result", eligibility(s, planId, r)));
            return json(202, o("eligibilityRequestId", requestId));
        }
        JsonObject check = find(s.list("eligibilityRequests"), r.p("eligibilityRequestId"));
        if (check == null) {
            return error(400, "VALIDATION_REQ_PARAM_INVALID");
        }
        return "NOT_FOUND".equals(str(check, "result")) ? error(400, "VALIDATION_BAD_ELIG_INFO") : null;
    }

    /** The error of the enrollment's eligibility check that the new account is told of (coverage kept on best effort), or null. */
    static String eligibilityError(StubBackend.Store s, StubBackend.Req r) {
        JsonObject check = find(s.list("eligibilityRequests"), r.p("eligibilityRequestId"));
        return check != null && "ERROR".equals(str(check, "result")) ? "VALIDATION_ELIG_EXCEPTION" : null;
    }

    /**
     * The subscriber (the member, or the named primary subscriber) against the plan's eligibility records:
     * ELIGIBLE, NOT_FOUND, or ERROR when the service holds no records of the plan to check with.
     */
    private static String eligibility(StubBackend.Store s, String planId, StubBackend.Req r) {
        String result = "ERROR";
        for (JsonElement e : s.list("eligibilityRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (!planId.equals(str(record, "healthPlanId"))) {
                continue;
            }
            result = "NOT_FOUND";
            if (same(r.p("subscriberId"), str(record, "subscriberId"))
                    && same(r.p("subFirstName", r.p("firstName")), str(record, "firstName"))
                    && same(r.p("subLastName", r.p("lastName")), str(record, "lastName"))
                    && same(r.p("subDob", r.p("dob")), str(record, "dob"))) {
                return "ELIGIBLE";
            }
        }
        return result;
    }

    /** Whether people may enroll in this country without a sponsor (the installation's setting, then the country's). */
    private static boolean offeredDirectly(StubBackend.Store s, String countryCode) {
        JsonObject config = s.obj("installationConfig");
        if (config.has("allowsDTCAccess") && !config.get("allowsDTCAccess").getAsBoolean()) {
            return false;
        }
        for (JsonElement c : s.list("countries")) {
            JsonObject country = c.getAsJsonObject();
            if (countryCode.equalsIgnoreCase(str(country, "code")) && country.has("allowsDTCAccess")) {
                return country.get("allowsDTCAccess").getAsBoolean();
            }
        }
        return true;
    }

    private static boolean same(String given, String recorded) {
        return given != null && given.trim().equalsIgnoreCase(recorded);
    }
}
