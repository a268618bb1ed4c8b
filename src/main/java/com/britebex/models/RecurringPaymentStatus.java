/*
 * Named states for a recurring payment, including NO_CHANGE.
 */
package com.britebex.models;

public enum RecurringPaymentStatus {

    NO_CHANGE, ENABLED, DISABLED, CANCELED, RETRYING, FAILED, FINISHED;
}
