/*
 * Contract for objects that fill their own fields from a parsed Jackson JSON tree.
 */
package com.britebex.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public interface JacksonReader {

    void read(JsonNode aNode) throws IOException;
}
