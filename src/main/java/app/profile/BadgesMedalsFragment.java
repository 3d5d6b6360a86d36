/*
 * Shows a profile's badges or medals, switched by two tabs, in three collapsible grid sections,
 * each with its own RecyclerView and adapter. The selectedTab field is shared state: the tab
 * handlers set it, the show methods relabel the sections and load the model's arrays into the
 * adapters, and every adapter reads it to choose which array to count and bind. Section heights
 * are kept per tab in two sparse arrays handed to a global layout listener, and expandSection
 * animates a grid back to its stored height while collapseSection animates it to zero.
 * onChildLayoutReady must run first, since it finds every view and creates the adapters and height
 * arrays.
 */
package app.profile;

import app.profile2.ScrollToViewListener;

import app.profile2.RecyclerMeasureListener;

import app.profile2.RecyclerHeightListener;

import app.profile2.NonScrollingGridManagerC;

import app.profile2.NonScrollingGridManagerB;

import app.profile2.NonScrollingGridManager;

import app.profile2.MedalClickListener;

import app.profile2.BadgeClickListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Badge;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Badges;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medal;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medals;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;
import org.pelrirel.android.v6.util.NumberUtils;
import social.SocialController;
import app.mvc.view.TabChildFragment;

public class BadgesMedalsFragment extends TabChildFragment<MyProfileTabEntity, SocialController> implements View.OnClickListener {
    public View badgesTab;
    public View medalsTab;
    /**
     * One adapter per section; all three read the same selectedTab, so they always show the same
     * tab.
     */
    public BadgeMedalAdapter adapter1;
    public BadgeMedalAdapter adapter2;
    public BadgeMedalAdapter adapter3;
    /**
     * 0 means badges, 1 means medals. Adapters read it at count and bind time, so a change must be
     * followed by loading new arrays and notifyDataSetChanged, as showBadges and showMedals do.
     */
    public int selectedTab;
    public RelativeLayout section1;
    public RelativeLayout section2;
    public RelativeLayout section3;
    public TextView sectionTitle1;
    public TextView sectionTitle2;
    public TextView sectionTitle3;
    public ImageView arrow1;
    public ImageView arrow2;
    public ImageView arrow3;
    /**
     * Keyed by section 1 to 3, true when expanded; a missing key reads as false. It is replaced on
     * every show call, so each tab switch starts with all sections marked not expanded.
     */
    public SparseBooleanArray expandedSections;

    public RecyclerView recycler1;

    /**
     * Keyed by section 1 to 3; a 0 or missing entry means no height is recorded yet, which decides
     * whether the show methods record a height or animate. Badges and medals keep separate arrays
     * because the grids hold different items on each tab.
     */
    public SparseIntArray badgesHeights;
    public SparseIntArray medalsHeights;

    public RecyclerView recycler2;
    public RecyclerView recycler3;
    public LinearLayout outerLayout;

    public final class BadgeMedalAdapter extends RecyclerView.Adapter {
        public final int imageSize;
        public ProfileBadgesMedalsEntity$Badge[] badges;
        public ProfileBadgesMedalsEntity$Medal[] medals;
        public final WeakReference<Context> contextRef;

        /**
         * The context is dereferenced at once to read the image size, so the activity passed in
         * must not be null.
         */
        public BadgeMedalAdapter(FragmentActivity context) {
            contextRef = new WeakReference<Context>(context);
            // One dimension serves as both width and height of every loaded image.
            imageSize = contextRef.get().getResources().getDimensionPixelSize(R.dimen.dp70);
        }

