/*
 * Runs the chat visit console: it unpacks the VideoConfig from its launch intent, binds the chat
 * layout to a ChatViewModel and reacts to the model's LiveData streams. Numeric actions from the
 * model open confirmation dialogs. Their results come back through onDialogResult, keyed by
 * request code (550 end near, 551 end confirmation, 555 extension offer), and are passed on to the
 * model. When the model publishes the final extras, finishVisit hands them on and finishes the
 * activity.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.sdk.R;
import com.taldavo.sdk.binding.VisitConsoleBinding;
import com.taldavo.sdk.entity.visit.ChatItem;
import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.console.adapter.ChatItemAdapter;
import com.taldavo.sdk.internal.visit.dialog.confirmation.ConfirmationDialogBuilder;
import com.taldavo.sdk.internal.visit.dialog.confirmation.DialogResultListener;
import com.taldavo.sdk.internal.visit.result2.ExtensionOffer;
import com.taldavo.sdk.internal.visit.viewmodel.ChatViewModel;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visitconsole.config.ConsumerVideoConfig;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Chat visit console.<br /><br />
 *
 * <b>Visit End</b><br /><br />
 *
 * When the visit is finished, the visit finished extras are added to the "visit finished intent" if one was provided,
 * and that intent is started. Otherwise, if the activity was started for result, the extras are returned as the result.
 * In both cases the chat activity is finished.
 *
 * <b>NOTE:</b> A visit finished intent must <b>not</b> be provided when starting the console for a result.<br /><br />
 */
public class ConsumerChatActivity extends AppCompatActivity implements DialogResultListener {

    private static final String TAG = ConsumerChatActivity.class.getName();

    /**
     * Set in initViewModel and null before that. getViewModel, the observers and
     * resumeVisitIfNeeded therefore rely on onCreate calling initViewModel first.
     */
    private ChatViewModel viewModel = null;
    private ChatItemAdapter chatAdapter;
    private RecyclerView chatRecycler;
    private boolean highContrastEnabled;
    /**
     * Formats extension costs using the default format locale taken when the activity object is
     * constructed, independent of the locale applyLocale sets on resources.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    /**
     * Creates the intent for starting the chat visit console.
     *
     * @param context             context
     * @param visit               the visit
     * @param config              config
     * @param visitFinishedIntent optional: pass <b>null</b> in order for the visit console to simply finish,
     *                            or pass an activity intent to start when the visit is finished
     * @return the intent for starting the chat visit console
     */
    public static Intent createIntent(final Context context, final VisitImpl visit, final AWSDKImpl config, final Intent visitFinishedIntent) {
        // The config is stored as a parcelable ConsumerVideoConfig extra, which onCreate reads
        // back. The finished intent is added only when one is given, and its presence is what
        // onCreate and finishVisit test for.
        final Intent intent = new Intent(context, ConsumerChatActivity.class);
        if (null != visitFinishedIntent) {
            intent.putExtra("awsdkVisitFinishedIntent", visitFinishedIntent);
        }
        intent.putExtra("awsdkVideoVisitConfig", new ConsumerVideoConfig(config, visit));
        return intent;
    }

    /**
     * Needs the layout already set by initViewModel, because it looks up the end button.
     * ColorStateList.valueOf applies one tint to every button state.
     */
    private void tintEndButton() {
        int color = ContextCompat.getColor(this, R.color.awsdk_visit_high_contrast_button_end);
        final AppCompatButton endButton = findViewById(R.id.awsdk_button_end);
        final ColorStateList tintState = ColorStateList.valueOf(color);
        endButton.setBackgroundTintList(tintState);
    }

    /**
     * These protected string hooks let a subclass change the texts of the end-confirmation dialog
     * built in showConfirmEndDialog.
     */
    @StringRes
    protected int getCancelButtonMessage() {
        Logger.debug("VISIT", TAG, "getConfirmEndNegButtonMessage");
        return R.string.awsdk_console_cancel;
    }

