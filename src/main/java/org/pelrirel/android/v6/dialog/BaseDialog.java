/*
 * A dialog screen whose frame, title, message, buttons and embedded layouts are all chosen by keys
 * in its arguments bundle. onCreateView reads those keys and, unless "no_frame" is set, inflates
 * the frame and fills in the title and message. It then builds positive (111), negative (112) and
 * neutral (113) SoundButtons plus any returned by getButtons, inserts optional extra layouts, and
 * finally calls the onDialogViewInflated hook. Each click plays a sound and goes to the
 * DialogButtonListener with the extras, and the three standard ids then dismiss the dialog. Cancel
 * and dismiss share the dismissNotified flag, so registered dismiss listeners hear at most once
 * until onResume clears it, and onPause dismisses the dialog unless "dont_dismiss_onpause" is
 * present.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import java.util.List;

import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import app.ui3.DialogWindowShowListener;
import app.ui3.DismissClickListener;
import app.ui3.EnabledCheckListener;

/**
 * This is a base dialog class that can be altered through arguments.
 * 
 * @see DialogFactory
 * 
 */
public class BaseDialog extends DialogScreen implements View.OnClickListener {

	/**
	 * Receives every click routed through onClick: the dialog, the Bundle from getExtraArgs and
	 * the clicked view's id (111, 112 or 113 for the built-in buttons, or the id of a button from
	 * getButtons).
	 */
	public static interface DialogButtonListener {

		public void onDialogButtonClick(BaseDialog dialog, Bundle extras,
				int buttonId);
	}

	public static interface DialogDismissListener {
		public void onDismissed(DialogInterface dialog);
	}

	/**
	 * onViewCreated calls onDialogViewCreated only when the listener set on the dialog implements
	 * this subinterface, passing the view that onCreateView returned.
	 */
	public static interface DialogViewListener extends DialogButtonListener {

		public void onDialogViewCreated(BaseDialog dialog,
				View inflatedDialogView);
	}

	/** Told when a covering transition (CloudsAnimationDialog) has covered the screen. */
	public static interface DismissCallback {
		void onDismiss();
	}

	/** Runs one action once something it waits for has finished. */
	public static interface ActionCallback {
		void onAction();
	}

	public static interface DialogMarker {
	}

	/**
	 * Shared by every instance. It is computed once, by the first dialog that inflates its frame,
	 * from the screen height and that dialog's getHeightRatio, and reused afterwards even when a
	 * subclass returns another ratio.
	 */
	public static int maxHeightPx;

	public TwoColumnsLayout buttonsContainer;
	public SizeLimitedRelativeLayout dialogView;
	public DialogButtonListener listener;
	public Bundle arguments;
	public Bundle extraArgs;

	public View contentView;

	public SoundFxComponent soundFx;

	/**
	 * A set, so adding the same listener twice has no effect, and the order of notification is not
	 * defined.
	 */
	public final HashSet<DialogDismissListener> dismissListeners = new HashSet<DialogDismissListener>();

	/**
	 * Filled in display order: positive, negative and neutral from the arguments, then those from
	 * getButtons. The whole list is handed to the TwoColumnsLayout.
	 */
	public final ArrayList<SoundButton> buttons = new ArrayList<SoundButton>();
	public TextView titleText;
	public boolean resumed = false;
	/**
	 * Set by a host that has asked for this dialog to be shown (e.g. after an exit animation) and
	 * cleared once the dialog is on screen or dismissed, so a second show is not asked meanwhile.
	 */
	public boolean showRequested = false;
	/**
	 * Lets a cancel followed by its dismiss notify the listeners only once; onResume clears it.
	 */
	public boolean dismissNotified = false;
	public View divider;
	public SoundButton positiveButton;

	/**
	 * Needs onCreateView to have inflated the frame first; without a contentView it does nothing.
	 * It zeroes the content padding and sets margins of the dp25 dimension on the buttons
	 * container and the divider.
	 */
	public final void applyContentPadding() {
		if (contentView != null) {
			contentView.setPadding(0, 0, 0, 0);

			int buttonMargin = getResources().getDimensionPixelOffset(
					R.dimen.dp25);

			ViewUtils.updateMargins(buttonsContainer, buttonMargin,
					Integer.MAX_VALUE, buttonMargin, buttonMargin);
			ViewUtils.updateMargins(divider, buttonMargin,
					Integer.MAX_VALUE, buttonMargin, Integer.MAX_VALUE);
		}

	}

