/*
 * Holds one participant entry as two strings, a ticket ID and a participation flag, exposed
 * through public fields and through getters and setters.
 */
package com.dalvenix.getjankari.LuckyDraw.Model;

public class IsParticipatedList {
    public String TickID;
    public String isParticipated;

    public String getTickID() {
        return TickID;
    }

    public void setTickID(String tickID) {
        TickID = tickID;
    }

    public String getIsParticipated() {
        return isParticipated;
    }

    public void setIsParticipated(String isParticipated) {
        this.isParticipated = isParticipated;
    }
}
