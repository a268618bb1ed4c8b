/*
 * Posts to the rsapi endpoint and returns the reply body as plain text, deciding success from the
 * QS-response-code header instead of the HTTP status. Both outcomes are delivered as Volley
 * successes, so a server-side error reaches the handler's onResponse with a BritebexError and not
 * onErrorResponse. Unlike the sibling requests, it adds no response_format field.
 */
package com.britebex.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.britebex.models.BritebexError;

import java.util.Map;

public class RSApiRawRequest extends Request<BritebexResponse<String>> implements BritebexRequest {

    private final Response.Listener<BritebexResponse<String>> listener;
    private final Map<String, String> mBody;

    public RSApiRawRequest(BritebexRequest.Server aServer, BritebexResponseHandler<String> aListener, Map<String, String> aParams) {
        super(Method.POST, getUrl(aServer), aListener);
        mBody = aParams;
        listener = aListener;
        setRetryPolicy(RETRY_POLICY);
    }

    public static String getUrl(BritebexRequest.Server aServer) {
        return "https://" + aServer.toString() + "/api/rsapi/3.8";
    }

    @Override
    public Map<String, String> getParams() {
        return mBody;
    }


    @Override
    protected void deliverResponse(BritebexResponse<String> response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<BritebexResponse<String>> parseNetworkResponse(NetworkResponse response) {

        // Only the first space-separated token is parsed; a missing header or a non-numeric token
        // leaves the default of 100.
        String responseHeader = response.headers.get("QS-response-code");
        int responseCode = 100;
        try {
            responseCode = Integer.parseInt(responseHeader.split(" ")[0]);
        } catch (Exception e) {
        }

        Response<BritebexResponse<String>> resp = null;
        // 100 is the only success code: a header of "100 OK" yields the body as the object, while
        // "301 X" yields code 301 with the body as the error text. The body is decoded with the
        // platform default charset.
        if (responseCode != 100) {
            resp = Response
                    .success(new BritebexResponse<String>(null, new BritebexError(responseCode,
                            new String(response.data))), HttpHeaderParser.parseCacheHeaders(response));
        } else {
            resp = Response
                    .success(new BritebexResponse<String>(new String(response.data), null), HttpHeaderParser.parseCacheHeaders(response));
        }

        return resp;
    }

}
