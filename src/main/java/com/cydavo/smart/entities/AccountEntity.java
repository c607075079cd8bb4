/*
 * Carries login and registration input (email, password and an optional check code) plus account
 * and uuid values set later. Every getter turns a null field into an empty string, and saveToMap
 * copies the credentials into a request map that the caller supplies.
 */
package com.cydavo.smart.entities;

import android.text.TextUtils;

import java.util.Map;

public class AccountEntity {
    private String email;
    private String password;
    private String checkCode;

    private String account;
    private String uuid;

    public AccountEntity() {
    }

    public AccountEntity(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public AccountEntity(String email, String password, String checkCode) {
        this.email = email;
        this.password = password;
        this.checkCode = checkCode;
    }

    public String getEmail() {
        return null != email ? email : "";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return null != password ? password : "";
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCheckCode() {
        return null != checkCode ? checkCode : "";
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * Writes email and password under "email" and "pwd" as stored, so an unset field goes in as
     * null. "code" is added only when checkCode is neither null nor empty. account and uuid are
     * never written. The same map is returned, so calls can be chained.
     */
    public Map<String, Object> saveToMap(Map<String, Object> map) {
        map.put("email", email);
        map.put("pwd", password);
        if (!TextUtils.isEmpty(checkCode)) {
            map.put("code", checkCode);
        }
        return map;
    }

    public void setAccount(String s) {
        this.account = s;
    }

    public void setUuid(String s) {
        this.uuid = s;
    }

    public String getAccount() {
        return null != account ? account : "";
    }

    public String getUuid() {
        return null != uuid ? uuid : "";
    }
}
