/*
 * Response handler typed to String; getTransactionReport passes the raw report body here.
 */
package com.britebex;

import com.britebex.models.BritebexError;
import com.britebex.network.BritebexResponseHandler;

public abstract class RawReportHandler extends BritebexResponseHandler<String> {

	@Override
	public abstract void onResponse(String aTransaction, BritebexError aErr);
}
