/*
 * Binder interface a client uses to drive a socket held on the other side: connect to a URL,
 * register a route, send a message on a route, close, and install the WebSocketCallback that
 * receives events. Stub unpacks incoming transactions by code and calls the abstract methods.
 * Proxy packs each call into a Parcel and sends it through transact, waiting for the reply. The
 * callback travels as a binder, so the receiving side can call back into the client through it.
 */
package com.baidu.duersdk.longconnect.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebSocketHandler extends IInterface {
    void connect(String url) throws RemoteException;

    void register(String route) throws RemoteException;

    void sendMessage(String route, WsMessage msg) throws RemoteException;

    void close() throws RemoteException;

    void setCallback(WebSocketCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements WebSocketHandler {
        private static final String DESCRIPTOR = "com.baidu.duersdk.longconnect.aidl.WebSocketHandler";
        /**
         * Wire codes shared with Proxy below; they form a separate numbering from
         * WebSocketCallback's codes even where the numbers coincide.
         */
        static final int TRANSACTION_connect = 1;
        static final int TRANSACTION_register = 2;
        static final int TRANSACTION_sendMessage = 3;
        static final int TRANSACTION_close = 4;
        static final int TRANSACTION_setCallback = 5;

        public Stub() {
            // Registers under the descriptor so that asInterface finds this object directly when
            // caller and implementation share a process.
            this.attachInterface(this, "com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
        }

        /**
         * A null binder gives null. A local WebSocketHandler is cast directly, and any other
         * binder is wrapped in a Proxy.
         */
        public static WebSocketHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                return iin != null && iin instanceof WebSocketHandler ? (WebSocketHandler) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by transaction code after verifying the interface token. Arguments are read
         * in the exact order Proxy writes them, and a no-exception header is written for Proxy's
         * readException.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_connect:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    String url = data.readString();
                    this.connect(url);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_register:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    String route = data.readString();
                    this.register(route);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    String messageRoute = data.readString();
                    WsMessage message;
                    // A non-zero flag means a WsMessage was parcelled after it; 0 means the sender
                    // passed null.
                    if (0 != data.readInt()) {
                        message = WsMessage.CREATOR.createFromParcel(data);
                    } else {
                        message = null;
                    }

                    this.sendMessage(messageRoute, message);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    // Carries no arguments; only the interface token is checked before the call.
                    this.close();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setCallback:
                    data.enforceInterface("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    // Turns the received binder back into a WebSocketCallback: the local object in
                    // the same process, a Proxy across processes, or null if none was sent.
                    WebSocketCallback callback = WebSocketCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(callback);
                    reply.writeNoException();
                    return true;
                // Answers the standard descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side packer. Each method obtains request and reply Parcels, sends synchronously
         * with flags 0, and rethrows remote exceptions via readException. Both Parcels are
         * recycled in finally.
         */
        private static class Proxy implements WebSocketHandler {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.duersdk.longconnect.aidl.WebSocketHandler";
            }

            @Override
            public void connect(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    _data.writeString(url);
                    this.mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void register(String route) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    _data.writeString(route);
                    this.mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void sendMessage(String route, WsMessage msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    _data.writeString(route);
                    // The 1/0 presence flag precedes the message so that Stub knows whether to
                    // read one.
                    if (msg != null) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    this.mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCallback(WebSocketCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.duersdk.longconnect.aidl.WebSocketHandler");
                    // Sends the callback's binder rather than the object, so the other side gets a
                    // handle it can call back through; a null callback is written as a null
                    // binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
