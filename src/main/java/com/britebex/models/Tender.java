package com.britebex.models;

import com.britebex.network.Mappable;

/**
 * Tender is the Interface implemented by objects that can pass into the transaction call to pass the relavent info to the API
 */
public interface Tender extends Mappable {
}
