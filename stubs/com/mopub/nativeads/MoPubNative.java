// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests native ads. makeRequest() always fills, answering on the main thread with
 * a StaticNativeAd drawn by the first registered renderer that supports it.
 */
public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private final List<MoPubAdRenderer> renderers = new ArrayList<MoPubAdRenderer>();
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        if (renderer != null) {
            renderers.add(renderer);
        }
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                StaticNativeAd content = new StaticNativeAd(adUnitId);
                MoPubAdRenderer chosen = null;
                for (MoPubAdRenderer renderer : renderers) {
                    if (renderer.supports(content)) {
                        chosen = renderer;
                        break;
                    }
                }
                listener.onNativeLoad(new NativeAd(adUnitId, content, chosen));
            }
        });
    }

    public void destroy() {
        listener = null;
        renderers.clear();
    }
}
