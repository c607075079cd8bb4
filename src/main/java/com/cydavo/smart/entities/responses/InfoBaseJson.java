/*
 * Generic response wrapper whose data payload has type T. getInfo and getData both return the same
 * field, and setInfo writes it.
 */
package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;

public class InfoBaseJson<T> extends BaseJson {
    private T data;

    public T getInfo() {
        return data;
    }

    public void setInfo(T info) {
        this.data = info;
    }

    public T getData() {
        return data;
    }
}
