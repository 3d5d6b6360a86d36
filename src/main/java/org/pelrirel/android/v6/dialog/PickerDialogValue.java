/*
 * Parcelable value for picker dialogs, holding a display text, an int value and an optional int
 * extra. writeToParcel and CREATOR must keep the same field order (text, value, extra), or the
 * values read back come out shifted.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class PickerDialogValue implements Parcelable {
    public int value;
    public String text;
    public int extra;

    /**
     * extra stays 0 with this constructor.
     */
    public PickerDialogValue(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public PickerDialogValue(String text, int value, int extra) {
        this.text = text;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Used by CREATOR, which fills the fields directly from the parcel.
     */
    public PickerDialogValue() {
        //reading
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(value);
        dest.writeInt(extra);
    }

    public static final Parcelable.Creator<PickerDialogValue> CREATOR = new Parcelable.Creator<PickerDialogValue>() {

        @Override
        public PickerDialogValue[] newArray(int size) {
            return new PickerDialogValue[size];
        }

        @Override
        public PickerDialogValue createFromParcel(Parcel source) {
            // Reads in the exact order writeToParcel wrote.
            PickerDialogValue value = new PickerDialogValue();

            value.text = source.readString();
            value.value = source.readInt();
            value.extra = source.readInt();
            return value;
        }
    };
}
