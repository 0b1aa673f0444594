package com.dalbenia.kbschool.store;

import com.dalbenia.kbschool.adapter.GooglePlacesAutocompleteAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The adapter loads a native library ("keys") that the project does not hold; under Robolectric
 * the load is skipped and the key it would give is empty (the places stand-in needs none).
 */
@Implements(GooglePlacesAutocompleteAdapter.class)
public class ShadowPlacesAdapter {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String PlacesAPIKey() {
        return "";
    }
}
