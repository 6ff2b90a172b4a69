/*
 * Declares an empty subclass of zzbc that adds no members of its own.
 */
package app.location;

import com.google.android.gms.location.zzbc;

public final class ActivityRecognitionStub extends zzbc {
}
