/* Stand-in for the meeting SDK's cached Q&A question: wraps the native question (which may be null) until released. */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

class QAItemInfo implements IQAItemInfo {
    private final String questionId;
    private ZoomQAQuestion question;

    QAItemInfo(ZoomQAQuestion question) {
        this.question = question;
        this.questionId = question == null ? null : question.getItemID();
    }

    void release() {
        question = null;
    }

    @Override
    public String getQuestionID() {
        return questionId;
    }

    @Override
    public String getSenderJID() {
        return question == null ? null : question.getSenderJID();
    }

    @Override
    public boolean isSenderMyself() {
        return question != null && question.isSenderMyself();
    }

    @Override
    public boolean isMarkedAsAnswered() {
        return question != null && question.isMarkedAsAnswered();
    }

    @Override
    public boolean isMarkedAsDismissed() {
        return question != null && question.isMarkedAsDismissed();
    }

    @Override
    public boolean isMySelfUpvoted() {
        return question != null && question.isMySelfUpvoted();
    }

    @Override
    public boolean hasTextAnswers() {
        return question != null && question.getTextAnswerCount() > 0;
    }

    @Override
    public boolean hasLiveAnswers() {
        return question != null && question.getLiveAnsweringCount() > 0;
    }
}
