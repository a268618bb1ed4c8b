/*
 * Adapts a response to a SuccessHandler, discarding the parsed object and reporting only whether
 * an error came back.
 */
package com.britebex.network;

import com.britebex.SuccessHandler;
import com.britebex.json.JacksonReader;
import com.britebex.models.BritebexError;

public class BritebexSuccessHandler<T extends JacksonReader> extends BritebexResponseHandler<T> {

    private SuccessHandler mHandler;

    public BritebexSuccessHandler(SuccessHandler aHandler) {
        mHandler = aHandler;
    }

    @Override
    public void onResponse(T aResponse, BritebexError aError) {
        // Success means no error object, so a null error with a null body still counts as success.
        mHandler.onResponse(aError == null, aError);
    }

}
