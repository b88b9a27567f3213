/*
 * Binder interface through which a remote side reports socket events back to a client: incoming
 * messages, errors, connection, disconnection and kicks. Stub receives transactions and dispatches
 * them by code to the abstract methods, while Proxy packs each call into a Parcel and sends it
 * over an IBinder. asInterface returns the local object when the binder lives in the same process
 * and a Proxy otherwise. Both sides must agree on the transaction numbers, the descriptor token
 * and the exact order of fields in each Parcel.
 */
package com.baidu.duersdk.longconnect.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebSocketCallback extends IInterface {
    void onMessage(String route, WsMessage message) throws RemoteException;

    void onError(String error) throws RemoteException;

    void onConnected(String token) throws RemoteException;

    void onDisConnect(int code, String message, boolean remote) throws RemoteException;

    void onKick(String message) throws RemoteException;

    public static abstract class Stub extends Binder implements WebSocketCallback {
        private static final String DESCRIPTOR = "com.baidu.duersdk.longconnect.aidl.WebSocketCallback";
        /**
         * These codes are the wire contract with Proxy; renumbering one side without the other
         * routes calls to the wrong method.
         */
        static final int TRANSACTION_onMessage = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onConnected = 3;
        static final int TRANSACTION_onDisConnect = 4;
        static final int TRANSACTION_onKick = 5;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can return it directly within the same process.
            this.attachInterface(this, "com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
        }

        /**
         * Returns null for a null binder. Otherwise it casts directly when the binder is a local
         * WebSocketCallback, and else wraps it in a Proxy that sends every call through transact.
         */
        public static WebSocketCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                return iin != null && iin instanceof WebSocketCallback ? (WebSocketCallback) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the interface token written by Proxy, then reads arguments in the
         * order Proxy wrote them, calls the method, and writes the no-exception header that Proxy
         * reads back. Returning true marks the code as handled; unknown codes fall through to
         * Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onMessage:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String route = data.readString();
                    WsMessage wsMessage;
                    // A leading int says whether a WsMessage follows: non-zero means a parcelled
                    // message comes next, 0 means the sender passed null.
                    if (0 != data.readInt()) {
                        wsMessage = WsMessage.CREATOR.createFromParcel(data);
                    } else {
                        wsMessage = null;
                    }

                    this.onMessage(route, wsMessage);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String error = data.readString();
                    this.onError(error);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onConnected:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String token = data.readString();
                    this.onConnected(token);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDisConnect:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    int disconnectCode = data.readInt();
                    String message = data.readString();
                    // Booleans travel as ints; any non-zero value reads as true, matching the 1 or
                    // 0 that Proxy writes.
                    boolean remote = 0 != data.readInt();
                    this.onDisConnect(disconnectCode, message, remote);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onKick:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    String kickMessage = data.readString();
                    this.onKick(kickMessage);
                    reply.writeNoException();
                    return true;
                // Answers the standard descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side packer. Each call obtains two Parcels and sends synchronously with flags 0,
         * so the caller waits for the reply. Both Parcels are recycled in finally even when
         * transact or readException throws.
         */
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
            public void onMessage(String route, WsMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    _data.writeString(route);
                    // The 1/0 presence flag is written before the message so that Stub knows
                    // whether to read one.
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_onMessage, _data, _reply, 0);
                    // Rethrows on this side any exception the receiving Stub recorded in the
                    // reply.
                    _reply.readException();
                } finally {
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
            public void onDisConnect(int code, String message, boolean remote) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketCallback");
                    // The field order int, string, int must match the reads in Stub's disconnect
                    // case.
                    _data.writeInt(code);
                    _data.writeString(message);
                    _data.writeInt(remote ? 1 : 0);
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
