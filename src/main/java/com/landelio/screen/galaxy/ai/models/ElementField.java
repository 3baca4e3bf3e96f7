/*
 * Carries one on-screen text between the accessibility side and the answer screens. The bounds,
 * text and editable flag are filled when the text is found; module, to, libel and response are
 * filled when a request is made. Width and height are computed from the four edges rather than
 * stored.
 */
package com.landelio.screen.galaxy.ai.models;

import android.view.accessibility.AccessibilityNodeInfo;

import java.io.Serializable;

/**
 * A text found on screen by the accessibility service: its bounds in screen coordinates, its text,
 * and what the AI answered for it. The node is transient: it stays behind when the field travels as
 * a Serializable extra.
 */
public class ElementField implements Serializable {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean editable;
    /**
     * Because the field is transient, it comes back null after the object is deserialised, so a
     * receiving screen cannot rely on getNodeInfo.
     */
    private transient AccessibilityNodeInfo nodeInfo;
    private String screenText;
    private String response;
    /**
     * The module value of the last request, set by MultipleSelectActivity.process and reused by
     * its retry.
     */
    private String module;
    private String to;
    private String libel;

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    public int getRight() {
        return this.right;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getW() {
        // Example: left 100 and right 340 give 240. The result is negative if right is less than
        // left.
        return this.right - this.left;
    }

    public int getH() {
        // Example: top 500 and bottom 560 give 60. MultipleSelectActivity uses width and height as
        // the size of each frame.
        return this.bottom - this.top;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public AccessibilityNodeInfo getNodeInfo() {
        return this.nodeInfo;
    }

    public String getScreenText() {
        return this.screenText;
    }

    public String getResponse() {
        return this.response;
    }

    public String getModule() {
        return this.module;
    }

    public String getTo() {
        return this.to;
    }

    public String getLibel() {
        return this.libel;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setNodeInfo(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void setScreenText(String screenText) {
        this.screenText = screenText;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setLibel(String libel) {
        this.libel = libel;
    }
}
