/*
 * Declares one click callback for a pre-approved student gate pass model item.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.StudentGatePassModel;

public interface PreApprovedGatePassItemClickListener {
    void onPreApprovedGatePassItemClick(StudentGatePassModel dataModel);

}
