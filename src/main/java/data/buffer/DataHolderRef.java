package data.buffer;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.Checks;
import common.ObjectUtils;

import com.google.android.gms.common.data.DataHolder;

import java.util.Arrays;

/**
 * A reference to a row in a {@link DataHolder}. This class provides read access to the data
 * columns in the holder.
 */
public abstract class DataHolderRef {
    @NonNull
    public final DataHolder dataHolder;
    public final int rowIndex;
    public final int windowIndex;

    /**
     * Constructs a new ref for a row within a {@link DataHolder}.
     */
    public DataHolderRef(@NonNull DataHolder dataHolder1, int rowIndex1) {
        // The null check runs first, because the range check below reads dataHolder.u.
        Checks.checkNotNull(dataHolder1);
        dataHolder = dataHolder1;
        // The row must lie in 0 to count minus 1; a count of 5 allows rows 0 to 4.
        Checks.checkArgument(rowIndex1 >= 0 && rowIndex1 < dataHolder.u);
        rowIndex = rowIndex1;
        // The window index is resolved once here, and every getter uses it to index dataHolder.d.
        windowIndex = dataHolder.P0(rowIndex1);
    }

    /**
     * @param column the column to get from the row this ref represents
     *
     * @return true if the assigned column at the assigned row is null
     */
    public final boolean hasNull(@NonNull String column) {
        // Every getter calls X0 with the row and column before reading; new getters keep that
        // order.
        dataHolder.X0(rowIndex, column);
        return dataHolder.d[windowIndex].isNull(rowIndex, dataHolder.c.getInt(column));
    }

    /**
     * @param column the column to get from the row this ref represents
     * @return the Uri for a data cell in the holder that must be stored as a String.
     */
    @Nullable
    public final Uri getUri(@NonNull String column) {
        dataHolder.X0(rowIndex, column);
        String asString = dataHolder.d[windowIndex].getString(rowIndex, dataHolder.c.getInt(column));
        // A null cell gives a null Uri instead of being parsed.
        if (asString == null) {
            return null;
        }
        return Uri.parse(asString);
    }

    /**
     * @param column the column to get from the row this ref represents
     *
     * @return true if the stored long value at this row is 1
     */
    public final boolean getBoolean(@NonNull String column) {
        dataHolder.X0(rowIndex, column);
        // Only a stored 1 reads as true; 0, 2 and -1 all read as false.
        return dataHolder.d[windowIndex].getLong(rowIndex, dataHolder.c.getInt(column)) == 1L;
    }

    /**
     * @param obj the {@link Object} for comparison
     *
     * @return true if and only if the holder, row and window index match the provided DataHolderRef
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof DataHolderRef) {
            DataHolderRef other = (DataHolderRef) obj;
            // The holder is compared by identity, and the row and window by value.
            return ObjectUtils.equal(other.rowIndex, rowIndex)
                    && ObjectUtils.equal(other.windowIndex, windowIndex)
                    && other.dataHolder == dataHolder;
        }
        return false;
    }

    /**
     * @return hashCode of the row index, window index and holder
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal refs hash alike.
        return Arrays.hashCode(new Object[]{rowIndex, windowIndex, dataHolder});
    }

    /**
     * @param column the column to get from the row this ref represents
     *
     * @return byte array represented by key in the row identified by this ref
     *
     */
    @NonNull
    public final byte[] getBlob2(@NonNull String column) {
        dataHolder.X0(rowIndex, column);
        return dataHolder.d[windowIndex].getBlob(rowIndex, dataHolder.c.getInt(column));
    }

    /**
     * @param column the column to get from the row this ref represents
     *
     * @return float represented by key in the row identified by this ref
     *
     */
    public final float getFloat2(@NonNull String column) {
        dataHolder.X0(rowIndex, column);
        return dataHolder.d[windowIndex].getFloat(rowIndex, dataHolder.c.getInt(column));
    }

    /**
     * @param column the column to get from the row this ref represents
     *
     * @return int represented by key in the row identified by this ref
     *
     */
    public final int getInt2(@NonNull String column) {
        dataHolder.X0(rowIndex, column);
        return dataHolder.d[windowIndex].getInt(rowIndex, dataHolder.c.getInt(column));
    }

    /**
     * @param column the column to get from the row this ref represents
     *
     * @return long represented by key in the row identified by this ref
     *
     */
    public final long getLong2(@NonNull String column) {
        dataHolder.X0(rowIndex, column);
        return dataHolder.d[windowIndex].getLong(rowIndex, dataHolder.c.getInt(column));
    }

    /**
     * @param column the column to get from the row this ref represents
     *
     * @return the string represented by key in the row identified by this ref
     *
     */
    @NonNull
    public final String getString2(@NonNull String column) {
        dataHolder.X0(rowIndex, column);
        return dataHolder.d[windowIndex].getString(rowIndex, dataHolder.c.getInt(column));
    }

    /**
     * @param column the column to check in the row this ref represents
     *
     * @return true if and only if the column exists in the holder
     */
    public final boolean hasColumn(@NonNull String column) {
        // Checks only column presence, so unlike the getters it neither calls X0 nor reads the
        // row.
        return dataHolder.c.containsKey(column);
    }
}
