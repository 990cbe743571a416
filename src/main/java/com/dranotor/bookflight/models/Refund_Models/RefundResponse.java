package com.dranotor.bookflight.models.Refund_Models;

/**
 * Gson model of the "Refund" reply. A successful HTTP answer alone counts as a done refund, and
 * nothing reads the body, so it declares no fields.
 */
public class RefundResponse {
}
