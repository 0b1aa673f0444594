/* Stand-in for the Places SDK, which no registry serves with its dependencies: it finds places in its own small list (PlacesClient). */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public class AutocompletePrediction {

    private final String placeId;
    private final String name;
    private final String text;

    public AutocompletePrediction(String placeId, String name, String text) {
        this.placeId = placeId;
        this.name = name;
        this.text = text;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getFullText(CharacterStyle style) {
        return new SpannableString(text);
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return new SpannableString(name);
    }
}
