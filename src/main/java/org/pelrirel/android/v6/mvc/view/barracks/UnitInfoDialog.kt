/*
 * Shows a unit's details in a list dialog whose items are requirement entries, with each entry's
 * id as its icon, its level as its count, and its name as its label. bindItemDetails reveals the
 * stats block and copies stat strings from the arguments. Keys that are absent leave their views
 * untouched. On dismiss it looks up the listener stored under "arg_on_dismiss_listener" and
 * notifies it, so the opening view can allow another dialog.
 */
package org.pelrirel.android.v6.mvc.view.barracks

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.ItemListDialog
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import java.io.Serializable

public open class UnitInfoDialog : ItemListDialog<BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem>() {

    final override fun getTextViewId(): Int {
        return R.id.dialog_textview_message_unit
    }

    interface OnUnitInfoDialogDismissListener : Serializable {

        fun onUnitInfoDismissed()
    }

    /**
     * The argument keys read here are the ones showUnitInfoDialog writes. The icon is aligned to
     * the bottom of its row before the stat values are filled.
     */
    final override fun bindItemDetails(view: View, args: Bundle) {
        super.bindItemDetails(view, args)
        val infoLayout = view.findViewById<LinearLayout>(R.id.unit_dialog_info)
        infoLayout?.visibility = View.VISIBLE
        val icon = view.findViewById<ImageView>(R.id.build_imageview_item_icon)
        val params = icon?.layoutParams as LinearLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        icon?.layoutParams = params
        setTextFromBundle(view, R.id.unit_dialog_attack_value, args, "item_unit_dialog_attack")
        setTextFromBundle(view, R.id.unit_dialog_hit_points_value, args, "item_unit_dialog_hit_points")
        setTextFromBundle(view, R.id.unit_dialog_speed_value, args, "item_unit_dialog_speed")
        setTextFromBundle(view, R.id.unit_dialog_carrying_capacity_value, args, "item_unit_dialog_carrying_capacity")
        setTextFromBundle(view, R.id.unit_dialog_pillage_strength_value, args, "item_unit_dialog_pillage_strength")
        setTextFromBundle(view, R.id.unit_dialog_upkeep_value, args, "item_unit_dialog_upkeep")
        setTextFromBundle(view, R.id.label_unit_type, args, "title_txt")
    }

    /**
     * A null item maps to icon id 0.
     */
    override fun getItemIconId(item: BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem?): Int {
        return item?.id ?: 0
    }

    /**
     * The count column shows the requirement's level, or 0 for a null item.
     */
    override fun getItemCount(item: BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem?): Int {
        return item?.level ?: 0
    }

    override fun getItemName(item: BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem?): String {
        return item?.name ?: ""
    }

    /**
     * Padding is set only when a content view exists. Side padding is 70% of the dp25 dimension,
     * so 50 px becomes 35 px on the left and right and stays 50 px at the top and bottom.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView != null) {
            val defaultPadding = resources.getDimensionPixelSize(R.dimen.dp25)
            val paddingLeftRight = (defaultPadding * 0.7f).toInt()
            contentView?.setPadding(paddingLeftRight, defaultPadding, paddingLeftRight, defaultPadding)
        }
        return v
    }

    /**
     * super runs first. If the arguments lack the listener key, nothing is notified.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        arguments?.let {
            (it.getSerializable("arg_on_dismiss_listener") as OnUnitInfoDialogDismissListener?)?.apply {
                onUnitInfoDismissed()
            }
        }
    }

    companion object {

        @JvmStatic
        fun setTextFromBundle(view: View, id: Int, args: Bundle, key: String) {
            if (args.containsKey(key)) {
                val textView = view.findViewById<TextView>(id)
                textView?.text = args.getString(key)
                if (textView?.visibility != View.VISIBLE) {
                    textView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
