/*
 * Holds one setting row as five strings (location, ask-on, from-time, duration and a now value),
 * all kept as text, so no date, time or number is parsed here.
 */
package com.dalvenix.getjankari.PlayWin.model;

public class Model_ListQuizSetting {

    /**
     * These fields are public and also have accessors, so callers may write them either way; each
     * one stays null until it is assigned.
     */
    public String Location;
    public String AskOn;
    public String FromTime;
    public String Duration;
    public String Now;

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getAskOn() {
        return AskOn;
    }

    public void setAskOn(String askOn) {
        AskOn = askOn;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getNow() {
        return Now;
    }

    public void setNow(String now) {
        Now = now;
    }
}
