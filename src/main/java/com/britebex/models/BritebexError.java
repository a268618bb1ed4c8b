/*
 * Error code and message carried in a BritebexResponse when the server reports a failure. It is
 * built either from a header code plus the raw body, or from a JSON node.
 */
package com.britebex.models;

import com.fasterxml.jackson.databind.JsonNode;

public class BritebexError {

    public static BritebexError fromJson(JsonNode aNode) {
        BritebexError err = new BritebexError();
        try {
            // get returns null for a missing key, so a missing error_code throws, is caught and
            // leaves code 0 and a null message. A missing error_msg alone keeps the code.
            err.setCode(aNode.get("error_code").asInt());
            err.setMessage(aNode.get("error_msg").asText());
        } catch (Exception e) {}
        return err;
    }

    private int mCode;
    private String mMessage;

    public BritebexError() {

    }

    public BritebexError(int aCode, String aMessage) {
        mCode = aCode;
        mMessage = aMessage;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int aCode) {
        mCode = aCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String aMessage) {
        mMessage = aMessage;
    }
}
