/*
 * Pairs a role with content for one chat turn. Both fields are final and set only by the
 * constructor, so a turn cannot change once it is built.
 */
package com.landelio.screen.galaxy.ai.models;

/**
 * One chat turn as the backend takes it: role is "user" or "assistant".
 */
public class Message {

    private final String role;
    private final String content;

    public Message(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }
}
