/*
 * Fills a native ad template inside one ad row once the ad loader delivers a unified native ad,
 * using a style object with nothing set on it.
 */
package app.adapter;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelberel.downloader.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        public final View rootView;

        public NativeAdLoadedListener(SearchResultsAdapter.AdViewHolder holder, View rootView) {
            // rootView must be the ad row's inflated view, because the template is looked up
            // inside it and so belongs to that row alone.
            this.rootView = rootView;
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            NativeTemplateStyle styles = new NativeTemplateStyle();

            TemplateView template = rootView.findViewById(R.id.my_template2);
            template.setStyles(styles);
            template.setNativeAd(unifiedNativeAd);
        }
    }
