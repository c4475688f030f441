/*
 * Renders search results that mix track rows and native ad rows, chosen per position by each
 * SearchItem's type: 0 for a track, 1 for an ad. Track rows show either two-letter initials or a
 * Glide-loaded thumbnail, depending on MyApps.isBlocked, along with a rotating background color,
 * the title, the uploader and a formatted duration. Ad rows start loading their ad as soon as
 * their holder is built, and NativeAdLoadedListener and NativeAdListener then fill or hide that
 * row. Row taps go to itemClickListener with the adapter position.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppConfig;
import app.model.SearchItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.pelberel.downloader.R;
import com.pelberel.downloder.config.MyApps;

import java.util.List;
import java.util.Locale;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Index into the six background colors. It advances on every track bind, not per position, so
     * a row's color depends on bind order and can change when the row is rebound.
     */
    public int colorIndex;
    public List<SearchItem> items;
    /**
     * A single field that each new AdViewHolder overwrites, so it holds the most recently created
     * ad card. The ad listeners act on their own holder's card.
     */
    public CardView adCardView;
    /**
     * Set by the owning screen; while it is null, taps on track rows do nothing.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public SearchResultsAdapter(Context context, List<SearchItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is the item's type: 0 inflates a track row
        // and 1 an ad row.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
            viewHolder = new SearchViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified2, parent, false);
            viewHolder = new AdViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Drives onCreateViewHolder: a position whose type is 1 gets an AdViewHolder, and one
        // whose type is 0 gets a SearchViewHolder.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SearchItem track = items.get(position);
        // Only track rows are bound here. Ad rows need no binding because their ad is requested in
        // the AdViewHolder constructor.
        if (items.get(position).type == 0) {
            // Initials or thumbnail
            if (holder instanceof SearchViewHolder) {
                // When isBlocked is set, the thumbnail is hidden and initials are shown. Otherwise
                // the initials view is hidden and Glide loads imageUrl, showing the icloucher
                // drawable until the image arrives.
                if (MyApps.isBlocked) {
                    // Up to two characters: "ab cd" gives "AB", and a one-letter title gives itself.
                    SearchViewHolder.getIdleView((SearchViewHolder) holder).setText(track.title.substring(0, Math.min(2, track.title.length())).toUpperCase());
                    SearchViewHolder.getThumbnail((SearchViewHolder) holder).setVisibility(View.INVISIBLE);
                } else {
                    SearchViewHolder.getIdleView((SearchViewHolder) holder).setVisibility(View.INVISIBLE);
                    RequestBuilder<Drawable> request = Glide.with(context)
                            .load(track.imageUrl);
                    request.placeholder(R.drawable.icloucher)
                            .into(SearchViewHolder.getThumbnail((SearchViewHolder) holder));
                }
            }
            // Background warna - warniku
            Resources res = context.getResources();
            int[] colorRes = {R.color.red_400, R.color.blue_400, R.color.indigo_400, R.color.orange_400, R.color.light_green_400, R.color.blue_grey_400};
            // Wraps after the last of the six colors: binds 1 through 6 use indexes 0 to 5, and
            // the seventh bind resets the index to 0 before using it. The post-increment then
            // moves the index on for the next bind.
            if (colorIndex >= 6) colorIndex = 0;
            SearchViewHolder.getCard((SearchViewHolder) holder).setCardBackgroundColor(res.getColor(colorRes[colorIndex++]));
            // Judul dan subjudul
            SearchViewHolder.getTitle((SearchViewHolder) holder).setText(track.title);
            SearchViewHolder.getSubtitle((SearchViewHolder) holder).setText(track.uploader);

            // duration must be a decimal count of milliseconds; null or non-numeric text throws.
            // Example: "215000" shows "03:35", and 3725000 shows "1:02:05".
            long s = Long.parseLong(track.duration) / 1000;
            SearchViewHolder.getDuration((SearchViewHolder) holder).setText(s < 3600 ? String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
                    : String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        }
    }

    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView, idleView, durationView, subtitleView;
        public CardView cardView;
        public ImageView thumbnailView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            titleView = itemView.findViewById(R.id.judul);
            idleView = itemView.findViewById(R.id.textidle);
            durationView = itemView.findViewById(R.id.duration);
            thumbnailView = itemView.findViewById(R.id.imageView);
            subtitleView = itemView.findViewById(R.id.subjudul);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes a null AdapterView and id 0, so listeners can rely only on the position;
            // SearchResultClickListener uses it to index activity.tracks. getAdapterPosition
            // returns RecyclerView.NO_POSITION, which is -1, while the row has no current adapter
            // position.
            if (itemClickListener != null) itemClickListener.onItemClick(null, view, getAdapterPosition(), 0);
        }

        public static TextView getIdleView(SearchViewHolder holder) {
            return holder.idleView;
        }

        public static ImageView getThumbnail(SearchViewHolder holder) {
            return holder.thumbnailView;
        }

        public static CardView getCard(SearchViewHolder holder) {
            return holder.cardView;
        }

        public static TextView getTitle(SearchViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getSubtitle(SearchViewHolder holder) {
            return holder.subtitleView;
        }

        public static TextView getDuration(SearchViewHolder holder) {
            return holder.durationView;
        }
    }

    /**
     * Each new ad holder issues its own native ad request, so the number of requests follows the
     * number of ad holders RecyclerView creates, not the number of ad items bound.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter that created this holder.
         */
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;

        public AdViewHolder(View itemView) {
            super(itemView);

            adCardView = itemView.findViewById(R.id.iklannative);

            // The loaded-ad listener fills the template inside this row's view, and the ad
            // listener shows or hides this row's ad card on success or failure. Each holder
            // therefore reacts only to its own request.
            AdLoader.Builder builder = new AdLoader
                    .Builder(context, AppConfig.nativeAdUnitId)
                    .forUnifiedNativeAd(new NativeAdLoadedListener(this, itemView))
                    .withAdListener(new NativeAdListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build());

            AdLoader adLoader = builder.build();
            // Loading starts during construction, before the holder is bound or attached.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}
