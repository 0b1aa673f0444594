// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the editor's
// formatting toolbar.
package com.chinalwb.are.styles.toolbar;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;

public interface IARE_Toolbar {

    void addToolbarItem(ARE_ToolItem_Abstract toolbarItem);

    /** Called by AREditText.setToolbar: the items act on this editor. */
    void setEditText(AREditText editText);
}