        @Override
        public final int getItemCount() {
            // A null array, or a tab value other than 0 or 1, gives zero items, so
            // onBindViewHolder never indexes a missing array.
            if (selectedTab == 0 && badges != null) {
                return badges.length;
            }
            if (selectedTab == 1 && medals != null) {
                return medals.length;
            }
            return 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BadgeMedalHolder holder1 = (BadgeMedalHolder) holder;
            if (selectedTab == 0) {
                final ProfileBadgesMedalsEntity$Badge badge = badges[position];
                // Items with a count of zero are dimmed to 0.4 alpha; the else branch resets alpha
                // to 1.0 because holders are recycled and would otherwise keep the dimmed look for
                // an item that has a count.
                if (badge.getCount() == 0) {
                    holder1.image.setAlpha(0.4f);
                } else {
                    holder1.image.setAlpha(1.0f);
                }
                final Context context = contextRef.get();
                holder1.image.loadImageSized(badge.getImageUrl(), imageSize, imageSize, holder1.image.getContext());
                holder1.countView.setText(NumberUtils.wholeFormat.format(badge.getCount()));
                final ProfileBadgesMedalsEntity$Receivement[] receivements = badge.getReceivements();
                // The listener is replaced on every bind so a reused holder never keeps the
                // previous item's badge and receivements.
                holder1.image.setOnClickListener(new BadgeClickListener(this, badge, receivements));
            } else {
                final ProfileBadgesMedalsEntity$Medal medal = medals[position];
                if (medal.getCount() == 0) {
                    holder1.image.setAlpha(0.4f);
                } else {
                    holder1.image.setAlpha(1.0f);
                }
                final Context context = contextRef.get();
                // Same binding as the badge branch, reading from the medals array.
                holder1.image.loadImageSized(medal.getImageUrl(), imageSize, imageSize, holder1.image.getContext());
                holder1.countView.setText(NumberUtils.wholeFormat.format(medal.getCount()));
                final ProfileBadgesMedalsEntity$Receivement[] receivements = medal.getReceivements();
                holder1.image.setOnClickListener(new MedalClickListener(this, medal, receivements));
            }
        }

        /**
         * Gives the static showDetailsDialog access to the enclosing fragment, which a static
         * method cannot reach directly.
         */
        private BadgesMedalsFragment getOuter() {
            return BadgesMedalsFragment.this;
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            final LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            final View view = inflater.inflate(R.layout.profile_badge_medal_item, viewGroup, false);
            BadgeMedalHolder holder = new BadgeMedalHolder(view);
            // Child views are found once here and kept on the holder, so binding does no view
            // lookups.
            holder.image = (URLImageView) holder.itemView.findViewById(R.id.badges_medals_item_img);
            holder.countView = (TextView) holder.itemView.findViewById(R.id.badges_medals_item_count);
            return holder;
        }

        /**
         * Builds the dialog arguments with the dialog layout and the localized information title,
         * creates the dialog through DialogFactory, then sets the detail fields directly on the
         * instance before showing it.
         */
        public static void showDetailsDialog(BadgeMedalAdapter adapter, String badgeName, int badgeCount, int badgeProgress, int badgeProgressMax, ProfileBadgesMedalsEntity$Receivement[] list, boolean hasProgress) {
            final BadgesMedalsFragment outer = adapter.getOuter();

            final Bundle badgeBundle = android.support.v4.media.ListItemsAndBundles.intAndStringBundle(R.layout.dialog_badge_medal, "title_txt", outer.getString(R.string.information), "layout_r_id_scrollable");
            // The cast relies on the factory returning an instance of the class it was given.
            final BadgeMedalDialog dialog = (BadgeMedalDialog) DialogFactory.createDialog(BadgeMedalDialog.class, badgeBundle, null);
            dialog.badgeName = badgeName;
            dialog.badgeCount = badgeCount;
            dialog.progressValue = badgeProgress;
            dialog.progressMax = badgeProgressMax;
            dialog.receivements = list;
            dialog.hasProgress = hasProgress;
            // Shown through the fragment's mCallbackSafeFragmentManager under a fixed tag.
            dialog.show(outer.mCallbackSafeFragmentManager, "BadgeMedalDetailsDialog");
        }
    }

    public final class BadgeMedalHolder extends RecyclerView.ViewHolder {
        public URLImageView image;
        public TextView countView;

