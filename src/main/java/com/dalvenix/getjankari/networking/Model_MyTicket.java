/*
 * Top-level body of the my-tickets response, made of a status string and the list of tickets. Gson
 * fills the fields by name, so MyTickets stays null when that key is absent.
 */
package com.dalvenix.getjankari.networking;

import java.util.ArrayList;

public class Model_MyTicket {


    public String Status;
    public ArrayList<Model_ListOfMyTicket> MyTickets;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ArrayList<Model_ListOfMyTicket> getMyTickets() {
        return MyTickets;
    }

    public void setMyTickets(ArrayList<Model_ListOfMyTicket> myTickets) {
        MyTickets = myTickets;
    }
}
