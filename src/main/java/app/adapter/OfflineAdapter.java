/*
 * Shows saved tracks as a list with a single row type: each row shows a track title, and tapping
 * the row's area opens the player through OfflineItemClickListener with that row's track. The list
 * is typed as Object, but each entry is read as an OfflineTrack.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.OfflineTrack;

import com.pelberel.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Object> items = new ArrayList<>();

    public OfflineAdapter(Context context, List<Object> items) {
        this.context = context;
        // The adapter keeps the caller's list itself, not a copy, so the caller must notify the
        // adapter after changing that list.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library, parent, false);
        return new OfflineViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((OfflineViewHolder) holder).titleView.setText(((OfflineTrack)items.get(position)).title);
        ((OfflineViewHolder) holder).listArea.setOnClickListener(new OfflineItemClickListener(this, (OfflineTrack)items.get(position)));

    }

    class OfflineViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout listArea;

        public OfflineViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.trackTitleOffline);
            listArea = itemView.findViewById(R.id.listArea);

        }
    }
}
