package com.britebex.network;

import com.britebex.models.BritebexError;

/**
 * A Britebex response object that can be passed back to the Volley lib. Contains the paramaterized object
 * and a Britebex error.
 */
public class BritebexResponse<T> {

    public T mObject;
    public BritebexError mError;

    /**
     * A response built by RSApiRawRequest sets either the object or the error, never both.
     * Handlers treat a null error as success.
     */
    public BritebexResponse(T aObject, BritebexError aError) {
        mObject = aObject;
        mError = aError;
    }

    public T getObject() {
        return mObject;
    }

    public void setObject(T aObject) {
        this.mObject = aObject;
    }

    public BritebexError getError() {
        return mError;
    }

    public void setError(BritebexError aError) {
        this.mError = aError;
    }

}
