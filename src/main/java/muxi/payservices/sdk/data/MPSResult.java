/*
 * Carries the outcome of one remote-service operation between processes: a SUCCESS or ERROR
 * status, customer and establishment receipt texts, an error code and description, version strings
 * and a free-form message. Instances are flattened into an Android Parcel by writeToParcel and
 * rebuilt by the protected Parcel constructor through CREATOR, so the two must handle the same
 * fields in the same order. MPSManager also builds ERROR instances locally when a call fails
 * before or during the remote invocation.
 */
package muxi.payservices.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MPSResult implements Parcelable {
    private Status status;
    private String clientReceipt;
    private String establishmentReceipt;
    /**
     * Error code; the local codes MPSManager sets come from Constants, for example "1002" when no
     * callback is registered.
     */
    private String code;
    private String descriptionError;
    private String poswebVersion;
    private String applicationVersion;
    private String genericMessage;

    public MPSResult() {
    }

    public String getGenericMessage() {
        return this.genericMessage;
    }

    public void setGenericMessage(String genericMessage) {
        this.genericMessage = genericMessage;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescriptionError() {
        return this.descriptionError;
    }

    public void setDescriptionError(String descriptionError) {
        this.descriptionError = descriptionError;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getEstablishmentReceipt() {
        return this.establishmentReceipt;
    }

    public void setEstablishmentReceipt(String establishmentReceipt) {
        this.establishmentReceipt = establishmentReceipt;
    }

    public String getClientReceipt() {
        return this.clientReceipt;
    }

    public void setClientReceipt(String clientReceipt) {
        this.clientReceipt = clientReceipt;
    }

    public String getPoswebVersion() {
        return this.poswebVersion;
    }

    public void setPoswebVersion(String poswebVersion) {
        this.poswebVersion = poswebVersion;
    }

    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String toString() {
        return "MPSResult{status=" + this.status + ", clientReceipt='" + this.clientReceipt + '\'' + ", establishmentReceipt='" + this.establishmentReceipt + '\'' + ", code='" + this.code + '\'' + ", descriptionError='" + this.descriptionError + '\'' + ", poswebVersion='" + this.poswebVersion + '\'' + ", applicationVersion='" + this.applicationVersion + '\'' + ", genericMessage='" + this.genericMessage + '\'' + '}';
    }

    /**
     * Nothing here is a file descriptor, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Status goes first as its ordinal, with -1 marking null; for example ERROR is written as
        // 1 and read back through Status.values()[1], so reordering the Status constants changes
        // what a number on the wire means.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.clientReceipt);
        dest.writeString(this.establishmentReceipt);
        dest.writeString(this.code);
        dest.writeString(this.descriptionError);
        dest.writeString(this.poswebVersion);
        dest.writeString(this.applicationVersion);
        dest.writeString(this.genericMessage);
    }

    /**
     * Must read exactly the sequence writeToParcel produced, the status int and then the seven
     * strings in the same order; any mismatch shifts every later field.
     */
    protected MPSResult(Parcel in) {
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.clientReceipt = in.readString();
        this.establishmentReceipt = in.readString();
        this.code = in.readString();
        this.descriptionError = in.readString();
        this.poswebVersion = in.readString();
        this.applicationVersion = in.readString();
        this.genericMessage = in.readString();
    }

    public static final Creator<MPSResult> CREATOR = new Creator<MPSResult>() {
        public MPSResult createFromParcel(Parcel source) {
            return new MPSResult(source);
        }

        public MPSResult[] newArray(int size) {
            return new MPSResult[size];
        }
    };

    public enum Status {
        SUCCESS,
        ERROR;
    }
}
