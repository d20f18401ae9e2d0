/*
 * Keyboard action handler for SearchActivity that turns the trimmed search text into the
 * activity's result and closes the screen. MapActivity reads that "address" extra in
 * onActivityResult to request directions.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The keyboard's search action returns the typed text under "address" with RESULT_OK;
     * empty text does nothing.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the text view's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String text = this.activity.searchInput.getText().toString().trim();
        if (!text.isEmpty()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("address", text);
            this.activity.setResult(Activity.RESULT_OK, returnIntent);
            this.activity.finish();
        }
        // Returns true even for blank text, so the search action is consumed and the screen stays
        // open.
        return true;
    }
}
