/*
 * Runnable example of one card sale for 25.0. It prints either the error code and message or the
 * approval flag, token, total and masked card. Unlike the other tests it has no assertions and no
 * timeout, so it fails only on an exception and waits for an answer with no limit.
 */
package com.britebex;

import com.britebex.models.BritebexCard;
import com.britebex.models.BritebexError;
import com.britebex.models.BritebexTransaction;

import net.payconex.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Example: a card sale, posted to the gateway stand-in. Run it with
 * mvn -B test -Dtest=SaleExample
 */
@RunWith(RobolectricTestRunner.class)
public class SaleExample {

	private BritebexTransaction mSale;
	private BritebexError mErr;
	private boolean mAnswered;

	@Test
	public void postSale() throws Exception {
		Gateway.start();
		Britebex gateway = Britebex.getInstance(RuntimeEnvironment.getApplication());

		BritebexCard card = new BritebexCard();
		card.setCardNumber("4111111111111111");
		card.setCardExpiration("1230");
		gateway.postSale(card, 25.0, new TransactionHandler() {
			@Override
			public void onResponse(BritebexTransaction aTransaction, BritebexError aErr) {
				mSale = aTransaction;
				mErr = aErr;
				mAnswered = true;
			}
		});
		// the answer comes on the main looper
		while (!mAnswered) {
			// Without idling, the handler posted to the main looper would never run on this thread
			// and the loop would never end.
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}

		if (mErr != null) {
			System.out.println("Error " + mErr.getCode() + ": " + mErr.getMessage());
			return;
		}
		// The cast holds because the sale was paid with a BritebexCard.
		BritebexCard paid = (BritebexCard) mSale.getTender();
		System.out.println("Approved: " + mSale.getApproved() + ", id " + mSale.getToken() + ", amount "
				+ mSale.getTotal() + ", " + paid.getCardBrand() + " " + paid.getCardNumber());
	}
}
