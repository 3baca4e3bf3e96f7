/*
 * Drives the chat screen, the answer feedback sheet and the quick-ask dialog through Robolectric
 * against the Backend class, checking what the user sees, what Room stores and what reaches
 * Backend.REPORTS. Each test first registers the id "talker" and sets the free tries to
 * Backend.FREE_TRIES, so the tries spent are counted down from that number. Background work runs
 * on real threads, so the tests poll with runUntil and read the database through db, which runs
 * each query on a separate thread. Answers are expected to read "Re: <question> (<n> messages)",
 * where n is how many messages went out with the request.
 */
package com.landelio.screen.galaxy.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landelio.screen.galaxy.ai.BackendTest;
import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.activity.ChatActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.ChatSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.QuickAskDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import backend.Backend;

/** Chat, feedback on an answer, and quick ask, against the backend stand-in. */
public class ChatTest extends BackendTest {
    /**
     * Application context for intents, string resources and the Data session, which all tests
     * share.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void register() throws Exception {
        // SplashActivity sets the base URL at the app's start; these tests start further in.
        NService.getInstance().getAPIServices().persist("talker", null).execute();
        // The local id must match the registered one, and the full allowance makes every try-count
        // check start from Backend.FREE_TRIES.
        Data.getSession(app).setId("talker");
        Data.getSession(app).setFreeTry(Backend.FREE_TRIES);
    }

    /** Runs a database call off the main thread, as the app does. */
    private static <T> T db(Callable<T> call) {
        // Submits the call to a new single-thread executor and blocks on get(), so the caller gets
        // the result synchronously while the query itself stays off the main thread.
        try {
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            // Checked exceptions from the call or the wait are rethrown unchecked, so db can be
            // used inside the lambdas that runUntil takes.
            throw new RuntimeException(e);
        }
    }

    private static ChatActivity chat(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and list are
        // ready when it is returned.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private ChatActivity reopen(long discId, int size) throws Exception {
        // The DISC extra opens an existing discussion by its id instead of starting a new one.
        ChatActivity chat = chat(new Intent(app, ChatActivity.class).putExtra("DISC", discId));
        // The stored chats load in the background; waiting for the exact size makes the test fail
        // here if they never arrive.
        assertTrue(runUntil(() -> chat.data.size() == size));
        return chat;
    }

    private static View bubble(ChatActivity chat, int position) throws Exception {
        // A view holder exists only once the RecyclerView has laid out that position, so this
        // waits for it before reading it.
        runUntil(() -> chat.b.rv.findViewHolderForAdapterPosition(position) != null);
        return chat.b.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View bubble) {
        return ((TextView) bubble.findViewById(R.id.text)).getText().toString();
    }

    private static void ask(ChatActivity chat, String question) throws Exception {
        // Types and sends in the same order a user would, so the editor's enabled-state logic runs
        // as it does on the device.
        chat.b.editor.setText(question);
        chat.b.send.performClick();
        // The last item is the answer placeholder, whose content stays null until the answer
        // arrives; a finishing screen also ends the wait, which covers the error paths in
        // harmlessMistakesInTheChat.
        runUntil(() -> chat.data.get(chat.data.size() - 1).getContent() != null || chat.isFinishing());
    }

