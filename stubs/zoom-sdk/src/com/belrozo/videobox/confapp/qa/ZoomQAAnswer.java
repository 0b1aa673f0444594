/* Stand-in for the meeting SDK's native Q&A answer: its id and the question it answers. */
package com.belrozo.videobox.confapp.qa;

public class ZoomQAAnswer {
    private final String itemId;
    private final String questionId;

    public ZoomQAAnswer(String itemId, String questionId) {
        this.itemId = itemId;
        this.questionId = questionId;
    }

    public String getItemID() {
        return itemId;
    }

    public String getQuestionID() {
        return questionId;
    }
}
