// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar
// view, a horizontally scrolling row (a LinearLayout) of the items' views.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;

import java.util.ArrayList;
import java.util.List;

public class ARE_ToolbarDefault extends HorizontalScrollView implements IARE_Toolbar {

    private final List<ARE_ToolItem_Abstract> mItems = new ArrayList<>();
    private LinearLayout mContainer;
    private AREditText mEditText;

    public ARE_ToolbarDefault(Context context) {
        super(context);
        init();
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    @Override
    public void addToolbarItem(ARE_ToolItem_Abstract toolbarItem) {
        mItems.add(toolbarItem);
        mContainer.addView(toolbarItem.getView(getContext()));
        if (mEditText != null) {
            toolbarItem.setEditText(mEditText);
        }
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
        for (ARE_ToolItem_Abstract item : mItems) {
            item.setEditText(editText);
        }
    }
}
