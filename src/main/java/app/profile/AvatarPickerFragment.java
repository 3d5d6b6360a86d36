/*
 * Builds the tab host for choosing an avatar by creating one AvatarsTabFragment per avatar type
 * and labelling each tab button from that type. A requested type of 101, read from the view
 * params, gives a single tab of that type. Any other value gives tabs for types 1 and 2, plus type
 * 3 when two store constants match. The tab adapter reads each fragment's avatarType back to pick
 * the label string.
 */
package app.profile;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class AvatarPickerFragment extends TabHostFragment {

    @Override
    public TabAdapter createTabAdapter() {
        final ArrayList<TabContent<?, ?>> tabs = new ArrayList<>();

        // A missing key gives 0, which falls into the multi-tab branch.
        int requestedAvatarsType = getViewParams().getInt("requested_type", 0);
        if (101 == requestedAvatarsType) {
            AvatarsTabFragment avatarsTabFragment = new AvatarsTabFragment();
            avatarsTabFragment.avatarType = requestedAvatarsType;
            tabs.add(avatarsTabFragment);
        } else {
            AvatarsTabFragment avatarsTabFragment = new AvatarsTabFragment();
            avatarsTabFragment.avatarType = 1;
            tabs.add(avatarsTabFragment);
            avatarsTabFragment = new AvatarsTabFragment();
            avatarsTabFragment.avatarType = 2;
            tabs.add(avatarsTabFragment);
            // The type-3 tab is added only when the KINGDOMS store constant equals the GOOGLE_PLAY
            // one.
            if (ReleaseConfigurations.Store.KINGDOMS.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
                avatarsTabFragment = new AvatarsTabFragment();
                avatarsTabFragment.avatarType = 3;
                tabs.add(avatarsTabFragment);
            }
        }

        return new TabAdapter(tabs) {
            @Override
            public View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tabFragment) {
                // Types with no label case, such as 101, get a tab button with empty text.
                String label = "";
                if (tabFragment instanceof AvatarsTabFragment) {
                    AvatarsTabFragment avatarsTabFragment = (AvatarsTabFragment) tabFragment;
                    int type = avatarsTabFragment.avatarType;
                    if (1 == type) {
                        label = AvatarPickerFragment.this.getString(R.string.male_avatar);
                    } else if (2 == type) {
                        label = AvatarPickerFragment.this.getString(R.string.female_avatars);
                    } else if (3 == type) {
                        label = AvatarPickerFragment.this.getString(R.string.other_avatars);
                    }
                }
                View button = AvatarPickerFragment.this.createTabButton(label);
                return button;
            }
        };
    }

    @Override
    public String getTitle() {
        return getString(R.string.choose_avatar_title);
    }
}
