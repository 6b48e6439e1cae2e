/*
 * Pairs a status string with a list of IsParticipatedList entries. The list field is public, and
 * getParticipant returns that same list object, so a change made through either one is seen by the
 * other.
 */
package com.dalvenix.getjankari.LuckyDraw.Model;

import java.util.ArrayList;

public class Model_isParticipated {
    public String Status;

    public ArrayList<IsParticipatedList> Participant;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ArrayList<IsParticipatedList> getParticipant() {
        return Participant;
    }

    public void setParticipant(ArrayList<IsParticipatedList> participant) {
        Participant = participant;
    }
}
