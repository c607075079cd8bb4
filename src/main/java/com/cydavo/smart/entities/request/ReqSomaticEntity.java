package com.cydavo.smart.entities.request;

import java.util.List;

/**
 * One operation of a push request: the method ("in" to add or update, "de" to delete) and the
 * records it applies to.
 */
public class ReqSomaticEntity<T> {
    private String method;
    private List<T> list;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
