/*
 * Shows the warrior-of-the-day screen: a collapsible description, the selected date, and either a
 * ranked list of warriors or an empty-state text naming the date. Model dates are kept in hyphen
 * order and shown in dot order through formatDisplayDate, which WarriorDateListener reverses
 * before it requests another date. onClick disables the layout first, then either re-enables it at
 * once or, for a name with a positive player id, starts RankingAsyncService.openPlayer. onResult
 * opens PlayerDialog when it receives a RankingPlayersDialogEntity without errors, and re-enables
 * the layout. WarriorAdapter binds the rows and passes this fragment to
 * ViewUtils.setClickableStyle for each name cell.
 */
package app.politics.daily;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ranking.callbacks.RankingSubcontroller;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;
import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import app.mvc.model.Presenter;

import app.dialogs.BaseLoadingDialog;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import app.callbacks.tabs.TabServiceHolder;
import app.callbacks.tabs.UserIdBundleCallback;

/**
 * The controller is a TabServiceHolder, which onChildLayoutReady links back to this fragment.
 */
public class WarriorOfTheDayFragment extends AbstractView<WarriorOfTheDayEntity, TabServiceHolder> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public TextView description;
    public EditText dateField;
    public RecyclerView recycler;
    public TextView emptyView;
    public View listContainer;
    public WarriorAdapter adapter;
    public View expandArrow;

    /**
     * WarriorDateListener casts this result to TabServiceHolder to reach the callback that it
     * hands to the warriors service.
     */
    public static Presenter getWarriorController(WarriorOfTheDayFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getPlayerController(WarriorOfTheDayFragment fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * A WRAP_CONTENT target is first replaced by a measured height. The width is limited to the
     * view's current width and the height is unbounded, so text wraps as it will on screen. The
     * animation then runs from the current height to the target over 300 ms. Example: a collapsed
     * description of height 0 that measures 120 px animates from 0 to 120.
     */
    public static void animateViewHeight(int height, View view) {
        // Stops any running view animation on this view before the height animation starts.
        view.clearAnimation();
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            height = view.getMeasuredHeight();
        }
        int initialHeight = view.getHeight();
        ValueAnimator anim = ValueAnimator.ofInt(initialHeight, height);
        anim.setDuration(300);
        anim.addUpdateListener(new HeightAnimatorListener(view));
        anim.start();
    }

    @Override
    public final void onResult(Bundle success, Object o) {
        // Results are ignored when they are null or when no model has loaded yet.
        if (o != null && model != null) {
            BaseEntity entity = (BaseEntity) o;
            // Messages are shown for every entity, including those that carry errors. The dialog
            // opens only for an error-free RankingPlayersDialogEntity.
            showModelMessages(entity);
            if (!AbstractView.hasErrorMessage(entity) && o instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity playersDialogEntity = (RankingPlayersDialogEntity) o;
                Class dialogClass = PlayerDialog.class;
                // A fresh presenter is built for PlayerDialog. Its callback is the hosting
                // activity, so that activity must implement Presenter.PresenterCallback, or the
                // cast throws ClassCastException.
                RankingSubcontroller rankingSubcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(dialogClass);
                rankingSubcontroller.callback = (Presenter.PresenterCallback) getActivity();
                BaseLoadingDialog dialog = DialogFactory.createDialog(dialogClass, playersDialogEntity, rankingSubcontroller, success, null);
                dialog.listener = new InviteDialogListener(this);
                dialog.show(getFragmentManager(), "playerDialog");
                enableViewRoot();
                enableLayout();
            }
        }
    }

    /**
     * Turns "x-y-z" into "z.y.x". Null, empty, or fewer than three hyphen parts give "". With
     * NomadFlags.nomad set, the third part must contain a space and a time, which is moved to the end:
     * "x-y-z t" becomes "z.y.x t".
     */
    public static String formatDisplayDate(String dateString) {
        String result = "";
        if (dateString != null && !dateString.equals("")) {
            // String.split drops trailing empty strings, so "x-y-" has two parts and gives "".
            // Extra parts are ignored: "a-b-c-d" gives "c.b.a".
            String[] parts = dateString.split("-");
            if (parts.length >= 3) {
                if (NomadFlags.nomad) {
                    // With no space in the third part, dayParts has one element and dayParts[1]
                    // throws ArrayIndexOutOfBoundsException.
                    String[] dayParts = parts[2].split(" ");
                    result = LocaleManager.formatLocalized("%s.%s.%s %s", dayParts[0], parts[1], parts[0], dayParts[1]);
                } else {
                    result = LocaleManager.formatLocalized("%s.%s.%s", parts[2], parts[1], parts[0]);
                }
            }
        }
        return result;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        ((TabServiceHolder) controller).fragment = this;
        expandArrow = view.findViewById(R.id.expand_arrow);
        expandArrow.setOnClickListener(this);
        description = view.findViewById(R.id.description);
        dateField = view.findViewById(R.id.date_et);
        dateField.setOnClickListener(this);
        emptyView = view.findViewById(R.id.empty);
        listContainer = view.findViewById(R.id.list);
        recycler = view.findViewById(R.id.recycler);
        // Vertical and not reversed, so rank order runs from top to bottom.
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new WarriorAdapter();
        // The adapter hands this fragment to each name cell as its click target, so this field
        // must be set before rows bind.
        adapter.fragment = this;
        recycler.setAdapter(adapter);
        View positionColumn = view.findViewById(R.id.position_column);
        // The three column headers go to onClick, which shows a tooltip for each.
        positionColumn.setOnClickListener(this);
        View nameColumn = view.findViewById(R.id.name_column);
        nameColumn.setOnClickListener(this);
        View pointsColumn = view.findViewById(R.id.points_column);
        pointsColumn.setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        description.setText(model.getDescription());
        String selectedDate = model.getSelectedDate();
        // The model stores the hyphen form; only the dot form is displayed.
        dateField.setText(formatDisplayDate(selectedDate));
        WarriorOfTheDayEntity.Warrior[] warriors = model.getRanking();
        int userId = model.getUserId();
        adapter.warriors = warriors;
        adapter.currentUserId = userId;
        // Rebinds every row, which also refreshes the current-user highlight.
        adapter.notifyDataSetChanged();
        // Both a null ranking and an empty one count as having no warriors. The empty text then
        // includes the selected date in dot form.
        boolean hasWarriors = model.getRanking() != null && model.getRanking().length != 0;
        if (hasWarriors) {
            listContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.GONE);
            String emptyText = getString(R.string.empty_warrior_of_the_day, formatDisplayDate(model.getSelectedDate()));
            emptyView.setText(emptyText);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.politics_warrior_of_the_day);
    }

    @Override
    public final int getViewId() {
        return R.layout.warrior_of_the_day;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Every click disables the layout first. Each branch re-enables it, except a name with a
        // positive id, whose re-enabling is left to later result handling.
        disableLayout();
        disableLayout();
        int id = v.getId();
        if (id == R.id.expand_arrow) {
            Animation anim;
            // A height of 0 means the description is collapsed. It then expands to its wrapped
            // height while the arrow turns from 180 to 0 degrees; otherwise it collapses to 0 and
            // the arrow turns from 0 to 180.
            if (description.getHeight() == 0) {
                animateViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT, description);
                anim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                animateViewHeight(0, description);
                anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }

            anim.setDuration(300);
            // Keeps the arrow at its final rotation after the 300 ms animation ends.
            anim.setFillAfter(true);
            expandArrow.startAnimation(anim);

            enableViewRoot();
            enableLayout();
        } else if (id == R.id.date_et) {
            // The picker opens only when the model has a non-empty selected date. Otherwise the
            // click only re-enables the layout.
            boolean validModel = model != null && model.getSelectedDate() != null && !model.getSelectedDate().equals("");
            if (validModel) {
                PickerDialogValue[] pickerValues = new PickerDialogValue[model.getDatesList().length];
                for (int i = 0; i < model.getDatesList().length; i++) {
                    String dateString = model.getDatesList()[i];
                    String formattedText = formatDisplayDate(dateString);
                    // Each entry carries its display text and its index in the model's date list.
                    PickerDialogValue pickerValue = new PickerDialogValue(formattedText, i);
                    pickerValues[i] = pickerValue;
                }
                MessageDialog dateDialog = DialogFactory.createMessagePickerDialog(
                        getString(R.string.select_date),
                        R.string.command_center_send_spies_footer_select_btn,
                        pickerValues,
                        0,
                        new WarriorDateListener(this));
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment.
                dateDialog.show(getChildFragmentManager(), "WarriorDayPickerDialog");
            }
            enableViewRoot();
            enableLayout();
        } else if (id == R.id.name) {
            int playerId = (Integer) v.getTag();
            // Ids of 0 or below open nothing. A positive id sends openPlayer, and its
            // UserIdBundleCallback gets the controller, the holder's callback and that id.
            if (playerId > 0) {
                RankingAsyncService rankingService = (RankingAsyncService) AsyncServiceFactory.createAsyncService(
                        RankingAsyncService.class,
                        new UserIdBundleCallback(controller, ((TabServiceHolder) controller).callback, playerId));
                rankingService.openPlayer(playerId);
            } else {
                enableViewRoot();
                enableLayout();
            }
        } else if (id == R.id.position_column) {
            // Each header branch shows one tooltip string and re-enables the layout at once.
            ViewUtils.showTooltip(R.string.profile_military_rank, v);
            enableViewRoot();
            enableLayout();
        } else if (id == R.id.name_column) {
            ViewUtils.showTooltip(R.string.command_center_espionage_name_lbl, v);
            enableViewRoot();
            enableLayout();
        } else if (id == R.id.points_column) {
            ViewUtils.showTooltip(R.string.points, v);
            enableViewRoot();
            enableLayout();
        }
    }

    /**
     * The three text fields are filled in onCreateViewHolder, not in the constructor.
     */
    public final class WarriorViewHolder extends RecyclerView.ViewHolder {
        public TextView positionView;
        public TextView nameView;
        public TextView pointsView;

        public WarriorViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class WarriorAdapter extends RecyclerView.Adapter {
        public WarriorOfTheDayEntity.Warrior[] warriors;
        public int currentUserId;
        public WarriorOfTheDayFragment fragment;

        @Override
        public final int getItemCount() {
            // A null array gives zero rows, so the list can bind before any ranking arrives.
            if (warriors == null) {
                return 0;
            }
            return warriors.length;
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.warrior_of_the_day_item, parent, false);
            WarriorViewHolder holder = new WarriorViewHolder(view);
            holder.positionView = view.findViewById(R.id.position);
            holder.nameView = view.findViewById(R.id.name);
            // The lookup runs inside the row view, so this points_column is the row's own cell,
            // not the header's.
            holder.pointsView = view.findViewById(R.id.points_column);
            return holder;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            WarriorViewHolder holder = (WarriorViewHolder) viewHolder;
            // Rows alternate colours: positions 0, 2, 4 get the dark background and 1, 3, 5 the
            // light one.
            if (position % 2 == 0) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(
                        R.color.RankingDarkBackground,
                        holder.itemView);
            } else {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(
                        R.color.RankingLigthBackground,
                        holder.itemView);
            }
            WarriorOfTheDayEntity.Warrior warrior = warriors[position];
            // The current user's row is coloured last, so that colour overrides the stripe. A
            // currentUserId of 0 turns this highlight off.
            if (currentUserId != 0 && warrior.getUserId() == currentUserId) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(
                        R.color.RankingCurrentUserBackground,
                        holder.itemView);
            }
            TextView positionView = holder.positionView;
            TextView nameView = holder.nameView;
            Integer number = warrior.getRank();
            String posText = LocaleManager.formatLocalized("%d", number);
            positionView.setText(posText);
            String name = warrior.getUserName();
            nameView.setText(name);
            Integer id = warrior.getUserId();
            // The tag is read back in onClick and cast to Integer to get the player id.
            nameView.setTag(id);
            Context context = holder.itemView.getContext();
            ViewUtils.setClickableStyle(context, nameView, fragment, true);
            TextView pointsView = holder.pointsView;
            Long points = warrior.getPoints();
            // The points are written with NumberUtils.wholeFormat.
            String pointsStr = NumberUtils.wholeFormat.format(points);
            pointsView.setText(pointsStr);
        }
    }
}
