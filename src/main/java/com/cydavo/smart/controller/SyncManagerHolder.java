/*
 * Holds the single SyncManager returned by SyncManager.getInstance, created on first class
 * initialization.
 */
package com.cydavo.smart.controller;

class SyncManagerHolder {
    final static SyncManager instance = new SyncManager();
}
