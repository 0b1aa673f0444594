/* Stand-in for the meeting SDK's dialog fragment types: the constants the files use. */
package com.belrozo.videobox.conference.model;

public enum ZmDialogFragmentType {
    LanguageInterpretationDialog
}
