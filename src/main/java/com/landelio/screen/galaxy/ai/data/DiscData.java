/*
 * Lets the chat screen treat a whole discussion as one JSON string while the rows stay one per
 * chat in the chat table. getDiscById packs a discussion's rows into that string, and update
 * unpacks an edited string back into rows, matching chats to rows by position. db builds a new
 * DiscData around MyApp.database on every call, and discDao likewise returns a new DiscDao, so
 * neither holds anything beyond the database reference.
 */
package com.landelio.screen.galaxy.ai.data;

import android.content.Context;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's name for the chat table: a discussion (discId) as one Disc whose message is the
 * Gson JSON of its chats. It reads and writes through ChatDao, so a conversation stored here is the
 * one the Discussion tab lists, reopens and deletes.
 */
public class DiscData {
    private final AppDatabase database;

    private DiscData(AppDatabase database) {
        this.database = database;
    }

    /**
     * Relies on MyApp.database, so it only works after the application's onCreate has run.
     */
    public static DiscData db(Context context) {
        return new DiscData(MyApp.database);
    }

    public DiscDao discDao() {
        return new DiscDao(database);
    }

    /**
     * One discussion. message is null while the discussion has no stored chat.
     */
    public static class Disc {
        /**
         * The discId this Disc stands for, fixed at construction.
         */
        private final long id;
        private String message;
        private long timestamp;

        public Disc(long id) {
            this.id = id;
        }

        public long getId() {
            return this.id;
        }

        public String getMessage() {
            return this.message;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static class DiscDao {
        private final AppDatabase database;

        DiscDao(AppDatabase database) {
            this.database = database;
        }

        /**
         * Never null: a discussion with no rows yet comes back empty, so its first reply is stored
         * by update. The timestamp is that of its newest chat.
         */
        public Disc getDiscById(long discId) {
            // getChats orders rows by id, so the last element is the most recently stored row, and
            // that row supplies the timestamp.
            List<Chat> chats = database.chatDao().getChats(discId);
            Disc disc = new Disc(discId);
            if (!chats.isEmpty()) {
                disc.setMessage(JsonUtil.toJson(chats));
                disc.setTimestamp(chats.get(chats.size() - 1).getTimestamp());
            }
            return disc;
        }

        /**
         * Stores the message's chats in their order: the chat at a position that already has a row
         * updates that row (the chat screen only appends, and its chats keep id 0 until reloaded),
         * every further chat is inserted as a new row (with its own row id).
         */
        @SuppressWarnings("unchecked")
        public void update(Disc disc) {
            // Rebuilds the list with Chat as its element type, so each entry can be passed to the
            // DAO.
            List<Chat> chats = (List<Chat>) JsonUtil.toObject(disc.getMessage(), ArrayList.class, Chat.class);
            // The transaction keeps the read of the stored rows and the writes consistent with
            // each other. The DAO's own transactions nest inside it, so an exception in any write
            // rolls back the whole batch.
            database.runInTransaction(() -> {
                List<Chat> stored = database.chatDao().getChats(disc.getId());
                for (int i = 0; i < chats.size(); i++) {
                    Chat chat = chats.get(i);
                    // Example: with three stored rows (ids 11, 12, 13) and four chats in the
                    // message, the first three take those ids and are updated, and the fourth is
                    // inserted.
                    if (i < stored.size()) {
                        // The stored id must be copied in first, because the UPDATE statement
                        // finds its row through WHERE id = ?.
                        chat.setId(stored.get(i).getId());
                        database.chatDao().update(chat);
                    } else {
                        database.chatDao().insert(chat);
                    }
                }
            });
        }
    }
}
