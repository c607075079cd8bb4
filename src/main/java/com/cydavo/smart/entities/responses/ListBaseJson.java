package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;

import java.util.List;

/**
 * A reply carrying a list of T under "list". The list stays null if the reply has none.
 */
public class ListBaseJson<T> extends BaseJson {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
