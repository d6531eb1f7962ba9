/*
 * Describes a payment or cancellation request for the remote service: an amount as a digit string,
 * a credit/debit/voucher mode, an installment count, cv and auth strings, a rate flag, a currency
 * and a merchant id. Defaults are empty strings, BRL currency, no mode and zero installments. The
 * object crosses the process boundary as a Parcel, written by writeToParcel and rebuilt by the
 * protected constructor through CREATOR in the same field order. setAmount is the only setter that
 * checks its input.
 */
package muxi.payservices.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MPSTransaction implements Parcelable {
    private String amount = "";
    private TransactionMode transactionMode;
    private int installments;
    private String cv = "";
    private String auth = "";
    private boolean rate = false;
    private CurrencyType currency;
    private String merchantId;

    public MPSTransaction() {
        this.currency = CurrencyType.BRL;
        this.merchantId = "";
    }

    public int getInstallments() {
        return this.installments;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }

    public String getCv() {
        return this.cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getAuth() {
        return this.auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setRate(boolean rate) {
        this.rate = rate;
    }

    public boolean getRate() {
        return this.rate;
    }

    public CurrencyType getCurrency() {
        return this.currency;
    }

    public void setCurrency(CurrencyType currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return this.amount;
    }

    /**
     * A null or empty argument leaves the previous amount unchanged rather than clearing it. Any
     * other value must parse as a long, so "1050" is stored, while "10.50" or a number beyond the
     * long range throws NumberFormatException and the old amount is kept.
     */
    public void setAmount(String amount) {
        if (amount != null) {
            if (!amount.isEmpty()) {
                try {
                    // only numeric amounts are accepted
                    Long.parseLong(amount);
                    this.amount = amount;
                } catch (NumberFormatException e) {
                    throw e;
                }
            }
        }
    }

    public TransactionMode getTransactionMode() {
        return this.transactionMode;
    }

    public void setTransactionMode(TransactionMode transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String toString() {
        return "MPSTransaction{amount=" + this.amount + ", transactionMode=" + this.transactionMode + ", installments=" + this.installments + ", cv=" + this.cv + ", auth=" + this.auth + ", rate=" + this.rate + ", currency='" + this.currency + '\'' + ", merchantId='" + this.merchantId + '\'' + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        // Enums are written as ordinals with -1 for null; for example DEBIT becomes 1 and BRL
        // becomes 0, so the order of constants in TransactionMode and CurrencyType is part of the
        // wire format.
        dest.writeInt(this.transactionMode == null ? -1 : this.transactionMode.ordinal());
        dest.writeInt(this.installments);
        dest.writeInt(this.currency != null ? this.currency.ordinal() : -1);
        dest.writeString(this.cv);
        dest.writeString(this.auth);
        // The rate flag travels as a single byte, 1 for true and 0 for false; the reader treats
        // any nonzero byte as true.
        dest.writeByte((byte) (this.rate ? 1 : 0));
        dest.writeString(this.merchantId);
    }

    /**
     * Reads in the order writeToParcel wrote: amount, mode, installments, currency, cv, auth,
     * rate, merchant id.
     */
    protected MPSTransaction(Parcel in) {
        this.amount = in.readString();
        int tmpTransactionMode = in.readInt();
        this.transactionMode = tmpTransactionMode == -1 ? null : TransactionMode.values()[tmpTransactionMode];
        this.installments = in.readInt();
        int tmpCurrency = in.readInt();
        this.currency = tmpCurrency == -1 ? null : CurrencyType.values()[tmpCurrency];
        this.cv = in.readString();
        this.auth = in.readString();
        this.rate = in.readByte() != 0;
        this.merchantId = in.readString();
    }

    public static final Creator<MPSTransaction> CREATOR = new Creator<MPSTransaction>() {
        public MPSTransaction createFromParcel(Parcel source) {
            return new MPSTransaction(source);
        }

        public MPSTransaction[] newArray(int size) {
            return new MPSTransaction[size];
        }
    };

    public enum CurrencyType {
        BRL;
    }

    public enum TransactionMode {
        CREDIT,
        DEBIT,
        VOUCHER;
    }
}
