// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android:tweet-composer, not served on
// Maven Central). Builder.show() hands the tweet to the Twitter app when it is installed, else
// opens the web tweet form in a browser.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    static final String TWITTER_PACKAGE = "com.twitter.android";
    static final String WEB_INTENT = "https://twitter.com/intent/tweet";

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            // A second call replaces the text here, while the public Builder throws
            // IllegalStateException when text is already set.
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            if (url == null) {
                throw new IllegalArgumentException("url must not be null.");
            }
            this.url = url;
            return this;
        }

        public Intent createIntent() {
            String tweet = text == null ? "" : text;
            if (url != null) {
                tweet = tweet.isEmpty() ? url.toString() : tweet + " " + url;
            }
            Intent appIntent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(TWITTER_PACKAGE)
                    .putExtra(Intent.EXTRA_TEXT, tweet);
            if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                return appIntent;
            }
            Uri.Builder web = Uri.parse(WEB_INTENT).buildUpon();
            if (text != null) {
                web.appendQueryParameter("text", text);
            }
            if (url != null) {
                web.appendQueryParameter("url", url.toString());
            }
            return new Intent(Intent.ACTION_VIEW, web.build());
        }

        public void show() {
            context.startActivity(createIntent());
        }
    }
}
