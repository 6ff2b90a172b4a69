// Stand-in for the Google UMP consent SDK (internals, renamed): the consent form, a plain dialog the
// user answers. The answer is stored as consent status 3 (obtained) and, one character per IAB TCF
// purpose (11) ('1' consent, '0' not), as IABTCF_PurposeConsents in the default preferences; then the
// dismiss listener is told.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;

import java.util.HashSet;

public final class zzbb implements ConsentForm {
    private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    private final zzap store;

    zzbb(zzap store) {
        this.store = store;
    }

    public void a(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Your data and ads")
                .setMessage("May this app and its ad partners use your data to choose the ads you see?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answer(true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(false, listener))
                .show();
    }

    private void answer(boolean consent, ConsentForm.OnConsentFormDismissedListener listener) {
        PreferenceManager.getDefaultSharedPreferences(store.a).edit()
                .putString(PURPOSE_CONSENTS, consent ? "11111111111" : "00000000000").apply();
        store.c.add(PURPOSE_CONSENTS);
        store.b.edit().putInt("consent_status", 3).putStringSet("stored_info", new HashSet<>(store.c)).apply();
        listener.onConsentFormDismissed(null);
    }
}
