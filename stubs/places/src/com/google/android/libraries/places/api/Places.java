/* Stand-in for the Places SDK, which no registry serves with its dependencies: no place service here, so autocomplete finds nothing and a place lookup fails. */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    public static void initialize(Context context, String apiKey) {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
