/* Stand-in for the meeting SDK's image-grid cell: the file it shows. */
package com.belrozo.videobox.view.mm;

public class GridFileItem {
    public MMZoomFile file;

    public GridFileItem(MMZoomFile file) {
        this.file = file;
    }
}
