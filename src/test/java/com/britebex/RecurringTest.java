/*
 * Tests the recurring payment calls. Each test first makes a card sale through sale(), attaches a
 * schedule to its token, and checks the RecurringTransaction the handler returns, also after an
 * edit, a fetch or a cancel. create() sets up a monthly schedule of twelve payments of 10.0
 * labelled "Dues" from START. The edit test relies on those values to check which fields are left
 * unchanged.
 */
package com.britebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.britebex.models.RecurringPaymentStatus;
import com.britebex.models.RecurringSchedule;
import com.britebex.models.RecurringTransaction;

import org.junit.Test;

public class RecurringTest extends GatewayTestBase {

	/**
	 * Parsed once from a date string; the tests only compare it back to getStartDate, so its exact
	 * millisecond value does not matter to them.
	 */
	private static final long START = Britebex.getTimestampFrom("2027-01-15");

	private RecurringTransaction create() throws Exception {
		// sale(10.0) is evaluated, and its await() returns, before this call is made, so the two
		// answers never overlap in the shared fields.
		mGateway.createRecurringPayment(sale(10.0).getToken(), 10.0, RecurringSchedule.MONTHLY_1, 12, START, "Dues",
				mOnRecurring);
		return await();
	}

	@Test
	public void createRecurringPayment() throws Exception {
		RecurringTransaction recurring = create();
		assertNull(mError);
		assertEquals(RecurringPaymentStatus.ENABLED, recurring.getStatus());
		assertEquals(10.0, recurring.getRecurringAmount(), 0);
		assertEquals(RecurringSchedule.MONTHLY_1, recurring.getSchedule());
		assertEquals(Integer.valueOf(12), recurring.getPaymentsRemaining());
		assertEquals("Dues", recurring.getLabel());
		assertEquals(START, recurring.getStartDate());
	}

	@Test
	public void setupRecurringPayment() throws Exception {
		mGateway.setupRecurringPayment(sale(10.0).getToken(), 5.0, RecurringSchedule.WEEKLY_FRI, null, START, "Weekly",
				mOnRecurring);
		RecurringTransaction recurring = await();
		assertNull(mError);
		// Unlike createRecurringPayment, setup is expected to leave the schedule DISABLED. A null
		// payment count stays null rather than becoming zero.
		assertEquals(RecurringPaymentStatus.DISABLED, recurring.getStatus());
		assertNull(recurring.getPaymentsRemaining());
	}

	@Test
	public void editRecurringPaymentChangesOnlyWhatIsSet() throws Exception {
		// Only the amount 12.0 and the enabled flag false should change. NO_CHANGE, the null
		// count, 0 for the start date and the null label all mean leave as is, so schedule, count
		// and label must still match create().
		mGateway.editRecurringPayment(create().getRecurringToken(), 12.0, RecurringSchedule.NO_CHANGE, null, 0,
				null, false, mOnRecurring);
		RecurringTransaction edited = await();
		assertNull(mError);
		assertEquals(12.0, edited.getRecurringAmount(), 0);
		assertEquals(RecurringPaymentStatus.DISABLED, edited.getStatus());
		assertEquals(RecurringSchedule.MONTHLY_1, edited.getSchedule());
		assertEquals(Integer.valueOf(12), edited.getPaymentsRemaining());
		assertEquals("Dues", edited.getLabel());
	}

	@Test
	public void fetchRecurringPayment() throws Exception {
		RecurringTransaction created = create();
		mGateway.fetchRecurringPayment(created.getRecurringToken(), mOnRecurring);
		RecurringTransaction fetched = await();
		assertEquals(created.getRecurringToken(), fetched.getRecurringToken());
		assertEquals(created.getTransactionToken(), fetched.getTransactionToken());
	}

	@Test
	public void cancelRecurringPayment() throws Exception {
		String id = create().getRecurringToken();
		mGateway.cancelRecurringPayment(id, mOnSuccess);
		// The explicit type argument makes await() yield the Boolean that assertTrue needs.
		assertTrue(this.<Boolean> await());
		mGateway.fetchRecurringPayment(id, mOnRecurring);
		assertEquals(RecurringPaymentStatus.CANCELED, this.<RecurringTransaction> await().getStatus());
	}

	@Test
	public void unknownRecurringIdIsAnError() throws Exception {
		// "1" is an id no call has returned; the handler is expected to get a null value and an
		// error with code 404.
		mGateway.fetchRecurringPayment("1", mOnRecurring);
		assertNull(await());
		assertEquals(404, mError.getCode());
	}
}
