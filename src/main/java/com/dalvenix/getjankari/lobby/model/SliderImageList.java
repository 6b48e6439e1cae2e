/*
 * Holds a reply's status string and its list of get_Slider_Image entries; neither field has a
 * setter.
 */
package com.dalvenix.getjankari.lobby.model;

import java.util.List;

public class SliderImageList {

    private String Status;
    private List<get_Slider_Image> Slider;

    public String getStatus() {
        return Status;
    }

    public List<get_Slider_Image> getSlider() {
        return Slider;
    }
}
