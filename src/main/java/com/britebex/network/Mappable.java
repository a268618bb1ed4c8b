package com.britebex.network;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * Interface that is implemented by objects that provide properties that need mapped to the server.
 */
public interface Mappable {

    /**
     * Apply the values of this object to the passed map.
     *
     * @param aParams
     * @throws VolleyError Thrown if there is no data or it is in invalid form
     */
    public void apply(Map<String, String> aParams) throws VolleyError;

}
