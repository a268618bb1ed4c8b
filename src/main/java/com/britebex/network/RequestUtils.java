/*
 * Helpers for filling request parameter maps: apply adds the account credentials, notNullOrEmpty
 * rejects a missing required value with a VolleyError, and the optional overloads add a value only
 * when it is present.
 */
package com.britebex.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.britebex.Britebex;

import java.util.Map;

public class RequestUtils {

    public static void apply(Map<String, String> aParams, Britebex aClient) {
        aParams.put("account_id", aClient.getAccountId());
        aParams.put("api_accesskey", aClient.getApiKey());
    }

    /**
     * The second argument is the value checked; the first only names the field in the message.
     */
    public static void notNullOrEmpty(String aField, String aKey) throws VolleyError {
        if (TextUtils.isEmpty(aKey))
            throw new VolleyError("The " + aField + " field is required");
    }

    public static void optional(Map<String, String> aMap, String aField, String aThing) {
        if (aMap != null && !TextUtils.isEmpty(aThing))
            aMap.put(aField, aThing);

    }

    /**
     * Numbers are written with String.valueOf, so an Integer 3 becomes "3" and a Double 3 becomes
     * "3.0".
     */
    public static void optional(Map<String, String> aMap, String aField, Number aThing) {
        if (aMap != null && aThing != null)
            aMap.put(aField, String.valueOf(aThing));

    }


}
