/*
 * Base for the Robolectric tests of the Britebex SDK. Before each test it starts the local gateway
 * and fetches the Britebex instance into mGateway. A test then makes one SDK call with one of the
 * shared handlers and calls await() before the next call. All six handlers write into the same
 * three fields through answer(), so only one call may be outstanding at a time; a second answer
 * that arrived before await() would overwrite the first.
 */
package com.britebex;

import static org.junit.Assert.assertTrue;

import com.britebex.models.BritebexCard;
import com.britebex.models.BritebexError;
import com.britebex.models.BritebexTransaction;
import com.britebex.models.BritebexTransactionInfo;
import com.britebex.models.RecurringTransaction;

import net.payconex.Gateway;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Runs the SDK against the gateway stand-in: each handler keeps its answer,
 * and await() idles the main looper, where Volley answers, until it comes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {

	protected Britebex mGateway;
	protected BritebexError mError;
	private Object mValue;
	/**
	 * Set by answer() and cleared by await(); this is how await() tells a fresh answer from the
	 * previous one.
	 */
	private boolean mDone;

	protected final TransactionHandler mOnTransaction = new TransactionHandler() {
		@Override
		public void onResponse(BritebexTransaction aTransaction, BritebexError aErr) {
			answer(aTransaction, aErr);
		}
	};

	protected final TransactionInfoHandler mOnInfo = new TransactionInfoHandler() {
		@Override
		public void onResponse(BritebexTransactionInfo aInfo, BritebexError aErr) {
			answer(aInfo, aErr);
		}
	};

	protected final RecurringTransactionHandler mOnRecurring = new RecurringTransactionHandler() {
		@Override
		public void onResponse(RecurringTransaction aTransaction, BritebexError aErr) {
			answer(aTransaction, aErr);
		}
	};

	protected final TransactionArrayHandler mOnList = new TransactionArrayHandler() {
		@Override
		public void onResponse(List<BritebexTransaction> aTransactions, BritebexError aErr) {
			answer(aTransactions, aErr);
		}
	};

	protected final RawReportHandler mOnReport = new RawReportHandler() {
		@Override
		public void onResponse(String aReport, BritebexError aErr) {
			answer(aReport, aErr);
		}
	};

	protected final SuccessHandler mOnSuccess = new SuccessHandler() {
		@Override
		public void onResponse(boolean aSuccess, BritebexError aErr) {
			answer(aSuccess, aErr);
		}
	};

	@Before
	public void startGateway() throws Exception {
		Gateway.start();
		mGateway = Britebex.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * The one sink for every handler. The value is kept untyped here and cast back by await() to
	 * whatever the caller expects.
	 */
	private void answer(Object aValue, BritebexError aErr) {
		mValue = aValue;
		mError = aErr;
		mDone = true;
	}

	/**
	 * @return the answer of the last call, its error in mError
	 */
	@SuppressWarnings("unchecked")
	protected <T> T await() throws InterruptedException {
		// The deadline is 30 seconds from the first check; an answer that takes longer fails the
		// test.
		long end = System.currentTimeMillis() + 30000;
		// Idling the main looper runs response callbacks already posted to it, on this thread. The
		// 5 ms sleep gives the network threads time to post the next one.
		while (!mDone && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(5);
		}
		// Fails the test instead of returning a stale or null value when no handler ran before the
		// deadline.
		assertTrue("no answer in time", mDone);
		// Cleared so that the next await() waits for a new answer instead of returning this one
		// again.
		mDone = false;
		// Unchecked: the type comes from the call site, for example this.<Boolean> await() after a
		// SuccessHandler. A wrong type fails with ClassCastException where the caller uses the
		// result, not here.
		return (T) mValue;
	}

	/**
	 * Waits for the sale before returning, so callers can feed its token straight into refunds,
	 * recurring payments or reports.
	 */
	protected BritebexTransaction sale(double aAmount) throws InterruptedException {
		mGateway.postSale(card("4111111111111111"), aAmount, mOnTransaction);
		return await();
	}

	protected static BritebexCard card(String aNumber) {
		BritebexCard card = new BritebexCard();
		card.setCardNumber(aNumber);
		// Every card built here carries an expiration; errorsReachTheHandler shows that a card
		// without one is refused.
		card.setCardExpiration("1230");
		return card;
	}
}