        public BadgeMedalHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public final int getViewId() {
        return R.layout.profile_badges_medals;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        // Resets to the badges tab and discards any recorded heights, so heights are measured
        // again for the new layout.
        selectedTab = 0;
        outerLayout = (LinearLayout) rootView.findViewById(R.id.badges_medals_outer_layout);
        badgesHeights = new SparseIntArray();
        medalsHeights = new SparseIntArray();
        badgesTab = rootView.findViewById(R.id.badges_tab);
        // Marks the badges tab selected to match selectedTab 0.
        badgesTab.setSelected(true);
        badgesTab.setOnClickListener(this);
        medalsTab = rootView.findViewById(R.id.medals_tab);
        medalsTab.setOnClickListener(this);
        section1 = (RelativeLayout) rootView.findViewById(R.id.section_1);
        section2 = (RelativeLayout) rootView.findViewById(R.id.section_2);
        section3 = (RelativeLayout) rootView.findViewById(R.id.section_3);
        sectionTitle1 = (TextView) rootView.findViewById(R.id.section_title_1);
        sectionTitle1.setOnClickListener(this);
        sectionTitle2 = (TextView) rootView.findViewById(R.id.section_title_2);
        sectionTitle2.setOnClickListener(this);
        sectionTitle3 = (TextView) rootView.findViewById(R.id.section_title_3);
        sectionTitle3.setOnClickListener(this);
        arrow1 = (ImageView) rootView.findViewById(R.id.section_show_arrow_1);
        arrow2 = (ImageView) rootView.findViewById(R.id.section_show_arrow_2);
        arrow3 = (ImageView) rootView.findViewById(R.id.section_show_arrow_3);
        recycler1 = (RecyclerView) rootView.findViewById(R.id.badges_medals_recycler_1);
        recycler2 = (RecyclerView) rootView.findViewById(R.id.badges_medals_recycler_2);
        recycler3 = (RecyclerView) rootView.findViewById(R.id.badges_medals_recycler_3);
        adapter1 = new BadgeMedalAdapter(getActivity());
        adapter2 = new BadgeMedalAdapter(getActivity());
        adapter3 = new BadgeMedalAdapter(getActivity());
        // Each recycler gets its own layout manager instance, all created with 4.
        final NonScrollingGridManager layoutManager1 = new NonScrollingGridManager(getActivity(), 4);
        final NonScrollingGridManagerB layoutManager2 = new NonScrollingGridManagerB(getActivity(), 4);
        final NonScrollingGridManagerC layoutManager3 = new NonScrollingGridManagerC(getActivity(), 4);
        recycler1.setLayoutManager(layoutManager1);
        recycler1.setAdapter(adapter1);
        recycler2.setLayoutManager(layoutManager2);
        recycler2.setAdapter(adapter2);
        recycler3.setLayoutManager(layoutManager3);
        recycler3.setAdapter(adapter3);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        // Tab 1 restores the tab highlight before showing medals; any other value shows badges
        // without touching the highlight, which onChildLayoutReady and onClick already keep in
        // step.
        if (selectedTab == 1) {
            medalsTab.setSelected(true);
            badgesTab.setSelected(false);
            showMedals();
        } else {
            showBadges();
        }
    }

    public final void showBadges() {
        sectionTitle1.setText(R.string.profile_badges_bronze);
        sectionTitle2.setText(R.string.profile_badges_silver);
        sectionTitle3.setText(R.string.gold);
        // A fresh array makes every section read as not expanded, so the check for section 1 below
        // depends only on whether a height was recorded.
        expandedSections = new SparseBooleanArray();
        final ProfileBadgesMedalsEntity$Badges badges = model.getBadges();
        if (badges.getBronzeBadges() != null && badges.getBronzeBadges().length > 0) {
            section1.setVisibility(View.VISIBLE);
            adapter1.badges = badges.getBronzeBadges();
            adapter1.notifyDataSetChanged();
            // Example: on a later visit with badgesHeights holding 300 for section 1,
            // expandSection animates recycler1 from its current height to 300 and turns arrow1
            // back to 0 degrees.
            if (!expandedSections.get(1) && badgesHeights.get(1) > 0) {
                expandSection(recycler1, 1);
            }
        } else {
            section1.setVisibility(View.GONE);
        }
        if (badges.getSilverBadges() != null && badges.getSilverBadges().length > 0) {
            section2.setVisibility(View.VISIBLE);
            adapter2.badges = badges.getSilverBadges();
            adapter2.notifyDataSetChanged();

        } else {
            section2.setVisibility(View.GONE);
        }

        if (badges.getGoldBadges() != null && badges.getGoldBadges().length > 0) {
            section3.setVisibility(View.VISIBLE);
            adapter3.badges = badges.getGoldBadges();
            adapter3.notifyDataSetChanged();

        } else {
            section3.setVisibility(View.GONE);
        }
        // On the first visit no height is stored, so a layout listener is registered for each
        // section, with endHeight false for section 1 and true for sections 2 and 3. Once heights
        // exist, sections 2 and 3 are animated closed instead.
        if (badgesHeights.get(1) == 0) {
            recordHeightOnLayout(recycler1, badgesHeights, 1, false);
        }
        if (badgesHeights.get(2) == 0) {
            recordHeightOnLayout(recycler2, badgesHeights, 2, true);
        } else {
            collapseSection(recycler2, 2);
        }
        if (badgesHeights.get(3) == 0) {
            recordHeightOnLayout(recycler3, badgesHeights, 3, true);
        } else {
            collapseSection(recycler3, 3);
        }
    }

