/*
 * Categories of a card security-code check, held by BritebexCard.
 */
package com.britebex.models;

public enum BritebexCVCVerification {

    UNKNOWN, MATCH, NO_MATCH, NOT_PROCESSED, PRESENCE_CONFUSION, NO_DATA_FROM_ISSUER, NO_DATA
}
