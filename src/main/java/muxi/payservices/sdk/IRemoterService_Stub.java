/*
 * Exposes a wrapped IRemoterService to other processes as an Android Binder: onTransact matches
 * each incoming transaction code, checks the interface token, reads the arguments from the data
 * Parcel in the order the caller wrote them, calls the matching service method and writes the
 * result into the reply. Every handled code returns true even on failure; a thrown error is
 * written into two-way replies as a marker int, message and serialized Throwable, and only logged
 * for one-way calls. Two reflection helpers work with generated "$$Parcelable" wrapper classes,
 * and destroyStub detaches the binder and drops the service reference.
 */
package muxi.payservices.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

import muxi.payservices.sdk.data.MPSResult;
import muxi.payservices.sdk.data.MPSTransaction;
import muxi.payservices.sdk.data.ReceiptType;

import remoter.RemoterStub;

/**
 * Service-side binder stub that unmarshals incoming calls and dispatches them
 * to the wrapped {@link IRemoterService} implementation.
 */
public class IRemoterService_Stub extends Binder implements RemoterStub {

    /** Interface descriptor of the remote service. */
    private static final String DESCRIPTOR = "muxi.payservices.sdk.IRemoterService";

    /**
     * Written as the first int of a two-way reply when a call throws, followed by the message and
     * the serialized Throwable, so the reply then begins differently from a successful one, which
     * starts with the writeNoException header.
     */
    private static final int REMOTER_EXCEPTION_CODE = -99999;

    /**
     * Registered with attachInterface in the constructor as this binder's local interface; it
     * points back to this stub and destroyStub clears that link.
     */
    private BinderWrapper binderWrapper;
    /**
     * Target of every dispatch in onTransact and source of the stub ID; destroyStub sets it to
     * null.
     */
    private IRemoterService serviceImpl;

    /**
     * Transaction codes are consecutive offsets from FIRST_CALL_TRANSACTION, and the calling side
     * must use the same numbering, so inserting or reordering a constant shifts every later code;
     * for example makeTransaction is FIRST_CALL_TRANSACTION + 2.
     */
    private static final int TRANSACTION_isInitialized_0 = (IBinder.FIRST_CALL_TRANSACTION + 0);

    private static final int TRANSACTION_initialize_1 = (IBinder.FIRST_CALL_TRANSACTION + 1);

    private static final int TRANSACTION_makeTransaction_2 = (IBinder.FIRST_CALL_TRANSACTION + 2);

    private static final int TRANSACTION_deconfigure_3 = (IBinder.FIRST_CALL_TRANSACTION + 3);

    private static final int TRANSACTION_setBluetoothDevice_4 = (IBinder.FIRST_CALL_TRANSACTION + 4);

    private static final int TRANSACTION_hasPermissions_5 = (IBinder.FIRST_CALL_TRANSACTION + 5);

    private static final int TRANSACTION_getCurrentBluetoothDevice_6 = (IBinder.FIRST_CALL_TRANSACTION + 6);

    private static final int TRANSACTION_setCurrentVersion_7 = (IBinder.FIRST_CALL_TRANSACTION + 7);

    /**
     * The two genericCommand overloads need separate codes: 8 reads a String and a string list, 9
     * reads two Strings.
     */
    private static final int TRANSACTION_genericCommand_8 = (IBinder.FIRST_CALL_TRANSACTION + 8);

    private static final int TRANSACTION_genericCommand_9 = (IBinder.FIRST_CALL_TRANSACTION + 9);

    private static final int TRANSACTION_reprintLastTransaction_10 = (IBinder.FIRST_CALL_TRANSACTION + 10);

    private static final int TRANSACTION_printCustomerReceipt_11 = (IBinder.FIRST_CALL_TRANSACTION + 11);

    private static final int TRANSACTION_checkForUpdates_12 = (IBinder.FIRST_CALL_TRANSACTION + 12);

    private static final int TRANSACTION_stopService_13 = (IBinder.FIRST_CALL_TRANSACTION + 13);

    /**
     * Follows the fourteen service calls and is answered by the stub itself from serviceImpl's
     * hashCode.
     */
    private static final int TRANSACTION__getStubID = (IBinder.FIRST_CALL_TRANSACTION + 14);

    /**
     * Because the wrapper's binder is this stub, queryLocalInterface with DESCRIPTOR returns the
     * wrapper, whose asBinder gives this stub back.
     */
    public IRemoterService_Stub(final IRemoterService serviceImpl) {
        this.serviceImpl = serviceImpl;
        this.binderWrapper = new BinderWrapper(this);
        this.attachInterface(this.binderWrapper, DESCRIPTOR);
    }

