/*
 * Tab host for the social profile. The partner tab is always shown, and the invite tab is added
 * only when param_has_invites is true. onCreate registers this fragment as the view of its
 * ChestPage controller.
 */
package socialprofile;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.auth.flow.ChestPage;
import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class SocialProfileFragment extends TabHostFragment{

    public SocialProfileFragment() {
        super();
    }

    @Override
    public final String getTitle() {
        return this.getStringRes(R.string.view_title_social_profile);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must be a ChestPage, or the cast throws ClassCastException.
        ChestPage page = (ChestPage)this.controller;
        page.view = this;
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList tabs = new ArrayList();
        tabs.add(new SocialPartnerFragment());
        // With null params, or with the flag missing or false, only the partner tab is created.
        if(this.params != null) {
            if(this.params.getBoolean("param_has_invites", false)) {
                tabs.add(new InviteFriendsView());
            }
        }

        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                String title;
                SocialProfileFragment fragment = SocialProfileFragment.this;
                if(tab instanceof SocialPartnerFragment) {
                    title = fragment.getStringRes(R.string.view_tab_title_social_profile);
                }
                else {
                    title = fragment.getStringRes(R.string.title_invite_friend);
                }
                return SocialProfileFragment.this.createTabButton(title);
            }
        };
    }
}
