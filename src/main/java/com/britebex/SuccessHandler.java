/*
 * Callback with a success flag and an error, which is null on saveTransactionReport success.
 */
package com.britebex;

import com.britebex.models.BritebexError;

public abstract class SuccessHandler {

	public abstract void onResponse(boolean aSuccess, BritebexError aErr);
}
