// Stand-in for the Google Play In-app Billing v3 service interface (generated from Google's
// IInAppBillingService.aidl, not shipped with this checkout): the four calls the pay plugin makes.
// Stub.asInterface gives the binder's local interface (the app's own StandInBillingService); a remote
// binder (the Play Store's service) is called through Proxy, in the AIDL's transaction order.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        // the .aidl declares isBillingSupported first, then these four
        static final int TRANSACTION_getSkuDetails = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBuyIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_consumePurchase = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInAppBillingService) {
                return (IInAppBillingService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IInAppBillingService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
                    throws RemoteException {
                Parcel data = start(apiVersion, packageName);
                data.writeString(type);
                if (skusBundle != null) {
                    data.writeInt(1);
                    skusBundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                return bundle(TRANSACTION_getSkuDetails, data);
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) throws RemoteException {
                Parcel data = start(apiVersion, packageName);
                data.writeString(sku);
                data.writeString(type);
                data.writeString(developerPayload);
                return bundle(TRANSACTION_getBuyIntent, data);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
                    throws RemoteException {
                Parcel data = start(apiVersion, packageName);
                data.writeString(type);
                data.writeString(continuationToken);
                return bundle(TRANSACTION_getPurchases, data);
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
                    throws RemoteException {
                Parcel data = start(apiVersion, packageName);
                data.writeString(purchaseToken);
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(TRANSACTION_consumePurchase, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel start(int apiVersion, String packageName) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(apiVersion);
                data.writeString(packageName);
                return data;
            }

            private Bundle bundle(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return (reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
