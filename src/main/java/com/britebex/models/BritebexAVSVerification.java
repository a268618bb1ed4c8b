/*
 * Maps a one-letter address-verification response code to a category. Each constant holds the
 * string of every letter it covers.
 */
package com.britebex.models;

public enum BritebexAVSVerification {

    UNKNOWN("?"), 
    VERIFIED("DFJMQVXY"), 
    ADDRESS_WRONG("LWZ"), 
    ZIP_WRONG("ABOP"), 
    ADDRESS_AND_ZIP_WRONG("KN"), 
    NO_RESPONSE("U"), 
    UNABLE_TO_PROCESS("R"), 
    NOT_SUPPORTED_BY_ISSUER("S"), 
    NOT_SUPPORTED_FOR_ACCOUNT("E"), 
    INVALID_ADDRESS_FORMAT("C"), 
    NOT_VERIFIABLE("IG"), 
    NO_DATA("_");

    /**
     * Scans constants in declaration order and returns the first whose letter string contains
     * aCode, so "Z" yields ADDRESS_WRONG. A null or unmatched code gives UNKNOWN. Because contains
     * matches substrings, "DF" also yields VERIFIED.
     */
    public static BritebexAVSVerification fromResponse(String aCode) {
        if (aCode != null) {
            for (BritebexAVSVerification value : BritebexAVSVerification.values()) {
                if (value.mCodes.contains(aCode)) {
                    return value;
                }
            }
        }
        return UNKNOWN;
    }

    private String mCodes;

    private BritebexAVSVerification(String aCodes) {
        mCodes = aCodes;
    }
}
