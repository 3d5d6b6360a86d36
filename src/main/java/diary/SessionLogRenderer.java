/*
 * Builds one two-column row per session log entry, showing lastLoginBy in the first column and
 * time in the second.
 */
package diary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ViewFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public final class SessionLogRenderer implements ViewFactory {
    @Override
    public View createView(LayoutInflater layoutInflater, int index, Object o, View v, ViewGroup parent) {
        ActivityLogEntity.SessionLogsItem spoils = (ActivityLogEntity.SessionLogsItem) o;

        // A recycled row is reused as it is, and a new one is inflated without a parent; the index
        // argument is not used.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.list_item_two_columns, null);
        }

        ((TextView) v.findViewById(R.id.first_column)).setText(spoils.lastLoginBy);
        ((TextView) v.findViewById(R.id.second_column)).setText(spoils.time);

        return v;
    }
}
