/*
 * Carries a serial number, a choice and a point as plain strings; nothing is parsed or validated,
 * and each field stays null until its setter is called.
 */
package com.dalvenix.getjankari.PlayWin.model;

public class Model_GetChoiceList {
    private String slno;
    private String Choice;
    private String  Point;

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

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }


}