    /**
     * Mirrors showBadges with the realm, event and tournament medal arrays and with medalsHeights
     * in place of badgesHeights.
     */
    public final void showMedals() {
        sectionTitle1.setText(R.string.profile_label_realm);
        sectionTitle2.setText(R.string.profile_medals_events);
        sectionTitle3.setText(R.string.tournaments_title);
        expandedSections = new SparseBooleanArray();
        final ProfileBadgesMedalsEntity$Medals medals = model.getMedals();
        if (medals.getRealmMedals() != null && medals.getRealmMedals().length > 0) {
            adapter1.medals = medals.getRealmMedals();
            adapter1.notifyDataSetChanged();
            section1.setVisibility(View.VISIBLE);
            // As in showBadges, expandedSections was just replaced, so only a recorded height for
            // section 1 decides whether it opens.
            if (!expandedSections.get(1) && medalsHeights.get(1) > 0) {
                expandSection(recycler1, 1);
            }

        } else {
            section1.setVisibility(View.GONE);
        }
        if (medals.getEventMedals() != null && medals.getEventMedals().length > 0) {
            section2.setVisibility(View.VISIBLE);
            adapter2.medals = medals.getEventMedals();
            adapter2.notifyDataSetChanged();

        } else {
            section2.setVisibility(View.GONE);
        }

        if (medals.getTournamentMedals() != null && medals.getTournamentMedals().length > 0) {
            section3.setVisibility(View.VISIBLE);
            adapter3.medals = medals.getTournamentMedals();
            adapter3.notifyDataSetChanged();

        } else {
            section3.setVisibility(View.GONE);
        }
        if (medalsHeights.get(1) == 0) {
            recordHeightOnLayout(recycler1, medalsHeights, 1, false);
        }
        if (medalsHeights.get(2) == 0) {
            recordHeightOnLayout(recycler2, medalsHeights, 2, true);
        } else {
            collapseSection(recycler2, 2);
        }
        if (medalsHeights.get(3) == 0) {
            recordHeightOnLayout(recycler3, medalsHeights, 3, true);
        } else {
            collapseSection(recycler3, 3);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.badges_tab) {
            // Tapping the tab that is already shown does nothing, so sections are not reloaded or
            // animated again.
            if (selectedTab != 0) {
                badgesTab.setSelected(true);
                medalsTab.setSelected(false);
                selectedTab = 0;
                showBadges();
            }
        } else if (view.getId() == R.id.medals_tab) {
            if (selectedTab != 1) {
                medalsTab.setSelected(true);
                badgesTab.setSelected(false);
                selectedTab = 1;
                showMedals();
            }
        } else if (view.getId() == R.id.section_title_1) {
            // Toggles by the stored state, which collapse and expand set when their animation
            // starts, so a second tap during the 700 ms reverses it from the grid's current
            // height.
            if (expandedSections.get(1)) {
                collapseSection(recycler1, 1);
            } else {
                expandSection(recycler1, 1);
            }
        } else if (view.getId() == R.id.section_title_2) {
            if (expandedSections.get(2)) {
                collapseSection(recycler2, 2);
            } else {
                expandSection(recycler2, 2);
            }
        } else if (view.getId() == R.id.section_title_3) {
            if (expandedSections.get(3)) {
                collapseSection(recycler3, 3);
            } else {
                expandSection(recycler3, 3);
            }
        }
    }

