/*
 * Posts to the rsapi endpoint with response_format set to json and parses the reply through
 * ReaderArrayRequest into a list of BritebexTransaction for a list-typed handler.
 */
package com.britebex.network;

import com.britebex.json.ReaderArrayRequest;
import com.britebex.models.BritebexTransaction;

import java.util.List;
import java.util.Map;

public class RSApiRequest extends ReaderArrayRequest<BritebexTransaction> implements BritebexRequest {

    private Map<String, String> mBody;

    public RSApiRequest(Server aServer, BritebexResponseHandler<List<BritebexTransaction>> aListener, Map<String, String> aParams) {
        super(Method.POST, getUrl(aServer), BritebexTransaction.class, null, aListener, aListener);
        // The caller's map is reused as the body, so it gains the response_format entry.
        mBody = aParams;
        mBody.put("response_format", "json");
        setRetryPolicy(RETRY_POLICY);
    }

    public static String getUrl(BritebexRequest.Server aServer) {
        return "https://" + aServer.toString() + "/api/rsapi/3.8";
    }

    @Override
    public Map<String, String> getParams() {
        return mBody;
    }


}
