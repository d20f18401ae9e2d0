package com.norvedex.location.gpsmap.navigation;

import android.os.AsyncTask;

import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

class SearchPlacesTask extends AsyncTask<String, Void, Void> {
    final SearchActivity activity;

    SearchPlacesTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole predictions list off the UI thread. When offline the old list is kept.
     * Only strings[0] is used.
     */
    protected Void doInBackground(String... strings) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            this.activity.predictions = this.activity.fetchPredictions(strings[0]);
        }
        return null;
    }

    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        this.activity.predictionAdapter.notifyDataSetChanged();
    }
}
