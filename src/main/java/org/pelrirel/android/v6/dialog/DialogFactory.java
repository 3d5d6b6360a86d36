package org.pelrirel.android.v6.dialog;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

import bundles.BundleBuilder;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener;
import org.pelrirel.android.v6.dialog.DialogScreen.DialogType;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import app.dialogs.BaseLoadingDialog;
import app.mvc.model.Presenter;
import app.ui3.PickerDialog;
import app.ui3.PlayerDialog;

public final class DialogFactory {

	/**
	 * Runs after callers put their own keys and overwrites title_txt_id and icon_r_id for typed
	 * dialogs. A "title_txt" string still wins in BaseDialog because setTextOrId prefers it over
	 * the id.
	 */
	public static void applyTypeDefaults(DialogType type, Bundle b) {
		switch (type) {
		// BaseDialog falls back to ui_yes and ui_no when no text keys are given. The green
		// background reaches only the positive button.
		case CONFIRMATION:
			b.putInt("title_txt_id", R.string.dialog_title_confirmation);
			b.putInt("icon_r_id", R.drawable.img_system_messages_question);
			b.putBoolean("positive_bnt", true);
			b.putBoolean("negative_bnt", true);
			b.putInt("btn_background_res", R.drawable.button_green_selector);
			break;
		case ERROR:
			b.putInt("title_txt_id", R.string.dialog_title_error);
			b.putInt("icon_r_id", R.drawable.img_system_messages_negative);
			break;
		case LOCKED:
			b.putInt("title_txt_id", R.string.dialog_title_locked);
			b.putInt("icon_r_id", R.drawable.padlock_circle);
			break;
		case NOTICE:
			b.putInt("title_txt_id", R.string.dialog_title_notice);
			b.putInt("icon_r_id", R.drawable.img_system_messages_neutral);
			break;
		case SUCCESS:
			b.putInt("title_txt_id", R.string.dialog_title_success);
			b.putInt("icon_r_id", R.drawable.img_system_messages_positive);
			break;
		// A button appears only if its text id was supplied. For example,
		// createTwoButtonDialog(-1, id, ...) shows just the negative button.
		case TWO_BUTTONS:
			if (b.containsKey("positive_bnt_txt_id")) {
				b.putBoolean("positive_bnt", true);
			}
			if (b.containsKey("negative_btn_txt_id")) {
				b.putBoolean("negative_bnt", true);
			}
			break;
		// Without a neutral text key, BaseDialog labels this button R.string.close.
		case ONE_BUTTON:
			b.putBoolean("neutral_btn", true);
			break;
		case VILLAGE_HOLDINGS:
			b.putInt("title_txt_id", R.string.dialog_title_locked);
			b.putInt("icon_r_id", R.drawable.padlock_circle);
			break;
		case NONE:
		default:
			break;
		}
	}

	/**
	 * Builds a {@link ConfigurableDialog} of the given type; the type's title, icon and buttons are
	 * added to the arguments. The listener gets the button clicks (and the created view when it
	 * is a ViewCreatedListener).
	 */
	public static ConfigurableDialog createTypedDialog(DialogType type, Bundle arguments,
			ConfigurableDialog.ButtonClickListener listener) {
		applyTypeDefaults(type, arguments);
		return createDialog(ConfigurableDialog.class, arguments, listener);
	}

	/**
	 * Creates a dialog of the given {@link ConfigurableDialog} class with the arguments and button
	 * listener.
	 */
	public static <D extends ConfigurableDialog> D createDialog(Class<D> dialogClass, Bundle arguments,
			ConfigurableDialog.ButtonClickListener listener) {
		D dialog;
		try {
			dialog = dialogClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException("Cannot create " + dialogClass, e);
		}
		dialog.setButtonListener(listener);
		dialog.setArguments(arguments);
		return dialog;
	}

