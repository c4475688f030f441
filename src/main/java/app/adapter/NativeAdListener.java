package app.adapter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class NativeAdListener extends AdListener {
        public final SearchResultsAdapter.AdViewHolder holder;

        public NativeAdListener(SearchResultsAdapter.AdViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Hides the adapter's single shared ad card so a failed slot shows no empty space.
            holder.adapter.adCardView.setVisibility(View.GONE);
        }

        @Override
        public void d() {
            // Makes the shared ad card visible again.
            holder.adapter.adCardView.setVisibility(View.VISIBLE);
        }
    }
