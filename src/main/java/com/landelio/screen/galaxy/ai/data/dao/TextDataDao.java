/*
 * Room DAO for the text_data table, where the language and tone options live. It offers single and
 * batch inserts and updates, a delete, a per-type listing, a per-type content count and a count of
 * all rows.
 */
package com.landelio.screen.galaxy.ai.data.dao;

import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.TextData;

import java.util.ArrayList;

/**
 * The languages and tones (table text_data); TextDataDao_Impl is its generated implementation.
 */
public interface TextDataDao {

    long insert(TextData textData);

    void insert(ArrayList<TextData> texts);

    void delete(TextData textData);

    void update(TextData textData);

    void update(ArrayList<TextData> data);

    /** The entries of one type, in pos then id order. */
    ArrayList<TextData> getAll(DataType type);

    /** How many entries of the type have this content. */
    int exist(DataType type, String content);

    /**
     * Counts rows of every type together.
     */
    int count();
}
