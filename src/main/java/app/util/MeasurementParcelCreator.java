package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;

public final class MeasurementParcelCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new zzq[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		long field11 = -2147483648L;
		int end = SafeParcelReader.w(parcel);
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		long field6 = 0;
		long field7 = 0;
		String field8 = null;
		boolean field10 = false;
		String field12 = null;
		long field13 = 0;
		long field14 = 0;
		long field22 = 0;
		long field29 = 0;
		String field19 = null;
		boolean field18 = false;
		boolean field28 = false;
		boolean field9 = true;
		boolean field16 = true;
		Boolean field21 = null;
		ArrayList<String> field23 = null;
		String field24 = null;
		String field27 = null;
		String field25 = "";
		String field26 = "";
		int field15 = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case '\u0002':
					field2 = SafeParcelReader.g(parcel, header);
					break;
				case '\u0003':
					field3 = SafeParcelReader.g(parcel, header);
					break;
				case '\u0004':
					field4 = SafeParcelReader.g(parcel, header);
					break;
				case '\u0005':
					field5 = SafeParcelReader.g(parcel, header);
					break;
				case '\u0006':
					field6 = SafeParcelReader.s(parcel, header);
					break;
				case '\u0007':
					field7 = SafeParcelReader.s(parcel, header);
					break;
				case '\b':
					field8 = SafeParcelReader.g(parcel, header);
					break;
				case '\t':
					field9 = SafeParcelReader.m(parcel, header);
					break;
				case '\n':
					field10 = SafeParcelReader.m(parcel, header);
					break;
				case '\u000b':
					field11 = SafeParcelReader.s(parcel, header);
					break;
				case '\f':
					field12 = SafeParcelReader.g(parcel, header);
					break;
				case '\r':
					field13 = SafeParcelReader.s(parcel, header);
					break;
				case '\u000e':
					field14 = SafeParcelReader.s(parcel, header);
					break;
				case '\u000f':
					field15 = SafeParcelReader.q(parcel, header);
					break;
				case '\u0010':
					field16 = SafeParcelReader.m(parcel, header);
					break;
				case '\u0012':
					field18 = SafeParcelReader.m(parcel, header);
					break;
				case '\u0013':
					field19 = SafeParcelReader.g(parcel, header);
					break;
				case '\u0015':
					field21 = SafeParcelReader.n(parcel, header);
					break;
				case '\u0016':
					field22 = SafeParcelReader.s(parcel, header);
					break;
				case '\u0017':
					field23 = SafeParcelReader.i(parcel, header);
					break;
				case '\u0018':
					field24 = SafeParcelReader.g(parcel, header);
					break;
				case '\u0019':
					field25 = SafeParcelReader.g(parcel, header);
					break;
				case '\u001a':
					field26 = SafeParcelReader.g(parcel, header);
					break;
				case '\u001b':
					field27 = SafeParcelReader.g(parcel, header);
					break;
				case '\u001c':
					field28 = SafeParcelReader.m(parcel, header);
					break;
				case '\u001d':
					field29 = SafeParcelReader.s(parcel, header);
					break;
				default:
					SafeParcelReader.v(parcel, header);
					break;
			}
		}
		SafeParcelReader.l(parcel, end);
		return new zzq(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29);
	}
}
