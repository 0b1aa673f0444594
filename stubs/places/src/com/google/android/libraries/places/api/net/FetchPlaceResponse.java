/* Stand-in for the Places SDK, which no registry serves with its dependencies: no place service here, so autocomplete finds nothing and a place lookup fails. */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public class FetchPlaceResponse {

    public Place getPlace() {
        return null;
    }
}
