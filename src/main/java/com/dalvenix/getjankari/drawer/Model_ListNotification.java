/*
 * Plain holder with public fields plus getters and setters; NotificationAdapter shows getData of
 * each record as one row's text.
 */
package com.dalvenix.getjankari.drawer;

/**
 * One notification: its id and its text.
 */
public class Model_ListNotification {

    public String Id;
    public String Data;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
