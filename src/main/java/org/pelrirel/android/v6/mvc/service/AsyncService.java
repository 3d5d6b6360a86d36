/*
 * Marks asynchronous service interfaces and defines the callback that reports a call's start,
 * result, finish and failure.
 */
package org.pelrirel.android.v6.mvc.service;

import java.io.Serializable;

public interface AsyncService {
    interface AsyncServiceCallback {
        void onServiceCallStart();

        <E extends Serializable> void onServiceResult(E result);

        void onServiceCallFinish();

        void onServiceCallFailed();
    }
}
