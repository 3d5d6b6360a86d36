/*
 * Base for queue views: it inflates build_queue_layout into two rows of slots plus a divider and
 * boost controls. It also holds one countdown timer for subclasses to hand to their slots.
 * setupRows clears both rows and sets their visibility before a subclass refills them.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;

public abstract class BaseQueueView extends LinearLayout {
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;

    public final View divider;

    public final IOButton boostButton;
    public final URLImageView boostImage;
    public final SoundButton reduceButton;

    /**
     * Handed to every slot the subclass builds. It must be set before the slots are created, or
     * they get null.
     */
    public CountdownTimer timer;

    public BaseQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.build_queue_layout, this, true);

        firstRow = (LinearLayout) findViewById(R.id.first_row);
        firstRow.setVisibility(View.VISIBLE);

        secondRow = (LinearLayout) findViewById(R.id.second_row);
        secondRow.setVisibility(View.GONE);

        divider = findViewById(R.id.component_divider);

        boostButton = (IOButton) findViewById(R.id.build_queue_btn_boost);
        boostImage = (URLImageView) findViewById(R.id.boost_image);
        reduceButton = (SoundButton) findViewById(R.id.reduce_button);
    }

    public LinearLayout getFirstRow() {
        return firstRow;
    }

    public LinearLayout getSecondRow() {
        return secondRow;
    }

    public CountdownTimer getTimer() {
        return timer;
    }

    public void setTimer(CountdownTimer timer) {
        // Only the first non-null timer is kept and later calls are ignored. Passing null while
        // none is set leaves it null.
        if (this.timer == null)
            this.timer = timer;
    }

    public void setupRows(int entitiesLength) {
        // Called with the entry count before slots are added. The first row always shows, and the
        // second shows only for more than four entries: 4 gives GONE, 5 gives VISIBLE.
        firstRow.removeAllViews();
        firstRow.setVisibility(View.VISIBLE);
        secondRow.removeAllViews();

        int secondRowVisibility = (entitiesLength <= 4 ? View.GONE : View.VISIBLE);
        secondRow.setVisibility(secondRowVisibility);
    }
}
