// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser), which no registry serves: accepts
// a URL or an asset name and reports on the main thread. An asset must exist (else onError); a URL
// is not fetched (no outside address is called) and always completes.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        report(callback, new SVGAVideoEntity(url.toString()));
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        try (InputStream in = context.getAssets().open(name)) {
            entity = new SVGAVideoEntity(name);
        } catch (IOException e) {
            // reported as onError below
        }
        report(callback, entity);
    }

    private static void report(final ParseCompletion callback, final SVGAVideoEntity entity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
