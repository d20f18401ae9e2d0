package com.norvedex.location.gpsmap.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the tapped prediction under "address" with RESULT_OK and closes the screen. i
     * indexes predictions directly.
     */
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("address", (String) this.activity.predictions.get(i));
        this.activity.setResult(Activity.RESULT_OK, returnIntent);
        this.activity.finish();
    }
}
