package com.baidu.duersdk.longconnect.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the socket side reports back: messages, errors, connection,
 * disconnection and kick. Each method is one transaction, and its code and argument order must
 * match between Proxy and Stub.
 */
public interface WebSocketCallback extends IInterface {
    void onMessage(String messageId, WsMessage message) throws RemoteException;

    void onError(String messageId) throws RemoteException;

    void onConnected(String messageId) throws RemoteException;

    void onDisConnect(int eventId, String message, boolean isReconnected) throws RemoteException;

    void onKick(String message) throws RemoteException;

    public static abstract class Stub extends Binder implements WebSocketCallback {
        private static final String DESCRIPTOR = "com.baidu.duersdk.longconnect.aidl.WebSocketCallback";
        /**
         * These must equal the case labels in onTransact on both ends of the binder. A peer using
         * other numbers would run the wrong method.
         */
        static final int TRANSACTION_onMessage = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onConnected = 3;
        static final int TRANSACTION_onDisConnect = 4;
        static final int TRANSACTION_onKick = 5;

        public Stub() {
            this.attachInterface(this, "com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
        }

        /**
         * Returns the object itself when it lives in this process, so calls skip parcelling.
         * Otherwise it wraps the binder in a Proxy. Null stays null.
         */
        public static WebSocketCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                return (WebSocketCallback) (iin != null && iin instanceof WebSocketCallback ? (WebSocketCallback) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a transaction whose interface token is not this descriptor.
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String _arg0 = data.readString();
                    WsMessage _arg1;
                    // A leading int marks whether a message follows: 0 means null, any other value
                    // means a parcelled WsMessage comes next.
                    if (0 != data.readInt()) {
                        _arg1 = (WsMessage) WsMessage.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    this.onMessage(_arg0, _arg1);
                    // Lets the caller's readException see that the call ended without an
                    // exception.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String error = data.readString();
                    this.onError(error);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String token = data.readString();
                    this.onConnected(token);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    int disconnectCode = data.readInt();
                    String message = data.readString();
                    // The boolean travels as an int, and any non-zero value reads as true.
                    boolean _arg2 = 0 != data.readInt();
                    this.onDisConnect(disconnectCode, message, _arg2);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String kickMessage = data.readString();
                    this.onKick(kickMessage);
                    reply.writeNoException();
                    return true;
                // Descriptor query: answers with the interface name and skips the interface check.
                case 1598968902:
                    reply.writeString("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    return true;
                // Unknown codes fall through to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements WebSocketCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.duersdk.longconnect.aidl.WebSocketCallback";
            }

            @Override
            public void onMessage(String messageId, WsMessage message) throws RemoteException {
                // Each Proxy call blocks until the other side returns, since flags 0 is not
                // one-way. Writes must follow the order in which onTransact reads.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    _data.writeString(messageId);
                    // Mirrors the flag read in onTransact: 1 followed by the message, or 0 for
                    // null.
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_onMessage, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool and are returned even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onError(String error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    _data.writeString(error);
                    this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onConnected(String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    _data.writeString(token);
                    this.mRemote.transact(Stub.TRANSACTION_onConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onDisConnect(int code, String message, boolean isReconnecting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    _data.writeInt(code);
                    _data.writeString(message);
                    // true is sent as 1 and false as 0, matching the non-zero test in onTransact.
                    _data.writeInt(isReconnecting ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_onDisConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onKick(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    _data.writeString(message);
                    this.mRemote.transact(Stub.TRANSACTION_onKick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
