/*
 * Holds one recurring payment and converts it both ways between the server's field names and Java
 * values: apply writes the fields that are set into an outgoing request map, and read fills the
 * fields from a JSON node returned by the server. Unset values are left out of the map instead of
 * being sent empty, so the same object can carry a partial update. The two enum fields also treat
 * NO_CHANGE like null. Dates are kept as long timestamps, with 0 meaning no start date on the way
 * out, and are converted with the shared Britebex helpers.
 */
package com.britebex.models;

import com.android.volley.VolleyError;
import com.britebex.Britebex;
import com.britebex.json.JacksonReader;
import com.britebex.network.Mappable;
import com.britebex.network.RequestUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class RecurringTransaction implements JacksonReader, Mappable {

    private String mRecurringToken;
    private String mTransactionToken;
    private RecurringSchedule mSchedule;
    private String mDescription;
    private Double mRecurringAmount;
    /**
     * Boxed so it can stay null: read sets it only when the JSON holds a non-null value, and apply
     * then leaves it out.
     */
    private Integer mPaymentsRemaining;
    private long mStartDate;
    private long mNextPaymentDate;
    private String mLabel;
    private RecurringPaymentStatus mStatus;

    public RecurringTransaction() {

    }

    /**
     * Does not set the transaction token, description or next payment date; those come only from
     * the setters or from read.
     */
    public RecurringTransaction(String aToken, Double aAmount, RecurringSchedule aSchedule, Integer aPaymentCount, long aStartDate, String aLabel, RecurringPaymentStatus aStatus) {
        mRecurringToken = aToken;
        mSchedule = aSchedule;
        mRecurringAmount = aAmount;
        mPaymentsRemaining = aPaymentCount;
        mStartDate = aStartDate;
        mLabel = aLabel;
        mStatus = aStatus;
    }

    public String getRecurringToken() {
        return mRecurringToken;
    }

    public void setRecurringToken(String aRecurringToken) {
        this.mRecurringToken = aRecurringToken;
    }

    public String getTransactionToken() {
        return mTransactionToken;
    }

    public void setTransactionToken(String aTransactionToken) {
        this.mTransactionToken = aTransactionToken;
    }

    public RecurringSchedule getSchedule() {
        return mSchedule;
    }

    public void setSchedule(RecurringSchedule aSchedule) {
        this.mSchedule = aSchedule;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String aDescription) {
        this.mDescription = aDescription;
    }

    public Double getRecurringAmount() {
        return mRecurringAmount;
    }

    public void setRecurringAmount(Double aRecurringAmount) {
        this.mRecurringAmount = aRecurringAmount;
    }

    public Integer getPaymentsRemaining() {
        return mPaymentsRemaining;
    }

    public void setPaymentsRemaining(Integer aPaymentsRemaining) {
        this.mPaymentsRemaining = aPaymentsRemaining;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public void setStartDate(long aStartDate) {
        this.mStartDate = aStartDate;
    }

    public long getNextPaymentDate() {
        return mNextPaymentDate;
    }

    public void setNextPaymentDate(long aNextPaymentDate) {
        this.mNextPaymentDate = aNextPaymentDate;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String aLabel) {
        this.mLabel = aLabel;
    }

    public RecurringPaymentStatus getStatus() {
        return mStatus;
    }

    public void setStatus(RecurringPaymentStatus aStatus) {
        mStatus = aStatus;
    }

    @Override
    public void apply(Map<String, String> aMap) throws VolleyError {
        // The string overload skips null or empty values and the number overload skips null, so
        // only populated fields reach the map; an amount of 25.0 is sent as "25.0".
        RequestUtils.optional(aMap, "recurring_id", mRecurringToken);
        RequestUtils.optional(aMap, "token_id", mTransactionToken);
        RequestUtils.optional(aMap, "recurring_payment_amount", mRecurringAmount);
        RequestUtils.optional(aMap, "recurring_payments_remaining", mPaymentsRemaining);
        // These two calls resolve to the private enum overloads below, which send the constant's
        // name().
        optional(aMap, "status", mStatus);
        optional(aMap, "recurring_schedule", mSchedule);
        RequestUtils.optional(aMap, "label", mLabel);

        try {
            // 0 counts as unset, so no start_date is sent; any exception while formatting is
            // caught and the field is simply left out.
            if (mStartDate != 0)
                RequestUtils.optional(aMap, "start_date", Britebex.SDF.format(new Date(mStartDate)));
        } catch (Exception e) {}
    }

    private void optional(Map<String, String> aMap, String aKey, RecurringPaymentStatus aStatus) {
        if (aStatus != null && aStatus != RecurringPaymentStatus.NO_CHANGE)
            aMap.put(aKey, aStatus.name());
    }

    private void optional(Map<String, String> aMap, String aKey, RecurringSchedule aSchedule) {
        if (aSchedule != null && aSchedule != RecurringSchedule.NO_CHANGE)
            aMap.put(aKey, aSchedule.name());
    }

    @Override
    public void read(JsonNode node) throws IOException {
        // Unlike path used below, get yields null for an absent key, so these two ids are expected
        // in every response.
        this.mRecurringToken = node.get("recurring_id").asText();
        this.mTransactionToken = node.get("token_id").asText();
        this.mRecurringAmount = node.path("recurring_payment_amount").asDouble();
        // Checked for both absence and JSON null so that the previous value is kept instead of
        // being overwritten with 0.
        if (node.has("recurring_payments_remaining") && ! node.path("recurring_payments_remaining").isNull() )
            this.mPaymentsRemaining = node.path("recurring_payments_remaining").asInt();
        // valueOf throws IllegalArgumentException when the text matches no constant, including the
        // empty text of a missing field, and that stops the read partway.
        this.mSchedule = RecurringSchedule.valueOf(node.path("recurring_schedule").asText());
        this.mStatus = RecurringPaymentStatus.valueOf(node.path("status").asText());
        this.mDescription = node.path("recurring_schedule_description").asText();
        this.mLabel = node.path("label").asText();

        // Dates arrive as text and are converted by Britebex.getTimestampFrom.
        mStartDate = Britebex.getTimestampFrom(node.path("start_date").asText());
        mNextPaymentDate =
                Britebex.getTimestampFrom(node.path("next_recurring_payment_date").asText());
    }

}