    @StringRes
    protected int getEndButtonMessage() {
        Logger.debug("VISIT", TAG, "getConfirmEndPosButtonMessage");
        return R.string.awsdk_console_end;
    }

    public ChatViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Registers {@link androidx.lifecycle.LiveData} updates from the console's view model.
     */
    @CallSuper
    protected void observeViewModel() {
        // Actions go to onActionChanged, finished extras to finishVisit, chat items to
        // updateChatItems and offers to onExtensionStateChanged. Because the activity is the
        // lifecycle owner, delivery stops once it is destroyed. Subclasses that override this must
        // call super to keep these observers.
        getViewModel().getVisitActions()
                .observe(this, this::onActionChanged);
        getViewModel().getSavedState()
                .observe(this, this::finishVisit);
        getViewModel().getChatItemsLiveData().observe(this,
                this::updateChatItems);
        viewModel.getExtensionOffer().observe(this, this::onExtensionStateChanged);
    }

    /**
     * Shows the end-is-near dialog, unless it is already showing, and tells the view model it has been shown.
     */
    public void showEndNearDialog() {
        Logger.debug("VISIT", TAG, "show end near");
        // The tag lookup keeps a second copy from opening, for example when the dialog fragment
        // was restored after recreation and the action fires again.
        if (null == getSupportFragmentManager().findFragmentByTag("awsdkVisitNearEndFragment")) {
            new ConfirmationDialogBuilder(550)
                    .setMessage(getString(R.string.awsdk_console_the_end_is_near_message))
                    .setNeutralButton(getString(R.string.awsdk_console_the_end_is_near_neutral_button))
                    .setCancelable(false)
                    .build().show(getSupportFragmentManager(), "awsdkVisitNearEndFragment");
            viewModel.setWrappingUp(true);
        }
    }

