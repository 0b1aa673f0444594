/* Stand-in for the meeting SDK's chat file list: the files a search found or an event added, one row each with the
 * file's name; files come from the chat file store by id. */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

public class FileListAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final List<MMZoomFile> files = new ArrayList<>();
    private FileOperatorListener fileOperatorListener;
    private String sessionId;
    private boolean roomOperatable;
    private int sortType;
    private int mode;
    private long eraseTime;

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setOnFileOperatorListener(FileOperatorListener listener) {
        this.fileOperatorListener = listener;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRoomOperatable(boolean roomOperatable) {
        this.roomOperatable = roomOperatable;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraseTime(long eraseTime) {
        this.eraseTime = eraseTime;
    }

    public void setEraseTime(long eraseTime, boolean refresh) {
        this.eraseTime = eraseTime;
    }

    public int getHeaderViewsCount() {
        return 0;
    }

    public MMZoomFile getFileAt(int position) {
        return position >= 0 && position < files.size() ? files.get(position) : null;
    }

    public MMZoomFile getFileById(String fileId) {
        for (MMZoomFile file : files) {
            if (fileId != null && fileId.equals(file.getWebID())) {
                return file;
            }
        }
        return null;
    }

    public MMZoomFile removeFile(String fileId) {
        MMZoomFile file = getFileById(fileId);
        files.remove(file);
        return file;
    }

    /** Reads the file from the chat file store again: replaces its row, or adds one. */
    public void updateOrAddFile(String fileId) {
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        ZoomFile zoomFile = mgr == null ? null : mgr.getFileWithWebFileID(fileId);
        if (zoomFile == null) {
            return;
        }
        updateFile(MMZoomFile.initWithZoomFile(zoomFile, mgr));
    }

    public void updateFile(MMZoomFile file) {
        MMZoomFile old = getFileById(file.getWebID());
        if (old != null) {
            files.set(files.indexOf(old), file);
        } else {
            files.add(file);
        }
    }

    public void updateFilePreview(String fileId, boolean isThumb) {
        if (getFileById(fileId) != null) {
            updateOrAddFile(fileId);
        }
    }

    public void updateFileProgress(String fileId, String downloadFilePath, int state, int progress, int timeLeft) {
        MMZoomFile file = getFileById(fileId);
        if (file != null) {
            file.setRatio(progress);
        }
    }

    public void handleFileUnshared(String fileId) {
        updateFilePreview(fileId, false);
    }

    public void handleShareRemoved(String fileId) {
        updateFilePreview(fileId, false);
    }

    public void setSearchResults(IMProtos.FileFilterSearchResults results) {
        files.clear();
        for (IMProtos.FileFilterSearchResult result : results.getSearchResultList()) {
            updateOrAddFile(result.getFileId());
        }
    }

    public void clearData() {
        files.clear();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new TextView(context)) {
        };
        attachListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(files.get(position).getFileName());
    }
}
