/*
 * Shows a timeline notice as a dialog with an image and a message. Callers first build its
 * arguments with createTimelineDialogArgs, which stores the type, title, message, layout and a
 * flag, then lets prepareDialogButtons add a per-type icon and button settings. onCreateView reads
 * the type, icon and message back from that Bundle. getExtraArgs hands only the stored type back
 * in a new Bundle under DIALOG_ID. The title, layout, button and flag keys are written here but
 * not read in this class.
 */
package org.pelrirel.android.v6.mvc.view.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class TimelineDialogs extends BaseDialog {

	/**
	 * Dialog type codes 1 to 29; each is handled by its own case in prepareDialogButtons, and any
	 * other value matches no case and gets no icon or buttons.
	 */
	public static final int CAN_ATTACK_ABANDONED = 1;

	public static final int ALLIANCE_PLAY = 2;

	public static final int ATTACK_AVAILABLE = 3;

	public static final int BEGINNERS_PROTECTION = 4;

	public static final int CREATE_BOOKMARKS = 5;

	public static final int MOVE_BUILDING_QUEUE = 6;

	public static final int GIFTS = 7;

	public static final int SEARCH_FILTER = 8;

	/**
	 * The eleven growth levels are consecutive codes 9 to 19 and map to images numbered one lower,
	 * so GROWTH_LEVEL_1 shows img_growth_0 and GROWTH_LEVEL_11 shows img_growth_10.
	 */
	public static final int GROWTH_LEVEL_1 = 9;
	
	public static final int GROWTH_LEVEL_2 = 10;
	
	public static final int GROWTH_LEVEL_3 = 11;
	
	public static final int GROWTH_LEVEL_4 = 12;
	
	public static final int GROWTH_LEVEL_5 = 13;
	
	public static final int GROWTH_LEVEL_6 = 14;
	
	public static final int GROWTH_LEVEL_7 = 15;
	
	public static final int GROWTH_LEVEL_8 = 16;
	
	public static final int GROWTH_LEVEL_9 = 17;
	
	public static final int GROWTH_LEVEL_10 = 18;
	
	public static final int GROWTH_LEVEL_11 = 19;

	public static final int INSTANT_RESEARCH = 20;

	public static final int INSTANT_TRAINING = 21;

	public static final int MIGRATION = 22;

	public static final int NOTCONFIRMED_EMAIL = 23;

	public static final int RANKING = 24;

	public static final int SETTINGS = 25;

	public static final int TEN_MINUTES = 26;

	public static final int TUTORIAL_FINISH = 27;

    public static final int EMAIL_CONFIRMATION = 28;

    public static final int NOMAD_VILLAGE = 29;

	/**
	 * Private keys, written only by the static builders and read only in onCreateView.
	 */
	private static final String ICON_ID = "timeline_icon_type";

	private static final String MESSAGE = "timeline_message";

	/**
	 * Set in onCreateView, so getExtraArgs returns 0 if called before the view is created.
	 */
	private int dialogType;

	/**
	 * Public so code outside this class can read the type from getExtraArgs results under the same
	 * key.
	 */
	public static final String DIALOG_ID = "timeline_dialog_type";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base dialog inflates the layout first; the image and text views are looked up inside
		// that result.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Arguments must have been set, or args is null and the next line throws; they are
		// expected to come from createTimelineDialogArgs.
		Bundle args = getArguments();
		dialogType = args.getInt(DIALOG_ID);
		
		// GIFTS and EMAIL_CONFIRMATION store no ICON_ID, so getInt returns its default of 0 for
		// them.
		int imgId = args.getInt(ICON_ID);
		ImageView image = (ImageView) view.findViewById(R.id.timeline_image);
		image.setImageResource(imgId);

		String message = args.getString(MESSAGE);
		TextView tvMessage = (TextView) view.findViewById(R.id.timeline_description);
		tvMessage.setText(message);

		return view;
	}

	/**
	 * The type is stored before prepareDialogButtons runs, and the fixed entries are added after
	 * it. hasAnyBarrackBuilt matters only for INSTANT_TRAINING. The keys must match exactly what
	 * the reader expects, character for character.
	 */
	public static Bundle createTimelineDialogArgs(String dialogTitle,
			String message, int dialogType, boolean hasAnyBarrackBuilt) {
		Bundle args = new Bundle();
		args.putInt(DIALOG_ID, dialogType);
		prepareDialogButtons(args, dialogType, hasAnyBarrackBuilt);
		args.putString("title_txt", dialogTitle);
		args.putString(MESSAGE, message);
		args.putInt("layout_r_id_scrollable", R.layout.dialog_timeline);
		args.putBoolean("dont_dismiss_onpause", true);
		return args;
	}

	/**
	 * Each case sets an icon and, for most types, a positive button text and flag. TEN_MINUTES and
	 * MOVE_BUILDING_QUEUE also add a negative button. BEGINNERS_PROTECTION and TUTORIAL_FINISH get
	 * an icon only, while GIFTS and EMAIL_CONFIRMATION get nothing.
	 */
	private static void prepareDialogButtons(Bundle args, int dialogType,
			boolean hasAnyBarrackBuilt) {
		switch (dialogType) {
		case MIGRATION:
			args.putInt(ICON_ID, R.drawable.img_migration);
			args.putInt("positive_bnt_txt_id", R.string.houses_name);
			args.putBoolean("positive_bnt", true);
			break;
		// The icon is always set, but the button appears only when a barrack exists; otherwise the
		// dialog has no positive button.
		case INSTANT_TRAINING:
			args.putInt(ICON_ID, R.drawable.img_instant_training);
			if (hasAnyBarrackBuilt) {
				args.putInt("positive_bnt_txt_id", R.string.timeline_trainnings);
				args.putBoolean("positive_bnt", true);
			}
			break;
		case ATTACK_AVAILABLE:
			args.putInt(ICON_ID, R.drawable.img_attack_available);
			args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
			args.putBoolean("positive_bnt", true);
			break;
		case SEARCH_FILTER:
			args.putInt(ICON_ID, R.drawable.img_global_map_search_filters);
			args.putInt("positive_bnt_txt_id", R.string.search);
			args.putBoolean("positive_bnt", true);
			break;
		case GIFTS:
			break;
		case CREATE_BOOKMARKS:
			args.putInt(ICON_ID, R.drawable.img_bookmark_creation);
			args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
			args.putBoolean("positive_bnt", true);
			break;
		// TEN_MINUTES and MOVE_BUILDING_QUEUE set identical button entries, and differ only in the
		// icon.
		case TEN_MINUTES:
			args.putInt(ICON_ID, R.drawable.img_ten_minutes_cutshort);
			args.putInt("positive_bnt_txt_id", R.string.university);
			args.putBoolean("positive_bnt", true);
			args.putInt("negative_btn_txt_id", R.string.town_hall);
			args.putBoolean("negative_bnt", true);
			break;
		case BEGINNERS_PROTECTION:
			args.putInt(ICON_ID, R.drawable.img_beginner_protection_expiration);
			break;
		case ALLIANCE_PLAY:
			args.putInt(ICON_ID, R.drawable.img_alliance_play);
			args.putInt("positive_bnt_txt_id", R.string.timeline_create_alliance);
			args.putBoolean("positive_bnt", true);
			break;
		case CAN_ATTACK_ABANDONED:
			args.putInt(ICON_ID, R.drawable.img_abandoned_empires);
			args.putInt("positive_bnt_txt_id", R.string.search);
			args.putBoolean("positive_bnt", true);
			break;
		case MOVE_BUILDING_QUEUE:
			args.putInt(ICON_ID, R.drawable.img_development_queue_reordering);
			args.putInt("positive_bnt_txt_id", R.string.university);
			args.putBoolean("positive_bnt", true);
			args.putInt("negative_btn_txt_id", R.string.town_hall);
			args.putBoolean("negative_bnt", true);
			break;
		case TUTORIAL_FINISH:
			args.putInt(ICON_ID, R.drawable.img_tutorial_finish);
			break;
			case NOTCONFIRMED_EMAIL:
				args.putInt(ICON_ID, R.drawable.img_not_validated_email_diamonds);
				args.putInt("positive_bnt_txt_id", R.string.login_email);
				args.putBoolean("positive_bnt", true);
				break;
			case RANKING:
				args.putInt(ICON_ID, R.drawable.img_rankings);
				args.putInt("positive_bnt_txt_id", R.string.menu_item_rankings);
				args.putBoolean("positive_bnt", true);
				break;
			case SETTINGS:
				args.putInt(ICON_ID, R.drawable.img_settings_menu);
				args.putInt("positive_bnt_txt_id", R.string.settings);
				args.putBoolean("positive_bnt", true);
				break;
			case EMAIL_CONFIRMATION:
				break;
			case GROWTH_LEVEL_1:
				args.putInt(ICON_ID, R.drawable.img_growth_0);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_2:
				args.putInt(ICON_ID, R.drawable.img_growth_1);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_3:
				args.putInt(ICON_ID, R.drawable.img_growth_2);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_4:
				args.putInt(ICON_ID, R.drawable.img_growth_3);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_5:
				args.putInt(ICON_ID, R.drawable.img_growth_4);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_6:
				args.putInt(ICON_ID, R.drawable.img_growth_5);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_7:
				args.putInt(ICON_ID, R.drawable.img_growth_6);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_8:
				args.putInt(ICON_ID, R.drawable.img_growth_7);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_9:
				args.putInt(ICON_ID, R.drawable.img_growth_8);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_10:
				args.putInt(ICON_ID, R.drawable.img_growth_9);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case GROWTH_LEVEL_11:
				args.putInt(ICON_ID, R.drawable.img_growth_10);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			case INSTANT_RESEARCH:
				args.putInt(ICON_ID, R.drawable.img_instant_research);
				args.putInt("positive_bnt_txt_id", R.string.university);
				args.putBoolean("positive_bnt", true);
				break;
			case NOMAD_VILLAGE:
				args.putInt(ICON_ID, R.drawable.img_nomad_camp);
				args.putInt("positive_bnt_txt_id", R.string.timeline_global_map);
				args.putBoolean("positive_bnt", true);
				break;
			}
	}

	/**
	 * Returns a new Bundle holding just the type, so whatever receives it can tell which notice it
	 * came from without the other arguments.
	 */
	@Override
	public Bundle getExtraArgs() {
		Bundle resultArguments = new Bundle();
		resultArguments.putInt(DIALOG_ID, dialogType);
		return resultArguments;
	}
}
