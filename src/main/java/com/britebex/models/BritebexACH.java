/*
 * ACH bank-account tender that is used both to read transactions back and to build request
 * parameters. fromNode fills only the billing address from a transaction node. apply checks the
 * three required bank fields, writes the tender keys and then appends the billing address to the
 * same map.
 */
package com.britebex.models;

import com.android.volley.VolleyError;
import com.britebex.network.RequestUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

public class BritebexACH implements Addressable, Tender {

    static BritebexACH fromNode(JsonNode aNode) {
        BritebexACH result = new BritebexACH();
        // Only the billing address is read back, so the ACH type, account, routing, check, SEC and
        // opcode fields stay null on a parsed instance.
        result.mAddress = BillingAddress.fromNode(aNode);
        return result;
    }

    private String mAchType;
    private String mAccountNumber;
    private String mRoutingNumber;
    private String mCheckNumber;
    private String mSecCode;
    private String mOpCode;
    private BillingAddress mAddress;

    public void setAchType(String aAchType) {
        mAchType = aAchType;
    }

    public String getAchType() {
        return mAchType;
    }

    public void setAccountNumber(String aAccountNumber) {
        mAccountNumber = aAccountNumber;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public void setRoutingNumber(String aRoutingNumber) {
        mRoutingNumber = aRoutingNumber;
    }

    public String getRoutingNumber() {
        return mRoutingNumber;
    }

    public void setCheckNumber(String aCheckNumber) {
        mCheckNumber = aCheckNumber;
    }

    public String getCheckNumber() {
        return mCheckNumber;
    }

    public void setSecCode(String aSecCode) {
        mSecCode = aSecCode;
    }

    public String getSecCode() {
        return mSecCode;
    }

    public void setOpCode(String aOpCode) {
        mOpCode = aOpCode;
    }

    public String getOpCode() {
        return mOpCode;
    }

    public BillingAddress getAddress() {
        return mAddress;
    }

    public void setAddress(BillingAddress aAddress) {
        mAddress = aAddress;
    }

    public String getType() {
        return "ACH";
    }

    /**
     * Checks the three values that apply writes unconditionally, and labels each with the request
     * key it fills.
     */
    public void validate() throws VolleyError {
        RequestUtils.notNullOrEmpty("ach_account_type", mAchType);
        RequestUtils.notNullOrEmpty("bank_account_number", mAccountNumber);
        RequestUtils.notNullOrEmpty("bank_routing_number", mRoutingNumber);
    }

    @Override
    public void apply(Map<String, String> aMap) throws VolleyError {
        // Runs before any put, so if validation throws, the caller's map is left unchanged.
        validate();
        aMap.put("tender_type", getType());
        // These three are put directly rather than through optional because validate has already
        // checked them.
        aMap.put("ach_account_type", mAchType);
        aMap.put("bank_account_number", mAccountNumber);
        aMap.put("bank_routing_number", mRoutingNumber);
        RequestUtils.optional(aMap, "check_number", mCheckNumber);
        RequestUtils.optional(aMap, "ach_sec_code", mSecCode);
        RequestUtils.optional(aMap, "ach_opcode", mOpCode);

        // The address is optional, and its keys are added to the same flat map after the ACH keys.
        if (mAddress != null) {
            mAddress.apply(aMap);
        }
    }
}
