package muxi.payservices.sdk.data;

/**
 * Which receipt of the last transaction to reprint: the two that MPSResult carries. It crosses
 * processes as a Serializable through Parcel.writeValue.
 */
public enum ReceiptType {
    CLIENT,
    ESTABLISHMENT
}
