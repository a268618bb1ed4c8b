/*
 * Billing address that moves between the server's snake_case keys and Java properties. fromNode
 * reads nine keys from a JSON node, and apply writes the same nine keys into a request parameter
 * map. Both directions use identical key names, so renaming a key in one method needs the same
 * change in the other. The card and ACH tenders call both methods on their own node and map, so
 * these keys sit beside the tender keys rather than in a nested object.
 */
package com.britebex.models;

import com.android.volley.VolleyError;
import com.britebex.network.Mappable;
import com.britebex.network.RequestUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

public class BillingAddress implements Mappable {

    /**
     * Uses path rather than get, so a missing key yields a missing node whose asText is an empty
     * string. Absent fields therefore become "" and never null.
     */
    static BillingAddress fromNode(JsonNode aNode) {
        BillingAddress result = new BillingAddress();
        result.mFirstName = aNode.path("first_name").asText();
        result.mLastName = aNode.path("last_name").asText();
        result.mAddress = aNode.path("street_address1").asText();
        result.mAddressLine2 = aNode.path("street_address2").asText();
        result.mCity = aNode.path("city").asText();
        result.mState = aNode.path("state").asText();
        result.mZipCode = aNode.path("zip").asText();
        result.mPhone = aNode.path("phone").asText();
        result.mEmail = aNode.path("email").asText();
        return result;
    }

    private String mFirstName;
    private String mLastName;
    private String mAddress;
    private String mAddressLine2;
    private String mCity;
    private String mState;
    private String mZipCode;
    private String mPhone;
    private String mEmail;

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String aFirstName) {
        mFirstName = aFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String aLastName) {
        mLastName = aLastName;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String aAddress) {
        mAddress = aAddress;
    }

    public String getAddressLine2() {
        return mAddressLine2;
    }

    public void setAddressLine2(String aAddressLine2) {
        mAddressLine2 = aAddressLine2;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String aCity) {
        mCity = aCity;
    }

    public String getState() {
        return mState;
    }

    public void setState(String aState) {
        mState = aState;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String aZipCode) {
        mZipCode = aZipCode;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String aPhone) {
        mPhone = aPhone;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String aEmail) {
        mEmail = aEmail;
    }

    /**
     * Every key goes through RequestUtils.optional, so how null or empty values are treated is
     * decided there and not here. Tenders call this after writing their own keys into the same
     * map.
     */
    @Override
    public void apply(Map<String, String> aMap) throws VolleyError {
        RequestUtils.optional(aMap, "first_name", mFirstName);
        RequestUtils.optional(aMap, "last_name", mLastName);
        RequestUtils.optional(aMap, "street_address1", mAddress);
        RequestUtils.optional(aMap, "street_address2", mAddressLine2);
        RequestUtils.optional(aMap, "city", mCity);
        RequestUtils.optional(aMap, "state", mState);
        RequestUtils.optional(aMap, "zip", mZipCode);
        RequestUtils.optional(aMap, "phone", mPhone);
        RequestUtils.optional(aMap, "email", mEmail);
    }
}
