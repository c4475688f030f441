package app.adapter;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.pelberel.downloader.R;

public class NativeAdListener extends AdListener {
        public final SearchResultsAdapter.AdViewHolder holder;

        public NativeAdListener(SearchResultsAdapter.AdViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Hides this row's ad card so a failed slot shows no empty space.
            holder.itemView.findViewById(R.id.iklannative).setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded() {
            // Makes this row's ad card visible again.
            holder.itemView.findViewById(R.id.iklannative).setVisibility(View.VISIBLE);
        }
    }
