/*
 * Holds the single HttpManager, created when getInstance first loads this class.
 */
package com.cydavo.http;

 class HttpManagerHolder {
    static final HttpManager instance = new HttpManager();
}
