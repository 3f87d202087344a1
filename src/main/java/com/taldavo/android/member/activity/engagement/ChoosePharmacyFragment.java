/*
 * Lets the member enter a location and starts a pharmacy search by adding headless responder
 * fragments to the hosting activity. On creation it adds a FetchAddressResponderFragment.
 * setAddress reads the geolocation address stored in MemberAppData and, depending on
 * fetchLatLonFromAddress, either prefills the search box with the device's locality or runs the
 * pharmacy lookup. The search button chooses between a near-me lookup that reuses the stored
 * device coordinates and a geocoding request for the typed text through
 * FetchLocationResponderFragment. It also shows the residence state's formulary notice unless the
 * caller asked to ignore it.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.fragment.GetPharmaciesNearMeResponderFragment;
import com.taldavo.android.member.fragment.GetPharmaciesResponderFragment;
import com.taldavo.android.member.location.FetchAddressResponderFragment;
import com.taldavo.android.member.location.FetchLocationResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.security.InvalidParameterException;

/**
 * Fragment for choosing a pharmacy.
 */
public class ChoosePharmacyFragment extends TrackingFragment {
   private static final String LOG_TAG = ChoosePharmacyFragment.class.getName();

   private Button searchButton;
   private EditText searchText;
   private ImageView clearSearchText;
   /**
    * Set when the search button sends the typed text for geocoding, so that setAddress then treats
    * the stored address as the search location instead of prefilling the search box.
    */
   private boolean fetchLatLonFromAddress;
   private String pharmacyType;
   private static final String PHARMACY_TYPE = "pharmacyType";
   private static final String IGNORE_FORMULARY = "ignoreFormulary";
   /**
    * Becomes true once the user changes prefilled text; after that the search geocodes what was
    * typed instead of reusing the device coordinates.
    */
   private boolean editedSearchField;
   /**
    * Set by showCurrentLocation; until then text changes neither mark the field as edited nor
    * toggle the clear icon.
    */
   private boolean prefilledPharmacySearch;
   protected static final String GET_PHARMACIES_RESPONDER_TAG = "GetPharmaciesResponderFragment";
   private TextView formulariesTitle;
   private ImageView formulariesInfo;
   private View searchTextLabel;
   private View formulariesSection;
   private static final String GET_PHARMACIES_NEAR_ME_RESPONDER_TAG = "GetPharmaciesNearMeResponderFragment";

   /**
    * The hosting activity must implement this, because getListener casts getActivity() to it and
    * fails with a ClassCastException otherwise.
    */
   public interface OnChoosePharmacyListener {
      void onNoLocationProvided();
   }

   private OnChoosePharmacyListener getListener() {
      return (OnChoosePharmacyListener) getActivity();
   }

   /**
    * Only a SUCCESS result from Google Play services counts, and the near-me search depends on it.
    */
   private boolean isLocationServicesEnabled() {
      return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS;
   }

   /**
    * Static mechanism for obtaining an instance of this Fragment.
    *
    * @param pharmacyType The type of pharmacy to find
    * @param ignoreFormulary Ignore the formulary message
    * @return A new instance of ChoosePharmacyFragment.
    */
   static ChoosePharmacyFragment newInstance(String pharmacyType, boolean ignoreFormulary) {
      // The arguments are read back in onCreate (pharmacy type) and in setupFields (ignore flag).
      // setupFields calls getArguments() without a null check, so instances must be built here.
      ChoosePharmacyFragment f = new ChoosePharmacyFragment();
      Bundle args = new Bundle();
      args.putString(PHARMACY_TYPE, pharmacyType);
      args.putBoolean(IGNORE_FORMULARY, ignoreFormulary);
      f.setArguments(args);
      return f;
   }

