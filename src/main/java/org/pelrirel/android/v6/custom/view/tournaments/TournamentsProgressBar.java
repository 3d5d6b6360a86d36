/*
 * Compound view that inflates a tournament progress layout into itself, caches its child views and
 * passes taps on four reward areas to one listener, tagged with this bar's own view id. Texts, the
 * start image and the progress drawable are set through thin setters. The previous reward's bubble
 * is loaded from a URL through Picasso. Both constructors run initViews before returning, so every
 * cached field is set before any setter or click can reach it.
 */
package org.pelrirel.android.v6.custom.view.tournaments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;


import org.pelrirel.android.v6.R;

public class TournamentsProgressBar extends RelativeLayout implements View.OnClickListener {

    public ProgressBar progressBar;
    public ImageView startImage;

    public TextView underProgressText;
    public TextView overProgressText;
    public TextView aboveProgressText;

    public View finalRewardGroup;
    public ImageView finalRewardImage;

    public View lastRewardGroup;
    public ImageView lastRewardBubble;

    public View nextRewardGroup;
    public ImageView nextRewardBubble;

    public ProgressBarListener listener;

    public TournamentsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public TournamentsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to the bar. The last
     * and next groups both contain a child with id bubble_res, so each bubble is looked up inside
     * its own group; a whole-layout lookup would return the same first match for both. This view
     * is the click listener for all four tappable views, and onClick tells them apart by id.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tournament_progressbar, this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        startImage = (ImageView) findViewById(R.id.image_current_reward);
        startImage.setOnClickListener(this);

        underProgressText = (TextView) findViewById(R.id.rewards_amount_info);
        overProgressText = (TextView) findViewById(R.id.transition_points);
        aboveProgressText = (TextView) findViewById(R.id.rewards_step);

        finalRewardGroup = findViewById(R.id.final_reward_group);
        finalRewardGroup.setOnClickListener(this);
        finalRewardImage = (ImageView) findViewById(R.id.image_final_reward);

        lastRewardGroup = findViewById(R.id.last_reward);
        lastRewardGroup.setOnClickListener(this);
        lastRewardBubble = (ImageView) lastRewardGroup.findViewById(R.id.bubble_res);

        nextRewardGroup = findViewById(R.id.next_reward);
        nextRewardGroup.setOnClickListener(this);
        nextRewardBubble = (ImageView) nextRewardGroup.findViewById(R.id.bubble_res);
    }

    /**
     * When visible, the image load starts in into() and completes asynchronously, and the group is
     * shown at once. ALPHA_8 keeps only an 8-bit alpha channel per pixel, so the bubble bitmap
     * carries no colour data of its own. The config call works on the same builder even though its
     * return value is unused. When not visible, GONE also frees the group's layout space. No load
     * is cancelled in that case.
     */
    public final void updateLastReward(String resourceUrl, boolean isVisible) {
        if(isVisible){
            RequestCreator requestCreator = Picasso.get().load(resourceUrl);
            Bitmap.Config config = Bitmap.Config.ALPHA_8;
            requestCreator.config(config);
            requestCreator.into(lastRewardBubble);
            lastRewardGroup.setVisibility(VISIBLE);
        }else{
            lastRewardGroup.setVisibility(GONE);
        }

    }

    @Override
    public final void onClick(View v) {
        // The ids tested here are the ones registered in initViews. Each callback receives this
        // bar's id, not the tapped child's id, so one listener can serve several bars and tell
        // them apart. A tap on any other view is ignored.
        if (v.getId() == R.id.image_current_reward) {
            // Clicks are dropped until setProgressBarListener is called.
            if (listener != null) {
                listener.onCurrentRewardClick(getId());
            }
        } else if (v.getId() == R.id.final_reward_group) {
            if (listener != null) {
                listener.onFinalRewardClick(getId());
            }
        } else if (v.getId() == R.id.last_reward) {
            if (listener != null) {
                listener.onLastRewardClick(getId());
            }
        } else if (v.getId() == R.id.next_reward) {
            if (listener != null) {
                listener.onNextRewardClick(getId());
            }
        }
    }

    /**
     * Told which reward of the bar was tapped, with the bar's view id.
     */
    public interface ProgressBarListener {
        void onCurrentRewardClick(int progressBarId);

        void onFinalRewardClick(int progressBarId);

        void onLastRewardClick(int progressBarId);

        void onNextRewardClick(int progressBarId);
    }

    /**
     * Replaces any earlier listener. Passing null silences all four reward clicks again.
     */
    public void setProgressBarListener(ProgressBarListener listener) {
        this.listener = listener;
    }

    public void setAboveProgressText(String text) {
        this.aboveProgressText.setText(text);
    }

    public void setUnderProgressText(String text) {
        this.underProgressText.setText(text);
    }

    public void setOverProgressText(String text) {
        this.overProgressText.setText(text);
    }

    public void setStartImage(Drawable drawable) {
        this.startImage.setImageDrawable(drawable);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }
}