	/**
	 * A titled message with one button of the given text.
	 */
	public static ConfigurableDialog createOneButtonDialog(String title, String message,
			int buttonTextId, ConfigurableDialog.ButtonClickListener listener) {
		Bundle args = new Bundle();
		if (title != null && title.length() != 0) {
			args.putString("title_txt", title);
		}
		args.putString("msg_txt", message);
		args.putInt("neutral_btn_txt_id", buttonTextId);
		return createTypedDialog(DialogType.ONE_BUTTON, args, listener);
	}

	/**
	 * An error dialog showing the given text, without buttons.
	 */
	public static ConfigurableDialog createErrorTextDialog(String message) {
		Bundle args = new Bundle();
		args.putString("msg_txt", message);
		return createTypedDialog(DialogType.ERROR, args, null);
	}

	/**
	 * A notice dialog showing the given text; the listener gets its button clicks.
	 */
	public static ConfigurableDialog createNoticeTextDialog(String message,
			ConfigurableDialog.ButtonClickListener listener) {
		Bundle args = new Bundle();
		args.putString("msg_txt", message);
		return createTypedDialog(DialogType.NOTICE, args, listener);
	}

	/**
	 * A confirmation dialog (yes and no) asking the given question.
	 */
	public static ConfigurableDialog createConfirmationTextDialog(String message,
			ConfigurableDialog.ButtonClickListener listener) {
		Bundle args = new Bundle();
		args.putString("msg_txt", message);
		return createTypedDialog(DialogType.CONFIRMATION, args, listener);
	}

	/**
	 * A confirmation dialog (yes and no) asking the question with the given string id.
	 */
	public static ConfigurableDialog createConfirmationDialog(@StringRes int messageId,
			ConfigurableDialog.ButtonClickListener listener) {
		Bundle args = new Bundle();
		args.putInt("msg_txt_id", messageId);
		return createTypedDialog(DialogType.CONFIRMATION, args, listener);
	}

	/**
	 * A dialog that shows a model through its controller: both are set before the arguments, and
	 * the dialog's own init arguments are merged over the given ones (the dialog's keys win).
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <D extends ModelControllerDialog> D createModelControllerDialog(Class<D> dialogClass,
			Serializable model, org.pelrirel.android.v6.mvc.controller.Controller controller, Bundle arguments,
			ConfigurableDialog.ButtonClickListener listener) {
		D dialog;
		try {
			ViewForked annotation = PelriRelV6App.isLoggedIn ? dialogClass.getAnnotation(ViewForked.class) : null;
			dialog = annotation != null ? (D) annotation.value().newInstance() : dialogClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException("Cannot create " + dialogClass, e);
		}
		dialog.model = model;
		dialog.controller = controller;
		dialog.setButtonListener(listener);
		dialog.setArguments(mergeArguments(arguments, dialog.getInitArguments()));
		return dialog;
	}

	/**
	 * The BaseDialog form of createModelControllerDialog, for an EntityDialog: model and
	 * controller first, then the arguments with the dialog's init parameters merged over them.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <D extends EntityDialog> D createEntityDialog(Class<D> dialogClass, Serializable model,
			org.pelrirel.android.v6.mvc.controller.IOController controller, Bundle arguments,
			BaseDialog.DialogButtonListener listener) {
		D dialog = instantiateDialog(dialogClass, arguments, listener);
		dialog.setModel(model);
		dialog.setController(controller);
		dialog.setArguments(mergeArguments(dialog.getArguments(), dialog.getInitParams()));
		return dialog;
	}

	/** The base arguments (a new bundle when null) with the extra ones put over them. */
	private static Bundle mergeArguments(Bundle base, Bundle extra) {
		Bundle merged = base != null ? base : new Bundle();
		if (extra != null) {
			merged.putAll(extra);
		}
		return merged;
	}

