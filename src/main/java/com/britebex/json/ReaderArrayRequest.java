/*
 * Volley request that turns an HTTP response into a list of JacksonReader objects wrapped in a
 * BritebexResponse. Volley first calls parseNetworkResponse with the raw response. It reads a
 * status code from a response header, and then either wraps the raw body as an error or reads each
 * element of the "transactions" array into a fresh instance of the given class. The parsed result
 * then reaches deliverResponse, which hands it unchanged to the listener.
 */
package com.britebex.json;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.britebex.models.BritebexError;
import com.britebex.network.BritebexResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReaderArrayRequest<T extends JacksonReader> extends Request<BritebexResponse<List<T>>> {

    /**
     * Delegates to JacksonReaderRequest, so both request types parse through whatever mapper that
     * class returns.
     */
    public static ObjectMapper getMapper() {
        return JacksonReaderRequest.getMapper();
    }

    /**
     * Must have a public no-argument constructor, because each list element is built with
     * newInstance before read fills it.
     */
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<BritebexResponse<List<T>>> listener;

    public ReaderArrayRequest(int aMethod, String aUrl, Class<T> aClazz, Map<String, String> aHeaders, Response.Listener<BritebexResponse<List<T>>> aListener, Response.ErrorListener aErrorListener) {
        super(aMethod, aUrl, aErrorListener);
        clazz = aClazz;
        headers = aHeaders;
        listener = aListener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map passed to the constructor falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(BritebexResponse<List<T>> response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<BritebexResponse<List<T>>> parseNetworkResponse(NetworkResponse response) {
        try {
            // A missing or unparsable response code header counts as success (100)
            String error = response.headers.get("QS-response-code");
            int errorCode = 100;
            try {
                // Only the first space-separated token counts, so "200 Bad request" gives 200.
                errorCode = Integer.parseInt(error.split(" ")[0]);
            } catch (Exception e) {
            }
            
            if (errorCode != 100) {
                // A server error is delivered through the success path with a null list, so the
                // listener must check the error, not the error listener. The body is decoded with
                // the platform default charset.
                BritebexError err = new BritebexError(errorCode, new String(response.data));
                return Response.success(new BritebexResponse<List<T>>(null, err), HttpHeaderParser.parseCacheHeaders(response));
                
            } else {
                JsonNode root = getMapper().readTree(response.data);
                

                
                // When "transactions" is absent, path returns a missing node of size zero, so the
                // result is an empty list rather than a failure.
                ArrayList<T> results = new ArrayList<T>(root.path("transactions").size());
                T result = null;
                for (JsonNode object : root.path("transactions")) {
                    // A failure while constructing or reading one element drops only that element,
                    // so the list can be shorter than the JSON array.
                    try {
                        result = clazz.newInstance();
                        result.read(object);
                        results.add(result);
                    } catch (Exception e) {}
                }
                
                return Response.success(new BritebexResponse<List<T>>(results, null), HttpHeaderParser.parseCacheHeaders(response));
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures outside the per-element loop, such as unreadable JSON, reach the error
            // listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
