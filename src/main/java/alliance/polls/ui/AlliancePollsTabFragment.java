/*
 * Hosts the alliance polls screen as two tabs, the current poll first and the poll archive second,
 * each with a button labelled by its type. The screen title comes from the shared polls title
 * string.
 */
package alliance.polls.ui;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import org.pelrirel.android.v6.R;

public class AlliancePollsTabFragment extends TabHostFragment {

    @Override
    public TabAdapter createTabAdapter() {
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();
        tabs.add(new AlliancePollsCurrentFragment());
        tabs.add(new ArchivePollsListFragment());
        return new TabAdapter(tabs) {
            @Override
            public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // Any tab that is not the current-poll fragment gets the archive title.
                String text = tab instanceof AlliancePollsCurrentFragment ?
                        getStringRes(R.string.alliance_polls_current_tab_title)
                        : getStringRes(R.string.alliance_polls_archive_tab_title);
                return createTabButton(text);
            }
        };
    }

    @Override
    public String getTitleText() {
        return getStringRes(R.string.alliance_polls_title);
    }
}
