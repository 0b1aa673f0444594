/* Stand-in for the meeting SDK's passcode rules of an account: the account sets none, so the list is empty and every passcode meets it. Called members only. */
package com.belrozo.videobox.confapp.meeting;

import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.ArrayList;
import java.util.List;

public class PRules {
    private final List<String> rules = new ArrayList<>();

    public PRules(PTUserProfile profile) {
    }

    public int getmRuleListSize() {
        return rules.size();
    }

    public String getRule(int index) {
        return rules.get(index);
    }

    public void updateRulesItem(String passcode) {
    }

    public StringBuffer getUnmetRules() {
        return new StringBuffer();
    }
}
