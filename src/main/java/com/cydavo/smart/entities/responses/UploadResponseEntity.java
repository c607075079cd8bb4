package com.cydavo.smart.entities.responses;

/**
 * One record named in a push reply, by its uuid.
 */
public class UploadResponseEntity {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
