package com.norvedex.location.gpsmap.navigation;

import android.os.AsyncTask;

import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

import java.util.ArrayList;

class SearchPlacesTask extends AsyncTask<String, Void, ArrayList> {
    final SearchActivity activity;

    SearchPlacesTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the predictions off the UI thread and returns them; onPostExecute puts them in
     * place. When offline or when the fetch fails the old list is kept. Only strings[0] is used.
     */
    protected ArrayList doInBackground(String... strings) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            return this.activity.fetchPredictions(strings[0]);
        }
        return null;
    }

    protected void onPostExecute(ArrayList result) {
        super.onPostExecute(result);
        if (result != null) {
            this.activity.predictions = result;
        }
        this.activity.predictionAdapter.notifyDataSetChanged();
    }
}
