/*
 * Shows the war income panel and the wave schedule of a nomad event. onChildLayoutReady looks up
 * the views and creates the wave adapter. onRefreshUi fills the views from the schedule entity in
 * model and registers a countdown for the collect time with the parent NomadInvasionFragment's
 * CountdownTimer; onTabSwitched and onDestroyView remove that countdown again. A click either
 * starts a claim request through NomadsAsyncService or shows the income info dialog. The layout is
 * disabled at the start of every click and re-enabled at once, except after a claim.
 */
package app.nomads2;


import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsScheduleEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;
import timer.CountdownTimer;
import nomads.EmptyController;
import nomads.PlainResultCallback;

public class WarIncomeFragment extends TabChildFragment<NomadsScheduleEntity, EmptyController> implements View.OnClickListener {

    public View warIncomeGroup;
    public TextView expireText;
    public TextView woodCountText;
    public TextView ironCountText;
    public TextView incomeTimeText;
    public View warIncomeView;
    public TextView incomeText;
    public RecyclerView waveList;
    /**
     * Holds the waves array, which onRefreshUi replaces on every refresh.
     */
    public WaveAdapter waveAdapter;

    @Override
    public final void onChildLayoutReady(View view) {
        warIncomeGroup = view.findViewById(R.id.war_income_group);
        expireText = (TextView) view.findViewById(R.id.expire_text);
        woodCountText = (TextView) view.findViewById(R.id.wood_count);
        ironCountText = (TextView) view.findViewById(R.id.iron_count);
        incomeTimeText = (TextView) view.findViewById(R.id.icome_time);
        IOButton claimButton = (IOButton) view.findViewById(R.id.claim_btn);
        claimButton.setOnClickListener(this);
        warIncomeView = view.findViewById(R.id.war_income);
        warIncomeView.setOnClickListener(this);
        incomeText = (TextView) view.findViewById(R.id.income_text);
        waveList = (RecyclerView) view.findViewById(R.id.recycler);
        // The list does not take part in nested scrolling, and its layout manager is vertical and
        // not reversed.
        waveList.setNestedScrollingEnabled(false);
        waveList.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        waveAdapter = new WaveAdapter();
        waveList.setAdapter(waveAdapter);
    }

    @Override
    public final void onTabSwitched(Bundle savedInstanceState, TabChild<? extends Serializable, ? extends Presenter> child) {
        // The timer belongs to the parent fragment. If this fragment is not nested in a
        // NomadInvasionFragment, or the parent has no presenter, nothing is removed. Ticks are
        // keyed by the income time view's id, so switching tabs stops this countdown.
        Fragment fragment = getParentFragment();
        CountdownTimer presenter = null;
        if (fragment instanceof NomadInvasionFragment) {
            NomadInvasionFragment nomadInvasionFragment = (NomadInvasionFragment) fragment;
            presenter = nomadInvasionFragment.presenter;
        }
        if (presenter != null) {
            presenter.remove(incomeTimeText.getId());
        }
    }

    @Override
    public final void onRefreshUi() {
        // The model must already be set here, since it is used without a null check.
        NomadsScheduleEntity.WarIncome income = model.getWarIncome();
        if (income != null) {
            warIncomeGroup.setVisibility(View.VISIBLE);
            incomeText.setVisibility(View.GONE);
            expireText.setText(getString(R.string.expire_in));
            woodCountText.setText(NumberUtils.wholeFormat.format(income.getWood()));
            ironCountText.setText(NumberUtils.wholeFormat.format(income.getIron()));
            // The time left in seconds becomes milliseconds, so 3600 becomes 3600000. This value
            // is used both for the first text and for the countdown.
            long timeToCollect = income.getTimeLeft() * 1000L;
            incomeTimeText.setText(LogAndTimeFormat.formatTimeSpan(timeToCollect, true, true));
            Fragment fragment = getParentFragment();
            CountdownTimer presenter = null;
            if (fragment instanceof NomadInvasionFragment) {
                NomadInvasionFragment nomadInvasionFragment = (NomadInvasionFragment) fragment;
                presenter = nomadInvasionFragment.presenter;
            }
            if (presenter != null) {
                // Any tick under the same id is removed before the new one is added, so each
                // refresh restarts the countdown from the new time left.
                presenter.remove(incomeTimeText.getId());
                presenter.add(new CountdownTimer.CountdownTick(incomeTimeText.getId(), timeToCollect, incomeTimeText));
            }
        } else {
            // Without pending income, the income panel is hidden and the war income rules text is
            // shown in its place.
            warIncomeGroup.setVisibility(View.GONE);
            incomeText.setText(model.getWarIncomeRules());
            incomeText.setVisibility(View.VISIBLE);
        }

        // The adapter's array is swapped and the whole list is redrawn on every refresh, whether
        // or not income exists.
        waveAdapter.waves = model.getWaves();
        waveAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.nomads_schedule_layout;
    }

