/* Stand-in for the meeting SDK's Q&A question type: the members InMeetingQAControllerImpl reads. */
package us.zoom.sdk;

public interface IQAItemInfo {
    String getQuestionID();

    String getSenderJID();

    boolean isSenderMyself();

    boolean isMarkedAsAnswered();

    boolean isMarkedAsDismissed();

    boolean isMySelfUpvoted();

    boolean hasTextAnswers();

    boolean hasLiveAnswers();
}
