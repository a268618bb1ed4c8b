/*
 * Response handler typed to RecurringTransaction; the recurring create, setup, edit and fetch
 * calls report through onResponse.
 */
package com.britebex;

import com.britebex.models.BritebexError;
import com.britebex.models.RecurringTransaction;
import com.britebex.network.BritebexResponseHandler;

public abstract class RecurringTransactionHandler extends
		BritebexResponseHandler<RecurringTransaction> {

	@Override
	public abstract void onResponse(RecurringTransaction aTransaction,
			BritebexError aErr);

}
