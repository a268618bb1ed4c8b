/*
 * Funnels both Volley outcomes into the single onResponse(T, BritebexError) that subclasses
 * implement, so callers check the error argument instead of checking which callback fired.
 */
package com.britebex.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.britebex.models.BritebexError;

/**
 * Implementation of Volleys Error/success listeners but parameterized and requires a britebex error instead.
 */
public abstract class BritebexResponseHandler<T> implements Response.ErrorListener, Response.Listener<BritebexResponse<T>> {

    public abstract void onResponse(T aResponse, BritebexError aError);

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport failures carry no object and use code 0 with the Volley message.
        onResponse(null, new BritebexError(0, error.getMessage()));
    }

    @Override
    public void onResponse(BritebexResponse<T> aResponse) {
        onResponse(aResponse.getObject(), aResponse.getError());
    }


}
