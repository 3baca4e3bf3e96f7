/*
 * Serializable holder of a uuid string, a try counter and a sudo flag, with a getter and setter
 * for each. Nothing here changes tryCount by itself, so callers must count and store it.
 */
package com.landelio.screen.galaxy.ai.models;

import java.io.Serializable;

public class KeyID implements Serializable {
    private boolean sudo;
    private int tryCount;
    private String uuid;

    public int getTryCount() {
        return tryCount;
    }

    public String getUuid() {
        return this.uuid;
    }

    public boolean isSudo() {
        return sudo;
    }

    public void setSudo(boolean value) {
        this.sudo = value;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
