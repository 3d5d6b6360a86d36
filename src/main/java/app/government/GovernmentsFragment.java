/*
 * Shows one government's details in a four-section list: a description, timed additional bonuses,
 * positive effects and negative effects. Once the layout is ready the list and timer views are set
 * up. Each refresh then reads the model entry for governmentId into the adapter's public fields
 * and chooses the footer. For government 10 it also starts a countdown toward the parent
 * fragment's endTime. The footer button sends an activation request directly, asks for
 * confirmation first, or opens a navigation dialog, depending on what the model reports.
 */
package app.government;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import app.ui.adapter.SectionedGridAdapter;

import governments2.GovernmentsBaseController;
import governments2.PlainResultCallback;

import timer.CountdownTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;

public class GovernmentsFragment extends TabChildFragment<GovernmentsEntity, GovernmentsBaseController> implements View.OnClickListener {

	public RecyclerView recyclerView;
	public GovernmentInfoAdapter adapter;
	public RelativeLayout timerContainer;
	public TextView timerText;

	public CountdownTimer countDownTimer;
	/**
	 * Selects which entry of model.j0() this tab shows and is sent with the activation request, so
	 * it must be set before onRefreshUi or onClick run.
	 */
	public int governmentId;

	@Override
	public final int getViewId() {
		return R.layout.government_normal_tab_layout;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default footer is the single-button layout that inflateFooter wires to onClick;
		// onRefreshUi switches to simple_footer for the government matching model.h0().
		baseFooterLayout = R.layout.item_button_footer;
	}

