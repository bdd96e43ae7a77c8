/*
 * Stand-in for the MobilePay SDK's payment result, which no registry here serves: the values of a
 * successful MobilePay payment that an order request carries.
 */
package dk.danskebank.mobilepay.sdk.model;

public class SuccessResult {

    private final String orderId;
    private final String transactionId;
    private final String signature;

    public SuccessResult(String orderId, String transactionId, String signature) {
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getSignature() {
        return signature;
    }
}
