/*
 * Marker with no members, implemented by the card and ACH tenders that carry a billing address.
 */
package com.britebex.models;

public interface Addressable {

}
