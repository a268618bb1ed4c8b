/*
 * Represents a card read from a swipe: it sends the raw track text in place of a typed card number
 * and refuses to map when that text is missing.
 */
package com.britebex.models;

import com.android.volley.VolleyError;
import com.britebex.network.RequestUtils;

import java.util.Map;

public class SwipedCard extends BritebexCard {

    private String mTrackData;

    public String getTrackData() {
        return mTrackData;
    }

    public void setTrackData(String aTrackData) {
        mTrackData =
            aTrackData;
    }

    @Override
    public void validate() throws VolleyError {
        RequestUtils.notNullOrEmpty("card_tracks", mTrackData);
    }

    @Override
    public void apply(Map<String, String> aParams) throws VolleyError {
        // The base fields go in first so that any card_number they include can be removed below;
        // validate runs afterwards, so a throw leaves the map partly filled.
        super.apply(aParams);
        validate();
        aParams.put("card_tracks", mTrackData);
        aParams.remove("card_number");
    }

    @Override
    public String toString() {
        return "Track: " + mTrackData;
    }

}
