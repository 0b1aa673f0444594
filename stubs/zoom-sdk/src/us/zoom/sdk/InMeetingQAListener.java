/* Stand-in for the meeting SDK's Q&A listener: the callbacks InMeetingQAControllerImpl delivers. */
package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

public interface InMeetingQAListener extends IListener {
    void onQAConnectStarted();

    void onQAConnected(boolean connected);

    void onAddQuestion(String questionId, boolean success);

    void onAddAnswer(String answerId, boolean success);

    void onQuestionMarkedAsDismissed(String questionId);

    void onReopenQuestion(String questionId);

    void onReceiveQuestion(String questionId);

    void onReceiveAnswer(String answerId);

    void onUserLivingReply(String questionId);

    void onUserEndLiving(String questionId);

    void onUpvoteQuestion(String questionId, boolean success);

    void onRevokeUpvoteQuestion(String questionId, boolean success);

    void onQAActiveStateChange(boolean active);

    void onAttendeeVoteStatusChange(boolean enabled);

    void onAttendeeCommentStatusChange(boolean enabled);

    void onAttendeeViewStatusChange(boolean enabled);

    void onUserDeleteQuestions(List<String> questionIds);

    void onUserDeleteAnswers(List<String> answerIds);
}
