/*
 * Shared by every request class: Server supplies the API host through its toString, and all
 * requests use the same retry policy.
 */
package com.britebex.network;

import com.android.volley.DefaultRetryPolicy;

public interface BritebexRequest {

    public static enum Server {
        STAGING, CERTIFICATION, PRODUCTION;

        @Override
        public String toString() {
            switch (this) {
                case STAGING:
                    return "staging.payconex.net";
                case CERTIFICATION:
                    return "cert.payconex.net";
                case PRODUCTION:
                    return "secure.payconex.net";
                default:
                    return "secure.payconex.net";
            }

        }
    }

    /**
     * A 60-second timeout with 0 retries, so each request is attempted once and a timeout surfaces
     * as an error.
     */
    public static final DefaultRetryPolicy RETRY_POLICY = new DefaultRetryPolicy(60000, 0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

}
