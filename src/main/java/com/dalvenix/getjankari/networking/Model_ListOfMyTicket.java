/*
 * Holds one ticket entry of the my-tickets response, and Gson matches the public field names,
 * capitalised as written, to JSON keys. All four values are kept as strings, so Scanned and Used
 * are not turned into flags or numbers.
 */
package com.dalvenix.getjankari.networking;

public class Model_ListOfMyTicket {

    public String Scanned;
    public String Used;
    public String TickID;
    public String Code;

    public String getScanned() {
        return Scanned;
    }

    public void setScanned(String scanned) {
        Scanned = scanned;
    }

    public String getUsed() {
        return Used;
    }

    public void setUsed(String used) {
        Used = used;
    }

    public String getTickID() {
        return TickID;
    }

    public void setTickID(String tickID) {
        TickID = tickID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
