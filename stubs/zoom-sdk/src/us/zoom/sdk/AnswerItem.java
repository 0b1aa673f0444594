/* Stand-in for the meeting SDK's cached Q&A answer: keeps the ids it is filed under, so it can be unfiled after release. */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;

class AnswerItem implements IAnswerItem {
    private final String answerId;
    private final String questionId;
    private ZoomQAAnswer answer;

    AnswerItem(ZoomQAAnswer answer) {
        this.answer = answer;
        this.answerId = answer == null ? null : answer.getItemID();
        this.questionId = answer == null ? null : answer.getQuestionID();
    }

    String getCacheAnswerId() {
        return answerId;
    }

    String getCacheQuestionId() {
        return questionId;
    }

    void release() {
        answer = null;
    }

    @Override
    public String getQuestionID() {
        return questionId;
    }
}