    public void showExtensionError() {
        Logger.debug("VISIT", TAG, "show extension error");
        Toast.makeText(getApplicationContext(), R.string.awsdk_visit_error_confirmextend, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the end margin for the new configuration. The same params object is reassigned
        // so the view lays out again with it.
        final Button endButton = findViewById(R.id.awsdk_button_end);
        ((ConstraintLayout.LayoutParams) endButton.getLayoutParams()).setMarginEnd(getResources().getDimensionPixelSize(R.dimen.awsdk_visit_button_bar_margin_end));
        endButton.setLayoutParams(endButton.getLayoutParams());
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("VISIT", TAG, "onCreate");
        setTitle(R.string.awsdk_visit_chat_console_title);
        // Rejects the combination the class comment forbids: started for a result while also
        // carrying a visit-finished intent.
        if (null != getCallingActivity() && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("awsdkVisitFinishedIntent")) {
            throw new IllegalArgumentException("video console cannot be called for result and also contain VISIT_FINISHED_INTENT");
        }
        // Order matters here. The context must be set before the config is used, and the locale
        // must be applied before initViewModel inflates the layout so its strings use that locale.
        // observeViewModel and resumeVisitIfNeeded both need the view model that initViewModel
        // creates.
        VideoConfig videoConfig = getIntent().getParcelableExtra("awsdkVideoVisitConfig");
        videoConfig.setContext(getApplicationContext());
        applyLocale(videoConfig.getPreferredLocale());
        initViewModel(videoConfig);
        observeViewModel();
        resumeVisitIfNeeded(savedInstanceState);
        // The tint is applied after the layout exists, because tintEndButton looks up the button.
        if (videoConfig.isHighContrastMode()) {
            highContrastEnabled = true;
            tintEndButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("VISIT", TAG, "onResume");
        // Paired with onTrimMemory: the model is told the UI is in the foreground here, and in the
        // background when the system reports the UI hidden.
        getViewModel().setApplicationBackgrounded(false);
    }

    @Override
    public void onTrimMemory(final int level) {
        // Only TRIM_MEMORY_UI_HIDDEN, sent when all of the app's UI leaves view, marks the visit
        // as backgrounded; other levels change nothing.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            getViewModel().setApplicationBackgrounded(true);
        }
    }

    private void finishVisit(final @NonNull Bundle extras) {
        Logger.info("VISIT", TAG, "visitFinished");
        // Once finish() has run, isFinishing is true, so a second finished event is ignored.
        if (!isFinishing()) {
            Logger.info("VISIT", TAG, "start visitFinished");
            // The extras bundle exists when the activity was launched through createIntent, which
            // always adds the config.
            Intent visitFinishedIntent = getIntent().getExtras().getParcelable("awsdkVisitFinishedIntent");
            if (null != visitFinishedIntent) {
                Logger.debug("VISIT", TAG, "Found a 'visit finished intent' - adding extras and starting it");
                visitFinishedIntent.putExtra("awsdkVisitFinishedExtras", extras);
                startActivity(visitFinishedIntent);
            } else if (null != getCallingActivity()) {
                Logger.debug("VISIT", TAG, "No 'visit finished intent' found. Returning result code.");
                Intent visitFinishedData = new Intent();
                visitFinishedData.putExtra("awsdkVisitFinishedExtras", extras);
                // A missing result code reads as 0, which equals RESULT_CANCELED. If neither
                // branch applies, the activity finishes without starting an intent or setting a
                // result.
                setResult(extras.getInt("awsdkVisitResultCode"), visitFinishedData);
            }
            finish();
            Logger.info("VISIT", TAG, "end visitFinished");
        }
    }

    protected void initViewModel(@NonNull VideoConfig videoConfig) {
        // DataBindingUtil sets the layout and returns its binding in one step. After a
        // configuration-change recreation, ViewModelProvider returns the existing ChatViewModel,
        // so the factory and this config only take effect the first time.
        VisitConsoleBinding binding = DataBindingUtil.setContentView(this, R.layout.awsdk_chat_visit_console);
        final ChatViewModel.ChatViewModelFactory factory = new ChatViewModel.ChatViewModelFactory(getApplication(), videoConfig);
        viewModel = new ViewModelProvider(this, factory).get(ChatViewModel.class);

        // Without a lifecycle owner, LiveData-bound expressions in the layout would not update.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        chatAdapter = new ChatItemAdapter();
        chatRecycler = binding.chatItemsList;
        chatRecycler.setAdapter(chatAdapter);
        chatRecycler.addOnLayoutChangeListener(
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> this.onChatLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        );

        binding.chatInput.setFilters(TextInputFilters.getCharacterFilters());
    }

    private void onChatLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // keep the bottom of the list in view when the list shrinks
        if (bottom < oldBottom) {
            chatRecycler.scrollBy(0, oldBottom - bottom);
        }
    }

    /**
     * The LiveData value is cast to ExtensionOffer; a null value passes through and
     * showExtensionOffer ignores it.
     */
    private void onExtensionStateChanged(Object offer) {
        showExtensionOffer((ExtensionOffer) offer);
    }

    /**
     * Based on the action update the UI to show the correct dialogs.
     */
    protected void onActionChanged(final Integer action) {
        // The action codes map as follows: 3 opens the end confirmation with request code 551, 4
        // shows the extension error toast, and 5 opens the end-near dialog. Any other value is
        // only logged.
        switch (action) {
            case 3:
                showConfirmEndDialog(551);
                break;
            case 4:
                showExtensionError();
                break;
            case 5:
                showEndNearDialog();
                break;
            default:
                Logger.warn("VISIT", TAG, "Unknown action change reported");
        }
    }

