/*
 * Optional hooks that report whether the user postponed the update or started it.
 */
package com.cydavo.online;

public interface UpdateDialogCallback {
    void onLater();

    void onUpdate();
}
