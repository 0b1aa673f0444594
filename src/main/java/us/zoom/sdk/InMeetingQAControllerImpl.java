/*
 * Keeps an in-memory cache of meeting Q&A questions and answers, relays native conference
 * callbacks to registered InMeetingQAListener objects, and exposes gated Q&A queries and actions.
 * A bridge listener registered in the constructor receives status events and per-item callbacks.
 * Some callbacks are posted to a main-thread handler and others are forwarded to listeners at
 * once. Questions and answers are wrapped once and kept in parallel lists and id maps:
 * reloadQuestions fills them in bulk, getQuestion and getAnswer fill them lazily, and the delete
 * callbacks prune them. Public methods pass a chain of checks (call validity,
 * MeetingChecker.canUseQA, isQAEnabled, role) before they read the cache or call the native
 * ZoomQAComponent.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

/**
 * QA in meeting controller
 */
final class InMeetingQAControllerImpl implements InMeetingQAController {
	
	private final static String TAG = "InMeetingQAController";
	
	/**
	 * Registered listeners. Every notify path casts each entry to InMeetingQAListener, and
	 * addQAListener only accepts that type.
	 */
	ListenerList		listeners			= new ListenerList();	
	/**
	 * Cached question wrappers in insertion order. Every add path puts a question into both this
	 * list and questionsById, and the delete callback removes it from both.
	 */
	private List<IQAItemInfo>		questions			= new ArrayList<IQAItemInfo>();
	private Map<String, IQAItemInfo> questionsById		= new HashMap<String, IQAItemInfo>();
	/**
	 * Cached answer wrappers. An answer lives in answers, answersById and its group in
	 * answersByQuestionId. getAnswer adds it to all three, and the delete callbacks take it out of
	 * them.
	 */
	private List<IAnswerItem> 		answers				= new ArrayList<IAnswerItem>();
	private Map<String, IAnswerItem> answersById		= new HashMap<String, IAnswerItem>();
	/**
	 * Groups cached answers by the question id the wrapper reports. A group list is created the
	 * first time an answer for that question is cached.
	 */
	private Map<String, List<IAnswerItem>> answersByQuestionId = new HashMap<String, List<IAnswerItem>>();
	/**
	 * Question, comment and answer text longer than this is cut to its first 1024 characters. For
	 * example, a 1500-character question is sent as its first 1024 characters.
	 */
	private final static int MAX_TEXT_LENGTH = 1024;
	/**
	 * Bound to the main looper, so the post* runnables run on the main thread after the current
	 * bridge callback has returned.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Instance field initializers run before the constructor body, so mSDKConfUIListener is
	 * already built when it is registered. The question cache is then loaded, and it stays empty
	 * if Q&A cannot be used yet.
	 */
	public InMeetingQAControllerImpl(){
		SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
		reloadQuestions();
	}
	
	/**
	 * Only delegates to clearCache. It is used by bridge events 1 and 2 and by postQAActive.
	 */
	private void resetCache() {
		clearCache();
	}
	
