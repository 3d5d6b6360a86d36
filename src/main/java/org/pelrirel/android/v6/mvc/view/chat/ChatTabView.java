/*
 * Shows one chat room as a scrolling list of messages read from a Firebase query, lets the user
 * post new ones, and loads older pages on pull-to-refresh. onChildLayoutReady builds the views,
 * the adapter, the click listeners and the scroll runnable. requestIgnoredUsers then signs in,
 * calls loadChatMessages and asks for the ignored-user list. Each onChildAdded appends a message,
 * rebuilds the rows through ChatAdapter.setMessages and schedules scrollToBottom, while onRefresh
 * prepends an older page that ends at the oldest loaded timestamp. For chat type 1, onClick can
 * start a five-minute posting ban whose start time is kept in shared preferences and read back
 * when the layout is built.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import callbacks.CallbackController;
import callbacks.EmptyBundleCallback;
import callbacks.RalleNexCallback;
import callbacks.OpenPlayerCallback;


import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;
import app.chat.ui.RankingPlayersDialog;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;


import app.map.holdings.HoldingsController;

import listeners.PlayerDialogListener;

import app.chat.ui.RankingPlayersDialog;

import app.ranking.callbacks.RankingSubcontroller;

import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;


import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity;
import org.pelrirel.android.v6.mvc.entity.profile.PlayerIgnoredEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.UrlClickSpan;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.firebase.FirebaseUtils;



/**
 * One instance serves as the child listener on chatQuery, as the swipe-refresh listener and as the
 * controller's update listener, so database events, refresh gestures and service results
 * (onResult) all land on the same object and share its fields.
 */
public class ChatTabView extends TabChildFragment<Serializable, CallbackController> implements View.OnClickListener, ChildEventListener, SwipeRefreshLayout.OnRefreshListener, HoldingsController.HoldingsResultListener {
    /**
     * Shown by showBanMessage in place of the input box and the send button.
     */
    public TextView banMessage;
    /**
     * Guards requestIgnoredUsers so sign-in, query setup and the ignored-list request run once;
     * onTabSwitched clears it so they run again after a tab switch.
     */
    public boolean chatStarted;
    /**
     * While false, scrollToBottom jumps to the last row whatever the scroll position; it becomes
     * true after the first scroll and is reset on a tab switch.
     */
    public boolean initialScrollDone;
    public RalleNexLoader ralleNexLoader;
    /**
     * Epoch milliseconds of the last flood ban; a value of 0, or one more than 300000 ms (five
     * minutes) in the past, means no ban is active.
     */
    public long banStartTime;
    /**
     * Selects which chat room is shown.
     */
    public int chatType;
    /**
     * Pulling it loads an older page; it is disabled once a page brings fewer than 19 new
     * messages.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView messagesList;
    public ChatAdapter adapter;
    public EditText messageInput;
    public IOButton sendButton;
    /**
     * Posted 100 ms after each added message, with any pending post removed first, so a burst of
     * arrivals ends in a single scroll.
     */
    public Runnable scrollToBottom;
    public LinearLayoutManager layoutManager;
    /**
     * The live query feeding onChildAdded; it is kept so its listener can be removed on reload and
     * in onDestroyView.
     */
    public Query chatQuery;
    /**
     * User ids whose messages onChildAdded and onRefresh drop; onResult refills it from the
     * ignored-user list and adds to it after a successful ignore.
     */
    public final ArrayList<Integer> ignoredUserIds = new ArrayList<>();

    /**
     * Opens the military report whose id a chat link carries.
     */
    public interface RalleNexLoader {
        void loadReport(int reportId);
    }

    /**
     * Keeps two lists: messages, the chronological source that the fragment appends to and
     * prepends to, and rows, the list actually shown, which is derived from it. Each row's type
     * selects either the message layout or the title layout.
     */
    public static final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;
        public ArrayList<Message> messages;
        /**
         * Adapter positions index this list, not messages, because it may hold one extra title
         * row.
         */
        public ArrayList<Message> rows;
        public View.OnClickListener messageClickListener;
        public RalleNexLoader ralleNexLoader;
        /**
         * Every URL span gets its own UrlClickSpan, which holds this listener only through a
         * WeakReference.
         */
        public LinkClickListener linkClickListener;

