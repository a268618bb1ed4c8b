/*
 * Tests the history and report calls. Each test makes its own sales, then asks for history
 * filtered by tender type, transaction date or action date, for yesterday's list, or for a raw CSV
 * report returned as a string or written to a file. Results are checked by whether particular
 * tokens are present or absent, not by exact counts.
 */
package com.britebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.britebex.models.BritebexACH;
import com.britebex.models.BritebexTransaction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ReportTest extends GatewayTestBase {

	/**
	 * One day in milliseconds, 86,400,000, used to step a timestamp back to the previous date.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/**
	 * A null argument means no filter on that field; for example, history(null, null, "ACH")
	 * filters on tender type alone. The list is reduced to tokens so that tests can assert
	 * presence and absence.
	 */
	private List<String> history(Long aTransactionDate, Long aActionDate, String aTenderType) throws Exception {
		mGateway.getTransactionHistory(aTransactionDate, aActionDate, aTenderType, mOnList);
		List<String> ids = new ArrayList<String>();
		for (BritebexTransaction transaction : this.<List<BritebexTransaction>> await())
			ids.add(transaction.getToken());
		return ids;
	}

	@Test
	public void historyByTenderType() throws Exception {
		BritebexACH ach = new BritebexACH();
		ach.setAchType("CHECKING");
		ach.setAccountNumber("123456789");
		ach.setRoutingNumber("021000021");
		mGateway.postSale(ach, 40.0, mOnTransaction);
		String achSale = this.<BritebexTransaction> await().getToken();
		String cardSale = sale(6.0).getToken();

		// The ACH sale must appear and the card sale must not when filtering on tender type "ACH".
		List<String> ids = history(null, null, "ACH");
		assertTrue(ids.contains(achSale));
		assertFalse(ids.contains(cardSale));
	}

	@Test
	public void historyByTransactionDate() throws Exception {
		String sale = sale(6.0).getToken();
		long now = System.currentTimeMillis();
		// The current time finds a sale just made, while the same instant minus DAY falls on the
		// previous date and must not find it.
		assertTrue(history(now, null, null).contains(sale));
		assertFalse(history(now - DAY, null, null).contains(sale));
	}

	@Test
	public void historyByActionDate() throws Exception {
		String settled = sale(6.0).getToken();
		// Settling gives the first sale an action date. The second sale comes after it, so only
		// the first should match today's action date.
		mGateway.settleBatchTransactions(mOnSuccess);
		// The result is unused, but the settlement answer must still be consumed before the next
		// call.
		await();
		String open = sale(6.0).getToken();

		List<String> ids = history(null, System.currentTimeMillis(), null);
		assertTrue(ids.contains(settled));
		assertFalse(ids.contains(open));
	}

	@Test
	public void yesterdaysTransactionsAreAll() throws Exception {
		String sale = sale(6.0).getToken();
		mGateway.getYesterdaysTransactions(mOnList);
		List<BritebexTransaction> all = await();
		// Expects the newest sale in last place, so the list must keep the order in which
		// transactions were made.
		assertEquals(sale, all.get(all.size() - 1).getToken());
	}

	@Test
	public void transactionReportInCsv() throws Exception {
		String sale = sale(6.0).getToken();
		mGateway.getTransactionReport("csv", null, null, null, mOnReport);
		// The report is split on "\n": the first line is the header and the last holds the newest
		// sale.
		String[] lines = this.<String> await().split("\n");
		assertNull(mError);
		assertTrue(lines[0].startsWith("transaction_id,transaction_type,transaction_amount"));
		// The row must begin with the token, SALE and 6.0, in the same column order as the header.
		assertTrue(lines[lines.length - 1].startsWith(sale + ",SALE,6.0,"));
	}

	@Test
	public void saveTransactionReport() throws Exception {
		String sale = sale(6.0).getToken();
		File file = mFolder.newFile();
		mGateway.saveTransactionReport("csv", file, null, null, null, mOnSuccess);
		assertTrue(this.<Boolean> await());
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains(sale + ",SALE,"));

		// /dev/full opens, but every write fails with "No space left on device". Saving must
		// therefore answer false and pass that OS message on in mError.
		mGateway.saveTransactionReport("csv", new File("/dev/full"), null, null, null, mOnSuccess);
		assertFalse(this.<Boolean> await());
		assertEquals("No space left on device", mError.getMessage());
	}

	@Test
	public void refusedCredentialsReachTheReportHandlers() throws Exception {
		// Sets a wrong key, so the calls that follow through mGateway are expected to be refused.
		// The finally block restores the usual account and key so that later tests are not refused
		// too.
		Britebex.getInstance(RuntimeEnvironment.getApplication(), "000000000001", "wrong");
		try {
			mGateway.getTransactionReport("csv", null, null, null, mOnReport);
			assertNull(await());
			assertEquals(401, mError.getCode());
			assertEquals("Invalid account_id or api_accesskey", mError.getMessage());

			// The save handler is expected to turn the same refusal into false.
			mGateway.saveTransactionReport("csv", mFolder.newFile(), null, null, null, mOnSuccess);
			assertFalse(this.<Boolean> await());
		} finally {
			Britebex.getInstance(RuntimeEnvironment.getApplication(), "000000000001", "abcdef123456");
		}
	}
}
