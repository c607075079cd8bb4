package com.cydavo.smart.entities.request;

import java.util.List;
import java.util.Map;

/**
 * The body of a push request: {"data": [operations]}.
 */
public class ReqSomaticBaseEntity<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Puts the operations into the request body under "data".
     */
    public void saveToMap(Map<String, Object> map) {
        map.put("data", data);
    }
}
