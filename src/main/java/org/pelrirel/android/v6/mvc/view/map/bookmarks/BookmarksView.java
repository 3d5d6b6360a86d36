/*
 * A tabbed bookmarks dialog with a personal tab and a shared tab. createTabAdapter builds the two
 * tab fragments in that order and labels each tab button by the fragment's type. updateModel then
 * decides whether the tab bar can be seen at all, from the alliance flag on a personal bookmarks
 * result.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class BookmarksView extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        // Sized for exactly the two tabs added below; list order gives tab order, personal first.
        final List<PopupView<? extends Serializable, ? extends Controller>> list = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
                2);
        list.add(new PersonalBookmarksView());
        list.add(new SharedBookmarksView());
        final TabAdapter tabAdapter = new TabAdapter(list) {
            @Override
            public final View createTabView(
                    PopupView<? extends Serializable, ? extends Controller> tabFragment) {
                String tabName = null;
                // Any fragment that is not the personal view gets the shared label, so a third tab
                // type would be labelled as shared.
                if (tabFragment instanceof PersonalBookmarksView) {
                    tabName = getStringRes(R.string.personal_bookmarks_tab);
                } else {
                    tabName = getStringRes(R.string.shared_bookmarks_tab);
                }
                Button tabButton = createTabButton(tabName);
                return tabButton;
            }
        };
        return tabAdapter;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.bookmarks);
    }

    @Override
    public final void updateModel(Serializable result) {
        super.updateModel(result);
        // Results of any other type only reach the superclass and leave the tab bar as it was.
        if (result != null && result instanceof PersonalBookmarksEntity) {
            model = (PersonalBookmarksEntity) result;
            final PersonalBookmarksEntity pbe = (PersonalBookmarksEntity) model;
            // Outside an alliance the bar and its container are GONE, which leaves the personal
            // list as the only tab that can be seen or chosen.
            final int visibility = pbe.isInAlliance ? View.VISIBLE : View.GONE;
            tabBar.setVisibility(visibility);
            tabBarContainer.setVisibility(visibility);

        }
    }
}
