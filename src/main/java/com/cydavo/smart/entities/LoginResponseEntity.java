package com.cydavo.smart.entities;

/**
 * The data of a login, register or user/info reply: the account name, the session uuid the
 * requests then send as a header, and perfect (1 once the main member's profile is complete,
 * else 0).
 */
public class LoginResponseEntity {
    private String account;
    private String uuid;
    private int perfect;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getPerfect() {
        return perfect;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }
}