        /**
         * Builds the shown rows, putting a "today" title before the first message of today.
         */
        public final void setMessages(ArrayList<Message> messages) {
            // Rows are rebuilt from scratch on each call; null or empty input leaves an empty
            // list, so getItemCount returns 0.
            rows = new ArrayList<>();
            if (messages != null && messages.size() > 0) {
                Calendar today = Calendar.getInstance();
                // calTmp and dateTmp are reused for every message checked.
                Calendar calTmp = (Calendar) Calendar.getInstance().clone();
                Date dateTmp = new Date();
                boolean isNewDay = false;
                for (int i = 0; i < messages.size(); i++) {
                    Message message = messages.get(i);
                    // When isNewDay turns true, the remaining messages skip the date check, so at
                    // most one title row is ever inserted.
                    if (!isNewDay) {
                        dateTmp.setTime(message.getTimestamp());
                        calTmp.setTime(dateTmp);
                        // YEAR and DAY_OF_YEAR are compared. Once a message of today has been found,
                        // later messages are not checked again.
                        isNewDay = today.get(Calendar.YEAR) == calTmp.get(Calendar.YEAR)
                                && today.get(Calendar.DAY_OF_YEAR) == calTmp.get(Calendar.DAY_OF_YEAR);
                        // Example: yesterday, yesterday, today gives rows yesterday, yesterday,
                        // title, today. If the very first message is from today (i == 0), no title
                        // is added, because all following rows are then from today as well.
                        if (isNewDay && i != 0) {
                            Message todayTitle = new Message();
                            // The title carries the current time; its TYPE_TODAY type makes the
                            // adapter inflate the title layout for it.
                            todayTitle.setTimestamp(today.getTime().getTime());
                            todayTitle.setType(Message.TYPE_TODAY);
                            rows.add(todayTitle);
                        }
                    }
                    rows.add(message);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // rows is null until setMessages has run at least once.
            return rows == null ? 0 : rows.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // A message read from the database without a type field keeps the default 0, which is
            // TYPE_MESSAGE.
            return rows.get(position).getType();
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder rowViewHolder;
            // Any view type other than TYPE_MESSAGE gets the title layout.
            if (viewType == Message.TYPE_MESSAGE) {
                View messageRow = inflater.inflate(R.layout.chat_message_row, parent, false);
                rowViewHolder = new MessageViewHolder(messageRow);
            } else {
                View todayRow = inflater.inflate(R.layout.chat_message_title_row, parent, false);
                rowViewHolder = new TitleViewHolder(todayRow);
            }
            return rowViewHolder;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MessageViewHolder) {
                final MessageViewHolder viewHolder = (MessageViewHolder) holder;
                View divider = viewHolder.divider;
                final TextView messageTextView = viewHolder.messageText;
                Message message = rows.get(position);
                SpannableStringBuilder sp = buildMessageText(message, messageTextView.getResources());

                // Each URLSpan produced by markup parsing is replaced by a 1.25x size span and a
                // UrlClickSpan over the same range and flags. The original span is then removed,
                // so a tap goes only to the UrlClickSpan.
                URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
                for (URLSpan span : urls) {
                    int start = sp.getSpanStart(span);
                    int end = sp.getSpanEnd(span);
                    int flags = sp.getSpanFlags(span);
                    sp.setSpan(new RelativeSizeSpan(1.25f), start, end, flags);
                    sp.setSpan(new UrlClickSpan(new WeakReference<>(linkClickListener), span), sp.getSpanStart(span),
                            sp.getSpanEnd(span), sp.getSpanFlags(span));
                    sp.removeSpan(span);
                }
                messageTextView.setText(sp);
                // Holders are recycled, so the link handling set for a previous row is undone on
                // rows without links. With links, the parent is asked not to intercept touches and
                // LinkMovementMethod makes the spans tappable.
                if (urls.length > 0) {
                    messageTextView.getParent().requestDisallowInterceptTouchEvent(true);
                    messageTextView.setLinksClickable(true);
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    messageTextView.getParent().requestDisallowInterceptTouchEvent(false);
                    messageTextView.setMovementMethod(null);
                    messageTextView.setLinksClickable(false);
                }
                // buildMessageText puts the U+2067 marker at the very start of right-to-left
                // messages, so the first character decides the alignment.
                if (sp.charAt(0) == '\u2067') {
                    messageTextView.setGravity(Gravity.RIGHT);
                } else {
                    messageTextView.setGravity(Gravity.LEFT);
                }
                // The divider is hidden under the last row before the today title, so no line is
                // drawn directly above the title.
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == Message.TYPE_TODAY) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                // The shared click listener reads the Message back from this tag to find the user
                // id.
                viewHolder.itemView.setTag(message);
                viewHolder.itemView.setOnClickListener(messageClickListener);
            } else if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).title.setText(R.string.chat_today);
            }
        }
    }

    /**
     * Holds the message text view and the divider of the chat_message_row layout.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;
        public final View divider;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.message);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Holds the single text view of the title row layout.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Database record read through DataSnapshot.getValue, which fills it through the no-argument
     * constructor and the setters. type separates real messages from the today title that
     * setMessages inserts.
     */
    public static class Message implements Comparable<Message>, Serializable {

        public static final int TYPE_MESSAGE = 0;

        public static final int TYPE_TODAY = 1;

        private String message;
        private String username;
        private long timestamp;
        private int userId;
        private int type;
        /**
         * The database child key; only onRefresh sets it, so messages that arrive through
         * onChildAdded keep it null.
         */
        private String key;

        @Override
        public boolean equals(Object obj) {
            Message other = (Message) obj;
            if (other == null) {
                return false;
            }
            return this.timestamp == other.getTimestamp() && this.userId == other.getUserId();
        }

        public String getKey() {
            return key;
        }

        public String getMessage() {
            return message;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTimestamp(long timeStamp) {
            this.timestamp = timeStamp;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public int compareTo(Message other) {
            int compare;
            if (timestamp < other.getTimestamp()) {
                compare = -1;
            } else if (timestamp == other.getTimestamp()) {
                compare = 0;
            } else {
                compare = 1;
            }
            return compare;
        }
    }

    /**
     * True for the U+2067 marker or for a character whose bidirectional class is R, AL, RLO or
     * RLE.
     */
    public static boolean isRtlChar(char ch) {
        return ch == '\u2067' || Character.getDirectionality(ch) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || Character.getDirectionality(ch) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                || Character.getDirectionality(ch) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE
                || Character.getDirectionality(ch) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING;
    }

    /**
     * With areAllRtl true, it returns true as soon as any character is right-to-left; with false,
     * only the first and last characters of the trimmed text are checked. Null or blank text
     * returns false. Example: a Latin word with one Arabic letter in the middle gives true with
     * the flag set and false without it.
     */
    public static boolean containsRtl(String string, boolean areAllRtl) {
        if (string == null || string.trim().equals("")) {
            return false;
        }
        // Trimming keeps surrounding spaces from deciding the first- and last-character check.
        string = string.trim();
        char[] chars = string.toCharArray();
        if (areAllRtl) {
            for (char ch :
                    chars) {
                if (isRtlChar(ch)) {
                    return true;
                }
            }
            return false;
        }

        return isRtlChar(chars[0] )|| isRtlChar(chars[chars.length - 1]);
    }

    /**
     * Escapes user text before it is joined into the markup string for ViewUtils.parseColoredHtml;
     * null passes through unchanged.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // "&" must be replaced first, or the "&" inside "&lt;" and "&gt;" would be escaped a
        // second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Builds the line "time | name: text", with the time as HH:mm for today and dd.MM.yy HH:mm
     * otherwise, always in the US locale. It then styles the time and the name with spans placed
     * at fixed offsets. Returns null for a null message.
     */
    public static SpannableStringBuilder buildMessageText(Message message, Resources res) {
        if (message != null) {
            long timestamp = message.getTimestamp();
            Calendar today = Calendar.getInstance();
            Calendar calTmp = (Calendar) Calendar.getInstance().clone();
            calTmp.setTime(new Date(timestamp));
            SimpleDateFormat sdf;
            // Same calendar-day test as setMessages: year and day of year must both match.
            if (today.get(Calendar.YEAR) == calTmp.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == calTmp.get(Calendar.DAY_OF_YEAR)) {
                sdf = new SimpleDateFormat("HH:mm", Locale.US);
            } else {
                sdf = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US);
            }
            String messageTime = sdf.format(new Date(timestamp));

            String userName = message.getUsername();
            String rawMessage = message.getMessage();
            // The user name counts as right-to-left if any of its characters is; the message text
            // only if its first or last character is.
            boolean noRtl = !containsRtl(userName, true) && !containsRtl(rawMessage, false);
            boolean containsRtl = !noRtl;
            if (containsRtl) {
                // Right-to-left text is marked so the row is aligned to the right
                messageTime = androidx.appcompat.widget.StringConcat.concat("\u2067 ", messageTime);
                rawMessage = androidx.appcompat.widget.StringConcat.concat("\u2067", rawMessage);
            }
            String styledMessage = messageTime + " | " + userName + ": " + rawMessage;

            SpannableStringBuilder ssbMessage;
            // Matches text holding a bracketed opening tag, at least one character, then a
            // bracketed closing tag with a slash, such as "[b]hi[/b]". Only such text goes through
            // escaping and ViewUtils.parseColoredHtml; all other text is used as plain text.
            if (rawMessage.matches("(?s)(.*(\\[.*\\]).+(\\[/.*\\]).*)+")) {
                String markupMessage = messageTime + " | " + escapeHtml(userName) + ": " + escapeHtml(rawMessage);
                Spanned spanned = ViewUtils.parseColoredHtml(markupMessage);
                ssbMessage = new SpannableStringBuilder(spanned);
            } else {
                ssbMessage = new SpannableStringBuilder(styledMessage);
            }
            // Every span offset below assumes the text starts with messageTime, then " | ", then
            // the user name.
            int timeLen = messageTime.length();

            // Example with time "14:05" (timeLen 5) and name "Ann": gold covers 0..7 "14:05 |",
            // italic covers 0..5, the half-width scale covers 6..8 "| ", and the name color and
            // bold cover 8..12 "Ann:", colon included.
            ssbMessage.setSpan(new ForegroundColorSpan(res.getColor(R.color.TextColorGold)), 0, timeLen + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssbMessage.setSpan(new StyleSpan(Typeface.ITALIC), 0, timeLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssbMessage.setSpan(new ScaleXSpan(0.5f), timeLen + 1, timeLen + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The name takes the admin color if it contains "[Admin]", else the own-message color
            // if the sender is the signed-in user, else the normal player color.
            ssbMessage.setSpan(new ForegroundColorSpan(res.getColor(userName.contains("[Admin]") ? R.color.AdminChatName : UserSingleton.getInstance().userId == message.getUserId() ? R.color.ClickableAllianceColor : R.color.ClickablePlayerColor)), timeLen + 3, timeLen + 4 + userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssbMessage.setSpan(new StyleSpan(Typeface.BOLD), timeLen + 3, timeLen + 4 + userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return ssbMessage;
        }
        return null;
    }

    /**
     * Left empty because rows update only through the database listeners.
     */
    @Override
    public final void onRefreshUi() {
    }

    @Override
    public final int getViewId() {
        return R.layout.chat_view;
    }

    /**
     * The chat renders no model (its rows come from the database), so its content shows from the start.
     */
    @Override
    protected final int getDefaultVisibility() {
        return View.VISIBLE;
    }

    public final int getSystemUiFlags() {
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseFooterLayout = R.layout.chat_footer;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View root) {
        resetBackgroundPadding();

        controller.updateListener = this;

        swipeRefreshLayout = root.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setColorSchemeResources(R.color.TextColorWhite);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.TextColorRankingColumnNames);

        messagesList = root.findViewById(R.id.io_chat_list);

        // Puts the report id into the bundle under "military_report_id" so the callback receives
        // it along with the loaded result.
        ralleNexLoader = new RalleNexLoader() {
            @Override
            public void loadReport(int reportId) {
                BasePresenter presenter = controller;
                Bundle bundle = new Bundle();
                bundle.putInt("military_report_id", reportId);
                AsyncServiceFactory.createAsyncService(
                        RalleNexResultAsyncService.class, new RalleNexCallback(bundle, presenter.callback))
                        .loadRalleNexResult(reportId);
            }
        };
        FragmentActivity activity = getActivity();
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messagesList.setLayoutManager(layoutManager);
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reads the Message from the tapped row's tag and opens that player's profile through
        // RankingAsyncService.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = (Message) view.getTag();
                CallbackController chatController = controller;
                int userId = message.getUserId();
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new OpenPlayerCallback(chatController, chatController.callback, userId)).openPlayer(userId);
            }
        };
        ChatAdapter chatAdapter = new ChatAdapter();
        chatAdapter.inflater = inflater;
        // The adapter starts with no data; setMessages(null) makes rows an empty list so the first
        // layout pass sees zero items.
        chatAdapter.messages = null;
        chatAdapter.setMessages(null);
        chatAdapter.messageClickListener = listener;
        chatAdapter.ralleNexLoader = ralleNexLoader;
        chatAdapter.linkClickListener = new LinkClickListener(chatAdapter);
        adapter = chatAdapter;
        messagesList.setAdapter(chatAdapter);
        // Example: with 40 rows, a last fully visible position of 35 is above 34, so it scrolls to
        // 39; at position 30 it scrolls only if the first scroll has not happened yet.
        scrollToBottom = new Runnable() {
            @Override
            public void run() {
                // Follow new messages when near the bottom or before the first scroll
                if (messagesList != null && adapter != null && adapter.getItemCount() > 0 && layoutManager != null) {
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisible > adapter.getItemCount() - 6 || !initialScrollDone) {
                        int scrollPos = adapter.getItemCount() - 1;
                        if (scrollPos >= 0) {
                            messagesList.smoothScrollToPosition(scrollPos);
                            initialScrollDone = true;
                        }
                    }
                }
            }
        };
        messageInput = root.findViewById(R.id.edit_text);
        // Caps typed input at 500 characters.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(500);
        messageInput.setFilters(filterArray);

        sendButton = root.findViewById(R.id.send_button);
        sendButton.setBackgroundResource(R.drawable.button_green_selector);
        sendButton.setOnClickListener(this);
        // Sign-in, message loading and the ignored-list request start here only when the parent is
        // a ChatTabFragment that is not animating.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof ChatTabFragment && !((ChatTabFragment) parent).isAnimatingNow()) {
            requestIgnoredUsers();
        }
        // The opened chat is recorded as last read, both in ChatTabConfig and in the preferences.
        ChatTabConfig.lastReadChat = getChatKey();
        PreferenceHelper.putString("last_read_chat", ChatTabConfig.lastReadChat);
        // The per-realm last read time is the fallback ban start when no ban time is stored;
        // onClick writes both with the same value.
        long lastReadTime = 0;
        if (ChatTabConfig.lastReadTimes != null) {
            lastReadTime = ChatTabConfig.lastReadTimes.get(PelriRelV6App.realmId, 0L);
        }
        // The ban time is stored per realm, under a key ending in the realm id.
        String banStartTimeKey = LocaleManager.formatLocalized("ban_start_time_%d", PelriRelV6App.realmId);
        PelriRelV6App app = PelriRelV6App.instance;
        // Without an app instance the preferences can't be read, so lastReadTime is used.
        banStartTime = app != null ? PreferenceManager.getDefaultSharedPreferences(app).getLong(banStartTimeKey, lastReadTime)
                : lastReadTime;
        banMessage = (TextView) root.findViewById(R.id.ban_message_tv);
        // For chat type 1, hasNewMessages shows the ban notice regardless of time. Otherwise the
        // anti-flood notice shows during the 300000 ms after banStartTime: a ban at 10:00 still
        // shows at 10:04 but not at 10:06.
        if (chatType == 1 && ChatTabConfig.hasNewMessages) {
            showBanMessage(R.string.chat_ban_message);
        } else if (chatType == 1) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (banStartTime > 0 && (currentTime - banStartTime) <= 300000L) {
                showBanMessage(R.string.chat_anti_flood_message);
            }
        }
    }

    /**
     * Types 1, 2 and 3 select the world, alliance and officers chat ids; any other value falls
     * back to the world chat.
     */
    public final String getChatKey() {
        String chatKey;
        switch (chatType) {
            case 1:
                chatKey = ChatTabConfig.worldChatId;
                break;
            case 2:
                chatKey = ChatTabConfig.allianceChatId;
                break;
            case 3:
                chatKey = ChatTabConfig.officersChatId;
                break;
            default:
                chatKey = ChatTabConfig.worldChatId;
                break;
        }
        return chatKey;
    }

    /**
     * Starts live listening on the newest 20 messages of the chat; a null or empty chat key closes
     * the view instead.
     */
    public final void loadChatMessages() {
        String chatKey = getChatKey();
        if (chatKey != null && !chatKey.equals("")) {
            Query reference = FirebaseUtils.getReference(chatKey);
            // The old query's listener is removed so that a reload does not leave two queries
            // feeding onChildAdded.
            if (chatQuery != null) {
                chatQuery.removeEventListener(this);
            }
            // Removing before adding keeps this listener from being registered twice on the same
            // query.
            chatQuery = reference.limitToLast(20).orderByChild("timestamp");
            chatQuery.removeEventListener(this);
            chatQuery.addChildEventListener(this);
        } else {
            closeView();
        }
    }

    @Override
    public final void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Null records and messages from ignored users are dropped.
        Message message = dataSnapshot.getValue(Message.class);
        if (message != null && !ignoredUserIds.contains(message.getUserId())) {
            ChatAdapter chatAdapter = adapter;
            if (chatAdapter.messages == null) {
                chatAdapter.messages = new ArrayList<>();
            }
            chatAdapter.messages.add(message);
            // Sorting is done only while the list holds at most 30 messages; beyond that, new
            // arrivals are appended in the order they arrive.
            if (chatAdapter.messages.size() <= 30) {
                Collections.sort(chatAdapter.messages);
            }
            chatAdapter.setMessages(chatAdapter.messages);
            // A full refresh is used because setMessages may have inserted the title at any
            // position.
            chatAdapter.notifyDataSetChanged();
            messagesList.removeCallbacks(scrollToBottom);
            messagesList.postDelayed(scrollToBottom, 100);
        }
    }

    /**
     * Edits, removals and moves of existing children are not reflected in the list.
     */
    @Override
    public final void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public final void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override
    public final void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public final void onCancelled(DatabaseError error) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.send_button) {
            boolean canBeSent = true;
            Editable text = messageInput.getText();
            // Blank text is not sent, but the input is still cleared below.
            if (text != null) {
                String messageText = text.toString();
                if (!messageText.trim().equals("")) {
                    // The flood check runs only for chat type 1, the world chat.
                    if (chatType == 1) {
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // A new ban is only looked for when no ban is active.
                        if (banStartTime <= 0 || currentTime - banStartTime > 300000L) {
                            // More than 5 own messages within a minute start a posting ban
                            if (adapter != null) {
                                ArrayList<Message> messageList = adapter.rows;
                                int spamCount = 0;
                                // Walks the rows from newest to oldest, counting the user's own
                                // messages from the last 60000 ms. It stops at the first own
                                // message older than that; other users' messages are passed over.
                                // Example: six own messages in the last minute make spamCount 6 >
                                // 5 and start a ban, even before the new message is sent.
                                for (int i = messageList.size() - 1; i >= 0; i--) {
                                    Message message = messageList.get(i);
                                    if (UserSingleton.getInstance().userId == message.getUserId()) {
                                        if (currentTime - message.getTimestamp() <= 60000L) {
                                            spamCount++;
                                        } else {
                                            break;
                                        }
                                    }
                                    if (spamCount > 5) {
                                        banStartTime = currentTime;
                                        if (ChatTabConfig.lastReadTimes == null) {
                                            ChatTabConfig.lastReadTimes = new SparseArray<>();
                                        }
                                        ChatTabConfig.lastReadTimes.put(PelriRelV6App.realmId, currentTime);
                                        String banStartTimeKey = LocaleManager.formatLocalized("ban_start_time_%d", PelriRelV6App.realmId);
                                        PelriRelV6App app = PelriRelV6App.instance;
                                        if (app != null) {
                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app)
                                                    .edit();
                                            editor.putLong(banStartTimeKey, currentTime);
                                            // commit writes the preference synchronously, so the
                                            // ban survives even if the app is closed right away.
                                            editor.commit();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // This covers both an earlier ban and one just started: the notice
                        // replaces the input and the message is dropped.
                        if (banStartTime > 0 && (currentTime - banStartTime) <= 300000L) {
                            showBanMessage(R.string.chat_anti_flood_message);
                            canBeSent = false;
                        }
                    }
                    if (canBeSent) {
                        hideKeyboard();
                        messageInput.clearFocus();
                        CallbackController chatController = controller;
                        AsyncServiceFactory.createAsyncService(ChatServise.class,
                                new EmptyBundleCallback(chatController, chatController.callback))
                                .sendChatMessage(chatType, messageText.replaceAll("^ +| +$|( )+", " ")
                                        .replaceAll("[\n]{2,}+", "\n")
                                        .replaceAll("[\r]{2,}+", "\n")
                                        .replaceAll("[\t]{2,}+", "\t"));
                    }
                }
                // Clears the input whether or not anything was sent.
                messageInput.setText("");
            }
        }
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * Hides the input box and the send button; nothing in this class makes them visible again.
     */
    public final void showBanMessage(@StringRes int bannedMessage) {
        hideKeyboard();
        messageInput.clearFocus();
        messageInput.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        banMessage.setText(bannedMessage);
        banMessage.setVisibility(View.VISIBLE);
    }

    /**
     * If signInAnonymously returns true, messages load at once. Its completion listener also loads
     * them after a successful sign-in while the view exists. A second load replaces the query
     * rather than adding a listener, because loadChatMessages removes the old one first.
     */
    public final void requestIgnoredUsers() {
        if (!chatStarted) {
            chatStarted = true;
            boolean signedIn = FirebaseUtils.signInAnonymously(new OnCompleteListener<Object>() {
                @Override
                public final void onComplete(@NonNull Task<Object> task) {
                    if (task.isSuccessful() && getView() != null) {
                        loadChatMessages();
                    }
                }
            });
            if (signedIn) {
                loadChatMessages();
            }
            CallbackController chatController = controller;
            // The list comes back to onResult as an IgnoredUsersEntity.
            AsyncServiceFactory.createAsyncService(ChatServise.class,
                    new EmptyBundleCallback(chatController, chatController.callback)).getIgnoredUsers();
        }
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        onLanguageChanged();
        if (result != null) {
            if (result instanceof IgnoredUsersEntity) {
                IgnoredUsersEntity data = (IgnoredUsersEntity) result;
                List<Integer> ignoredList = new ArrayList<>();
                // The list is rebuilt from entries with ignore type 0 only. Messages already shown
                // stay, and only later arrivals are filtered.
                ignoredUserIds.clear();
                if (data.getIgnoredUsers() != null) {
                    for (IgnoredUserData iud : data.getIgnoredUsers()) {
                        if (iud.getIgnoreType() == 0) {
                            ignoredList.add(iud.getUserId());
                        }
                    }
                    ignoredUserIds.addAll(ignoredList);
                }
            } else if (result instanceof PlayerIgnoredEntity) {
                PlayerIgnoredEntity data = (PlayerIgnoredEntity) result;
                String message = data.getMessage();
                if (data.isSuccess()) {
                    showImageToast(message, R.drawable.img_system_messages_positive, 0);
                    // After a successful ignore, the id passed in the bundle is added so that
                    // person's later messages are dropped.
                    if (bundle.containsKey("ignoredUserId")) {
                        ignoredUserIds.add(bundle.getInt("ignoredUserId"));
                    }
                } else {
                    showImageToast(message, R.drawable.img_system_messages_neutral, 0);
                }
            } else if (result instanceof RequestResultEntity) {
                RequestResultEntity data = (RequestResultEntity) result;
                boolean isSuccess = data.isSuccess();
                // A RequestResultEntity shows its messages only when it reports failure.
                if (!isSuccess) {
                    showModelMessages(data);
                }
            } else {
                // Any other result is treated as a BaseEntity and its messages shown. A
                // RankingPlayersDialogEntity also opens the player dialog with a new
                // RankingSubcontroller that reports back to the activity.
                showModelMessages((BaseEntity) result);
                if (result instanceof RankingPlayersDialogEntity) {
                    RankingPlayersDialogEntity data = (RankingPlayersDialogEntity) result;
                    RankingSubcontroller rankingController = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog.class);
                    rankingController.callback = (Presenter.PresenterCallback) getActivity();
                    DialogScreen dialog = DialogFactory.createDialog(RankingPlayersDialog.class, data, rankingController,
                            bundle, null);
                    ((RankingPlayersDialog) dialog).actionListener = new PlayerDialogListener(this);
                    dialog.show(mCallbackSafeFragmentManager, "playerDialog");
                }
            }
        }
    }

    @Override
    public final void onTabSwitched(Bundle bundle, TabChild<? extends Serializable, ? extends Presenter> target) {
        chatStarted = false;
        initialScrollDone = false;
    }

    @Override
    public final void onRefresh() {
        hideKeyboard();
        messageInput.clearFocus();
        Message firstMsgData = adapter.messages != null ? adapter.messages.get(0) : null;
        if (firstMsgData != null) {
            // The older page ends at the timestamp of the oldest loaded message
            double timestamp = firstMsgData.getTimestamp();
            Query pagingRef = FirebaseUtils.getReference(getChatKey()).limitToLast(20).orderByChild("timestamp")
                    .endAt(timestamp);
            ValueEventListener pageListener = new ValueEventListener() {
                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    ArrayList<Message> list = new ArrayList<>();
                    int newCount = 0;
                    for (DataSnapshot child : snapshot.getChildren()) {
                        Message message = child.getValue(Message.class);
                        // Only messages loaded through this paging query get their key set.
                        message.setKey(child.getKey());
                        // newCount includes messages from ignored users, even though they are not
                        // added to the list.
                        if (adapter.messages == null || !adapter.messages.contains(message)) {
                            newCount++;
                            if (!ignoredUserIds.contains(message.getUserId())) {
                                list.add(message);
                            }
                        }
                    }
                    Collections.sort(list);
                    // Fewer than 19 new messages (ignored users' ones counted too) disables
                    // pull-to-refresh, so no further older pages are requested.
                    if (newCount < 19) {
                        swipeRefreshLayout.setEnabled(false);
                    }
                    ChatAdapter chatAdapter = adapter;
                    if (chatAdapter.messages == null) {
                        chatAdapter.messages = new ArrayList<>();
                    }
                    // The row count is taken before insertion, so the difference is the number of
                    // rows added at the top.
                    int itemCount = chatAdapter.getItemCount();
                    chatAdapter.messages.addAll(0, list);
                    chatAdapter.setMessages(chatAdapter.messages);
                    chatAdapter.notifyItemRangeInserted(0, chatAdapter.getItemCount() - itemCount);
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public final void onCancelled(DatabaseError error) {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            };
            // Reads the page once; unlike chatQuery, it is not kept as a live listener.
            pagingRef.addListenerForSingleValueEvent(pageListener);
        } else if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public final void onDestroyView() {
        swipeRefreshLayout.setOnRefreshListener(null);
        if (chatQuery != null) {
            chatQuery.removeEventListener(this);
        }
        super.onDestroyView();
    }
}
