/*
 * Search screen that turns text typed in searchInput into place suggestions listed in resultsList.
 * fetchPredictions queries the Places autocomplete web service for a term, limited to one country,
 * and returns the description strings; the editor-action, text-change and result-click handlers
 * are separate classes that receive this activity. When the device is offline at creation the
 * input and list are disabled and an error view is shown, and the retry button restores them once
 * a network is available.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    EditText searchInput;

    ImageButton clearButton;

    /**
     * Stored encoded and passed through AppUtils.decodeBase64 when fetchPredictions builds the
     * request URL.
     */
    private static String API_KEY = "QUw1OMK3F7wFGDK2mYNUY2N7j98wZzahJX5DXybLQmarvk0RK5iW";

    /**
     * Created in onCreate before the adapter and listeners that receive this activity.
     */
    ArrayList predictions;
    SearchResultAdapter predictionAdapter;

    private ListView resultsList;

    private LinearLayout errorView;
    private ImageButton backButton;
    private Button retryButton;

    // region FETCH PREDICTIONS

    /**
     * Fetches predictions from Google Places API
     */

    ArrayList fetchPredictions(String term) {

        // Performs blocking network I/O, so it must run off the main thread; Android rejects
        // network calls made on it.
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();

        // The saved "country_id" preference wins; otherwise the default locale's country code is
        // used, e.g. "FR" gives components=country:FR.
        String country = AppUtils.getPrefString(this, "smartmap", "country_id");
        if (country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }

        try {
            String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
            String TYPE_AUTOCOMPLETE = "/autocomplete";
            String OUT_JSON = "/json";
            String KEY = "?key=" + AppUtils.decodeBase64(API_KEY);
            String COMPONENTS = "&components=country:" + country;
            // URL-encoding keeps spaces and symbols from breaking the query, e.g. "new york" is
            // sent as "new+york".
            String INPUT = "&input=" + URLEncoder.encode(term, "utf8");

            StringBuilder sb = new StringBuilder(
                    PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + KEY
                            + COMPONENTS + INPUT);
            URL url = new URL(sb.toString());

            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // Reads 1024 characters at a time until read returns -1 at the end of the stream; the
            // reader decodes with the platform's default charset.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }

        } catch (MalformedURLException e) {
            Log.e("Place API", "Error processing Places API URL", e);
            // Returning null on a URL or connection failure sets it apart from a valid response
            // with no matches, which gives an empty list.
            return null;
        } catch (IOException e) {
            Log.e("Place API", "Error connecting to Places API", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        ArrayList resultList = null;
        try {

            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // getJSONArray throws JSONException when the response has no "predictions" array,
            // which leads to the catch below.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList(
                    predsJsonArray.length());
            // Keeps the response order, adding one description string per prediction.
            for (int i = 0; i < predsJsonArray.length(); i++) {
                resultList.add(predsJsonArray.getJSONObject(i).getString(
                        "description"));
            }

            return resultList;

        } catch (JSONException e) {
            Log.e("Place API", "Cannot process JSON results", e);
        }

        // Reached only after a JSONException: null if parsing failed before the list was created,
        // otherwise the list filled up to the failing entry.
        return resultList;
    }

    // endregion

    @Override
    public void onClick(View button) {
        // The clicked view is matched by identity against the buttons stored in onCreate.
        if (button == this.backButton) {
            this.finish();
        } else if (button == this.clearButton) {
            this.searchInput.setText("");
        } else if (button == this.retryButton) {
            // Retry only acts when a network is available; otherwise the error view stays as it
            // is.
            if (AppUtils.isNetworkAvailable(this)) {
                this.searchInput.setEnabled(true);
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
                this.resultsList.setEnabled(true);
                this.errorView.setEnabled(false);

                this.resultsList.setVisibility(View.VISIBLE);
                this.errorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        this.resultsList = this.findViewById(R.id.listView);
        this.errorView = this.findViewById(R.id.error_view);
        this.backButton = this.findViewById(R.id.imb_back);
        this.clearButton = this.findViewById(R.id.imb_clear);
        this.retryButton = this.findViewById(R.id.btn_retry);
        this.searchInput = this.findViewById(R.id.edt_search);

        this.backButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);

        this.predictions = new ArrayList();
        this.predictionAdapter = new SearchResultAdapter(this);
        this.resultsList.setAdapter(this.predictionAdapter);

        // Offline at creation: input and list are disabled and the error view replaces the list
        // until retry succeeds.
        if (!AppUtils.isNetworkAvailable(this)) {
            this.searchInput.setEnabled(false);
            this.resultsList.setEnabled(false);
            this.errorView.setVisibility(View.VISIBLE);
            this.resultsList.setVisibility(View.GONE);
        }

        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));

        this.resultsList.setOnItemClickListener(new SearchResultClickListener(this));

    }

}
