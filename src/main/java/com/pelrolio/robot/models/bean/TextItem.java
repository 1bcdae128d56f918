package com.pelrolio.robot.models.bean;

/**
 * A row of a search result: type 0 is a divider, type 1 a line of text.
 */
public class TextItem {
    private int type;
    private String showMsg;

    public TextItem() {
        this.type = 0;
    }

    public TextItem(String msg) {
        this.type = 1;
        this.showMsg = msg;
    }

    public int getType() {
        return type;
    }

    public String getShowMsg() {
        return showMsg;
    }
}
