// Stand-in for the RuStore SDK's task (ru.rustore.sdk.core): billing is not rebuilt. The work runs on
// the main looper, and every listener is called there, also one added after the task completed.
package ru.rustore.sdk.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<T> {
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    /** A task that completes with what the work returns, or fails with what it throws. */
    public static <T> Task<T> run(Callable<T> work) {
        Task<T> task = new Task<>();
        post(() -> {
            try {
                task.complete(work.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    private synchronized void complete(T value, Throwable failure) {
        done = true;
        result = value;
        error = failure;
        for (OnSuccessListener<T> listener : successListeners) {
            notify(listener, null);
        }
        for (OnFailureListener listener : failureListeners) {
            notify(null, listener);
        }
    }

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (done) {
            notify(listener, null);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        if (done) {
            notify(null, listener);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    private void notify(OnSuccessListener<T> success, OnFailureListener failure) {
        T value = result;
        Throwable failed = error;
        if (failed == null && success != null) {
            post(() -> success.onSuccess(value));
        } else if (failed != null && failure != null) {
            post(() -> failure.onFailure(failed));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
