/*
 * Binds the language picker on the login screen. The language button and the close button report
 * clicks to this holder, and list rows go to LanguageDialogItemClickListener along with the
 * animate and showButton flags. Four show and hide animations are loaded for the dialog and the
 * button.
 */
package app.zalbetec;

import app.login.LanguageSelector;
import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;

public final class LanguageDialogHolder extends LanguageSelector {
    public LanguageDialogHolder(Activity activity) {
        super(activity);
    }

    @Override
    public final void bindViews(View view, boolean animate, boolean showButton) {
        // The debug container is hidden every time the views are bound.
        view.findViewById(R.id.login_debug_container).setVisibility(View.GONE);

        this.languageButton = (ImageButton) view.findViewById(R.id.lang_btn);
        this.languageButton.setOnClickListener(this);
        this.languageList = (ListView) view.findViewById(R.id.lang_list_container);
        this.languageList.setOnItemClickListener(new LanguageDialogItemClickListener(this, animate, showButton));

        this.dialogContainer = (RelativeLayout) view.findViewById(R.id.lang_dialog_container);
        ((Button) view.findViewById(R.id.lang_close_btn)).setOnClickListener(this);

        // The animations are loaded from the bound view's context, so they exist only after
        // bindViews has run.
        this.hideDialogAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_hide_lang_container_animation);
        this.showDialogAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_show_lang_dialog_animation);
        this.showButtonAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_show_lang_btn_animation);
        this.hideButtonAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_hide_lang_btn_animation);
        // Only the button's hide animation gets a listener, and that listener sets the button to
        // GONE when the animation ends.
        this.hideButtonAnimation.setAnimationListener(new HideLanguageAnimationListener(this));
    }
}
