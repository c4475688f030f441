package app.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pelberel.downloder.SearchActivity;

public class SearchAgainQueryListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;

    public SearchAgainQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is appended with no separator, so "cats" gives the title "Searchcats".
        activity.setTitle("Search" + query); // Set the activity title

        activity.query = query; // Set the search query; SearchTask encodes it for the URL

        // Start the search task
        activity.new SearchTask().execute();
        SearchActivity.getLoadingIndicator(activity).setVisibility(View.VISIBLE); // Show the loading indicator

        return false; // Return false to indicate that the event was not consumed
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false; // Return false to indicate that the event was not consumed
    }
}
