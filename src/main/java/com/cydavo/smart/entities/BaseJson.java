/*
 * Common reply envelope parsed by Gson: a result code, a message and a token.
 */
package com.cydavo.smart.entities;

import com.google.gson.annotations.SerializedName;

public class BaseJson {
    private String msg;
    /**
     * Gson fills ret from either "ret" or "re"; when neither is present it stays 0.
     */
    @SerializedName(value = "ret", alternate = {"re"})
    private int ret;
    private String token;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return null != msg ? msg : "";
    }

    public String getToken() {
        return token;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
