/*
 * Holds one slider entry, and Gson fills SliderPath from the JSON key of the same name.
 */
package com.dalvenix.getjankari.lobby.model;

public class get_Slider_Image {

    private String SliderPath;

    public String getSliderPath() {
        return SliderPath;
    }

    public void setSliderPath(String sliderPath) {
        this.SliderPath = sliderPath;
    }

}
