/*
 * Room DAO for the chat table. The write methods (insert, update, deleteDiscussion) change one row
 * or one whole discussion, and the two queries read per discussion or across all discussions;
 * ChatDao_Impl carries them out.
 */
package com.landelio.screen.galaxy.ai.data.dao;

import com.landelio.screen.galaxy.ai.models.Chat;

import java.util.List;

/**
 * The chat messages (table chat: one row per message, grouped by discId); ChatDao_Impl runs it.
 */
public interface ChatDao {

    /** One chat per discussion, the newest discussion first: the Discussion tab's list. */
    List<Chat> getAllDiscussion();

    /**
     * Removes every row with this discId; a discId with no rows simply changes nothing.
     */
    void deleteDiscussion(long discId);

    /**
     * Matches the row by the chat's id, so a chat whose id has no row changes nothing.
     */
    void update(Chat chat);

    /** Stores a new chat and returns its row id. */
    long insert(Chat chat);

    /** The chats of one discussion, in the order they were stored. */
    List<Chat> getChats(long discId);
}
