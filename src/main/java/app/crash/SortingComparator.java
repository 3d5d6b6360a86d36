/*
 * A comparator whose behavior is chosen by mode. Mode 0 orders File objects by name in descending
 * order, and any other mode hands two ErrorReportData objects to ErrorReportHandler.c.
 */
package app.crash;

import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;
import java.util.Comparator;

public final class SortingComparator implements Comparator<Object> {

    public final int mode;

    public SortingComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The arguments are swapped so that names sort in descending order: "b" comes
                // before "a".
                return ((File) obj2).getName().compareTo(((File) obj).getName());
            default:
                return ErrorReportHandler.c((ErrorReportData) obj, (ErrorReportData) obj2);
        }
    }
}
