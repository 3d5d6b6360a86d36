/*
 * Rebuilds the host's skills layout from its adapter each time the adapter reports a change. Every
 * skill becomes a plain child view rather than a scrolling list row.
 */
package app.meldenor.ui;

import android.database.DataSetObserver;
import android.view.View;

public final class ListAdapterObserver extends DataSetObserver {
    public final AbstractGeneralGovernorTabView host;

    public ListAdapterObserver(AbstractGeneralGovernorTabView host) {
        this.host = host;
    }

    @Override
    public final void onChanged() {
        int totalChilds = host.skillsAdapter.skills.size();
        host.skillsLayout.removeAllViews();
        for (int i = 0; i < totalChilds; i++) {
            // Null is passed as convertView because all previous children were just removed, so
            // each row gets a newly built view.
            View view = host.skillsAdapter.getView(i, null, null);
            host.skillsLayout.addView(view);
        }
    }
}
