/*
 * Receives an outcome. AuthOperation passes either a result or a status, leaving the other null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

interface ResultCallback<ResultT> {
    void onResult(ResultT result, Status status);
}
