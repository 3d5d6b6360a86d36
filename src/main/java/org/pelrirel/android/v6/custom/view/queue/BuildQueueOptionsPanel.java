/*
 * Shows a row of action buttons for one queue entry inside a TwoColumnsLayout. showOptions stores
 * the entry and its slot index, asks buildButtonList for buttons that match the entry's options,
 * and hands them to setViews. Every button carries an Integer tag from 1 to 5, which
 * buttonClickListener maps to reduce, cancel, start, close and rules. The outcome goes to the
 * OptionsPanelListener, which also hears when the panel shows or hides.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;

public class BuildQueueOptionsPanel extends TwoColumnsLayout {
    /**
     * Decides what the close button does: show a lone rules button, or hide the panel.
     */
    public boolean showRulesAvailable;

    /**
     * Index and entry last passed to showOptions. Cancel and start report these back to the
     * listener.
     */
    public int itemIndex;
    public QueueEntry entity;
    public OptionsPanelListener optionsListener;

    public boolean shouldHideReduceButton;
    /**
     * Zero in either id means the default start or cancel string is used.
     */
    public int startButtonTextId;
    public int cancelButtonTextId;

    public BuildQueueOptionsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A panel made in code, without layout attributes. */
    public BuildQueueOptionsPanel(Context context) {
        this(context, null);
    }

    private int getCancelItemButtonLabel() {
        // A custom id wins over the default. For example, 0 gives R.string.cancel.
        return cancelButtonTextId != 0 ? cancelButtonTextId : R.string.cancel;
    }

    private int getStartButtonLabel() {
        return startButtonTextId != 0 ? startButtonTextId : R.string.start;
    }

    /**
     * Does nothing unless the view's tag is an Integer and a listener is set, so without a
     * listener even the close button has no effect.
     */
    public final OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tagObj = v.getTag();
            if (tagObj instanceof Integer) {
                int tag = ((Integer) tagObj).intValue();
                if (optionsListener != null) {
                    switch (tag) {
                        case 1:
                            optionsListener.onReduceRequested();
                            break;
                        case 2:
                            optionsListener.onCancelRequested(itemIndex, entity);
                            break;
                        case 3:
                            optionsListener.onStartRequested(itemIndex, entity);
                            break;
                        case 4:
                            hideOrShowRules();
                            break;
                        case 5:
                            optionsListener.onRulesRequested();
                        default:
                            break;
                    }
                }
            }
        }
    };

    public final void hideOrShowRules() {
        // With rules available, closing swaps the buttons for a single rules button and keeps the
        // panel up. Otherwise the panel goes GONE and the listener hears onPanelHidden. In both
        // cases, unlike closeOptionsPanel, the stored entry is kept.
        if (showRulesAvailable) {
            ArrayList<View> buttons = new ArrayList<>(1);
            SoundButton button = createButton(R.string.rules, 5);
            buttons.add(button);
            setViews(buttons);
        } else {
            setVisibility(GONE);
            if (optionsListener != null) {
                optionsListener.onPanelHidden();
            }
        }
    }

    public void setShowRulesAvailable(boolean show) {
        showRulesAvailable = show;
    }

    /**
     * A reduce button shuts out start and cancel, and is itself skipped while
     * shouldHideReduceButton is set. Close always comes last. For example, no reduce with start
     * and cancel both allowed gives start, cancel, close; with both disallowed only close remains.
     */
    public final ArrayList buildButtonList(boolean showReduce, boolean showStart, boolean showCancel, boolean highlightReduce) {
        ArrayList buttons = new ArrayList<>();
        if (showReduce && !shouldHideReduceButton) {
            IOButton reduceButton = createButton(R.string.reduce_by_ten, 1);
            if (highlightReduce) {
                reduceButton.setBackgroundResource(R.drawable.button_green_selector);
            }
            if (!showStart) {
                buttons.add(0, reduceButton);
            } else {
                buttons.add(reduceButton);
            }
        } else {
            if (showStart) {
                IOButton startButton = createButton(getStartButtonLabel(), 3);
                buttons.add(startButton);
            }
            if (showCancel) {
                IOButton cancelButton = createButton(getCancelItemButtonLabel(), 2);
                buttons.add(cancelButton);
            }
        }

        IOButton closeButton = createButton(R.string.close, 4);
        buttons.add(closeButton);
        return buttons;
    }

    /**
     * Tag 2 gets the negative-button layout and every other tag the plain one. Each known tag
     * picks its own click sound, and an unknown tag gets -1.
     */
    public final SoundButton createButton(int textResId, int buttonTag) {
        int layout = R.layout.simple_button;

        int buttonSoundId = -1;
        switch (buttonTag) {
            case 1:
                buttonSoundId = R.raw.btn_10_mins_less;
                break;
            case 2:
                layout = R.layout.button_negative;
                buttonSoundId = R.raw.btn_click_d;
                break;
            case 3:
                buttonSoundId = R.raw.btn_change_order;
                break;
            case 4:
                buttonSoundId = R.raw.btn_x;
                break;
            case 5:
                buttonSoundId = R.raw.btn_click;
                break;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the button carries no layout params from a container here.
        SoundButton button = (SoundButton) inflater.inflate(layout, null);
        button.setText(textResId);
        // The int is autoboxed to an Integer, which is exactly what the click listener tests for.
        button.setTag(buttonTag);
        button.setOnClickListener(buttonClickListener);
        button.setSoundResId(buttonSoundId);

        return button;
    }

    public final void showOptions(int itemIndex, QueueEntry entity) {

        // A null entry is ignored: the panel stays as it was and no listener is called.
        if (entity != null) {
            setVisibility(VISIBLE);

            // onPanelShowing fires before the new index, entry and buttons are set.
            if (optionsListener != null) {
                optionsListener.onPanelShowing();
            }

            this.itemIndex = itemIndex;
            this.entity = entity;

            QueueEntry.QueueOptions options = entity.getAvailableOptions();

            // Reduce is never offered from here, so buildButtonList always takes its start and
            // cancel branch.
            boolean showReduce = false;
            boolean showStart = options.getCanSwitch();
            boolean showCancel = options.getCanCancel();
            boolean highlightReduce = false;
            ArrayList buttons = buildButtonList(showReduce, showStart, showCancel, highlightReduce);
            setViews(buttons);
        }
    }

    /**
     * Hides the panel and forgets the entry it showed; the listener hears onPanelHidden.
     */
    public final void closeOptionsPanel() {
        setVisibility(GONE);
        entity = null;
        if (optionsListener != null) {
            optionsListener.onPanelHidden();
        }
    }

    /** Whether the queue can be cut short; without it the reduce button is hidden. */
    public void setCanCutShort(boolean canCutShort) {
        setShouldHideReduceButton(!canCutShort);
    }

    public void setOnOptionsPanelClickListener(OptionsPanelListener listener) {
        optionsListener = listener;
    }

    public void setShouldHideReduceButton(boolean shouldHideReduceButton) {
        this.shouldHideReduceButton = shouldHideReduceButton;
    }

    public void setStartButtonTextId(int startButtonTextId) {
        this.startButtonTextId = startButtonTextId;
    }

    public void setCancelButtonTextId(int cancelButtonTextId) {
        this.cancelButtonTextId = cancelButtonTextId;
    }

    public interface OptionsPanelListener {
        void onReduceRequested();

        void onRulesRequested();

        void onCancelRequested(int index, QueueEntry entity);

        void onStartRequested(int index, QueueEntry entity);

        void onPanelHidden();

        void onPanelShowing();
    }
}
