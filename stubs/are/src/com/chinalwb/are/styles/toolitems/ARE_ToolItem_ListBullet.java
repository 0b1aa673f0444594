// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// makes a bulleted list of the lines of the selection, or takes it off again.
package com.chinalwb.are.styles.toolitems;

import android.text.style.BulletSpan;

public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Paragraph {

    public ARE_ToolItem_ListBullet() {
        super("•");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof BulletSpan;
    }

    @Override
    protected Object newSpan() {
        return new BulletSpan();
    }
}
