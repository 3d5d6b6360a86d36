/*
 * List adapter that shows each language item's display name in a single text row, using the row
 * position as its id.
 */
package app.zalbetec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public final class LanguageListAdapter extends BaseAdapter {
    public final List<LoginLanguageEntity.LanguagesItem> items;

    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    public LayoutInflater inflater;

    public LanguageListAdapter(ArrayList<LoginLanguageEntity.LanguagesItem> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the language when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled convertView skips inflation; only its text is reset for the new position.
        if (view == null) {
            if (inflater == null) {
                this.inflater = LayoutInflater.from(parent.getContext());
            }
            view = this.inflater.inflate(R.layout.list_item_login_language, parent, false);
        }
        ((TextView) view.findViewById(R.id.list_item_lang_text)).setText(this.items.get(position).getLanguage());
        return view;
    }
}
