/*
 * Reply holding a status and a message string, each read through a getter.
 */
package com.dalvenix.getjankari.getTicket.model;

public class Model_GetOtp {

    public String Status;
    public String Msg;

    public String getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }
}
