/*
 * Response carrying two lists of UploadResponseEntity, in the fields de and in, each with a plain
 * getter and setter. Either list is null until it is set.
 */
package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;

import java.util.List;

public class ListManyUploadDataJson extends BaseJson {
    private List<UploadResponseEntity> de;
    private List<UploadResponseEntity> in;

    public List<UploadResponseEntity> getDe() {
        return de;
    }

    public void setDe(List<UploadResponseEntity> de) {
        this.de = de;
    }

    public List<UploadResponseEntity> getIn() {
        return in;
    }

    public void setIn(List<UploadResponseEntity> in) {
        this.in = in;
    }
}
