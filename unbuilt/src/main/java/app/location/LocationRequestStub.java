/*
 * Declares an empty subclass of zzaw that adds no members of its own.
 */
package app.location;

import com.google.android.gms.location.zzaw;

public final class LocationRequestStub extends zzaw {
}
