// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// opens the gallery picker; the activity hands the picked file to getStyle() (see ARE_Style_Image).
package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

public class ARE_ToolItem_Image extends ARE_ToolItem_Abstract {

    private ARE_Style_Image mStyle;

    public ARE_ToolItem_Image() {
        super("Image");
    }

    @Override
    public void setEditText(AREditText editText) {
        super.setEditText(editText);
        mStyle = new ARE_Style_Image(editText);
    }

    public ARE_Style_Image getStyle() {
        return mStyle;
    }

    @Override
    protected void onClick(AREditText editText) {
        mStyle.openImageChooser();
    }
}
