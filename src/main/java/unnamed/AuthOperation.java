/*
 * Base class for one auth operation. It holds the operation's inputs, its callbacks and its
 * outcome. Callers set it up with the chaining setters and then call execute(). execute() runs the
 * subclass's run() and then checks done, which only setResult or setFailure set. Both of those
 * methods record the outcome and pass it to resultCallback. dispatchRemote is a separate hook for
 * subclasses that may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

abstract class AuthOperation<SuccessT, CallbackT> {
    protected zzav authApi;
    protected zzaj phoneRequest;
    protected zzx userRequest;
    private SuccessT result;
    private Status status;
    protected FirebaseUser user;
    protected zzao tokenRequest;
    protected PhoneAuthCredential credential;

    protected CallbackT callback;
    protected com.google.firebase.auth.internal.Wwwwwwwwwwwwwww externalCallback;
    protected CredentialCallback credentialCallback;

    protected Executor executor;

    /**
     * Created during field initialization with a reference to this, so it receives the operation
     * before any subclass constructor body has run.
     */
    protected final ResultHandler resultHandler = new ResultHandler(this);
    /**
     * Must be assigned before setResult or setFailure is called, because both call it without a
     * null check.
     */
    protected ResultCallback<SuccessT> resultCallback;

    protected com.google.firebase.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww firebaseApp;
    /**
     * Fixed at construction by the value the subclass passes in.
     */
    protected final int type;
    boolean done;
    boolean successful;
    protected OperationHelper helper;
    protected final List<PhoneAuthProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww> listeners = new ArrayList<>();
    protected String phoneNumber;
    protected String verificationId;

    public AuthOperation(int type) {
        this.type = type;
    }

    final void execute() {
        run();
        // run() must reach setResult or setFailure before it returns, because done is checked
        // right after run() returns.
        com.google.android.gms.common.internal.Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.done, "no success or failure set on method implementation");
    }

    private final void notifyCallbackFailure(Status ourStatus) {
        // With no external callback set, the failure is not forwarded anywhere.
        if (this.externalCallback != null) {
            this.externalCallback.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ourStatus);
        }
    }

    protected abstract void dispatchRemote() throws RemoteException;

    public final void setResult(SuccessT result) {
        this.done = true;
        this.successful = true;
        this.result = result;

        // done and successful are set before this call, so package code that reads them inside
        // onResult sees the final outcome.
        this.resultCallback.onResult(result, null);
    }

    public abstract void run();

    public final void setFailure(Status status) {
        this.done = true;
        this.successful = false;
        this.status = status;

        // On failure the callback gets a null result, and on success it gets a null status, so
        // receivers can tell the two cases apart.
        this.resultCallback.onResult(null, status);
    }

    public final AuthOperation<SuccessT, CallbackT> setFailureCallback(com.google.firebase.auth.internal.Wwwwwwwwwwwwwww failureCallback) {
        // Each setter stores the value this call returns and returns this, so calls can be
        // chained.
        this.externalCallback = com.google.android.gms.common.internal.Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(failureCallback, "external failure callback cannot be null");
        return this;
    }

    public final AuthOperation<SuccessT, CallbackT> setFirebaseApp(com.google.firebase.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww firebaseApp) {
        this.firebaseApp = com.google.android.gms.common.internal.Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(firebaseApp, "firebaseApp cannot be null");
        return this;
    }

    public final AuthOperation<SuccessT, CallbackT> setCallback(CallbackT callback) {
        this.callback = com.google.android.gms.common.internal.Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(callback, "external callback cannot be null");
        return this;
    }

    public final AuthOperation<SuccessT, CallbackT> setUser(FirebaseUser user) {
        this.user = com.google.android.gms.common.internal.Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(user, "firebaseUser cannot be null");
        return this;
    }
}
