package com.britebex;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.britebex.json.JacksonReaderRequest;
import com.britebex.models.BritebexError;
import com.britebex.models.BritebexTransaction;
import com.britebex.models.BritebexTransactionInfo;
import com.britebex.models.RecurringPaymentStatus;
import com.britebex.models.RecurringSchedule;
import com.britebex.models.RecurringTransaction;
import com.britebex.models.Tender;
import com.britebex.network.BritebexRequest;
import com.britebex.network.BritebexResponse;
import com.britebex.network.BritebexResponseHandler;
import com.britebex.network.BritebexSuccessHandler;
import com.britebex.network.PRNGFixes;
import com.britebex.network.QSApiRequest;
import com.britebex.network.RSApiRawRequest;
import com.britebex.network.RSApiRequest;
import com.britebex.network.RequestUtils;
import com.britebex.network.SLApiRequest;
import com.britebex.network.TSApiRequest;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Entry point for accepting payments through Britebex. Obtain the singleton
 * with valid credentials in order to perform transactions. Sample usage:
 *
 * <pre>
 * Britebex gateway = Britebex.getInstance(this);
 * </pre>
 *
 */
public class Britebex {
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static Britebex sInstance;
	/**
	 * A SimpleDateFormatter that can parse the date format Britebex expects:
	 * "yyyy-MM-dd"
	 *
	 */
	public static final SimpleDateFormat SDF;
	static {
		// A fixed locale and UTC make the same millisecond value format to the same day on every
		// device. For example, SDF.format(new Date(86400000L)) gives "1970-01-02".
		SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US) {
			{
				setTimeZone(TimeZone.getTimeZone("UTC"));
			}
		};
	}

	private RequestQueue mNetwork;
	/**
	 * These defaults apply until getInstance(Context, String, String) replaces them on the shared
	 * instance.
	 */
	private String mAccountId = "000000000001";
	private String mApiKey = "abcdef123456";
	private Context mApplicationContext;
	private BritebexRequest.Server mServer = BritebexRequest.Server.CERTIFICATION;

	private Britebex(Context aContext) {
		// This must run before the request queue below is built, because TlsStack creates the
		// SecureRandom used by the SSLContext.
		PRNGFixes.apply();
		// Only the application context is kept, so the long-lived singleton does not retain the
		// Activity it was obtained from.
		mApplicationContext = aContext.getApplicationContext();
		// Every request from this class goes through TlsStack, and so through the OkHttp client.
		mNetwork = Volley.newRequestQueue(mApplicationContext, new TlsStack());
		// The factory is shared with JacksonReaderRequest, so every parser it creates accepts
		// comments, not only the ones made here.
		getJsonFactory().enable(JsonParser.Feature.ALLOW_COMMENTS);
	}

	/**
	 * @return the accountId
	 */
	public String getAccountId() {
		return mAccountId;
	}

	/**
	 * @return the apiKey
	 */
	public String getApiKey() {
		return mApiKey;
	}

	/**
	 * Defaults to Server.CERTIFICATION
	 * 
	 * @param aServer
	 */
	public void setServer(BritebexRequest.Server aServer) {
		mServer = aServer;
	}

	/**
	 * On any of the four setup exceptions the stack trace is printed and null is returned.
	 */
	private OkHttpClient getTlsClient() {
		try {
			OkHttpClient client = new OkHttpClient();
			client.setSslSocketFactory(getTlsSocketFactory());
			return client;
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a socket factory from a TLS 1.2 SSLContext.
	 *
	 */
	public SSLSocketFactory getTlsSocketFactory() throws KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException,
			KeyManagementException {
		// No key store is passed to the key manager factory. Passing null trust managers to
		// sslContext.init leaves the platform's default trust decisions in place.
		KeyManagerFactory keyManagerFactory = KeyManagerFactory
				.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagerFactory.init(null, null);
		SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
		Log.d("Context Protocol", sslContext.getProtocol());
		KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
		sslContext.init(keyManagers, null, new SecureRandom());
		return sslContext.getSocketFactory();
	}

	/**
	 * Get the singleton instance of the Britebex API SDK, created with the
	 * application context of the given context. Until other credentials are
	 * given through {@link #getInstance(Context, String, String)}, the
	 * certification credentials are used.
	 *
	 * @param aContext
	 * @return Britebex the Singleton object representing the gateway.
	 */
	public static Britebex getInstance(Context aContext) {
		// Only the first context ever passed is used; later contexts are ignored.
		if (null == sInstance) {
			sInstance = new Britebex(aContext);
		}
		return sInstance;
	}

	/**
	 * The credentials are overwritten on the shared instance, so they apply to every later call
	 * from any caller.
	 */
	public static Britebex getInstance(Context aContext, String aAccountId,
			String aApiKey) {
		Britebex result = getInstance(aContext);
		result.mAccountId = aAccountId;
		result.mApiKey = aApiKey;
		return result;
	}

	/**
	 * @return a JsonFactory capable of reading / writing the objects this class
	 *         needs.
	 */
	private JsonFactory getJsonFactory() {
		return JacksonReaderRequest.getJsonFactory();
	}

	/**
	 * QS API call, used for transactions
	 * 
	 * @param aType
	 * @param aParams
	 * @param aHandler
	 */
	private void qsapiCall(String aType, HashMap<String, String> aParams,
			BritebexResponseHandler<BritebexTransaction> aHandler) {
		// The common parameters are applied first, so transaction_type, put afterwards, replaces
		// any value of that key already in the map.
		RequestUtils.apply(aParams, sInstance);
		aParams.put("transaction_type", aType);
		Request request = new QSApiRequest<BritebexTransaction>(mServer,
				BritebexTransaction.class, aHandler, aParams);
		mNetwork.add(request);
	}

	/**
	 * Submit a sale transaction to Britebex.
	 * 
	 * @param aPayment
	 * @param aAmount
	 * @param aToken
	 *          The token returned from a successful reserveTransactionToken
	 *          response.
	 * @param aOptionalParams
	 *          additional request parameters
	 * @param aHandler
	 */
	public void postSale(Tender aPayment, Double aAmount, String aToken,
			HashMap<String, String> aOptionalParams, TransactionHandler aHandler) {
		// setupPost fills params. A VolleyError from it goes to the handler and nothing is queued.
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			QSApiRequest.setupPost(params, aPayment, aAmount, aToken,
					aOptionalParams);
		} catch (VolleyError aError) {
			aHandler.onErrorResponse(aError);
			return;
		}
		qsapiCall("SALE", params, aHandler);
	}

	public void postSale(Tender aPayment, Double aAmount, String aToken,
			TransactionHandler aHandler) {
		postSale(aPayment, aAmount, aToken, null, aHandler);
	}

	public void postSale(Tender aPayment, Double aAmount,
			TransactionHandler aHandler) {
		postSale(aPayment, aAmount, null, null, aHandler);
	}

	public void postSale(String aToken, Double aAmount,
			TransactionHandler aHandler) {
		postSale(null, aAmount, aToken, null, aHandler);
	}

	public void postSale(String aToken, Double aAmount,
			HashMap<String, String> aOptionalParams, TransactionHandler aHandler) {
		postSale(null, aAmount, aToken, aOptionalParams, aHandler);
	}

	/**
	 * Submit a preauthorization to Britebex.
	 * 
	 * @param aPayment
	 * @param aAmount
	 * @param aToken
	 *          The token returned from a successful reserveTransactionToken
	 *          response.
	 * @param aOptionalParams
	 *          additional request parameters
	 * @param aHandler
	 */
	public void authorizeCard(Tender aPayment, Double aAmount, String aToken,
			HashMap<String, String> aOptionalParams, TransactionHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			QSApiRequest.setupPost(params, aPayment, aAmount, aToken,
					aOptionalParams);
		} catch (VolleyError aError) {
			aHandler.onErrorResponse(aError);
			return;
		}
		qsapiCall("AUTHORIZATION", params, aHandler);
	}

	public void authorizeCard(Tender aPayment, Double aAmount, String aToken,
			TransactionHandler aHandler) {
		authorizeCard(aPayment, aAmount, aToken, null, aHandler);
	}

	public void authorizeCard(Tender aPayment, Double aAmount,
			TransactionHandler aHandler) {
		authorizeCard(aPayment, aAmount, null, null, aHandler);
	}

	public void authorizeCard(String aToken, Double aAmount,
			TransactionHandler aHandler) {
		authorizeCard(null, aAmount, aToken, null, aHandler);
	}

	public void authorizeCard(String aToken, Double aAmount,
			HashMap<String, String> aOptionalParams, TransactionHandler aHandler) {
		authorizeCard(null, aAmount, aToken, aOptionalParams, aHandler);
	}

	/**
	 * Capture a previously authorized transaction.
	 *
	 * @param aToken
	 *          required
	 * @param aAmount
	 *          optional; when null no amount is sent
	 * @param aHandler
	 */
	public void capture(String aToken, Double aAmount,
			TransactionHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			QSApiRequest.setupPost(params, null, aAmount, aToken, null);
			// setupPost can add both keys. A capture never sends reissue, and sends an amount only
			// when one is given.
			if (aAmount == null) {
				params.remove("transaction_amount");
			}
			params.remove("reissue");
		} catch (VolleyError aError) {
			aHandler.onErrorResponse(aError);
			return;
		}
		qsapiCall("CAPTURE", params, aHandler);
	}

	/**
	 * Refund money to a card.
	 *
	 * @param aToken
	 * @param aAmount
	 * @param aHandler
	 */
	public void refund(String aToken, Double aAmount,
			TransactionHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Params are built directly here rather than through setupPost, so no error reaches the
		// handler before the request is queued.
		params.put("token_id", aToken);
		if (aAmount != null) {
			params.put("transaction_amount", String.valueOf(aAmount));
		}
		qsapiCall("REFUND", params, aHandler);
	}

	/**
	 * Make a credit to a card.
	 *
	 * @param aHandler
	 */
	public void postCredit(Tender aPayment, Double aAmount, String aToken,
			HashMap<String, String> aOptionalParams, TransactionHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			QSApiRequest.setupPost(params, aPayment, aAmount, aToken,
					aOptionalParams);
		} catch (VolleyError aError) {
			aHandler.onErrorResponse(aError);
			return;
		}
		qsapiCall("CREDIT", params, aHandler);
	}

	/**
	 * Force a transaction using an existing authorization code.
	 *
	 * @param aHandler
	 */
	public void force(Tender aPayment, String aAuthCode, Double aAmount,
			HashMap<String, String> aOptionalParams, TransactionHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// The authorization code goes in before setupPost runs. No token is passed for a
			// force.
			params.put("authorization_code", aAuthCode);
			QSApiRequest.setupPost(params, aPayment, aAmount, null,
					aOptionalParams);
		} catch (VolleyError aError) {
			aHandler.onErrorResponse(aError);
			return;
		}
		qsapiCall("FORCE", params, aHandler);
	}

	/**
	 * Zero authorization. Validate card and generate token for later use.
	 *
	 * @param aHandler
	 */
	public void store(Tender aPayment, String aToken,
			HashMap<String, String> aOptionalParams, TransactionHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// A zero authorization sends no amount at all, not even a zero amount.
			QSApiRequest.setupPost(params, aPayment, null, aToken, aOptionalParams);
			params.remove("transaction_amount");
		} catch (VolleyError aError) {
			aHandler.onErrorResponse(aError);
			return;
		}
		qsapiCall("STORE", params, aHandler);
	}

	/**
	 * Request settlement of the merchant's open batch.
	 * 
	 * @param aHandler
	 */
	public void settleBatchTransactions(SuccessHandler aHandler) {
		// Adapts the caller's boolean callback to the typed handler that qsapiCall requires.
		BritebexSuccessHandler<BritebexTransaction> handler = new BritebexSuccessHandler<BritebexTransaction>(
				aHandler);
		// Only the common parameters and transaction_type are sent.
		qsapiCall("SETTLE-BATCH", new HashMap<String, String>(), handler);
	}

	/**
	 * Generate a new transaction identifier, one per transaction. This token can
	 * be used with {@link #fetchStatus(String, TransactionInfoHandler)} if no
	 * response arrives for the transaction.
	 * 
	 * @param aHandler
	 */
	public void reserveTransactionToken(TransactionInfoHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestUtils.apply(params, sInstance);
		params.put("action", "GET_TRANSACTION_ID");
		Request request = new TSApiRequest<BritebexTransactionInfo>(mServer,
				BritebexTransactionInfo.class, aHandler, params);
		mNetwork.add(request);
	}

	/**
	 * Fetch the status of a recent transaction. Use this function call if a
	 * transction doesn't respond within expected time frame.
	 * 
	 * @param aToken
	 *          the transaction token you received when initiating the sale
	 * @param aHandler
	 */
	public void fetchStatus(String aToken, TransactionInfoHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestUtils.apply(params, sInstance);
		params.put("action", "GET_TRANSACTION_STATUS");
		params.put("transaction_id", aToken);
		Request request = new TSApiRequest<BritebexTransactionInfo>(mServer,
				BritebexTransactionInfo.class, aHandler, params);
		mNetwork.add(request);
	}

	/**
	 * Perform an action on a recurring payment.
	 * 
	 * @param aAction
	 * @param aPaymentInfo
	 * @param aHandler
	 */
	private void recurringPaymentAction(String aAction,
			RecurringTransaction aPaymentInfo,
			BritebexResponseHandler<RecurringTransaction> aHandler) {
		// If aPaymentInfo.apply throws a VolleyError, the handler receives it and no request is
		// queued.
		HashMap<String, String> params = new HashMap<String, String>();
		RequestUtils.apply(params, sInstance);
		params.put("action", aAction);
		try {
			aPaymentInfo.apply(params);
		} catch (VolleyError aError) {
			aHandler.onErrorResponse(aError);
			return;
		}
		Request<BritebexResponse<RecurringTransaction>> request = new SLApiRequest(
				mServer, aHandler, params);
		mNetwork.add(request);
	}

	/**
	 * Create a new recurring payment. The token is the only new parameter here,
	 * to link this recurring payment to a specific Transaction.
	 *
	 * @param aToken
	 * @param aAmount
	 * @param aSchedule
	 * @param aPaymentCount
	 * @param aStartDate
	 *          the start date in milliseconds (as returned by
	 *          Calendar.getTimeInMillis()
	 * @param aLabel
	 * @param aHandler
	 */
	public void createRecurringPayment(String aToken, Double aAmount,
			RecurringSchedule aSchedule, Integer aPaymentCount, long aStartDate,
			String aLabel, RecurringTransactionHandler aHandler) {
		// No recurring token is set; the transaction token links the new schedule to an existing
		// transaction.
		RecurringTransaction trans = new RecurringTransaction(null, aAmount,
				aSchedule, aPaymentCount, aStartDate, aLabel,
				RecurringPaymentStatus.ENABLED);
		trans.setTransactionToken(aToken);
		recurringPaymentAction("SETUP", trans, aHandler);
	}

	/**
	 * Same as createRecurringPayment, but does not activate payments.
	 *
	 * @param aToken
	 * @param aAmount
	 * @param aSchedule
	 * @param aPaymentCount
	 * @param aStartDate
	 *          the start date in milliseconds (as returned by
	 *          Calendar.getTimeInMillis()
	 * @param aLabel
	 * @param aHandler
	 */
	public void setupRecurringPayment(String aToken, Double aAmount,
			RecurringSchedule aSchedule, Integer aPaymentCount, long aStartDate,
			String aLabel, RecurringTransactionHandler aHandler) {
		RecurringTransaction trans = new RecurringTransaction(null, aAmount,
				aSchedule, aPaymentCount, aStartDate, aLabel,
				RecurringPaymentStatus.DISABLED);
		trans.setTransactionToken(aToken);
		recurringPaymentAction("SETUP", trans, aHandler);
	}

	/**
	 * Edit a recurring payment identified by its recurring token. A null
	 * aEnabled leaves the status unset.
	 *
	 * @param aToken
	 * @param aAmount
	 * @param aSchedule
	 * @param aPaymentCount
	 * @param aStartDate
	 * @param aLabel
	 * @param aEnabled
	 * @param aHandler
	 */
	public void editRecurringPayment(String aToken, Double aAmount,
			RecurringSchedule aSchedule, Integer aPaymentCount, long aStartDate,
			String aLabel, Boolean aEnabled, RecurringTransactionHandler aHandler) {
		// A null aEnabled leaves the status null. true maps to ENABLED and false to DISABLED.
		RecurringPaymentStatus status = null;
		if (aEnabled != null) {
			if (aEnabled) {
				status = RecurringPaymentStatus.ENABLED;
			} else {
				status = RecurringPaymentStatus.DISABLED;
			}
		}
		RecurringTransaction trans = new RecurringTransaction(aToken, aAmount,
				aSchedule, aPaymentCount, aStartDate, aLabel, status);
		recurringPaymentAction("EDIT", trans, aHandler);
	}

	/**
	 * Get a recurring payment from Britebex by its recurring token.
	 *
	 * @param aToken
	 * @param aHandler
	 */
	public void fetchRecurringPayment(String aToken,
			RecurringTransactionHandler aHandler) {
		RecurringTransaction trans = new RecurringTransaction();
		trans.setRecurringToken(aToken);
		recurringPaymentAction("GET_DETAILS", trans, aHandler);
	}

	/**
	 * Stop a recurring transaction from occuring.
	 *
	 * @param aToken
	 * @param aHandler
	 */
	public void cancelRecurringPayment(String aToken, SuccessHandler aHandler) {
		BritebexSuccessHandler<RecurringTransaction> handler = new BritebexSuccessHandler<RecurringTransaction>(
				aHandler);
		RecurringTransaction trans = new RecurringTransaction();
		trans.setRecurringToken(aToken);
		recurringPaymentAction("CANCEL", trans, handler);
	}

	/**
	 * Fetch the transaction history without any date or tender filter.
	 *
	 * @param aHandler
	 */
	public void getYesterdaysTransactions(TransactionArrayHandler aHandler) {
		// No date or tender filter is sent.
		getTransactionHistory(null, null, null, aHandler);
	}

	public void getTransactionHistory(Long aTransactionDate,
			Long aActionDate, String aTenderType,
			TransactionArrayHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestUtils.apply(params, sInstance);
		try {
			// Dates are sent as yyyy-MM-dd in UTC. Any exception is swallowed, which drops the
			// failing filter and any filter after it in this block.
			if (null != aTransactionDate) {
				RequestUtils.optional(params, "transaction_date",
						SDF.format(new Date(aTransactionDate)));
			}
			if (null != aActionDate) {
				RequestUtils.optional(params, "action_date", SDF.format(new Date(
						aActionDate)));
			}
		} catch (Exception ignore) {
		}
		RequestUtils.optional(params, "tender_type", aTenderType);
		Request<BritebexResponse<List<BritebexTransaction>>> request = new RSApiRequest(
				mServer, aHandler, params);
		mNetwork.add(request);
	}

	public void getTransactionReport(String aFormat, Long aTransactionDate,
			Long aActionDate, String aTenderType, RawReportHandler aHandler) {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestUtils.apply(params, sInstance);
		// aFormat is sent exactly as given.
		params.put("response_format", aFormat);
		try {
			if (null != aTransactionDate) {
				RequestUtils.optional(params, "transaction_date",
						SDF.format(new Date(aTransactionDate)));
			}
			if (null != aActionDate) {
				RequestUtils.optional(params, "action_date", SDF.format(new Date(
						aActionDate)));
			}
		} catch (Exception ignore) {
		}
		RequestUtils.optional(params, "tender_type", aTenderType);
		Request<BritebexResponse<String>> request = new RSApiRawRequest(mServer,
				aHandler, params);
		mNetwork.add(request);
	}

	public void saveTransactionReport(String aFormat, File aFile,
			Long aTransactionDate, Long aActionDate, String aTenderType,
			final SuccessHandler aHandler) throws FileNotFoundException {
		// The file is opened, and created or truncated, before the request is queued. A
		// FileNotFoundException is therefore thrown before anything is sent.
		final FileOutputStream os = new FileOutputStream(aFile);
		getTransactionReport(aFormat, aTransactionDate, aActionDate, aTenderType,
				new RawReportHandler() {

					@Override
					public void onResponse(String aBody, BritebexError aErr) {
						// Only a non-null body with no error is written, encoded with the platform
						// default charset. The stream is closed on the other path too.
						if ((null != aBody) && (null == aErr)) {
							try {
								os.write(aBody.getBytes());
								os.flush();
								os.close();
							} catch (Exception e) {
								// A write failure is reported as success=false with code 0 and the
								// exception message.
								aHandler.onResponse(false, new BritebexError(0, e.getMessage()));
								return;
							}
							// aErr is always null at this point.
							aHandler.onResponse(true, aErr);
						} else {
							try {
								os.close();
							} catch (Exception ignore) {
							}
							aHandler.onResponse(false, aErr);
						}
					}
				});
	}

	/**
	 * Text that cannot be parsed, or null text, returns 0. That is the same value "1970-01-01"
	 * parses to. Characters after a valid date are ignored. For example, "1970-01-02" returns
	 * 86400000.
	 */
	public static long getTimestampFrom(String aText) {
		long timestamp = 0;
		try {
			timestamp = SDF.parse(aText, new ParsePosition(0)).getTime();
		} catch (Exception ignore) {
		}
		return timestamp;
	}

	/**
	 * A Volley HurlStack that opens its connections through an OkHttpClient
	 * configured for TLS 1.2.
	 *
	 */
	public class TlsStack extends HurlStack {
		private final OkUrlFactory okUrlFactory;

		public TlsStack() {
			this(new OkUrlFactory(getTlsClient()));
		}

		public TlsStack(OkUrlFactory okUrlFactory) {
			this.okUrlFactory = okUrlFactory;
		}

		@Override
		protected HttpURLConnection createConnection(URL url) throws IOException {
			// Every connection Volley makes through this stack is opened by the OkHttp client.
			return okUrlFactory.open(url);
		}
	}
}
