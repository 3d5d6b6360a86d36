/*
 * Hosts a spy report as two tabs, the report itself and the spied general, and shows the tab bar
 * only when the report has a general to show. createTabAdapter builds both children with the
 * host's params, refreshData decides on the tab bar after the base refresh, and onResult keeps the
 * current model when a result comes back empty.
 */
package app.bonus;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class ZennoVoFragment extends TabHostFragment {
    @Override
    public final void onResult(Serializable result, int resultCode) {
        // A null result is replaced by the current model, so the base class gets the existing
        // report back instead of null.
        super.onResult(result == null ? model : result, resultCode);
    }

    @Override
    public final void refreshData() {
        super.refreshData();
        Serializable model = this.model;
        boolean ready = model instanceof ZennoVoEntity;
        if (ready) {
            ZennoVoEntity reportEntity = (ZennoVoEntity) model;
            if (reportEntity.getHolding() != null) {
                // Both hasGeneral and a non-null getGeneral are required, because
                // GeneralZennoVoView reads the general without a null check. A model that is not a
                // ZennoVoEntity, a report with no holding, or a holding whose hasGeneral is false
                // all hide the tab bar.
                if (reportEntity.getHolding().hasGeneral() && reportEntity.getHolding().getGeneral() != null) {
                    this.showTabBar();
                    return;
                }
            }
            this.hideTabBar();
        } else {
            this.hideTabBar();
        }
    }

    @Override
    public final String getTitleText() {
        return getStringRes(
                R.string.espionage_spy_report);
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        ArrayList arrayList = new ArrayList<>(2);
        ZennoVoView view = new ZennoVoView();
        view.setParams(params);
        arrayList.add(view);
        GeneralZennoVoView generalView = new GeneralZennoVoView();
        generalView.setParams(this.params);
        arrayList.add(generalView);
        return new TabHostFragment.TabAdapter(arrayList) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
                String title;
                // Any child that is not a ZennoVoView gets the general title.
                if (child instanceof ZennoVoView) {
                    title = ZennoVoFragment.this
                            .getStringRes(
                                    R.string.espionage_spy_report);
                } else {
                    title = ZennoVoFragment.this
                            .getStringRes(
                                    R.string.espionage_general);
                }
                return ZennoVoFragment.this
                        .createTabButton(title);
            }
        };
    }
}