	@Override
	public final void onChildLayoutReady(View root) {
		recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
		adapter = new GovernmentInfoAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		timerContainer = (RelativeLayout) root.findViewById(R.id.timer_container);
		timerText = (TextView) root.findViewById(R.id.timer_text_view);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The timer holds a TimerFinishListener built on this fragment, so it is stopped and
		// dropped here to keep it from ticking or finishing after the fragment is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public final void onRefreshUi() {
		// Until the model and its government map have arrived, the list keeps whatever it last
		// showed.
		if (model == null || model.j0() == null) {
			return;
		}
		// The map is keyed by the id as a decimal string, so governmentId 10 looks up "10".
		GovernmentsEntity.Government government = model.j0().get(String.valueOf(governmentId));
		adapter.positiveEffects = government.b();
		adapter.negativeEffects = government.a();
		adapter.description = government.c();
		GovernmentsEntity.AdditionalBonusses bonusses;
		// When model.Z() is non-null the footer is hidden and the bonus entries from any earlier
		// refresh are left as they were.
		if (model.Z() != null) {
			hideFooter();
		} else {
			// Only the government equal to model.h0() swaps in the text footer and fills the bonus
			// section; any other government keeps the footer with the activate button.
			if (governmentId == model.h0()) {
				setFooterLayout(R.layout.simple_footer);
				showFooter();
				((TextView) baseViewFooter.findViewById(R.id.tv_footer)).setText(R.string.wonder_active_text);
				bonusses = model.V();
				if (bonusses != null) {
					// Clamped at zero: with c()=30 and b()=27 this gives 3 days, and with b()=31
					// it gives 0, which bindHeader shows as a 24-hour expiry.
					int expireDays = Math.max(0, bonusses.c() - bonusses.b());
					ArrayList<GovernmentInfoAdapter.BonusEntry> entries = new ArrayList<>();
					// e() strings are added as positive before d() strings as negative, so in the
					// bonus section every checked row comes before every crossed row.
					GovernmentInfoAdapter.addEntries(entries, bonusses.e(), true);
					GovernmentInfoAdapter.addEntries(entries, bonusses.d(), false);
					adapter.entries = entries;
					adapter.expireDays = expireDays;
				} else {
					// Cleared so bonuses from an earlier refresh do not stay visible.
					adapter.entries = new ArrayList<>();
					adapter.expireDays = 0;
				}
			} else {
				showFooter();
			}
		}
		adapter.notifyDataSetChanged();
		if (governmentId == 10) {
			timerContainer.setVisibility(View.VISIBLE);
			// Both times are on the elapsedRealtime clock, which wall-clock changes do not shift;
			// an endTime of 500000 at a current 440000 leaves 60000 ms. At zero or less the
			// container stays visible but no new timer starts.
			long remaining = ((GovernmentsFragment2) getParentFragment()).endTime - SystemClock.elapsedRealtime();
			if (remaining > 0) {
				if (countDownTimer != null) {
					// Cancelling first keeps repeated refreshes from running two timers that write
					// to the same text view.
					countDownTimer.cancel();
				}
				countDownTimer = new CountdownTimer(remaining, new TimerFinishListener(this));
				// A weak reference lets the timer update the label without keeping the view alive
				// after the layout is destroyed.
				countDownTimer.textViewRef = new WeakReference<>(timerText);
				countDownTimer.start();
			}
		} else {
			timerContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup footerView) {
		super.inflateFooter(inflater, footerView);
		// The button comes from the layout chosen in onCreate, and every tap on it goes to
		// onClick.
		Button btn = (Button) footerView.findViewById(R.id.footer_single_button);
		btn.setText(getString(R.string.premium_activate));
		btn.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// When k0() is true the government can be activated; otherwise a dialog offers to navigate
		// elsewhere, showing the text from a0().
		if (model.k0()) {
			String warningText;
			String[] effects;
			int title;
			int dialogLayoutId;
			int positiveButtonTxtId;
			int negativeButtonTxtId;
			String dialogTitleId = "title_txt_id";

			MessageDialog.ButtonListener standardListener;
			// A non-null f0() means activation needs confirmation: its text and effect list are
			// shown, and GovernmentActivateListener handles the yes button.
			if (model.f0() != null) {
				warningText = model.f0().a();
				effects = model.f0().b();
				title = R.string.dialog_title_confirmation;
				dialogLayoutId = R.layout.dialog_governments_warning;
				positiveButtonTxtId = R.string.yes;
				negativeButtonTxtId = R.string.no;
				standardListener = new GovernmentActivateListener(this);
				LifecycleCallback dialog = new LifecycleCallback();
				dialog.text = warningText;
				dialog.effects = effects;
				dialog.buttonListener = standardListener;
				// The bundle holds the title and a question icon; the dialog body goes under the
				// scrollable-layout key, and both buttons are enabled with yes and no labels.
				Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(title, R.drawable.img_system_messages_question, dialogTitleId, "icon_r_id");
				bundle.putInt("layout_r_id_scrollable", dialogLayoutId);
				bundle.putInt("negative_btn_txt_id", negativeButtonTxtId);
				bundle.putBoolean("negative_bnt", true);
				bundle.putInt("positive_bnt_txt_id", positiveButtonTxtId);
				bundle.putBoolean("positive_bnt", true);
				dialog.setArguments(bundle);
				dialog.show(getFragmentManager(), "government_warning_dialog");
			} else {
				// Without a warning, the request is sent right away and its result is passed to
				// the controller's callback through PlainResultCallback.
				GovernmentsBaseController controller = this.controller;
				AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
						new PlainResultCallback(controller.callback)).activateGovernment(governmentId);
			}
		} else {
			String warningText;
			MessageDialog.ButtonListener standardListener;
			int dialogLayoutId;
			int title;
			int positiveButtonTxtId;
			int negativeButtonTxtId;
			String dialogTitleId = "title_txt_id";

			warningText = model.a0();
			dialogLayoutId = R.layout.dialog_governments_navigation;
			title = R.string.dialog_title_default;
			positiveButtonTxtId = R.string.go_there;
			negativeButtonTxtId = R.string.close;
			standardListener = new GovernmentNavigateListener(this);
			GovernmentInfoDialog dialog = new GovernmentInfoDialog();
			dialog.text = warningText;
			dialog.buttonListener = standardListener;
			// Unlike the warning dialog, this passes no icon: the second pair puts the navigation
			// layout under "layout_r_id".
			Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(title, dialogLayoutId, dialogTitleId, "layout_r_id");
			bundle.putInt("negative_btn_txt_id", negativeButtonTxtId);
			bundle.putBoolean("negative_bnt", true);
			bundle.putInt("positive_bnt_txt_id", positiveButtonTxtId);
			bundle.putBoolean("positive_bnt", true);
			dialog.setArguments(bundle);
			dialog.show(getFragmentManager(), "government_navigation_dialog");
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	/**
	 * Row for a single bonus or effect: a check or cancel icon beside its text, used by sections 1
	 * to 3.
	 */
	public static final class InfoViewHolder extends RecyclerView.ViewHolder {

		public final ImageView icon;
		public final TextView label;

		public InfoViewHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView.findViewById(R.id.item_government_info_tv);
			icon = (ImageView) itemView.findViewById(R.id.item_government_info_state_icon);
		}

	}

	/**
	 * Section title row, whose text is aligned to the right when the locale is right-to-left.
	 */
	public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

		public final TextView headerText;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			headerText = (TextView) itemView.findViewById(R.id.government_header_text_view);

			// for laying header in rtl
			if (LocaleManager.isRtl) {
				LinearLayout.LayoutParams tvLP = (LinearLayout.LayoutParams) headerText.getLayoutParams();
				tvLP.gravity = Gravity.RIGHT;
				headerText.setLayoutParams(tvLP);
			}
		}
	}

	/**
	 * Header of the bonus section, showing how long the bonuses last.
	 */
	public static final class ExpireViewHolder extends RecyclerView.ViewHolder {
		public final TextView expireText;

		public ExpireViewHolder(View itemView) {
			super(itemView);

			expireText = (TextView) itemView.findViewById(R.id.expire_in);
		}
	}

	/**
	 * Single row of section 0 that holds the description text.
	 */
	public static final class InfoHeaderViewHolder extends RecyclerView.ViewHolder {

		public final TextView infoText;

		public InfoHeaderViewHolder(View itemView) {
			super(itemView);
			infoText = (TextView) itemView.findViewById(R.id.governments_info_text_view);

			// for laying header in rtl
			if (LocaleManager.isRtl) {
				infoText.setGravity(Gravity.RIGHT);
			}
		}
	}

	// Sections: 0 description, 1 additional bonuses, 2 positive effects, 3 negative effects
	public static final class GovernmentInfoAdapter extends SectionedGridAdapter<RecyclerView.ViewHolder> {

		/**
		 * The four values only need to be distinct so that onCreateViewHolder can choose a layout
		 * and holder for each.
		 */
		static final int TYPE_INFO = -1;
		static final int TYPE_HEADER = -2;
		static final int TYPE_INFO_HEADER = 666;
		static final int TYPE_BONUS = 42;

		/**
		 * A null list adds nothing; each string becomes one entry carrying the given sign.
		 */
		public static void addEntries(ArrayList<BonusEntry> addTo, ArrayList<String> list, boolean state) {
			if (list != null) {
				for (String e : list) {
					BonusEntry entry = new BonusEntry();
					entry.text = e;
					entry.positive = state;
					addTo.add(entry);
				}
			}
		}

		public static final class BonusEntry {
			public String text;
			public boolean positive;
		}

		public String[] positiveEffects, negativeEffects;
		public String description;
		public ArrayList<BonusEntry> entries;
		public int expireDays;

		@Override
		public final int getSectionCount() {
			// The count is fixed, so empty sections stay in place with zero items.
			return 4;
		}

		@Override
		public final int getSectionItemCount(final int section) {
			switch (section) {
				case 0:
					return 1;
				case 1:
					// Without bonus data the section has no rows.
					return entries != null ? entries.size() : 0;
				case 2:
					return positiveEffects.length;
				case 3:
					return negativeEffects.length;
				default:
					return 0;
			}
		}

		@Override
		public final int getSectionViewType(final int section) {
			switch (section) {
				case 0:
					return TYPE_INFO_HEADER;
				default:
					return -1;
			}
		}

		@Override
		public final int getHeaderViewType(final int section) {
			switch (section) {
				case 1:
					return TYPE_BONUS;
				default:
					return TYPE_HEADER;
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view;
			if (viewType == TYPE_BONUS) {
				view = inflater.inflate(R.layout.item_government_bonus_header, parent, false);
				return new ExpireViewHolder(view);
			} else if (viewType == TYPE_HEADER) {
				view = inflater.inflate(R.layout.item_government_header, parent, false);
				return new HeaderViewHolder(view);
			} else if (viewType == TYPE_INFO) {
				view = inflater.inflate(R.layout.item_government_info, parent, false);
				return new InfoViewHolder(view);
			} else if (viewType == TYPE_INFO_HEADER) {
				view = inflater.inflate(R.layout.item_government_info_header, parent, false);
				return new InfoHeaderViewHolder(view);
			}
			return null;
		}

		@Override
		public final void bindHeader(final RecyclerView.ViewHolder holder, final int section) {
			switch (section) {
				case 0:
					// The header of section 0 is collapsed to zero height and hidden, so the
					// description shows with no title above it.
					holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
					holder.itemView.setVisibility(View.GONE);
					break;
				case 1:
					ExpireViewHolder expireHolder = (ExpireViewHolder) holder;
					expireHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					expireHolder.itemView.setVisibility(View.VISIBLE);
					Context c = holder.itemView.getContext();
					String expire;
					// With expireDays of 0 the text falls back to a fixed 24 hours.
					if (expireDays > 0) {
						expire = LocaleManager.formatLocalized(c.getString(R.string.bonus_effects_expire_days), expireDays);
					} else {
						expire = LocaleManager.formatLocalized(c.getString(R.string.bonus_effects_expire_hours), 24);
					}
					String label = c.getString(R.string.bonus_effects_expire);
					String format = "%s: %s";
					String text = LocaleManager.formatLocalized(format, label, expire);
					SpannableStringBuilder ssb = new SpannableStringBuilder(text);
					// the label and the ": " separator are gold, the rest is white
					int keyLength = label.length() + 2;
					ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, R.color.TextColorGold)), 0, keyLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, R.color.TextColorWhite)), keyLength, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					expireHolder.expireText.setText(ssb);
					break;
				case 2:
					HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
					headerHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					headerHolder.itemView.setVisibility(View.VISIBLE);
					headerHolder.headerText.setText(R.string.positive);
					break;
				case 3:
					headerHolder = (HeaderViewHolder) holder;
					headerHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					headerHolder.itemView.setVisibility(View.VISIBLE);
					headerHolder.headerText.setText(R.string.negative);
					break;
			}
		}

		@Override
		public final void bindSectionItem(RecyclerView.ViewHolder holder, int section, int position) {
			String text = "";
			int icon = 0;

			switch (section) {
				// Returns early because this holder is not an InfoViewHolder and has no icon.
				case 0:
					((InfoHeaderViewHolder) holder).infoText.setText(description);
					return;
				case 1:
					BonusEntry entry = entries.get(position);
					text = entry.text;
					// Bonus rows take their icon from the entry's sign, whereas sections 2 and 3
					// always use the check or cancel icon.
					icon = entry.positive ? R.drawable.daily_quests_icon_checked : R.drawable.img_cancel_icon;
					break;
				case 2:
					text = positiveEffects[position];
					icon = R.drawable.daily_quests_icon_checked;
					break;
				case 3:
					text = negativeEffects[position];
					icon = R.drawable.img_cancel_icon;
					break;
			}

			InfoViewHolder infoHolder = (InfoViewHolder) holder;
			infoHolder.label.setText(text);
			infoHolder.icon.setImageResource(icon);
		}
	}

	/**
	 * Returns the fragment's controller cast to Presenter, which throws ClassCastException if the
	 * controller does not implement it.
	 */
	public static Presenter getDialogController(GovernmentsFragment fragment) {
		return (Presenter) fragment.controller;
	}

	/**
	 * Same cast as getDialogController, under a second name.
	 */
	public static Presenter getGovernmentController(GovernmentsFragment fragment) {
		return (Presenter) fragment.controller;
	}
}
