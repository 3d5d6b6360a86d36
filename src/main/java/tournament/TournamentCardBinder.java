/*
 * Fills a tournament summary card inside the given view from one tournament entity, for use
 * wherever that card layout appears. A single static call looks up each child view by id and sets
 * its image, text, colour or visibility from the entity's type, rarity, scope, points, time left
 * and state flags. It keeps no state, so calling it again on the same view overwrites everything
 * it sets.
 */
package tournament;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.pelrirel.android.v6.util.TimeUtils;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public final class TournamentCardBinder {
	/**
	 * Попълване на обобщаващата карта за турнир
	 */
	public static void bind(View view, TournamentsEntity.Tournament tournament) {
		ImageView tournamentImage = (ImageView) view.findViewById(R.id.tournament_img);

		int resId;

		// The type is switched on as text: 1 to 4 pick their own images, and any other value, such
		// as 0 or 5, falls to the development image.
		switch (String.valueOf(tournament.getType())) {
			case "1":
				resId = R.drawable.army_training_img;
				break;
			case "2":
				resId = R.drawable.nomad_attacks_img;
				break;
			case "3":
				resId = R.drawable.domination_img;
				break;
			case "4":
				resId = R.drawable.production_img;
				break;
			default:
				resId = R.drawable.development_img;
				break;
		}

		tournamentImage.setImageResource(resId);

		TextView rarityView = (TextView) view.findViewById(R.id.rarity_tv);
		rarityView.setText(tournament.getRarity());

		int textColor;

		// Rarity levels outside 1 to 4 reuse the level-1 colour.
		switch (tournament.getRarityLevel()) {
			case 1:
				textColor = R.color.TournamentRarity_1;
				break;
			case 2:
				textColor = R.color.TournamentRarity_2;
				break;
			case 3:
				textColor = R.color.TournamentRarity_3;
				break;
			case 4:
				textColor = R.color.TournamentRarity_4;
				break;
			default:
				textColor = R.color.TournamentRarity_1;
		}

		// setTextColor takes an ARGB value, so the colour resource id is resolved through the
		// view's context first.
		rarityView.setTextColor(ContextCompat.getColor(view.getContext(), textColor));

		// Scope 1 gets the personal flag, and every other scope value gets the alliance flag.
		int scopeIv = (tournament.getScope() == 1) ? R.drawable.personal_flag : R.drawable.alliance_flag;
		((ImageView) view.findViewById(R.id.scope_iv)).setImageResource(scopeIv);

		TextView pointsView = (TextView) view.findViewById(R.id.points_value);
		// The time left is multiplied by 1000L, so the product is a long and a large value cannot
		// overflow an int, e.g. 90 becomes 90000.
		Integer points = tournament.getPoints();
		((TextView) androidx.constraintlayout.core.CountRows.showCountAndFind(NumberUtils.wholeFormat, points, pointsView, view, R.id.timer))
				.setText(TimeUtils.formatTimeSpan(tournament.getTimeLeft() * 1000L, true, false));

		TextView claim = (TextView) view.findViewById(R.id.claim);
		TextView flag = (TextView) view.findViewById(R.id.state_flag);

		// "New" is checked before "finished", so a tournament that is both shows the new flag with
		// the claim view hidden. The claim view is visible only in the finished case, and RTL
		// locales get the mirrored flag backgrounds.
		if (tournament.isNew()) {
			if (LocaleManager.isRtl) {
				flag.setBackgroundResource(R.drawable.new_flag_small_rtl);
			} else {
				flag.setBackgroundResource(R.drawable.new_flag_small);
			}
			flag.setText(R.string.tournament_flag_new);
			flag.setVisibility(View.VISIBLE);
			claim.setVisibility(View.GONE);
		} else if (tournament.isFinished()) {
			if (LocaleManager.isRtl) {
				flag.setBackgroundResource(R.drawable.finished_flag_small_rtl);
			} else {
				flag.setBackgroundResource(R.drawable.finished_flag_small);
			}
			flag.setText(R.string.tournament_state_finished);
			flag.setVisibility(View.VISIBLE);
			claim.setVisibility(View.VISIBLE);
		} else {
			claim.setVisibility(View.GONE);
			flag.setVisibility(View.GONE);
		}

		((TextView) view.findViewById(R.id.tournament_name)).setText(tournament.getName());
	}
}