	/**
	 * Every button made here is routed through a ClickDispatcher bound to this dialog,
	 * whatever its id.
	 */
	public SoundButton createButton(String text, int id, boolean enabled,
			Drawable background) {
		SoundButton button = new SoundButton(getActivity());
		button.setId(id);

		View.OnClickListener listener = new ClickDispatcher(this);

		button.setOnClickListener(listener);
		// Keeps the same dispatcher reachable from the button through the LISTENER_KEY tag.
		button.setTag(R.id.LISTENER_KEY, listener);
		button.setEnabled(enabled);

		button.setText(text);
		return button;
	}

	public void hideDividerIfNeeded() {
		// Runs after setupButtons, so the count includes buttons from getButtons. The mere
		// presence of "remove_bottom_divider" hides the divider; its value is not read.
		if (buttons.size() == 0
				|| arguments
						.containsKey("remove_bottom_divider")) {
			dialogView.findViewById(R.id.div2)
					.setVisibility(View.GONE);
		}
	}

	public int getLayoutResId() {
		return R.layout.base_dialog_layout;
	}

	/**
	 * Hook for subclasses. Each returned Button only serves as a template whose text, id, enabled
	 * state and background are read to build a SoundButton; null adds none.
	 */
	public List<Button> getButtons() {
		return null;
	}

	public float getHeightRatio() {
		return 0.75F;
	}

	public Bundle getExtraArgs() {
		return extraArgs;
	}

	/**
	 * A string under strKey wins over a string resource id under intKey. Returns null when neither
	 * key exists, and the button code then substitutes a default text.
	 */
	public final String getStringArg(String strKey, String intKey) {
		if (arguments.containsKey(strKey)) {
			return arguments
					.getString(strKey);
		} else if (arguments.containsKey(intKey)) {
			return getString(arguments
					.getInt(intKey));
		}
		return null;
	}

	public void onDialogViewInflated(View dialog) {
	}

	/**
	 * soundFx is created near the end of onCreateView, so this needs the view to have been
	 * created.
	 */
	public final void playClickSound() {
		soundFx.playSound();
	}

	public final void addDismissListener(DialogDismissListener listener) {
		dismissListeners.add(listener);
	}

	public void setupButtons() {
		List<Button> buttons = getButtons();
		if (buttons != null) {
			for (Button button : buttons) {
				// Appended after the argument-driven buttons, so these come last in the layout.
				this.buttons.add(createButton(button.getText().toString(), button.getId(),
						button.isEnabled(), button.getBackground()));
			}
		}

		buttonsContainer = (TwoColumnsLayout) dialogView
				.findViewById(R.id.buttons_container);
		buttonsContainer.setViews(this.buttons);
	}

	public final void setTitle(String text) {
		titleText.setText(text);
	}

