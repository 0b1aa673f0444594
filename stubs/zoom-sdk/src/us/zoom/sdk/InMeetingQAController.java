/* Stand-in for the meeting SDK's public Q&A controller type, which InMeetingQAControllerImpl implements. */
package us.zoom.sdk;

import java.util.List;

public interface InMeetingQAController {
    void addQAListener(InMeetingQAListener listener);

    void removeQAListener(InMeetingQAListener listener);

    boolean isQAEnabled();

    int getOpenQuestionCount();

    int getAllQuestionCount();

    int getMyQuestionCount();

    int getDismissedQuestionCount();

    int getAnsweredQuestionCount();

    List<IQAItemInfo> getAllQuestionList();

    List<IQAItemInfo> getMyQuestionList();

    List<IQAItemInfo> getOpenQuestionList();

    List<IQAItemInfo> getDismissedQuestionList();

    List<IQAItemInfo> getAnsweredQuestionList();

    boolean isAskQuestionAnonymouslyEnabled();

    boolean enableAnonymousQuestion(boolean enable);

    boolean isAttendeeCanViewAllQuestions();

    boolean enableAttendeeViewAllQuestion(boolean enabled);

    boolean isQAVoteupEnabled();

    boolean enableQAVoteup(boolean enabled);

    boolean isQACommentEnabled();

    boolean enableQAComment(boolean enabled);

    boolean commentQuestion(String questionId, String text);

    boolean addQuestion(String text, boolean isAnonymous);

    boolean answerQuestionPrivate(String questionId, String text);

    boolean answerQuestionPublic(String questionId, String text);

    IQAItemInfo getQuestion(String questionId);

    boolean dismissQuestion(String questionId);

    boolean reopenQuestion(String questionId);

    boolean voteupQuestion(String questionId, boolean upvote);

    boolean startLiving(String questionId);

    boolean endLiving(String questionId);

    IAnswerItem getAnswer(String answerId);

    boolean deleteAnswer(String answerId);

    boolean deleteQuestion(String questionId);
}
