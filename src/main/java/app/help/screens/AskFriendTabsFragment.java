/*
 * Hosts two tabs, the player's own questions first and the general questions second, and labels
 * each tab button according to the tab's type; the screen title comes from a string resource.
 */
package app.help.screens;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import org.pelrirel.android.v6.R;

public class AskFriendTabsFragment extends TabHostFragment {

	@Override
	public TabAdapter createTabAdapter() {
		ArrayList<TabChild<?, ?>> tabs = new ArrayList<>(2);
		tabs.add(new MyQuestionsTab());
		tabs.add(new QuestionsTab());
		return new TabAdapter(tabs) {

			@Override
			public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> item) {
				// A tab of neither type keeps a null label.
				String text = null;
				if (item instanceof MyQuestionsTab) {
					text = getStringRes(R.string.help_my_questions);
				}
				if (item instanceof QuestionsTab) {
					text = getStringRes(R.string.help_questions);
				}
				return createTabButton(text);
			}
		};
	}

	@Override
	public String getTitleText() {
		return getStringRes(R.string.help_ask_friend);
	}

}