    @Override
    public void onDialogResult(final int requestCode, final int resultCode) {
        // Request codes match those given to ConfirmationDialogBuilder. 550 has only a neutral
        // button and needs no follow-up. 551 and 555 report to the model whether the positive
        // button was pressed.
        switch (requestCode) {
            case 550:
                break;
            case 551:
                getViewModel().onEndVisitDialogResult(resultCode == DialogInterface.BUTTON_POSITIVE);
                break;
            case 555:
                final boolean isResumeVisit = resultCode == DialogInterface.BUTTON_POSITIVE;
                Logger.info("VISIT", TAG, "clicked " + (isResumeVisit ? "YES" : "NO") + " to confirm visit extension");
                getViewModel().confirmEndVisit(isResumeVisit);
                break;
            default:
                Logger.warn("DEFAULT", TAG, "Unhandled dialog result.");
        }
    }

    @StringRes
    protected int getConfirmEndMessage() {
        Logger.debug("VISIT", TAG, "getConfirmEndMessage");
        return R.string.awsdk_console_end_visit_message;
    }

    protected void showConfirmEndDialog(final int requestCode) {
        Logger.debug("VISIT", TAG, "confirmEnd");
        // The dialog is shown with no fragment tag, so no duplicate check applies to it.
        new ConfirmationDialogBuilder(requestCode)
                .setMessage(getString(getConfirmEndMessage()))
                .setPositiveButton(getString(getEndButtonMessage()))
                .setNegativeButton(getString(getCancelButtonMessage()))
                .setCancelable(false)
                .build().show(getSupportFragmentManager(), null);
    }

    /**
     * Shows the visit extension dialog with {@link R.string#awsdk_console_extension_message} as the message text,
     * unless it is already showing, and tells the view model it has been shown.
     */
    protected void showExtensionOffer(ExtensionOffer extensionOffer) {
        Logger.debug("VISIT", TAG, "setExtensionOffered");
        // The tag lookup prevents a duplicate dialog, and a null offer shows nothing. The message
        // takes the provider name, the formatted cost and the value of getRank() as its three
        // arguments.
        if (extensionOffer != null && null == getSupportFragmentManager().findFragmentByTag("awsdkVisitExtensionFragment")) {
            String providerName = extensionOffer.getProviderName();
            String cost = currencyFormat.format(extensionOffer.getExtensionCost());
            int time = extensionOffer.getRank();

            new ConfirmationDialogBuilder(555)
                    .setMessage(getString(R.string.awsdk_console_extension_message, providerName, cost, time))
                    .setPositiveButton(getString(R.string.awsdk_console_extension_positive))
                    .setNegativeButton(getString(R.string.awsdk_console_extension_negative))
                    .setCancelable(false)
                    .build().show(getSupportFragmentManager(), "awsdkVisitExtensionFragment");
            viewModel.setExtensionVisible(true);
        }
    }

    private void resumeVisitIfNeeded(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // The visit is resumed when the activity is rebuilt from saved state or launched with the
        // resumed-notification flag. A missing extras bundle counts as not resumed.
        boolean visitResumed = extras != null ? extras.getBoolean("extraVisitResumedNotification") : false;
        if (null != savedInstanceState || visitResumed) {
            getViewModel().onVisitResumed();
        }
    }

    private void applyLocale(Locale locale) {
        Logger.debug("DEFAULT", TAG, "Locale found. Attaching " + locale.getDisplayName() + " to res config.");
        // Changes this activity's resource configuration in place, so later getString calls and
        // layout inflation use the preferred locale.
        Configuration configuration = getResources().getConfiguration();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, displayMetrics);
    }

    private void updateChatItems(List<ChatItem> chatItems) {
        Logger.info("VISIT", TAG, "update chat items");
        // Null or empty lists are ignored, so the adapter keeps its previous items. Otherwise the
        // list scrolls to the last item, for example position 11 for 12 items.
        if (chatItems != null && !chatItems.isEmpty()) {
            chatAdapter.setItems(chatItems);
            chatRecycler.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // the system back button is ignored
    }
}
