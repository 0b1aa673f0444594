/*
 * Declares one callback that passes a chosen menu model to its implementer.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.MenuModelClass;

public interface MoveToMenu {
    void moveToMenu(MenuModelClass dataBean);
}
