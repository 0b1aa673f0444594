/* Stand-in for the Places SDK, which no registry serves with its dependencies: no place service here, so autocomplete finds nothing and a place lookup fails. */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public class AutocompletePrediction {

    private final String placeId;
    private final String text;

    public AutocompletePrediction(String placeId, String text) {
        this.placeId = placeId;
        this.text = text;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getFullText(CharacterStyle style) {
        return new SpannableString(text);
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return new SpannableString(text);
    }
}
