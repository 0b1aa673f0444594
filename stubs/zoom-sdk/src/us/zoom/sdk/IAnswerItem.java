/* Stand-in for the meeting SDK's Q&A answer type: the members InMeetingQAControllerImpl reads. */
package us.zoom.sdk;

public interface IAnswerItem {
    String getQuestionID();
}
