/*
 * Shows a dialog for one badge or medal: its image, a formatted count, an optional progress bar,
 * and an expandable list of receivements whose rows each expand to reveal details.
 * onDialogViewInflated reads the public fields, so callers must assign them before the dialog view
 * is inflated. ReceivementAdapter binds rows through ReceivementViewHolder and, on expand and
 * collapse, turns each row's arrow to 180 or 0 degrees, both directly and through animators. After
 * the list is attached, a ReceivementCollapseListener holding the adapter is handed to
 * ViewUtils2.whenSizeKnown, so it runs only once the recycler's size is known.
 */
package app.profile2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.ExpandableRecyclerAdapter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class BadgeMedalDialog extends BaseDialog {

    /**
     * Inputs read once at inflation; changing them afterwards has no effect on the views already
     * shown.
     */
    public boolean showProgress;
    public String imageUrl;
    public int badgeCount;
    public int progressMax;
    public int progressValue;
    public ProfileBadgesMedalsEntity$Receivement[] receivements;

    /**
     * Fills the inflated view from the fields; the image is requested at a square size taken from
     * the dp70 dimension, so the pixel count follows screen density.
     */
    @Override
    public final void onDialogViewInflated(View dialogView) {
        URLImageView img = dialogView.findViewById(R.id.badge_medal_img);
        int size = getResources().getDimensionPixelSize(R.dimen.dp70);
        img.loadImageSized(imageUrl, size, size, img.getContext());
        TextView count = dialogView.findViewById(R.id.badge_medal_count);
        count.setText(NumberUtils.wholeFormat.format(badgeCount));
        RelativeLayout progressLayout = dialogView.findViewById(R.id.badge_progress_layout);
        // When progress is off, the whole layout is GONE, so it takes no space rather than showing
        // an empty bar.
        if (showProgress) {
            progressLayout.setVisibility(View.VISIBLE);
            ProgressBar progressBar = dialogView.findViewById(R.id.badge_progress);
            progressBar.setMax(progressMax);
            progressBar.setProgress(progressValue);
            TextView textProgress = dialogView.findViewById(R.id.badge_progress_value);
            // Builds text such as "3/10" for progressValue 3 and progressMax 10; the concatenation
            // is already a String, so String.valueOf returns it unchanged.
            textProgress.setText(String.valueOf(progressValue + "/" + progressMax));
        } else {
            progressLayout.setVisibility(View.GONE);
        }
        RecyclerView recyclerReceivements = dialogView.findViewById(R.id.receivements_recycler);
        recyclerReceivements.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ReceivementAdapter adapter = new ReceivementAdapter();
        // Items are assigned before the adapter is attached, so the first layout pass already sees
        // the full array; a null array shows an empty list, because getItemCount returns 0.
        adapter.items = receivements;
        adapter.notifyDataSetChanged();
        recyclerReceivements.setAdapter(adapter);
        // Deferred until the recycler has been measured, with the adapter passed to the listener.
        ViewUtils2.whenSizeKnown(recyclerReceivements, new ReceivementCollapseListener(adapter));
    }

    /**
     * Expandable adapter over a plain array; the array itself is held, so any later edits to it
     * are seen only after a notify call.
     */
    public static final class ReceivementAdapter extends ExpandableRecyclerAdapter {
        public ProfileBadgesMedalsEntity$Receivement[] items;

        @Override
        public final void onItemExpanded(@NonNull View view, RecyclerView.ViewHolder viewHolder, int position, boolean isHeader) {
            super.onItemExpanded(view, viewHolder, position, isHeader);
            if (!isHeader) {
                ReceivementViewHolder holder = (ReceivementViewHolder) viewHolder;
                holder.arrowIcon.setRotation(180);
            }
        }

        @Override
        public final void onItemCollapsed(@NonNull View view, RecyclerView.ViewHolder viewHolder, int position, boolean isHeader) {
            super.onItemCollapsed(view, viewHolder, position, isHeader);
            if (!isHeader) {
                ReceivementViewHolder holder = (ReceivementViewHolder) viewHolder;
                holder.arrowIcon.setRotation(0);
            }
        }

        @Override
        public final int getItemCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public final View bindExpandableItem(@NonNull RecyclerView.ViewHolder viewHolder, int position, boolean isExpanded, boolean isHeader) {
            // Binds title, description and date, and returns detailsLayout to the base adapter as
            // the row's expandable part.
            final ReceivementViewHolder holder = (ReceivementViewHolder) viewHolder;
            ProfileBadgesMedalsEntity$Receivement receivement = items[position];
            holder.titleText.setText(receivement.getTitle());
            // A fresh listener is made on each bind, so it captures the row's current expanded
            // state and position instead of stale ones from a recycled holder.
            holder.titleText.setOnClickListener(new ReceivementClickListener(this, isExpanded, position));
            holder.descriptionText.setText(receivement.getDescription());
            // A null date is replaced by an empty string, so a recycled holder never keeps the
            // previous row's date.
            if (receivement.getDate() != null) {
                holder.dateText.setText(receivement.getDate());
            } else {
                holder.dateText.setText("");
            }
            return holder.detailsLayout;

        }

        @Override
        public final ArrayList getCollapseAnimators(RecyclerView.ViewHolder viewHolder, int position) {
            ReceivementViewHolder holder = (ReceivementViewHolder) viewHolder;
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(holder.arrowIcon, View.ROTATION, 0));
            return animators;
        }

        @Override
        public final ArrayList getExpandAnimators(RecyclerView.ViewHolder viewHolder, int position) {
            ReceivementViewHolder holder = (ReceivementViewHolder) viewHolder;
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(holder.arrowIcon, View.ROTATION, 180));
            return animators;
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_badge_medal_item, viewGroup, false);
            return new ReceivementViewHolder(view);
        }
    }

    /**
     * Looks up each child view once per holder so binding does no repeated findViewById calls.
     */
    public static final class ReceivementViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView descriptionText;
        public final TextView dateText;
        public final LinearLayout detailsLayout;
        public final ImageView arrowIcon;


        public ReceivementViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.badge_medal_item_title);
            descriptionText = view.findViewById(R.id.badge_medal_item_description);
            dateText = view.findViewById(R.id.badge_medal_item_date);
            detailsLayout = view.findViewById(R.id.badge_medal_details_layout);
            arrowIcon = view.findViewById(R.id.badge_medal_item_arrow);
        }
    }
}
