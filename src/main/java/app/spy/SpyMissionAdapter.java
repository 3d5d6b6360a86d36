/*
 * Binds a list of spy missions to recycled rows, choosing which buttons, title and countdown each
 * row shows from the mission's spy state and remaining travel time. Rows that are still travelling
 * register a CountdownTick keyed by mission id with the shared CountdownTimer presenter. Their
 * timer view is released from it again when the row is recycled or fails to recycle. Every action
 * button carries its mission as a tag and reports to the one listener passed in at construction.
 * The fields overrideText, holdingType and selectedCount, when set, replace the matching
 * per-mission values on every row.
 */
package app.spy;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.lang.ref.Reference;
import java.util.ArrayList;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;

public final class SpyMissionAdapter extends RecyclerView.Adapter {

    /**
     * When non-null, this text replaces each mission's holding name on every row.
     */
    public String overrideText = null;
    /**
     * A value above 0 replaces each mission's holding type for both the image position and the
     * icon; the default of -1 keeps the mission's own type.
     */
    public int holdingType = -1;
    /**
     * A value above 0 replaces each mission's last-report size, which only decides whether the
     * last report button appears.
     */
    public int selectedCount = -1;

    /**
     * Stored as an AbstractView but cast back to View.OnClickListener in onBindViewHolder. The
     * object passed in must therefore be both, or the constructor's cast fails.
     */
    public final AbstractView listener;
    public final boolean showRecallButton;
    public CountdownTimer presenter;
    /**
     * May stay null, in which case getItemCount gives 0 and no row is bound.
     */
    public ArrayList<SpyMission> missions;

    /**
     * Looks up each row's child views once per inflated layout, so binding a recycled row skips
     * the findViewById calls.
     */
    public static final class SpyMissionViewHolder extends RecyclerView.ViewHolder {
        public final HoldingImageView holdingImage;
        public final TextView selectedSpies;
        public final TextView timer;
        public final IOButton infiltrateButton;
        public final IOButton retreatButton;
        public final IOButton lastReportButton;
        public final ColonTextView spiesTitle;
        public final IOButton sendButton;
        public final IOButton showOnMapButton;

        public SpyMissionViewHolder(View view) {
            super(view);
            holdingImage = view.findViewById(R.id.holding_image);
            selectedSpies = view.findViewById(R.id.selected_spies);
            timer = view.findViewById(R.id.timer);

            infiltrateButton = view.findViewById(R.id.spy_infiltrate);
            retreatButton = view.findViewById(R.id.retreat);
            lastReportButton = view.findViewById(R.id.last_report);
            spiesTitle = view.findViewById(R.id.spies_title);

            sendButton = view.findViewById(R.id.send);
            showOnMapButton = view.findViewById(R.id.show_on_map);
        }
    }

    public SpyMissionAdapter(CountdownTimer presenter, View.OnClickListener listener, boolean showRecallButton) {
        super();
        this.presenter = presenter;
        this.listener = (AbstractView) listener;
        this.overrideText = null;
        this.holdingType = -1;
        this.selectedCount = -1;
        this.showRecallButton = showRecallButton;
    }

