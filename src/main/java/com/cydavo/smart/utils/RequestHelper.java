package com.cydavo.smart.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.cydavo.smart.base.request.BitmapRequest;
import com.cydavo.smart.base.request.LoadCallback;

/**
 * helper for customized enqueue operation for requests
 */
public class RequestHelper {

    /**
     * Adds a request for the given url to the queue with caching disabled.
     *
     * @param queue     RequestQueue object
     * @param context   the context
     * @param url       full url of target
     * @param requester callback of the request
     */
    public static void enqueueUncached(RequestQueue queue, Context context,
                                       String url, LoadCallback requester) {
        BitmapRequest request = new BitmapRequest(context, url,
                requester);
        // With caching off, Volley neither answers this request from its cache nor stores the
        // response, so each call fetches the url again.
        request.setShouldCache(false);
        queue.add(request);
    }


}