	/**
	 * A {@link MessageDialog} with the given arguments (the same keys as BaseDialog's) and button
	 * listener.
	 */
	public static MessageDialog createMessageDialog(Bundle arguments, MessageDialog.ButtonListener listener) {
		MessageDialog dialog = new MessageDialog();
		dialog.listener = listener;
		dialog.setArguments(arguments != null ? arguments : new Bundle());
		return dialog;
	}

	/**
	 * A {@link MessageDialog} of the given type (its title, icon and buttons) with the given title,
	 * when not empty, and message.
	 */
	public static MessageDialog createMessageDialog(DialogType type, String title, String message,
			MessageDialog.ButtonListener listener) {
		Bundle args = new Bundle();
		applyTypeDefaults(type, args);
		if (title != null && title.length() != 0) {
			args.putString("title_txt", title);
		}
		args.putString("msg_txt", message);
		return createMessageDialog(args, listener);
	}

	/** A plain {@link MessageDialog} showing the text with the given string id. */
	public static MessageDialog createMessageDialog(@StringRes int messageId) {
		Bundle args = new Bundle();
		args.putInt("msg_txt_id", messageId);
		return createMessageDialog(args, null);
	}

	/** A plain {@link MessageDialog} showing the given text. */
	public static MessageDialog createMessageDialog(String message) {
		Bundle args = new Bundle();
		args.putString("msg_txt", message);
		return createMessageDialog(args, null);
	}

	/**
	 * The listener is held in a field, not in the arguments bundle.
	 */
	public static BaseDialog createDialog(Bundle arguments, BaseDialog.DialogButtonListener listener) {
		BaseDialog dialog = new BaseDialog();
		dialog.listener = listener;
		dialog.setArguments(arguments);
		return dialog;
	}

	public static BaseDialog createErrorDialog(int errorResId) {
		return createResMessageDialog(DialogType.ERROR, R.string.dialog_title_error, errorResId);
	}

	/**
	 * ERROR adds a title and icon but no buttons. Only close_ib or cancelling closes it.
	 */
	public static BaseDialog createErrorMessageDialog(String msg) {
		return createMessageOnlyDialog(DialogType.ERROR, msg, null);
	}

