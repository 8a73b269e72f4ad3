package com.wizarpos.paymentrouter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the WizarPOS payment router AIDL interface com.wizarpos.paymentrouter.aidl.IWizarPayment
 * (vendor AIDL not served by any registry). The app uses it only as a type, through Stub.asInterface
 * and the class name, so it declares no payment calls.
 */
public interface IWizarPayment extends IInterface {

    abstract class Stub extends Binder implements IWizarPayment {
        private static final String DESCRIPTOR = "com.wizarpos.paymentrouter.aidl.IWizarPayment";

        public static IWizarPayment asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Remote binders give null here, unlike generated AIDL, which wraps them in a proxy.
            return local instanceof IWizarPayment ? (IWizarPayment) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
