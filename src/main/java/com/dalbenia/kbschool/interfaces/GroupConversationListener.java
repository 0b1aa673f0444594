/*
 * Declares one item-click callback that takes a conversation model, a selected flag and a
 * long-click flag.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.GroupsConversationModel;

public interface GroupConversationListener {

    void groupOnItemClick(GroupsConversationModel conversationModelClass, boolean isConversationSelected
            , boolean isFromLongClick);

}
