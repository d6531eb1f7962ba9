/*
 * Names the two kinds of transaction request; fromInteger maps 0 and 1, matching the ordinals, and
 * returns null otherwise.
 */
package muxi.payservices.sdk.data;

public enum TransactionType {
    PAYMENT,
    CANCEL;

    public static TransactionType fromInteger(int x) {
        switch (x) {
            case 0:
                return PAYMENT;
            case 1:
                return CANCEL;
            default:
                return null;
        }
    }
}
