/* Stand-in for the meeting SDK's Q&A component: keeps this user's questions and answers in memory (no one else is in
 * the meeting), with their answered, dismissed, upvote and live-answer states. */
package com.belrozo.videobox.confapp.qa;

import java.util.ArrayList;
import java.util.List;

public class ZoomQAComponent {
    private ZoomQAUI zoomQAUI;
    private final List<ZoomQAQuestion> questions = new ArrayList<>();
    private final List<ZoomQAAnswer> answers = new ArrayList<>();
    private int nextId;

    public void setZoomQAUI(ZoomQAUI zoomQAUI) {
        this.zoomQAUI = zoomQAUI;
    }

    public int getQuestionCount() {
        return questions.size();
    }

    public ZoomQAQuestion getQuestionAt(int index) {
        return index >= 0 && index < questions.size() ? questions.get(index) : null;
    }

    public ZoomQAQuestion getQuestionByID(String questionId) {
        for (ZoomQAQuestion q : questions) {
            if (q.getItemID().equals(questionId)) {
                return q;
            }
        }
        return null;
    }

    public ZoomQAAnswer getAnswerByID(String answerId) {
        for (ZoomQAAnswer a : answers) {
            if (a.getItemID().equals(answerId)) {
                return a;
            }
        }
        return null;
    }

    public int getOpenQuestionCount() {
        int count = 0;
        for (ZoomQAQuestion q : questions) {
            if (!q.markedAsAnswered && !q.markedAsDismissed) {
                count++;
            }
        }
        return count;
    }

    public int getMyQuestionCount() {
        int count = 0;
        for (ZoomQAQuestion q : questions) {
            if (q.isSenderMyself()) {
                count++;
            }
        }
        return count;
    }

    public int getDismissedQuestionCount() {
        int count = 0;
        for (ZoomQAQuestion q : questions) {
            if (q.markedAsDismissed) {
                count++;
            }
        }
        return count;
    }

    public int getAnsweredQuestionCount() {
        int count = 0;
        for (ZoomQAQuestion q : questions) {
            if (q.markedAsAnswered && !q.markedAsDismissed) {
                count++;
            }
        }
        return count;
    }

    /** Returns the new question's id. */
    public String addQuestion(String text, String toJid, boolean anonymous) {
        ZoomQAQuestion q = new ZoomQAQuestion("q" + (++nextId), anonymous ? null : "myself", true);
        questions.add(q);
        return q.getItemID();
    }

    /** Returns the new answer's id, or null when there is no such question. */
    public String addAnswer(String questionId, String text, String toJid) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (q == null) {
            return null;
        }
        ZoomQAAnswer a = new ZoomQAAnswer("a" + (++nextId), questionId);
        answers.add(a);
        q.textAnswerCount++;
        q.markedAsAnswered = true;
        return a.getItemID();
    }

    public boolean dismissQuestion(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (q == null) {
            return false;
        }
        q.markedAsDismissed = true;
        return true;
    }

    public boolean reopenQuestion(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (q == null) {
            return false;
        }
        q.markedAsDismissed = false;
        return true;
    }

    public boolean deleteQuestion(String questionId) {
        return questions.remove(getQuestionByID(questionId));
    }

    public boolean deleteAnswer(String answerId) {
        ZoomQAAnswer a = getAnswerByID(answerId);
        ZoomQAQuestion q = a == null ? null : getQuestionByID(a.getQuestionID());
        if (q != null) {
            q.textAnswerCount--;
        }
        return answers.remove(a);
    }

    public boolean upvoteQuestion(String questionId) {
        return setUpvoted(questionId, true);
    }

    public boolean revokeUpvoteQuestion(String questionId) {
        return setUpvoted(questionId, false);
    }

    private boolean setUpvoted(String questionId, boolean upvoted) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (q == null || q.mySelfUpvoted == upvoted) {
            return false;
        }
        q.mySelfUpvoted = upvoted;
        return true;
    }

    public boolean startLiving(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (q == null || q.amILiveAnswering) {
            return false;
        }
        q.amILiveAnswering = true;
        q.liveAnsweringCount++;
        return true;
    }

    public boolean endLiving(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (q == null || !q.amILiveAnswering) {
            return false;
        }
        q.amILiveAnswering = false;
        q.liveAnsweringCount--;
        q.markedAsAnswered = true;
        return true;
    }
}
