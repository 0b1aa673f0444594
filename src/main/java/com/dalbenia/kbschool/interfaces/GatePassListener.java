/*
 * Declares one click callback that receives a student gate pass model.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.StudentGatePassModel;

public interface GatePassListener {
    void onGatePassItemClick(StudentGatePassModel dataModel);
}
