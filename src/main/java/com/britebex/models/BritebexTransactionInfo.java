/*
 * Fields common to every transaction, read from a transaction node: id, amount, approval,
 * authorization code and message, cashier and creation time. The getters return defaults until
 * read has run. Timestamps are parsed as UTC through one shared formatter.
 */
package com.britebex.models;

import com.britebex.json.JacksonReader;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BritebexTransactionInfo implements JacksonReader {

    /**
     * The time zone is fixed in an instance initializer, so timestamps are read as UTC regardless
     * of the device's zone.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US) {

        {
            setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    };

    private String mToken;
    private double mTotal;
    private long mCreated;
    private boolean mApproved;
    /**
     * Starts true, so wasFound reports true before read. read then replaces it, and a missing
     * "found" key becomes false.
     */
    private boolean mFound = true;
    private String mAuthorizationCode;
    private String mAuthorizationMsg;
    private long mActionDate;
    private String mCashier;

    public boolean wasFound() {
        return mFound;
    }

    public String getToken() {
        return mToken;
    }

    public double getTotal() {
        return mTotal;
    }

    public long getCreated() {
        return mCreated;
    }

    public boolean getApproved() {
        return mApproved;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    public String getAuthorizationMsg() {
        return mAuthorizationMsg;
    }

    public long getActionDate() {
        return mActionDate;
    }

    public String getCashier() {
        return mCashier;
    }

    @Override
    public void read(JsonNode aNode) throws IOException {
        // Uses get, so a missing transaction_id throws a NullPointerException. Inside
        // ReaderArrayRequest, that drops this element from the list.
        mToken = aNode.get("transaction_id").asText();
        mFound = aNode.path("found").asBoolean();

        mTotal = aNode.path("transaction_amount").asDouble();
        mApproved = aNode.path("transaction_approved").asBoolean();
        mAuthorizationCode = aNode.path("authorization_code").asText();
        mAuthorizationMsg = aNode.path("authorization_message").asText();
        mCashier = aNode.path("cashier").asText();

        mCreated = getTimestampFrom(aNode.path("transaction_timestamp").asText());
    }

    // Falls back to the current time when the timestamp cannot be parsed
    private long getTimestampFrom(String aText) {
        try {
            // With a ParsePosition, parse returns null instead of throwing on bad text, and the
            // getTime call on null is what triggers the fallback.
            return SDF.parse(aText, new ParsePosition(0)).getTime();
        } catch (Exception e) {
            return new Date().getTime();
        }
    }
}