    /**
     * Shrinks the grid to zero height and turns its arrow to 180 degrees, both over 700 ms with
     * one shared interpolator.
     */
    public final void collapseSection(RecyclerView recyclerView, int section) {
        Animator scrollToItemAnim;
        scrollToItemAnim = animateSectionHeight(recyclerView, 0, section);

        Animator iconRotationAnim;
        // Section 1, and any section number other than 2 or 3, uses arrow1.
        ImageView arrow = arrow1;
        switch (section) {
            case 3:
                arrow = arrow3;
                break;
            case 2:
                arrow = arrow2;
                break;
        }
        // The rotation target is absolute: 180 here and 0 in expandSection, so repeated taps
        // alternate between the two angles instead of adding up.
        iconRotationAnim = ObjectAnimator.ofFloat(arrow, View.ROTATION, 180);
        AnimatorSet arrowAnim = new AnimatorSet();
        arrowAnim.setDuration(700);
        arrowAnim.playTogether(scrollToItemAnim, iconRotationAnim);
        arrowAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        arrowAnim.start();
        // The state changes as the animation starts, not when it ends.
        expandedSections.put(section, false);
    }

    /**
     * Opens a section to the height stored for the current tab. If none is stored yet, the target
     * is 0, so the grid stays closed while the arrow turns and the section is marked expanded.
     */
    public final void expandSection(final RecyclerView recyclerView, final int section) {
        Animator scrollToItemAnim;
        SparseIntArray heights;
        // Tab 0 reads badgesHeights; any other value reads medalsHeights.
        if (selectedTab == 0) {
            heights = badgesHeights;
        } else {
            heights = medalsHeights;
        }
        scrollToItemAnim = animateSectionHeight(recyclerView, heights.get(section), section);

        Animator iconRotationAnim;
        ImageView arrow = arrow1;
        switch (section) {
            case 3:
                arrow = arrow3;
                break;
            case 2:
                arrow = arrow2;
                break;
        }
        iconRotationAnim = ObjectAnimator.ofFloat(arrow, View.ROTATION, 0);
        AnimatorSet arrowAnim = new AnimatorSet();
        arrowAnim.setDuration(700);
        arrowAnim.playTogether(scrollToItemAnim, iconRotationAnim);
        arrowAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        arrowAnim.start();
        expandedSections.put(section, true);
    }

    /**
     * Returns an unstarted animator from the grid's current height to finalHeight; the caller
     * starts it, and the AnimatorSet duration and interpolator apply to it. Each frame goes to
     * RecyclerHeightListener, and ScrollToViewListener receives the animation's lifecycle events
     * together with the target height and section.
     */
    public final ValueAnimator animateSectionHeight(@Nullable RecyclerView recyclerView, int finalHeight, int section) {
        recyclerView.clearAnimation();
        ValueAnimator heightAnim = ValueAnimator.ofInt(recyclerView.getHeight(), finalHeight);
        heightAnim.addUpdateListener(new RecyclerHeightListener(recyclerView));
        heightAnim.addListener(new ScrollToViewListener(this, finalHeight, section, recyclerView));
        return heightAnim;
    }

    /**
     * Registers a global layout listener on the grid that gets the height array and section key,
     * so a measurement can be stored under that section for the current tab; endHeight is passed
     * through unchanged.
     */
    public final void recordHeightOnLayout(final RecyclerView recyclerView, final SparseIntArray heights, final int section, boolean endHeight) {
        final ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
        // Fails at once with an explicit message rather than later inside the listener
        // registration.
        if (viewTreeObserver == null) {
            throw new NullPointerException("A not null instance of ViewTreeObserver required");
        }
        viewTreeObserver.addOnGlobalLayoutListener(new RecyclerMeasureListener(this, recyclerView, heights, section, endHeight));
    }
}
