/*
 * Builds each row of the session-log list as a two-column text item for the adapter.
 */
package app.activitylog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.adapter.ViewFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public final class SessionLogItemFactory implements ViewFactory {

    @Override
    public View inflate2(LayoutInflater inflater, int position, final Object item, View convertView, ViewGroup parent) {
        // Any item that is not a SessionLogsItem makes this cast throw ClassCastException.
        ActivityLogEntity.SessionLogsItem sessionLog = (ActivityLogEntity.SessionLogsItem) item;

        View view;

        // A recycled row is reused and only its two texts are overwritten; a new row is inflated
        // with a null root, so the layout's own root layout parameters are not applied.
        if (convertView == null)
            view = inflater.inflate(R.layout.list_item_two_columns, null);
        else
            view = convertView;

        TextView firstColumn = (TextView) view.findViewById(R.id.first_column);
        TextView secondColumn = (TextView) view.findViewById(R.id.second_column);

        firstColumn.setText(sessionLog.getFirstColumn());
        secondColumn.setText(sessionLog.getSecondColumn());

        return view;
    }
}
