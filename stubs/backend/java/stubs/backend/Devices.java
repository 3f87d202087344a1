/*
 * Stand-in for the telehealth service's backend: the exam devices (store and forward) of a member
 * or dependent. Each has one integration, unpaired until the member enters the pairing code that
 * was "sent" to them (printed on the console, read in tests with pairingCode(); nothing is sent);
 * once paired, the device's exams show and the member may share some of them with the visit.
 */
package stubs.backend;

import static stubs.backend.StubBackend.MEMBER;
import static stubs.backend.StubBackend.arr;
import static stubs.backend.StubBackend.error;
import static stubs.backend.StubBackend.find;
import static stubs.backend.StubBackend.idOf;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.status;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.UUID;

public final class Devices {

    private static final String API = "/restws/api/";

    private Devices() {
    }

    /** The pairing code last sent to the member (or dependent) of that id, or null. */
    public static String pairingCode(StubBackend backend, String memberId) {
        synchronized (backend.store) {
            JsonObject di = backend.store.obj("deviceIntegrations").getAsJsonObject(memberId);
            return di == null ? null : str(di, "pairingCode");
        }
    }

    static void add(StubBackend b) {
        StubBackend.Store s = b.store;
        // the member's integration; with a pairing code, the check of that code
        b.route("POST", API + "deviceIntegrations/?", MEMBER, r -> {
            JsonObject di = integration(s, r, r.p("memberId"));
            if (di == null) {
                return error(404, "VALIDATION_REQ_PARAM_INVALID");
            }
            String code = r.p("pairingCode");
            if (code != null) {
                if (!code.equals(str(di, "pairingCode"))) {
                    return error(400, "VALIDATION_INVALID_PAIRING_CODE");
                }
                di.addProperty("status", "PATIENT_PAIRED");
                di.add("examData", arr(exam(s, "HEART"), exam(s, "LUNGS")));
            }
            return o("deviceIntegrations", arr(di),
                    "links", arr(o("name", "deviceIntegrations", "url", s.baseUrl + API + "deviceIntegrations")));
        });
        b.route("PUT", API + "deviceIntegration/([^/]+)/requestPairingCode/?", MEMBER, r -> {
            JsonObject di = byId(s, r, r.g(1));
            if (di == null) {
                return error(404, "NOT_FOUND");
            }
            di.addProperty("pairingCode", String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode() % 900000)));
            System.out.println("stub backend: exam device pairing code " + str(di, "pairingCode"));
            return status(200);
        });
        b.route("GET PUT", API + "deviceIntegration/([^/]+)/?", MEMBER, r -> {
            JsonObject di = byId(s, r, r.g(1));
            if (di == null) {
                return error(404, "NOT_FOUND");
            }
            if ("PUT".equals(r.verb)) {
                di.addProperty("sharedExamIds", r.p("sharedExamIdList", ""));
            }
            return o("deviceIntegrations", arr(di));
        });
    }

    /** The integration of the caller or their dependent of that id, made unpaired on first use. */
    private static JsonObject integration(StubBackend.Store s, StubBackend.Req r, String memberId) {
        if (memberId == null || !(memberId.equals(idOf(r.member())) || find(r.acct.getAsJsonArray("dependents"), memberId) != null)) {
            return null;
        }
        JsonObject all = s.obj("deviceIntegrations");
        if (!all.has(memberId)) {
            String id = s.newId("di");
            String href = s.baseUrl + API + "deviceIntegration/" + id;
            all.add(memberId, o("encryptedId", id, "type", "TYTO", "status", "PATIENT_NOT_PAIRED", "href", href,
                    "links", arr(o("name", "requestPairingCode", "url", href + "/requestPairingCode"))));
        }
        return all.getAsJsonObject(memberId);
    }

    private static JsonObject byId(StubBackend.Store s, StubBackend.Req r, String id) {
        for (java.util.Map.Entry<String, JsonElement> e : s.obj("deviceIntegrations").entrySet()) {
            JsonObject di = e.getValue().getAsJsonObject();
            if (id.equals(str(di, "encryptedId")) && integration(s, r, e.getKey()) != null) {
                return di;
            }
        }
        return null;
    }

    private static JsonObject exam(StubBackend.Store s, String type) {
        return o("id", s.newId("exam"), "type", type, "dateTime", Instant.now().toString());
    }
}
