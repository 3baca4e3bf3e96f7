/*
 * Serializable option value of a DataType, holding the shown content and an optional origin
 * string, plus an id, a position and a writable flag. The no-argument constructor makes a writable
 * entry and the typed constructors make non-writable ones; getValue prefers origin over content.
 */
package com.landelio.screen.galaxy.ai.models;

import java.io.Serializable;

public class TextData implements Serializable {
    private String content;
    private long id;
    private String origin;
    private int pos;
    private DataType type;
    private boolean writable;

    /**
     * Entries made this way are writable, while both typed constructors below set writable to
     * false.
     */
    public TextData() {
        this.writable = true;
    }

    public TextData(DataType type, String value) {
        this.type = type;
        this.content = value;
        this.writable = false;
    }

    public TextData(DataType type, String value, String origin) {
        this.type = type;
        this.content = value;
        this.origin = origin;
        this.writable = false;
    }

    public String getContent() {
        return this.content;
    }

    public long getId() {
        return this.id;
    }

    public String getOrigin() {
        return this.origin;
    }

    public int getPos() {
        return this.pos;
    }

    public DataType getType() {
        return this.type;
    }

    /**
     * Returns origin when it is set, otherwise content: for new TextData(DataType.TONE, "A", "b")
     * it gives "b", and for new TextData(DataType.TONE, "A") it gives "A".
     */
    public String getValue() {
        return getOrigin() != null ? getOrigin() : getContent();
    }

    public boolean isWritable() {
        return this.writable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setType(DataType dataType) {
        this.type = dataType;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }
}
