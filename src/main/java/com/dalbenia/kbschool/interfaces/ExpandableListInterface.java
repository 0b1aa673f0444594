/*
 * Declares one click callback that carries a bus stop model and a stop list string.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.BusStopModel;

public interface ExpandableListInterface {
    void onExpandListItemClickListener(BusStopModel busStopModel,String stopListData);
}
