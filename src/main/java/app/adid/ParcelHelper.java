/*
 * Turns booleans into and out of a Parcel, so both sides of a transaction agree on one int per
 * flag.
 */
package app.adid;

import android.os.Parcel;

/** A boolean travels in a parcel as an int, 1 for true and 0 for false. */
final class ParcelHelper {

  private ParcelHelper() {
  }

  static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  static boolean readBoolean(Parcel parcel) {
    // Any nonzero int reads as true, so a peer that writes a value other than 1 still decodes as
    // true.
    return parcel.readInt() != 0;
  }
}
