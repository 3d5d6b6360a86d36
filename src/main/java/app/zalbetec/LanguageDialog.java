/*
 * Dialog with a close button that lists the languages of a LoginLanguageEntity. onCreate reads
 * entity, and LanguageItemClickListener later reads languages, controller and context. Callers
 * therefore fill those fields before the dialog is shown.
 */
package app.zalbetec;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.LoginController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public final class LanguageDialog extends Dialog implements View.OnClickListener {
    public LoginLanguageEntity.LanguagesItem[] languages;
    public LoginController controller;
    public LoginLanguageEntity entity;
    public Context context;
    public ListView listView;

    public LanguageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void onClick(View v) {
        // The dialog itself is the close button's click listener; clicks from any other view id
        // are ignored.
        if (v.getId() == R.id.lang_close_btn) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_language_dialog);
        ((Button) findViewById(R.id.lang_close_btn)).setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.lang_list_container);
        this.listView.setOnItemClickListener(new LanguageItemClickListener(this));
        // A null language array gives the adapter an empty list, so no rows are shown.
        this.languages = entity.getLanguages();
        ArrayList<LoginLanguageEntity.LanguagesItem> items = new ArrayList();
        if (this.languages != null) {
            items.addAll(Arrays.asList(this.languages));
        }
        this.listView.setAdapter(new LanguageListAdapter(items));
    }
}
