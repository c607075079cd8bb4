/*
 * Holds the single PushConfig that PushConfig.getInstance() returns; it is created when this class
 * is loaded.
 */
package com.cydavo.fcm;

class PushConfigHolder {
    static final PushConfig INSTANCE = new PushConfig();
}
