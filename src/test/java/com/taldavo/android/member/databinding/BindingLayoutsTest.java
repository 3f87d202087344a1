/*
 * Inflates every generated binding class of the app and the SDK under the app's theme. Each
 * failure is collected, not thrown, so one run lists them all; the test then asserts that the list
 * is empty and that more than 200 bindings inflated. Bindings with a static inflate are called by
 * reflection, one bind-only layout is bound by hand, and the SDK layouts go through
 * DataBindingUtil. Each inflated tree is walked for texts that read like identifiers. A second
 * test checks that a connection-status binding follows its model.
 */
package com.taldavo.android.member.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.settings.ConfigurationActivity;
import com.taldavo.sdk.binding.VisitConsoleConnectionStatusBinding;
import com.taldavo.sdk.internal.livedata.ConferenceSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

/** Every binding class of the app (and the SDK's binding package) inflates its layout under the app's theme, with readable texts. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate, where AppCompat reads it, so layouts that
            // use theme attributes inflate against the app's theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : bindingClassNames()) {
            Method inflate;
            try {
                // The exact signature inflate(LayoutInflater, ViewGroup, boolean) is looked up,
                // and classes without it are skipped.
                inflate = Class.forName(name).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // *Impl classes (their base class inflates) and bind-only classes (below)
            }
            // Only a static inflate can be invoked with a null receiver below.
            if (!Modifier.isStatic(inflate.getModifiers())) continue;
            // their list fragments are declared in the layout and attach to their own screen only
            if (name.endsWith(".ShowAppointmentsBinding") || name.endsWith(".ShowProvidersBinding")) continue;
            try {
                // A new FrameLayout parent supplies layout parameters, while false keeps the root
                // detached from it.
                Object binding = inflate.invoke(null, inflater, new FrameLayout(activity), false);
                View root = (View) binding.getClass().getMethod("getRoot").invoke(binding);
                if (root == null) failures.add(name + ": null root");
                else inflated++;
                checkReadable(name, root, failures);
            } catch (InvocationTargetException e) {
                // The loop walks down to the deepest cause and stops on a cause that refers to
                // itself, so the failure names the inflate error rather than the reflection
                // wrapper.
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        try {
            View genderView = inflater.inflate(R.layout.gender_support_view_layout, null, false);
            // bind ties the binding to a view that is already inflated; a layout that does not
            // match it surfaces as a RuntimeException.
            GenderSupportViewLayoutBinding.bind(genderView).getRoot();
        } catch (RuntimeException e) {
            failures.add("GenderSupportViewLayoutBinding: " + e);
        }
        // The SDK's binding classes have no static inflate: DataBindingUtil finds them through the SDK's mapper.
        for (int layout : SDK_BINDING_LAYOUTS) {
            String name = activity.getResources().getResourceEntryName(layout);
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(activity), false);
                // The package check proves the SDK's mapper produced the binding; a null binding
                // means no mapper knew the layout.
                if (binding == null || !binding.getClass().getName().startsWith("com.taldavo.sdk.binding.")) {
                    failures.add(name + ": no SDK binding (" + binding + ")");
                } else if (binding.getRoot() == null) {
                    failures.add(name + ": null root");
                }
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        // The internal build's server-settings button that the splash screen shows.
        ConfigurationActivity.attachUrlOverrideButton(activity);
        // The content view now holds the added button, so its label goes through the same
        // readability check.
        checkReadable("url override button", activity.findViewById(android.R.id.content), failures);
        assertTrue("binding layouts that fail:\n" + String.join("\n", failures), failures.isEmpty());
        // The floor of 200 catches a directory scan that found nothing, since an empty failure
        // list would otherwise pass.
        assertTrue("bindings inflated: " + inflated, inflated > 200);
    }

    @Test
    public void theConnectionStatusFollowsTheCallStateItsModelPosts() {
        AppCompatActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        VisitConsoleConnectionStatusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                com.taldavo.sdk.R.layout.awsdk_visit_console_connection_status, new FrameLayout(activity), false);
        // The lifecycle owner lets the binding observe the model's live data, and
        // executePendingBindings applies each change at once.
        binding.setLifecycleOwner(activity);
        ConferenceSession session = new ConferenceSession();
        binding.setDrawerModel(session);
        binding.executePendingBindings();
        // With nothing posted yet the cancel button is hidden; the showNoProvider state must make
        // it visible.
        assertEquals(View.GONE, binding.cancelButton.getVisibility());

        session.showNoProvider("Dana Reyes");
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.cancelButton.getVisibility());
    }

    /** Texts users see must be wording, not a view or resource name ("urlConfigButton", "first_name", "TextView"). */
    private static void checkReadable(String where, View view, List<String> failures) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Both the text and the hint are checked, since an empty field shows only its hint.
            for (CharSequence shown : new CharSequence[] {text.getText(), text.getHint()}) {
                if (shown != null && IDENTIFIER.matcher(shown).matches()) {
                    failures.add(where + ": text reads like a name: " + shown);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) checkReadable(where, group.getChildAt(i), failures);
        }
    }

    /**
     * Three forms count as names. "urlConfigButton" matches the first, a lowercase run followed by
     * a capital. "first_name" matches the second, which joins parts with underscores. "TextView"
     * matches the third. "Log in" matches none, because it starts with a capital and contains a
     * space.
     */
    private static final Pattern IDENTIFIER =
            Pattern.compile("[a-z]+[A-Z][A-Za-z0-9]*|[A-Za-z0-9]+(_[A-Za-z0-9]+)+|(TextView|Button|EditText)[0-9]*");

    private static final int[] SDK_BINDING_LAYOUTS = {
            com.taldavo.sdk.R.layout.awsdk_chat_visit_console,
            com.taldavo.sdk.R.layout.awsdk_recycler_view_chat_item_header,
            com.taldavo.sdk.R.layout.awsdk_recycler_view_chat_item_me,
            com.taldavo.sdk.R.layout.awsdk_recycler_view_chat_item_me_previous,
            com.taldavo.sdk.R.layout.awsdk_recycler_view_chat_item_system,
            com.taldavo.sdk.R.layout.awsdk_recycler_view_chat_item_them,
            com.taldavo.sdk.R.layout.awsdk_recycler_view_chat_item_them_previous,
            com.taldavo.sdk.R.layout.awsdk_visit_console,
            com.taldavo.sdk.R.layout.awsdk_visit_console_connection_status,
            com.taldavo.sdk.R.layout.awsdk_visit_console_control_bar,
            com.taldavo.sdk.R.layout.awsdk_visit_console_drawer,
            com.taldavo.sdk.R.layout.awsdk_visit_console_spinner};

    /**
     * Names come from source files, not loaded classes. Each .java file in the two directories
     * becomes its package plus its file name, and only names that load are kept. The paths are
     * relative, so a directory that cannot be listed gives null and is skipped. The TreeSet keeps
     * the names sorted and unique.
     */
    private static TreeSet<String> bindingClassNames() {
        TreeSet<String> names = new TreeSet<>();
        String[][] packages = {
                {"src/main/java/com/taldavo/android/member/databinding", "com.taldavo.android.member.databinding"},
                {"src/main/java/com/taldavo/sdk/binding", "com.taldavo.sdk.binding"}};
        for (String[] pkg : packages) {
            File[] files = new File(pkg[0]).listFiles((dir, file) -> file.endsWith(".java"));
            if (files == null) continue;
            for (File file : files) {
                String name = pkg[1] + "." + file.getName().replace(".java", "");
                try {
                    Class.forName(name);
                    names.add(name);
                } catch (ClassNotFoundException e) {
                    // left out of the build
                }
            }
        }
        return names;
    }
}
