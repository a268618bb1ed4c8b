/*
 * Response handler typed to transaction info; reserveTransactionToken and fetchStatus deliver
 * their results and any error through onResponse.
 */
package com.britebex;

import com.britebex.models.BritebexError;
import com.britebex.models.BritebexTransactionInfo;
import com.britebex.network.BritebexResponseHandler;

public abstract class TransactionInfoHandler extends
		BritebexResponseHandler<BritebexTransactionInfo> {

	@Override
	public abstract void onResponse(BritebexTransactionInfo aInfo,
			BritebexError aErr);

}
