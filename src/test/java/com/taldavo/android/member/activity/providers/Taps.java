package com.taldavo.android.member.activity.providers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taldavo.android.member.R;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A user's taps in tests: on the shown text (its row of a list, or the nearest clickable view around
 * it), on a link of the home screen's web page, and the fragment of a type among those an activity shows.
 */
public final class Taps {

    private Taps() {
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text; fails when the screen shows no such text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof ListView) {
                ListView list = (ListView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.hasOnClickListeners() || view.isClickable()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not tappable");
    }

    /**
     * Taps the link of the given text on the page that the home screen's web view shows: the page is read from its
     * server, and the link handed to the web view's client as a tapped link is, then loaded unless the client took it.
     */
    public static void tapLink(Activity home, String text) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = home.findViewById(R.id.consumer_home_web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()) {
            Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(response.body().string());
            if (!link.find()) throw new AssertionError("no link \"" + text + "\" on " + page);
            Uri url = Uri.parse(URI.create(page).resolve(link.group(1)).toString());
            WebResourceRequest tap = new WebResourceRequest() {
                @Override public Uri getUrl() { return url; }
                @Override public boolean isForMainFrame() { return true; }
                @Override public boolean isRedirect() { return false; }
                @Override public boolean hasGesture() { return true; }
                @Override public String getMethod() { return "GET"; }
                @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            };
            if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap)) web.loadUrl(url.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
