/*
 * Holds one draw setting as plain strings: the current time, the from and till times, the from and
 * till dates, a location and a check-in-over flag. Model_question carries a list of these objects.
 */
package com.dalvenix.getjankari.LuckyDraw.Model;

public class LuckyDrawPojo {
    private String Now;
    private String FromTime;
    private String TillTime;
    private String Date;
    private String TillDate;
    public String Location;
    public String CheckInOver;

    public String getCheckInOver() {
        return CheckInOver;
    }

    public void setCheckInOver(String checkInOver) {
        CheckInOver = checkInOver;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * getFromDate and setFromDate use the same Date field as getDate and setDate, so writing
     * through either pair replaces the value the other pair returns.
     */
    public String getFromDate() {
        return Date;
    }

    public void setFromDate(String date) {
        this.Date = date;
    }

    public String getTillDate() {
        return TillDate;
    }

    public void setTillDate(String tillDate) {
        this.TillDate = tillDate;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        this.FromTime = fromTime;
    }

    public String getTillTime() {
        return TillTime;
    }

    public void setTillTime(String tillTime) {
        this.TillTime = tillTime;
    }

    public String getNow() {
        return Now;
    }

    public void setNow(String now) {
        this.Now = now;
    }


}
