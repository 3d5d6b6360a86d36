/*
 * Runs a map search tab in which the user picks a type, then an option and a distance from picker
 * dialogs, and lays out each result row to suit the chosen type. updateModel copies the option
 * lists out of the tab entity. FilterClickListener builds the pickers from those lists, and
 * onTypePicked records each pick. Once all three are set, onTypePicked builds two SearchParams for
 * the controller. selectedType, optionsIndex and distanceIndex are shared state:
 * onChildLayoutReady sets all three to -1, picking a type clears the other two, and the bind
 * methods read selectedType to choose labels and images.
 */
package app.mapsearch

import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import com.google.android.gms.internal.firebase_auth_api.NomadFlags
import java.io.Serializable
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.ColonTextView
import org.pelrirel.android.v6.dialog.PickerDialogValue
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.ViewUtils
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController

class MapSearchDetailsFragment :
    MapSearchBaseView<MapSearchTabDetailsEntity, MapSearchController, MapSearchByFilterEntity.SearchResultsItem>() {

    /**
     * Position of the picked entry in the types list built by FilterClickListener. It is -1 from
     * onChildLayoutReady until the first pick.
     */
    private var selectedType = 0
    /**
     * Picker position into distanceOptions; -1 means no distance is picked yet.
     */
    private var distanceIndex = 0
    /**
     * Picker position into subOptions; -1 means no option is picked yet.
     */
    private var optionsIndex = 0

    private var typeEdit: EditText? = null
    private var optionsEdit: EditText? = null
    private var distanceEdit: EditText? = null
    /**
     * Label next to the options field. onTypePicked switches it between range, points and level.
     */
    private var optionsText: ColonTextView? = null

    /**
     * Kept in entity order, because the search reads positions 0 and 1 of this list directly.
     */
    private var filters: List<MapSearchTabDetailsEntity.FiltersItem>? = null
    private var options: List<MapSearchTabDetailsEntity.FiltersItem.OptionsItem>? = null
    private var distanceOptions: List<MapSearchTabDetailsEntity.FiltersItem.OptionsItem>? = null

    private var types: List<String>? = null
    /**
     * Holds OptionsItem entries for the by range type and ValuesItem entries for the other types,
     * hence List<Any>; getOptionId reads the id from either kind.
     */
    private var subOptions: List<Any>? = null

    /**
     * Set when a type is picked and used as the title of the options picker.
     */
    private var dialogTitle: String? = null

    /**
     * After a type change clears searchResults, the list shows an empty array instead of stale
     * rows.
     */
    override fun loadItems() = searchResults ?: emptyArray<MapSearchByFilterEntity.SearchResultsItem>()

    override fun getHeaderLayoutRes() = R.layout.view_map_search_details_forked

    override fun updateModel(tabDetailsEntity: MapSearchTabDetailsEntity?) {
        super.updateModel(tabDetailsEntity)
        // A null entity or null filter array leaves filters null and skips the block below, so
        // options and distanceOptions keep their previous values.
        filters = tabDetailsEntity?.getFilters()?.toList()
        filters?.let {
            options = it.find { filter -> filter.getId() == 1 }?.getOptions()?.toList()
            distanceOptions = it.find { filter -> filter.getId() == 2 }?.getOptions()?.toList()
        }
    }

    /**
     * Handles picks from all three fields, told apart by the id of the EditText. Here value is the
     * position of the picked entry.
     */
    override fun onTypePicked(editText: EditText, pickerDialogValue: PickerDialogValue) {
        val text = pickerDialogValue.text
        val value = pickerDialogValue.value
        editText.setText(text)
        when (editText.id) {
            R.id.type_edit -> {
                // The SEARCH_SELECTED_TAG of both other fields is reset to 0 only when the type
                // really changes, but their indices and texts are cleared below on every type
                // pick.
                if (selectedType != value) {
                    optionsEdit?.setTag(R.id.SEARCH_SELECTED_TAG, 0)
                    distanceEdit?.setTag(R.id.SEARCH_SELECTED_TAG, 0)
                }
                selectedType = value
                // Clearing both indices means the search check at the end of this method never
                // passes right after a type pick; the user must pick an option and a distance
                // again.
                optionsIndex = -1
                optionsEdit?.setText("")
                distanceIndex = -1
                distanceEdit?.setText("")
                searchResults = null
                // When NomadFlags.nomad is set, type indices 0 and 1 mean city and camp, mapped to option
                // ids 6 and 7. Otherwise indices 0..3 mean range, abandoned empires, city and
                // camp. These indices must follow the order of the types list built in
                // FilterClickListener.
                if (NomadFlags.nomad) {
                    when (selectedType) {
                        0 -> { // city
                            dialogTitle = getStringRes(R.string.select_level)
                            optionsText?.setText(R.string.level)
                            subOptions = (options?.find { it.getId() == 6 }?.getSubOption()?.getValues()?.toList())
                        }
                        1 -> { // camp
                            dialogTitle = getStringRes(R.string.select_level)
                            optionsText?.setText(R.string.level)
                            subOptions = (options?.find { it.getId() == 7 }?.getSubOption()?.getValues()?.toList())
                        }
                    }
                } else {
                    when (selectedType) {
                        0 -> { // by range
                            dialogTitle = getStringRes(R.string.select_range)
                            optionsText?.setText(R.string.range)
                            // For by range, the choices are the OptionsItem entries with id 4 or
                            // lower themselves, not the sub-option values of one option.
                            subOptions = options?.filter { it.getId() <= 4 }
                        }
                        1 -> { // abandoned empires
                            dialogTitle = getStringRes(R.string.select_points)
                            optionsText?.setText(R.string.points)
                            subOptions = (options?.find { it.getId() == 5 }?.getSubOption()?.getValues()?.toList())
                        }
                        2 -> { // city
                            dialogTitle = getStringRes(R.string.select_level)
                            optionsText?.setText(R.string.level)
                            subOptions = (options?.find { it.getId() == 6 }?.getSubOption()?.getValues()?.toList())
                        }
                        3 -> { // camp
                            dialogTitle = getStringRes(R.string.select_level)
                            optionsText?.setText(R.string.level)
                            subOptions = (options?.find { it.getId() == 7 }?.getSubOption()?.getValues()?.toList())
                        }
                    }
                }
                refreshData2()
            }
            R.id.options_edit -> {
                optionsIndex = value
            }
            R.id.distance_edit -> {
                distanceIndex = value
            }
        }
        // The search runs only on the last of the three picks. For example, with selectedType 2,
        // optionsIndex 0 and distanceIndex 1, picking the distance makes all three non-negative
        // and the search starts.
        if ((selectedType != -1) && (optionsIndex != -1) && (distanceIndex != -1)) {
            // Turns picker positions into server ids, for example position 2 of subOptions gives
            // the id of its third entry.
            val optionId = getOptionId(optionsIndex, subOptions)
            val distanceId = getOptionId(distanceIndex, distanceOptions)
            // The distance goes to the filter at position 1 of filters; filter falls back to 0 if
            // filters is null.
            val params = SearchParams().apply {
                filter = filters?.get(1)?.getId() ?: 0
                option = distanceId
            }
            // For by range, option is the picked OptionsItem id. For the other types, option is
            // the fixed id 5, 6 or 7 (0 if absent) and subOption is the picked value id. Example
            // with the flag off: type 2 and a picked value with id 12 give option 6, subOption 12.
            // Both params go to searchWithParams, this one first.
            val params2 = SearchParams().apply {
                filter = filters?.get(0)?.getId() ?: 0
                if (NomadFlags.nomad) {
                    when(selectedType) {
                        0 -> {
                            val optionsId = options?.find{ it.getId() == 6 }?.getId() ?: 0
                            option = optionsId
                            subOption = optionId
                        }
                        1 -> {
                            val optionsId = options?.find{ it.getId() == 7 }?.getId() ?: 0
                            option = optionsId
                            subOption = optionId
                        }
                    }
                } else {
                    when(selectedType) {
                        0 -> {
                            option = optionId
                        }
                        1 -> {
                            val optionsId = options?.find{ it.getId() == 5 }?.getId() ?: 0
                            option = optionsId
                            subOption = optionId
                        }
                        2 -> {
                            val optionsId = options?.find{ it.getId() == 6 }?.getId() ?: 0
                            option = optionsId
                            subOption = optionId
                        }
                        3 -> {
                            val optionsId = options?.find{ it.getId() == 7 }?.getId() ?: 0
                            option = optionsId
                            subOption = optionId
                        }
                    }
                }
            }
            (controller as MapSearchController?)?.searchWithParams(1, arrayOf(params2, params))
        }
    }

    /**
     * defaultValue is a list position, not a fallback. The result is the id of the element at that
     * position if it is an OptionsItem or a ValuesItem, and 0 for a null list or any other element
     * type.
     */
    private fun getOptionId(defaultValue: Int, list: List<*>?): Int {
        var id = 0
        val option = list?.get(defaultValue)
        if (option is MapSearchTabDetailsEntity.FiltersItem.OptionsItem) {
            id = option.getId()
        } else if (option is MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem) {
            id = option.getId()
        }
        return id
    }

    override fun bindIcon(fragment: View) {
        // Index 1 means camp when NomadFlags.nomad is set and abandoned empires otherwise, yet
        // both show the same localized img_map_goldmine_full box image.
        if (selectedType == 1) {
            holdingImage.visibility = View.VISIBLE
            val ruinsImagePath = LocaleManager.formatLocalized("global_map/box/%s.png", "img_map_goldmine_full")
            holdingImage.setImageBitmap(getCachedBitmap(ruinsImagePath))
        } else {
            holdingImage.visibility = View.INVISIBLE
        }
    }

    override fun bindAvatar(fragment: View, item: MapSearchByFilterEntity.SearchResultsItem) {
        // With no avatar URL, a row with a type gets the nomad_camp image built from type and
        // level. Otherwise it gets a city image numbered level plus 2000, so level "3" gives
        // city_2003.png. Either way the resource image is hidden.
        if (item.getAvatarUrl() != null) {
            super.bindAvatar(fragment, item)
        } else {
            val imageFormat: String?
            if (item.type != null) {
                imageFormat = String.format("nomad_camp/nomad_camp_%1\$s_%2\$s.png", item.type, item.level)
                avatarImage.setBitmap(getCachedBitmap(BitmapLoader.getGlobalMapImagePath(imageFormat)))
            } else {
                imageFormat = String.format("city/city_%1\$d.png", item.level.toInt() + 2000)
                avatarImage.setBitmap(getCachedBitmap(BitmapLoader.getGlobalMapImagePath(imageFormat)))
            }
            resourceImage.visibility = View.INVISIBLE
            avatarImage.visibility = View.VISIBLE
        }
    }

    override fun bindName(fragment: View, item: MapSearchByFilterEntity.SearchResultsItem) {
        // Types 0 and 1 use the base binding. Other types hide the name label and fill only the
        // value.
        if (selectedType == 0 || selectedType == 1) {
            nameLabel.visibility = View.VISIBLE
            super.bindName(fragment, item)
        } else {
            nameLabel.visibility = View.GONE
            nameValue.text = item.getName()
        }
    }

    override fun bindLevel(fragment: View, item: MapSearchByFilterEntity.SearchResultsItem) {
        // Types 0 and 1 use the base binding. Other types label the row as level and show the raw
        // level string.
        if (selectedType == 0 || selectedType == 1) {
            super.bindLevel(fragment, item)
        } else {
            levelLabel.setText(R.string.level)
            levelValue.text = item.level
        }
    }

    override fun bindType(fragment: View, item: MapSearchByFilterEntity.SearchResultsItem) {
        // Type 3 shows the camp name in its camp colour and in bold, types 0 and 1 use the base
        // binding, and type 2 hides both type views. When NomadFlags.nomad is set, index 3 is
        // never picked.
        if (selectedType == 0 || selectedType == 1 || selectedType == 3) {
            typeLabel.visibility = View.VISIBLE
            typeValue.visibility = View.VISIBLE
            if (selectedType == 3) {
                typeLabel.setText(R.string.type)
                val type = item.type.toInt()
                val campName = ViewUtils.getNomadCampName(type, activity)
                val color = ViewUtils.getNomadCampColor(type, activity)
                typeValue.setTextColor(color)
                typeValue.text = campName
                typeValue.setTypeface(null, Typeface.BOLD)
            } else {
                super.bindType(fragment, item)
            }
        } else {
            typeLabel.visibility = View.GONE
            typeValue.visibility = View.GONE
        }
    }

    /**
     * Sets all three selections to -1 so that no search can run until each field is picked anew.
     * The fields are found before the shared click listener is attached to them.
     */
    override fun onChildLayoutReady(fragment: View) {
        super.onChildLayoutReady(fragment)
        selectedType = -1
        distanceIndex = -1
        optionsIndex = -1
        optionsText = fragment.findViewById<View>(R.id.options_text) as ColonTextView
        typeEdit = fragment.findViewById<View>(R.id.type_edit) as EditText
        typeEdit?.isLongClickable = false
        optionsEdit = fragment.findViewById<View>(R.id.options_edit) as EditText
        optionsEdit?.isLongClickable = false
        distanceEdit = fragment.findViewById<View>(R.id.distance_edit) as EditText
        distanceEdit?.isLongClickable = false
        typeEdit?.setOnClickListener(clickListener)
        optionsEdit?.setOnClickListener(clickListener)
        distanceEdit?.setOnClickListener(clickListener)
    }

    /**
     * Created together with the fragment, so it already exists when onChildLayoutReady attaches
     * it.
     */
    private val clickListener = FilterClickListener()

    inner class FilterClickListener : SafeClickListener() {
        override fun onSafeClick(view: View) {
            when (view.id) {
                R.id.type_edit -> {
                    if (model != null) {
                        // When no option has an id of 4 or lower, only cities and camps are
                        // offered, which matches the two-index mapping in onTypePicked. Otherwise
                        // three or four entries are offered, depending on isNomadCampSearchHidden.
                        types = if (options?.none { it.getId() <= 4 } == true) {
                            listOf(getStringRes(R.string.indipendent_cities),
                                getStringRes(R.string.barbarian_camps))
                        } else {
                            if ((model as MapSearchTabDetailsEntity?)?.isNomadCampSearchHidden() == true) {
                                listOf(getStringRes(R.string.by_range),
                                    getStringRes(R.string.abandoned_empires),
                                    getStringRes(R.string.indipendent_cities))
                            } else {
                                listOf(getStringRes(R.string.by_range),
                                    getStringRes(R.string.abandoned_empires),
                                    getStringRes(R.string.indipendent_cities),
                                    getStringRes(R.string.barbarian_camps))
                            }
                        }
                        showTypePicker(getStringRes(R.string.select_type), types?.toTypedArray(), typeEdit)
                    }
                }
                R.id.options_edit -> {
                    // The options picker opens only after a type pick has filled subOptions.
                    if (subOptions != null) {
                        showTypePicker(dialogTitle, subOptions!!.toTypedArray(), optionsEdit)
                    }
                }
                R.id.distance_edit -> {
                    // The distance picker can be opened before a type is picked; distanceOptions
                    // stays null until updateModel finds a filter with id 2.
                    showTypePicker(getStringRes(R.string.select_distance), distanceOptions?.toTypedArray(), distanceEdit)
                }
            }
        }
    }

}
