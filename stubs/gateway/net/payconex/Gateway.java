// Stand-in for the Britebex gateway (cert, staging and secure.payconex.net), a
// server that can't be had here. A MockWebServer on this machine serves HTTPS
// behind an HTTP CONNECT tunnel with the key in gateway.p12, and start() points
// https.proxyHost and https.proxyPort at it, so that the SDK's own requests
// reach it unchanged. It keeps what it is sent in memory and computes every
// answer from the request: /api/qsapi, tsapi, slapi and rsapi 3.8.
package net.payconex;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Gateway extends Dispatcher {

    private static final String ACCOUNT_ID = "000000000001";
    private static final String API_KEY = "abcdef123456";
    private static final List<String> BILLING = Arrays.asList("first_name", "last_name", "street_address1",
            "street_address2", "city", "state", "zip", "phone", "email");
    private static final List<String> RECURRING = Arrays.asList("recurring_payment_amount",
            "recurring_payments_remaining", "recurring_schedule", "status", "label", "start_date");
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern CARD_NUMBER = Pattern.compile("\\d{12,19}");

    private static MockWebServer sServer;

    private final ObjectMapper mMapper = new ObjectMapper();
    private final Map<String, Map<String, Object>> mTransactions = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> mTenders = new HashMap<>();
    private final Set<String> mReserved = new HashSet<>();
    private final Map<String, Map<String, Object>> mRecurring = new HashMap<>();
    private long mLastId = 100000000000L;

    /**
     * Starts the gateway once, with the key store that the JVM trusts, and sends HTTPS through it.
     */
    public static synchronized void start() throws Exception {
        if (sServer != null)
            return;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        sServer = new MockWebServer();
        sServer.useHttps(tls.getSocketFactory(), true);
        sServer.setDispatcher(new Gateway());
        sServer.start();
        System.setProperty("https.proxyHost", sServer.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(sServer.getPort()));
    }

    /**
     * Every connection opens with the CONNECT of its tunnel.
     */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest aRequest) {
        if ("CONNECT".equals(aRequest.getMethod()))
            return peek();

        Map<String, String> form = new HashMap<>();
        for (String pair : aRequest.getBody().readUtf8().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2)
                form.put(decode(parts[0]), decode(parts[1]));
        }
        boolean known = ACCOUNT_ID.equals(form.get("account_id")) && API_KEY.equals(form.get("api_accesskey"));
        String path = aRequest.getPath();
        if (path.equals("/api/rsapi/3.8"))
            return report(form, known);

        Object answer;
        try {
            if (!known)
                throw new Refusal(401, "Invalid account_id or api_accesskey");
            if (path.equals("/api/qsapi/3.8"))
                answer = transaction(form);
            else if (path.equals("/api/tsapi/3.8"))
                answer = status(form);
            else if (path.equals("/api/slapi/3.8"))
                answer = recurring(form);
            else
                throw new Refusal(404, "Unknown API " + path);
        } catch (Refusal e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("error", true);
            error.put("error_code", e.mCode);
            error.put("error_msg", e.getMessage());
            answer = error;
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json(answer));
    }

    private Map<String, Object> transaction(Map<String, String> aForm) throws Refusal {
        String type = String.valueOf(aForm.get("transaction_type"));
        if (type.equals("SETTLE-BATCH")) {
            int settled = 0;
            String today = LocalDate.now(ZoneOffset.UTC).toString();
            for (Map<String, Object> record : mTransactions.values()) {
                if (record.putIfAbsent("action_date", today) == null)
                    settled++;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("error", false);
            answer.put("transactions_settled", settled);
            return answer;
        }

        String tokenId = aForm.get("token_id");
        Map<String, Object> earlier = mTransactions.get(tokenId);
        if (tokenId != null && earlier == null)
            throw new Refusal(404, "Unknown token_id " + tokenId);
        String amount = aForm.get("transaction_amount");
        Map<String, String> tender;
        switch (type) {
            case "CAPTURE":
            case "REFUND":
                List<String> of = type.equals("CAPTURE") ? Arrays.asList("AUTHORIZATION")
                        : Arrays.asList("SALE", "CAPTURE");
                if (earlier == null || !of.contains(earlier.get("transaction_type")))
                    throw new Refusal(400, type + " needs the token_id of a " + String.join(" or ", of));
                tender = mTenders.get(tokenId);
                if (amount == null)
                    amount = String.valueOf(earlier.get("transaction_amount"));
                break;
            case "FORCE":
                if (aForm.get("authorization_code") == null)
                    throw new Refusal(400, "The authorization_code field is required");
                // a FORCE takes its tender as a SALE does
            case "SALE":
            case "AUTHORIZATION":
            case "CREDIT":
            case "STORE":
                tender = earlier != null && "true".equals(aForm.get("reissue")) ? mTenders.get(tokenId) : tender(aForm);
                break;
            default:
                throw new Refusal(400, "Unknown transaction_type " + type);
        }

        String id = aForm.get("transaction_id");
        if (id == null)
            id = newId();
        else if (!mReserved.remove(id))
            throw new Refusal(400, "transaction_id " + id + " is not reserved or already used");

        Map<String, Object> record = new LinkedHashMap<>();
        record.put("transaction_id", id);
        record.put("transaction_type", type);
        record.put("transaction_amount", amount == null ? 0 : Double.parseDouble(amount));
        record.put("transaction_approved", true);
        record.put("authorization_code", type.equals("FORCE") ? aForm.get("authorization_code")
                : String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        record.put("authorization_message", "APPROVED");
        record.put("transaction_timestamp", LocalDateTime.now(ZoneOffset.UTC).format(TIMESTAMP));
        record.put("tender_type", tender.get("tender_type"));
        if ("CARD".equals(tender.get("tender_type"))) {
            Matcher number = CARD_NUMBER.matcher(tender.getOrDefault("card_number", tender.get("card_tracks")));
            number.find();
            record.put("card_brand", tender.get("card_type"));
            record.put("last4", number.group().substring(number.group().length() - 4));
            record.put("card_expiration", tender.get("card_expiration"));
        }
        for (String field : BILLING) {
            if (tender.containsKey(field))
                record.put(field, tender.get(field));
        }
        mTransactions.put(id, record);
        mTenders.put(id, tender);
        return record;
    }

    private static Map<String, String> tender(Map<String, String> aForm) throws Refusal {
        String type = aForm.get("tender_type");
        if ("CARD".equals(type) && CARD_NUMBER.matcher(
                aForm.getOrDefault("card_number", aForm.getOrDefault("card_tracks", ""))).find())
            return aForm;
        if ("ACH".equals(type) && aForm.get("bank_account_number") != null
                && aForm.get("bank_routing_number") != null)
            return aForm;
        throw new Refusal(400, "A CARD with its number or tracks, an ACH account, or a token_id to reissue is required");
    }

    private Map<String, Object> status(Map<String, String> aForm) throws Refusal {
        String action = String.valueOf(aForm.get("action"));
        String id = aForm.get("transaction_id");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (action.equals("GET_TRANSACTION_ID")) {
            id = newId();
            mReserved.add(id);
            answer.put("transaction_id", id);
        } else if (action.equals("GET_TRANSACTION_STATUS")) {
            answer.put("transaction_id", id);
            if (mTransactions.containsKey(id))
                answer.putAll(mTransactions.get(id));
            answer.put("found", mTransactions.containsKey(id));
        } else {
            throw new Refusal(400, "Unknown action " + action);
        }
        return answer;
    }

    private Map<String, Object> recurring(Map<String, String> aForm) throws Refusal {
        String action = String.valueOf(aForm.get("action"));
        Map<String, Object> record = mRecurring.get(aForm.get("recurring_id"));
        if (action.equals("SETUP")) {
            if (!mTransactions.containsKey(aForm.get("token_id")))
                throw new Refusal(404, "Unknown token_id " + aForm.get("token_id"));
            record = new LinkedHashMap<>();
            record.put("recurring_id", newId());
            record.put("token_id", aForm.get("token_id"));
            record.put("recurring_payments_remaining", null);
            mRecurring.put((String) record.get("recurring_id"), record);
        } else if (record == null) {
            throw new Refusal(404, "Unknown recurring_id " + aForm.get("recurring_id"));
        }

        switch (action) {
            case "SETUP":
            case "EDIT":
                for (String field : RECURRING) {
                    String value = aForm.get(field);
                    if (value != null)
                        record.put(field, field.equals("recurring_payment_amount") ? (Object) Double.valueOf(value)
                                : field.equals("recurring_payments_remaining") ? (Object) Integer.valueOf(value)
                                : value);
                }
                record.put("recurring_schedule_description",
                        String.valueOf(record.get("recurring_schedule")).replace('_', ' '));
                // the stand-in makes no payments: the next one stays on the start date
                record.put("next_recurring_payment_date", record.get("start_date"));
                break;
            case "CANCEL":
                record.put("status", "CANCELED");
                break;
            case "GET_DETAILS":
                break;
            default:
                throw new Refusal(400, "Unknown action " + action);
        }
        return record;
    }

    private MockResponse report(Map<String, String> aForm, boolean aKnown) {
        if (!aKnown)
            return reportError("401 Invalid account_id or api_accesskey");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : mTransactions.values()) {
            String day = ((String) record.get("transaction_timestamp")).substring(0, 10);
            if (matches(aForm, "transaction_date", day) && matches(aForm, "action_date", record.get("action_date"))
                    && matches(aForm, "tender_type", record.get("tender_type")))
                rows.add(record);
        }

        String body;
        String format = String.valueOf(aForm.get("response_format"));
        if (format.equals("json")) {
            body = json(Map.of("transactions", rows));
        } else if (format.equals("csv")) {
            Set<String> columns = new LinkedHashSet<>();
            for (Map<String, Object> row : rows)
                columns.addAll(row.keySet());
            StringBuilder csv = new StringBuilder(String.join(",", columns)).append('\n');
            for (Map<String, Object> row : rows) {
                List<String> cells = new ArrayList<>();
                for (String column : columns) {
                    String cell = String.valueOf(row.getOrDefault(column, ""));
                    cells.add(cell.matches("(?s).*[\",\n].*") ? '"' + cell.replace("\"", "\"\"") + '"' : cell);
                }
                csv.append(String.join(",", cells)).append('\n');
            }
            body = csv.toString();
        } else {
            return reportError("400 Unsupported response_format " + format);
        }
        return new MockResponse().setHeader("QS-response-code", "100 OK").setBody(body);
    }

    private static MockResponse reportError(String aCodeAndMessage) {
        return new MockResponse().setHeader("QS-response-code", aCodeAndMessage)
                .setBody(aCodeAndMessage.substring(aCodeAndMessage.indexOf(' ') + 1));
    }

    private static boolean matches(Map<String, String> aForm, String aField, Object aValue) {
        return !aForm.containsKey(aField) || aForm.get(aField).equals(aValue);
    }

    private String newId() {
        return String.valueOf(++mLastId);
    }

    private static String decode(String aText) {
        return URLDecoder.decode(aText, StandardCharsets.UTF_8);
    }

    private String json(Object aValue) {
        try {
            return mMapper.writeValueAsString(aValue);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static class Refusal extends Exception {
        final int mCode;

        Refusal(int aCode, String aMessage) {
            super(aMessage);
            mCode = aCode;
        }
    }
}
