/*
 * Shows an alliance's army donations. Once the layout is ready, the screen looks up its member
 * chooser, list, empty text and donation layout. Each content refresh then reads the member array
 * from the model and switches between an empty-state message and the donation views. A nested view
 * factory fills one list row per donation item and reuses a recycled row when it is given one. The
 * view lookups must run before a refresh, because the refresh writes to those views.
 */
package app.alliance.army;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import alliance.AllianceArmyDonationsController;
import app.ui.ViewFactory;
import app.ui.fragment.BaseMvcFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity.WeldaTecItem;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceArmyDonationsScreen extends BaseMvcFragment<AllianceArmyDonationsEntity, AllianceArmyDonationsController> {
	public EditText memberChooser;
    public ExpandableHeightListView donationsList;
    public TextView emptyText;
    public LinearLayout donationLayout;
    public WeldaTecItem[] members;
    /**
     * Row layout resource that the adapter inflates for each new donation row; it is fixed once in
     * the constructor.
     */
    public final int itemLayout;
    
	public AllianceArmyDonationsScreen() {
		super();
		itemLayout = R.layout.item_army_donations_list;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		memberChooser = (EditText) view
				.findViewById(R.id.alliance_member_chooser);
		// The chooser is wired to a listener that holds this screen, so clicks can reach the
		// screen's state.
		memberChooser.setOnClickListener(new MemberPickerClickListener(this));

		donationsList = (ExpandableHeightListView) view
				.findViewById(R.id.army_donations_list);
		emptyText = (TextView) view.findViewById(R.id.army_donation_empty_text);
		donationLayout = (LinearLayout) view.findViewById(R.id.alliance_army_donation_layout);
	}

	@Override
	public final void refreshViewContent() {
		// A null array and a zero-length array are handled the same way: both show the localized
		// no-army message and hide the donation layout and the list.
		members = model.getMembers();
		if (members == null || members.length == 0) {
			String text = getStringRes(R.string.alliance_army_donation_no_army);
			emptyText.setText(text);
			emptyText.setVisibility(View.VISIBLE);
			donationLayout.setVisibility(View.GONE);
			donationsList.setVisibility(View.GONE);
		} else {
			// Any non-empty member array brings back the donation layout and list and hides the
			// empty text.
			emptyText.setVisibility(View.GONE);
			donationLayout.setVisibility(View.VISIBLE);
			donationsList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_army_donations;
	}

	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}

	public final class DonationsAdapter implements ViewFactory {
	
		@Override
		public final View createView(LayoutInflater inflater, int position,
				Object item, View convertView, ViewGroup parent) {
			DonationsItem donation = (DonationsItem) item;

			View view;

			if (convertView != null) {
				view = convertView;
			} else {
				// Inflating with attachToRoot false leaves attaching the row to the list, while
				// the parent still supplies layout parameters.
				view = inflater.inflate(itemLayout, parent, false);
			}

			TextView location = (TextView) view.findViewById(R.id.army_donation_location);
			location.setText(donation.getHoldingName());

			TextView date = (TextView) view.findViewById(R.id.army_donation_date);
			date.setText(donation.date);

			TextView count = (TextView) view.findViewById(R.id.army_donation_count);
			// Counts and net-worth points both go through the shared whole-number format rather
			// than plain number-to-string conversion.
			count.setText(NumberUtils.wholeFormat.format(donation.count));

			TextView netWorth = (TextView) view.findViewById(R.id.army_donation_net_worth);
			netWorth.setText(NumberUtils.wholeFormat.format(donation.getNetWorthPoints()));

			return view;
		}
	}
}
