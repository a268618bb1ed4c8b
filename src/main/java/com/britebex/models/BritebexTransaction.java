/*
 * One transaction read from a JSON node. read stores the transaction type, hands the common fields
 * to BritebexTransactionInfo and picks a tender from tender_type. It also keeps the whole node as
 * a map in extras. The token, total and approved getters forward to the info object.
 */
package com.britebex.models;

import com.britebex.json.JacksonReader;
import com.britebex.json.JacksonReaderRequest;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;

public class BritebexTransaction implements JacksonReader {

    private BritebexTransactionInfo mInfo;
    private String mType;
    private Tender mTender;
    private HashMap<String, String> mExtras;

    public BritebexTransaction() {
        // Created here so the forwarding getters return defaults, not null errors, before read
        // runs.
        mInfo = new BritebexTransactionInfo();
    }

    public String getToken() {
        return mInfo.getToken();
    }

    public double getTotal() {
        return mInfo.getTotal();
    }

    public boolean getApproved() {
        return mInfo.getApproved();
    }

    public BritebexTransactionInfo getInfo() {
        return mInfo;
    }

    public String getType() {
        return mType;
    }

    public Tender getTender() {
        return mTender;
    }

    public HashMap<String, String> getExtras() {
        return mExtras;
    }

    @Override
    public void read(JsonNode aNode) throws IOException {
        mType = aNode.path("transaction_type").asText();

        mInfo.read(aNode);

        // Tender types other than "CARD" and "ACH" leave mTender null.
        if ("CARD".equals(aNode.path("tender_type").asText())) {
            mTender = BritebexCard.fromNode(aNode);
        } else if ("ACH".equals(aNode.path("tender_type").asText())) {
            mTender = BritebexACH.fromNode(aNode);
        }

        // Converts the entire node, including the fields already parsed above, so extras
        // duplicates them.
        mExtras = JacksonReaderRequest.getMapper().treeToValue(aNode, HashMap.class);
    }
}
