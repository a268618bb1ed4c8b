/*
 * Response handler typed to one transaction, used by sale, authorization, capture, refund, credit,
 * force and store; parameter setup errors go to onErrorResponse.
 */
package com.britebex;

import com.britebex.models.BritebexError;
import com.britebex.models.BritebexTransaction;
import com.britebex.network.BritebexResponseHandler;

public abstract class TransactionHandler extends BritebexResponseHandler<BritebexTransaction> {

	@Override
	public abstract void onResponse(BritebexTransaction aTransaction, BritebexError aErr);

}
