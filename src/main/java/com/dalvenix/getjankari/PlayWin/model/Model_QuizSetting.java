/*
 * Pairs a status string with a list of setting rows and does nothing else with them; the list
 * getter returns the stored list itself, so changes made through it change this object, and both
 * values are null until set.
 */
package com.dalvenix.getjankari.PlayWin.model;

import java.util.ArrayList;

public class Model_QuizSetting {

    public String Status;
    public ArrayList<Model_ListQuizSetting> QuestionSetting;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ArrayList<Model_ListQuizSetting> getQuestionSetting() {
        return QuestionSetting;
    }

    public void setQuestionSetting(ArrayList<Model_ListQuizSetting> questionSetting) {
        QuestionSetting = questionSetting;
    }
}
