/*
 * Handles every edit of the search box. It trims the text, starts a SearchPlacesTask with it, and
 * shows the clear button only when the trimmed text is not empty.
 */
package com.norvedex.location.gpsmap.navigation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = this.activity.searchInput.getText().toString().trim();
        // For empty input the list is cleared right away so old predictions vanish. The task below
        // still runs with the empty keyword.
        if (keyword.length() == 0) {
            this.activity.predictions.clear();
            this.activity.predictionAdapter.notifyDataSetChanged();
        }
        // Each change starts its own task, and each task replaces predictions with its own result
        // when it completes.
        new SearchPlacesTask(this.activity).execute(new String[]{keyword});
        // INVISIBLE hides the clear button but keeps its space.
        if (keyword.isEmpty()) {
            this.activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
