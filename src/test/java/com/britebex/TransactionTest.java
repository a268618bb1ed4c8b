/*
 * Tests each kind of transaction the SDK posts: keyed and swiped card sales, a sale on a reserved
 * id, a token reissue, authorization then capture, refund, credit, force, store, settlement and
 * status lookup. It also checks that errors reach the handler. Most tests chain calls, feeding the
 * token from one answer into the next call, with await() between each.
 */
package com.britebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.britebex.models.BritebexCard;
import com.britebex.models.BritebexTransaction;
import com.britebex.models.BritebexTransactionInfo;
import com.britebex.models.SwipedCard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TransactionTest extends GatewayTestBase {

	@Test
	public void saleWithCard() throws Exception {
		BritebexTransaction sale = sale(12.5);
		assertNull(mError);
		assertTrue(sale.getApproved());
		assertEquals("SALE", sale.getType());
		assertEquals(12.5, sale.getTotal(), 0);
		BritebexCard card = (BritebexCard) sale.getTender();
		assertEquals("VISA", card.getCardBrand());
		// The card in the answer shows only its last four digits behind twelve X, not the number
		// that was sent.
		assertEquals("XXXXXXXXXXXX1111", card.getCardNumber());
	}

	@Test
	public void saleWithSwipedCard() throws Exception {
		SwipedCard card = new SwipedCard();
		// The card number comes only from the track data; the sale must report its last four
		// digits, 4444.
		card.setTrackData("%B5555555555554444^DOE/JANE^3012101?");
		mGateway.postSale(card, 3.0, mOnTransaction);
		BritebexTransaction sale = await();
		assertNull(mError);
		assertEquals("4444", ((BritebexCard) sale.getTender()).getLastFour());
	}

	@Test
	public void saleWithReservedIdIsFoundByStatus() throws Exception {
		// The reserved id is passed to postSale, so the sale takes it as its token instead of
		// getting a new one. fetchStatus then finds it with the 5.0 total.
		mGateway.reserveTransactionToken(mOnInfo);
		String id = this.<BritebexTransactionInfo> await().getToken();
		mGateway.postSale(card("4111111111111111"), 5.0, id, mOnTransaction);
		assertEquals(id, this.<BritebexTransaction> await().getToken());
		mGateway.fetchStatus(id, mOnInfo);
		BritebexTransactionInfo status = await();
		assertTrue(status.wasFound());
		assertEquals(5.0, status.getTotal(), 0);
	}

	@Test
	public void saleByTokenReissue() throws Exception {
		BritebexTransaction first = sale(8.0);
		// Posting a token instead of a tender reuses the stored card: the result has a new token,
		// the new amount 2.0 and the same last four digits, 1111.
		mGateway.postSale(first.getToken(), 2.0, mOnTransaction);
		BritebexTransaction again = await();
		assertNull(mError);
		assertNotEquals(first.getToken(), again.getToken());
		assertEquals(2.0, again.getTotal(), 0);
		assertEquals("1111", ((BritebexCard) again.getTender()).getLastFour());
	}

	@Test
	public void authorizationThenCapture() throws Exception {
		mGateway.authorizeCard(card("4111111111111111"), 20.0, mOnTransaction);
		BritebexTransaction authorization = await();
		assertEquals("AUTHORIZATION", authorization.getType());
		// With a null amount, the capture is expected to take the full 20.0 of the authorization.
		mGateway.capture(authorization.getToken(), null, mOnTransaction);
		BritebexTransaction capture = await();
		assertNull(mError);
		assertEquals("CAPTURE", capture.getType());
		assertEquals(20.0, capture.getTotal(), 0);
	}

	@Test
	public void refund() throws Exception {
		mGateway.refund(sale(30.0).getToken(), 10.0, mOnTransaction);
		BritebexTransaction refund = await();
		assertNull(mError);
		assertEquals("REFUND", refund.getType());
		assertEquals(10.0, refund.getTotal(), 0);
	}

	@Test
	public void credit() throws Exception {
		mGateway.postCredit(card("4111111111111111"), 4.0, null, null, mOnTransaction);
		BritebexTransaction credit = await();
		assertNull(mError);
		assertEquals("CREDIT", credit.getType());
	}

	@Test
	public void force() throws Exception {
		// The authorization code passed to force must come back unchanged in the transaction info.
		mGateway.force(card("4111111111111111"), "A1B2C3", 9.0, null, mOnTransaction);
		BritebexTransaction force = await();
		assertNull(mError);
		assertEquals("FORCE", force.getType());
		assertEquals("A1B2C3", force.getInfo().getAuthorizationCode());
	}

	@Test
	public void storeThenSaleByItsToken() throws Exception {
		// A store is expected to total 0. Its token then pays a sale whose brand, AMERICAN
		// EXPRESS, comes from the stored number starting with 37.
		mGateway.store(card("378282246310005"), null, null, mOnTransaction);
		BritebexTransaction store = await();
		assertEquals("STORE", store.getType());
		assertEquals(0, store.getTotal(), 0);
		mGateway.postSale(store.getToken(), 15.0, mOnTransaction);
		BritebexTransaction sale = await();
		assertNull(mError);
		assertEquals("AMERICAN EXPRESS", ((BritebexCard) sale.getTender()).getCardBrand());
	}

	@Test
	public void settlement() throws Exception {
		sale(1.0);
		mGateway.settleBatchTransactions(mOnSuccess);
		assertTrue(this.<Boolean> await());
		assertNull(mError);
	}

	@Test
	public void statusOfAnIdNeverUsed() throws Exception {
		mGateway.fetchStatus("1", mOnInfo);
		// An id never reserved or used gives a normal answer with wasFound false, not an error.
		assertFalse(this.<BritebexTransactionInfo> await().wasFound());
	}

	@Test
	public void errorsReachTheHandler() throws Exception {
		// Casting null to String selects the token overload of postSale, so the sale has neither a
		// tender nor a token.
		mGateway.postSale((String) null, 1.0, mOnTransaction);
		assertNull(await());
		assertEquals("A Token is required if not submitting a payment method", mError.getMessage());

		BritebexCard card = new BritebexCard();
		card.setCardNumber("4111111111111111");
		// A card without an expiration ends in an error message at the handler, not in an
		// exception at the call.
		mGateway.postSale(card, 1.0, mOnTransaction);
		await();
		assertEquals("The card_expiration field is required", mError.getMessage());

		// A refund on an unknown token is expected to give code 404, with the token named in the
		// message.
		mGateway.refund("1", null, mOnTransaction);
		assertNull(await());
		assertEquals(404, mError.getCode());
		assertEquals("Unknown token_id 1", mError.getMessage());

		// An unknown account id must give 401. The finally block restores the usual credentials
		// for the tests that follow.
		Britebex.getInstance(RuntimeEnvironment.getApplication(), "000000000002", "abcdef123456");
		try {
			mGateway.postSale(card("4111111111111111"), 1.0, mOnTransaction);
			assertNull(await());
			assertEquals(401, mError.getCode());
		} finally {
			Britebex.getInstance(RuntimeEnvironment.getApplication(), "000000000001", "abcdef123456");
		}
	}
}
