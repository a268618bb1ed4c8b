package com.britebex.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TenderRulesTest {

    private static String brandOf(String aNumber) {
        BritebexCard card = new BritebexCard();
        card.setCardNumber(aNumber);
        return card.getCardBrand();
    }

    @Test
    public void cardBrandFollowsTheNumber() {
        assertEquals("VISA", brandOf("4111111111111111"));
        assertEquals("MASTERCARD", brandOf("5555555555554444"));
        assertEquals("AMERICAN EXPRESS", brandOf("378282246310005"));
        assertEquals("DISCOVER", brandOf("6011111111111117"));
        assertEquals("DISCOVER", brandOf("6511111111111115"));
        assertNull(brandOf("9999999999999995"));
    }
}
