/*
 * Hands a query submitted in the home screen's search box to a new SearchActivity through the
 * "query" extra; typing alone starts nothing.
 */
package app.core.main;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.pelberel.downloder.MainActivity;
import com.pelberel.downloder.SearchActivity;

/**
 * Opens the search screen for a submitted query.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("query", query);
        activity.startActivity(intent);
        // Returning false lets the SearchView also take its default action on submit.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