	/**
	 * Same precedence as getStringArg; with neither key present the view keeps its current text.
	 */
	public final void setTextOrId(TextView textView, String strKey, String intKey) {
		if (arguments.containsKey(strKey)) {
			textView.setText(arguments.getString(strKey));
		} else if (arguments.containsKey(intKey)) {
			textView.setText(arguments.getInt(intKey));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancelled dialog also receives onDismiss, and this shared flag keeps the listeners
		// from hearing both.
		if (!dismissNotified) {
			for (DialogDismissListener listener : dismissListeners) {
				if (listener != null) {
					listener.onDismissed(dialog);
				}
			}
			dismissNotified = true;
		}
		super.onCancel(dialog);
	}

	@Override
	public void onClick(View v) {
		playClickSound();
		// With no listener a click only plays the sound, and even the built-in buttons do not
		// dismiss.
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
		// positive, negative and neutral buttons close the dialog after notifying the listener
		case 111:
		case 112:
		case 113:
			listener.onDialogButtonClick(this, getExtraArgs(),
					v.getId());
			dismiss();
			break;

		// Other ids, such as those from getButtons, notify the listener but leave the dialog open.
		default:
			listener.onDialogButtonClick(this, getExtraArgs(),
					v.getId());
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTheme(R.style.AppTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		arguments = getArguments();
		// Without arguments, or with "no_frame", no frame is inflated and dialogView stays null.
		// Only the cancelable, dim and sound setup below still run.
		if ((arguments != null)
				&& !arguments.containsKey("no_frame")) {
			dialogView = (SizeLimitedRelativeLayout) inflater.inflate(
					getLayoutResId(), container, false);

			// Example: a screen height of 1920 px and the default ratio 0.75 give maxHeightPx =
			// 1440. The cap is applied only on tablets.
			if (maxHeightPx == 0) {
				float maxHeight = DisplayUtils.getScreenHeight(getActivity());
				float maxWidth = getHeightRatio();
				maxHeightPx = (int) (maxWidth * maxHeight);
			}

			if (DisplayUtils.isTablet(getActivity())) {
				dialogView.setMaxHeightPx(maxHeightPx);
			}

			dialogView.requestLayout();

			contentView = dialogView.findViewById(R.id.dialog_content);

			divider = dialogView.findViewById(R.id.div2);

			// Either title key shows the title; when both are present, setTextOrId lets the string
			// key win.
			boolean hasIcon = arguments.containsKey("icon_r_id");
			boolean hasTitle = arguments
					.containsKey("title_txt_id")
					|| arguments.containsKey("title_txt");
			View titleLayout = dialogView.findViewById(R.id.title_layout);
			if (hasIcon || hasTitle) {

				if (hasIcon) {
					ImageView titleIcon = (ImageView) dialogView
							.findViewById(R.id.title_icon);
					titleIcon
							.setImageResource(arguments
									.getInt("icon_r_id"));
					titleIcon.setVisibility(View.VISIBLE);
				}

				if (hasTitle) {
					titleText = (TextView) dialogView.findViewById(R.id.title_text);
					if (arguments
							.containsKey("title_color_r_id")) {
						titleText
								.setTextColor(getResources().getColor(
										arguments
												.getInt("title_color_r_id")));
					}
					setTextOrId(titleText, "title_txt",
							"title_txt_id");
				} else {
					if (!hasIcon) {
						int padding = -(int) getResources().getDimension(
								R.dimen.dp5);
						titleLayout.setPadding(0, padding, 0, padding);
					}
				}

			} else {
				// INVISIBLE rather than GONE, so the title area still takes its space.
				titleLayout.setVisibility(View.INVISIBLE);
			}

			TextView messageView = (TextView) dialogView
					.findViewById(R.id.dialog_message);
			// With no message key the whole message container is removed from the layout.
			if (arguments.containsKey("msg_txt")
					|| arguments.containsKey("msg_txt_id")) {
				setTextOrId(messageView, "msg_txt",
						"msg_txt_id");
			} else {
				dialogView.findViewById(R.id.dialog_message_container)
						.setVisibility(View.GONE);
			}

			if (arguments.containsKey("positive_bnt")) {
				String text = getStringArg(
						"positive_bnt_txt",
						"positive_bnt_txt_id");
				if (text == null) {
					text = getString(R.string.ui_yes);
				}

				// Only a positive id from "btn_background_res" replaces the button background; 0
				// or a missing key keeps the default.
				int mBackgroundRes = 0;
				if (arguments.containsKey("btn_background_res")) {
					mBackgroundRes = arguments.getInt("btn_background_res");
				}

				SoundButton button = createButton(text,
						111, true, null);
				if (mBackgroundRes > 0) {
					button.setBackgroundResource(mBackgroundRes);
				}
				positiveButton = button;
				Bundle args = arguments;
				// This sound resource is set on the positive button alone. The negative button
				// reads its own key, and the neutral button has none.
				if (args.containsKey("positive_button_sound_res_id")) {
					int sound = args
							.getInt("positive_button_sound_res_id");
					button.setSoundResId(sound);
				}
				buttons.add(positiveButton);
			}
			// Falls back to the ui_no string; this button takes no background resource.
			if (arguments.containsKey("negative_bnt")) {
				String text = getStringArg(
						"negative_btn_txt",
						"negative_btn_txt_id");
				if (text == null) {
					text = getString(R.string.ui_no);
				}

				SoundButton button = createButton(text,
						112, true, null);

				Bundle args = arguments;
				if (args.containsKey("negative_button_sound_res_id")) {
					int sound = args
							.getInt("negative_button_sound_res_id");
					button.setSoundResId(sound);
				}
				buttons.add(button);
			}
			if (arguments.containsKey("neutral_btn")) {
				String text = getStringArg(
						"neutral_btn_txt",
						"neutral_btn_txt_id");
				if (text == null) {
					text = getString(R.string.close);
				}
				int mBackgroundRes = 0;
				if (arguments.containsKey("btn_background_res")) {
					mBackgroundRes = arguments.getInt("btn_background_res");
				}
				SoundButton button = createButton(
						text,
						113,
						true, null);
				if (mBackgroundRes > 0) {
					button.setBackgroundResource(mBackgroundRes);
				}
				buttons.add(button);
			}
			ImageButton closeButton = (ImageButton) dialogView
					.findViewById(R.id.close_ib);
			// When the layout has a close image button, it gets a DismissClickListener bound to
			// this dialog.
			if (closeButton != null) {
				closeButton.setOnClickListener(new DismissClickListener(this));
			}
			// Must run after the three built-in buttons are added, because it hands the whole list
			// to the container.
			setupButtons();

			CheckBox checkBox = (CheckBox) dialogView
					.findViewById(R.id.dialog_check_box);
			if (ReleaseConfigurations.Store.GOOGLE_PLAY
					.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
					&& checkBox != null) {
				if (arguments
						.containsKey("button_enabled")) {
					boolean enabled = arguments
							.getBoolean("button_enabled");
					SoundButton button = buttons.get(0);
					button.setEnabled(enabled);
				}
				if (arguments
						.containsKey("check_box_text")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector, 0);
					}
					checkBox.setOnCheckedChangeListener(new EnabledCheckListener(this));
					checkBox.setVisibility(View.VISIBLE);
				} else {
					checkBox.setVisibility(View.GONE);
				}
			}
			hideDividerIfNeeded();

			// Both embedded layouts may be given. Each is inflated without a parent, set to full
			// width and wrapped height, and its host container is made visible.
			if (arguments.containsKey("layout_r_id")) {
				View mainView = LayoutInflater.from(getActivity()).inflate(
						arguments.getInt("layout_r_id"), null);
				mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				ViewGroup viewToInsert = (ViewGroup) dialogView.findViewById(R.id.view_to_insert);
				viewToInsert.addView(mainView);
				viewToInsert.setVisibility(View.VISIBLE);
			}

			if (arguments
					.containsKey("layout_r_id_scrollable")) {
				View mainView = LayoutInflater.from(getActivity()).inflate(
						arguments
								.getInt("layout_r_id_scrollable"), null);

				ViewGroup viewToInsert = (ViewGroup) dialogView.findViewById(R.id.view_to_insert_non_scrollable);
				mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				viewToInsert.addView(mainView);
				viewToInsert.setVisibility(View.VISIBLE);
			}

			// Subclass hook, called last, once the frame is fully built.
			onDialogViewInflated(dialogView);
		}
		// "canceable" is read even when no frame was inflated.
		if (arguments != null
				&& arguments.containsKey("canceable")) {
			setCancelable(arguments.getBoolean("canceable"));
		}

		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getDialog().getWindow().setDimAmount(0.55f);
		}

