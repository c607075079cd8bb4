/*
 * Stand-in for the app's cloud storage (part of the local server in CloudServer): accounts,
 * sessions, third-party links, reset codes and the counters, all in memory.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory state of the local server. Every call runs under the server's one lock (see
 * CloudServer.handle), so nothing here synchronizes on its own.
 */
class CloudStore {
    private final Map<String, CloudUser> usersByLogin = new HashMap<>();
    private final Map<String, CloudUser> sessions = new HashMap<>();
    private final Map<String, CloudUser> links = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 100001;
    private int nextMemberId = 1;
    private int nextDeviceId = 1;
    private int nextUploadId = 1;
    private int nextReportId = 1;
    private long lastLockTime;

    /** Lowercase hex SHA-256 of the UTF-8 bytes, the digest the client's PasswordEncoder makes. */
    static String digest(String raw) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(raw.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(String login) {
        return login == null ? "" : login.trim().toLowerCase(Locale.ROOT);
    }

    CloudUser findByLogin(String login) {
        return usersByLogin.get(key(login));
    }

    /** A new account with its main member (empty names) already made, so member lists never come back empty. */
    CloudUser createUser(String login, String rawPassword) {
        CloudUser user = new CloudUser(nextUserId++, login);
        if (rawPassword != null) {
            user.passwordDigest = digest(rawPassword);
        }
        if (login != null) {
            usersByLogin.put(key(login), user);
        }
        JsonObject main = new JsonObject();
        main.addProperty("firstname", "");
        main.addProperty("lastname", "");
        main.addProperty("email", login == null ? "" : login);
        main.addProperty("ismain", 1);
        user.mainMemberId = addMember(user, main);
        return user;
    }

    int addMember(CloudUser user, JsonObject member) {
        int memid = nextMemberId++;
        long now = System.currentTimeMillis();
        member.addProperty("memid", memid);
        member.addProperty("id", memid);
        if (!member.has("ismain")) {
            member.addProperty("ismain", 0);
        }
        if (!member.has("email")) {
            member.addProperty("email", user.login == null ? "" : user.login);
        }
        member.addProperty("createtime", now);
        member.addProperty("modtime", now);
        user.members.put(memid, member);
        return memid;
    }

    int nextDeviceId() {
        return nextDeviceId++;
    }

    int nextUploadId() {
        return nextUploadId++;
    }

    int nextReportId() {
        return nextReportId++;
    }

    /** Server lock times: the current time, but always above the last one given. */
    long nextLockTime() {
        lastLockTime = Math.max(System.currentTimeMillis(), lastLockTime + 1);
        return lastLockTime;
    }

    String openSession(CloudUser user) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uuid, user);
        return uuid;
    }

    CloudUser session(String uuid) {
        return uuid == null ? null : sessions.get(uuid);
    }

    void closeSession(String uuid) {
        if (uuid != null) {
            sessions.remove(uuid);
        }
    }

    /** The account linked to a third-party identity, made (with no password) on first use. */
    CloudUser linkedUser(String provider, String identity) {
        String linkKey = provider.toLowerCase(Locale.ROOT) + ":" + identity;
        CloudUser user = links.get(linkKey);
        if (user == null) {
            user = createUser(null, null);
            links.put(linkKey, user);
        }
        return user;
    }

    String newResetCode(String login) {
        String code = String.format("%06d", random.nextInt(1000000));
        resetCodes.put(key(login), code);
        return code;
    }

    /** True once for the code last sent to this login; the code is then used up. */
    boolean takeResetCode(String login, String code) {
        String expected = resetCodes.get(key(login));
        if (expected != null && expected.equals(code)) {
            resetCodes.remove(key(login));
            return true;
        }
        return false;
    }
}
