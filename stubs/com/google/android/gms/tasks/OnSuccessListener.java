/* Stand-in for the app-update service, which cannot be had here (see README). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
