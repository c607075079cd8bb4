/*
 * Turns a Volley string response into a BaseJson subclass with Gson and passes it to a
 * ResponseListener. A ret of 1 counts as success; any other ret is an error carrying the server's
 * message and the parsed object. A parse failure or a missing Type reports -1001, a null parse
 * reports -100, and transport failures map to small integer codes.
 */
package com.cydavo.http.callback;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydavo.http.HttpManager;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

import java.lang.reflect.Type;

public class BaseJsonResponseListener<T extends BaseJson> implements ResponseCallback {

    private ResponseListener<T> callback;
    private Type type;

    /**
     * Private, so instances come only from the two-argument constructor.
     */
    private BaseJsonResponseListener(){
    }

    public BaseJsonResponseListener(ResponseListener<T> callback, Type type){
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the delivered response to be a String; any other type throws
        // ClassCastException.
        parseAndDeliver((String) response);
    }

    @SuppressWarnings("unchecked")
	public void parseAndDeliver(final String response) {

        // With no listener the response is dropped without being parsed.
        if (callback != null){

            if (type == null){
                callback.onError(-1001, "", null);
                return;
            }

            BaseJson result = null;
            try{
                // Gson returns null for an empty body, which leads to the -100 branch below.
                result = (BaseJson)new Gson().fromJson(response, type);
            }catch (JsonSyntaxException e){
                Log.e("ConnectControl", "json syntax error", e);

                callback.onError(-1001, "", null);
                return;
            }

            if (result != null){

                // Only ret 1 succeeds: a result with ret 0 and msg "x" calls onError(0, "x",
                // result), so the listener still gets the parsed body.
                if (result.getRet() == 1){
                    callback.onSuccess((T)result);
                }else{
                    callback.onError(result.getRet(), result.getMsg(), (T)result);
                }

            }else{
                callback.onError(-100, "", null);
            }
        }
    }

	@Override
	public void onErrorResponse(final VolleyError error) {

        //请求出的错误不为空
        if (error != null){
            // Same codes as GsonResponseListener, plus 6 for redirects (a 3xx status, which Volley
            // reports as a ServerError). NoConnectionError must be checked before its superclass
            // NetworkError.
            int errorCode = 2;
            if (error instanceof com.android.volley.NoConnectionError) {
                errorCode = 4;
            }else if (error instanceof com.android.volley.NetworkError) {
                errorCode = 5;
            }else if (error instanceof com.android.volley.TimeoutError) {
                errorCode = 3;
            }else if (error.networkResponse != null && error.networkResponse.statusCode >= 300
                    && error.networkResponse.statusCode < 400) {
                errorCode = 6;
            }else if (error instanceof com.android.volley.ServerError) {
                // Server errors outside the 3xx range log their message and raw body only when
                // HttpManager.debug is set.
                if (HttpManager.debug){
                    Log.e("ConnectControl", error.getMessage() + "");

                    if (error.networkResponse != null && error.networkResponse.data != null){
                        Log.e("ConnectControl", new String(error.networkResponse.data));
                    }
                }

                errorCode = 5;
            }

            if (callback != null){
                callback.onError(errorCode, "", null);
            }
        }else{
            if (callback != null){
                // A null error still notifies the listener, with code -1.
                callback.onError(-1, "", null);
            }
        }
	}
}
