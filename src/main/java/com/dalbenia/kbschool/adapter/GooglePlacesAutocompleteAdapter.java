/*
 * Supplies place-name suggestions for an autocomplete field by querying the Google Places SDK for
 * region predictions in India. The filter's background performFiltering calls getAutocomplete.
 * That method builds a request with a new session token, initializes Places with a key from a
 * native method, starts a findAutocompletePredictions task and returns its predictions once it
 * completes. publishResults copies them into the shared results and placeIds lists on the main
 * thread, keeping them index-aligned, and then refreshes or invalidates the list depending on the
 * count.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;


public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String>
        implements Filterable {
    private static final String TAG = null;
    private final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    /**
     * Parallel lists: results.get(i) is the display text and placeIds.get(i) is the place ID of
     * the same prediction. Both are the caller's own list objects, so the caller can read the ID
     * at the index of a chosen suggestion.
     */
    ArrayList<String> results = new ArrayList<>();
    ArrayList<String> placeIds = new ArrayList<>();
    Context mContext;

    /**
     * Holds the predictions getAutocomplete returned for the latest query.
     */
    private List<AutocompletePrediction> resultList;

    // Native library providing the Places API key
    static {
        // PlacesAPIKey is implemented in this native library, so the library must be loaded before
        // that method is called. A missing library fails when this class is first initialized.
        System.loadLibrary("keys");
    }

    public GooglePlacesAutocompleteAdapter(Context context, int resource, ArrayList<String> ids, ArrayList<String> result) {
        // ArrayAdapter's own storage stays empty, which is why getCount and getItem are overridden
        // to read results instead.
        super(context, resource);
        mContext = context;
        placeIds = ids;
        results = result;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public String getItem(int position) {
        // Returns "" when there are no results; otherwise position must be a valid index into
        // results.
        return results.size() > 0 ? results.get(position) : "";
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the FilterResults at count 0, so publishResults
                // invalidates the data set.
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    resultList = getAutocomplete(constraint.toString());
                    // Assign the data to the FilterResults
                    if(resultList != null) {
                        // The shared lists are refilled on the main thread in publishResults.
                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    @SuppressWarnings("unchecked")
                    List<AutocompletePrediction> predictions = (List<AutocompletePrediction>) results.values;
                    // Both lists are cleared and refilled together so that index i in each
                    // list always describes the same prediction.
                    GooglePlacesAutocompleteAdapter.this.results.clear();
                    placeIds.clear();
                    for(int i=0;i<predictions.size();i++){
                        GooglePlacesAutocompleteAdapter.this.results.add(predictions.get(i).getFullText(STYLE_BOLD).toString());
                        placeIds.add(predictions.get(i).getPlaceId());
                    }
                }
                // Any count above zero triggers a refresh. An empty or null result marks the data
                // set invalid instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Items from getItem are Strings and take the super branch. A prediction object
                // would be shown by its full text without styling.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
        return filter;
    }


    private List<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        Log.i(TAG, "Starting autocomplete query for: " + constraint);

        // Create a new token for the autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setCountry("in")
                .setTypeFilter(TypeFilter.REGIONS)
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build();


        // Initialization and client creation run on every query, using the key returned by the
        // native method.
        Places.initialize(mContext, PlacesAPIKey());


        PlacesClient placesClient = Places.createClient(mContext);

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);

        // Runs later, when the task completes, and replaces resultList with the new predictions;
        // each place ID and primary text is logged.
        task.addOnSuccessListener((response) -> {
            resultList = response.getAutocompletePredictions();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                Log.i(TAG, prediction.getPlaceId());
                Log.i(TAG, prediction.getPrimaryText(null).toString());
            }
        });

        task.addOnFailureListener((exception) -> {
            // Only ApiException failures are logged, with their status code; other failures are
            // ignored.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                Log.e(TAG, "Place not found: " + apiException.getStatusCode());
            }
        });
        // Waits on this background thread for the task and returns its predictions, or null on
        // failure. Tasks.await may not run on the main thread, so a task that has already
        // completed is read directly.
        List<AutocompletePrediction> predictions = null;
        try {
            if (!task.isComplete()) {
                Tasks.await(task);
            }
            if (task.isSuccessful()) {
                predictions = task.getResult().getAutocompletePredictions();
            }
        } catch (ExecutionException e) {
            Log.e(TAG, "Autocomplete query failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return predictions;
    }

    public native String PlacesAPIKey();
}
