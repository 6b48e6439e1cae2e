package com.dalvenix.getjankari.LuckyDraw.Model;

import java.util.ArrayList;

/**
 * Holds a status string and the lucky draw settings list.
 */
public class MainLuckyDrawPojo {

    public String Status;
    public ArrayList<LuckyDrawPojo> LuckyDraw;

    public String getStatus() {
        return Status;
    }

    public ArrayList<LuckyDrawPojo> getLuckyDraw() {
        return LuckyDraw;
    }
}
