/*
 * Each route parses the request body as JSON and answers through StubServer's ok or fail. Sent
 * codes are kept in CODES under the account, phone or email they were sent to, so only the last
 * code sent there counts; password-mode login compares with the account's stored password instead.
 * Puzzles are kept in PUZZLES under a random ticket and removed on the first answer, so each
 * ticket is checked once and passes within 3 of its x (10 to 89). login checks the account's state
 * in a fixed order, and accounts.json is read again on every lookup.
 */
package stub.server;

import static com.norrano.icare.user.ErrorCode.BUILD_ACCOUNT;
import static com.norrano.icare.user.ErrorCode.ERR_ACCOUNT_NEED_CONFIRM_DEVICE_CHANGED;
import static com.norrano.icare.user.ErrorCode.ERR_ACCOUNT_NEED_PUZZLE;
import static com.norrano.icare.user.ErrorCode.ERR_ACCOUNT_NEED_UPDATE_PASSWORD;
import static com.norrano.icare.user.ErrorCode.ERR_ACCOUNT_OR_PWD;
import static com.norrano.icare.user.ErrorCode.ERR_EMAIL_LOGIN_BAND_PHONE_NUM_CODE;
import static com.norrano.icare.user.ErrorCode.ERR_THIRD_PART_LOGIN_BAND_PHONE_NUM_CODE;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's sign-in. Accounts are in stubs/server/accounts.json; an account's
 * "state" makes it answer with an ErrorCode: updatePassword, newDevice (until confirmed, or verified
 * with a phone/email and the code sent to it), puzzle (on password sign-in, until solved),
 * buildAccount, bindPhone (an email with no phone: its email-link sign-in until it carries a phone
 * and the code sent to it). Codes "sent" to a phone or email come back in the answer, as no phone
 * receives them here. A third-party sign-in is a new account that must bind a phone.
 */
final class SignIn {
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> PUZZLES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/user/precheck", (q, b) -> StubServer.ok(String.valueOf("puzzle".equals(str(account(str(json(b), "account")), "state")))));
        routes.put("/api/user/puzzle", (q, b) -> puzzle());
        routes.put("/api/user/sendCode", (q, b) -> sendCode(str(json(b), "account")));
        routes.put("/api/user/login", (q, b) -> login(json(b)));
        routes.put("/api/user/authLogin", (q, b) -> StubServer.fail(ERR_THIRD_PART_LOGIN_BAND_PHONE_NUM_CODE, "Bind a phone to this account"));
        routes.put("/api/user/bindPhone", (q, b) -> verified(json(b)) ? session("tp-" + str(json(b), "phone"), null) : wrong());
        routes.put("/api/user/vlogin", (q, b) -> vlogin(json(b)));
    }

    private static String login(JsonObject req) throws IOException {
        String mode = str(req, "mode");
        String secret = str(req, "password");
        JsonObject account = account(str(req, "account"));
        boolean known = account != null && secret != null
                && secret.equals("password".equals(mode) ? str(account, "password") : CODES.get(str(account, "account")));
        String state = known ? String.valueOf(str(account, "state")) : "";
        if (!known) {
            return wrong();
        } else if (state.equals("puzzle") && "password".equals(mode) && !solved(req.getAsJsonObject("puzzle"))) {
            return StubServer.fail(ERR_ACCOUNT_NEED_PUZZLE, "Solve the puzzle first");
        } else if (state.equals("updatePassword")) {
            return StubServer.fail(ERR_ACCOUNT_NEED_UPDATE_PASSWORD, "Update your password");
        } else if (state.equals("newDevice") && !("smsVerify".equals(mode) ? req.has("confirmed") && req.get("confirmed").getAsBoolean() : verified(req))) {
            return StubServer.fail(ERR_ACCOUNT_NEED_CONFIRM_DEVICE_CHANGED, "New device");
        } else if (state.equals("buildAccount")) {
            return StubServer.fail(BUILD_ACCOUNT, "Build your account");
        } else if (state.equals("bindPhone") && "emailVerify".equals(mode) && !verified(req)) {
            return StubServer.fail(ERR_EMAIL_LOGIN_BAND_PHONE_NUM_CODE, "Bind a phone to this account");
        }
        return session(str(account, "id"), null);
    }

    private static String vlogin(JsonObject req) throws IOException {
        JsonObject account = account(str(req, "phone"));
        if (account == null || !"buildAccount".equals(str(account, "state")) || !verified(req)) {
            return wrong();
        }
        return session(str(account, "id"), "v-" + str(account, "id"));
    }

    private static String sendCode(String to) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(to, code);
        return StubServer.ok(StubServer.GSON.toJson("Your code: " + code));
    }

    private static String puzzle() {
        String ticket = UUID.randomUUID().toString();
        int x = 10 + RANDOM.nextInt(80);
        PUZZLES.put(ticket, x);
        return StubServer.ok("{\"ticket\":\"" + ticket + "\",\"x\":" + x + "}");
    }

    private static boolean solved(JsonObject answer) {
        Integer x = answer == null ? null : PUZZLES.remove(str(answer, "ticket"));
        return x != null && Math.abs(x - answer.get("x").getAsInt()) <= 3;
    }

    /** The request carries a phone (or email) and the code last sent to it. */
    private static boolean verified(JsonObject req) {
        String code = str(req, "code");
        return code != null && code.equals(CODES.get(String.valueOf(str(req, "phone"))));
    }

    private static String session(String encryptId, String virtualEncryptId) {
        Map<String, Object> session = new HashMap<>();
        session.put("encryptId", encryptId);
        session.put("virtualEncryptId", virtualEncryptId);
        session.put("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        return StubServer.ok(StubServer.GSON.toJson(session));
    }

    private static String wrong() {
        return StubServer.fail(ERR_ACCOUNT_OR_PWD, "Wrong account, password or code");
    }

    private static JsonObject account(String name) throws IOException {
        for (JsonElement e : JsonParser.parseString(StubServer.read("accounts.json")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("account").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
