package com.rampo.updatechecker;

import android.app.Activity;

import com.rampo.updatechecker.store.Store;

/**
 * Stand-in for the UpdateChecker library (not served by any registry here), which asks the store
 * for a newer version. The store can't be reached here, so start() finds none and shows nothing.
 */
public class UpdateChecker {
    public UpdateChecker(Activity activity) {
    }

    public static void setStore(Store store) {
    }

    public static void start() {
    }
}
