/*
 * Holds one unit type and the number of that type sent on a campaign. It is built from the grid's
 * chosen amounts and can travel in a Parcel, written and read as type then count.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Units implements Parcelable, Serializable {

	private static final long serialVersionUID = -688161904623069274L;
	public static final Parcelable.Creator<Units> CREATOR = new Parcelable.Creator<Units>() {

		@Override
		public Units createFromParcel(Parcel src) {
			return new Units(src);
		}

		@Override
		public Units[] newArray(int size) {
			return new Units[size];
		}
	};
	public String type;

	private int count;

	/**
	 * Leaves type null and count 0.
	 */
	public Units() {
	}

	public Units(String type, int count) {
		this();
		this.type = type;
		this.count = count;
	}

	public String getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order must match the private Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeInt(count);
	}

	/**
	 * Every element must really be a Units, or System.arraycopy throws ArrayStoreException.
	 */
	public static Units[] toUnitsArray(Parcelable[] params) {
		Units[] objects = new Units[params.length];
		System.arraycopy(params, 0, objects, 0, params.length);
		return objects;
	}

	private Units(Parcel src) {
		type = src.readString();
		count = src.readInt();
	}
}
