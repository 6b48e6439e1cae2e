/*
 * Pairs a status string with a list of LuckyDrawPojo settings. getQuestionSetting returns the
 * stored list object itself, so a caller that edits it changes this model's list too.
 */
package com.dalvenix.getjankari.LuckyDraw.Model;

import java.util.ArrayList;

public class Model_question {
    public String Status;
    public ArrayList<LuckyDrawPojo> QuestionSetting;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ArrayList<LuckyDrawPojo> getQuestionSetting() {
        return QuestionSetting;
    }

    public void setQuestionSetting(ArrayList<LuckyDrawPojo> questionSetting) {
        QuestionSetting = questionSetting;
    }
}
