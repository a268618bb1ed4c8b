/*
 * Turns a swiped card's track data into request parameters on top of the base card's fields,
 * replacing the card number with the track.
 */
package com.britebex.swiper.prima;

import com.android.volley.VolleyError;
import com.britebex.models.BritebexCard;
import com.britebex.network.RequestUtils;

import java.util.Map;

public class PrimaCard extends BritebexCard {

    private String mTrackData;


    public String getTrackData() {
        return mTrackData;
    }

    public void setTrackData(String aTrackData) {
        this.mTrackData = aTrackData;
    }

    // Overriding Base classes, validate() function and do a custom validate for card's track data
    @Override
    public void validate() throws VolleyError {
        RequestUtils.notNullOrEmpty("card_tracks", mTrackData);
    }

    @Override
    public void apply(Map<String, String> aParams) throws VolleyError {
        super.apply(aParams);
        // Runs after super.apply, so the base fields are already in aParams if an empty track
        // throws.
        validate();
        aParams.put("card_tracks", mTrackData);

        aParams.remove("card_number");

        // Null values left here by the base are removed rather than sent.
        if (aParams.get("card_type") == null) {
            aParams.remove("card_type");
        }

        if (aParams.get("card_expiration") == null) {
            aParams.remove("card_expiration");
        }
    }

    @Override
    public String toString() {
        return "Track: " + mTrackData;
    }
}
