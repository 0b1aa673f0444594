/* Stand-in for the meeting SDK's chat image grid: the same file rows as the list, as grid cells, with no section
 * headers or footer. */
package com.belrozo.videobox.view.mm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FileGridAdapter extends FileListAdapter {
    public FileGridAdapter(Context context, int mode) {
        super(context);
        setMode(mode);
    }

    public boolean isPinnedSection(int position) {
        return false;
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean containsFile(String fileId) {
        return getFileById(fileId) != null;
    }

    public void deleteFile(String fileId) {
        removeFile(fileId);
    }

    public GridFileItem getItemAt(int position) {
        MMZoomFile file = getFileAt(position);
        return file == null ? null : new GridFileItem(file);
    }

    public List<GridFileItem> getData() {
        List<GridFileItem> items = new ArrayList<>();
        for (MMZoomFile file : files) {
            items.add(new GridFileItem(file));
        }
        return items;
    }
}
