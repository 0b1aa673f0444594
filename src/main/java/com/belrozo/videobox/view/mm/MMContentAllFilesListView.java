/*
 * Shows shared files as a pull-to-refresh list with pinned sections: as rows, or as an image grid
 * when the filter's file type is 2, and keeps them in step with file events. Searches start in
 * requestSearch with the current sort type, filter and mode. The returned request id is kept, so
 * onSearchResult accepts only the matching reply and loads it into whichever adapter is active.
 * Event callbacks (action, status, preview, progress, delete, move, share removal) patch that
 * adapter by file id and then call scheduleRefresh, which redraws at once or merges redraws into
 * one half a second later; most also update the empty view and listener. A main-looper handler
 * re-requests owner vCards for visible rows every two seconds while the view is attached and idle.
 */
package com.belrozo.videobox.view.mm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.fragment.ErrorMsgDialog;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.ThemeUtil;
import com.belrozo.videobox.utils.mm.MMFileSearchUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.GridDecoration;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.SwipeRefreshPinnedSectionRecyclerView;
import us.zoom.videomeetings.R;

/**
 * List View to show all files and files shared to one session
 */

public class MMContentAllFilesListView extends SwipeRefreshPinnedSectionRecyclerView
        implements FileOperatorListener, BaseRecyclerViewAdapter.OnRecyclerViewListener,
        SwipeRefreshPinnedSectionRecyclerView.OnLoadListener {

    /**
     * Result codes compared against the result argument of search and file callbacks; only
     * RESULT_OK is tested by name here, and any other value is shown as an error by
     * updateEmptyViewStatus.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_PENDING = 1;
    public static final int RESULT_FAILED = 2;

    /**
     * Initial value of mode, and the fallback when a restored bundle has no mode entry.
     */
    private static final int DEFAULT_MODE = 1;
    private static final String TAG = "MMContentAllFilesListView";
    private static final int MAX_ITEMS = 99;
    private static final int MAX_COUNT = 99999;

    @Nullable
    private EmptyStatusListener emptyStatusListener;

    /**
     * Sort order sent with every search and pushed to the active adapter; updateFilter compares it
     * with the incoming value to decide whether a new search is needed.
     */
    private int sortType = MMFileSearchUtils.getDefaultSortType();
    /**
     * Id of the search in flight, or null. While it is set, requestSearch starts nothing new, and
     * onSearchResult ignores any reply with a different id, so late answers to replaced searches
     * are dropped.
     */
    private String searchReqId;
    /**
     * Only one of the two adapters is attached at a time, chosen by whether the filter's file type
     * is 2; the other field may still hold an older instance.
     */
    private FileListAdapter listAdapter;
    private FileGridAdapter gridAdapter;

    /**
     * Used by almost every method: its file type picks the list or grid path, and the whole object
     * is sent as the search filter and saved across state restore.
     */
    private MMSearchFilterParams filterParams = new MMSearchFilterParams();
    /**
     * Passed to the grid adapter's constructor and to startSearch as the flag mode == 0;
     * onFileDownloadUpdate skips preview updates when it is 0.
     */
    private int mode = DEFAULT_MODE;
    /**
     * Erase time and its refresh flag are kept here so initAdapters can hand them to each newly
     * built adapter; timestamp starts at -1.
     */
    private boolean forceRefresh = false;
    private long timestamp = -1;

    @Nullable
    private FileOperatorListener fileOperatorListener;
    /**
     * Chat session whose shared files are shown; empty or null means the all-files view. That
     * changes the share checks in onFileActionSelected and onFileStatusChanged and is the only
     * case in which onFilePreviewLoaded runs.
     */
    String sessionId;

    /**
     * Found in setupEmptyView; updateEmptyViewStatus does nothing until all four are non-null.
     */
    private View emptyContainer;
    private View loadingView;
    private View emptyView;
    private TextView loadingErrorView;

    private boolean isSearching = false;
    /**
     * Last search result code. It starts at 1, is set to RESULT_OK when search is disabled for the
     * session, and is set to 1 when a search fails to start.
     */
    private int resultCode = 1;
    /**
     * Built in init and rebuilt lazily in requestSearch, though the search itself is started
     * through a static method.
     */
    private SearchRequestBuilder requestBuilder;
    /**
     * Created on the first switch to the grid and kept so the list path can remove it again;
     * otherwise list rows would keep the grid spacing.
     */
    private RecyclerView.ItemDecoration gridDecoration;

    /**
     * Target of the delayed redraw in scheduleRefresh; reusing one instance lets removeCallbacks
     * cancel a redraw that is still waiting.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            refreshAdapter();
        }
    };

    public MMContentAllFilesListView(Context context) {
        super(context);
        init();
    }

    public MMContentAllFilesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The scroll listener is removed before it is added, so repeated calls never register it
     * twice. initAdapters runs here, so an adapter matching the starting filter exists from
     * construction.
     */
    private void init() {
        requestBuilder = new SearchRequestBuilder();
        initAdapters();
        setOnLoadListener(this);
        if (ThemeUtil.shouldHideShadow()) {
            showShadow(false);
        }
        if (getRecyclerView() != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
            getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    /**
     * Each handled message asks for vCards of visible file owners whose names are missing and then
     * schedules the next message, forming a loop that repeats every 2000 ms.
     */
    private static final int MSG_REFRESH_VCARDS = 1;
    private static final int MSG_REFRESH_VCARD_INTERVAL = 2000;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_VCARDS) {
                refreshVisibleOwnerVCards();
                // Re-posting here keeps the loop going; removeMessages on detach or while
                // scrolling stops it.
                sendEmptyMessageDelayed(MSG_REFRESH_VCARDS, MSG_REFRESH_VCARD_INTERVAL);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the vCard loop, with the first run two seconds after attach.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_VCARDS,
                MSG_REFRESH_VCARD_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the vCard loop so no messages run after detach; the scroll listener is removed too
        // and is added back only by init.
        handler.removeMessages(MSG_REFRESH_VCARDS);
        if (getRecyclerView() != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
    }

    /**
     * When scrolling stops it refreshes vCards at once, which also restarts the two-second loop;
     * while scrolling it cancels the queued message, so requests target only rows that stay on
     * screen.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handler.sendEmptyMessage(MSG_REFRESH_VCARDS);
            } else {
                handler.removeMessages(MSG_REFRESH_VCARDS);
            }
        }
    };

    /**
     * Collects owner ids of visible list rows that have an owner id but no owner name, and sends
     * them to the messenger in one batch. Example: rows 3 to 7 visible, with rows 4 and 6 having
     * owner ids but empty names, gives one request for those two ids. Nothing is sent for file
     * type 2, or when the visible range is negative or reversed, as before layout.
     */
    private void refreshVisibleOwnerVCards() {
        if (listAdapter == null) {
            return;
        }
        if (filterParams.getFileType() == 2) {
            //gallery wont refresh vcard
            return;
        }
        int firstPos = getFirstVisiblePosition();
        int lastPos = getlastVisiblePosition();

        if (firstPos < 0 || lastPos < 0 || lastPos < firstPos) {
            return;
        }
        List<String> needRefreshOwners = new ArrayList<>();
        for (int i = firstPos; i <= lastPos; ++i) {
            MMZoomFile item = listAdapter.getFileAt(i);
            if (item == null) {
                continue;
            }
            String ownerJid = item.getOwnerJid();
            if (!TextUtils.isEmpty(ownerJid) && TextUtils.isEmpty(item.getOwnerName())) {
                needRefreshOwners.add(ownerJid);
            }
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            zoomMessenger.refreshBuddyVCards(needRefreshOwners);
        }
    }


    /**
     * set up the empty view
     */
    public void setupEmptyView(View emptyContainer) {
        // A null container is ignored, and any views found earlier stay in place.
        if (emptyContainer == null) {
            return;
        }
        this.emptyContainer = emptyContainer;
        loadingView = emptyContainer.findViewById(R.id.txtContentLoading);
        emptyView = emptyContainer.findViewById(R.id.txtEmptyView);
        loadingErrorView = emptyContainer.findViewById(R.id.txtLoadingError);
    }

    /**
     * List path only. If the content manager no longer knows the file, its row is dropped and the
     * list redraws; if there was no such row, nothing else happens. Otherwise action 1 removes the
     * row, action 2 keeps or adds it only when it is still shared to sessionId (always kept in the
     * all-files view), and any other action updates or adds it.
     */
    public final void onFileActionSelected(final int action, final String fileId) {
        if (filterParams.getFileType() == 2) {
            return;
        }
        if (listAdapter == null) {
            return;
        }
        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }
        ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(fileId);
        if (zoomFile == null) {
            MMZoomFile deletedFile = listAdapter.removeFile(fileId);
            if (deletedFile == null) {
                return;
            }
            scheduleRefresh(false);
            updateEmptyViewStatus(false, RESULT_OK);
            if (emptyStatusListener != null) {
                emptyStatusListener.onEmptyStatusChanged(false);
            }
            return;
        }

        MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, zoomFileContentMgr);
        if (action == 1) {
            listAdapter.removeFile(fileId);
        } else if (action == 2) {
            boolean sharedToChat = false;
            List<MMZoomShareAction> shareActions = mmZoomFile.getShareAction();
            // Example: sessionId "s1" with sharees "a" and "s1" sets sharedToChat to true, so the
            // row is updated; with sharee "a" alone, the row is removed.
            if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
                for (MMZoomShareAction shareAction : shareActions) {
                    if (ZmStringUtils.isSameString(shareAction.getSharee(), sessionId)) {
                        sharedToChat = true;
                        break;
                    }
                }
            } else {
                sharedToChat = true;
            }
            if (!sharedToChat) {
                listAdapter.removeFile(fileId);
            } else {
                listAdapter.updateOrAddFile(fileId);
            }
        } else {
            listAdapter.updateOrAddFile(fileId);
        }
        // The redraw is delayed by 500 ms so a burst of actions produces one notify.
        scheduleRefresh(false);
        updateEmptyViewStatus(false, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
    }

    /**
     * Returns without change while the active adapter has no items; otherwise it re-reads the file
     * into its row and redraws at once.
     */
    public final void onFileRemovedFromList(final String fileId) {
        if (listAdapter == null) {
            return;
        }
        if (getCount() == 0) {
            return;
        }
        listAdapter.updateOrAddFile(fileId);
        scheduleRefresh(true);
        updateEmptyViewStatus(false, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
    }

    public void setUpdateEmptyStatusListener(@Nullable MMContentAllFilesListView.EmptyStatusListener
                                              emptyStatusListener) {
        this.emptyStatusListener = emptyStatusListener;
    }

    /**
     * Runs only in the all-files view. It requests the image preview from the content manager,
     * updates that file's preview in the active adapter, and redraws at once.
     */
    public final void onFilePreviewLoaded(final String fileId, boolean isThum) {
        if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }
        zoomFileContentMgr.downloadImgPreview(fileId);
        if (filterParams.getFileType() == 2) {
            if (gridAdapter != null) {
                gridAdapter.updateFilePreview(fileId, isThum);
            }
        } else {
            if (listAdapter != null) {
                listAdapter.updateFilePreview(fileId, isThum);
            }
        }
        scheduleRefresh(true);
        updateEmptyViewStatus(false, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
    }

    private void showDisconnectedToast() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests an image preview for each file id in a search result set; null or empty results, or
     * a missing content manager, end it early.
     */
    private static void downloadSearchResultPreviews(IMProtos.FileFilterSearchResults searchResults) {
        if (searchResults == null || searchResults.getSearchResultCount() == 0) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }

        for (IMProtos.FileFilterSearchResult item : searchResults.getSearchResultList()) {
            zoomFileContentMgr.downloadImgPreview(item.getFileId());
        }
    }

    /**
     * @return true if another search request is still pending
     */
    public final boolean onSearchResult(String reqId, int result, IMProtos.FileFilterSearchResults searchResults) {
        // Replies for any other id, including those arriving after the search was replaced or
        // cleared, are ignored and report false.
        if (!ZmStringUtils.isSameString(reqId, searchReqId)) {
            return false;
        }
        // Clearing searchReqId lets the next requestSearch start, and setRefreshing(false) ends
        // the pull-to-refresh spinner on success and on failure alike.
        isSearching = false;
        searchReqId = null;
        resultCode = result;
        setRefreshing(false);

        // On a failed result or a null result set the adapters are left as they are, and the empty
        // container shows the error text when nothing is listed.
        if (result != RESULT_OK || searchResults == null) {
            updateEmptyViewStatus(false, result);
            if (emptyStatusListener != null) {
                emptyStatusListener.onEmptyStatusChanged(false);
            }
            return false;
        }
        if (filterParams.getFileType() == 2) {
            if (gridAdapter != null) {
                gridAdapter.setSearchResults(searchResults);
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            if (listAdapter != null) {
                listAdapter.setSearchResults(searchResults);
                listAdapter.notifyDataSetChanged();
            }
        }
        // Re-reading the erase time pushes it into the adapter that now holds the results and
        // redraws at once.
        if (searchResults.getSearchResultList() != null) {
            refreshEraseTime();
        }
        updateEmptyViewStatus(false, result);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
        // searchReqId was set to null above, so this is true only if one of the calls in between
        // started a new search.
        return !ZmStringUtils.isEmptyOrNull(searchReqId);
    }

    /**
     * whether the current session is a room the user may operate on
     */
    private boolean isRoomOperatable() {
        // True only when sessionId names a group known to the messenger that is a room and allows
        // group operations; any missing piece gives false.
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
        if (zoomGroup == null || !zoomGroup.isRoom() || !zoomGroup.isGroupOperatorable()) {
            return false;
        }
        return true;
    }

    /**
     * Only action 0 is handled, by updating or adding the row and redrawing at once; other values
     * do nothing.
     */
    public final void onFileSelected(final int action, final String fileId) {
        if (action == 0) {
            if (filterParams.getFileType() == 2) {
                if (gridAdapter != null) {
                    gridAdapter.updateOrAddFile(fileId);
                }
            } else {
                if (listAdapter != null) {
                    listAdapter.updateOrAddFile(fileId);
                }
            }
            scheduleRefresh(true);
        }
    }

    /**
     * The redraw is delayed, so many updates in a row merge into one notify.
     */
    public final void updateFile(String fileId) {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.updateOrAddFile(fileId);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.updateOrAddFile(fileId);
            }
        }
        scheduleRefresh(false);
    }

    /**
     * Results other than OK leave the view unchanged.
     */
    public final void refreshFileWithReusult(String fileId, int result, boolean isThum) {
        if (result == RESULT_OK) {
            if (filterParams.getFileType() == 2) {
                if (gridAdapter != null) {
                    gridAdapter.updateFilePreview(fileId, isThum);
                }
            } else {
                if (listAdapter != null) {
                    listAdapter.updateFilePreview(fileId, isThum);
                }
            }

            scheduleRefresh(false);
            updateEmptyViewStatus(false, RESULT_OK);
            if (emptyStatusListener != null) {
                emptyStatusListener.onEmptyStatusChanged(false);
            }
        }
    }

    /**
     * Starts a new search only when forced, or when the sort type or filter differs from the
     * current one; equal values without force do nothing. The pending request id is cleared so
     * requestSearch is not blocked, and adapters are rebuilt because the file type may switch
     * between list and grid.
     */
    public final void updateFilter(int sortType, MMSearchFilterParams params, boolean isForceRefresh) {
        if (params == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        ZMLog.d(TAG, "sortType: " + sortType + "; filterParams:" + params.toString()
                + ";isForceRefresh:" + isForceRefresh);
        if (isForceRefresh || this.sortType != sortType || !params.equals(this.filterParams)) {
            this.filterParams = params;
            this.sortType = sortType;
            searchReqId = null;
            isSearching = false;

            // Must run after filterParams is assigned, since the new file type decides which
            // adapter and layout manager are built.
            initAdapters();

            if (filterParams.getFileType() != 2) {
                if (listAdapter != null) {
                    listAdapter.setSortType(this.sortType);
                }
            } else {
                if (gridAdapter != null) {
                    gridAdapter.setSortType(this.sortType);
                }
            }
            requestSearch(filterParams);
        }
    }

    /**
     * Stored for adapters built later and for the next search; only the active adapter receives it
     * now.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setMode(mode);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setMode(mode);
            }
        }
    }

    /**
     * Also sets forceRefresh, so adapters built later by initAdapters get this erase time with the
     * refresh flag; the current adapter is not redrawn here.
     */
    public final void setFileTimestamp(long timestamp) {
        this.timestamp = timestamp;
        this.forceRefresh = true;
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setEraseTime(timestamp);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setEraseTime(timestamp);
            }
        }
    }


    /**
     * Room permission is checked against the new session and passed to the active adapter along
     * with the session id, followed by a full redraw.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setRoomOperatable(isRoomOperatable());
                listAdapter.setSessionId(sessionId);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setRoomOperatable(isRoomOperatable());
                gridAdapter.setSessionId(sessionId);
                gridAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Replaces the active adapter with a fresh, empty one for the current file type and attaches
     * it with its layout manager; loaded data is dropped, so a search should follow. The erase
     * time, refresh flag and session id are copied in before attaching. Does nothing without a
     * context.
     */
    private void initAdapters() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (filterParams.getFileType() != 2) {
            listAdapter = new FileListAdapter(context);
            listAdapter.setEraseTime(timestamp, forceRefresh);
            listAdapter.setSessionId(sessionId);
            getRecyclerView().setAdapter(listAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            getRecyclerView().setLayoutManager(layoutManager);
            if (gridDecoration != null) {
                getRecyclerView().removeItemDecoration(gridDecoration);
            }
            listAdapter.setOnFileOperatorListener(this);
            listAdapter.setOnRecyclerViewListener(this);
        } else {
            gridAdapter = new FileGridAdapter(context, this.mode);
            gridAdapter.setEraseTime(timestamp, forceRefresh);
            gridAdapter.setSessionId(sessionId);
            getRecyclerView().setAdapter(gridAdapter);
            int spanCount = getResources().getInteger(R.integer.zm_content_max_images_each_line);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
            // Pinned section headers, the footer (the last position, when present) and items of
            // view type 3 span the full row; every other item takes one column. Example with
            // spanCount 4: a header uses all 4 columns, an image uses 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (gridAdapter == null) {
                        return 1;
                    }
                    return gridAdapter.isPinnedSection(position) || gridAdapter.hasFooter() && position == gridAdapter.getItemCount() - 1 || gridAdapter.getItemViewType(position) == 3 ? spanCount : 1;
                }
            });
            getRecyclerView().setLayoutManager(gridLayoutManager);
            if (gridDecoration == null) {
                // Fixed spacing of 10 and 10 between grid cells.
                gridDecoration = new GridDecoration(10, 10);
            }
            // Removing before adding keeps exactly one instance attached, even when the grid is
            // rebuilt many times.
            getRecyclerView().removeItemDecoration(gridDecoration);
            getRecyclerView().addItemDecoration(gridDecoration);
            // Unlike the list adapter, the grid adapter is not given this view as its file
            // operator listener.
            gridAdapter.setOnRecyclerViewListener(this);
        }
    }

    /**
     * Outer listener that receives open, share and file-action requests from this view; while it
     * is null, those requests are dropped.
     */
    public void setOnContentFileOperatorListener(FileOperatorListener listener) {
        this.fileOperatorListener = listener;
    }

    /**
     * Empty ids and a missing list adapter are ignored, and the grid path does nothing.
     */
    public final void onFileUnshared(String fileID) {
        if (TextUtils.isEmpty(fileID)) {
            return;
        }
        if (listAdapter == null) {
            return;
        }

        if (filterParams.getFileType() != 2) {
            listAdapter.handleFileUnshared(fileID);
            scheduleRefresh(false);
        }
    }

    /**
     * Redraws at once so progress shows without the 500 ms delay.
     */
    public final void onFileProgressUpdate(String fileID, String downloadFilePath, int state, int progress, int timeLeft) {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.updateFileProgress(fileID, downloadFilePath, state, progress, timeLeft);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.updateFileProgress(fileID, downloadFilePath, state, progress, timeLeft);
            }
        }
        scheduleRefresh(true);
    }

    /**
     * mark the file as pending and update its transfer progress
     */
    private void setFilePendingProgress(String fileId, int ratio, int completeSize, int bitPerSecond) {
        if (listAdapter == null) {
            return;
        }
        MMZoomFile file = listAdapter.getFileById(fileId);
        if (file == null) {
            return;
        }
        file.setPending(true);
        file.setRatio(ratio);
        file.setCompleteSize(completeSize);
        file.setBitPerSecond(bitPerSecond);
        scheduleRefresh(true);
    }

    /**
     * update the file transfer progress
     */
    public final void onFileTransferUpdate(String fileId, int ratio, int completeSize, int bitPerSecond) {
        if (listAdapter == null) {
            return;
        }
        MMZoomFile file = listAdapter.getFileById(fileId);
        if (file == null) {
            return;
        }
        file.setPending(true);
        file.setRatio(ratio);
        file.setCompleteSize(completeSize);
        file.setBitPerSecond(bitPerSecond);
        scheduleRefresh(true);
    }

    /**
     * Reload all files
     */
    @Override
    public void refresh() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        requestSearch(filterParams);
    }

    /**
     * Set sort type/filter file type and request search with these changes.
     */
    public final void setSortAndFilter(int type, @Nullable MMSearchFilterParams params) {
        // Skipped in the layout editor. The sort type is always replaced, but the filter only when
        // params is non-null; the pending id is cleared so a new search starts. Adapters are not
        // rebuilt here.
        if (isInEditMode()) {
            return;
        }
        this.sortType = type;
        if (params != null) {
            this.filterParams = params;
        }
        searchReqId = null;
        isSearching = false;
        requestSearch(filterParams);
    }

    /**
     * Always requests the image preview and schedules a delayed redraw, but updates the adapter's
     * preview only when mode is not 0.
     */
    public final void onFileDownloadUpdate(String webID, boolean isThumb) {
        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }
        zoomFileContentMgr.downloadImgPreview(webID);
        if (mode != 0) {
            if (filterParams.getFileType() == 2) {
                if (gridAdapter != null) {
                    gridAdapter.updateFilePreview(webID, isThumb);
                }
            } else {
                if (listAdapter != null) {
                    listAdapter.updateFilePreview(webID, isThumb);
                }
            }
        }
        scheduleRefresh(false);
        updateEmptyViewStatus(false, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
    }

    /**
     * Only OK results for files already in the adapter are handled. The list re-reads the file by
     * id and redraws at once; the grid builds a fresh file model from the content manager and
     * replaces its entry, with no redraw here.
     */
    public final void setFileDeleted(String fileID, int result) {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null && listAdapter.getFileById(fileID) != null) {
                if (result == RESULT_OK) {
                    listAdapter.updateOrAddFile(fileID);
                    scheduleRefresh(true);
                }
            }
        } else {
            if (gridAdapter != null && gridAdapter.containsFile(fileID)) {
                if (result == RESULT_OK) {
                    MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                    if (zoomFileContentMgr == null) {
                        return;
                    }

                    ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(fileID);
                    if (zoomFile == null) {
                        return;
                    }
                    MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, zoomFileContentMgr);
                    gridAdapter.updateFile(mmZoomFile);
                }
            }
        }
    }

    /**
     * Re-reads the file only when it is already in the active adapter, then redraws at once in
     * every case.
     */
    public final void setFileRemoved(String fileID) {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                if (listAdapter.getFileById(fileID) != null) {
                    listAdapter.updateOrAddFile(fileID);
                }
            }
        } else {
            if (gridAdapter != null && gridAdapter.containsFile(fileID)) {
                gridAdapter.updateOrAddFile(fileID);
            }
        }
        scheduleRefresh(true);
    }

    /**
     * Entry of the long-press menu; it carries its action code and the web id of its file, which
     * onFileMenuItem reads back.
     */
    public static final class FileMenuItem extends ZMSimpleMenuItem {

        public static final int ACTION_DELETE = 1;
        public static final int ACTION_SHARE = 5;

        public String fileWebId;

        public FileMenuItem(String label, int action) {
            super(action, label);
        }
    }

    /**
     * true cancels any waiting delayed redraw and notifies now; false restarts a 500 ms timer.
     * Example: three calls with false at 0, 200 and 400 ms give a single notify at about 900 ms.
     */
    public final void scheduleRefresh(boolean immediately) {
        if (immediately) {
            handler.removeCallbacks(refreshRunnable);
            refreshAdapter();
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 500);
    }

    /**
     * Notifies only the adapter that matches the current file type.
     */
    public final void refreshAdapter() {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Item count of the active adapter, or 0 when it does not exist yet; updateEmptyViewStatus
     * uses it to decide whether the empty container shows.
     */
    public int getCount() {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                return listAdapter.getItemCount();
            }
        } else {
            if (gridAdapter != null) {
                return gridAdapter.getItemCount();
            }
        }
        return 0;
    }

    /**
     * Only stores the value; no search or adapter update follows until requestSearch or
     * updateFilter runs.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Changes the file type inside the current params object, without rebuilding adapters or
     * starting a search.
     */
    public void setFilterType(int fileType) {
        filterParams.setFileType(fileType);
    }

    /**
     * Drops the row right after a delete request, before any server result, then schedules a
     * delayed redraw.
     */
    public final void onFileDeleteRequested(String fileID) {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.removeFile(fileID);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.deleteFile(fileID);
            }
        }
        scheduleRefresh(false);
        updateEmptyViewStatus(false, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
    }

    /**
     * The old row is removed whatever the result; the new id is added only on success and only
     * when it is non-empty. The redraw is immediate.
     */
    private void onFileMoved(String oldFileId, String newFileID, int result) {
        if (filterParams.getFileType() != 2) {
            if (listAdapter == null) {
                return;
            }
            listAdapter.removeFile(oldFileId);
            if (result == RESULT_OK) {
                if (!ZmStringUtils.isEmptyOrNull(newFileID)) {
                    listAdapter.updateOrAddFile(newFileID);
                }
            }
        } else {
            if (gridAdapter == null) {
                return;
            }
            gridAdapter.removeFile(oldFileId);
            if (result == RESULT_OK) {
                if (!ZmStringUtils.isEmptyOrNull(newFileID)) {
                    gridAdapter.updateOrAddFile(newFileID);
                }
            }
        }
        scheduleRefresh(true);
        updateEmptyViewStatus(false, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
    }

    /**
     * Results other than OK change nothing; otherwise the adapter updates the file's share data
     * and redraws after 500 ms.
     */
    public final void onFileShareRemoved(String fileId, int result) {
        if (result != RESULT_OK) {
            return;
        }
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.handleShareRemoved(fileId);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.handleShareRemoved(fileId);
            }
        }
        scheduleRefresh(false);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Keys must match those read in onRestoreInstanceState; the superclass state is nested
        // under "superState".
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putString("reqId", searchReqId);
        bundle.putString("sessionid", sessionId);
        bundle.putInt("mMode", mode);
        bundle.putSerializable("mFilterParams", filterParams);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restoring the request id lets a reply that arrives after restore still match, and
            // keeps requestSearch blocked until that reply comes or the id is cleared.
            searchReqId = bundle.getString("reqId");
            sessionId = bundle.getString("sessionid");
            mode = bundle.getInt("mMode", DEFAULT_MODE);
            Serializable searchParams = bundle.getSerializable("mFilterParams");
            if (searchParams != null) {
                filterParams = (MMSearchFilterParams) searchParams;
            }
            // The nested superclass state is unwrapped before passing it up; a state that is not a
            // Bundle goes to the superclass unchanged.
            state = bundle.getParcelable("superState");
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Stores the values for adapters built later, pushes them to the active adapter and redraws at
     * once.
     */
    public final void setEraseTimeAndRefresh(long eraseTime, boolean isRefresh) {
        this.forceRefresh = isRefresh;
        this.timestamp = eraseTime;
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setEraseTime(eraseTime, isRefresh);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setEraseTime(eraseTime, isRefresh);
            }
        }
        scheduleRefresh(true);
        updateEmptyViewStatus(false, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(false);
        }
    }

    /**
     * Reads the local storage interval from the messenger and applies its erase time with refresh
     * on; nothing happens when the messenger or the interval is missing.
     */
    public final void refreshEraseTime() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        IMProtos.LocalStorageTimeInterval lstInterval = zoomMessenger.getLocalStorageTimeInterval();
        if (lstInterval != null) {
            setEraseTimeAndRefresh(lstInterval.getEraseTime(), true);
        }
    }

    /**
     * Only OK results for a file the content manager still knows are handled. In a session view
     * the row stays (updated or added) when one of the file's share actions names sessionId, and
     * is removed otherwise; in the all-files view it always stays.
     */
    public final void onFileStatusChanged(final String fileId, int result) {
        if (result == RESULT_OK) {
            MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (zoomFileContentMgr == null) {
                return;
            }
            ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(fileId);
            if (zoomFile == null) {
                return;
            }

            MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, zoomFileContentMgr);
            List<MMZoomShareAction> shareActions = mmZoomFile.getShareAction();
            boolean shared = false;
            if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
                for (MMZoomShareAction item : shareActions) {
                    if (ZmStringUtils.isSameString(item.getSharee(), sessionId)) {
                        shared = true;
                        break;
                    }
                }
            } else {
                shared = true;
            }
            if (shared) {
                if (filterParams.getFileType() != 2) {
                    if (listAdapter != null) {
                        listAdapter.updateOrAddFile(fileId);
                    }
                } else {
                    if (gridAdapter != null) {
                        gridAdapter.updateOrAddFile(fileId);
                    }
                }
            } else {
                if (filterParams.getFileType() != 2) {
                    if (listAdapter != null) {
                        listAdapter.removeFile(fileId);
                    }
                } else {
                    if (gridAdapter != null) {
                        gridAdapter.removeFile(fileId);
                    }
                }
            }
            scheduleRefresh(true);
            updateEmptyViewStatus(false, RESULT_OK);
            if (emptyStatusListener != null) {
                emptyStatusListener.onEmptyStatusChanged(false);
            }
        }
    }

    /**
     * Request search result with the given filter
     */
    private void requestSearch(MMSearchFilterParams params) {
        // When search is disabled for this session, the result is marked OK and nothing is cleared
        // or requested.
        if (MMFileSearchUtils.isSearchDisabled(sessionId)) {
            resultCode = RESULT_OK;
            return;
        }
        if (this.searchReqId != null) {
            return;
        }
        if (requestBuilder == null) {
            requestBuilder = new SearchRequestBuilder();
        }
        // The keyword is empty and mode == 0 is passed as a flag; onSearchResult matches replies
        // against the returned id.
        String reqId = SearchRequestBuilder.startSearch("", sortType, mode == 0, params);
        // The "search_error" return means the search did not start: the code becomes 1, so the
        // error text shows if the list is empty, and no request id is stored, so the next call can
        // try again.
        if (ZmStringUtils.isSameStringForNotAllowNull(reqId, "search_error")) {
            resultCode = 1;
            updateEmptyViewStatus(false, resultCode);
            if (emptyStatusListener != null) {
                emptyStatusListener.onEmptyStatusChanged(false);
            }
            return;
        }
        // Data is cleared only after a request has started, so a failed start keeps the old rows;
        // the loading state then shows and the listener gets true.
        this.isSearching = true;
        this.searchReqId = reqId;

        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.clearData();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.clearData();
            }
        }
        updateEmptyViewStatus(true, RESULT_OK);
        if (emptyStatusListener != null) {
            emptyStatusListener.onEmptyStatusChanged(true);
        }
    }

    /**
     * The container shows only when the active adapter has no items. Inside it, loading shows only
     * the loading text; otherwise the empty text shows for RESULT_OK and the error text for any
     * other code. Example: 0 items, not loading, code 2 shows the error text.
     */
    private void updateEmptyViewStatus(boolean isLoading, int resultCode) {
        if (emptyContainer == null || loadingView == null || emptyView == null || loadingErrorView == null) {
            return;
        }
        ZMLog.d(TAG, "updateEmptyViewStatus: count:" + getCount() + "|isLoading:" + isLoading + "|resultCode:" + resultCode);
        emptyContainer.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingErrorView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(resultCode == RESULT_OK ? View.VISIBLE : View.GONE);
            loadingErrorView.setVisibility(resultCode != RESULT_OK ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Grid path: opens the tapped image along with the web ids of every grid item that has
        // one, in adapter order, so the viewer can page through them.
        if (filterParams.getFileType() == 2) {
            if (gridAdapter == null) {
                return;
            }
            GridFileItem item = gridAdapter.getItemAt(position);
            if (item == null || item.file == null || TextUtils.isEmpty(item.file.getWebID())) {
                return;
            }
            List<String> webIds = new ArrayList<>();
            for (GridFileItem gridItem : gridAdapter.getData()) {
                if (gridItem == null || gridItem.file == null || TextUtils.isEmpty(gridItem.file.getWebID())) {
                    continue;
                }
                webIds.add(gridItem.file.getWebID());
            }
            if (fileOperatorListener != null && item.file != null) {
                fileOperatorListener.onOpenImage(item.file.getWebID(), webIds);
            }
        } else {
            if (listAdapter == null) {
                return;
            }
            // List positions include header rows, so the header count is subtracted before the
            // lookup.
            MMZoomFile file = listAdapter.getFileAt(position - listAdapter.getHeaderViewsCount());
            if (file == null) {
                return;
            }
            // A pending file whose request is still active cannot be opened.
            if (file.isPending()) {
                if (PendingFileManager.getInstance().isPendingRequest(file.getReqId())) {
                    return;
                }
            }
            MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (zoomFileContentMgr == null) {
                return;
            }
            // A file the content manager no longer has is removed from the list instead of opened;
            // otherwise destroyFileObject is called on the looked-up object before the outer
            // listener opens the file.
            ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(file.getWebID());
            if (zoomFile == null) {
                ZMLog.i(TAG, "onItemClick can not get the zoom file %s , maybe unshared", file.getWebID());
                listAdapter.removeFile(file.getWebID());
                updateEmptyViewStatus(false, RESULT_OK);
                if (emptyStatusListener != null) {
                    emptyStatusListener.onEmptyStatusChanged(false);
                }
                return;
            } else {
                //destroy file temp
                zoomFileContentMgr.destroyFileObject(zoomFile);
            }
            if (fileOperatorListener != null) {
                // File type 7 opens its integration URL instead of the file.
                if (file.getFileType() == 7) {
                    fileOperatorListener.onOpenIntegrationUrl(file.getFileIntegrationUrl());
                } else {
                    fileOperatorListener.onOpenFile(file.getWebID());
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        MMZoomFile file = null;
        if (filterParams.getFileType() == 2) {
            if (gridAdapter == null) {
                return false;
            }
            // Long presses outside the grid adapter's range do nothing and return false.
            if (position < 0 || position >= gridAdapter.getItemCount()) {
                return false;
            }
            GridFileItem item = gridAdapter.getItemAt(position);
            if (item != null) {
                file = item.file;
            }
        } else {
            if (listAdapter == null) {
                return false;
            }
            file = listAdapter.getFileAt(position - listAdapter.getHeaderViewsCount());
        }
        int fileType = filterParams.getFileType();
        // The result tells the caller whether a menu was shown.
        return showFileMenu(file, fileType);
    }

    /**
     * Shows a dialog with Share when the file has a web id, and Delete only when the file's owner
     * id equals the current user's id. Returns false with no dialog for a null file, a pending
     * file with an active request, missing messenger or content manager, a file the content
     * manager no longer has (its row is removed), disabled file transfer, or an empty menu.
     */
    private boolean showFileMenu(MMZoomFile file, int fileType) {
        if (file == null) {
            return false;
        }
        if (file.isPending()) {
            if (PendingFileManager.getInstance().isPendingRequest(file.getReqId())) {
                return false;
            }
        }
        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomBuddy myContact = zoomMessenger.getMyself();
        if (myContact == null) {
            return false;
        }
        ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(file.getWebID());
        if (zoomFile == null) {
            ZMLog.i(TAG, "onItemClick can not get the zoom file %s , maybe unshared", file.getWebID());
            if (fileType != 2) {
                if (listAdapter != null) {
                    listAdapter.removeFile(file.getWebID());
                }
            } else {
                if (gridAdapter != null) {
                    gridAdapter.deleteFile(file.getWebID());
                }
            }
            return false;
        } else {
            //destroy file temp
            zoomFileContentMgr.destroyFileObject(zoomFile);
        }

        // Checked after the missing-file cleanup, so stale rows are removed even when file
        // transfer is disabled.
        if (PTApp.getInstance().isFileTransferDisabled()) {
            return false;
        }
        final ZMMenuAdapter<FileMenuItem> menuAdapter = new ZMMenuAdapter<>(getContext(), false);
        List<FileMenuItem> items = new ArrayList<>();

        if (!ZmStringUtils.isEmptyOrNull(file.getWebID())) {
            FileMenuItem shareItem = new FileMenuItem(
                    getContext().getString(R.string.zm_btn_share), FileMenuItem.ACTION_SHARE);
            shareItem.fileWebId = file.getWebID();
            items.add(shareItem);
        }

        if (!ZmStringUtils.isEmptyOrNull(file.getWebID()) &&
                ZmStringUtils.isSameString(myContact.getJid(), file.getOwnerJid())) {
            FileMenuItem deleteItem = new FileMenuItem(
                    getContext().getString(R.string.zm_btn_delete), FileMenuItem.ACTION_DELETE);
            deleteItem.fileWebId = file.getWebID();
            items.add(deleteItem);
        }

        if (items.size() == 0) {
            return false;
        }

        menuAdapter.addAll(items);

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getContext())
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        FileMenuItem selectedItem = menuAdapter.getItem(which);
                        if (selectedItem == null) {
                            return;
                        }

                        onFileMenuItem(selectedItem);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    /**
     * Delete needs a good connection, or a toast shows instead. In the all-files view a
     * confirmation dialog comes first; in a session view the delete starts at once. Share is
     * forwarded to the outer listener.
     */
    private void onFileMenuItem(FileMenuItem item) {
        String fileId = item.fileWebId;
        if (ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }

        int action = item.getAction();
        if (action == FileMenuItem.ACTION_DELETE) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                if (!zoomMessenger.isConnectionGood()) {
                    showDisconnectedToast();
                    return;
                }

                if (!ZmStringUtils.isEmptyOrNull(fileId)) {

                    MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                    if (zoomFileContentMgr == null) {
                        return;
                    }

                    ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(fileId);
                    if (zoomFile == null) {
                        return;
                    }

                    MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, zoomFileContentMgr);
                    ZmFileUtils.shrinkFileName(mmZoomFile.getFileName(), 30);

                    String title = getContext().getString(R.string.zm_msg_delete_file_confirm_89710);
                    if (TextUtils.isEmpty(sessionId)) {
                        new ZMAlertDialog.Builder(getContext()).setTitle(title).setMessage(
                                R.string.zm_msg_delete_file_warning_89710)
                                .setNegativeButton(R.string.zm_btn_cancel, null)
                                .setPositiveButton(R.string.zm_btn_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteFile(mmZoomFile);
                                    }
                                }).create().show();
                    } else {
                        deleteFile(mmZoomFile);
                    }
                }
            }
        } else if (action == FileMenuItem.ACTION_SHARE) {
            onShareFile(fileId);
        }
    }

    /**
     * The content manager returns an id for the started delete. An empty id shows an error dialog
     * when the context is a FragmentActivity; a non-empty one drops the row at once through
     * onFileDeleteRequested.
     */
    private void deleteFile(MMZoomFile zoomFile) {
        if (zoomFile == null) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }
        String mId = zoomFileContentMgr.deleteFile(zoomFile, sessionId);
        if (ZmStringUtils.isEmptyOrNull(mId)) {
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                ErrorMsgDialog.b(getResources().getString(R.string.zm_alert_unshare_file_failed))
                        .show(((FragmentActivity) context).getSupportFragmentManager(), ErrorMsgDialog.class.getName());
            }
        } else {
            onFileDeleteRequested(zoomFile.getWebID());
        }
    }

    /**
     * Same steps as the delete branch of onFileMenuItem, starting from a web id: connection check,
     * file lookup, confirmation when no session is set, then deleteFile.
     */
    private void confirmDeleteFile(String fileId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedToast();
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }

        ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(fileId);
        if (zoomFile == null) {
            return;
        }

        MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, zoomFileContentMgr);
        ZmFileUtils.shrinkFileName(mmZoomFile.getFileName(), 30);

        String title = getContext().getString(R.string.zm_msg_delete_file_confirm_89710);
        if (TextUtils.isEmpty(sessionId)) {

            new ZMAlertDialog.Builder(getContext()).setTitle(title).setMessage(
                    R.string.zm_msg_delete_file_warning_89710)
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.zm_btn_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteFile(mmZoomFile);
                        }
                    }).create().show();
        } else {

            deleteFile(mmZoomFile);
        }
    }

    /**
     * Left empty; opening from this view goes through onItemClick, which calls the outer listener
     * directly.
     */
    @Override
    public final void onOpenFile(String webfileID) {
    }

    @Override
    public final void onOpenImage(String docID, List<String> docIDList) {
    }

    /**
     * Forwards to the outer listener when one is set; otherwise the request is dropped.
     */
    @Override
    public final void onShareFile(String webfileID) {
        if (fileOperatorListener != null) {
            fileOperatorListener.onShareFile(webfileID);
        }
    }

    @Override
    public final void onRequestFileAction(String fileId) {
        if (fileOperatorListener != null) {
            fileOperatorListener.onRequestFileAction(fileId);
        }
    }

    @Override
    public final void onOpenIntegrationUrl(String url) {
    }

    /**
     * Forwards share action clicks from the list adapter unchanged.
     */
    @Override
    public final void onShareActionClicked(String webfileID, MMZoomShareAction preAction, boolean shared, boolean sessionChanged) {
        if (fileOperatorListener != null) {
            fileOperatorListener.onShareActionClicked(webfileID, preAction, shared, sessionChanged);
        }
    }

    @Override
    public void loadMore() {

    }

    /**
     * Told whether a search is loading: true right after requestSearch starts one, and false after
     * results, failures and file updates.
     */
    public interface EmptyStatusListener {

        void onEmptyStatusChanged(boolean isSearching);
    }
}
