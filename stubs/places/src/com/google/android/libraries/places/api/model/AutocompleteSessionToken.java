/* Stand-in for the Places SDK, which no registry serves with its dependencies: it finds places in its own small list (PlacesClient). */
package com.google.android.libraries.places.api.model;

public class AutocompleteSessionToken {

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
