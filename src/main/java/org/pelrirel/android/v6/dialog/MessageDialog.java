/*
 * Builds a framed dialog from its fragment arguments. onCreateView inflates a height-limited frame
 * and fills in the icon, title and message from Bundle keys. It creates up to three standard
 * buttons with ids 111, 112 and 113, then appends buttons from getButtons, inserts optional
 * layouts and finally calls initViews so a subclass can fill its own content. Clicks go through
 * onClick, which plays a sound, reports the click to the ButtonListener and dismisses for the
 * three standard ids. Dismiss listeners run at most once per cycle, whichever of onCancel or
 * onDismiss comes first, and the guard is reset in onResume. onPause dismisses the dialog unless
 * "dont_dismiss_onpause" is given.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;
import listeners.MultiClickListener;
import app.dialogs.ButtonToggleListener;
import app.dialogs.DismissClickListener;
import app.dialogs.WindowRestoreShowListener;

public class MessageDialog extends DialogScreen implements View.OnClickListener {
    /**
     * The height is computed once, from the first dialog's screen height times its getHeightRatio,
     * and is then shared by every instance, including subclasses with another ratio. For example,
     * a 1920 px screen at 0.75 gives 1440.
     */
    public static int maxHeightPx;
    /**
     * Because this is a set, a listener added twice is kept once, and the order of notification is
     * unspecified.
     */
    public final HashSet dismissListeners;
    /**
     * Holds the argument-built buttons in the order positive, negative, neutral, followed by those
     * from getButtons; the whole list is handed to the two-column container.
     */
    public final ArrayList buttons;
    public TextView titleText;
    public TwoColumnsLayout buttonsContainer;
    public SizeLimitedRelativeLayout rootLayout;
    public SoundFxComponent soundFx;
    public Bundle extras;
    public SoundButton positiveButton;
    public View contentView;
    public View divider;
    public boolean resumed;
    /**
     * Guards dismiss notification so that a cancel followed by a dismiss notifies the listeners
     * only once.
     */
    public boolean dismissNotified;
    /**
     * Stays null until onCreateView, so every helper that reads it depends on onCreateView having
     * run with non-null arguments.
     */
    public Bundle args;
    /**
     * When this is null, clicks only play the sound and nothing is dismissed through onClick.
     */
    public ButtonListener listener;

    public MessageDialog() {
        this.dismissListeners = new HashSet();
        this.buttons = new ArrayList();
        this.resumed = false;
        this.dismissNotified = false;
    }

    public int getLayoutResId() {
        return R.layout.base_dialog_layout;
    }

    public float getHeightRatio() {
        return 0.75F;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    /**
     * A literal string under the first key wins; otherwise the int under the second key is
     * resolved as a string resource. If neither key is present, the result is null.
     */
    public final String getStringArg(String primaryKey, String alternativeKey) {
        if (this.args.containsKey(primaryKey)) {
            return this.args.getString(primaryKey);
        }
        if (this.args.containsKey(alternativeKey)) {
            return this.getString(this.args.getInt(alternativeKey));
        }

        return null;
    }

    public void initViews(View contentView) {
    }

    /**
     * Subclasses return template buttons here; setupButtons passes each one's text, id, enabled
     * state and background to createButton.
     */
    public List<Button> getButtons() {
        return null;
    }

    /**
     * soundFx is created at the end of onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public final void playClickSound() {
        this.soundFx.playSound();
    }

    public final void addDismissListener(DismissListener dismissListener) {
        this.dismissListeners.add(dismissListener);
    }

    /**
     * Each call appends to the list again, so calling it more than once duplicates buttons in the
     * container.
     */
    public void setupButtons() {
        List<Button> buttons = this.getButtons();
        if (buttons != null) {
            for (Button button : buttons) {
                this.buttons.add(this.createButton(button.getText().toString(), button.getId(), button.isEnabled(), button.getBackground()));
            }
        }

        TwoColumnsLayout buttonsContainer = this.rootLayout.findViewById(R.id.buttons_container);
        this.buttonsContainer = buttonsContainer;
        buttonsContainer.setViews(this.buttons);
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    /**
     * The int under the second key is passed to setText(int), which treats it as a string resource
     * id; if neither key is present, the text is left as it was.
     */
    public final void setTextFromArgs(TextView textView, String primaryKey, String alternativeKey) {
        if (this.args.containsKey(primaryKey)) {
            textView.setText(this.args.getString(primaryKey));
        } else if (this.args.containsKey(alternativeKey)) {
            textView.setText(this.args.getInt(alternativeKey));
        }
    }

    public void onCancel(DialogInterface dialog) {
        // Whichever of onCancel and onDismiss runs first notifies the listeners and sets the flag,
        // so the other one skips them.
        if (!this.dismissNotified) {
            Iterator iterator = this.dismissListeners.iterator();

            while (iterator.hasNext()) {
                DismissListener dismissListener = (DismissListener) iterator.next();
                if (dismissListener != null) {
                    dismissListener.onDismissed(dialog);
                }
            }

            this.dismissNotified = true;
        }

        super.onCancel(dialog);
    }

    public void onClick(View view) {
        this.playClickSound();
        if (this.listener != null) {
            // Ids 111, 112 and 113 are the standard buttons built in onCreateView; the listener is
            // told about the click before the dialog is dismissed. Any other id is reported but
            // not dismissed.
            switch (view.getId()) {
                case 111:
                case 112:
                case 113:
                    this.listener.onDialogButton(this, this.getExtras(), view.getId());
                    this.dismiss();
                    return;
                default:
                    this.listener.onDialogButton(this, this.getExtras(), view.getId());
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActivity().setTheme(R.style.AppTheme);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.args = this.getArguments();
        // The frame is built only when arguments exist and "no_frame" is absent; otherwise
        // rootLayout stays null and the method returns null.
        if (this.args != null && !this.args.containsKey("no_frame")) {
            this.rootLayout = (SizeLimitedRelativeLayout) inflater.inflate(this.getLayoutResId(), container, false);
            // A value of 0 means the height has not been computed yet, so it is computed only once
            // per process.
            if (maxHeightPx == 0) {
                float screenHeight = DisplayUtils.getScreenHeight(this.getActivity());
                maxHeightPx = (int) (this.getHeightRatio() * screenHeight);
            }

            DisplayUtils.getScreenWidth(this.getActivity());
            this.rootLayout.setMaxHeightPx(maxHeightPx);
            this.rootLayout.requestLayout();
            this.contentView = this.rootLayout.findViewById(R.id.dialog_content);
            this.divider = this.rootLayout.findViewById(R.id.div2);

            boolean hasIcon = this.args.containsKey("icon_r_id");
            // A title counts as present when either the literal key or the resource-id key is
            // given.
            boolean hasTitle = this.args.containsKey("title_txt_id") || this.args.containsKey("title_txt");
            View titleLayout = this.rootLayout.findViewById(R.id.title_layout);
            if (hasIcon || hasTitle) {
                if (hasIcon) {
                    ImageView titleIcon = this.rootLayout.findViewById(R.id.title_icon);
                    titleIcon.setImageResource(this.args.getInt("icon_r_id"));
                    titleIcon.setVisibility(View.VISIBLE);
                }

                if (hasTitle) {
                    this.titleText = this.rootLayout.findViewById(R.id.title_text);
                    if (this.args.containsKey("title_color_r_id")) {
                        this.titleText.setTextColor(this.getResources().getColor(this.args.getInt("title_color_r_id")));
                    }

                    this.setTextFromArgs(this.titleText, "title_txt", "title_txt_id");
                } else if (!hasIcon) {
                    int zeroPadding = -((int) this.getResources().getDimension(R.dimen.dp5));
                    titleLayout.setPadding(0, zeroPadding, 0, zeroPadding);
                }
            } else {
                // INVISIBLE hides the title area but keeps its space in the layout, while the
                // message container below uses GONE and gives its space up.
                titleLayout.setVisibility(View.INVISIBLE);
            }

            TextView dialogMessage = this.rootLayout.findViewById(R.id.dialog_message);
            if (this.args.containsKey("msg_txt") || this.args.containsKey("msg_txt_id")) {
                this.setTextFromArgs(dialogMessage, "msg_txt", "msg_txt_id");
            } else {
                this.rootLayout.findViewById(R.id.dialog_message_container).setVisibility(View.GONE);
            }

            if (this.args.containsKey("positive_bnt")) {
                String positiveText = this.getStringArg("positive_bnt_txt", "positive_bnt_txt_id");
                if (positiveText == null) {
                    positiveText = this.getString(R.string.ui_yes);
                }

                // A value of 0 keeps the button's default background; any positive value is
                // applied below.
                int backgroundRes = this.args.containsKey("btn_background_res") ? this.args.getInt("btn_background_res") : 0;
                SoundButton positiveButton = new SoundButton(this.getActivity());
                positiveButton.setId(111);
                // Built the same way as createButton does it, but this button also receives
                // backgroundRes and is kept in positiveButton.
                MultiClickListener multiClickListener = new MultiClickListener(this);
                positiveButton.setOnClickListener(multiClickListener);
                positiveButton.setTag(R.id.LISTENER_KEY, multiClickListener);
                positiveButton.setEnabled(true);
                positiveButton.setText(positiveText);
                if (backgroundRes > 0) {
                    positiveButton.setBackgroundResource(backgroundRes);
                }

                this.positiveButton = positiveButton;
                if (this.args.containsKey("positive_button_sound_res_id")) {
                    positiveButton.setSoundResId(this.args.getInt("positive_button_sound_res_id"));
                }

                this.buttons.add(this.positiveButton);
            }

            if (this.args.containsKey("negative_bnt")) {
                String negativeText = this.getStringArg("negative_btn_txt", "negative_btn_txt_id");
                if (negativeText == null) {
                    negativeText = this.getString(R.string.ui_no);
                }

                // Built through createButton, so "btn_background_res" does not apply to this
                // button.
                SoundButton negativeButton = this.createButton(negativeText, 112, true, null);
                if (this.args.containsKey("negative_button_sound_res_id")) {
                    negativeButton.setSoundResId(this.args.getInt("negative_button_sound_res_id"));
                }

                this.buttons.add(negativeButton);
            }

            String neutralText;
            if (this.args.containsKey("neutral_btn")) {
                neutralText = this.getStringArg("neutral_btn_txt", "neutral_btn_txt_id");
                if (neutralText == null) {
                    neutralText = this.getString(R.string.close);
                }

                int backgroundRes = this.args.containsKey("btn_background_res") ? this.args.getInt("btn_background_res") : 0;
                SoundButton neutralButton = new SoundButton(this.getActivity());
                neutralButton.setId(113);
                MultiClickListener multiClickListener = new MultiClickListener(this);
                neutralButton.setOnClickListener(multiClickListener);
                neutralButton.setTag(R.id.LISTENER_KEY, multiClickListener);
                neutralButton.setEnabled(true);
                neutralButton.setText(neutralText);
                if (backgroundRes > 0) {
                    neutralButton.setBackgroundResource(backgroundRes);
                }

                this.buttons.add(neutralButton);
            }

            ImageButton closeButton = this.rootLayout.findViewById(R.id.close_ib);
            // A layout returned by getLayoutResId need not contain a close button, which is why
            // the null check is here.
            if (closeButton != null) {
                closeButton.setOnClickListener(new DismissClickListener(this));
            }

            // Buttons from getButtons are appended after the standard ones, so they come after
            // them in the container.
            this.setupButtons();
            CheckBox checkBox = this.rootLayout.findViewById(R.id.dialog_check_box);
            // The check box is set up only when these two store constants are equal and the layout
            // contains one; in every other case its visibility stays as the layout defines it.
            if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) && checkBox != null) {
                if (this.args.containsKey("button_enabled")) {
                    boolean enabled = this.args.getBoolean("button_enabled");
                    // Affects whichever button is first in the list, which is the positive one if
                    // it exists; with no buttons at all, get(0) throws.
                    Button button = (Button) this.buttons.get(0);
                    button.setEnabled(enabled);
                }

                if (this.args.containsKey("check_box_text")) {
                    if (LocaleManager.isRtl) {
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector, 0);
                    }

                    checkBox.setOnCheckedChangeListener(new ButtonToggleListener(this));
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }

            // Runs after every button has been added, because the decision depends on the size of
            // the list.
            this.hideDividerIfNeeded();
            if (this.args.containsKey("layout_r_id")) {
                View view = LayoutInflater.from(this.getActivity()).inflate(this.args.getInt("layout_r_id"), null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The first layout key inserts into view_to_insert, and the second one below
                // inserts into view_to_insert_non_scrollable.
                ViewGroup content = this.rootLayout.findViewById(R.id.view_to_insert);
                content.addView(view);
                content.setVisibility(View.VISIBLE);
            }

            if (this.args.containsKey("layout_r_id_scrollable")) {
                View view = LayoutInflater.from(this.getActivity()).inflate(this.args.getInt("layout_r_id_scrollable"), null);
                ViewGroup.LayoutParams wv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewGroup content = this.rootLayout.findViewById(R.id.view_to_insert_non_scrollable);
                view.setLayoutParams(wv);
                content.addView(view);
                content.setVisibility(View.VISIBLE);
            }

            // Runs last, so a subclass sees the complete frame, the buttons and args.
            this.initViews(this.rootLayout);
        }

        // Cancelability is applied even when no frame was built.
        if (this.args != null && this.args.containsKey("canceable")) {
            this.setCancelable(this.args.getBoolean("canceable"));
        }

        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            // The background is dimmed to 55%.
            this.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.getDialog().getWindow().setDimAmount(0.55F);
        }

        // Created after the frame, so playClickSound works only once onCreateView has returned.
        this.soundFx = new SoundFxComponent(this.getActivity(), null);
        if (this.rootLayout != null) {
            this.rootLayout.requestLayout();
            this.rootLayout.invalidate();
        }

        return this.rootLayout;
    }

    public final void onDetach() {
        super.onDetach();
        // resumed is true only between onResume and detach.
        this.resumed = false;
    }

    public void onDismiss(DialogInterface dialog) {
        if (!this.dismissNotified) {
            Iterator iterator = this.dismissListeners.iterator();

            while (iterator.hasNext()) {
                DismissListener dismissListener = (DismissListener) iterator.next();
                if (dismissListener != null) {
                    dismissListener.onDismissed(dialog);
                }
            }

            this.dismissNotified = true;
        }

        super.onDismiss(dialog);
    }

    /**
     * The dialog is dismissed on every pause unless "dont_dismiss_onpause" is given. An
     * IllegalStateException from the dismiss is printed and swallowed, so the pause still
     * completes.
     */
    public final void onPause() {
        if (this.args != null && !this.args.containsKey("dont_dismiss_onpause")) {
            try {
                this.dismissAllowingStateLoss();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }

        super.onPause();
    }

    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Resetting the flag lets a dialog that is shown again notify its dismiss listeners again.
        this.dismissNotified = false;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instanceof check already excludes null; a listener that also implements ViewListener
        // receives the root view once it has been created.
        if (this.listener != null && this.listener instanceof ViewListener) {
            ViewListener vl = (ViewListener) this.listener;
            vl.onDialogShown(this, view);
        }

    }

    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Set on the window before it is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(new WindowRestoreShowListener(this, dialog));
    }

    public final void adjustPadding() {
        // Acts only after onCreateView has set contentView, and it also needs buttonsContainer,
        // which setupButtons assigns.
        if (this.contentView != null) {
            this.contentView.setPadding(0, 0, 0, 0);
            int bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.dp25);
            ViewUtils.updateMargins(this.buttonsContainer, bottomMargin, Integer.MAX_VALUE, bottomMargin, bottomMargin);
            ViewUtils.updateMargins(this.divider, bottomMargin, Integer.MAX_VALUE, bottomMargin, Integer.MAX_VALUE);
        }

    }

    /**
     * The background parameter is not applied here; the button gets the shared click listener,
     * which is also stored as a tag under LISTENER_KEY.
     */
    public SoundButton createButton(String text, int id, boolean enabled, Drawable background) {
        SoundButton button = new SoundButton(this.getActivity());
        button.setId(id);
        MultiClickListener clickListener = new MultiClickListener(this);
        button.setOnClickListener(clickListener);
        button.setTag(R.id.LISTENER_KEY, clickListener);
        button.setEnabled(enabled);
        button.setText(text);
        return button;
    }

    public void hideDividerIfNeeded() {
        // The bottom divider is removed when there are no buttons or when "remove_bottom_divider"
        // is present.
        if (this.buttons.size() == 0 || this.args.containsKey("remove_bottom_divider")) {
            this.rootLayout.findViewById(R.id.div2).setVisibility(View.GONE);
        }
    }

    public interface ButtonListener {
        /**
         * buttonId is the id of the view that was clicked; extras is whatever getExtras returns.
         */
        void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId);
    }

    /**
     * Because it extends ButtonListener, a single object assigned to listener receives both button
     * clicks and the view-created callback.
     */
    public interface ViewListener extends ButtonListener {
        void onDialogShown(MessageDialog dialog, View contentView);
    }

    public interface DismissListener {
        void onDismissed(DialogInterface dialog);
    }
}
