/*
 * Shows a list of wars read from the model entity, one row per War, with a footer whose legend
 * button opens a dialog. The base list calls loadItems to get the array from the model and
 * bindItemView to fill each row. Subclasses fill in each row's four column headings through
 * setColumnLabels. When the model has no wars, onRefreshUi hides the footer.
 */
package app.wars;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.politics.wars.IWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.War;
import org.pelrirel.android.v6.mvc.entity.politics.wars.WarParticipant;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.model.Presenter;

/**
 * Shared list screen for war tables. Subclasses supply only the title, the empty text and the
 * column headings, and every list item is bound as a War.
 */
public abstract class WarsView<E extends IWarsEntity, T extends Presenter>
        extends BaseListFragment implements View.OnClickListener {

    /**
     * Chooses the legend footer layout; this is done in the constructor so it is set before any
     * lifecycle callback runs.
     */
    public WarsView() {
        baseFooterLayout = R.layout.legend_footer;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Turns off itemsEnabled before wiring the legend button; setOnClickListener would throw
        // if the inflated view had no legend_button.
        itemsEnabled = false;
        Button legend = view.findViewById(R.id.legend_button);
        legend.setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // A null war array hides the footer, so the legend button is not shown when there is
        // nothing to list; loadItems returns that same null.
        if (((IWarsEntity) model).getWars() == null) {
            hideFooter();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        // Always returns false, so this screen never takes over back presses.
        return false;
    }

    @Override
    public final Object[] loadItems() {
        return ((IWarsEntity) model).getWars();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every view type maps to the same row layout, so all rows look alike.
        return R.layout.politics_war_view;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // The dialog is built from two bundle entries, the layout to inflate and a localized
        // title; no listener is passed.
        Bundle bundle = new Bundle();
        bundle.putInt("layout_r_id", R.layout.legend_layout);
        bundle.putString("title_txt", getStringRes(R.string
                .politics_legend));
        DialogFactory.createDialog(bundle, null).show(getFragmentManager(), "legend_info_dialog");
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        // The first side fills the aggressor column and the second side fills the defender column.
        War war = (War) item;
        WarParticipant aggressor = war.getFirstSide();
        WarParticipant defender = war.getSecondSide();

        setColumnLabels((TextView) view.findViewById(R.id.aggressor_view),
                (TextView) view.findViewById(R.id.defender_view),
                (TextView) view.findViewById(R.id.aggressor_mp_view),
                (TextView) view.findViewById(R.id.defender_mp_view));

        TextView aggressorName = view.findViewById(R.id.aggressor_name);
        aggressorName.setText(NameLookups.standingColoredText(getActivity().getResources(),
                aggressor.getName(), aggressor.getAllianceRelationId()));

        TextView defenderName = view.findViewById(R.id.defender_name);
        defenderName.setText(NameLookups.standingColoredText(getActivity().getResources(),
                defender.getName(), defender.getAllianceRelationId()));

        LinearLayout startTimeView = view.findViewById(R.id.start_time_view);
        TextView startTime = view.findViewById(R.id.start_time);
        // A null start date hides the whole start-time container rather than showing blank text,
        // while the end date is set without such a check.
        if (war.getStartDate() == null) {
            startTimeView.setVisibility(View.GONE);
        } else {
            startTimeView.setVisibility(View.VISIBLE);
            startTime.setText(war.getStartDate());
        }
        TextView endTime = view.findViewById(R.id.end_time);
        endTime.setText(war.getEndDate());

        TextView aggressorMp = view.findViewById(R.id.aggressor_mp);
        // Both sides' points use the same whole-number format.
        aggressorMp.setText(NumberUtils.wholeFormat.format(aggressor.getPoints()));
        TextView defenderMp = view.findViewById(R.id.defender_mp);
        defenderMp.setText(NumberUtils.wholeFormat.format(defender.getPoints()));
    }

    /**
     * Called once for each bound row with that row's four heading views, aggressor and defender
     * names first, then their points columns.
     */
    public abstract void setColumnLabels(TextView aggressorView, TextView defenderView,
                                         TextView aggressorMpView, TextView defenderMpView);
}