   /**
    * Needs the views bound by onCreateView first, because every listener here dereferences those
    * fields.
    */
   private void setupFields() {
      MemberAppData sessionData = MemberAppData.getInstance();
      final State state = sessionData.getCurrentResidence();
      final boolean ignoreFormulary = getArguments().getBoolean(IGNORE_FORMULARY);

      if (state != null) {
         // The section is made visible only when the state has an active formulary message and the
         // caller did not pass ignoreFormulary. Otherwise it keeps the visibility set in the
         // layout.
         if (state.getFormularyActiveMessage() != null && !ignoreFormulary) {
            // Show the formulary message
            formulariesSection.setVisibility(View.VISIBLE);

            // Set the formulary message
            String formulariesText;
            formulariesText = String.format(Utils.getSupportedLocale(getContext()), getString(R.string.choose_pharmacy_formularies_message), sessionData.getStateCode());
            formulariesTitle.setText(formulariesText);

            // Set the formulary info click listener for showing the text for it
            formulariesInfo.setOnClickListener(view -> {
               MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Pharmacy State Prescribing Limitations");

               Intent intent = new Intent(getActivity(), StateFormulariesActivity.class);
               // The same message is passed on to StateFormulariesActivity under the
               // "formularyMessage" extra.
               intent.putExtra("formularyMessage", state.getFormularyActiveMessage());
               startActivity(intent);
            });
         }
      } else {
         // A missing residence is only logged, and the search controls below are still wired up.
         LogUtil.e(getTag(), "Member does not have active residence information", new InvalidParameterException(
               "Member does not have active residence information"));
      }
      // Add on text changed listener on the edit text
      AccessibilityHelper.initViewContentDescription(searchText, searchTextLabel);
      searchText.addTextChangedListener(new TextWatcher() {

         @Override
         public void afterTextChanged(Editable arg0) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            int status = TextUtils.isEmpty(searchText.getText().toString()) ? View.GONE : View.VISIBLE;
            if (prefilledPharmacySearch) {
               // Callbacks that replace text with text of equal length (before == count) are not
               // treated as edits. The prefill itself is not counted either, because
               // showCurrentLocation sets the prefill flag only after calling setText.
               if (before != count) {
                  editedSearchField = true;
                  clearSearchText.setVisibility(status);
               }
            }
         }
      });

