/*
 * Fills a player's military profile tab from the model: status, realm, alliance, formatted point
 * and battle counters, a medals grid and, for the user's own profile above a points threshold, a
 * ranking line. onChildLayoutReady caches every view and must run before onRefreshUi, which
 * rewrites them on each refresh. The medals grid is built from ready-made views held in an array,
 * and a ViewProviderAdapter with MedalsProvider hands each one back unchanged. Tapping a medal
 * opens a BadgeMedalDialog filled with that medal's data, and closing it calls enableLayout.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.ImageWithNumber;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medal;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medals;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import app.profile.BadgeMedalDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;

public class MyProfileTabView extends
		TabView<MyProfileTabEntity, MyProfileTabController> {

	/**
	 * Net points needed before the ranking line appears; the check is inclusive, so exactly 1000
	 * qualifies and 999 does not.
	 */
	private static final int MINIMUM_NET_POINTS = 1000;

	private ImageView statusImg;
	private View delimiter;

	private TextView statusText;
	private TextView server;
	private TextView alliance;
	private TextView betterThan;
	private TextView netPoints;
	private TextView ranking;
	private TextView honer;
	private TextView militaryPoints;
	private TextView rankString;
	private TextView defVictories;
	private TextView defDefeats;
	private TextView offVictories;
	private TextView offDefeats;
	private TextView soldiersKilled;
	private TextView soldiersLost;
	private TextView pillages;

	private ExpandableHeightGridView medalsHolder;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewId() {
		return R.layout.profile_military_view;
	}

	@Override
	public void onChildLayoutReady(View view) {
		statusImg = (ImageView) view.findViewById(R.id.state_img);
		statusText = (TextView) view
				.findViewById(R.id.profile_military_status);
		server = (TextView) view.findViewById(R.id.server_name);
		alliance = (TextView) view.findViewById(R.id.alliance_name);
		netPoints = (TextView) view.findViewById(R.id.net_points);
		ranking = (TextView) view.findViewById(R.id.rank_possition);
		honer = (TextView) view.findViewById(R.id.honer);
		militaryPoints = (TextView) view.findViewById(R.id.military_points);
		rankString = (TextView) view.findViewById(R.id.rank_word);
		defVictories = (TextView) view.findViewById(R.id.def_victories);
		defDefeats = (TextView) view.findViewById(R.id.def_defeats);
		offVictories = (TextView) view.findViewById(R.id.off_victories);
		offDefeats = (TextView) view.findViewById(R.id.off_defeats);
		soldiersKilled = (TextView) view.findViewById(R.id.soldiers_killed);
		soldiersLost = (TextView) view.findViewById(R.id.soldiers_lost);
		pillages = (TextView) view.findViewById(R.id.pillages);
		medalsHolder = (ExpandableHeightGridView) view
				.findViewById(R.id.gridView);
		betterThan = (TextView) view.findViewById(R.id.better_than);
		delimiter = view.findViewById(R.id.better_than_delimiter);
	}

	@Override
	public void onRefreshUi() {

		// Status, alliance, medals and the ranking line each go through a helper because they
		// choose visibility or fallback text; the counters are plain formatted numbers.
		updateStatus();
		server.setText(model.getRealm());
		updateAllianceName();
		netPoints.setText((NumberFormatter.formatObject(model.getPoints())));
		ranking.setText((NumberFormatter.formatObject(model.getRanking())));
		honer.setText((NumberFormatter.formatObject(model.getHonor())));
		militaryPoints.setText((NumberFormatter.formatObject(model
				.getMilitaryPoints())));
		// The military rank is already text and is set without number formatting.
		rankString.setText(model.getMilitaryRank());
		defVictories.setText((NumberFormatter.formatObject(model
				.getDefensiveVictories())));
		defDefeats.setText((NumberFormatter.formatObject(model
				.getDefensiveDefeats())));
		offVictories.setText((NumberFormatter.formatObject(model
				.getOffensiveVictories())));
		offDefeats.setText((NumberFormatter.formatObject(model
				.getOffensiveDefeats())));
		soldiersKilled.setText((NumberFormatter.formatObject(model
				.getSoldiersKilled())));
		soldiersLost.setText((NumberFormatter.formatObject(model
				.getSoldiersLost())));
		pillages.setText(model.getPillagedPopulation());

		updateMedals();
		
		showInfoForPlayerPosition();

	}

	private void showInfoForPlayerPosition() {
		// All three conditions must hold; for example, the user's own profile with 1500 points and
		// betterThan 0 shows nothing. This method only ever makes the line and its delimiter
		// visible.
		int betterThanNum = model.getBetterThan();
		
		if(model.getIsOwnProfile() && 
				model.getPoints() >= MINIMUM_NET_POINTS && betterThanNum != 0){
			
		String betterThanStr = getStringRes(R.string.my_profile_better_thane);
		String numOfPlayers = NumberFormatter.formatObject(betterThanNum);
		// The format string takes the user name first and the formatted player count second.
		String infoMsg = String.format(betterThanStr ,model.getUserName(), numOfPlayers);
		betterThan.setText(infoMsg);
		betterThan.setVisibility(View.VISIBLE);
		delimiter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The battle-of-the-day icon comes first (only for a non-zero count), then one view per medal of
	 * the realm, event and tournament groups; a null group adds nothing.
	 * With no views the grid becomes INVISIBLE, so it still takes up its space.
	 */
	private void updateMedals() {
		final int battleOfTheDay = model.getBattlesOfTheDayCount();
		ProfileBadgesMedalsEntity$Medals medals = model.getMedals();
		List<View> medalsList = new ArrayList<View>();

		if (battleOfTheDay != 0) {
			preparBattlesOfTheDay(battleOfTheDay, medalsList);
		}
		if (medals != null) {
			prepareMedals(medals.getRealmMedals(), medalsList);
			prepareMedals(medals.getEventMedals(), medalsList);
			prepareMedals(medals.getTournamentMedals(), medalsList);
		}

		if (!medalsList.isEmpty()) {
			// The array is sized to the list, so toArray fills it in place; the adapter keeps the
			// list's order, which leaves the battle icon first.
			View[] medalsArray = new View[medalsList.size()];
			medalsArray = medalsList.toArray(medalsArray);

			ViewProviderAdapter<View> adapter = new ViewProviderAdapter<View>(getActivity(),
					new MedalsProvider(), medalsArray);
			// A fresh adapter replaces the previous one on each refresh, so the grid keeps no
			// medals from an earlier model.
			medalsHolder.setAdapter(adapter);
			medalsHolder.setVisibility(View.VISIBLE);
		} else {
			medalsHolder.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * All battles of the day collapse into one icon numbered with the entity's count. The entity
	 * holds only the count, no battle list, so the icon opens no list dialog.
	 */
	private void preparBattlesOfTheDay(final int count,
			List<View> medalsList) {
		ImageWithNumber dayBattle = new ImageWithNumber(getActivity());

		dayBattle.setNumber(count);
		// The icon itself is chosen from the count, not only the number drawn on it.
		int medalImage = IconResources.getBattlesOfTheDayIcon(count);
		dayBattle.setImage(medalImage);
		dayBattle.setLayoutParams(getLayoutPranas());
		medalsList.add(dayBattle);

	}

	private void prepareMedals(ProfileBadgesMedalsEntity$Medal[] medals, List<View> medalsList) {

		// The null test sits in the loop condition, so a missing group ends the loop before any
		// view is built.
		for (int i = 0; medals != null && i < medals.length; i++) {

			// This local is final so each click listener keeps its own medal.
			final ProfileBadgesMedalsEntity$Medal currMedal = medals[i];
			URLImageView medalView = new URLImageView(getActivity());

			// As on the badges/medals screen: a dp70 square from the medal's URL, dimmed when the count is 0.
			int size = getActivity().getResources().getDimensionPixelSize(R.dimen.dp70);
			medalView.loadImageSized(currMedal.getImageUrl(), size, size, getActivity());
			medalView.setAlpha(currMedal.getCount() == 0 ? 0.4f : 1.0f);
			medalView.setClickable(true);
			medalView.setLayoutParams(getLayoutPranas());
			medalView.setOnClickListener(new AbstractOnClickListener() {
				@Override
				protected void onClickInternal(View v) {
					crateMedalDialog(currMedal);

				}
			});
			medalsList.add(medalView);
		}

	}
	
	private void crateMedalDialog(ProfileBadgesMedalsEntity$Medal medal) {
	   // The profile's user name is the title; the dialog shows the medal's image, count and receivements.
	   Bundle args = new Bundle();
	   args.putString("title_txt", model.getUserName());
	   args.putInt("layout_r_id_scrollable", R.layout.dialog_badge_medal);
	   // No button listener is passed; the dialog is configured through its public fields after
	   // creation and before show.
	   BadgeMedalDialog dialog = DialogFactory.createDialog(BadgeMedalDialog.class, args, (MessageDialog.ButtonListener) null);
	   // badgeName receives the medal's image URL, not a text name.
	   dialog.badgeName = medal.getImageUrl();
	   dialog.badgeCount = medal.getCount();
	   dialog.receivements = medal.getReceivements();
	   // The tab's enableLayout runs once the dialog reports that it was dismissed.
	   dialog.addDismissListener(new MessageDialog.DismissListener() {
	    
	    @Override
	    public void onDismissed(DialogInterface d) {
	     enableLayout();
	    }
	   });
	   dialog.show(getFragmentManager(), "medal_dialog");
	 
	}
	
	/**
	 * These are AbsListView params because the views sit in a grid, and each call makes a new
	 * instance, so no two views share one params object.
	 */
	private AbsListView.LayoutParams getLayoutPranas() {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);

		return params;
	}

	/**
	 * Each item is already a finished view, so getView returns it as is and ignores convertView;
	 * no views are recycled.
	 */
	private class MedalsProvider implements ItemViewProvider<View> {

		@Override
		public View getView(LayoutInflater inflater, int position, View item,
				View convertView, ViewGroup parent) {
			return item;
		}

	}

	private void updateAllianceName() {

		// Only the exact empty string gets the fallback text, so a name made of spaces is shown as
		// it is.
		String allianceName = model.getAllianceName();
		if (allianceName.equals("")) {
			alliance.setText(getStringRes(R.string.profile_military_none));
		} else {
			alliance.setText(allianceName);
		}
	}

	/**
	 * Status 0 hides both the icon and the text. Any other value sets the icon, but both are made
	 * visible only when getStatusText knows the code; for example, status 12 changes the image yet
	 * leaves visibility as the previous refresh left it.
	 */
	private void updateStatus() {
		int status = model.getStatus();
		if (status == 0) {
			statusImg.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.INVISIBLE);

		} else {
			int statusIcon = IconResources.getPlayerStateIcon(status);
			statusImg.setImageResource(statusIcon);

			String text = getStatusText(status);
			if (text != null) {
				statusText.setText(text);
				statusImg.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);

			}
		}

	}

	/**
	 * Maps status codes 1 to 9 to their string resources and returns null for any other code,
	 * which updateStatus treats as having no text.
	 */
	private String getStatusText(int status) {
		String realString = null;
		switch (status) {
		case 1:
			realString = getStringRes(R.string.profile_military_block);
			break;
		case 2:
			realString = getStringRes(R.string.profile_military_vacantion_mod);
			break;
		case 3:
			realString = getStringRes(R.string.profile_military_silence);
			break;
		case 4:
			realString = getStringRes(R.string.profile_military_ban);
			break;
		case 5:
			realString = getStringRes(R.string.profile_military_capitulated);
			break;
		case 6:
			realString = getStringRes(R.string.profile_military_holiday_protection);
			break;
		case 7:
			realString = getStringRes(R.string.profile_military_abandoned_empire);
			break;
		case 8:
			realString = getStringRes(R.string.profile_military_beginners_protection);
			break;
		case 9:
			realString = getStringRes(R.string.profile_military_welcome_back_protection);
			break;
		default:
			break;

		}

		return realString;

	}


	

}
