/*
 * Receives a status together with a phone auth credential. Implementations may throw
 * RemoteException, so whoever invokes it must handle that exception.
 */
package unnamed;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

interface CredentialCallback {
    void onCredentialResult(@NonNull Status status, @NonNull PhoneAuthCredential credential) throws RemoteException;
}
