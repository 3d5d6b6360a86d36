/*
 * Sends clicks on views with ids 0, 1 and 2 to the owner's first, second and third header
 * handlers.
 */
package app.ranking;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class RankingNavClickListener extends AbstractView.SafeClickListener {

	public final AbstractRankingView owner;

	public RankingNavClickListener(AbstractRankingView owner) {
		// SafeClickListener is an inner class of AbstractView, so the owner instance is bound as
		// its enclosing object.
		owner.super();
		this.owner = owner;
	}

	@Override
	public final void onSafeClick(View v) {
		switch (v.getId()) {
			case 0:
				owner.onFirstHeaderButtonClicked();
				break;
			case 1:
				owner.onSecondHeaderButtonClicked();
				break;
			case 2:
				owner.onThirdHeaderButtonClicked();
				break;
		}
	}
}
