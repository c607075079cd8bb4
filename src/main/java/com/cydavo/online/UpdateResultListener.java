/*
 * Receives a status code and the version info, which is null on the error path.
 */
package com.cydavo.online;

import com.cydavo.online.entity.UpdateVersionEntityRes;

public interface UpdateResultListener {
    void onResult(int updateStatus, UpdateVersionEntityRes updateInfo);
}
