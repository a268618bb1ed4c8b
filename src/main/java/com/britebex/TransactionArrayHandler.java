/*
 * Response handler typed to a list of transactions; getTransactionHistory and
 * getYesterdaysTransactions deliver the history and any error through onResponse.
 */
package com.britebex;

import com.britebex.models.BritebexError;
import com.britebex.models.BritebexTransaction;
import com.britebex.network.BritebexResponseHandler;

import java.util.List;

public abstract class TransactionArrayHandler extends
		BritebexResponseHandler<List<BritebexTransaction>> {

	@Override
	public abstract void onResponse(List<BritebexTransaction> aTransactions,
			BritebexError aErr);
}