    @Test
    public void chatAnswersFillsThePlaceholderIsStoredListedAndReopened() throws Exception {
        // The controller is kept so the same activity can be recreated at the end.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)).setup();
        ChatActivity chat = c.get();
        // With an empty editor the send button starts disabled.
        assertFalse(chat.b.send.isEnabled());
        chat.b.editor.setText("Hi");
        chat.b.send.performClick();
        assertEquals(2, chat.data.size()); // the question and the empty answer
        chat.b.editor.setText("And?");
        assertFalse(chat.b.send.isEnabled()); // no second question while the answer is on its way
        // The draft is cleared by hand, so the later check on an empty editor is not about this
        // unsent text.
        chat.b.editor.setText("");
        // Position 1 is the placeholder added at send time; its content going from null to a value
        // means the answer filled it in place.
        assertTrue(runUntil(() -> chat.data.get(1).getContent() != null));
        // "(1 messages)": only the question itself was sent, since the discussion had nothing
        // before it.
        assertEquals("Re: Hi (1 messages)", text(bubble(chat, 1)));
        // One answered question spends exactly one free try.
        assertEquals(Backend.FREE_TRIES - 1, Data.getSession(app).getFreeTry());
        assertEquals("", chat.b.editor.getText().toString());

        // Stored: the Discussion tab's list has it, and it reopens with its chats.
        assertTrue(runUntil(() -> db(() -> MyApp.database.chatDao().getAllDiscussion()).size() == 1));
        // One stored discussion gives one row, whose discId must be this screen's discussion.
        Chat listed = db(() -> MyApp.database.chatDao().getAllDiscussion()).get(0);
        assertEquals(chat.getDiscId(), listed.getDiscId());
        // Reopening by id must bring back both the question and the answer, in that order.
        ChatActivity reopened = reopen(chat.getDiscId(), 2);
        assertEquals("Hi", text(bubble(reopened, 0)));
        assertEquals("Re: Hi (1 messages)", text(bubble(reopened, 1)));
        // A rotation keeps the conversation.
        ChatActivity rotated = c.recreate().get();
        assertEquals(chat.getDiscId(), rotated.getDiscId());
        assertTrue(runUntil(() -> rotated.data.size() == 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured only with the native graphics
    public void longQuestionIsClippedWithAMoreLink() throws Exception {
        // The ME and AI extras seed one exchange, so the new question lands at position 2 and its
        // answer at 3.
        ChatActivity chat = chat(new Intent(app, ChatActivity.class).putExtra("ME", "Hi").putExtra("AI", "Hello"));
        // A long question is clipped with a "more" link that shows it whole.
        ask(chat, new String(new char[15]).replace("\0", "a long question "));
        View more = bubble(chat, 2).findViewById(R.id.more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(View.GONE, more.getVisibility());
        // After the more link is used the text's line limit is lifted to Integer.MAX_VALUE, and
        // the link itself is hidden.
        assertEquals(Integer.MAX_VALUE, ((TextView) bubble(chat, 2).findViewById(R.id.text)).getMaxLines());
    }

    @Test
    public void onlyTheLastEightMessagesAreSent() throws Exception {
        // Stores eight chats in discussion 42, m0 to m7, alternating user (even i) and answer (odd
        // i).
        db(() -> {
            for (int i = 0; i < 8; i++) {
                Chat c = new Chat(42L);
                c.setContent("m" + i);
                c.setFormUser(i % 2 == 0);
                MyApp.database.chatDao().insert(c);
            }
            return null;
        });
        // The latch is released only after the screen is built and awaitBackgroundTasks has a task
        // to wait for, so the load has finished before the check but the main looper has not yet
        // run.
        CountDownLatch hold = holdBackgroundTasks();
        ChatActivity chat = chat(new Intent(app, ChatActivity.class).putExtra("DISC", 42L));
        hold.countDown();
        awaitBackgroundTasks();
        assertEquals(0, chat.data.size()); // the stored chats reach the list on the main thread only
        assertTrue(runUntil(() -> chat.data.size() == 8));
        ask(chat, "ninth");
        // The ninth question sits at 8 and its answer at 9; eight stored chats plus the new
        // question make nine, yet the answer reports 8 messages, so the oldest one was left out of
        // the request.
        assertEquals("Re: ninth (8 messages)", chat.data.get(9).getContent());
        // Eight stored chats plus the question and the answer give 10 rows in discussion 42.
        assertTrue(runUntil(() -> db(() -> MyApp.database.chatDao().getChats(42L)).size() == 10));
    }

    @Test
    public void harmlessMistakesInTheChat() throws Exception {
        ChatActivity chat = chat(new Intent(app, ChatActivity.class));
        // Whitespace only counts as empty: nothing is added to the list.
        chat.b.editor.setText("   ");
        chat.b.send.performClick();
        assertEquals(0, chat.data.size()); // nothing sent
        // 1500 characters are set, and the editor's input filter keeps the first 1000.
        chat.b.editor.setText(new String(new char[1500]).replace('\0', 'x'));
        assertEquals(1000, chat.b.editor.length()); // the filter cuts

        Data.getSession(app).setId("never-registered"); // 400: a new key and the offering
        ask(chat, "Hello?");
        // The error path closes the chat and replaces the stored id with a new one.
        assertTrue(chat.isFinishing());
        assertNotEquals("never-registered", Data.getSession(app).getId());
        // The offering is opened through ACTION_VIEW, so only the started intent's action is
        // checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(chat).getNextStartedActivity().getAction());

        // A new screen is needed because the first one is already finishing.
        ChatActivity offline = chat(new Intent(app, ChatActivity.class));
        Backend.stop(); // unreachable: no endless retries, the user is told
        ask(offline, "Anyone?");
        assertTrue(offline.isFinishing());
        // The network_error string shown as a toast is what tells the user.
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOnAStoredAnswer() throws Exception {
        ChatActivity live = chat(new Intent(app, ChatActivity.class));
        ask(live, "Tell me");
        // A long press on an answer that has no database id yet shows no sheet.
        bubble(live, 1).findViewById(R.id.container).performLongClick();
        assertTrue(sheets(live).isEmpty()); // not stored under an id yet: no sheet
        // Waits until both the question and the answer are stored under this discussion.
        assertTrue(runUntil(() -> db(() -> MyApp.database.chatDao().getChats(live.getDiscId())).size() == 2));

        // Reopening loads the chats from the database, so they carry ids and the sheet can act on
        // them.
        ChatActivity chat = reopen(live.getDiscId(), 2);
        String answer = chat.data.get(1).getContent();
        // longPress asserts that exactly one sheet is shown before returning it.
        ChatSheet sheet = longPress(chat);
        sheet.getView().findViewById(R.id.bad).performClick();
        assertEquals(app.getString(R.string.thank_fyf), ShadowToast.getTextOfLatestToast());
        assertTrue(runUntil(() -> !Backend.REPORTS.isEmpty()));
        // Each report pairs the answer text with the verdict, "bad" here.
        assertEquals(answer, Backend.REPORTS.get(0)[0]);
        assertEquals("bad", Backend.REPORTS.get(0)[1]);
        // The verdict is also written to the stored answer's approved flag.
        assertTrue(runUntil(() -> approved(chat.getDiscId()) == Boolean.FALSE));

        longPress(chat).getView().findViewById(R.id.good).performClick();
        assertTrue(runUntil(() -> approved(chat.getDiscId()) == Boolean.TRUE));
        // Marking it good updates the flag but sends no report: REPORTS still holds only the bad
        // one.
        assertEquals(1, Backend.REPORTS.size());

        longPress(chat).getView().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the answer text, unchanged, on the clipboard.
        assertEquals(answer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPress(chat).getView().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts a chooser that wraps the send intent under EXTRA_INTENT, with the answer as
        // its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(answer, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Boolean approved(long discId) {
        // Index 1 is the stored answer, since the question is stored first.
        return db(() -> MyApp.database.chatDao().getChats(discId)).get(1).getApproved();
    }

    private static List<Fragment> sheets(ChatActivity chat) {
        // Idling the main looper first lets pending fragment transactions commit, so a sheet just
        // requested shows up.
        shadowOf(chat.getMainLooper()).idle();
        List<Fragment> list = new java.util.ArrayList<>();
        // Only ChatSheet instances still added count, so a dismissed sheet from an earlier long
        // press is ignored.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) if (f instanceof ChatSheet && f.isAdded()) list.add(f);
        return list;
    }

    private static ChatSheet longPress(ChatActivity chat) throws Exception {
        // Position 1 is the answer bubble; its container carries the long-press listener.
        bubble(chat, 1).findViewById(R.id.container).performLongClick();
        List<Fragment> shown = sheets(chat);
        assertEquals(1, shown.size());
        return (ChatSheet) shown.get(0);
    }

    @Test
    public void quickAskAnswersAndContinuesInTheChat() throws Exception {
        // QuickAskDialog is an activity, so it is built like one.
        QuickAskDialog dialog = Robolectric.buildActivity(QuickAskDialog.class).setup().get();
        // The done action with empty text sends nothing, and the progress panel stays hidden.
        dialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, dialog.processPan.getVisibility()); // an empty question: nothing sent

        dialog.editText.setText("What is AI?");
        dialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // trText stays null until the answer arrives.
        assertTrue(runUntil(() -> dialog.trText != null));
        assertEquals("ASK: What is AI?", dialog.trTv.getText().toString());
        // The quick ask spends one try from the same allowance the chat uses.
        assertEquals(Backend.FREE_TRIES - 1, Data.getSession(app).getRemain());
        dialog.findViewById(R.id.tr_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ASK: What is AI?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.tr_speech).performClick();
        assertTrue(runUntil(() -> !Backend.REPORTS.isEmpty()));
        // The speech button reports the question and the answer, each in brackets and separated by
        // a space.
        assertEquals("[What is AI?] [ASK: What is AI?]", Backend.REPORTS.get(0)[0]);

        // Extend closes the dialog and starts the chat screen with the question and answer as its
        // first two bubbles.
        dialog.findViewById(R.id.tr_extend).performClick();
        assertTrue(dialog.isFinishing());
        ChatActivity chat = chat(shadowOf(dialog).getNextStartedActivity());
        assertEquals("What is AI?", text(bubble(chat, 0)));
        assertEquals("ASK: What is AI?", text(bubble(chat, 1)));
        ask(chat, "Tell me more");
        // The chat now holds question, answer and the new question, so the request carries 3
        // messages and the answer sits at position 3.
        assertEquals("Re: Tell me more (3 messages)", chat.data.get(3).getContent());
    }

    @Test
    public void quickAskWithNoTriesLeftOpensTheLimitDialog() throws Exception {
        // With no tries left the question is not sent; the limit dialog is started instead and the
        // progress panel stays hidden.
        Data.getSession(app).setFreeTry(0);
        QuickAskDialog dialog = Robolectric.buildActivity(QuickAskDialog.class).setup().get();
        dialog.editText.setText("Anything?");
        dialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(RequestRemainingDialog.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, dialog.processPan.getVisibility());
    }
}
