package com.britebex.json;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.britebex.models.BritebexError;
import com.britebex.network.BritebexResponse;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public class JacksonReaderRequest<T extends JacksonReader> extends Request<BritebexResponse<T>> {

    /**
     * One mapper is shared by every request; ReaderArrayRequest reuses it through getMapper.
     */
    private static final ObjectMapper sMapper = new ObjectMapper();

    public static ObjectMapper getMapper() {
        return sMapper;
    }

    public static JsonFactory getJsonFactory() {
        return sMapper.getFactory();
    }

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<BritebexResponse<T>> listener;

    public JacksonReaderRequest(int aMethod, String aUrl, Class<T> aClazz, Map<String, String> aHeaders, Response.Listener<BritebexResponse<T>> aListener, Response.ErrorListener aErrorListener) {
        super(aMethod, aUrl, aErrorListener);
        clazz = aClazz;
        headers = aHeaders;
        listener = aListener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's defaults.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(BritebexResponse<T> response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<BritebexResponse<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            JsonNode root = getMapper().readTree(response.data);

            BritebexError err = null;
            // The error is parsed only when "error" is present, non-null and true; the result is
            // still read from the same root.
            if (root.hasNonNull("error") && root.get("error").asBoolean()) {
                err = BritebexError.fromJson(root);
            }

            // Only a fully read instance is delivered; failures leave the result null
            T result = null;
            try {
                T instance = clazz.newInstance();
                instance.read(root);
                result = instance;
            } catch (Exception e) {}

            // This is a Volley success even when result and error are both null, or both set.
            return Response.success(new BritebexResponse<>(result, err), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            // Only unreadable JSON or a failure building the response ends here.
            return Response.error(new ParseError(e));
        }
    }
}