	/**
	 * On the main thread, first clears the cache when MeetingChecker.shouldClearQACache says so,
	 * then tells every listener the new active state.
	 */
	private void postQAActive(final boolean active) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (MeetingChecker.shouldClearQACache()) {
					resetCache();
				}
				// getAll returns a snapshot array, or null when nothing is registered. That null
				// case skips the loop.
				IListener[] listener_list = listeners.getAll();
				if (listener_list != null) {
					for (IListener l : listener_list) {
						((InMeetingQAListener)l).onQAActiveStateChange(active);
					}
				}
			}
		});
	}
	
	/**
	 * For a webinar attendee, turning voting off reloads the question cache from the native
	 * component before listeners hear of it. Listeners that read the lists in their callback
	 * therefore see the reloaded cache.
	 */
	private void postQAVoteupState(final boolean enabled) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (MeetingChecker.isWebinarAttendee()) {
					if (!enabled) {
						reloadQuestions();
					}
				}
				IListener[] listener_list = listeners.getAll();
				if (listener_list != null) {
					for (IListener l : listener_list) {
						((InMeetingQAListener)l).onAttendeeVoteStatusChange(enabled);
					}
				}
			}
		});
	}
	
	/**
	 * Same flow as postQAVoteupState: an attendee's cache is reloaded on disable, and then
	 * onAttendeeCommentStatusChange is fired.
	 */
	private void postQACommentState(final boolean enabled) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (MeetingChecker.isWebinarAttendee()) {
					if (!enabled) {
						reloadQuestions();
					}
				}
				IListener[] listener_list = listeners.getAll();
				if (listener_list != null) {
					for (IListener l : listener_list) {
						((InMeetingQAListener)l).onAttendeeCommentStatusChange(enabled);
					}
				}
			}
		});
	}
	
	/**
	 * Same flow again for the view-all setting: reload on disable for a webinar attendee, then
	 * onAttendeeViewStatusChange.
	 */
	private void postAttendeeViewState(final boolean enabled) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (MeetingChecker.isWebinarAttendee()) {
					if (!enabled) {
						reloadQuestions();
					}
				}
				IListener[] listener_list = listeners.getAll();
				if (listener_list != null) {
					for (IListener l : listener_list) {
						((InMeetingQAListener)l).onAttendeeViewStatusChange(enabled);
					}
				}
			}
		});
	}
	
	/**
	 * Empties all five collections together, so the lists and maps never hold different sets of
	 * items.
	 */
	private void clearCache() {
		questions.clear();
		answers.clear();
		answersById.clear();
		questionsById.clear();
		answersByQuestionId.clear();
	}
	
	/**
	 * Clears the cache first, so either early return leaves the cache empty rather than stale.
	 * Only questions are rebuilt here. Answers come back one by one through getAnswer.
	 */
	private void reloadQuestions() {
		clearCache();
		if (!MeetingChecker.canUseQA(false)) {
			return;
		}
		ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
		if (qaComponent == null) {
			return;
		}
		
		int count = qaComponent.getQuestionCount();
		for (int i = 0; i < count; ++i) {
			ZoomQAQuestion item = qaComponent.getQuestionAt(i);
			// Null slots from the native component are skipped, so the cache can hold fewer
			// questions than count.
			if (item == null) {
				continue;
			}
			IQAItemInfo q = new QAItemInfo(item);
			questions.add(q);
			questionsById.put(q.getQuestionID(), q);
		}
	}

	/**
	 * Returns false when there is no ConfMgr instance. Otherwise it defers to the native check.
	 */
	private static boolean isCallValidForQA() {
		ConfMgr confMgr = ConfMgr.getInstance();
		if (confMgr == null) {
			return false;
		}
		
		return confMgr.isValidCallForQA();
	}
	
	/**
	 * Hands listeners the same id list the bridge delivered, including ids that were never cached.
	 */
	private void postDeletedQuestions(final List<String> questionIds) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				IListener[] listener_list = listeners.getAll();
				if (listener_list != null) {
					for (IListener l : listener_list) {
						((InMeetingQAListener)l).onUserDeleteQuestions(questionIds);
					}
				}
			}
		});
	}
	
	private void postDeletedAnswers(final List<String> answerIds) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				IListener[] listener_list = listeners.getAll();
				if (listener_list != null) {
					for (IListener l : listener_list) {
						((InMeetingQAListener)l).onUserDeleteAnswers(answerIds);
					}
				}
			}
		});
	}
	
	/**
	 * Receives native conference callbacks. Only the overridden methods do any work. Callbacks
	 * marked post* reach listeners through the handler, while the rest reach them directly inside
	 * the callback.
	 */
	private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {

		@Override
		public boolean onConfStatusChanged2(int event, long result) {
			
			// Events 30, 32, 33 and 34 carry a flag in result, where 1 becomes true and any other
			// value false. For example, result 0 on event 32 posts a vote state of false. Events 1
			// and 2 clear the cache at once on the calling thread, and no listener callback is
			// fired for them.
			if (event == 30) {
				boolean active = (result == 1);
				postQAActive(active);
			} else if(event == 32) {
				boolean enabled = (result == 1);
				postQAVoteupState(enabled);
			} else if (event == 33) {
				boolean enabled = (result == 1);
				postQACommentState(enabled);
			} else if (event == 34) {
				boolean enabled = (result == 1);
				postAttendeeViewState(enabled);
			} else if (event == 1
					|| event == 2) {
				resetCache();
			}
			
			// Always returns false for every event, handled or not.
			return false;
		}

		@Override
		public void notifyConnectStart() {
			notifyConnectStarted();
		}

		@Override
		public void notifyConnectResult(boolean isConnected) {
			notifyConnected(isConnected);
		}

		@Override
		public void onAddQuestion(String qid, boolean bSucess) {
			// notifyQuestionAdded caches the question before it notifies listeners.
			notifyQuestionAdded(qid, bSucess);
		}

		// Ignored, so a cached answer keeps the wrapper it already had.
		@Override
		public void onAnswerSenderNameChanged(String aid, String newname) {
			
		}

		@Override
		public void onRefreshQAUI() {
			// Rebuilds the question cache synchronously and fires no listener callback.
			refreshQuestions();
		}

		@Override
		public void onAddAnswer(String aid, boolean bSucess) {
			notifyAnswerAdded(aid, bSucess);
		}

		@Override
		public void onReceiveQuestion(String qid) {
			notifyQuestionReceived(qid);
		}

		@Override
		public void onReceiveAnswer(String aid) {
			notifyAnswerReceived(aid);
		}

		// For each cached question id, the question's answers are removed from answersById (by
		// their cached id) and from answers. Then the question leaves the list and its wrapper is
		// released. Ids that are not cached are skipped.
		@Override
		public void onUserDeleteQuestions(List<String> qids) {
			if (qids != null) {
				for (String qid : qids) {
					IQAItemInfo qa = questionsById.remove(qid);
					if (qa != null) {
						List<IAnswerItem> answersForQuestion = answersByQuestionId.remove(qid);
						if (answersForQuestion != null) {
							for (IAnswerItem ai : answersForQuestion) {
								// The cast holds because getAnswer, the only path that caches
								// answers, always creates AnswerItem instances.
								String aid  = ((AnswerItem) ai).getCacheAnswerId();
								if (aid != null) {
									answersById.remove(aid);
								}
							}
							answers.removeAll(answersForQuestion);
						}
						
						// The question is removed from the list before its wrapper is released, so
						// no cached collection still holds a released wrapper.
						questions.remove(qa);
						
						((QAItemInfo) qa).release();
					}
				}
			}
			// Posted even when qids is null or matched nothing, so listeners hear about every
			// delete callback.
			postDeletedQuestions(qids);
		}

		@Override
		public void onUserDeleteAnswers(List<String> aids) {
			// Each cached answer is removed from answersById, answers and its question's group. An
			// emptied group list stays in answersByQuestionId. Unknown ids are skipped.
			if (aids != null) {
				for (String aid : aids) {
					IAnswerItem ai = answersById.remove(aid);
					if (ai != null) {
						answers.remove(ai);
						AnswerItem answer = (AnswerItem) ai;
						String questionId = answer.getCacheQuestionId();
						// An empty cached question id skips the group removal, because there is no
						// group to look up.
						if (!TextUtils.isEmpty(questionId)) {
							List<IAnswerItem> answerForQuestion = answersByQuestionId.get(questionId);
							if (answerForQuestion != null) {
								answerForQuestion.remove(answer);
							}
						}
						
						answer.release();
					}
				}
			}
			
			// Posted with the original id list, whatever was found in the cache.
			postDeletedAnswers(aids);
		}

		@Override
		public void onQuestionMarkedAsDismissed(String qid) {
			notifyQuestionDismissed(qid);
		}

		@Override
		public void onReopenQuestion(String qid) {
			notifyQuestionReopened(qid);
		}

		@Override
		public void onUserLivingReply(String qid) {
			notifyLivingReply(qid);
		}

		// Composing start and end events are ignored, so listeners never hear of them.
		@Override
		public void onUserComposing(String qid) {
			
		}

		@Override
		public void onUserEndComposing(String qid) {
			
		}

		@Override
		public void onUserEndLiving(String qid) {
			notifyLivingEnded(qid);
		}

		@Override
		public void onUpvoteQuestion(String qid, boolean success) {
			notifyUpvoted(qid, success);
		}

		@Override
		public void onRevokeUpvoteQuestion(String qid, boolean success) {
			notifyUpvoteRevoked(qid, success);
		}
	};
	
	/**
	 * Like the other notify* methods, this calls listeners directly on the thread that delivers
	 * the bridge callback, not through the handler.
	 */
	private void notifyUpvoteRevoked(String questionId, boolean revoked) {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onRevokeUpvoteQuestion(questionId, revoked);
			}
		}
	}

	private void notifyUpvoted(String questionId, boolean upvoted) {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onUpvoteQuestion(questionId, upvoted);
			}
		}
	}

	private void notifyLivingEnded(String qid) {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onUserEndLiving(qid);
			}
		}
	}

	private void notifyLivingReply(String qid) {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onUserLivingReply(qid);
			}
		}
	}

	private void notifyQuestionReopened(String qid) {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onReopenQuestion(qid);
			}
		}
	}

	private void notifyQuestionDismissed(String qid) {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onQuestionMarkedAsDismissed(qid);
			}
		}
	}

	/**
	 * On success the question is fetched through getQuestion first. getQuestion adds it to the
	 * cache, so a listener that looks it up in onAddQuestion finds it. A failed add is only
	 * relayed to listeners.
	 */
	private void notifyQuestionAdded(String qid, boolean added) {
		if (added && !questionsById.containsKey(qid)) {
			getQuestion(qid);
		}
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onAddQuestion(qid, added);
			}
		}
	}

	private void refreshQuestions() {
		reloadQuestions();
	}

	/**
	 * On success getAnswer caches the answer and also files it under its question before listeners
	 * are told.
	 */
	private void notifyAnswerAdded(String aid, boolean added) {
		if (added && !answersById.containsKey(aid)) {
			getAnswer(aid);
		}
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onAddAnswer(aid, added);
			}
		}
	}

	private void notifyConnectStarted() {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onQAConnectStarted();
			}
		}
	}

	private void notifyConnected(boolean connected) {
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onQAConnected(connected);
			}
		}
	}

	/**
	 * Unlike the add path, a received question is cached without any success flag.
	 */
	private void notifyQuestionReceived(String qid) {
		if (!questionsById.containsKey(qid)) {
			getQuestion(qid);
		}
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onReceiveQuestion(qid);
			}
		}
	}

	/**
	 * A received answer is cached, and grouped under its question, before listeners run.
	 */
	private void notifyAnswerReceived(String aid) {
		if (!answersById.containsKey(aid)) {
			getAnswer(aid);
		}
		IListener[] listener_list = listeners.getAll();
		if (listener_list != null) {
			for (IListener l : listener_list) {
				((InMeetingQAListener)l).onReceiveAnswer(aid);
			}
		}
	}
	//=================================================================================================
	//=================	implement InMeetingQAController interface ===========================================
	@Override
	public void addQAListener(InMeetingQAListener listener) {
		// The listener is stored as is, and every later notification casts it back to
		// InMeetingQAListener.
		listeners.add(listener);
	}

	@Override
	public void removeQAListener(InMeetingQAListener listener) {
		listeners.remove(listener);
	}
	
	@Override
	public boolean isQAEnabled() {
		
		// Q&A must first be usable at all. After that, enablement comes from the conference
		// context.
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmConfContext confContext = confMgr.getConfContext();
		if (confContext == null) {
			return false;
		}
		
		// Enabled means the context does not report isQANDAOFF. A missing context counts as
		// disabled.
		return !confContext.isQANDAOFF();
	}

	@Override
	public int getOpenQuestionCount() {
		
		// Like the other moderator-only queries, this passes true to canUseQA. It returns 0 for
		// users who cannot moderate, and the count comes from the native component, not the cache.
		if (!MeetingChecker.canUseQA(true)) {
			return 0;
		}
		if (!isQAEnabled()) {
			return 0;
		}
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return 0;
		}
		
		if (!canModerateQA()) {
			return 0;
		}
		
		return qaComponent.getOpenQuestionCount();
	}
	
	@Override
	public int getAllQuestionCount() {
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return 0;
		}
		
		if (!MeetingChecker.canUseQA(false)){
			return 0;
		}
		
		if (!isQAEnabled()) {
			return 0;
		}
		
		// This is the native total, while getAllQuestionList filters the cache. The count and the
		// list size can therefore differ.
		return qaComponent.getQuestionCount();
	}

	@Override
	public int getMyQuestionCount() {
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return 0;
		}
		
		
		if (!MeetingChecker.canUseQA(false)){
			return 0;
		}
		
		if (!isQAEnabled()) {
			return 0;
		}
		
		// Returns 0 for hosts, co-hosts and any other user canModerateQA accepts, so only askers
		// get a count.
		if (canModerateQA()) {
			return 0;
		}
			
		return qaComponent.getMyQuestionCount();
	}
	
	@Override
	public int getDismissedQuestionCount() {
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return 0;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return 0;
		}
		
		if (!isQAEnabled()) {
			return 0;
		}
		
		// Dismissed questions are counted only for moderators. Everyone else gets 0.
		if (!canModerateQA()) {
			return 0;
		}
		
		return qaComponent.getDismissedQuestionCount();
	}
	
	@Override
	public int getAnsweredQuestionCount() {
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return 0;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return 0;
		}
		
		if (!isQAEnabled()) {
			return 0;
		}
		
		// Answered questions are counted only for moderators, again from the native component.
		if (!canModerateQA()) {
			return 0;
		}
		
		return qaComponent.getAnsweredQuestionCount();
	}
	
	@Override
	public List<IQAItemInfo> getAllQuestionList() {
		if (!MeetingChecker.canUseQA(false)) {
			return null;
		}
		
		if (!isQAEnabled()) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return null;
		}
		
		boolean canAttendeeViewQA = isAttendeeCanViewAllQuestions();
		boolean isPanelist = MeetingChecker.isWebinarAttendee();
		
		List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(questions.size());
		// When isWebinarAttendee is true and view-all is off, only questions that are marked
		// answered or sent by me are kept. For example, with my open question, someone else's
		// answered one and someone else's open one cached, two are returned.
		if (isPanelist && !canAttendeeViewQA) {
			for (IQAItemInfo qInfo : questions) {
				if (qInfo.isMarkedAsAnswered() || qInfo.isSenderMyself()) {
					list.add(qInfo);
				}
			}
		} else {
			list.addAll(questions);
		}
		
		return list;
	}

	@Override
	public List<IQAItemInfo> getMyQuestionList() {
		if (!MeetingChecker.canUseQA(false)) {
			return null;
		}
		
		if (!isQAEnabled()) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return null;
		}
		
		// Moderators get null rather than an empty list, and so does anyone whose native count of
		// own questions is 0.
		if (canModerateQA()) {
			return null;
		}
		
		int myQuestionCount = qaComponent.getMyQuestionCount();
		if (myQuestionCount == 0) {
			return null;
		}
		
		// The native count is only a capacity hint. The list holds however many cached questions
		// report isSenderMyself.
		List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(myQuestionCount);
		for (IQAItemInfo qInfo : questions) {
			if (qInfo.isSenderMyself()) {
				list.add(qInfo);
			}
		}
		list.size();
		return list;
	}
	
	@Override
	public List<IQAItemInfo> getOpenQuestionList() {
		if (!MeetingChecker.canUseQA(true)) {
			return null;
		}
		
		if (!isQAEnabled()) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return null;
		}
		
		if (!canModerateQA()) {
			return null;
		}
		
		int openQuestionCount = qaComponent.getOpenQuestionCount();
		if (openQuestionCount == 0) {
			return null;
		}
		
		List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(openQuestionCount);
		for (IQAItemInfo qInfo : questions) {
			if (qInfo.isMarkedAsAnswered() || qInfo.isMarkedAsDismissed()) {
				continue;
			}
			list.add(qInfo);
		}
		list.size();
		return list;
	}
	
	@Override
	public List<IQAItemInfo> getDismissedQuestionList() {
		if (!MeetingChecker.canUseQA(true)) {
			return null;
		}
		
		if (!isQAEnabled()) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return null;
		}
		
		if (!canModerateQA()) {
			return null;
		}
		
		int dismissedQuestionCount = qaComponent.getDismissedQuestionCount();
		
		if (dismissedQuestionCount == 0) {
			return null;
		}
		
		// Keeps cached questions marked as dismissed. The native count only sizes the list.
		List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(dismissedQuestionCount);
		for (IQAItemInfo qInfo : questions) {
			if (qInfo.isMarkedAsDismissed()) {
				list.add(qInfo);
			}
		}
		list.size();
		return list;
	}
	
	@Override
	public List<IQAItemInfo> getAnsweredQuestionList() {
		if (!MeetingChecker.canUseQA(true)) {
			return null;
		}
		
		if (!isQAEnabled()) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return null;
		}
		
		if (!canModerateQA()) {
			return null;
		}
		
		int answeredQuestionCount = qaComponent.getAnsweredQuestionCount();
		if (answeredQuestionCount == 0) {
			return null;
		}
		
		List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(answeredQuestionCount);
		for (IQAItemInfo qInfo : questions) {
			// A question counts as answered when it is not dismissed and is marked answered or has
			// text or live answers. The list size can therefore differ from
			// getAnsweredQuestionCount.
			if (!qInfo.isMarkedAsDismissed() &&
				(qInfo.isMarkedAsAnswered() || qInfo.hasTextAnswers() || qInfo.hasLiveAnswers())) {
				list.add(qInfo);
			}
		}
		list.size();
		return list;
	}
	
	/**
	 * Hosts and co-hosts can always moderate. In a webinar, any user who is neither view-only nor
	 * view-only-can-talk can moderate too.
	 */
	private static boolean canModerateQA() {
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		CmmUser myself = instance.getMyself();
		if (myself == null) {
			return false;
		}
		
		if (myself.isHost() || myself.isCoHost()) {
			return true;
		}
		
		return MeetingChecker.isWebinar() &&
				!myself.isViewOnlyUser() &&
				!myself.isViewOnlyUserCanTalk();
	}
	
	/**
	 * Stricter than canModerateQA. The enable* setters use it, so only hosts and co-hosts can
	 * change Q&A settings.
	 */
	private static boolean isHostOrCoHost() {
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		CmmUser myself = instance.getMyself();
		if (myself == null) {
			return false;
		}
		
		return myself.isHost() || myself.isCoHost();
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	/// Permissions checks
	/////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean isAskQuestionAnonymouslyEnabled() {
		
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		// Reads the native flag once the Q&A gates pass.
		return instance.isAllowAskQuestionAnonymously();
	}
	
	@Override
	public boolean enableAnonymousQuestion(boolean enable) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		if (!isHostOrCoHost()) {
			return false;
		}
		
		// Sends command 123 to enable or 124 to disable without reading the current state first,
		// and returns what handleConfCmd returns.
		return instance.handleConfCmd(enable ? 123 : 124);
	}

	@Override
	public boolean isAttendeeCanViewAllQuestions() {
		
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		if (confMgr == null) {
			return false;
		}
		
		// Also decides, in getAllQuestionList, whether a webinar attendee sees every question.
		return confMgr.isAllowAttendeeViewAllQuestion();
	}

	@Override
	public boolean enableAttendeeViewAllQuestion(boolean enabled) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		if (!isHostOrCoHost()) {
			return false;
		}
		
		// A command is sent only when the state must change. For example, enabled true with
		// view-all already on returns true and sends nothing, while enabled true with view-all off
		// sends 125.
		boolean isViewAllQuestionEnabled = isAttendeeCanViewAllQuestions();
		
		if (enabled && !isViewAllQuestionEnabled) {
			return instance.handleConfCmd(125);
		} else if (!enabled && isViewAllQuestionEnabled) {
			return instance.handleConfCmd(126);
		}
		
		return true;
	}

	@Override
	public boolean isQAVoteupEnabled() {
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		return instance.isAllowAttendeeUpvoteQuestion();
	}

	@Override
	public boolean enableQAVoteup(boolean enabled) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		if (!isHostOrCoHost()) {
			return false;
		}
		
		// Compares against the current native flag, as enableAttendeeViewAllQuestion does. If the
		// flag already matches, the method returns true without a command.
		boolean isQAVoteupEnabled = isQAVoteupEnabled();
		
		if (enabled && !isQAVoteupEnabled) {
			return instance.handleConfCmd(127);
		} else if (!enabled && isQAVoteupEnabled){
			return instance.handleConfCmd(128);
		}
		
		return true;
	}

	@Override
	public boolean isQACommentEnabled() {
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		return instance.isAllowAttendeeAnswerQuestion();
	}
	
	@Override
	public boolean enableQAComment(boolean enabled) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr instance = ConfMgr.getInstance();
		if (instance == null) {
			return false;
		}
		
		if (!isHostOrCoHost()) {
			return false;
		}
		
		// Sends 129 to turn commenting on and 130 to turn it off, and only when the current
		// setting differs.
		boolean isQACommentEnabled = isQACommentEnabled();
		
		if (enabled && !isQACommentEnabled) {
			return instance.handleConfCmd(129);
		} else if (!enabled && isQACommentEnabled) {
			return instance.handleConfCmd(130);
		}
		
		return true;
	}

	@Override
	public boolean commentQuestion(String questionId, String text) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		//Comment takes place only if attendee can see all questions and question commenting is enabled.
		if (!(isQACommentEnabled() && isAttendeeCanViewAllQuestions())) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null || TextUtils.isEmpty(questionId) || TextUtils.isEmpty(text)) {
			return false;
		}
		
		// For example, a 2000-character comment is sent as its first 1024 characters.
		text  = (text.length() > MAX_TEXT_LENGTH)? text.substring(0, MAX_TEXT_LENGTH) : text;
		
		// Looks the question up through getQuestion, which also caches it. Only a question that
		// exists and is dismissed blocks the comment.
		IQAItemInfo question = getQuestion(questionId);
		if (question != null && question.isMarkedAsDismissed()) {
			return false;
		}
		
		// The null third argument matches answerQuestionPublic. addAnswer returns an id, and an
		// empty id is treated as failure.
		String result = qaComponent.addAnswer(questionId, text, null);
		
		if (TextUtils.isEmpty(result)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean addQuestion(String text, boolean isAnonymous) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		// Users who can moderate cannot ask questions through this method.
		if (canModerateQA()) {
			return false;
		}
		
		// A non-anonymous question always passes this check. An anonymous one passes only when
		// anonymous asking is allowed.
		if (!isAskQuestionAnonymouslyEnabled() && isAnonymous) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null || TextUtils.isEmpty(text)) {
			return false;
		}
		
		text  = (text.length() > MAX_TEXT_LENGTH)? text.substring(0, MAX_TEXT_LENGTH) : text;
		// An empty returned id means the native add failed. The cache is filled later, when
		// onAddQuestion arrives.
		String questionId = qaComponent.addQuestion(text, null, isAnonymous);
		if (TextUtils.isEmpty(questionId)) {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean answerQuestionPrivate(String questionId, String text) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null || TextUtils.isEmpty(questionId) || TextUtils.isEmpty(text)) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		// Reads the native question directly rather than the cache, so an uncached question can
		// still be answered.
		ZoomQAQuestion question = qaComponent.getQuestionByID(questionId);
		if (question == null) {
			return false;
		}
		
		if (question.isMarkedAsDismissed()) {
			return false;
		}
		
		text = (text.length() > MAX_TEXT_LENGTH)?text.substring(0, MAX_TEXT_LENGTH):text;
		// The asker's JID is passed as the third argument to addAnswer, where the public variant
		// passes null. A question with no sender JID is refused.
		String sender = question.getSenderJID();
		if (TextUtils.isEmpty(sender)) {
			return false;
		}
		
		String result = qaComponent.addAnswer(questionId, text, sender);
		if (TextUtils.isEmpty(result)) {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean answerQuestionPublic(String questionId, String text) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null || TextUtils.isEmpty(questionId) || TextUtils.isEmpty(text)) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		// Dismissed or unknown questions are refused before anything is sent.
		ZoomQAQuestion question = qaComponent.getQuestionByID(questionId);
		if (question == null) {
			return false;
		}
		
		if (question.isMarkedAsDismissed()) {
			return false;
		}
		
		text = (text.length() > MAX_TEXT_LENGTH)?text.substring(0, MAX_TEXT_LENGTH):text;
		String result = qaComponent.addAnswer(questionId, text, null);
		if (TextUtils.isEmpty(result)) {
			return false;
		}
		
		return true;
	}

	@Override
	public IQAItemInfo getQuestion(String questionId) {
		if (!MeetingChecker.canUseQA(false)) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return null;
		}
		
		// Checks the cache first. On a miss, the native question is wrapped, then added to both
		// questionsById and questions so they stay in step.
		IQAItemInfo question = questionsById.get(questionId);
		if (question == null) {
			ZoomQAQuestion nativeQuestion = qaComponent.getQuestionByID(questionId);
			question = new QAItemInfo(nativeQuestion);
			
			if (!questionsById.containsKey(questionId)) {
				questionsById.put(questionId, question);
				questions.add(question);
			}
		}
		
		return question;
	}
	
	@Override
	public boolean dismissQuestion(String questionId) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return false;
		}
		
		if (TextUtils.isEmpty(questionId)) {
			return false;
		}
		// Checks the native question, not the cache, so the checks see the current state.
		ZoomQAQuestion selectedQ = qaComponent.getQuestionByID(questionId);
		if (selectedQ == null) {
			return false;
		}
		
		if (selectedQ.isMarkedAsDismissed()) {
			return false;
		}
		
		if (selectedQ.getLiveAnsweringCount() > 0) {
			return false;
		}
		
		if (selectedQ.amILiveAnswering()) {
			return false;
		}
		
		return qaComponent.dismissQuestion(questionId);

	}

	@Override
	public boolean reopenQuestion(String questionId) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return false;
		}
		
		if (TextUtils.isEmpty(questionId)) {
			return false;
		}
		
		// Refuses only a question that exists and is not dismissed.
		IQAItemInfo question = getQuestion(questionId);
		if (question != null && !question.isMarkedAsDismissed()) {
			return false;
		}
		
		return qaComponent.reopenQuestion(questionId);
	}

	@Override
	public boolean voteupQuestion(String questionId, boolean upvote) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(false)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		// Voting needs both view-all and voting turned on. No role check is made.
		if (!(isAttendeeCanViewAllQuestions() && isQAVoteupEnabled())) {
			 return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return false;
		}
		
		if (TextUtils.isEmpty(questionId)) {
			return false;
		}
		
		IQAItemInfo question = getQuestion(questionId);
		
		if (question != null && (question.isMarkedAsDismissed() || upvote == question.isMySelfUpvoted())) {
			return false;
		}
		
		if (upvote) {
			return qaComponent.upvoteQuestion(questionId);
		} else {
			return qaComponent.revokeUpvoteQuestion(questionId);
		}
	}

	@Override
	public boolean startLiving(String questionId) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return false;
		}
		
		// A question can go live only if it is found, not dismissed, not answered, and not being
		// live answered by anyone, me included.
		ZoomQAQuestion selectedQ = qaComponent.getQuestionByID(questionId);
		if (selectedQ == null) {
			return false;
		}
		
		if (selectedQ.isMarkedAsDismissed()) {
			return false;
		}
		
		if (selectedQ.isMarkedAsAnswered()) {
			return false;
		}
		
		if (selectedQ.getLiveAnsweringCount() > 0) {
			return false;
		}
		
		if (selectedQ.amILiveAnswering()) {
			return false;
		}
		
		return qaComponent.startLiving(questionId);
	}

	@Override
	public boolean endLiving(String questionId) {
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return false;
		}
		
		ZoomQAQuestion selectedQ = qaComponent.getQuestionByID(questionId);
		if (selectedQ == null) {
			return false;
		}
		
		if (!selectedQ.amILiveAnswering()) {
			return false;
		}
		
		return qaComponent.endLiving(questionId);
	}

	@Override
	public IAnswerItem getAnswer(String answerId) {
		if (!MeetingChecker.canUseQA(false)) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return null;
		}
		
		// Checks the cache first. On a miss, the native answer is wrapped and stored in
		// answersById, answers and its question's group, and the group is created on first use.
		IAnswerItem answer = answersById.get(answerId);
		if (answer != null) {
			return answer;
		}
		
		ZoomQAAnswer nativeAnswer = qaComponent.getAnswerByID(answerId);
		
		answer = new AnswerItem(nativeAnswer);
		answersById.put(answerId, answer);
		answers.add(answer);
		
		String questionID = answer.getQuestionID();
		List<IAnswerItem> answerForQuestion = answersByQuestionId.get(questionID);
		if (answerForQuestion == null) {
			answerForQuestion = new ArrayList<IAnswerItem>();
			answersByQuestionId.put(questionID, answerForQuestion);
		}
		
		answerForQuestion.add(answer);
		return answer;
	}

	/**
	 * Returns a copy of the group, so callers can iterate it while delete callbacks change the
	 * cache. A missing group comes back as null, and an empty group is returned itself rather than
	 * copied.
	 */
	protected final List<IAnswerItem> getAnswersForQuestion(String questionId) {
		List<IAnswerItem> answerForQuestion = answersByQuestionId.get(questionId);
		if (answerForQuestion == null || answerForQuestion.isEmpty()) {
			return answerForQuestion;
		}
		
		List<IAnswerItem> sanityCopy = new ArrayList<IAnswerItem>(answerForQuestion.size());
		sanityCopy.addAll(answerForQuestion);
		
		return sanityCopy;
	}
	
	@Override
	public boolean deleteAnswer(String answerId) {
		
		// An empty id fails before any other check runs.
		if (TextUtils.isEmpty(answerId)) {
			return false;
		}
		
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		// Only asks the native side to delete the answer. The cache changes later, when
		// onUserDeleteAnswers arrives.
		return qaComponent.deleteAnswer(answerId);
	}

	@Override
	public boolean deleteQuestion(String questionId) {
		if (TextUtils.isEmpty(questionId)) {
			return false;
		}
		
		if (!isCallValidForQA()) {
			return false;
		}
		
		if (!MeetingChecker.canUseQA(true)) {
			return false;
		}
		
		if (!isQAEnabled()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		if (qaComponent == null) {
			return false;
		}
		
		if (!canModerateQA()) {
			return false;
		}
		
		// As with deleteAnswer, the cached question stays until onUserDeleteQuestions prunes it.
		return qaComponent.deleteQuestion(questionId);
	}
}
