/*
 * Builds POST requests to the qsapi endpoint whose JSON reply is parsed into T. setupPost fills
 * the parameter map beforehand, and the constructor then takes that map as the form body with
 * response_format set to json.
 */
package com.britebex.network;

import android.util.Log;

import com.android.volley.VolleyError;
import com.britebex.json.JacksonReader;
import com.britebex.json.JacksonReaderRequest;
import com.britebex.models.Tender;

import java.util.HashMap;
import java.util.Map;

public class QSApiRequest<T extends JacksonReader> extends JacksonReaderRequest<T> implements BritebexRequest {

    private Map<String, String> mBody;

    public QSApiRequest(Server aServer, Class<T> aClazz, BritebexResponseHandler<T> aListener, Map<String, String> aParams) {
        super(Method.POST, getUrl(aServer), aClazz, null, aListener, aListener);
        // The caller's map is kept by reference, so the response_format entry added next also
        // appears in it.
        mBody = aParams;
        mBody.put("response_format", "json");
        setRetryPolicy(RETRY_POLICY);
    }

    public static String getUrl(BritebexRequest.Server aServer) {
        String url = "https://" + aServer.toString() + "/api/qsapi/3.8";
        Log.d("QSApiRequest", url);
        return url;
    }

    /**
     * With a payment, the token goes under transaction_id; without one, the token is mandatory and
     * is sent as token_id with reissue set.
     */
    public static void setupPost(Map<String, String> aParams, Tender aPayment, Double aAmount, String aToken, HashMap<String, String> aFields) throws VolleyError {
        String key = "transaction_id";
        if (aPayment != null)
            aPayment.apply(aParams);
        else {
            if (aToken == null)
                throw new VolleyError("A Token is required if not submitting a payment method");
            key = "token_id";
            aParams.put("reissue", "true");
        }

        // The conditional expression yields a double, so a null amount is sent as "0.0" and 12.5
        // as "12.5".
        aParams.put("transaction_amount", String.valueOf(aAmount == null ? 0 : aAmount));
        if (aToken != null)
            aParams.put(key, aToken);

        // Added last, so the extra fields override any key set above, including
        // transaction_amount.
        if (aFields != null)
            aParams.putAll(aFields);
    }

    @Override
    public Map<String, String> getParams() {
        return mBody;
    }

}
