/*
 * Groups a message list with several strings (module, query, sku, text, to and userId) behind
 * plain getters and setters, with no checks; any field never set stays null. Unlike most models
 * here it is not Serializable.
 */
package com.landelio.screen.galaxy.ai.models;

import java.util.List;

public class MessageData {
    /**
     * Public field with no getter or setter, so callers read and write it directly.
     */
    public String k;
    private List<Message> messages;
    private String module;
    private String query;
    private String sku;
    private String text;
    private String to;
    private String userId;

    public List<Message> getMessages() {
        return this.messages;
    }

    public String getModule() {
        return this.module;
    }

    public String getQuery() {
        return this.query;
    }

    public String getSku() {
        return this.sku;
    }

    public String getText() {
        return this.text;
    }

    public String getTo() {
        return this.to;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
