/*
 * Checks the Room stores against an in-memory database. Text entries must read back in order and
 * follow updates and deletes. A conversation saved as JSON in a Disc row must then show up through
 * chatDao, where it can be listed, rated and deleted. The second test expects a Disc message write
 * alone to produce the chat rows it reads back.
 */
package com.landelio.screen.galaxy.ai.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.data.dao.ChatDao;
import com.landelio.screen.galaxy.ai.data.dao.TextDataDao;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets a fresh in-memory database in MyApp.database, so no rows carry between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Before
    public void setUp() {
        // allowMainThreadQueries lets the DAO calls run on the test thread, which Room otherwise
        // rejects.
        MyApp.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        MyApp.database.close();
    }

    @Test
    public void textDataReadsBackInPosThenIdOrderAndIsUpdatedAndDeleted() {
        TextDataDao dao = MyApp.database.masterDao();
        TextData formal = tone("Formal", 1);
        // insert returns the new row id, which is set back so that update and delete below find
        // the row.
        formal.setId(dao.insert(formal));
        TextData casual = tone("Casual", 0);
        casual.setId(dao.insert(casual));
        // Expected order traced: Casual has pos 0, while Formal and Funny share pos 1 and sort by
        // id, with Formal inserted first. The LANGUAGE row is left out by getAll(TONE).
        dao.insert(tone("Funny", 1));
        dao.insert(new TextData(DataType.LANGUAGE, "English", "en"));
        assertEquals("[Casual, Formal, Funny]", contents(dao.getAll(DataType.TONE)));

        casual.setContent("Calm");
        // The update changes the content in place, so Calm keeps Casual's first position.
        dao.update(casual);
        dao.delete(formal);
        assertEquals("[Calm, Funny]", contents(dao.getAll(DataType.TONE)));
    }

    @Test
    public void conversationStoredThroughDiscDataIsListedReloadedLikedAndDeleted() {
        DiscData.DiscDao discDao = DiscData.db(RuntimeEnvironment.getApplication()).discDao();
        ChatDao chatDao = MyApp.database.chatDao();
        // A chat in another discussion, id 5, so the listing below spans two discussions.
        chatDao.insert(chat(5L, "older discussion", true, 50));
        // A new discussion comes back empty; the chat screen stores each reply through update.
        DiscData.Disc disc = discDao.getDiscById(7L);
        assertNull(disc.getMessage());
        ArrayList<Chat> data = new ArrayList<>();
        data.add(chat(7L, "Hi", true, 100));
        data.add(chat(7L, "Hello", false, 101));
        disc.setMessage(JsonUtil.toJson(data));
        discDao.update(disc);
        // The second write stores the whole four-chat list again, not just the new pair.
        data.add(chat(7L, "How are you?", true, 102));
        data.add(chat(7L, "Fine", false, 103));
        disc = discDao.getDiscById(7L);
        disc.setMessage(JsonUtil.toJson(data));
        discDao.update(disc);

        List<Chat> discussions = chatDao.getAllDiscussion();
        // The expected list holds the last chat of discussion 7 and the only chat of discussion 5.
        assertEquals("[Fine, older discussion]", contents(discussions));

        @SuppressWarnings("unchecked")
        List<Chat> reloaded = (List<Chat>) JsonUtil.toObject(discDao.getDiscById(7L).getMessage(), ArrayList.class, Chat.class);
        assertEquals("[Hi, Hello, How are you?, Fine]", contents(reloaded));
        // Each reloaded chat must carry a nonzero id, which chatDao.update below needs in order to
        // find its row.
        for (Chat c : reloaded) assertNotEquals(0L, c.getId());

        Chat answer = reloaded.get(1);
        answer.setApproved(true);
        chatDao.update(answer);
        // Index 1 is "Hello", so getChats(7) is expected to return the conversation in its stored
        // order.
        assertEquals(Boolean.TRUE, chatDao.getChats(7L).get(1).getApproved());

        // discussions.get(0) is the "Fine" chat, so discussion 7 is deleted and only discussion 5
        // remains.
        chatDao.deleteDiscussion(discussions.get(0).getDiscId());
        assertEquals("[older discussion]", contents(chatDao.getAllDiscussion()));
    }

    private static TextData tone(String content, int pos) {
        TextData t = new TextData(DataType.TONE, content);
        t.setPos(pos);
        return t;
    }

    private static Chat chat(long discId, String content, boolean fromUser, long timestamp) {
        Chat c = new Chat(discId);
        c.setContent(content);
        c.setFormUser(fromUser);
        c.setTimestamp(timestamp);
        return c;
    }

    private static String contents(List<?> items) {
        List<String> out = new ArrayList<>();
        // Handles only Chat and TextData items; any other type fails the cast.
        for (Object o : items) out.add(o instanceof Chat ? ((Chat) o).getContent() : ((TextData) o).getContent());
        return out.toString();
    }
}
