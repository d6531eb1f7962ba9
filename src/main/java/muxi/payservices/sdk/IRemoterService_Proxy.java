/*
 * Client side of a binder interface: each method writes an interface token and its arguments into
 * pooled Parcels, calls transact on the remote IBinder with a fixed per-method code, and then
 * reads the reply. Every reply begins with an exception header, which checkException turns into a
 * thrown exception, and the return value follows it. The constructor at once makes one remote call
 * to fetch a stub ID, and hashCode and equals rest on that ID. After destroyProxy clears the
 * binder, every interface method fails in __checkProxy. Death notices go through a single
 * DeathRecipient set up by registerProxyListener.
 */
package muxi.payservices.sdk;

import remoter.RemoterProxy;

public class IRemoterService_Proxy implements RemoterProxy, muxi.payservices.sdk.IRemoterService {
    /**
     * Binder to the service; it is null once destroyProxy has run, which is what __checkProxy
     * tests.
     */
    private android.os.IBinder mRemote;
    /**
     * Written as the interface token at the start of every request so the receiving side can check
     * that the call targets this interface.
     */
    private static final String DESCRIPTOR = "muxi.payservices.sdk.IRemoterService";
    /**
     * The receiving side dispatches on these numbers, so each value must match the stub's; the two
     * genericCommand overloads get the distinct codes 9 and 10.
     */
    private static final int TRANSACTION_isInitialized_0 = 1;
    private static final int TRANSACTION_initialize_1 = 2;
    private static final int TRANSACTION_makeTransaction_2 = 3;
    private static final int TRANSACTION_deconfigure_3 = 4;
    private static final int TRANSACTION_setBluetoothDevice_4 = 5;
    private static final int TRANSACTION_hasPermissions_5 = 6;
    private static final int TRANSACTION_getCurrentBluetoothDevice_6 = 7;
    private static final int TRANSACTION_setCurrentVersion_7 = 8;
    private static final int TRANSACTION_genericCommand_8 = 9;
    private static final int TRANSACTION_genericCommand_9 = 10;
    private static final int TRANSACTION_reprintLastTransaction_10 = 11;
    private static final int TRANSACTION_printCustomerReceipt_11 = 12;
    private static final int TRANSACTION_checkForUpdates_12 = 13;
    private static final int TRANSACTION_stopService_13 = 14;
    /**
     * Code past the interface methods, used only by __getStubID from the constructor.
     */
    private static final int TRANSACTION__getStubID = 15;
    /**
     * Exception-header value meaning that a serialized Throwable follows the message string.
     */
    private static final int REMOTER_EXCEPTION_CODE = -99999;
    /**
     * Stub identity fetched once at construction; hashCode returns it, so two proxies whose stubs
     * report the same ID are equal.
     */
    private final int _binderID;
    /**
     * Maps listener objects to stub binders for destroyStub and destroyProxy; weak keys let an
     * entry disappear once nothing else refers to its listener, and every access shown here is
     * synchronized on the map.
     */
    private java.util.Map<Object, android.os.IBinder> stubMap = new java.util.WeakHashMap<Object, android.os.IBinder>();
    /**
     * Stores the binder, then blocks on a remote call for the stub ID, so construction throws
     * RuntimeException if the transport fails or the remote side reports an exception.
     */
    public IRemoterService_Proxy(android.os.IBinder binder) {
        mRemote = binder;
        _binderID = __getStubID();
    }
    @Override
    public boolean isInitialized() {
        __checkProxy();
        // Both parcels come from the platform pool and go back to it in the finally block on every
        // path; they must not be touched after recycle.
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 make the call synchronous, so transact returns only after the reply has been
            // filled.
            mRemote.transact(TRANSACTION_isInitialized_0, data, reply, 0);
            // The exception header sits first in the reply, so it must be consumed before the
            // return value is read.
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            // Booleans travel as an int; only 1 counts as true, and any other value gives false.
            _result = (reply.readInt() == 1);
        } catch (android.os.RemoteException re) {
            // Transport failures are rethrown unchecked because the interface methods declare no
            // checked exceptions.
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public muxi.payservices.sdk.data.MPSResult initialize(boolean sdkDebug, java.lang.String merchantId, java.lang.String token) {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        muxi.payservices.sdk.data.MPSResult _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // sdkDebug is sent as 1 or 0, followed by merchantId and token; the receiving side
            // must read them in this same order.
            data.writeInt((sdkDebug ? 1 : 0));
            data.writeString(merchantId);
            data.writeString(token);
            mRemote.transact(TRANSACTION_initialize_1, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            // A leading int says whether a result follows: 0 means the service returned null, and
            // any non-zero value means an MPSResult is built from the rest of the reply.
            if (0 != reply.readInt()) {
                _result = muxi.payservices.sdk.data.MPSResult.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public muxi.payservices.sdk.data.MPSResult makeTransaction(muxi.payservices.sdk.data.MPSTransaction transaction, int requestCode) {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        muxi.payservices.sdk.data.MPSResult _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A presence flag comes before the Parcelable: 1 followed by its fields, or 0 alone
            // for null.
            if (transaction != null) {
                data.writeInt(1);
                transaction.writeToParcel(data,0);
            } else {
                data.writeInt(0);
            }
            // requestCode is written after the flag and whatever writeToParcel produced, so its
            // position depends on the transaction's own encoding.
            data.writeInt(requestCode);
            mRemote.transact(TRANSACTION_makeTransaction_2, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            if (0 != reply.readInt()) {
                _result = muxi.payservices.sdk.data.MPSResult.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public muxi.payservices.sdk.data.MPSResult deconfigure(java.lang.Boolean isToIgnorePendingTransaction) {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        muxi.payservices.sdk.data.MPSResult _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A non-Parcelable argument goes in one of two tagged forms: tag 1 with a class name
            // and a Parceler wrapper when a $$Parcelable companion is found on the class or a
            // superclass, otherwise tag 2 with Parcel.writeValue. A null argument always takes the
            // tag 2 path, because getParcelerClass(null) returns null.
            Class pCls = getParcelerClass(isToIgnorePendingTransaction);
            if(pCls!=null) {
                data.writeInt(1);
                // This is the class whose companion was found, which may be a superclass of the
                // argument's runtime class.
                data.writeString(pCls.getName());
                // Parcels.wrap receives the found class rather than the runtime class, so a
                // subclass is written through its ancestor's adapter.
                org.parceler.Parcels.wrap(pCls, isToIgnorePendingTransaction).writeToParcel(data,0);
            }
            else {
                data.writeInt(2);
                // writeValue writes its own type tag and accepts null as well as boxed primitives
                // such as Boolean.
                data.writeValue(isToIgnorePendingTransaction);
            }
            mRemote.transact(TRANSACTION_deconfigure_3, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            if (0 != reply.readInt()) {
                _result = muxi.payservices.sdk.data.MPSResult.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public void setBluetoothDevice(java.lang.String address) {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(address);
            mRemote.transact(TRANSACTION_setBluetoothDevice_4, data, reply, 0);
            // Void calls still wait for the reply, so an exception thrown on the remote side
            // surfaces here.
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    @Override
    public boolean hasPermissions() {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(TRANSACTION_hasPermissions_5, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            _result = (reply.readInt() == 1);
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public java.lang.String getCurrentBluetoothDevice() {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(TRANSACTION_getCurrentBluetoothDevice_6, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            // The result is whatever string the service wrote, which may be null.
            _result = reply.readString();
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public void setCurrentVersion(int version) {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(version);
            mRemote.transact(TRANSACTION_setCurrentVersion_7, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    @Override
    public muxi.payservices.sdk.data.MPSResult genericCommand(java.lang.String commandName, java.util.List<java.lang.String> data) {
        __checkProxy();
        // Called data2 because the parameter already uses the name data.
        android.os.Parcel data2 = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        muxi.payservices.sdk.data.MPSResult _result;
        try {
            data2.writeInterfaceToken(DESCRIPTOR);
            data2.writeString(commandName);
            // writeStringList writes the count and then each string; a null list is written as a
            // null marker.
            data2.writeStringList(data);
            mRemote.transact(TRANSACTION_genericCommand_8, data2, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            if (0 != reply.readInt()) {
                _result = muxi.payservices.sdk.data.MPSResult.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data2.recycle();
        }
        return _result;
    }
    @Override
    public muxi.payservices.sdk.data.MPSResult genericCommand(java.lang.String cmd, java.lang.String payload) {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        muxi.payservices.sdk.data.MPSResult _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // cmd then payload, both plain strings; only the transaction code tells this overload
            // apart from the list form.
            data.writeString(cmd);
            data.writeString(payload);
            mRemote.transact(TRANSACTION_genericCommand_9, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            if (0 != reply.readInt()) {
                _result = muxi.payservices.sdk.data.MPSResult.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public muxi.payservices.sdk.data.MPSResult reprintLastTransaction(muxi.payservices.sdk.data.ReceiptType receipt) {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        muxi.payservices.sdk.data.MPSResult _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Same tagged encoding as deconfigure, applied to the receipt type.
            Class pCls = getParcelerClass(receipt);
            if(pCls!=null) {
                data.writeInt(1);
                data.writeString(pCls.getName());
                org.parceler.Parcels.wrap(pCls, receipt).writeToParcel(data,0);
            }
            else {
                data.writeInt(2);
                data.writeValue(receipt);
            }
            mRemote.transact(TRANSACTION_reprintLastTransaction_10, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            if (0 != reply.readInt()) {
                _result = muxi.payservices.sdk.data.MPSResult.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public muxi.payservices.sdk.data.MPSResult printCustomerReceipt() {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        muxi.payservices.sdk.data.MPSResult _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(TRANSACTION_printCustomerReceipt_11, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            if (0 != reply.readInt()) {
                _result = muxi.payservices.sdk.data.MPSResult.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    @Override
    public void checkForUpdates() {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(TRANSACTION_checkForUpdates_12, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    @Override
    public void stopService() {
        __checkProxy();
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Synchronous like the rest, so this returns only once the remote side has replied.
            mRemote.transact(TRANSACTION_stopService_13, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerProxyListener(remoter.RemoterProxyListener proxyListener){
        // Any earlier recipient is unlinked first, so at most one DeathRecipient from this proxy
        // is linked at a time.
        unRegisterProxyListener(null);
        // The listener is wrapped because binder death notices need an IBinder.DeathRecipient.
        this.proxyListener = new muxi.payservices.sdk.IRemoterService_Proxy.DeathRecipient(proxyListener);
        linkToDeath(this.proxyListener);
    }

    @Override
    public void unRegisterProxyListener(remoter.RemoterProxyListener proxyListener){
        // Clears whichever recipient is current; the argument is not consulted.
        if(this.proxyListener!=null){
            unlinkToDeath(this.proxyListener);
            // Detaching the listener makes the old recipient do nothing if a death notice for it
            // still arrives after unlinking.
            this.proxyListener.proxyListener = null;
        }
        this.proxyListener = null;
    }    

    /**
     * Any exception from linking, such as RemoteException when the binder is already dead, is
     * caught and dropped, and in that case no recipient is linked.
     */
    public void linkToDeath(android.os.IBinder.DeathRecipient recipient){
       try{

            mRemote.linkToDeath(recipient,0);

        }catch(Exception e){
        }
    
    }

    public void unlinkToDeath(android.os.IBinder.DeathRecipient recipient){
        try{

            mRemote.unlinkToDeath(recipient,0);

        }catch(Exception e){
        }
    
    }    
    /**
     * Returns false both when the binder reports itself dead and when the query throws, which
     * includes the case where destroyProxy has cleared mRemote.
     */
    @Override
    public boolean isRemoteAlive(){
        boolean ret = false;
        try{
            ret = mRemote.isBinderAlive();
        }catch(Exception e){

        }
        return ret;
    
    }    
    /**
     * Currently linked recipient, or null; registerProxyListener replaces it and
     * unRegisterProxyListener clears it.
     */
    private DeathRecipient proxyListener;

    /**
     * Adapts a RemoterProxyListener to the binder death callback; its listener field is set to
     * null on unregister so that a late callback does nothing.
     */
    private static class DeathRecipient implements android.os.IBinder.DeathRecipient{
        private remoter.RemoterProxyListener proxyListener;

        DeathRecipient(remoter.RemoterProxyListener proxyListener){
            this.proxyListener = proxyListener;
        }

        @Override
        public void binderDied(){
            if(proxyListener!=null){
                proxyListener.onProxyDead();
            }
        }
    }    

    /**
     * Reads the reply header: an int that is 0 on success, otherwise a message string and, only
     * for REMOTER_EXCEPTION_CODE, a serialized Throwable. Any other non-zero code becomes a
     * RuntimeException carrying the message. For example, header -99999 returns the deserialized
     * Throwable, and header 5 returns new RuntimeException(message). On success the reply is left
     * positioned at the return value.
     */
    private Throwable checkException(android.os.Parcel reply) {
        Throwable result = null;
        int _exception = reply.readInt();
        if(_exception != 0) {
            // The message is read even for REMOTER_EXCEPTION_CODE so that the read position
            // reaches the serialized object.
            String s = reply.readString();
            if(_exception == REMOTER_EXCEPTION_CODE) {
                result = (Throwable) reply.readSerializable();
            }
            else {
                result = new RuntimeException(s);
            }
        }
        return result;
    }
    /**
     * Same request and reply pattern as the interface methods, but without __checkProxy; it runs
     * from the constructor right after mRemote is set.
     */
    private int __getStubID() {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(TRANSACTION__getStubID, data, reply, 0);
            Throwable thr = checkException(reply);
            if(thr != null) throw ((RuntimeException)thr);
            _result = reply.readInt();
        } catch (android.os.RemoteException re) {
            throw new RuntimeException(re);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
    /**
     * Returns the stub ID fetched at construction, so the value stays fixed for the proxy's
     * lifetime, even after destroyProxy.
     */
    @Override
    public int hashCode() {
        return _binderID;
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof IRemoterService_Proxy && o.hashCode() == hashCode();
    }
    @Override
    public void destroyStub(Object listener) {
        if(listener != null) {
            synchronized (stubMap) {
                android.os.IBinder binder = stubMap.get(listener);
                if(binder != null) {
                    ((remoter.RemoterStub)binder).destroyStub();
                    stubMap.remove(listener);
                }
            }
        }
    }
    /**
     * Runs at the start of every interface method and fails with this message once destroyProxy
     * has set mRemote to null.
     */
    private void __checkProxy() {
        if(mRemote == null) throw new RuntimeException("Trying to use a destroyed Proxy");
    }
    @Override
    public void destroyProxy() {
        mRemote = null;
        unRegisterProxyListener(null);
        synchronized (stubMap) {
            java.util.Iterator<android.os.IBinder> iterator = stubMap.values().iterator();
            while (iterator.hasNext()) {
                remoter.RemoterStub stub = (remoter.RemoterStub)iterator.next();
                stub.destroyStub();
            }
            stubMap.clear();
        }
    }
    /**
     * Walks from the object's runtime class up through its superclasses, trying Class.forName on
     * each name plus $$Parcelable, and returns the first class that has such a companion. If none
     * is found, the loop passes Object, whose superclass is null, so null is returned; a null
     * argument also gives null. Example: for an instance of B extends A where only A$$Parcelable
     * exists, B fails, A succeeds, and A is returned.
     */
    private java.lang.Class getParcelerClass(Object pObject) {
        if(pObject!=null) {
            Class cls = pObject.getClass();
            boolean found = false;
            while(!found && cls!=null) {
                try {
                    Class.forName(cls.getName() + "$$Parcelable");
                    found = true;
                }
                catch(ClassNotFoundException ex) {
                    cls = cls.getSuperclass();
                }
            }
            return cls;
        }
        return null;
    }
    private Object getParcelerObject(String pClassName, android.os.Parcel data) {
        try {
            java.lang.reflect.Field f = Class.forName(pClassName + "$$Parcelable").getField("CREATOR");
            android.os.Parcelable.Creator pCreator = (android.os.Parcelable.Creator) f.get(null);
            Object pWrapper = pCreator.createFromParcel(data);
            java.lang.reflect.Method m = pWrapper.getClass().getMethod("getParcel", (Class<?>[])null);
            return m.invoke(pWrapper);
        }
        catch(Exception ex) {
            return null;
        }
    }
}
