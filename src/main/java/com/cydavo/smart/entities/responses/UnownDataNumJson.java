package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;

/**
 * The reply to the unowned-data count: how many records wait in the pool.
 */
public class UnownDataNumJson extends BaseJson {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
