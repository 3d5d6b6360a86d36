/*
 * Hosts two help tabs and labels each tab button by checking the tab's class.
 */
package app.help.view;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class HelpTabsFragment extends TabHostFragment {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.help_ask_friend);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // List order is tab order: first "my questions" (AskPlayerView), then "questions"
        // (QuestionsTab).
        ArrayList tabs = new ArrayList<>(2);
        tabs.add(new AskPlayerView());
        tabs.add(new QuestionsTab());
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tabValue) {
                String name = null;
                // Any other tab class would get a null name passed to createTabButton; the two
                // tabs built above always match a branch.
                if(tabValue instanceof AskPlayerView)
                    name = getStringRes(R.string.help_my_questions);
                else if (tabValue instanceof QuestionsTab)
                    name = getStringRes(R.string.help_questions);
                return createTabButton(name);
            }
        };
    }
}