		// Created on every onCreateView, replacing any earlier instance.
		soundFx = new SoundFxComponent(getActivity(), null);

		if (dialogView != null) {
			dialogView.requestLayout();
			dialogView.invalidate();
		}

		// Null when no frame was inflated.
		return dialogView;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		resumed = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cleared here, as in onResume, so a host may ask to show the dialog again.
		showRequested = false;
		if (!dismissNotified) {
			for (DialogDismissListener listener : dismissListeners) {
				if (listener != null) {
					listener.onDismissed(dialog);
				}
			}
			dismissNotified = true;
		}
		super.onDismiss(dialog);
	}

	@Override
	public final void onPause() {
		// Unless "dont_dismiss_onpause" is present, pausing dismisses the dialog with state loss
		// allowed. An IllegalStateException is only logged, so super.onPause still runs. With null
		// arguments nothing is dismissed.
		if (arguments != null
				&& !arguments
						.containsKey("dont_dismiss_onpause")) {
			try {
				dismissAllowingStateLoss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting the flags lets the next dismiss notify the listeners again.
		resumed = true;
		showRequested = false;
		dismissNotified = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (listener != null) {
			if (listener instanceof DialogViewListener) {
				((DialogViewListener) listener).onDialogViewCreated(this,
						view);
			}
		}

	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		// The window is not focusable from the start. DialogWindowShowListener receives this
		// dialog and its Dialog for when it is shown.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.setOnShowListener(new DialogWindowShowListener(this, dialog));
	}

	public void setListener(DialogButtonListener listener) {
		this.listener = listener;
	}
}
