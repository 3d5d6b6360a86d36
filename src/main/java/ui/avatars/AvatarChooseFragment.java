/*
 * Builds the tab host for picking an avatar, with one AvatarListFragment per avatar type and each
 * tab labelled from its type when the buttons are made. When the view params carry requested_type
 * 101, a single tab of that type is shown. Otherwise types 1 and 2 are always added, and type 3 is
 * added only when the store comparison holds.
 */
package ui.avatars;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public class AvatarChooseFragment extends TabHostFragment {

    @Override
    public final String getTitleText() {
        return getString(R.string.choose_avatar_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList tabChildren = new ArrayList<>();
        Bundle args = getViewParams();
        // A missing requested_type reads as 0, so by default the full set of tabs is built.
        boolean isChoosingOnly = args.getInt("requested_type", 0) == 101;
        if (isChoosingOnly) {
            AvatarListFragment requestedTab = new AvatarListFragment();
            requestedTab.avatarType = 101;
            tabChildren.add(requestedTab);
        } else {
            AvatarListFragment tabMale = new AvatarListFragment();
            tabMale.avatarType = 1;
            tabChildren.add(tabMale);

            AvatarListFragment tabFemale = new AvatarListFragment();
            tabFemale.avatarType = 2;
            tabChildren.add(tabFemale);

            // The third tab depends only on this comparison of two store constants, not on the
            // view params.
            if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                AvatarListFragment tabOther = new AvatarListFragment();
                tabOther.avatarType = 3;
                tabChildren.add(tabOther);
            }
        }
        return new TabAdapter(tabChildren) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                // Type 101 and any child that is not an AvatarListFragment match no branch, so
                // they get an empty label.
                String tabName = "";
                if (tabChild instanceof AvatarListFragment) {
                    int type = ((AvatarListFragment) tabChild).avatarType;
                    if (type == 1) {
                        tabName = getString(R.string.male_avatar);
                    } else if (type == 2) {
                        tabName = getString(R.string.female_avatars);
                    } else if (type == 3) {
                        tabName = getString(R.string.other_avatars);
                    }
                }
                return createTabButton(tabName);
            }
        };
    }
}
