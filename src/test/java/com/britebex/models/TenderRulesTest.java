/*
 * Unit tests of the tender model classes that need no gateway. They cover the card brand derived
 * from the number, the AVS response codes, the masking of a card read from a JSON answer, and the
 * form fields that apply() writes for keyed cards, swiped cards and ACH accounts. When a required
 * field is missing, apply() is expected to throw a VolleyError whose message names that field.
 */
package com.britebex.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.britebex.swiper.prima.PrimaCard;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TenderRulesTest {

    private static String brandOf(String aNumber) {
        BritebexCard card = new BritebexCard();
        card.setCardNumber(aNumber);
        return card.getCardBrand();
    }

    @Test
    public void cardBrandFollowsTheNumber() {
        // Both 6011 and 65 prefixes give DISCOVER. A number matching no brand gives null rather
        // than a default.
        assertEquals("VISA", brandOf("4111111111111111"));
        assertEquals("MASTERCARD", brandOf("5555555555554444"));
        assertEquals("AMERICAN EXPRESS", brandOf("378282246310005"));
        assertEquals("DISCOVER", brandOf("6011111111111117"));
        assertEquals("DISCOVER", brandOf("6511111111111115"));
        assertNull(brandOf("9999999999999995"));
    }

    @Test
    public void avsCodesMapToVerification() {
        assertEquals(BritebexAVSVerification.VERIFIED, BritebexAVSVerification.fromResponse("Y"));
        assertEquals(BritebexAVSVerification.ZIP_WRONG, BritebexAVSVerification.fromResponse("A"));
        // The unlisted code H and a null response both map to UNKNOWN instead of throwing.
        assertEquals(BritebexAVSVerification.UNKNOWN, BritebexAVSVerification.fromResponse("H"));
        assertEquals(BritebexAVSVerification.UNKNOWN, BritebexAVSVerification.fromResponse(null));
    }

    @Test
    public void cardFromAnAnswerIsMaskedToItsLastFour() throws Exception {
        // The answer carries only last4, so the number reads back as twelve X plus those four
        // digits. The avs_response Y makes the address verified.
        BritebexCard card = BritebexCard.fromNode(new ObjectMapper().readTree(
                "{\"card_brand\": \"VISA\", \"last4\": \"1111\", \"avs_response\": \"Y\"}"));
        assertEquals("XXXXXXXXXXXX1111", card.getCardNumber());
        assertEquals("1111", card.getLastFour());
        assertTrue(card.getAddressVerified());

        card.setCardNumber("4111111111111111");
        assertEquals("4111111111111111", card.getCardNumber());
        card.setCardNumber("41");
        // A number shorter than four digits has no last four, so getLastFour gives null.
        assertNull(card.getLastFour());

        card.setCardNumber("378282246310005");
        card.setCardExpiration("1230");
        // The 15-digit number reads back with one X in front, 16 characters in all, yet apply()
        // still sends the plain number.
        assertEquals("X378282246310005", card.getCardNumber());
        Map<String, String> form = new HashMap<String, String>();
        card.apply(form);
        assertEquals("378282246310005", form.get("card_number"));
    }

    @Test
    public void swipedCardsSendTheirTracksInsteadOfTheNumber() throws Exception {
        SwipedCard swiped = new SwipedCard();
        PrimaCard prima = new PrimaCard();
        for (BritebexCard card : new BritebexCard[] { swiped, prima }) {
            // Both card kinds fail on the missing card_tracks field before any number is set. The
            // number set next is not sent, as the second loop checks.
            VolleyError missing = assertThrows(VolleyError.class, () -> card.apply(new HashMap<String, String>()));
            assertEquals("The card_tracks field is required", missing.getMessage());
            card.setCardNumber("4111111111111111");
        }
        swiped.setTrackData("%B4111111111111111^DOE/JOHN^3012?");
        prima.setTrackData("%B4111111111111111^DOE/JOHN^3012?");
        for (BritebexCard card : new BritebexCard[] { swiped, prima }) {
            Map<String, String> form = new HashMap<String, String>();
            card.apply(form);
            // With tracks set, apply() writes the tracks and the brand derived from the number,
            // and leaves out card_number and card_expiration.
            assertEquals("CARD", form.get("tender_type"));
            assertEquals("%B4111111111111111^DOE/JOHN^3012?", form.get("card_tracks"));
            assertEquals("VISA", form.get("card_type"));
            assertFalse(form.containsKey("card_number"));
            assertFalse(form.containsKey("card_expiration"));
        }
    }

    @Test
    public void achSendsItsBankFields() throws Exception {
        BritebexACH ach = new BritebexACH();
        ach.setAchType("CHECKING");
        ach.setAccountNumber("123456789");
        // Account type and number alone are not enough; the message names the missing routing
        // number.
        VolleyError missing = assertThrows(VolleyError.class, () -> ach.apply(new HashMap<String, String>()));
        assertEquals("The bank_routing_number field is required", missing.getMessage());

        ach.setRoutingNumber("021000021");
        BillingAddress address = new BillingAddress();
        address.setFirstName("Jane");
        ach.setAddress(address);
        Map<String, String> form = new HashMap<String, String>();
        ach.apply(form);
        assertEquals("ACH", form.get("tender_type"));
        assertEquals("CHECKING", form.get("ach_account_type"));
        assertEquals("123456789", form.get("bank_account_number"));
        assertEquals("021000021", form.get("bank_routing_number"));
        // The billing address fields go into the same form, and check_number stays absent because
        // none was set.
        assertEquals("Jane", form.get("first_name"));
        assertFalse(form.containsKey("check_number"));
    }
}
