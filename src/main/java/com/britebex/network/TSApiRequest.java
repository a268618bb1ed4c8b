/*
 * Posts to the tsapi endpoint and parses the JSON reply into the caller-chosen reader type T.
 * Otherwise it is built the same way as the other JSON requests.
 */
package com.britebex.network;

import com.britebex.json.JacksonReader;
import com.britebex.json.JacksonReaderRequest;

import java.util.Map;

public class TSApiRequest<T extends JacksonReader> extends JacksonReaderRequest<T> implements BritebexRequest {

    private Map<String, String> mBody;

    public TSApiRequest(Server aServer, Class<T> aClazz, BritebexResponseHandler<T> aListener, Map<String, String> aParams) {
        super(Method.POST, getUrl(aServer), aClazz, null, aListener, aListener);
        // This is the same reference as the caller's map, which therefore gains response_format.
        mBody = aParams;
        mBody.put("response_format", "json");
        setRetryPolicy(RETRY_POLICY);
    }

    public static String getUrl(BritebexRequest.Server aServer) {
        return "https://" + aServer.toString() + "/api/tsapi/3.8";
    }

    @Override
    public Map<String, String> getParams() {
        return mBody;
    }


}
