/*
 * Supplies rows for the language dialog's ListView from a list of LanguagesItem. Each row shows
 * the item's language name and a flag image picked from its code by a fixed chain of comparisons.
 * Recycled row views are reused when the ListView offers one.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity.LanguagesItem;

public final class LanguageListAdapter extends BaseAdapter {

	/**
	 * Used as given, without a copy. Adapter positions follow the list order, which the dialog
	 * relies on when it maps a clicked position back to its array.
	 */
	private List<LoginLanguageEntity.LanguagesItem> items;
	/**
	 * Created lazily from the first parent's context, because the constructor receives no Context.
	 */
	private LayoutInflater inflater;

	public LanguageListAdapter(List<LoginLanguageEntity.LanguagesItem> items) {
		super();
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are stable only while the list order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null) {
			inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		// A recycled row is reused as is and only inflated when none is offered. attachToRoot is
		// false because the ListView attaches the returned view itself.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_login_language, parent,
					false);
		}

		// Child views are looked up on every call, so a recycled row is always rebound to the
		// current item.
		ImageView flagIV = (ImageView) view
				.findViewById(R.id.list_item_lang_flag);
		TextView langTV = (TextView) view.findViewById(R.id.list_item_lang_text);

		LanguagesItem langItem = items.get(position);
		String flagType = langItem.code;
		langTV.setText(langItem.language);

		// This default covers any code not listed below. Because "bg" also maps to flag_bg, an
		// unlisted code such as "xx" shows the same image as "bg".
		int res = R.drawable.flag_bg;

		if (flagType.equals("ar")) {
			res = R.drawable.flag_ar;
		} else if (flagType.equals("sq")) {
			res = R.drawable.flag_sq;
		} else if (flagType.equals("az")) {
			res = R.drawable.flag_az;
		} else if (flagType.equals("ba")) {
			res = R.drawable.flag_ba;
		} else if (flagType.equals("bg")) {
			res = R.drawable.flag_bg;
		} else if (flagType.equals("br")) {
			res = R.drawable.flag_br;
		} else if (flagType.equals("zh")) {
			res = R.drawable.flag_zh;
		} else if (flagType.equals("cs")) {
			res = R.drawable.flag_cz;
		} else if (flagType.equals("da")) {
			res = R.drawable.flag_da;
		} else if (flagType.equals("de")) {
			res = R.drawable.flag_de;
		} else if (flagType.equals("ee")) {
			res = R.drawable.flag_ee;
		} else if (flagType.equals("en")) {
			res = R.drawable.flag_en;
		} else if (flagType.equals("es")) {
			res = R.drawable.flag_es;
		} else if (flagType.equals("fa")) {
			res = R.drawable.flag_fa;
		} else if (flagType.equals("fr")) {
			res = R.drawable.flag_fr;
		} else if (flagType.equals("ka")) {
			res = R.drawable.flag_ka;
		} else if (flagType.equals("el")) {
			res = R.drawable.flag_el;
		} else if (flagType.equals("hr")) {
			res = R.drawable.flag_hr;
		} else if (flagType.equals("hu")) {
			res = R.drawable.flag_hu;
		} else if (flagType.equals("id")) {
			res = R.drawable.flag_id;
		} else if (flagType.equals("he")) {
			res = R.drawable.flag_he;
		} else if (flagType.equals("hi")) {
			res = R.drawable.flag_hi;
		} else if (flagType.equals("it")) {
			res = R.drawable.flag_it;
		} else if (flagType.equals("ja")) {
			res = R.drawable.flag_ja;
		} else if (flagType.equals("lt")) {
			res = R.drawable.flag_lt;
		} else if (flagType.equals("lv")) {
			res = R.drawable.flag_lv;
		} else if (flagType.equals("me")) {
			res = R.drawable.flag_me;
		} else if (flagType.equals("mk")) {
			res = R.drawable.flag_mk;
		} else if (flagType.equals("mn")) {
			res = R.drawable.flag_mn;
		} else if (flagType.equals("mt")) {
			res = R.drawable.flag_mt;
		} else if (flagType.equals("my")) {
			res = R.drawable.flag_my;
		} else if (flagType.equals("nl")) {
			res = R.drawable.flag_nl;
		} else if (flagType.equals("no")) {
			res = R.drawable.flag_no;
		} else if (flagType.equals("ph")) {
			res = R.drawable.flag_ph;
		} else if (flagType.equals("pk")) {
			res = R.drawable.flag_pk;
		} else if (flagType.equals("pl")) {
			res = R.drawable.flag_pl;
		} else if (flagType.equals("pt")) {
			res = R.drawable.flag_pt;
		} else if (flagType.equals("ro")) {
			res = R.drawable.flag_ro;
		} else if (flagType.equals("ru")) {
			res = R.drawable.flag_ru;
		} else if (flagType.equals("sv")) {
			res = R.drawable.flag_sv;
		} else if (flagType.equals("sl")) {
			res = R.drawable.flag_sl;
		} else if (flagType.equals("sk")) {
			res = R.drawable.flag_sk;
		} else if (flagType.equals("sr")) {
			res = R.drawable.flag_sr;
		} else if (flagType.equals("tr")) {
			res = R.drawable.flag_tr;
		} else if (flagType.equals("uk")) {
			res = R.drawable.flag_uk;
		} else if (flagType.equals("vn")) {
			res = R.drawable.flag_vn;
		} else if (flagType.equals("us")) {
			res = R.drawable.flag_us;
		}
		// The background is set on every call, so a recycled row never keeps the previous item's
		// flag.
		flagIV.setBackgroundResource(res);

		return view;
	}

}
