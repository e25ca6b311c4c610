/*
 * Holds two mutable strings that can travel through an Android Parcel. writeToParcel writes first
 * and then second. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package app.telephony2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePair implements Parcelable {
    public static final Parcelable.Creator<ParcelablePair> CREATOR = new Parcelable.Creator<ParcelablePair>() {
        @Override // android.os.Parcelable.Creator
        public ParcelablePair createFromParcel(Parcel parcel) {
            return new ParcelablePair(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ParcelablePair[] newArray(int i) {
            return new ParcelablePair[i];
        }
    };
    public String first;
    public String second;

    public ParcelablePair() {
        first = "";
        second = "";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the contents contain no file descriptors.
        return 0;
    }

    /**
     * Stores the arguments as given, including null. writeString accepts null, and readString
     * returns it again.
     */
    public ParcelablePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public ParcelablePair(Parcel parcel) {
        this.first = "";
        this.second = "";
        // These reads must keep the write order of writeToParcel; swapping them would exchange
        // first and second. A null written on the other side replaces the empty defaults set
        // above.
        this.first = parcel.readString();
        this.second = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }
}