    /**
     * The mission must already be in the list, matched by equals. Removing it and adding the
     * passed instance back at the same index leaves the order unchanged, puts this instance in the
     * stored slot, and redraws only that row.
     */
    public void updateMission(SpyMission mission) {
        // Re-inserts the mission at its own position and refreshes that row.
        int index = missions.indexOf(mission);
        missions.remove(mission);
        missions.add(index, mission);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return missions == null ? 0 : missions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpyMissionViewHolder viewHolder = (SpyMissionViewHolder)holder;
        SpyMission mission = missions.get(position);

        final View itemView = viewHolder.itemView;
        final TextView selectedSpies = viewHolder.selectedSpies;
        final HoldingImageView holdingImage = viewHolder.holdingImage;
        final IOButton retreatButton = viewHolder.retreatButton;
        final IOButton showOnMapButton = viewHolder.showOnMapButton;
        final IOButton sendButton = viewHolder.sendButton;
        final ColonTextView spiesTitle = viewHolder.spiesTitle;
        final IOButton infiltrateButton = viewHolder.infiltrateButton;
        final IOButton lastReportButton = viewHolder.lastReportButton;
        final TextView timer = viewHolder.timer;

        itemView.setVisibility(View.VISIBLE);
        int postion = holdingType > 0 ? holdingType : mission.getHoldingType();
        holdingImage.setPositionByHoldingType(postion);
        holdingImage.setImageResource(IconResources.getHoldingIcon(postion));
        String holdingName = overrideText != null? overrideText : mission.getHoldingName();
        holdingImage.setText(holdingName);
        Integer spyCount = mission.getSpyCount();
        selectedSpies.setText(NumberUtils.wholeFormat.format(spyCount));

        // Remaining travel time in milliseconds on the elapsedRealtime clock. For example, an end
        // of 125000 at a current time of 120000 leaves 5000, and the value turns negative once the
        // end has passed.
        long missionDuration = mission.getTravelTimeEnd() - SystemClock.elapsedRealtime();
        int spyingHoldingState = mission.getSpyState();
        int missionId = mission.getMissionId();
        int size = selectedCount > 0 ? selectedCount : mission.getHoldingLastReport();

        // A trip that had a travel time but has already ended sends one onTick(0) to the
        // presenter's listener. The referenced listener can be cleared, so it is checked for null
        // before the call.
        if (missionDuration < 0 && mission.getTravelTime() > 0) {
            Reference listenerRef = presenter.listenerRef;
            if (listenerRef != null && listenerRef.get() != null) {
                ((CountdownTimer.OnTickListener) listenerRef.get()).onTick(0);
            }
        }

        // Each branch sets the visibility of every button, the timer and the title, because a
        // recycled row still shows whatever the previous mission left there.
        if (spyingHoldingState == 0 && missionDuration > 0) {
            // The old tick for this mission id is removed before the new one is added, so
            // rebinding the same mission never leaves two countdowns writing to the timer.
            presenter.remove(missionId);
            timer.setText(LogAndTimeFormat.formatTimeSpan(missionDuration, true, true));
            timer.setTag(missionId);
            presenter.add(new CountdownTimer.CountdownTick(missionId, missionDuration, timer));
            timer.setVisibility(View.VISIBLE);
            retreatButton.setVisibility(View.VISIBLE);
            infiltrateButton.setVisibility(View.GONE);
            lastReportButton.setVisibility(View.GONE);
            spiesTitle.setText(R.string.traveling_spies);
            spiesTitle.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            showOnMapButton.setVisibility(View.GONE);
        } else if (spyingHoldingState == 0) {
            timer.setVisibility(View.GONE);
            retreatButton.setVisibility(View.VISIBLE);
            infiltrateButton.setVisibility(View.VISIBLE);
            infiltrateButton.setText(R.string.command_center_espionage_infiltrate_btn);
            // For example, with selectedCount -1 and a mission whose last report is 0, size is 0
            // and the last report button stays hidden.
            if (size > 0) {
                lastReportButton.setVisibility(View.VISIBLE);
            } else {
                lastReportButton.setVisibility(View.GONE);
            }
            spiesTitle.setText(R.string.available_spies);
            spiesTitle.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            showOnMapButton.setVisibility(View.GONE);
        } else if (spyingHoldingState == 1) {
            timer.setVisibility(View.GONE);
            retreatButton.setVisibility(View.VISIBLE);
            infiltrateButton.setVisibility(View.VISIBLE);
            infiltrateButton.setText(R.string.command_center_espionage_spy_btn);
            if (size > 0) {
                lastReportButton.setVisibility(View.VISIBLE);
            } else {
                lastReportButton.setVisibility(View.GONE);
            }
            spiesTitle.setText(R.string.infiltrated_spies);
            spiesTitle.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            showOnMapButton.setVisibility(View.GONE);
        } else if (spyingHoldingState == 2 && missionDuration > 0) {
            presenter.remove(missionId);
            timer.setText(LogAndTimeFormat.formatTimeSpan(missionDuration, true, true));
            timer.setTag(missionId);
            presenter.add(new CountdownTimer.CountdownTick(missionId, missionDuration, timer));
            timer.setVisibility(View.VISIBLE);
            retreatButton.setVisibility(View.GONE);
            infiltrateButton.setVisibility(View.GONE);
            lastReportButton.setVisibility(View.GONE);
            spiesTitle.setText(R.string.traveling_spies);
            spiesTitle.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            showOnMapButton.setVisibility(View.GONE);
        } else {
            timer.setVisibility(View.GONE);
            retreatButton.setVisibility(View.GONE);
            infiltrateButton.setVisibility(View.GONE);
            if (size > 0) {
                lastReportButton.setVisibility(View.VISIBLE);
            } else {
                lastReportButton.setVisibility(View.GONE);
            }
            spiesTitle.setVisibility(View.GONE);
            if (showRecallButton) {
                sendButton.setVisibility(View.VISIBLE);
            } else {
                sendButton.setVisibility(View.GONE);
            }
            // A position of exactly 0,0 is treated as having no map location.
            if (mission.getPosX() == 0 && mission.getPosY() == 0) {
                showOnMapButton.setVisibility(View.GONE);
            } else {
                showOnMapButton.setVisibility(View.VISIBLE);
            }
            // Replaces the spy count written above with the past mission text.
            selectedSpies.setText(R.string.past_mission);
        }
        // The mission is kept on each button so the shared listener can read it from the clicked
        // view's tag.
        retreatButton.setTag(mission);
        infiltrateButton.setTag(mission);
        lastReportButton.setTag(mission);
        sendButton.setTag(mission);
        showOnMapButton.setTag(mission);

        retreatButton.setOnClickListener((View.OnClickListener) listener);
        infiltrateButton.setOnClickListener((View.OnClickListener) listener);
        lastReportButton.setOnClickListener((View.OnClickListener) listener);
        sendButton.setOnClickListener((View.OnClickListener) listener);
        showOnMapButton.setOnClickListener((View.OnClickListener) listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Not attached to the parent here, because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.spy_mission_item, viewGroup, false);
        return new SpyMissionViewHolder(view);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        SpyMissionViewHolder viewHolder = (SpyMissionViewHolder)holder;
        // Detaches this row's timer view from the presenter, so a countdown started for one
        // mission does not stay bound to a view that may be reused for another.
        if (presenter != null && viewHolder != null && viewHolder.timer != null) {
            presenter.release(viewHolder.timer);
        }
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        SpyMissionViewHolder viewHolder = (SpyMissionViewHolder)holder;
        // Same release as in onFailedToRecycleView, done after the base call for rows that recycle
        // normally.
        super.onViewRecycled(viewHolder);
        if (presenter != null && viewHolder != null && viewHolder.timer != null) {
            presenter.release(viewHolder.timer);
        }
    }
}
