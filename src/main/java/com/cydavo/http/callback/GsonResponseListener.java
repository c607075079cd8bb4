/*
 * Parses a Volley string response into any type T with Gson and hands it to a ResponseListener.
 * Unlike BaseJsonResponseListener there is no ret check, so any non-null parse counts as success.
 * Transport errors map to 4 for no connection, 5 for network or server errors, 3 for timeouts and
 * 2 otherwise.
 */
package com.cydavo.http.callback;

import android.util.Log;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydavo.http.HttpManager;
import com.cydavo.http.callback2.ResponseListener;

import java.lang.reflect.Type;

public class GsonResponseListener<T> implements ResponseCallback {

    /**
     * Public and non-final, so the target listener can be replaced after construction.
     */
    public ResponseListener<T> callback;
    protected Type type;

    @Override
    public void onResponse(Object response) {
        parseAndDeliver((String)response);
    }

    public GsonResponseListener(ResponseListener<T> callback, Type type){
        this.callback = callback;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
	public void parseAndDeliver(final String response) {

        if (callback != null){

            if (type == null){
                callback.onError(-1001, "", null);
            }

            T result = null;
            try{
                // An empty body parses to null and gives -100 instead of a success.
                result = new Gson().fromJson(response, type);
            }catch (JsonSyntaxException e){
                Log.e("ConnectControl", "json syntax error", e);
                callback.onError(-1001, "", null);
                return;
            }

            if (result != null){
                callback.onSuccess(result);
            }else{
                callback.onError(-100, "", null);
            }
        }
    }

	@Override
	@SuppressWarnings({ "static-access", "deprecation" })
	public void onErrorResponse(final VolleyError error) {

        // A null error fails every instanceof test and is reported with the default code 2.
        int errorCode = 2;
        if (error instanceof com.android.volley.NoConnectionError) {
            errorCode = 4;
        }else if (error instanceof com.android.volley.NetworkError) {
            errorCode = 5;
        }else if (error instanceof com.android.volley.TimeoutError) {
            errorCode = 3;
        }else if (error instanceof com.android.volley.ServerError) {

            ServerError errorTag = (ServerError)error;

            // The raw body is logged at debug level only when HttpManager.debug is on.
            if (errorTag.networkResponse != null && errorTag.networkResponse.data != null && HttpManager.debug){
                Log.d("ConnectControl", new String(errorTag.networkResponse.data) + "");
            }

            errorCode = 5;
        }

        if (callback != null){
            callback.onError(errorCode, "", null);
        }
	}
}