    @Override
    public final void onClick(View view) {
        disableLayout();
        disableLayout();
        int viewId = view.getId();
        if (viewId == R.id.claim_btn) {
            // On claim, the layout stays disabled. The request's result goes to the controller's
            // callback wrapped in PlainResultCallback, and nothing in this method re-enables the
            // layout.
            NomadsAsyncService service = (NomadsAsyncService) AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new PlainResultCallback(controller.callback));
            service.claimWarIncome();
            return;
        }
        if (viewId == R.id.war_income) {
            if (model != null) {
                // The info dialog opens only when a model is loaded; the layout is re-enabled
                // right after in either case.
                showRewardsDialog(getString(R.string.dialog_title_default), model.getWarIncomeInfo());
            }
            enableViewRoot();
            enableLayout();
            return;
        }
        // Any other clicked view re-enables the layout straight away.
        enableViewRoot();
        enableLayout();
    }

    /**
     * Builds a one-button info dialog from a Bundle of keys read by DialogFactory. The neutral
     * button shows the ok text with the default button background, and the listener simply
     * dismisses the dialog.
     */
    private void showRewardsDialog(String title, String message) {
        // The dialog's only (OK) button closes it.
        BaseDialog.DialogButtonListener target = (dialog, extras, buttonId) -> dialog.dismiss();
        Bundle bundle = new Bundle();
        if (title != null && title.length() != 0) {
            bundle.putString("title_txt", title);
        }
        bundle.putString("title_txt", title);
        bundle.putString("msg_txt", message);
        bundle.putInt("neutral_btn_txt_id", R.string.ok);
        bundle.putInt("btn_background_res", R.drawable.button_default_selector);
        // The ONE_BUTTON type defaults are applied to the bundle before the dialog is created and
        // shown under the tag "Info".
        DialogFactory.applyTypeDefaults(DialogScreen.DialogType.ONE_BUTTON, bundle);
        DialogFactory.createDialog(bundle, target).show(getFragmentManager(), "Info");
    }

    @Override
    public final void onDestroyView() {
        // Removes the collect-time countdown before the view is torn down, so the timer no longer
        // updates the income time view.
        Fragment fragment = getParentFragment();
        CountdownTimer presenter = null;
        if (fragment instanceof NomadInvasionFragment) {
            NomadInvasionFragment nomadInvasionFragment = (NomadInvasionFragment) fragment;
            presenter = nomadInvasionFragment.presenter;
        }
        if (presenter != null) {
            presenter.remove(incomeTimeText.getId());
        }
        super.onDestroyView();
    }

    /**
     * Keeps the number, date and time text views of one wave row, so binding a row does not have
     * to look them up again.
     */
    public static final class WaveViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberText;
        public final TextView dateText;
        public final TextView timeText;

        /**
         * Creates a new <code>RecyclerView.ViewHolder</code>.
         *
         * @param itemView The root View of the given layout.
         */
        public WaveViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.number);
            dateText = (TextView) itemView.findViewById(R.id.date);
            timeText = (TextView) itemView.findViewById(R.id.time);
        }
    }

    /**
     * The waves array is read directly, so the fragment has to set the field and then call
     * notifyDataSetChanged. A null array gives an empty list.
     */
    public static final class WaveAdapter extends RecyclerView.Adapter {

        public NomadsScheduleEntity.Wave[] waves;

        @Override
        public final int getItemCount() {
            return waves == null ? 0 : waves.length;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WaveViewHolder viewHolder = (WaveViewHolder) holder;
            // Row 0 gets the current-user highlight color. Later rows alternate between dark on
            // even positions and light on odd ones, so rows 1, 2 and 3 are light, dark and light.
            if (position == 0) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingCurrentUserBackground, viewHolder.itemView);
            } else if (position % 2 == 0) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, viewHolder.itemView);
            } else {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, viewHolder.itemView);
            }

            NomadsScheduleEntity.Wave wave = waves[position];
            viewHolder.numberText.setText(String.valueOf(wave.getNumber()));
            viewHolder.dateText.setText(wave.getDate());
            viewHolder.timeText.setText(wave.getTime());
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is created from the nomads_wave_item layout and wrapped in a
            // WaveViewHolder, which onBindViewHolder casts back.
            View parentView = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.nomads_wave_item, parent, false);
            return new WaveViewHolder(parentView);
        }
    }
}
