/*
 * Stand-in for the app's cloud account API (part of the local server in CloudServer): sign-up,
 * sign-in, sessions, password change and reset, third-party sign-in, user/update.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import cn.smssdk.SMSSDK;

/**
 * user/* and auth* endpoints. Passwords: login and the current password of a change arrive as the
 * client's digest (PasswordEncoder, lowercase hex SHA-256); register and the new password of a
 * change or reset arrive raw and are stored as that digest.
 */
class AccountHandlers {
    /** The app's own links that end its browser (BrowserWebViewClient). */
    private static final String APP_LINK = "exampleapp://app.example/";
    /** The country code the app sends its SMS codes to (RegisterActivity, PhoneResetPasswordActivity). */
    private static final String SMS_ZONE = "86";

    private final CloudServer server;
    private final CloudStore store;

    AccountHandlers(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    boolean handle(CloudCall call) throws IOException {
        if (call.is("user", "login")) {
            login(call);
        } else if (call.is("user", "register")) {
            register(call, call.text("email"), call.text("pwd"), null);
        } else if (call.is("user", "code", "register")) {
            register(call, call.text("phone"), call.text("pwd"), call.text("code"));
        } else if (call.is("user", "accountOnly")) {
            if (store.findByLogin(call.text("account")) == null) {
                call.ok("");
            } else {
                call.fail(6004, "This account is already registered.");
            }
        } else if (call.is("user", "forgetpwd")) {
            forgotPassword(call);
        } else if (call.is("user", "modpwd")) {
            modifyPassword(call);
        } else if (call.is("user", "code", "modpwd")) {
            resetByPhone(call);
        } else if (call.is("user", "info")) {
            CloudUser user = server.user(call);
            if (user != null) {
                call.reply(loginReply(user, call.header("uuid"), ""));
            }
        } else if (call.is("user", "logout")) {
            store.closeSession(call.header("uuid"));
            call.ok("");
        } else if (call.is("user", "update")) {
            updateMainMember(call);
        } else if (call.is("auth")) {
            providers(call);
        } else if (call.is("auth", "wechat", "*")) {
            // WeChat's code names its user in its first 16 characters and the request in the rest (the
            // WeChat stand-in makes it so); the code exchange gives the same user for each sign-in.
            String code = call.segment(2);
            thirdPartySignIn(call, "wechat", code.length() > 16 ? code.substring(0, 16) : code);
        } else if (call.is("auth", "web")) {
            webSignIn(call);
        } else if (call.is("auth", "google")) {
            thirdPartySignIn(call, "google", call.text("authtoken"));
        } else if (call.is("auth", "facebook")) {
            thirdPartySignIn(call, "facebook", call.text("authtoken"));
        } else if (call.is("auth", "QQ")) {
            // The open id names the QQ user; the access token changes from one sign-in to the next.
            String openId = call.query.get("openid");
            thirdPartySignIn(call, "qq", openId == null || openId.isEmpty() || "null".equals(openId)
                    ? call.query.get("access_token") : openId);
        } else if (call.is("auth", "Weibo")) {
            thirdPartySignIn(call, "weibo", call.query.get("access_token"));
        } else {
            return false;
        }
        return true;
    }

    private JsonObject loginReply(CloudUser user, String session, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("account", user.account());
        data.addProperty("uuid", session);
        data.addProperty("perfect", user.perfect);
        JsonObject reply = CloudCall.envelope(1, msg);
        reply.add("data", data);
        return reply;
    }

    private void login(CloudCall call) throws IOException {
        CloudUser user = store.findByLogin(call.text("email"));
        if (user == null || user.passwordDigest == null) {
            call.fail(-11, "No account with this email or phone number.");
        } else if (!user.passwordDigest.equalsIgnoreCase(call.text("pwd"))) {
            call.fail(-10, "Wrong password.");
        } else {
            call.reply(loginReply(user, store.openSession(user), ""));
        }
    }

    private void register(CloudCall call, String login, String password, String code) throws IOException {
        if (login.isEmpty() || password.isEmpty()) {
            call.fail(-1, "An account name and a password are needed.");
        } else if (code != null && !code.equals(SMSSDK.getSentCode(SMS_ZONE, login))) {
            call.fail(-12, "The verification code is wrong.");
        } else if (store.findByLogin(login) != null) {
            call.fail(-15, "This account already exists.");
        } else {
            CloudUser user = store.createUser(login, password);
            call.reply(loginReply(user, store.openSession(user), ""));
        }
    }

    private void forgotPassword(CloudCall call) throws IOException {
        String email = call.text("email");
        if (store.findByLogin(email) == null) {
            call.fail(-11, "No account with this email.");
            return;
        }
        String code = store.newResetCode(email);
        server.mail(email, "Password reset code", "Your password reset code is " + code + ".");
        call.ok("");
    }

    private void modifyPassword(CloudCall call) throws IOException {
        String email = call.text("email");
        CloudUser user = store.findByLogin(email);
        if (user == null) {
            call.fail(-11, "No account with this email or phone number.");
        } else if ("2".equals(call.text("type"))) {
            if (!store.takeResetCode(email, call.text("valcode"))) {
                call.fail(-12, "The verification code is wrong.");
            } else {
                user.passwordDigest = CloudStore.digest(call.text("passwd"));
                call.ok("");
            }
        } else if (user.passwordDigest == null || !user.passwordDigest.equalsIgnoreCase(call.text("prepwd"))) {
            call.fail(-10, "The current password is wrong.");
        } else {
            user.passwordDigest = CloudStore.digest(call.text("passwd"));
            call.ok("");
        }
    }

    private void resetByPhone(CloudCall call) throws IOException {
        CloudUser user = store.findByLogin(call.text("phone"));
        if (user == null) {
            call.fail(-11, "No account with this phone number.");
        } else if (!call.text("code").equals(SMSSDK.getSentCode(SMS_ZONE, call.text("phone")))) {
            call.fail(-12, "The verification code is wrong.");
        } else if (call.text("pwd").isEmpty()) {
            call.fail(-1, "A password is needed.");
        } else {
            user.passwordDigest = CloudStore.digest(call.text("pwd"));
            call.ok("");
        }
    }

    /** The profile of the account's main member; the account counts as complete from then on. */
    private void updateMainMember(CloudCall call) throws IOException {
        CloudUser user = server.user(call);
        if (user == null) {
            return;
        }
        JsonObject main = user.members.get(user.mainMemberId);
        DataHandlers.applyMemberFields(main, call.json());
        main.addProperty("modtime", System.currentTimeMillis());
        user.perfect = 1;
        call.ok(String.valueOf(user.mainMemberId));
    }

    /** The sign-in providers of the data file, minus those named in "exce" (comma separated). */
    private void providers(CloudCall call) throws IOException {
        String exclude = "," + call.text("exce").toLowerCase(Locale.ROOT).replace(" ", "") + ",";
        JsonArray list = new JsonArray();
        int iid = 1;
        for (JsonElement e : server.dataArray("providers")) {
            JsonObject provider = e.getAsJsonObject().deepCopy();
            String name = CloudCall.text(provider, "name");
            if (!exclude.contains("," + name.toLowerCase(Locale.ROOT) + ",")) {
                if (!provider.has("iid")) {
                    provider.addProperty("iid", iid);
                }
                list.add(provider);
            }
            iid++;
        }
        JsonObject reply = CloudCall.envelope(1, "");
        reply.add("list", list);
        call.reply(reply);
    }

    /**
     * The page of the web sign-in provider (data file: a provider with this url), which the app opens in its
     * browser. GET shows the form; POST with the provider's user name finds or makes the linked account and
     * sends the browser to the app's gohome link with the new session in "email"; no name, or the cancel link,
     * goes to the app's close link with the message in "email" (BrowserWebViewClient reads both).
     */
    private void webSignIn(CloudCall call) throws IOException {
        if ("GET".equals(call.method)) {
            String page = "<html><body><form method=\"post\" action=\"/auth/web\">"
                    + "<input name=\"user\"/><button type=\"submit\">Sign in</button></form>"
                    + "<a href=\"" + APP_LINK + "close?email=Sign-in%20cancelled.\">Cancel</a></body></html>";
            call.send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String user = call.text("user");
        String target;
        if (user.isEmpty()) {
            target = APP_LINK + "close?email=" + URLEncoder.encode("A user name is needed.", "UTF-8");
        } else {
            String session = store.openSession(store.linkedUser("web", user));
            target = APP_LINK + "gohome?email=" + URLEncoder.encode(session, "UTF-8");
        }
        call.exchange.getResponseHeaders().set("Location", target);
        call.send(302, "text/html; charset=utf-8", new byte[0]);
    }

    /** Finds or makes the account linked to the token; the reply carries the new session in msg. */
    private void thirdPartySignIn(CloudCall call, String provider, String identity) throws IOException {
        if (identity == null || identity.isEmpty() || "null".equals(identity)) {
            call.fail(-1, "The sign-in token is missing.");
            return;
        }
        CloudUser user = store.linkedUser(provider, identity);
        String session = store.openSession(user);
        call.reply(loginReply(user, session, session));
    }
}
