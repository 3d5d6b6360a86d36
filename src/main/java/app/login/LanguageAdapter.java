/*
 * List adapter that shows each language item's display name as one text row per entry; each
 * position also serves as the item id.
 */
package app.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public final class LanguageAdapter extends BaseAdapter
{
	/**
	 * Raw list expected to hold only language items, because getView casts each element.
	 */
	public final ArrayList items;
	/**
	 * Created lazily from the first parent's context and reused for later rows.
	 */
	public LayoutInflater inflater;

	public LanguageAdapter( ArrayList items )
	{
		this.items = items;
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem( int position )
	{
		return items.get( position );
	}

	public final long getItemId( int position )
	{
		return position;
	}

	public final View getView( int position, View convertView, ViewGroup parent )
	{
		// A recycled row is reused as it is and only its text is rebound. A new row is inflated
		// without being attached, so the list view adds it itself.
		if( convertView == null )
		{
			if( inflater == null )
			{
				inflater = LayoutInflater.from( parent.getContext() );
			}
			View v = inflater.inflate( R.layout.list_item_login_language, parent, false );
			convertView = v;
		}
		int checkedTextViewId = R.id.list_item_lang_text;
		android.view.View v = convertView.findViewById( checkedTextViewId );
		TextView checkedTextView = (TextView) v;
		LoginLanguageEntity.LanguagesItem item = (LoginLanguageEntity.LanguagesItem) items.get( position );
		String text = item.language;
		checkedTextView.setText( text );
		return convertView;
	}
}
