/*
 * Holds one choice as three strings, a serial number, the choice text and its points, set and read
 * only through plain accessors, with no parsing or checks on any value.
 */
package com.dalvenix.getjankari.PlayWin.model;

public class Model_ChoiceDetails {

    private String SlNo;
    private String Choice;
    private String Point;

    public String getSlNo() {
        return SlNo;
    }

    public void setSlNo(String slNo) {
        SlNo = slNo;
    }

    public String getChoice() {
        return Choice;
    }

    public void setChoice(String choice) {
        Choice = choice;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        Point = point;
    }
}
