/* Stand-in for the meeting SDK's conference-to-SDK event bridge: keeps the SDK-side listeners and hands each
 * conference status event the engine reports to them, in order, until one consumes it. */
package com.belrozo.videobox.confapp;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class SdkConfUIBridge {
    private static final SdkConfUIBridge instance = new SdkConfUIBridge();
    private final ListenerList listeners = new ListenerList();

    public static SdkConfUIBridge getInstance() {
        return instance;
    }

    public void addListener(ISDKConfUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ISDKConfUIListener listener) {
        listeners.remove(listener);
    }

    /** The engine's conference status event. */
    public void onConfStatusChanged2(int event, long result) {
        for (IListener l : listeners.getAll()) {
            if (((ISDKConfUIListener) l).onConfStatusChanged2(event, result)) {
                return;
            }
        }
    }

    public interface ISDKConfUIListener extends IListener {
        boolean onConfStatusChanged2(int event, long result);

        void notifyConnectStart();

        void notifyConnectResult(boolean isConnected);

        void onAddQuestion(String qid, boolean bSucess);

        void onAnswerSenderNameChanged(String aid, String newname);

        void onRefreshQAUI();

        void onAddAnswer(String aid, boolean bSucess);

        void onReceiveQuestion(String qid);

        void onReceiveAnswer(String aid);

        void onUserDeleteQuestions(List<String> qids);

        void onUserDeleteAnswers(List<String> aids);

        void onQuestionMarkedAsDismissed(String qid);

        void onReopenQuestion(String qid);

        void onUserLivingReply(String qid);

        void onUserComposing(String qid);

        void onUserEndComposing(String qid);

        void onUserEndLiving(String qid);

        void onUpvoteQuestion(String qid, boolean success);

        void onRevokeUpvoteQuestion(String qid, boolean success);
    }

    public static class SimpleSDKConfUIListener implements ISDKConfUIListener {
        public boolean onConfStatusChanged2(int event, long result) {
            return false;
        }

        public void notifyConnectStart() {
        }

        public void notifyConnectResult(boolean isConnected) {
        }

        public void onAddQuestion(String qid, boolean bSucess) {
        }

        public void onAnswerSenderNameChanged(String aid, String newname) {
        }

        public void onRefreshQAUI() {
        }

        public void onAddAnswer(String aid, boolean bSucess) {
        }

        public void onReceiveQuestion(String qid) {
        }

        public void onReceiveAnswer(String aid) {
        }

        public void onUserDeleteQuestions(List<String> qids) {
        }

        public void onUserDeleteAnswers(List<String> aids) {
        }

        public void onQuestionMarkedAsDismissed(String qid) {
        }

        public void onReopenQuestion(String qid) {
        }

        public void onUserLivingReply(String qid) {
        }

        public void onUserComposing(String qid) {
        }

        public void onUserEndComposing(String qid) {
        }

        public void onUserEndLiving(String qid) {
        }

        public void onUpvoteQuestion(String qid, boolean success) {
        }

        public void onRevokeUpvoteQuestion(String qid, boolean success) {
        }
    }
}
