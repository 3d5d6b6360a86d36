/*
 * Shows a yes/no confirmation dialog whose body is a scrolling list: one message row, then a
 * labelled section with one row per string in negatives, each marked with a cancel icon.
 * newInstance keeps the message and the list in fields and puts only resource ids and button flags
 * into the arguments Bundle that ConfigurableDialog reads. onContentCreated finds the
 * RecyclerView, and onCreateView then fills it through NegativesAdapter, whose two sections hold
 * the message and the list.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.SectionedRecyclerAdapter;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public final class GovernmentWarningDialog extends ConfigurableDialog {
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView recyclerView;
	/**
	 * Held only in memory, not in the arguments Bundle, so a dialog rebuilt by the framework has
	 * null here and closes itself in onCreateView.
	 */
	private String message;
	private String[] negatives;

	/**
	 * Both message and negatives must be non-null or the dialog dismisses itself on creation; an
	 * empty array gives an empty list section under its header.
	 */
	public static GovernmentWarningDialog newInstance(String message, String[] negatives,
													  ConfigurableDialog.ButtonClickListener dialogListener) {
		GovernmentWarningDialog result = new GovernmentWarningDialog();
		result.message = message;
		result.negatives = negatives;
		result.setButtonListener(dialogListener);
		Bundle arguments = new Bundle();
		arguments.putInt("title_txt_id", R.string.dialog_title_confirmation);
		arguments.putInt("icon_r_id", R.drawable.img_system_messages_question);
		arguments.putInt("layout_r_id_scrollable", R.layout.dialog_governments_warning);
		arguments.putInt("negative_btn_txt_id", R.string.no);
		arguments.putBoolean("negative_bnt", true);
		arguments.putInt("positive_bnt_txt_id", R.string.yes);
		arguments.putBoolean("positive_bnt", true);

		result.setArguments(arguments);

		return result;
	}

	@Override
	public void onContentCreated(View root) {
		super.onContentCreated(root);
		applyContentPadding();
		// This must be assigned before onCreateView attaches the adapter, which uses recyclerView
		// as soon as super.onCreateView returns.
		recyclerView = (RecyclerView) root.findViewById(R.id.governments_dialog_recycler_view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// Null content means the factory was bypassed or the instance was recreated without its
		// fields, so the dialog closes instead of showing an empty list.
		if(message == null || negatives == null) {
			dismiss();
		} else {
			adapter = new NegativesAdapter(getContext(), negatives, message);
			recyclerView.setAdapter(adapter);
			layoutManager = new LinearLayoutManager(getContext());
			recyclerView.setLayoutManager(layoutManager);
			// Starts the dialog content at the top of the list.
			root.setScrollY(0);
		}

		return root;
	}

	/**
	 * Section 0 holds the message in a single info-header row and hides its section header.
	 * Section 1 holds one row per negative under a visible header.
	 */
	private static final class NegativesAdapter extends SectionedRecyclerAdapter<RecyclerView.ViewHolder> {
		private Context context;
		private String[] negatives;
		private LayoutInflater inflater;
		private String message;

		public NegativesAdapter(Context context, String[] negatives, String message) {
			this.context = context;
			this.negatives = negatives;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.message = message;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder vh = null;
			// -2: section header, -1: section item
			if (viewType == -2) {
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_government_header, parent, false);
				vh = new GovernmentFragment.HeaderHolder(v);
			} else if (viewType == -1) {
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_government_info, parent, false);
				vh = new GovernmentFragment.InfoHolder(v);
			} else if (viewType == GovernmentFragment.InfoHeaderHolder.infoHeaderType) {
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_government_info_header, parent, false);
				vh = new GovernmentFragment.InfoHeaderHolder(v);
			}
			return vh;
		}

		@Override
		public int getSectionCount() {
			return 2;
		}

		@Override
		public int getSectionItemCount(int section) {
			// Section 1 length follows the array, so three negatives give three rows; any section
			// beyond 1 gets zero.
			int count = 0;
			switch (section) {
				case 0:
					count = 1;
					break;
				case 1:
					count = negatives.length;
			}
			return count;
		}

		@Override
		public int getSectionItemViewType(int section, int relativePosition, int absolutePosition) {
			if(section == 0) {
				return GovernmentFragment.InfoHeaderHolder.infoHeaderType;
			}
			// Section 1 rows use the base adapter's item type, which must be -1 for
			// onCreateViewHolder to build an InfoHolder.
			return super.getSectionItemViewType(section, relativePosition, absolutePosition);
		}

		@Override
		public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
			switch (section) {
				// The section 0 header is given zero height as well as GONE so it takes no space
				// above the message row.
				case 0:
					((GovernmentFragment.HeaderHolder) holder).headerRoot.setLayoutParams(
							new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
					((GovernmentFragment.HeaderHolder) holder).headerRoot.setVisibility(View.GONE);
					break;
				// Layout params are reset to WRAP_CONTENT because a recycled holder may still
				// carry the zero height set for section 0.
				case 1:
					((GovernmentFragment.HeaderHolder) holder).headerRoot.setLayoutParams(
							new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
									RecyclerView.LayoutParams.WRAP_CONTENT));
					((GovernmentFragment.HeaderHolder) holder).headerRoot.setVisibility(View.VISIBLE);
					((GovernmentFragment.HeaderHolder) holder).headerText
							.setText(R.string.negative);
					break;
			}
		}

		@Override
		public void bindSectionItem(RecyclerView.ViewHolder holder, int section, int relativePosition) {
			if(section == 0) {
				((GovernmentFragment.InfoHeaderHolder) holder).infoHeaderText.setText(message);
			} else {
				// relativePosition indexes straight into negatives, so it must stay below
				// negatives.length as reported by getSectionItemCount.
				String negative = negatives[relativePosition];
				((GovernmentFragment.InfoHolder) holder).infoText.setText(negative);
				((GovernmentFragment.InfoHolder) holder).stateIcon.setImageResource(
						R.drawable.img_cancel_icon);
			}
		}
	}
}
