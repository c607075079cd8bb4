/*
 * A Volley filter that matches every request, used by logoutToLogin to cancel everything queued.
 */
package com.cydavo.smart.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

final class LoginCancelFilter implements RequestQueue.RequestFilter {

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
