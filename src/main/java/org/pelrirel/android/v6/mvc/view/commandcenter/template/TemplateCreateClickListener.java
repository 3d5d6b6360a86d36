package org.pelrirel.android.v6.mvc.view.commandcenter.template;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.melrania.MelraNiaPagerFragment;

public final class TemplateCreateClickListener implements View.OnClickListener {
    public final TemplatesAdapter adapter;

    public TemplateCreateClickListener(TemplatesAdapter templatesAdapter) {
        this.adapter = templatesAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing if the adapter has no fragment. Both disable calls run before the create
        // screen opens, and nothing here re-enables them. Opening works only under an
        // MelraNiaPagerFragment parent.
        TemplatesFragment templatesFragment = this.adapter.fragment;
        if (templatesFragment != null) {
            templatesFragment.disableLayout();
            templatesFragment.disableLayout();
            Fragment parentFragment = templatesFragment.getParentFragment();
            if (parentFragment instanceof MelraNiaPagerFragment) {
                ((MelraNiaPagerFragment) parentFragment).getTemplateController().openCreateTemplate(0);
            }
        }
    }
}
