/*
 * Describes one selectable module by name and query string, with an id, a disabled flag and a
 * writable flag. isOrigin is just the negation of writable, so setWritable changes both answers,
 * and getValue passes through getQuery, which never returns null.
 */
package com.landelio.screen.galaxy.ai.models;

public class Module {

    private int id;
    private String name;
    private String query;
    private boolean disabled;
    private boolean writable;

    /**
     * Modules built with this constructor are writable; id stays 0 and disabled stays false until
     * their setters are called.
     */
    public Module(String name, String query) {
        this.name = name;
        this.query = query;
        this.writable = true;
    }

    public Module(String name, String query, boolean writable) {
        this.name = name;
        this.query = query;
        this.writable = writable;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getQuery() {
        // A null query is replaced with the empty string and stored, so later calls, and getValue,
        // get "" too.
        if (query == null) {
            query = "";
        }
        return query;
    }

    /**
     * What is sent as the module of a request: the query (for a built-in module, its ModuleEnum name).
     */
    public String getValue() {
        return getQuery();
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public boolean isOrigin() {
        return !this.writable;
    }

    public boolean isWritable() {
        return this.writable;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

}
