package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Dialog built from argument keys: title, icon, message, up to three standard buttons (ids 111,
 * 112, 113) and extra layouts. Without arguments, or with no_frame, no layout is built and
 * onCreateView returns null.
 */
public class ConfigurableDialog extends DialogScreen implements View.OnClickListener {

	public interface CloseListener {
		public void onClose();
	}

	public static interface RefreshListener {
		void onRefresh(Bundle resultArgs);
	}

	public static interface ButtonClickListener {
		public abstract void onButtonClick(ConfigurableDialog dialog, Bundle bundle, int btnId);
	}

	public static interface ViewCreatedListener extends ButtonClickListener {
		public abstract void onViewCreated2(View v);
	}

	public SizeLimitedRelativeLayout dialogLayout;
	protected RefreshListener refreshListener;
	protected Set<CloseListener> closeListeners = new HashSet<CloseListener>();
	private View contentView;
	private View dividerView;

	/**
	 * This will be passed to the listener
	 */
	public Bundle resultArgs;

	public List<Button> buttons = new ArrayList<Button>();
	public boolean resumed = false;
	private boolean dismissHandled = false;
	public SoundFxComponent soundFx;
	protected TwoColumnsLayout buttonsContainer;
	private Bundle arguments;
	/**
	 * Computed once from the first dialog's activity and shared by every later dialog.
	 */
	private static int cachedMaxHeightPx;