      clearSearchText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            searchText.setText("");
            clearSearchText.setVisibility(View.GONE);
         }
      });

      //A11y accessible button background
      AccessibilityHelper.applyButtonBackground(getContext(), searchButton, R.drawable.btn_green_hi_contrast);

      // Add on click listener on the search button
      // for triggering the search for the closest Pharmacies
      searchButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            // The text is trimmed, so input made only of spaces counts as empty and goes to
            // onNoLocationProvided.
            String enteredText = searchText.getText().toString().trim();
            if (enteredText.isEmpty()) {
               getListener().onNoLocationProvided();
            } else {
               //fetch the address object
               Address address = MemberAppData.getInstance().getGeoLocationAddress();
               // The stored coordinates are reused only when an address exists, Play services are
               // available and the prefilled text was not edited. Otherwise the typed text is
               // geocoded.
               if (address != null && isLocationServicesEnabled()
                     && !editedSearchField) {
                  GetPharmaciesNearMeResponderFragment responder = GetPharmaciesNearMeResponderFragment.newInstance(
                        Double.toString(address.getLatitude()), Double.toString(address.getLongitude()),
                        pharmacyType);
                  // If the fragment is detached, nothing is added and the search silently does
                  // nothing.
                  if (getActivity() != null) {
                     getActivity().getSupportFragmentManager().beginTransaction().add(responder,
                        GET_PHARMACIES_NEAR_ME_RESPONDER_TAG).commit();
                  }
               } else {
                  // The flag is set before the responder is added, so the following setAddress
                  // call goes to showPharmacies.
                  fetchLatLonFromAddress = true;
                  String place = searchText.getText().toString().trim();
                  Fragment responder = new FetchLocationResponderFragment();

                  Bundle args = new Bundle();
                  args.putString("address", place);
                  responder.setArguments(args);
                  if (getActivity() != null) {
                     getActivity().getSupportFragmentManager().beginTransaction().add(responder,
                        "FetchLocationResponder").commit();
                  }
               }
            }
         }

      });
   }

   /**
    * Builds "locality, adminArea" and joins the parts with a comma only when both exist. For
    * example, "Austin" and "TX" give "Austin, TX", and "Austin" alone gives "Austin". A null
    * address leaves the box untouched.
    */
   private void showCurrentLocation(Address address) {
      if (address != null) {
         String locality = Utils.getGeoLocationLocality(address);
         String adminArea = Utils.getGeoLocationAdminArea(address);
         String locationStr = "";
         locationStr += !TextUtils.isEmpty(locality) ? locality : "";
         locationStr += (!TextUtils.isEmpty(locality) && !TextUtils.isEmpty(adminArea)) ? ", " : "";
         locationStr += TextUtils.isEmpty(adminArea) ? "" : adminArea;
         LogUtil.d(LOG_TAG, "Current location = " + locationStr);
         searchText.setText(locationStr);
         prefilledPharmacySearch = true;
      } else {
         LogUtil.d(LOG_TAG, "unable to set location from " + address);
      }
   }

   /**
    * With an address, it searches by that address's coordinates. Without one, it parses the typed
    * text. For example, "Springfield, IL" splits into two fields and becomes city and state,
    * "62704" becomes a zip code, and "a, b, c" has three fields, so the whole string is sent as
    * the zip code.
    */
   private void showPharmacies(Address address) {
      // Uses this fragment's own manager, while the other responders are added through the
      // activity's manager.
      FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
      if (address != null) {
         Fragment responder = GetPharmaciesNearMeResponderFragment.newInstance(Double.toString(address.getLatitude()),
            Double.toString(address.getLongitude()), pharmacyType);
         fragmentTransaction.add(responder, GET_PHARMACIES_NEAR_ME_RESPONDER_TAG);
      } else {
         // attempt to parse the entered string into either a zip code or a city/state
         String searchText = this.searchText.getText().toString().trim();
         String[] searchFields = searchText.split(",\\s*");
         String city = null;
         String state = null;
         String zip = null;
         if (searchFields.length == 2) {
            city = searchFields[0];
            state = searchFields[1];
         } else {
            zip = searchText;
         }

         Fragment responder = GetPharmaciesResponderFragment.newInstance(city, state, zip, pharmacyType);
         fragmentTransaction.add(responder, GET_PHARMACIES_RESPONDER_TAG);
      }

      fragmentTransaction.commit();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The retained instance keeps pharmacyType and the search flags across configuration
      // changes.
      setRetainInstance(true);

      if (getArguments() != null) {
         pharmacyType = getArguments().getString(PHARMACY_TYPE);
      }
      // Starts fetching the device address as soon as the fragment is created.
      Fragment responder = new FetchAddressResponderFragment();
      if (getActivity() != null) {
         getActivity().getSupportFragmentManager().beginTransaction().add(responder, "FetchAddressResponder").commit();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.choose_pharmacy, container, false);
      // Initialize the views
      formulariesSection = v.findViewById(R.id.choose_pharmacy_formularies_section);
      formulariesTitle = (TextView) v.findViewById(R.id.choose_pharmacy_formularies_info);
      formulariesInfo = (ImageView) v.findViewById(R.id.choose_pharmacy_formularies_image);
      searchText = (EditText) v.findViewById(R.id.choose_pharmacy_search_text);
      clearSearchText = (ImageView) v.findViewById(R.id.choose_pharmacy_search_text_clear);
      searchButton = (Button) v.findViewById(R.id.choose_pharmacy_searchBtn);
      searchTextLabel = v.findViewById(R.id.choose_pharmacy_search_text_label);
      // Initialize the fields
      setupFields();
      return v;
   }

   /**
    * Chooses what to do with the stored address: start the search if one was requested, otherwise
    * prefill the search box.
    */
   public void setAddress() {
      Address address = MemberAppData.getInstance().getGeoLocationAddress();
      if (fetchLatLonFromAddress) {
         showPharmacies(address);
      } else {
         showCurrentLocation(address);
      }
   }
}
