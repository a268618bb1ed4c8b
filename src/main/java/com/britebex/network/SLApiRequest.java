/*
 * Posts to the slapi endpoint and parses the JSON reply into a single RecurringTransaction, with
 * response_format forced to json and the shared single-attempt retry policy.
 */
package com.britebex.network;

import android.util.Log;

import com.britebex.json.JacksonReaderRequest;
import com.britebex.models.RecurringTransaction;

import java.util.Map;

public class SLApiRequest extends JacksonReaderRequest<RecurringTransaction> implements BritebexRequest {

    private Map<String, String> mBody;

    public SLApiRequest(Server aServer, BritebexResponseHandler<RecurringTransaction> aListener, Map<String, String> aParams) {
        super(Method.POST, getUrl(aServer), RecurringTransaction.class, null, aListener, aListener);
        // The caller's map is kept as the body itself, so the caller also sees the added
        // response_format entry.
        mBody = aParams;
        mBody.put("response_format", "json");
        // Only the field names are logged; the body carries the API access key
        Log.d("Britebex", mBody.keySet().toString());
        setRetryPolicy(RETRY_POLICY);

    }

    public static String getUrl(BritebexRequest.Server aServer) {
        return "https://" + aServer.toString() + "/api/slapi/3.8";
    }


    @Override
    public Map<String, String> getParams() {
        return mBody;
    }


}