	private TextView titleView;
	// we need to keep a reference to the listener so we can be dismissed after
	// it was clicked
	public ButtonClickListener buttonListener;

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		if (DeviceUtils.isImmersiveSupported()) {
			// The window stays non-focusable until onShow has copied the activity's system UI
			// visibility onto it. Only after that is focus allowed again.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public final void onShow(DialogInterface dialogInterface) {
					Window dialogWindow = dialog.getWindow();
					if (dialogWindow != null) {
						if (getActivity() != null) {
							dialogWindow.getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
						}
						dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}
				}
			});
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTheme(R.style.AppTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		arguments = getArguments();
		if (arguments != null && !arguments.containsKey("no_frame")) {
			dialogLayout = (SizeLimitedRelativeLayout) inflater.inflate(getLayoutResId(), container, false);

			// Zero means not yet computed. For example, a 1920 px tall screen gives a 1440 px
			// limit.
			if (cachedMaxHeightPx == 0) {
				// 75% of screen
				cachedMaxHeightPx = (int) (0.75f * DisplayUtils.getScreenHeight(getActivity()));
			}

			dialogLayout.setMaxHeightPx(cachedMaxHeightPx);
			dialogLayout.requestLayout();

			contentView = dialogLayout.findViewById(R.id.dialog_content);
			dividerView = dialogLayout.findViewById(R.id.div2);
			boolean hasIcon = arguments.containsKey("icon_r_id");
			boolean hasTitle = arguments.containsKey("title_txt_id") || arguments.containsKey("title_txt");
			View titleLayout = dialogLayout.findViewById(R.id.title_layout);

			// INVISIBLE rather than GONE, so the empty title row still takes its space.
			if (!hasIcon && !hasTitle) {
				titleLayout.setVisibility(View.INVISIBLE);
			} else {
				if (hasIcon) {
					ImageView titleIcon = (ImageView) dialogLayout.findViewById(R.id.title_icon);
					titleIcon.setImageResource(arguments.getInt("icon_r_id"));
					titleIcon.setVisibility(View.VISIBLE);
				}

				if (!hasTitle) {
					if (!hasIcon) {
						float dp5 = this.getResources().getDimension(R.dimen.dp5);
						titleLayout.setPadding(0, (int) -dp5, 0, (int) -dp5);
					}
				} else {
					titleView = (TextView) dialogLayout.findViewById(R.id.title_text);

					if (arguments.containsKey("title_color_r_id")) {
						titleView.setTextColor(this.getResources().getColor(arguments.getInt("title_color_r_id")));
					}
					// A literal title_txt wins over title_txt_id when both are given.
					setTextFromArgs(titleView, "title_txt", "title_txt_id");
				}
			}

			TextView messageView = (TextView) dialogLayout.findViewById(R.id.dialog_message);

			if (!arguments.containsKey("msg_txt") && !arguments.containsKey("msg_txt_id")) {
				dialogLayout.findViewById(R.id.dialog_message_container).setVisibility(View.GONE);
			} else {
				setTextFromArgs(messageView, "msg_txt", "msg_txt_id");
			}

			// Buttons are added in the order positive, negative, neutral, and the buttons
			// container receives them in that order.
			if (arguments.containsKey("positive_bnt")) {
				String positiveBtnTxt = getStringArg("positive_bnt_txt", "positive_bnt_txt_id");
				if (positiveBtnTxt == null) {
					positiveBtnTxt = getString(R.string.ui_yes);
				}

				// Id 111 is one of the standard ids that onClick dismisses after reporting. The
				// caption defaults to the yes string.
				final SoundButton b = createButton(positiveBtnTxt, 111, true, null);
				setSoundFromArgs(b, arguments, "positive_button_sound_res_id");
				buttons.add(b);
			}

			if (arguments.containsKey("negative_bnt")) {
				String cancelBtnTxt = getStringArg("negative_btn_txt", "negative_btn_txt_id");
				if (cancelBtnTxt == null) {
					cancelBtnTxt = getString(R.string.ui_no);
				}

				final SoundButton b = createButton(cancelBtnTxt, 112, true, null);
				setSoundFromArgs(b, arguments, "negative_button_sound_res_id");
				buttons.add(b);
			}

			if (arguments.containsKey("neutral_btn")) {
				String neutralBtnTxt = getStringArg("neutral_btn_txt", "neutral_btn_txt_id");
				if (neutralBtnTxt == null) {
					neutralBtnTxt = getString(R.string.close);
				}

				// Unlike the other two, the neutral button takes no sound argument.
				final SoundButton b = createButton(neutralBtnTxt, 113, true, null);
				buttons.add(b);
			}

			android.widget.ImageButton cb = (android.widget.ImageButton) dialogLayout.findViewById(R.id.close_ib);
			if (cb != null) {
				cb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Through the dialog: the fragment leaves its manager before the close listeners
						// run (one may close the screen that holds the dialog).
						getDialog().dismiss();
					}
				});
			}

			// add buttons
			setupButtons();
			// Must follow setupButtons, because custom buttons count toward the size checked
			// there.
			hideBottomDividerIfNeeded();

			// Inflated without a parent, so the root's own layout params are lost. Match-parent
			// width and wrap-content height are set explicitly.
			if (arguments.containsKey("layout_r_id")) {
				View v = LayoutInflater.from(getActivity()).inflate(arguments.getInt("layout_r_id"), null);
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ViewGroup vh = (ViewGroup) dialogLayout.findViewById(R.id.view_to_insert);
				vh.addView(v);
				vh.setVisibility(View.VISIBLE);
			}

			// This key's layout is inserted into view_to_insert_non_scrollable.
			if (arguments.containsKey("layout_r_id_scrollable")) {
				View v = LayoutInflater.from(getActivity()).inflate(arguments.getInt("layout_r_id_scrollable"), null);
				ViewGroup vh = (ViewGroup) dialogLayout.findViewById(R.id.view_to_insert_non_scrollable);
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				vh.addView(v);
				vh.setVisibility(View.VISIBLE);
			}

			onContentCreated(dialogLayout);
		}

		// Applied whether or not the frame was built.
		if (arguments != null && arguments.containsKey("canceable")) {
			setCancelable(arguments.getBoolean("canceable"));
		}

		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Dims the content behind the dialog by 55%.
			getDialog().getWindow().setDimAmount(0.55f);
		}

		// onClick plays this sound, so it must exist before any button is clicked.
		soundFx = new SoundFxComponent(getActivity(), null);

		// Null when no frame was built.
		return dialogLayout;
	}

	protected int getLayoutResId() {
		return R.layout.base_dialog_layout;
	}

	public final void hideCloseButton() {
		ImageButton closeButton = (ImageButton) dialogLayout.findViewById(R.id.close_ib);

		if (closeButton != null) {
			closeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes the padding of the main content of the ConfigurableDialog and
	 * applies horizontal margins to the action buttons at the bottom of the
	 * dialog.
	 */
	public final void applyContentPadding() {
		if (contentView != null) {
			int contentHorizontalPadding = 0;
			contentView.setPadding(contentHorizontalPadding, 0, contentHorizontalPadding, 0);

			int buttonsHorizontalMargins = this.getResources().getDimensionPixelOffset(R.dimen.dp25);

			ViewUtils.updateMargins(buttonsContainer, buttonsHorizontalMargins, Integer.MAX_VALUE, buttonsHorizontalMargins,
					(buttonsHorizontalMargins));

			// also apply margins to the divider to separate content and buttons
			ViewUtils.updateMargins(dividerView, buttonsHorizontalMargins, Integer.MAX_VALUE, buttonsHorizontalMargins,
					Integer.MAX_VALUE);

		}
	}

	/**
	 * This method is called after the views are added to the main layout of
	 * the {@link ConfigurableDialog}.<br>
	 * <br>
	 * Use this if you want to do something with the views without having to
	 * override the whole {@link #onCreateView} method.
	 * 
	 * @param dialogLayout
	 */
	public void onContentCreated(View dialogLayout) {
	}

	/**
	 * Passes the created view to the button listener if it is a
	 * {@link ViewCreatedListener}.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (buttonListener != null && buttonListener instanceof ConfigurableDialog.ViewCreatedListener) {
			((ViewCreatedListener) buttonListener).onViewCreated2(view);
		}
	}

	/**
	 * Adds a close listener which is invoked when this Dialog is dismissed.
	 * 
	 * @param listener
	 * @return true if the listener was added or false if it was already present
	 */
	public final boolean addCloseListener(CloseListener listener) {
		// Backed by a HashSet, so a listener added twice runs once, and notification order is not
		// defined.
		return closeListeners.add(listener);
	}

	/**
	 * If the listener is found it will be removed from this dialog
	 * 
	 * @param listener
	 * @return true if a listener was removed or false if the listener was not
	 *         found
	 */
	public final boolean removeCloseListener(CloseListener listener) {
		return closeListeners.remove(listener);
	}

	public final void clearCloseListeners() {
		closeListeners.clear();
	}

	private void notifyCloseListeners(DialogInterface dialog) {
		for (CloseListener listener : closeListeners) {
			// Null listeners are skipped.
			if (listener != null) {
				listener.onClose();
			}
		}
	}

	public final void setRefreshListener(RefreshListener refreshParentViewListener) {
		refreshListener = refreshParentViewListener;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// Reset on every resume, so a dialog shown again notifies its close listeners again.
		dismissHandled = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// The flag is shared with onCancel and is cleared only in onResume.
		if (!dismissHandled) {
			notifyCloseListeners(dialog);
			dismissHandled = true;
		}
	}

	// close listeners are notified only once, whether the dialog is canceled
	// or dismissed
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		if (!dismissHandled) {
			notifyCloseListeners(dialog);
			dismissHandled = true;
		}
	}

	/**
	 * Create buttons for this dialog and add them to the list of main layout.
	 * The default implementation also adds the buttons from
	 * {@link #getButtons()} if you implement it.
	 */
	public void setupButtons() {
		List<Button> customButtons = getButtons();

		if (customButtons != null) {
			for (Button b : customButtons) {
				// Only the text, id and enabled state are carried over. Clicks on the copies go to
				// this dialog's onClick, not to the original buttons' listeners.
				SoundButton soundButton = createButton(b.getText().toString(), b.getId(), b.isEnabled(), b.getBackground());
				buttons.add(soundButton);
			}
		}

		buttonsContainer = (TwoColumnsLayout) dialogLayout.findViewById(R.id.buttons_container);
		// buttonsContainer is set only here, so hideButtonsContainer and applyContentPadding need
		// setupButtons to have run.
		buttonsContainer.setViews(buttons);
	}

	public final void showShortProfileTitle(int stringId) {
		setTitle(this.getString(R.string.dialog_title_short_profile));
	}

	public final void setTitle(String text) {
		// titleView exists only when the arguments gave a title, so callers need one of the title
		// keys.
		titleView.setText(text);
	}

	protected void hideBottomDividerIfNeeded() {
		// arguments is non-null here, because this runs only on the framed path.
		if (buttons.size() == 0 || arguments.containsKey("remove_bottom_divider")) {
			hideDivider(View.GONE);
		}
	}

	public final void hideDivider(int visibility) {
		final View se = dialogLayout.findViewById(R.id.div2);
		se.setVisibility(View.GONE);
	}

	private void setTextFromArgs(TextView txtView, String kTxt, String kTxtid) {
		if (arguments.containsKey(kTxt)) {
			txtView.setText(arguments.getString(kTxt));
		} else if (arguments.containsKey(kTxtid)) {
			txtView.setText(arguments.getInt(kTxtid));
		}
	}

	private String getStringArg(String kTxt, String kTxtid) {
		String result = null;
		if (arguments.containsKey(kTxt)) {
			result = arguments.getString(kTxt);
		} else if (arguments.containsKey(kTxtid)) {
			result = getString(arguments.getInt(kTxtid));
		}
		return result;
	}

	private static void setSoundFromArgs(SoundButton button, Bundle args, String argsKey) {
		if (args.containsKey(argsKey)) {
			int soundResourceId = args.getInt(argsKey);
			button.setSoundResId(soundResourceId);
		}
	}

	public final void setButtonListener(ButtonClickListener listener) {
		buttonListener = listener;
	}

	@Override
	public void onClick(View v) {
		soundFx.playSound();
		if (buttonListener != null) {
			// Standard ids 111 to 113 close the dialog after the listener runs, while custom ids
			// leave it open. Without a listener, clicks only play the sound.
			switch (v.getId()) {
			case 111:
			case 112:
			case 113:
				buttonListener.onButtonClick(this, getResultArgs(), v.getId());
				this.dismiss();
				break;
			default:
				buttonListener.onButtonClick(this, getResultArgs(), v.getId());
				break;
			}
		}

	}

	/**
	 * This function creates buttons for this dialog.
	 * 
	 * @param caption
	 *            The button's text.
	 * @param buttonId
	 *            The button's id
	 * @return The new Button created by the set parameters.
	 */
	public SoundButton createButton(String caption, int buttonId, boolean isEnabled, Drawable background) {
		SoundButton button = new SoundButton(getActivity());
		button.setId(buttonId);
		// Clicks reach this dialog's onClick through a ClickDispatcher, which is also stored on
		// the button under LISTENER_KEY.
		ClickDispatcher clickDispatcher = new ClickDispatcher(ConfigurableDialog.this);
		button.setOnClickListener(clickDispatcher);
		button.setTag(R.id.LISTENER_KEY, clickDispatcher);
		button.setEnabled(isEnabled);
		button.setText(caption);
		return button;
	}

	public Bundle getResultArgs() {
		return resultArgs;
	}

	/**
	 * Returns the list of Button that will be added to this dialog as action
	 * buttons after the default ones. Override this method if your dialog
	 * needs more buttons.
	 * 
	 * @return Null if no more buttons are needed or a list of buttons to add
	 *         to this dialog.
	 */
	public List<Button> getButtons() {
		return null;
	}

	public final void hideButtonsContainer() {
		buttonsContainer.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		// Dismisses on pause unless dont_dismiss_onpause is set. Without arguments, the dialog is
		// not dismissed here.
		if (arguments != null && !arguments.containsKey("dont_dismiss_onpause")) {
			this.dismiss();
		}

		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// resumed is cleared only on detach, not on pause.
		resumed = false;
	}

}
