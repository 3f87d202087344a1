/*
 * Walks a member through choosing a primary pharmacy in three stages, each tied to the visibility
 * of one container: a pharmacy-type picker in select_pharmacy, then list or map results in
 * pharmacy_details, then a shipping-address form in pharmacy_shipping_address. Results arrive
 * through headless responder fragments and are funnelled into pharmaciesRetrieved, which filters
 * them by the chosen type and picks the next stage. Child fragments read the shared selection
 * state through the getters and hear about changes through registered listeners. Submitting goes
 * through UpdatePrimaryPharmacyResponderFragment, whose success callback updates the member's
 * addresses and finishes with RESULT_OK. The selection state and the shipping flag survive
 * recreation through onSaveInstanceState and onCreate.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.pharmacies.ShippingContainer;
import com.taldavo.android.member.fragment.EditAccountResponderFragment;
import com.taldavo.android.member.fragment.GetPharmaciesNearMeResponderFragment;
import com.taldavo.android.member.fragment.GetPharmaciesResponderFragment;
import com.taldavo.android.member.fragment.UpdatePrimaryPharmacyResponderFragment;
import com.taldavo.android.member.location.FetchAddressResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PharmacyUtils;
import com.taldavo.android.member.util.Utils;

import java.util.HashSet;
import java.util.Set;

public class ChoosePharmacyActivity extends BaseApplicationFragmentActivity
        implements UpdatePrimaryPharmacyResponderFragment.OnPrimaryPharmacyUpdatedListener,
        OnPharmacySelectedListener,
        GetPharmaciesResponderFragment.OnPharmaciesRetrievedListener,
        GetPharmaciesNearMeResponderFragment.OnPharmaciesNearMeRetrievedListener,
        ChoosePharmacyFragment.OnChoosePharmacyListener,
        ShippingAddressFragment.ShippingAddressListener,
        ChoosePharmacyTypeFragment.OnPharmacyTypeSelectedListener,
        FetchAddressResponderFragment.FetchAddressListener,
        EditAccountResponderFragment.OnEditAccountListener {

    /**
     * Tags find the headless responder and map fragments again so that an earlier instance can be
     * removed or replaced.
     */
    private static final String LOG_TAG = ChoosePharmacyActivity.class.getName();
    private static final String UPDATE_PRIMARY_PHARMACY_RESPONDER_FRAGMENT = "UpdatePrimaryResponderTag";
    private static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";
    private static final String EDIT_ACCOUNT_RESPONDER_TAG = "EDIT_ACCOUNT_RESPONDER_TAG";
    private static final String NO_PHARMACIES_FOUND_DIALOG = "NoPharmaciesFoundDialogTag";
    /**
     * Intent extra keys written by makeIntent and read in onCreate and
     * onPharmacyTypeButtonSelected.
     */
    private static final String IGNORE_FORMULARY = "ignoreFormulary";
    private static final String PRESELECTED_PHARMACY = "preselectedPharmacy";
    private static final String IS_HOME_DELIVERY_ENABLED = "IS_HOME_DELIVERY_ENABLED";
    /**
     * Despite the key's wording, the whole Parcelable Pharmacy is stored under this key, not an
     * index.
     */
    private static final String CURRENT_PHARMACY = "currentPharmacyIndex";
    private static final String CURRENT_PHARMACIES = "currentPharmacies";
    private static final String SHOWING_SHIPPING_ADDRESS = "showingShippingAddress";
    private static final String SELECTED_PHARMACY_TYPE = "selectedPharmacyType";

    /**
     * Extra key under which the committed pharmacy is returned to the caller.
     */
    private static final String PHARMACY = "pharmacy";
    /**
     * Only a RESULT_OK for this request code is forwarded to this activity's own caller; other
     * results are ignored.
     */
    private static final int SELECT_PHARMACY_REQUEST_CODE = 1001;

    /**
     * Holds the type-filtered results; stays null until a lookup succeeds and is reset by
     * hidePharmacies.
     */
    private Pharmacies currentPharmacies = null;
    /**
     * Set from a single filtered result, the preselected pharmacy, onPharmacySelected or saved
     * state, and read by the shipping-address form and by onBackPressed.
     */
    private Pharmacy currentPharmacy = null;
    /**
     * Comes only from the intent extra and decides whether Back from the home-delivery shipping
     * form returns to the type picker.
     */
    private Pharmacy preselectedPharmacy = null;
    /**
     * A HashSet, so registering the same listener twice still notifies it once; notification order
     * is unspecified.
     */
    private final Set<OnPharmacySelectionChangedListener> changeListeners = new HashSet<>();
    private boolean bDualPane = false;
    private ViewMode currentMode = ViewMode.LIST;
    /**
     * True while the shipping-address stage is visible; onBackPressed branches on it.
     */
    private boolean bShowingShippingAddress = false;

    /**
     * Type string from the type picker; it filters results, and the value "HomeDelivery" triggers
     * a member-address lookup instead of a search screen.
     */
    private String selectedPharmacyType;

    /**
     * LIST and MAP fill the single details container and are switched from the menu; DUALPANE
     * shows the list beside a separate map pane.
     */
    private enum ViewMode {
        LIST,
        MAP,
        DUALPANE
    }

    /**
     * replace evicts whatever fragment the container held. A plain commit throws
     * IllegalStateException if it runs after the state has been saved.
     */
    private void addFragmentToFrame(Fragment toAdd, int containerId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mapTransaction = fm.beginTransaction();

        mapTransaction.replace(containerId, toAdd, tag);
        mapTransaction.commit();
    }

    /**
     * Sends the chosen pharmacy, plus a shipping address for mail order, to the server through a
     * responder fragment; the outcome returns via onPrimaryPharmacyUpdated or
     * onPrimaryPharmacyUpdatedError.
     */
    private void commitSelectedPharmacy(Pharmacy toUpdate, ShippingContainer shippingContainer) {
        final EventTrackerCollection eventTrackerCollection =
                MemberAppData.getInstance().getEventTrackerCollection();

        if (eventTrackerCollection != null) {
            // Mail order is tracked as "mo". A retail pharmacy is tracked as "ret" only if it has
            // an address line. With neither, no event is recorded.
            if (toUpdate.isMailOrder()) {
                eventTrackerCollection.trackStartVisitPharmacyAdd("mo");
            } else if (toUpdate.getAddress1() != null || toUpdate.getAddress2() != null) {
                eventTrackerCollection.trackStartVisitPharmacyAdd("ret");
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment existingResponderFragment = fm.findFragmentByTag(UPDATE_PRIMARY_PHARMACY_RESPONDER_FRAGMENT);

        // Removing a leftover responder in the same transaction keeps exactly one fragment under
        // this tag.
        if (existingResponderFragment != null) {
            fragmentTransaction.remove(existingResponderFragment);
        }

        fragmentTransaction.add(UpdatePrimaryPharmacyResponderFragment.newInstance(toUpdate, shippingContainer),
                UPDATE_PRIMARY_PHARMACY_RESPONDER_FRAGMENT);
        // Unlike the other commits here, this one does not throw if the state has already been
        // saved, but the transaction may then be lost on recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Home delivery needs no search screen: the member's own city, state code and zip drive the
     * lookup, and the result arrives in onPharmaciesRetrieved. With no member, only a log line is
     * written and the type picker stays on screen.
     */
    private void fetchHomeDeliveryPharmacies() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        MemberAppData appData = MemberAppData.getInstance();
        Member member = appData.getMemberInfo();
        if (null != member) {
            fragmentTransaction.add(GetPharmaciesResponderFragment.newInstance(member.getCity(),
                    member.getState().getCode(), member.getZipCode(),
                    "HomeDelivery"), "GetPharmaciesResponderFragment");
            fragmentTransaction.commit();
        } else {
            LogUtil.e(LOG_TAG, "member is null");
        }
    }

    /**
     * Returns to the type-picker stage, dropping the results and the selection. The toggle views
     * are looked up defensively because a layout may not contain them.
     */
    private void hidePharmacies() {
        currentPharmacies = null;
        currentPharmacy = null;
        findViewById(R.id.select_pharmacy).setVisibility(View.VISIBLE);
        findViewById(R.id.pharmacy_details).setVisibility(View.GONE);
        findViewById(R.id.pharmacy_shipping_address).setVisibility(View.GONE);
        View listToggle = findViewById(R.id.pharmacy_list_toggle);
        if (null != listToggle) {
            listToggle.setVisibility(View.GONE);
        }
        View mapToggle = findViewById(R.id.pharmacy_map_toggle);
        if (null != mapToggle) {
            mapToggle.setVisibility(View.GONE);
        }

        if (bDualPane) {
            removeMapPane();
        }
    }

    public static Intent makeIntent(Context context, boolean ignoreFormulary, boolean isHomeDeliveryEnabled) {
        Intent intent = new Intent(context, ChoosePharmacyActivity.class);
        intent.putExtra(IGNORE_FORMULARY, ignoreFormulary);
        intent.putExtra(IS_HOME_DELIVERY_ENABLED, isHomeDeliveryEnabled);
        return intent;
    }

    /**
     * With a preselected pharmacy, onCreate skips the type picker and opens the shipping-address
     * form directly.
     */
    public static Intent makeIntent(Context context, boolean ignoreFormulary, Pharmacy preselectedPharmacy,
                                    boolean isHomeDeliveryEnabled) {
        Intent intent = new Intent(context, ChoosePharmacyActivity.class);
        intent.putExtra(IGNORE_FORMULARY, ignoreFormulary);
        intent.putExtra(PRESELECTED_PHARMACY, preselectedPharmacy);
        intent.putExtra(IS_HOME_DELIVERY_ENABLED, isHomeDeliveryEnabled);
        return intent;
    }

    /**
     * Pushes a whole new result set to listeners; the overload below reports a single selection
     * change.
     */
    private void notifyPharmacySelectionListeners(Pharmacies pharmacies) {
        for (OnPharmacySelectionChangedListener listener : changeListeners) {
            listener.setPharmacies(pharmacies);
        }
    }

    private void notifyPharmacySelectionListeners(Pharmacy oldPharmacy, Pharmacy currentPharmacy) {
        for (OnPharmacySelectionChangedListener listener : changeListeners) {
            listener.pharmacySelectionChanged(oldPharmacy,
                    currentPharmacy);
        }
    }

    /**
     * Shared by empty results and by both lookup error callbacks.
     */
    private void pharmaciesNotFound() {
        CustomAlertDialogFragment.showSimpleDialog(this, NO_PHARMACIES_FOUND_DIALOG,
                R.string.choose_pharmacy_noResults);
    }

    /**
     * The emptiness check runs on the unfiltered array, so filtering may leave fewer entries.
     * Example: three results filtered by "Retail" leave one. That one becomes currentPharmacy and,
     * not being HomeDelivery, is shown via showPharmacies. If two remained, currentPharmacy would
     * keep its earlier value, which is null after hidePharmacies, and the list would show.
     */
    private void pharmaciesRetrieved(Pharmacies pharmacies) {

        if (null != pharmacies && null != pharmacies.getPharmacies() && pharmacies.getPharmacies().length > 0) {
            //load the pharmacies into the list and map views
            currentPharmacies = new Pharmacies();
            currentPharmacies.setPharmacies(PharmacyUtils.getFilteredPharmacies(pharmacies, selectedPharmacyType));
            if (currentPharmacies.getPharmacies().length == 1) {
                currentPharmacy = currentPharmacies.getPharmacies()[0];
            }
            if (currentPharmacy != null && currentPharmacy.getPharmacyType().equalsIgnoreCase("HomeDelivery")) {
                showShippingAddressFragment();
            } else {
                showPharmacies();
            }
            // The fragments added by showPharmacies commit asynchronously, so they may not be
            // registered yet; they can read getCurrentPharmacies instead.
            notifyPharmacySelectionListeners(currentPharmacies);
        } else {
            pharmaciesNotFound();
        }
    }

    private void removeMapPane() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        ChoosePharmacyMapFragment changePharmacyMapFragment =
                (ChoosePharmacyMapFragment) fm.findFragmentById(R.id.pharmacy_map);
        if (changePharmacyMapFragment != null) {
            fragmentTransaction.remove(changePharmacyMapFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Chooses the container by pane mode and the fragment by currentMode. The factory flag is true
     * in single-pane modes and false for the dual-pane list. Only the map fragment gets a tag.
     */
    private void setLayoutFragment() {
        final int fragContId;
        if (bDualPane) {
            fragContId = R.id.pharmacy_list;
        } else {
            fragContId = R.id.pharmacy_details;
        }

        String tag = null;
        AbsChoosePharmacyFragment fragToAdd = null;
        if (currentMode == ViewMode.MAP) {
            tag = MAP_FRAGMENT_TAG;
            fragToAdd = ChoosePharmacyMapFragment.newInstance(true);
        } else if (currentMode == ViewMode.LIST) {
            fragToAdd = ChoosePharmacyListFragment.newInstance(true);
        } else if (currentMode == ViewMode.DUALPANE) {
            showMapPane();
            fragToAdd = ChoosePharmacyListFragment.newInstance(false);
        }
        addFragmentToFrame(fragToAdd, fragContId, tag);
    }

    /**
     * The positive button calls customer support and the negative button just dismisses; the
     * dialog uses the shared PHARMACY_ERROR_TAG.
     */
    private void showErrorDialog(String message) {
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildTwoButtonDialog(
                message, R.string.contact_support, R.string.misc_edit, false);

        CustomAlertDialogFragment.showDialog(this, "PHARMACY_ERROR_TAG", params,
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(final int i) {
                        Utils.callCustomerSupport(getApplicationContext());
                    }

                    @Override
                    public void onNegativeClick(final int i) {
                        // Do nothing, user is just cancelling.
                    }
                });
    }

    /**
     * Swaps in a fresh map fragment. When accessibility is enabled, the map container is hidden
     * and the transaction is never committed.
     */
    private void showMapPane() {
        LogUtil.d(LOG_TAG, "showMapPane");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        final int containerId = R.id.pharmacy_map;
        ChoosePharmacyMapFragment changePharmacyMapFragment =
                (ChoosePharmacyMapFragment) fm.findFragmentById(containerId);
        if (changePharmacyMapFragment != null) {
            fragmentTransaction.remove(changePharmacyMapFragment);
        }

        if (!AccessibilityHelper.isAccessibilityEnabled(getBaseContext())) {
            fragmentTransaction.add(containerId, ChoosePharmacyMapFragment.newInstance(false));
            fragmentTransaction.commit();
        } else {
            findViewById(containerId).setVisibility(View.GONE);
        }
    }

    /**
     * Moves to the results stage and rebuilds the list or map fragment for the current mode.
     */
    private void showPharmacies() {
        findViewById(R.id.select_pharmacy).setVisibility(
                View.GONE);
        findViewById(R.id.pharmacy_shipping_address).setVisibility(
                View.GONE);
        findViewById(R.id.pharmacy_details).setVisibility(View.VISIBLE);
        setLayoutFragment();
    }

    /**
     * A null bundle means a new shipping fragment is always created.
     */
    private void showShippingAddressFragment() {
        showShippingAddressFragment(null);
    }

    /**
     * A null container only turns off the alternate-address flag and leaves the old alternate
     * fields as they were. The state code is turned into a state object through the installation
     * configuration.
     */
    private void updateMemberAlternateAddress(ShippingContainer shippingAddress) {
        Member member = null;
        MemberAppData memberAppData = MemberAppData.getInstance();

        member = memberAppData.getMemberInfo();
        member.setUseAlternateAddress(shippingAddress != null);
        if (null != shippingAddress) {
            member.setAlternateAddress1(shippingAddress.getAddress1());
            member.setAlternateAddress2(shippingAddress.getAddress2());
            member.setAlternateAddressState(
                    memberAppData.getInstallationConfiguration().getState(shippingAddress.getState()));
            member.setAlternateCity(shippingAddress.getCity());
            member.setAlternateZipCode(shippingAddress.getZip());
        }

    }

    /**
     * Runs only when shipping data exists and the member has no formatted primary address. It
     * copies the alternate address, which updateMemberAlternateAddress must already have set, into
     * the primary fields and sends an edit-account request whose callbacks only log.
     */
    private void updateMemberPrimaryAddress(ShippingContainer shippingAddress) {
        MemberAppData memberAppData = MemberAppData.getInstance();
        Member member = memberAppData.getMemberInfo();
        String address = PharmacyUtils.getFormattedPrimaryAddress(member);

        if (null != shippingAddress && null != member && TextUtils.isEmpty(address)) {
            member.setAddress1(member.getAlternateAddress1());
            member.setAddress2(member.getAlternateAddress2());
            member.setCity(member.getAlternateCity());
            member.setAddressState(member.getAlternateAddressState());
            member.setZipCode(member.getAlternateZipCode());

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Fragment existingFragment = fm.findFragmentByTag(EDIT_ACCOUNT_RESPONDER_TAG);
            if (existingFragment != null) {
                fragmentTransaction.remove(existingFragment);
            }
            fragmentTransaction.add(EditAccountResponderFragment.newInstance("", ""), EDIT_ACCOUNT_RESPONDER_TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void addSelectionChangedListener(OnPharmacySelectionChangedListener changeListener) {
        changeListeners.add(changeListener);
    }

    @Override
    public Pharmacies getCurrentPharmacies() {
        return currentPharmacies;
    }

    @Override
    public Pharmacy getCurrentPharmacy() {
        return currentPharmacy;
    }

    @Override
    public boolean isDualPane() {
        return bDualPane;
    }

    /**
     * Forwards a successful result from a child activity and closes this one too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHARMACY_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Steps back one stage. Shipping for home delivery without a preselection goes back to the
     * type picker, because that path skips the list. Other shipping cases go back to the list if
     * results exist. From the results stage, Back returns to the picker. Otherwise the default
     * applies. Example: a preselected pharmacy has no results, so Back from shipping reaches super
     * and finishes.
     */
    @Override
    public void onBackPressed() {
        if (bShowingShippingAddress && "HomeDelivery".equalsIgnoreCase(currentPharmacy.getPharmacyType())
                && preselectedPharmacy == null) {

            bShowingShippingAddress = false;
            hidePharmacies();
        } else if (bShowingShippingAddress && getCurrentPharmacies() != null) {
            LogUtil.d(LOG_TAG, "onBackPressed hiding shipping address, show pharamacy deatils");
            bShowingShippingAddress = false;
            showPharmacies();

        } else if (!bShowingShippingAddress && !findViewById(R.id.select_pharmacy).isShown()) {
            LogUtil.d(LOG_TAG, "onBackPressed hiding pharmacy details");
            hidePharmacies();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "in onCreate");

        setContentView(R.layout.select_pharmacy);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Dual pane is inferred purely from the inflated layout containing both the list and map
        // containers.
        bDualPane = findViewById(R.id.pharmacy_list) != null
                && findViewById(R.id.pharmacy_map) != null;

        if (bDualPane) {
            currentMode = ViewMode.DUALPANE;
        }

        // On a fresh start, either the preselected pharmacy goes straight to shipping or the type
        // picker is added to select_pharmacy.
        if (null == savedInstanceState) {
            preselectedPharmacy = getIntent().getParcelableExtra(PRESELECTED_PHARMACY);
            if (preselectedPharmacy != null) {
                currentPharmacy = preselectedPharmacy;
                showShippingAddressFragment();
            } else {
                FragmentTransaction fragmentTransaction =
                        getSupportFragmentManager().beginTransaction();
                boolean isHomeDeliveryEnabled = getIntent().getBooleanExtra(IS_HOME_DELIVERY_ENABLED, false);
                fragmentTransaction.add(R.id.select_pharmacy, ChoosePharmacyTypeFragment.newInstance(isHomeDeliveryEnabled));
                fragmentTransaction.commit();
            }
        } else {
            // After recreation, the FragmentManager restores the fragments, so only the fields and
            // container visibility are rebuilt; passing the bundle stops a duplicate shipping
            // fragment from being created.
            preselectedPharmacy = getIntent().getParcelableExtra(PRESELECTED_PHARMACY);
            currentPharmacy = savedInstanceState.getParcelable(CURRENT_PHARMACY);
            currentPharmacies = savedInstanceState.getParcelable(CURRENT_PHARMACIES);
            bShowingShippingAddress = savedInstanceState.getBoolean(SHOWING_SHIPPING_ADDRESS);
            selectedPharmacyType = savedInstanceState.getString(SELECTED_PHARMACY_TYPE);
            if (bShowingShippingAddress) {
                showShippingAddressFragment(savedInstanceState);
            } else if (null != currentPharmacies) {
                showPharmacies();
            }
        }
    }

    @Override
    public void onEditAccountError(final RestClientError error) {
        LogUtil.e(LOG_TAG, "onEditAccountError " + error);
    }

    @Override
    public void onEditAccountPasswordError(final RestClientError error, final String temporaryPassword) {
        LogUtil.e(LOG_TAG, "onEditAccountPasswordError " + error);
    }

    @Override
    public void onEditAccountUpdated() {
        LogUtil.i(LOG_TAG, "onEditAccountUpdated: Account updated successfully.");
    }

    /**
     * The search fragment sits on top of the type picker in select_pharmacy, so it is the one
     * found by container id.
     */
    @Override
    public void onFetchAddressDone() {
        ChoosePharmacyFragment choosePharmacyFragment =
                (ChoosePharmacyFragment) getSupportFragmentManager().findFragmentById(R.id.select_pharmacy);

        if (null != choosePharmacyFragment) {
            choosePharmacyFragment.setAddress();
        }
    }

    @Override
    public void onNoLocationProvided() {
        CustomAlertDialogFragment.showSimpleDialog(this, NO_PHARMACIES_FOUND_DIALOG,
                R.string.choose_pharmacy_location_required);
    }

    /**
     * The list and map toggles replace only the fragment in the current container, without
     * setLayoutFragment. Home acts like Back. The result of the superclass call is always
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int fragContId;
        if (bDualPane) {
            fragContId = R.id.pharmacy_list;
        } else {
            fragContId = R.id.pharmacy_details;
        }

        if (item.getItemId() == R.id.pharmacy_list_toggle) {
            currentMode = ViewMode.LIST;
            ChoosePharmacyListFragment fragToAdd = ChoosePharmacyListFragment.newInstance(true);
            addFragmentToFrame(fragToAdd, fragContId, null);

        } else if (item.getItemId() == R.id.pharmacy_map_toggle) {
            currentMode = ViewMode.MAP;
            ChoosePharmacyMapFragment choosePharmacyMapFragment = ChoosePharmacyMapFragment.newInstance(true);
            addFragmentToFrame(choosePharmacyMapFragment, fragContId, MAP_FRAGMENT_TAG);

        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both lookup paths, by search and by home delivery, share the same error and success
     * handling.
     */
    @Override
    public void onPharmaciesError() {
        LogUtil.d(LOG_TAG, "onPharmaciesError called");
        pharmaciesNotFound();
    }

    @Override
    public void onPharmaciesNearMeError() {
        LogUtil.d(LOG_TAG, "onPharmaciesNearMeError called");
        pharmaciesNotFound();
    }

    @Override
    public void onPharmaciesNearMeRetrieved(Pharmacies pharmacies) {
        LogUtil.d(LOG_TAG, "onPharmaciesNearMeRetrieved called");
        pharmaciesRetrieved(pharmacies);
    }

    @Override
    public void onPharmaciesRetrieved(Pharmacies pharmacies) {
        LogUtil.d(LOG_TAG, "onPharmaciesRetrieved called");
        pharmaciesRetrieved(pharmacies);
    }

    /**
     * Listeners receive the old selection before the field is overwritten, so they can compare the
     * two.
     */
    @Override
    public void onPharmacySelected(Pharmacy currentPharmacy) {
        notifyPharmacySelectionListeners(this.currentPharmacy,
                currentPharmacy);
        this.currentPharmacy = currentPharmacy;
    }

    /**
     * The string must match "HomeDelivery" exactly here, while other checks ignore case. The
     * search fragment is pushed onto the back stack so that the default Back removes it.
     */
    @Override
    public void onPharmacyTypeButtonSelected(String pharmacyType) {
        selectedPharmacyType = pharmacyType;

        if (pharmacyType.equals("HomeDelivery")) {
            fetchHomeDeliveryPharmacies();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            boolean shouldIgnoreFormulary = getIntent().getBooleanExtra(IGNORE_FORMULARY, false);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.select_pharmacy, ChoosePharmacyFragment.newInstance(pharmacyType, shouldIgnoreFormulary));
            fragmentTransaction.commit();
        }
    }

    /**
     * With accessibility enabled, the list and map toggles are removed. Returning true still lets
     * the now empty menu show.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (AccessibilityHelper.isAccessibilityEnabled(getBaseContext())) {
            menu.clear();
        }
        return true;
    }

    /**
     * Called when the primary pharmacy has been updated
     *
     * @param pharmacy The pharmacy that was updated
     */
    @Override
    public void onPrimaryPharmacyUpdated(Pharmacy pharmacy, ShippingContainer container) {
        // The alternate address must be written first, because updateMemberPrimaryAddress copies
        // from it.
        updateMemberAlternateAddress(container);
        updateMemberPrimaryAddress(container);
        // The caller receives the updated pharmacy under PHARMACY.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(PHARMACY, pharmacy);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onPrimaryPharmacyUpdatedError(RestClientError error) {
        // The ineligible-address reason is replaced with a home-delivery state message; any other
        // reason shows the server's message.
        RestClientErrorReason reason = error.getOlcError();
        String message = error.getMessage();
        if (reason == RestClientErrorReason.CONSUMER_ADDRESS_NOT_ELIGIBLE_FOR_PHARMACY) {
            message = getString(R.string.home_delivery_invalid_state);
        }
        showErrorDialog(message);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // retain state
        outState.putParcelable(CURRENT_PHARMACY, currentPharmacy);
        outState.putParcelable(CURRENT_PHARMACIES, currentPharmacies);
        outState.putBoolean(SHOWING_SHIPPING_ADDRESS, bShowingShippingAddress);
        outState.putString(SELECTED_PHARMACY_TYPE, selectedPharmacyType);
    }

    /**
     * Called when shipping address is collected from user for mail order pharmacy
     *
     * @param toUpdate        The pharmacy that is selected.
     * @param shippingAddress Address direct to pharmacy
     */
    @Override
    public void onShippingAddressContinue(Pharmacy toUpdate, ShippingContainer shippingAddress) {
        // The shipping form's confirmation commits the pharmacy together with the entered address.
        commitSelectedPharmacy(toUpdate, shippingAddress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that Utils.isOutOfBounds flags hides the keyboard, if a window token
        // exists, and closes the activity without a result.
        if (event.getAction() == MotionEvent.ACTION_DOWN && Utils.isOutOfBounds(event, this, this)) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = null;
            if (getWindow() != null) {
                if (getWindow().getDecorView() != null) {
                    windowToken = getWindow().getDecorView().getWindowToken();
                }
            }

            if (imm != null && windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            finish();
            return false;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void removeSelectionChangedListener(OnPharmacySelectionChangedListener changeListener) {
        changeListeners.remove(changeListener);
    }

    /**
     * For mail order, the shipping form is built from currentPharmacy, not from toSubmit, so the
     * submitted pharmacy must already have been selected. Others are committed with no address.
     */
    @Override
    public void submitPharmacy(Pharmacy toSubmit) {
        // check for mail order
        if (toSubmit.isMailOrder()) {
            showShippingAddressFragment();
        } else {
            commitSelectedPharmacy(toSubmit, null);
        }
    }

    /**
     * Given saved state, the restored shipping fragment is reused and only the container
     * visibility and the flag are set.
     */
    protected void showShippingAddressFragment(Bundle savedState) {
        if (null == savedState) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            ShippingAddressFragment shippingFragment = ShippingAddressFragment.newInstance(currentPharmacy);
            shippingFragment.setListener(this);
            transaction.replace(R.id.pharmacy_shipping_address, shippingFragment);
            transaction.commit();
        }

        findViewById(R.id.pharmacy_shipping_address).setVisibility(View.VISIBLE);
        findViewById(R.id.select_pharmacy).setVisibility(
                View.GONE);
        findViewById(R.id.pharmacy_details).setVisibility(
                View.GONE);
        bShowingShippingAddress = true;
    }
}
