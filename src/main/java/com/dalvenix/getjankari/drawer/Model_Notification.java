/*
 * Holds the notification service reply: a status string, which Fragment_Notiofication compares
 * with "Success" ignoring case, and the list of items it copies into its own rows.
 */
package com.dalvenix.getjankari.drawer;

import java.util.ArrayList;

public class Model_Notification {
    public String Status;
    public ArrayList<Model_ListNotification> Notification;

    public Model_Notification() {
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ArrayList<Model_ListNotification> getNotification() {
        return Notification;
    }

    public void setNotification(ArrayList<Model_ListNotification> notification) {
        Notification = notification;
    }
}
