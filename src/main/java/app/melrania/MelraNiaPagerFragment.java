/*
 * Hosts two tabs, the unit-selection AttackTemplateFragment and TemplatesFragment, and labels each
 * tab's button by its type. It also exposes the host's controller as a ViewPresenter.
 */
package app.melrania;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.commandcenter.template.TemplatesFragment;

public class MelraNiaPagerFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        final ArrayList<TabChild> tabs = new ArrayList<>();
        tabs.add(new AttackTemplateFragment());
        tabs.add(new TemplatesFragment());
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable,
                    ? extends Presenter> tab) {
                String title;
                // Only the attack tab gets the army title; any other tab is labelled with the
                // templates title.
                if (tab instanceof AttackTemplateFragment) {
                    title = getString(R.string.army);
                } else {
                    title = getString(R.string.army_templates);
                }
                return createTabButton(title);
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.army_templates_title);
    }

    public final ViewPresenter<? extends TabHostFragment> getTemplateController() {
        // The raw cast returns the host's controller without a type check.
        return (ViewPresenter) controller;
    }
}
