/*
 * Shows one badge or medal in a dialog: its image loaded from badgeName, its count, an optional
 * progress bar, and a vertical list of receivements. The caller fills the public fields before
 * initViews runs, since initViews reads them once to fill the views. The list uses
 * ReceivementAdapter, an expandable adapter whose rows carry a details layout and an arrow that
 * rotates on expand and collapse. The first row is expanded once the list has a size.
 */
package app.profile;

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

import app.ui.adapter.ExpandableAnimatedAdapter;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class BadgeMedalDialog extends MessageDialog {
    /**
     * Receivements listed in the dialog; they are handed to the adapter as they are, and null
     * gives an empty list.
     */
    public ProfileBadgesMedalsEntity$Receivement[] receivements;
    public int badgeCount;
    /**
     * When false the progress layout is hidden and progressMax and progressValue are not read.
     */
    public boolean hasProgress;
    public int progressMax;
    public int progressValue;
    public String badgeName;

    @Override
    public final void initViews(View view) {
        URLImageView imageView = (URLImageView) view.findViewById(R.id.badge_medal_img);
        // The image is requested at the dp70 dimension in pixels for both width and height, so it
        // loads square.
        int imageDim = getResources().getDimensionPixelSize(R.dimen.dp70);
        getContext();
        imageView.loadImageSized(this.badgeName, imageDim, imageDim, imageView.getContext());

        TextView amount = (TextView) view.findViewById(R.id.badge_medal_count);
        // The helper gets the whole-number format, the count, the count text view, and the root
        // view with the progress layout id; its result is cast and used as the progress container
        // below.
        RelativeLayout progressLayout = (RelativeLayout) androidx.constraintlayout.core.CountRows.showCountAndFind(NumberUtils.wholeFormat,
                this.badgeCount, amount, view, R.id.badge_progress_layout);
        if(this.hasProgress) {
            progressLayout.setVisibility(View.VISIBLE);

            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.badge_progress);
            progressBar.setMax(this.progressMax);
            progressBar.setProgress(this.progressValue);

            TextView progressText = (TextView) view.findViewById(R.id.badge_progress_value);
            // Builds text such as "3/10" for progressValue 3 and progressMax 10.
            String progressString = String.valueOf(this.progressValue + "/" + this.progressMax);
            progressText.setText(progressString);
        } else {
            progressLayout.setVisibility(View.GONE);
        }

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.receivements_recycler);
        // Vertical and not reversed, so receivements show top to bottom in array order.
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        final ReceivementAdapter adapter = new ReceivementAdapter();
        adapter.receivements = this.receivements;
        adapter.notifyDataSetChanged();
        rv.setAdapter(adapter);

        // Expanding waits until the RecyclerView has a measured size; then row 0, the first
        // receivement, is expanded.
        ViewUtils2.whenSizeKnown(rv, new ViewUtils2.OnSizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                adapter.expand(0, false);
            }
        });
    }

    /**
     * Holds the views of one receivement row, looked up once when the row is created so binding
     * does not search the view tree again.
     */
    public static final class ReceivementViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final TextView dateView;
        public final LinearLayout detailsLayout;
        public final ImageView arrowView;

        public ReceivementViewHolder(@NonNull View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.badge_medal_item_title);
            this.descriptionView = (TextView) itemView.findViewById(R.id.badge_medal_item_description);
            this.dateView = (TextView) itemView.findViewById(R.id.badge_medal_item_date);
            this.detailsLayout = (LinearLayout) itemView.findViewById(R.id.badge_medal_details_layout);
            this.arrowView = (ImageView) itemView.findViewById(R.id.badge_medal_item_arrow);
        }
    }

    /**
     * Rows for the receivements; expand and collapse come from ExpandableAnimatedAdapter, while
     * this class supplies the row views, the details layout the base class works on, and the arrow
     * animations.
     */
    public static final class ReceivementAdapter extends ExpandableAnimatedAdapter {
        public ProfileBadgesMedalsEntity$Receivement[] receivements;

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater li = (LayoutInflater) viewGroup.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.dialog_badge_medal_item, viewGroup, false);
            return new ReceivementViewHolder(view);
        }

        @Override
        public final int getItemCount() {
            return this.receivements == null ? 0 : this.receivements.length;
        }

        @Override
        public final View getItemView(@NonNull RecyclerView.ViewHolder holder, final int position, boolean isExpanded, boolean isExpanding) {
            ReceivementViewHolder vh = (ReceivementViewHolder) holder;
            ProfileBadgesMedalsEntity$Receivement current = this.receivements[position];

            vh.titleView.setText(current.getTitle());
            vh.titleView.setOnClickListener(new ReceivementClickListener(this, isExpanded, position));
            vh.descriptionView.setText(current.getDescription());
            // A null date is shown as empty text, so a recycled row does not keep the previous
            // receivement's date.
            if(current.getDateReceived() != null) {
                vh.dateView.setText(current.getDateReceived());
            } else {
                vh.dateView.setText("");
            }

            return vh.detailsLayout;
        }

        @Override
        public final ArrayList<Animator> getExpandAnimators(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReceivementViewHolder vh = (ReceivementViewHolder) holder;
            ArrayList<Animator> res = new ArrayList<>();

            // Turns the arrow to 180 degrees from its current rotation; the collapse animator
            // turns it back to 0.
            ObjectAnimator rotateArrow = ObjectAnimator.ofFloat(vh.arrowView, View.ROTATION, 180);
            res.add(rotateArrow);

            return res;
        }

        @Override
        public final ArrayList<Animator> getCollapseAnimators(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReceivementViewHolder vh = (ReceivementViewHolder) holder;
            ArrayList<Animator> res = new ArrayList<>();

            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(vh.arrowView, View.ROTATION, 0);
            res.add(rotateAnimator);

            return res;
        }

        @Override
        public final void expandView(@NonNull View row, RecyclerView.ViewHolder holder, int position, boolean isBinding) {
            ReceivementViewHolder vh = (ReceivementViewHolder) holder;
            super.expandView(row, vh, position, isBinding);

            if(!isBinding) {
                vh.arrowView.setRotation(180);
            }
        }

        @Override
        public final void collapseView(@NonNull View row, RecyclerView.ViewHolder holder, int position, boolean isBinding) {
            ReceivementViewHolder vh = (ReceivementViewHolder) holder;
            super.collapseView(row, vh, position, isBinding);

            if(!isBinding) {
                vh.arrowView.setRotation(0);
            }
        }
    }
}
