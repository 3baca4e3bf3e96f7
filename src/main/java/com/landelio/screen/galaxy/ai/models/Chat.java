/*
 * Holds one chat entry: its content, an id, a separate discId, several view flags and a creation
 * timestamp, all reached through plain getters and setters.
 */
package com.landelio.screen.galaxy.ai.models;

import java.io.Serializable;

public class Chat implements Serializable {

    /**
     * A Boolean object rather than a primitive, so it stays null until setApproved is called,
     * giving three states: null, true and false.
     */
    private Boolean approved;
    private String content;
    private boolean expanded;
    private boolean formUser;
    private long id;
    private boolean ignore;
    private long discId;
    private long timestamp;

    /**
     * Both constructors stamp the creation time in epoch milliseconds; setTimestamp can replace it
     * later.
     */
    public Chat() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * The argument is stored as discId, not id; id stays 0 until setId is called.
     */
    public Chat(long id) {
        this.discId = id;
        this.timestamp = System.currentTimeMillis();
    }

    public Boolean getApproved() {
        return this.approved;
    }

    public String getContent() {
        return this.content;
    }

    public long getDiscId() {
        return this.discId;
    }

    public long getId() {
        return this.id;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isFormUser() {
        return this.formUser;
    }

    public boolean isIgnore() {
        return this.ignore;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiscId(long discId) {
        this.discId = discId;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFormUser(boolean formUser) {
        this.formUser = formUser;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
