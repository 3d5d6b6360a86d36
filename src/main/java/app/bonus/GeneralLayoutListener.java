package app.bonus;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

public final class GeneralLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GeneralZennoVoView owner;

    public GeneralLayoutListener(GeneralZennoVoView owner) {
        super();
        this.owner = owner;
    }

    /**
     * Runs once per registration. It fills the general view from owner.general and shows the three
     * views hidden in onChildLayoutReady. Then it removes itself. NewApi is suppressed
     * because removeOnGlobalLayoutListener needs API 16.
     */
    @Override
    @SuppressLint("NewApi")
    public final void onGlobalLayout() {
        GeneralZennoVoView view = this.owner;
        view.generalView.setIsGeneral(true);
        view.generalView.setPerson(view.general, false);
        view.generalView.setEnabled(false);
        String name = view.general.getName();
        view.greatPersonName.setText(name);
        view.greatPersonName.setVisibility(View.VISIBLE);
        view.generalView.setVisibility(View.VISIBLE);
        view.spyListView.setVisibility(View.VISIBLE);
        view.spyListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
