/*
 * Shows the user's notebook as an endlessly scrolling list of notes loaded page by page, with a
 * selection mode for deleting several notes at once. onRefreshUi rebuilds items5 from the model,
 * while onResult appends each later page. Both take hasMore from the entity's isLast flag and show
 * the options button only when items came back. Row checkboxes write their state into the items
 * through onCheckedChanged. deleteSelected collects the selected items, drops them locally and
 * sends their ids to the server. Loading pages, opening a note, deleting and closing each create
 * an async service whose callback passes the outcome on to the controller's callback.
 */
package app.notebook2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;

import app.mvc.model.Presenter;

import messages3.NotebookBundleCallback;
import messages3.NotebookController;
import messages.NotebookDeleteCallback;
import messages3.NotebookForwardingCallback;
import messages3.MessagesHomeCallback;

public class NotebookListFragment extends EndlessScrollFragment implements
        CompoundButton.OnCheckedChangeListener, HoldingsController.HoldingsResultListener {

    /**
     * Notes shown, in list order; checkbox tags hold positions into this list, and it is created
     * only in onChildLayoutReady.
     */
    public ArrayList<NotebookListEntity.ItemsItem> items5;
    public ViewGroup mainView;
    public ViewGroup optionsView;
    public ImageView optionsButton;
    /**
     * True while the server reports that more pages follow (isLast is false); isLoading2 returns
     * it.
     */
    public boolean hasMore;
    public final NotebookClickListener clickListener;

    public NotebookListFragment() {
        super();
        clickListener = new NotebookClickListener(this);
    }

    // Removes the selected notes from the list and asks the server to delete them.
    public static void deleteSelected(NotebookListFragment fragment) {
        ArrayList<Integer> ids = new ArrayList<>();
        Iterator<NotebookListEntity.ItemsItem> iterator = fragment.items5.iterator();
        // The explicit iterator lets selected items be removed during the walk; removing inside a
        // for-each loop would throw ConcurrentModificationException. For notes 4, 7 and 9 with 7
        // selected, ids becomes [7] and the list keeps 4 and 9.
        while (iterator.hasNext()) {
            NotebookListEntity.ItemsItem item = iterator.next();
            if (item.isSelected()) {
                ids.add(item.getId());
                iterator.remove();
            }
        }
        // Leaves selection mode whether or not anything was deleted: the main view returns, the
        // options view hides, and setAllSelected clears the flags and redraws the list.
        fragment.mainView.setVisibility(View.VISIBLE);
        fragment.optionsView.setVisibility(View.GONE);
        fragment.setAllSelected(false);
        fragment.enableViewRoot();
        // With nothing selected an error is shown and no request is sent, but the screen has
        // already been reset above.
        if (ids.isEmpty()) {
            fragment.showErrorWithListener(fragment.getStringRes(R.string.notebook_delete_error), null);
            return;
        }
        NotebookController controller = (NotebookController) fragment.controller;
        Integer[] noteIds = ids.toArray(new Integer[ids.size()]);
        AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new NotebookDeleteCallback(controller, controller.callback))
                .delete(noteIds);
    }

    // Gives the click listener access to the controller.
    public static Presenter getController(NotebookListFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final int getLayoutResForViewType(
            int viewType) {
        return R.layout.list_item_messages_private;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        // endless is set before the base call runs, so it is already in place during the base
        // setup.
        endless = true;
        super.onChildLayoutReady(v);
        ((NotebookController) controller).updateListener = this;
        // A new empty list replaces any earlier one each time the layout becomes ready.
        items5 = new ArrayList<>();
    }

    @Override
    public final boolean isLoading2() {
        return hasMore;
    }

    @Override
    public final int getVisibleItemCount() {
        // Fixed at 10 for every call.
        return 10;
    }

    @Override
    public final int getStartPage() {
        // Page numbering starts at 1.
        return 1;
    }

    @Override
    public final void loadPage2(int page) {
        // Each page request creates a fresh service, and its callback passes the result on to the
        // controller and the controller's callback.
        final NotebookAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class,
                new NotebookForwardingCallback(
                        (NotebookController) controller,
                        ((NotebookController) controller).callback
                )
        );
        asyncService.loadPage(page);
    }

    @Override
    public final void onRefreshUi() {
        // The list is rebuilt from the model alone, so it holds only the model's items; a null
        // item array leaves it empty and hides the options button.
        items5.clear();
        NotebookListEntity entity = (NotebookListEntity) model;
        NotebookListEntity.ItemsItem[] data = entity.getItems();
        if (data != null) {
            items5.addAll(Arrays.asList(data));
            optionsButton.setVisibility(View.VISIBLE);
        } else {
            optionsButton.setVisibility(View.GONE);
        }
        // isLast false gives hasMore true, so scrolling may request the next page.
        hasMore = !entity.isLast;
        // Called last, once items5 and hasMore already hold the new values.
        super.onRefreshUi();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.notebook_title);
    }

    @Override
    public final void onViewSetup(View v) {
        mainView = (ViewGroup) v.findViewById(R.id.main_view);
        optionsView = (ViewGroup) v.findViewById(R.id.options_view);
        // Selection mode starts off, which also decides checkbox and arrow visibility in
        // bindItemView.
        optionsView.setVisibility(View.GONE);
        optionsButton = (ImageView) v.findViewById(R.id.options);
        optionsButton.setOnClickListener(clickListener);
        ((EditText) v.findViewById(R.id.write_note)).setOnClickListener(clickListener);
        ((Button) v.findViewById(R.id.write_note_button)).setOnClickListener(clickListener);
        ((Button) v.findViewById(R.id.select_all)).setOnClickListener(clickListener);
        ((Button) v.findViewById(R.id.delete)).setOnClickListener(clickListener);
        ((Button) v.findViewById(R.id.cancel)).setOnClickListener(clickListener);
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        NotebookListEntity.ItemsItem listItem = (NotebookListEntity.ItemsItem) item;
        int id = listItem.getId();

        // The fragment's own params bundle is reused, so title and note_id overwrite any values
        // stored there earlier.
        if (params == null) {
            params = new Bundle();
        }

        params.putString("title", listItem.getTitle());
        params.putInt("note_id", id);

        NotebookAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class,
                new NotebookBundleCallback(params,
                        ((NotebookController) controller).callback
        ));
        // The bundle travels with the callback, so whoever handles the opened note gets its title
        // and id.
        asyncService.open(id);
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.notebook_empty);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.notebook_list_footer;
    }

    @Override
    public final Object[] loadItems() {
        // Returns a new array each call; changes to items5 afterwards do not affect it.
        return items5.toArray(new NotebookListEntity.ItemsItem[items5.size()]);
    }

    @Override
    public final void bindItemView(View v, int position, Object o) {
        NotebookListEntity.ItemsItem item = (NotebookListEntity.ItemsItem) o;

        ImageView dot = (ImageView) v.findViewById(R.id.msg_unread_msg_dot);
        // The unread dot is hidden on every note row.
        dot.setVisibility(View.GONE);

        CheckBox checkBox = (CheckBox) v.findViewById(R.id.msg_options_check_box);
        // The listener and tag are set before setChecked, so if setChecked fires the listener it
        // reads this row's position and writes the item's own selected value back to it.
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setTag(position);
        checkBox.setChecked(item.isSelected());
        // In selection mode the checkbox shows and the arrow hides; outside it the reverse holds.
        if (optionsView.getVisibility() == View.VISIBLE) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        final TextView playerName = (TextView) v.findViewById(R.id.msg_player_name);
        playerName.setText(item.getTitle());

        final TextView time = (TextView) v.findViewById(R.id.msg_time);
        time.setText(item.time);
        ImageView msgArrow = (ImageView) v.findViewById(R.id.list_item_arrow);
        if (optionsView.getVisibility() == View.VISIBLE) {
            msgArrow.setVisibility(View.GONE);
        } else {
            msgArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Integer pos = (Integer) buttonView.getTag();
        // Positions beyond the list are ignored; after a deletion, a checkbox tagged 5 with only 5
        // items left changes nothing.
        if (pos < items5.size()) {
            NotebookListEntity.ItemsItem item = items5.get(pos);
            item.setSelected(isChecked);
        }
    }

    @Override
    public final void closeView() {
        // Closing the notebook loads the messages home screen through its own service and
        // callback.
        MessagesHomeAsyncService service = AsyncServiceFactory.createAsyncService(
                MessagesHomeAsyncService.class,
                new MessagesHomeCallback(((NotebookController) controller).callback)
        );
        service.load();
    }

    @Override
    public final void onResult(Bundle controllerParams, Object result) {
        // Runs for every result, including a null one, before any type check.
        onLanguageChanged();
        if (result != null) {
            // MessageEntity results are shown as messages. NotebookListEntity results are appended
            // as the next page, not used to replace the list. Any non-null result, of any type,
            // ends in a refresh.
            if (result instanceof MessageEntity) {
                showModelMessages((MessageEntity) result);
            } else if (result instanceof NotebookListEntity) {
                NotebookListEntity notebookListEntity = (NotebookListEntity) result;
                hasMore = !notebookListEntity.isLast;
                NotebookListEntity.ItemsItem[] itemsArray = notebookListEntity.getItems();
                if (itemsArray != null) {
                    items5.addAll(Arrays.asList(itemsArray));
                    optionsButton.setVisibility(View.VISIBLE);
                } else {
                    optionsButton.setVisibility(View.GONE);
                }
            }
            refreshData2();
        }
    }

    public final void setAllSelected(boolean selected) {
        for (NotebookListEntity.ItemsItem item : items5) {
            item.setSelected(selected);
        }
        // The adapter must be told the data changed, or the rows keep showing their old checkbox
        // state.
        adapter4.notifyDataSetChanged();
        enableViewRoot();
    }
}
