/*
 * Carries a message string and an int remain count, both filled through setters; remain is 0 until
 * it is set.
 */
package com.landelio.screen.galaxy.ai.models;

public class MessageResult {

    private String message;
    private int remain;

    public String getMessage() {
        return this.message;
    }

    public int getRemain() {
        return this.remain;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

}
