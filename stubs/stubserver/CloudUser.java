/*
 * Stand-in for the app's cloud account service (part of the local server in CloudServer): one
 * account with what the server keeps for it.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One account of the local server: its sign-in name, password digest and everything stored for
 * it. Records are kept per kind ("weight", "blood", "step", "temperature"), keyed by uuid (steps
 * by account and day); the unowned pool holds records pushed with no member.
 */
class CloudUser {
    final int id;
    /** Email or phone number; null for an account made by a third-party sign-in. */
    String login;
    /** Lowercase hex SHA-256 of the raw password, the same digest the client sends at login. */
    String passwordDigest;
    /** 0 until the main member's profile has been sent (user/update), then 1. */
    int perfect;
    int mainMemberId;
    JsonObject pushToken;
    final Map<Integer, JsonObject> members = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, Map<String, JsonObject>> records = new HashMap<>();
    final Map<String, Map<String, JsonObject>> pool = new HashMap<>();

    CloudUser(int id, String login) {
        this.id = id;
        this.login = login;
    }

    /** The account string the client keeps (LoginResponseEntity.account). */
    String account() {
        return String.valueOf(id);
    }

    Map<String, JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    Map<String, JsonObject> pool(String kind) {
        return pool.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }
}