    /**
     * Each case writes the header with writeNoException before any result, so the reply layout is
     * header, then an optional presence flag, then the value; unknown codes reach the base class
     * at the end.
     */
    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply,
            final int flags) throws RemoteException {
        switch (code) {
        // Answers the platform's descriptor query with DESCRIPTOR; unlike the service calls, no
        // interface token is enforced here.
        case INTERFACE_TRANSACTION:
            try {
                reply.writeString(DESCRIPTOR);
                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    // Rewinding to position 0 makes the error block overwrite anything already
                    // written, such as a header written before a failing writeToParcel.
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    // A one-way call has no reply to fill, so the failure is only logged under the
                    // implementation's class name.
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
            }
            // Reached only after the catch block, since the try returns on success.
            return true;
        case TRANSACTION_isInitialized_0:
            try {
                data.enforceInterface(DESCRIPTOR);
                boolean rVal0;
                rVal0 = this.serviceImpl.isInitialized();

                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false.
                reply.writeInt((rVal0 ? 1 : 0));

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_initialize_1:
            try {
                data.enforceInterface(DESCRIPTOR);
                boolean arg0;
                // Any non-zero int is read as true, for example 2 gives true.
                arg0 = (0 != data.readInt());

                // The two Strings are read in the order written, so arg1 and arg2 swap if the
                // caller reverses them.
                final String arg1 = data.readString();
                final String arg2 = data.readString();
                MPSResult rVal1;
                rVal1 = this.serviceImpl.initialize(arg0, arg1, arg2);

                reply.writeNoException();
                // A nullable parcelable result is sent as a presence flag: 1 followed by the
                // MPSResult body, or 0 alone for null; every MPSResult-returning case uses this
                // layout.
                if (rVal1 != null) {
                    reply.writeInt(1);
                    rVal1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_makeTransaction_2:
            try {
                data.enforceInterface(DESCRIPTOR);
                MPSTransaction arg0;
                // The incoming MPSTransaction uses the same flag, 0 meaning null; the int arg1 is
                // read after the body, so the body must consume exactly the bytes the caller wrote
                // for it.
                if ((0 != data.readInt())) {
                    arg0 = MPSTransaction.CREATOR.createFromParcel(data);
                } else {
                    arg0 = null;
                }

                final int arg1 = data.readInt();
                MPSResult rVal2;
                rVal2 = this.serviceImpl.makeTransaction(arg0, arg1);

                reply.writeNoException();
                if (rVal2 != null) {
                    reply.writeInt(1);
                    rVal2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_deconfigure_3:
            try {
                data.enforceInterface(DESCRIPTOR);
                Boolean arg0;
                // A leading int of 1 means a class name string follows and the value is rebuilt
                // through a "$$Parcelable" wrapper; any other int means the value was written with
                // writeValue and is read back with this class's loader.
                if (data.readInt() == 1) {
                    // If the wrapper lookup or unwrapping throws, getParcelerObject returns null,
                    // so deconfigure receives null rather than the call failing.
                    arg0 = (Boolean) getParcelerObject(data.readString(), data);
                } else {
                    arg0 = (Boolean) data.readValue(this.getClass().getClassLoader());
                }

                MPSResult rVal3;
                rVal3 = this.serviceImpl.deconfigure(arg0);

                reply.writeNoException();
                if (rVal3 != null) {
                    reply.writeInt(1);
                    rVal3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_setBluetoothDevice_4:
            try {
                data.enforceInterface(DESCRIPTOR);
                // A void method gets only the header in its reply.
                final String arg0 = data.readString();

                this.serviceImpl.setBluetoothDevice(arg0);

                reply.writeNoException();

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_hasPermissions_5:
            try {
                data.enforceInterface(DESCRIPTOR);
                boolean rVal6;
                rVal6 = this.serviceImpl.hasPermissions();

                reply.writeNoException();
                reply.writeInt((rVal6 ? 1 : 0));

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_getCurrentBluetoothDevice_6:
            try {
                data.enforceInterface(DESCRIPTOR);
                String rVal7;
                rVal7 = this.serviceImpl.getCurrentBluetoothDevice();

                reply.writeNoException();
                // writeString also encodes null, so a null device result reaches the caller as
                // null.
                reply.writeString(rVal7);

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_setCurrentVersion_7:
            try {
                data.enforceInterface(DESCRIPTOR);
                // The version arrives as a plain int with no flag.
                final int arg0 = data.readInt();

                this.serviceImpl.setCurrentVersion(arg0);

                reply.writeNoException();

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_genericCommand_8:
            try {
                data.enforceInterface(DESCRIPTOR);
                final String arg0 = data.readString();
                // createStringArrayList reads a list written by writeStringList and yields null
                // when the caller wrote a null list.
                final List<String> arg1 = data.createStringArrayList();
                MPSResult rVal9;
                rVal9 = this.serviceImpl.genericCommand(arg0, arg1);

                reply.writeNoException();
                if (rVal9 != null) {
                    reply.writeInt(1);
                    rVal9.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_genericCommand_9:
            try {
                data.enforceInterface(DESCRIPTOR);
                final String arg0 = data.readString();
                final String arg1 = data.readString();
                MPSResult rVal10;
                rVal10 = this.serviceImpl.genericCommand(arg0, arg1);

                reply.writeNoException();
                if (rVal10 != null) {
                    reply.writeInt(1);
                    rVal10.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_reprintLastTransaction_10:
            try {
                data.enforceInterface(DESCRIPTOR);
                final ReceiptType arg0;
                // ReceiptType uses the same flag scheme as the Boolean in deconfigure: 1 then a
                // class name for the wrapper path, otherwise readValue.
                if (data.readInt() == 1) {
                    arg0 = (ReceiptType) getParcelerObject(data.readString(), data);
                } else {
                    arg0 = (ReceiptType) data.readValue(this.getClass().getClassLoader());
                }

                MPSResult rVal11;
                rVal11 = this.serviceImpl.reprintLastTransaction(arg0);

                reply.writeNoException();
                if (rVal11 != null) {
                    reply.writeInt(1);
                    rVal11.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_printCustomerReceipt_11:
            try {
                data.enforceInterface(DESCRIPTOR);
                MPSResult rVal12;
                // No arguments are read; only the interface token is checked before the call.
                rVal12 = this.serviceImpl.printCustomerReceipt();

                reply.writeNoException();
                if (rVal12 != null) {
                    reply.writeInt(1);
                    rVal12.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_checkForUpdates_12:
            try {
                data.enforceInterface(DESCRIPTOR);
                // Void and argument-free, so the reply carries only the header.
                this.serviceImpl.checkForUpdates();

                reply.writeNoException();

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION_stopService_13:
            try {
                data.enforceInterface(DESCRIPTOR);
                // Same reply layout as checkForUpdates: header only.
                this.serviceImpl.stopService();

                reply.writeNoException();

                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }
        case TRANSACTION__getStubID:
            try {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                // The implementation's hashCode serves as the stub ID, so the same implementation
                // object always reports the same number.
                reply.writeInt(this.serviceImpl.hashCode());
                return true;
            } catch (final Throwable re) {
                if ((flags & android.os.IBinder.FLAG_ONEWAY) == 0) {
                    reply.setDataPosition(0);
                    reply.writeInt(REMOTER_EXCEPTION_CODE);
                    reply.writeString(re.getMessage());
                    reply.writeSerializable(re);
                } else {
                    Log.w(this.serviceImpl.getClass().getName(), "Binder call failed.", re);
                }
                return true;
            }

        }
        // Codes not matched above fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Walks from the object's runtime class up through its superclasses until a class C is found
     * for which C$$Parcelable can be loaded, and returns C; for B extending A with only
     * A$$Parcelable present, B fails, A succeeds and A is returned. It returns null when pObject
     * is null or when the walk passes Object without a match.
     */
    private Class getParcelerClass(final Object pObject) {
        boolean found = false;
        if (pObject != null) {
            Class objClass = pObject.getClass();
            while (!found && objClass != null) {
                try {
                    Class.forName(objClass.getName() + "$$Parcelable");
                    found = true;
                } catch (final ClassNotFoundException e) {
                    objClass = objClass.getSuperclass();
                }
            }
            return objClass;
        }
        return null;
    }

    /**
     * Loads pClassName + "$$Parcelable", takes its static CREATOR, builds a wrapper from the
     * parcel and calls the wrapper's no-argument getParcel to get the inner object; any exception
     * along the way yields null.
     */
    private Object getParcelerObject(final String pClassName, final Parcel data) {
        Object pObject;
        try {
            final Class parcelClass = Class.forName(pClassName + "$$Parcelable");
            // get(null) works because CREATOR is a static field.
            final Parcelable.Creator creator = (Parcelable.Creator) parcelClass.getField("CREATOR")
                    .get(null);
            final Object pWrapper = creator.createFromParcel(data);
            final Method getParcelMethod = pWrapper.getClass().getMethod("getParcel",
                    (Class[]) null);
            pObject = getParcelMethod.invoke(pWrapper);
        } catch (final Exception e) {
            pObject = null;
        }

        return pObject;
    }

    /**
     * Only delegates to Object.finalize; destroyStub calls it explicitly.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Detaches the local interface so queryLocalInterface no longer finds the wrapper, clears the
     * wrapper's link to this stub and drops the implementation; errors in the first steps are
     * swallowed, and serviceImpl is cleared outside the try so that step always runs.
     */
    @Override
    public void destroyStub() {
        try {
            this.finalize();
            this.attachInterface(null, DESCRIPTOR);
            this.binderWrapper.binder = null;
        } catch (final Throwable e) {
            // do nothing
        }
        this.serviceImpl = null;
    }

    /**
     * Minimal IInterface whose asBinder returns the stub; the field is not final so destroyStub
     * can clear it, after which asBinder returns null.
     */
    private static class BinderWrapper implements IInterface {
        private IBinder binder;

        BinderWrapper(final IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }
    }

}