	public static BaseDialog createResMessageDialog(DialogType type, int titleId, int msgId) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", titleId);
		args.putInt("msg_txt_id", msgId);
		applyTypeDefaults(type, args);
		return createDialog(args, null);
	}

	public static BaseDialog createMessageDialog(@DrawableRes int icon, String title, String message) {
		Bundle args = new Bundle();
		DialogType type = DialogType.NONE;
		args.putString("title_txt", title);
		args.putString("msg_txt", message);
		args.putInt("icon_r_id", icon);
		applyTypeDefaults(type, args);
		return createDialog(args, null);
	}

	public static BaseDialog createResDialog(DialogType type,
			int messageResId, DialogButtonListener listener) {
		Bundle args = new Bundle();
		args.putInt("msg_txt_id", messageResId);
		applyTypeDefaults(type, args);
		return createDialog(args, listener);
	}

	public static BaseDialog createTitledDialog(DialogType type, String title,
			String message, DialogButtonListener listener) {
		Bundle args = new Bundle();
		args.putString("title_txt", title);
		args.putString("msg_txt", message);
		applyTypeDefaults(type, args);
		return createDialog(args, listener);
	}

	public static BaseDialog createMessageOnlyDialog(DialogType type,
			String message, DialogButtonListener listener) {
		Bundle args = new Bundle();
		args.putString("msg_txt", message);
		applyTypeDefaults(type, args);
		return createDialog(args, listener);
	}

	public static BaseDialog createOneButtonTitledDialog(String title, String message,
			int buttonTextId, DialogButtonListener listener) {
		Bundle args = new Bundle();
		if (title != null && title.length() != 0) {
			args.putString("title_txt", title);
		}
		args.putString("msg_txt", message);
		args.putInt("neutral_btn_txt_id", buttonTextId);
		applyTypeDefaults(DialogType.ONE_BUTTON, args);
		return createDialog(args, listener);
	}

	/**
	 * Requests a neutral button that starts disabled, plus check-box text. BaseDialog reads both
	 * only in its check-box branch.
	 */
	public static BaseDialog createCheckBoxDialog(String title, String message, String checkBoxText, String buttonText, DialogButtonListener listener) {
		Bundle args = new Bundle();
		args.putString("title_txt", title);
		args.putString("msg_txt", message);
		args.putString("neutral_btn_txt", buttonText);
		args.putString("check_box_text", checkBoxText);
		args.putBoolean("button_enabled", false);
		applyTypeDefaults(DialogType.ONE_BUTTON, args);
		return createDialog(args, listener);
	}

	/**
	 * The title is resolved through the application instance, so no activity is needed here.
	 */
	public static PickerDialog createPickerDialogRes(int titleId, int btnTxtId,
			PickerDialogValue[] values, int selectedPos,
			BaseDialog.DialogButtonListener listener) {
		return createPickerDialog(PelriRelV6App.instance.getString(titleId),
				btnTxtId, values, selectedPos, listener);
	}

	/**
	 * The positive button is always added. layout_r_id puts dialog_picker_layout into the framed
	 * dialog's insert area.
	 */
	public static PickerDialog createPickerDialog(String title, int btnTxtId,
			PickerDialogValue[] values, int selectedPos,
			BaseDialog.DialogButtonListener listener) {
		Bundle args = BundleBuilder.withString("title_txt", title);
		args.putParcelableArray("values", values);
		args.putInt("positive_bnt_txt_id", btnTxtId);
		args.putInt("layout_r_id", R.layout.dialog_picker_layout);
		args.putInt("selectedPosition", selectedPos);
		args.putBoolean("positive_bnt", true);
		return instantiateDialog(PickerDialog.class, args, listener);
	}

	/**
	 * A res id of -1 omits that button. A null or empty title leaves the title key out, which
	 * hides the title row.
	 */
	public static BaseDialog createTwoButtonDialog(int positiveResId,
			int negativeResId, String title, BaseDialog.DialogButtonListener listener) {
		Bundle args = new Bundle();
		if (title != null && title.length() != 0)
			args.putString("title_txt", title);
		if (positiveResId != -1)
			args.putInt("positive_bnt_txt_id", positiveResId);
		if (negativeResId != -1)
			args.putInt("negative_btn_txt_id", negativeResId);
		applyTypeDefaults(DialogType.TWO_BUTTONS, args);
		return createDialog(args, listener);
	}

	/**
	 * A {@link ConfigurableDialog} with up to two buttons (ids 111 and 112): a text id of -1 omits
	 * that button and an icon id of -1 shows no icon.
	 */
	public static ConfigurableDialog createTwoButtonDialog(String title, String message, int iconResId,
			@StringRes int positiveResId, @StringRes int negativeResId, ConfigurableDialog.ButtonClickListener listener) {
		Bundle args = twoButtonArgs(title, message, positiveResId, negativeResId);
		if (iconResId != -1) {
			args.putInt("icon_r_id", iconResId);
		}
		return createDialog(ConfigurableDialog.class, args, listener);
	}

	/**
	 * The neutral icon is always set, so the title row shows even without a title.
	 */
	public static BaseDialog createIconTwoButtonDialog(String title, String message,
			@StringRes int positiveResId, @StringRes int negativeResId, BaseDialog.DialogButtonListener listener) {
		Bundle args = twoButtonArgs(title, message, positiveResId, negativeResId);
		args.putInt("icon_r_id", R.drawable.img_system_messages_neutral);
		return createDialog(args, listener);
	}

	/**
	 * The arguments of a two-button dialog: the title when not empty, the message when not null,
	 * and each button text unless its id is -1.
	 */
	private static Bundle twoButtonArgs(String title, String message, @StringRes int positiveResId,
			@StringRes int negativeResId) {
		Bundle args = new Bundle();
		if (title != null && title.length() != 0) {
			args.putString("title_txt", title);
		}
		if (message != null) {
			args.putString("msg_txt", message);
		}
		if (positiveResId != -1) {
			args.putInt("positive_bnt_txt_id", positiveResId);
		}
		if (negativeResId != -1) {
			args.putInt("negative_btn_txt_id", negativeResId);
		}
		applyTypeDefaults(DialogType.TWO_BUTTONS, args);
		return args;
	}

	public static BaseDialog createNeutralButtonDialog(@StringRes int titleId, @StringRes int msgId, @StringRes int buttonTextId, @DrawableRes int iconResId, DialogButtonListener listener) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", titleId);
		args.putInt("msg_txt_id", msgId);
		args.putInt("neutral_btn_txt_id", buttonTextId);
		args.putInt("icon_r_id", iconResId);
		applyTypeDefaults(DialogType.ONE_BUTTON, args);
		return createDialog(args, listener);
	}

	public static <E extends BaseDialog> E instantiateDialog(Class<E> dialogClass, Bundle extras, BaseDialog.DialogButtonListener listener) {
		E dialog = null;
		try {
			if (PelriRelV6App.isLoggedIn) {
				ViewForked annotation = dialogClass.getAnnotation(ViewForked.class);
				if (annotation != null) {
					dialogClass = (Class<E>) annotation.value();
				}
			}
			dialog = dialogClass.newInstance();
			dialog.listener = listener;
			dialog.setArguments(extras);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Same substitution as instantiateDialog. The dialog's no-frame arguments overwrite equal keys
	 * in extras. With null extras they are used as they are, and may be null.
	 */
	public static <D extends PlayerDialog<E, C>, E extends Serializable, C extends ScreenNavigator> D createPlayerDialog(
			Class<D> dialogClass, E data, C newScreenNavigator, Bundle extras,
			BaseDialog.DialogButtonListener listener) {
		D dialog = null;
		try {
			if (PelriRelV6App.isLoggedIn) {
				ViewForked annotation = dialogClass.getAnnotation(ViewForked.class);
				if (annotation != null) {
					dialogClass = (Class<D>) annotation.value();
				}
			}
			dialog = dialogClass.newInstance();
			dialog.listener = listener;
			dialog.controller = newScreenNavigator;
			dialog.entity = data;
			Bundle args = dialog.getNoFrameArguments();
			if (extras == null) {
				extras = args;
			} else if (args != null) {
				extras.putAll(args);
			}
			dialog.setArguments(extras);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * A {@link ConfigurableDialog} of the given type with the given title, when not empty, and
	 * message.
	 */
	public static ConfigurableDialog createTypedDialog(DialogType type, String title, String message,
			ConfigurableDialog.ButtonClickListener listener) {
		Bundle args = new Bundle();
		if (title != null && title.length() != 0) {
			args.putString("title_txt", title);
		}
		args.putString("msg_txt", message);
		return createTypedDialog(type, args, listener);
	}

	/** A {@link ConfigurableDialog} of the given type showing the given text. */
	public static ConfigurableDialog createTypedDialog(DialogType type, String message,
			ConfigurableDialog.ButtonClickListener listener) {
		return createTypedDialog(type, null, message, listener);
	}

	/** A {@link ConfigurableDialog} of the given type showing the text with the given string id. */
	public static ConfigurableDialog createTypedDialog(DialogType type, @StringRes int messageId,
			ConfigurableDialog.ButtonClickListener listener) {
		Bundle args = new Bundle();
		args.putInt("msg_txt_id", messageId);
		return createTypedDialog(type, args, listener);
	}

	/**
	 * The {@link ConfigurableDialog} picker ({@link org.pelrirel.android.v6.dialog.PickerDialog}):
	 * the values on a wheel, the given position selected, and a positive button of the given text.
	 */
	public static org.pelrirel.android.v6.dialog.PickerDialog createConfigurablePickerDialog(String title,
			int btnTxtId, PickerDialogValue[] values, int selectedPos,
			ConfigurableDialog.ButtonClickListener listener) {
		return createDialog(org.pelrirel.android.v6.dialog.PickerDialog.class,
				createPickerArguments(title, btnTxtId, values, selectedPos), listener);
	}

	/**
	 * The {@link MessageDialog} picker ({@link app.dialogs.PickerDialog}): the values on a wheel,
	 * the given position selected, and a positive button of the given text.
	 */
	public static app.dialogs.PickerDialog createMessagePickerDialog(String title, int btnTxtId,
			PickerDialogValue[] values, int selectedPos, MessageDialog.ButtonListener listener) {
		return createDialog(app.dialogs.PickerDialog.class,
				createPickerArguments(title, btnTxtId, values, selectedPos), listener);
	}

	/** The picker dialogs' arguments: title, values, button text, layout and selected position. */
	private static Bundle createPickerArguments(String title, int btnTxtId, PickerDialogValue[] values,
			int selectedPos) {
		Bundle args = BundleBuilder.withString("title_txt", title);
		args.putParcelableArray("values", values);
		args.putInt("positive_bnt_txt_id", btnTxtId);
		args.putInt("layout_r_id", R.layout.dialog_picker_layout);
		args.putInt("selectedPosition", selectedPos);
		args.putBoolean("positive_bnt", true);
		return args;
	}

	/**
	 * Creates a {@link MessageDialog} of the given class with the arguments and button listener.
	 */
	public static <D extends MessageDialog> D createDialog(Class<D> dialogClass, Bundle arguments,
			MessageDialog.ButtonListener listener) {
		D dialog;
		try {
			dialog = dialogClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException("Cannot create " + dialogClass, e);
		}
		dialog.listener = listener;
		dialog.setArguments(arguments != null ? arguments : new Bundle());
		return dialog;
	}

	/** A {@link MessageDialog} of the given type showing the given text. */
	public static MessageDialog createMessageDialog(DialogType type, String message,
			MessageDialog.ButtonListener listener) {
		return createMessageDialog(type, null, message, listener);
	}

	/** A {@link MessageDialog} of the given type showing the text with the given string id. */
	public static MessageDialog createMessageDialog(DialogType type, @StringRes int messageId,
			MessageDialog.ButtonListener listener) {
		Bundle args = new Bundle();
		applyTypeDefaults(type, args);
		args.putInt("msg_txt_id", messageId);
		return createMessageDialog(args, listener);
	}

	/** A {@link MessageDialog} of the given type with the title and text of the given string ids. */
	public static MessageDialog createMessageDialog(DialogType type, @StringRes int titleId,
			@StringRes int messageId) {
		MessageDialog dialog = createMessageDialog(type, messageId, null);
		dialog.getArguments().putInt("title_txt_id", titleId);
		return dialog;
	}

	/**
	 * A {@link MessageDialog} with up to two buttons of the given texts (a text id of -1 leaves
	 * that button out), the title when not empty and the message when not null.
	 */
	public static MessageDialog createMessageDialog(String title, String message, @StringRes int positiveId,
			@StringRes int negativeId, MessageDialog.ButtonListener listener) {
		return createMessageDialog(twoButtonArgs(title, message, positiveId, negativeId), listener);
	}

	/**
	 * A {@link BaseLoadingDialog} of the given class showing the data, with its presenter (config)
	 * and listener; the dialog's own arguments are merged over the given ones.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <D extends BaseLoadingDialog> D createDialog(Class<D> dialogClass, Serializable data,
			Presenter config, Bundle arguments, MessageDialog.ButtonListener listener) {
		D dialog = createDialog(dialogClass, null, listener);
		dialog.data = data;
		dialog.config = config;
		dialog.setArguments(mergeArguments(arguments, dialog.buildArguments()));
		return dialog;
	}

}
