package com.dalvenix.getjankari;

/**
 * Interface developed so that fragments from our landing activity can set toolbar title.
 */
public interface Redirection{
    public void setToolBar(String title,int image);
}
