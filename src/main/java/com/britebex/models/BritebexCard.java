/*
 * Card tender that is both read from server transactions and built by the app to send. fromNode
 * takes the brand, the last four digits, the expiration, the billing address and the
 * address-verification result from a flat transaction node. setCardNumber derives the brand from
 * the number's leading digits. apply validates the brand and expiration, then writes the card
 * fields and the billing address into the request map. Numbers read from the server hold only four
 * digits, which getCardNumber pads into a 16-character masked form.
 */
package com.britebex.models;

import com.android.volley.VolleyError;
import com.britebex.network.RequestUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

public class BritebexCard implements Addressable, Tender {

    static BritebexCard fromNode(JsonNode aNode) {
        BritebexCard result = new BritebexCard();
        result.mCardBrand = aNode.path("card_brand").asText();
        // Only the last four digits are stored, so for "1234" getCardNumber returns
        // "XXXXXXXXXXXX1234" and getLastFour returns "1234".
        result.mCardNumber = aNode.path("last4").asText();
        result.mCardExpiration = aNode.path("card_expiration").asText();
        result.mAddress = BillingAddress.fromNode(aNode);

        // The boolean flag is true only for VERIFIED. The CVC fields are not read here and keep
        // their defaults, null and false.
        BritebexAVSVerification avs_result = BritebexAVSVerification.fromResponse(aNode.path("avs_response").asText());
        result.mAddressVerification = avs_result;
        result.mAddressVerified = (avs_result == BritebexAVSVerification.VERIFIED);

        return result;
    }

    /**
     * Chooses the brand from the leading digits: 4 gives VISA, 51 to 55 give MASTERCARD, 34 to 37
     * give AMERICAN EXPRESS, and 65 or 6011 give DISCOVER. For example, "5412..." has '5' then
     * '4', so it is MASTERCARD. Any other prefix leaves the current brand unchanged.
     */
    private void setBrandFromCard(String aNumber) {
        if (aNumber != null) {
            char first = aNumber.charAt(0);
            char second = aNumber.charAt(1);
            if (first == '4') {
                mCardBrand = "VISA";
            } else if (first == '5' && second >= '1' && second <= '5') {
                mCardBrand = "MASTERCARD";
            } else if (first == '3' && second >= '4' && second <= '7') {
                mCardBrand = "AMERICAN EXPRESS";
            } else if ((first == '6' && second == '5') || aNumber.substring(0, 4).equals("6011")) {
                mCardBrand = "DISCOVER";
            }
        }
    }

    private String mCardBrand;
    private String mCardNumber;
    private String mCardExpiration;
    private String mCardCVC;
    private boolean mAddressVerified;
    private boolean mCvcVerified;
    private BillingAddress mAddress;
    private BritebexAVSVerification mAddressVerification;
    private BritebexCVCVerification mCvcVerification;

    public String getCardBrand() {
        return mCardBrand;
    }

    public void setCardBrand(String aCardBrand) {
        mCardBrand = aCardBrand;
    }

    public String getCardNumber() {
        // Pads short (masked) numbers to 16 characters with leading 'X'
        if (mCardNumber != null && mCardNumber.length() < 16) {
            int times = 16 - mCardNumber.length();
            // For a four-character value, times is 12, and new char[12] holds twelve NUL
            // characters that replace turns into 'X'.
            return new String(new char[times]).replace("\0", "X") + mCardNumber;
        }

        return mCardNumber;
    }

    /**
     * Works on the stored value, which for a parsed card is already four digits, and returns null
     * when fewer than four characters are stored.
     */
    public String getLastFour() {
        if (mCardNumber != null && mCardNumber.length() >= 4) {
            return mCardNumber.substring(mCardNumber.length() - 4);
        }

        return null;
    }

    public void setCardNumber(String aCardNumber) {
        // The brand is derived before the number is stored, so calling setCardBrand afterwards
        // overrides the derived brand.
        setBrandFromCard(aCardNumber);
        mCardNumber = aCardNumber;
    }

    public String getCardExpiration() {
        return mCardExpiration;
    }

    public void setCardExpiration(String aCardExpiration) {
        mCardExpiration = aCardExpiration;
    }

    public String getCardCVC() {
        return mCardCVC;
    }

    public void setCardCVC(String aCardCVC) {
        mCardCVC = aCardCVC;
    }

    public BillingAddress getAddress() {
        return mAddress;
    }

    public void setAddress(BillingAddress aAddress) {
        mAddress = aAddress;
    }

    public boolean getAddressVerified() {
        return mAddressVerified;
    }

    public void setAddressVerified(boolean aAddressVerified) {
        mAddressVerified = aAddressVerified;
    }

    public BritebexAVSVerification getAddressVerification() {
        return mAddressVerification;
    }

    public void setAddressVerification(BritebexAVSVerification aAddressVerification) {
        mAddressVerification = aAddressVerification;
    }

    public boolean getCvcVerified() {
        return mCvcVerified;
    }

    public void setCvcVerified(boolean aCvcVerified) {
        mCvcVerified = aCvcVerified;
    }

    public BritebexCVCVerification getCvcVerification() {
        return mCvcVerification;
    }

    public void setCvcVerification(BritebexCVCVerification aCvcVerification) {
        mCvcVerification = aCvcVerification;
    }

    public boolean wasSwiped() {
        return false;
    }

    public String getType() {
        return "CARD";
    }

    /**
     * Only the brand and the expiration are checked, so the number and the CVC may be absent from
     * the map that apply builds.
     */
    public void validate() throws VolleyError {
        RequestUtils.notNullOrEmpty("card_type", mCardBrand);
        RequestUtils.notNullOrEmpty("card_expiration", mCardExpiration);
    }

    @Override
    public void apply(Map<String, String> aMap) throws VolleyError {
        validate();
        aMap.put("tender_type", getType());
        // Although brand and expiration were just validated, all four card fields go through
        // optional.
        RequestUtils.optional(aMap, "card_type", mCardBrand);
        RequestUtils.optional(aMap, "card_number", mCardNumber);
        RequestUtils.optional(aMap, "card_cvc", mCardCVC);
        RequestUtils.optional(aMap, "card_expiration", mCardExpiration);
        if (mAddress != null) {
            mAddress.apply(aMap);
        }
    }
}
