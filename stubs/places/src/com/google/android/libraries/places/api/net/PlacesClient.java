/* Stand-in for the Places SDK, which no registry serves with its dependencies: it finds places in its own small list (PlacesClient). */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers from a fixed list instead of the Places service, with tasks already complete. A query
 * matches names or addresses by case-insensitive substring, and a blank query matches none.
 * fetchPlace fails with a plain Exception for an unknown id.
 */
public class PlacesClient {

    /** The places this stand-in knows: id, name, address, latitude, longitude. */
    private static final String[][] PLACES = {
            {"p1", "Jayanagar", "Jayanagar, Bengaluru, Karnataka 560041", "12.9299", "77.5826"},
            {"p2", "MG Road", "MG Road, Bengaluru, Karnataka 560001", "12.9756", "77.6066"},
            {"p3", "Lake View Apartments", "Lake Road, Ulsoor, Bengaluru, Karnataka 560008", "12.9817", "77.6186"},
            {"p4", "Lake Road gate", "Lake Road, Ulsoor, Bengaluru, Karnataka 560008", "12.9826", "77.6201"},
            {"p5", "Temple junction", "Basavanagudi, Bengaluru, Karnataka 560004", "12.9416", "77.5750"},
            {"p6", "Koramangala", "Koramangala, Bengaluru, Karnataka 560034", "12.9352", "77.6245"},
    };

    /** Predictions for the places whose name or address holds the query (case-insensitive). */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (String[] place : PLACES) {
            if (!query.isEmpty() && (place[1] + "\n" + place[2]).toLowerCase(Locale.ROOT).contains(query)) {
                predictions.add(new AutocompletePrediction(place[0], place[1], place[1] + ", " + place[2]));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (String[] place : PLACES) {
            if (place[0].equals(request.getPlaceId())) {
                LatLng latLng = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
                return Tasks.forResult(new FetchPlaceResponse(new Place(latLng)));
            }
        }
        return Tasks.forException(new Exception("No place " + request.getPlaceId()));
    }
}
