/*
 * Shows the current search results as a list, keeps the highlighted row in step with the pharmacy
 * the host reports as selected, and lets the member confirm that choice. PharmaciesAdapter renders
 * the inherited pharmacyList. Unselected rows show a summary, while selected rows, or every row
 * when accessibility is on, also show phone, fax and email. Row taps are passed to the listener's
 * onPharmacySelected, and the selectPharmacyByIndex and deselectPharmacyByIndex overrides mark the
 * Pharmacy, scroll the list and refresh it. onResume restores the listener's current selection,
 * and onStop unregisters this fragment as a selection-changed listener.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.EmailAddressAccessibilityDelegate;
import com.taldavo.android.member.util.FaxNumberAccessibilityDelegate;
import com.taldavo.android.member.util.HoursUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PhoneNumberAccessibilityDelegate;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Fragment for choosing a pharmacy from a list of them.
 */
public class ChoosePharmacyListFragment extends AbsChoosePharmacyFragment {

   private static final String LOG_TAG = ChoosePharmacyListFragment.class.getName();

   /**
    * Both stay null until onCreateView binds the list and setPharmacies builds the adapter, so the
    * selection overrides must not run before then.
    */
   private PharmaciesAdapter pharmaciesAdapter = null;
   private ListView pharmaciesListView = null;

   /**
    * showSelection forces the continue button to appear even in landscape.
    */
   public static ChoosePharmacyListFragment newInstance(boolean showSelection) {
      ChoosePharmacyListFragment f = new ChoosePharmacyListFragment();
      Bundle args = new Bundle();
      args.putBoolean("showSelection", showSelection);
      f.setArguments(args);
      return f;
   }

   @Override
   protected int getTogglerMenuId() {
      return R.menu.pharmacy_map_toggle;
   }

   @Override
   protected void deselectPharmacyByIndex(int index) {
      // An index of -1, such as a failed indexOf, is ignored. A valid deselection clears the flag
      // and scrolls back to the top.
      if (index > -1) {
         pharmaciesAdapter.getItem(index).setSelected(false);
         pharmaciesListView.smoothScrollToPosition(0);
         pharmaciesListView.setSelection(0);
         pharmaciesAdapter.notifyDataSetChanged();
      }
   }

   @Override
   protected void selectPharmacyByIndex(int index) {
      // A valid index marks the pharmacy as selected, scrolls that row into view and notifies the
      // adapter so the row is redrawn with its expanded details.
      if (index > -1) {
         Pharmacy p = pharmaciesAdapter.getItem(index);
         p.setSelected(true);
         pharmaciesListView.smoothScrollToPosition(index);
         pharmaciesListView.setSelection(index);
         pharmaciesAdapter.notifyDataSetChanged();
         LogUtil.d(LOG_TAG, "pharmacy selected: " + p.getName());
      }
   }

   @Override
   protected boolean shouldShowContinueButton() {
      // For example, in landscape without showSelection this returns false and the button is
      // hidden.
      return (getArguments().getBoolean("showSelection") || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
   }

   /**
    * Our own adapter for the list to manage item layout.
    */
   public class PharmaciesAdapter extends ArrayAdapter<Pharmacy> {

      /**
       * Caches the row's child views in the view tag, so recycled rows skip findViewById.
       */
      public class ViewHolder {
         LinearLayout pharmacyListItem;
         LinearLayout selectedLayout;
         TextView index;
         TextView address;
         TextView cityStateZip;
         TextView name;
         TextView distance;
         TextView type;
         TextView phone;
         TextView fax;
         TextView email;
         ImageView check;
         TextView pharmacyType;
         TextView hoursSummary;
      }

      public PharmaciesAdapter(Context context, List<Pharmacy> pharmacies) {
         super(context, R.layout.choose_pharmacy_list_item, pharmacies);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View view = convertView;
         ViewHolder holder;

         // A row is inflated and its views looked up only when the ListView has no recycled view
         // to reuse.
         if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                  Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.choose_pharmacy_list_item, parent, false);

            holder = new ViewHolder();
            holder.pharmacyListItem = (LinearLayout) view.findViewById(R.id.pharmacyListItem);
            holder.index = (TextView) view.findViewById(R.id.choose_pharmacy_list_index);
            holder.name = (TextView) view.findViewById(R.id.choose_pharmacy_list_name);
            holder.distance = (TextView) view.findViewById(R.id.choose_pharmacy_list_distance);
            holder.type = (TextView) view.findViewById(R.id.choose_pharmacy_list_type);
            holder.address = (TextView) view.findViewById(R.id.choose_pharmacy_list_address);
            holder.cityStateZip = (TextView) view.findViewById(R.id.choose_pharmacy_list_cityStateZip);
            holder.phone = (TextView) view.findViewById(R.id.choose_pharmacy_list_phone);
            holder.fax = (TextView) view.findViewById(R.id.choose_pharmacy_list_fax);
            holder.email = (TextView) view.findViewById(R.id.choose_pharmacy_list_email);
            holder.selectedLayout = (LinearLayout) view.findViewById(R.id.choose_pharmacy_list_selected_layout);
            holder.check = (ImageView) view.findViewById(R.id.choose_pharmacy_address_selected_check);
            holder.pharmacyType = (TextView) view.findViewById(R.id.choose_pharmacy_list_type);
            holder.hoursSummary = (TextView) view.findViewById(R.id.choose_pharmacy_list_hours_summary);
            view.setTag(holder);
         } else {
            holder = (ViewHolder) view.getTag();
         }

         // Reads from pharmacyList, the same list the adapter was built over in setPharmacies, so
         // the position matches getItem.
         Pharmacy pharmacy = pharmacyList.get(position);

         if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
            setAccessibilityProperties(holder);
         }
         // The displayed index is 1-based, so position 0 shows "1.".
         holder.index.setText(Integer.toString(position + 1) + ".");
         holder.name.setText(pharmacy.getName());
         holder.address.setText(pharmacy.getAddress1());
         // Produces, for example, "Springfield, IL 62704".
         holder.cityStateZip.setText(pharmacy.getCity() + ", " + pharmacy.getState() + " " + pharmacy.getZipCode());
         holder.pharmacyType.setText(pharmacy.getSpecialitiesToDisplaystr().toUpperCase());

         float distance = pharmacy.getDistance();
         // Distance is shown only for pharmacies that are not mail-order and have a positive
         // distance. The "0.#" pattern turns 2.46 into "2.5" and 3.0 into "3".
         if (!pharmacy.isMailOrder() && distance > 0f) {
            DecimalFormat df = new DecimalFormat("0.#");
            holder.distance.setText(df.format(distance) + " "
                  + getString(R.string.choose_pharmacy_distance_units));
         } else {
            holder.distance.setText("");
         }

         // Every field is reset in both branches because views are recycled. Without this, a
         // reused row would keep another pharmacy's contact details or check mark.
         if (!pharmacy.isSelected()) {
            view.setBackgroundResource(R.drawable.bg_provider_unselected);
            holder.selectedLayout.setVisibility(View.GONE);
            holder.phone.setText("");
            holder.fax.setText("");
            holder.email.setText("");
            holder.check.setVisibility(View.GONE);
         } else {
            view.setBackgroundResource(R.drawable.bg_provider_selected);
            setVisibilityForSelecetdLayout(holder, pharmacy);
            holder.check.setVisibility(View.VISIBLE);
         }

         // Set hours summary
         Spannable hoursSummary = HoursUtils.getHoursSummary(getContext(), pharmacy.getOpeningHours(),
            true);
         // A null summary hides the hours line.
         if (hoursSummary != null) {
            holder.hoursSummary.setText(hoursSummary);
            holder.hoursSummary.setVisibility(View.VISIBLE);
         } else {
            holder.hoursSummary.setVisibility(View.GONE);
         }

         // With accessibility enabled, the contact section is filled and shown for every row, not
         // only the selected one.
         if (AccessibilityHelper.isAccessibilityEnabled(getContext())){
            setVisibilityForSelecetdLayout(holder, pharmacy);
         }

         return view;
      }

      /**
       * Sets the autolink mask to 0 so phone and email text is not turned into clickable links,
       * then attaches the custom accessibility delegates. This runs on every bind while
       * accessibility is enabled.
       */
      public void setAccessibilityProperties(ViewHolder holder) {
         holder.phone.setAutoLinkMask(0);
         holder.email.setAutoLinkMask(0);
         holder.phone.setAccessibilityDelegate(new PhoneNumberAccessibilityDelegate(getActivity()));
         holder.fax.setAccessibilityDelegate(new FaxNumberAccessibilityDelegate(getActivity()));
         holder.email.setAccessibilityDelegate(new EmailAddressAccessibilityDelegate(getActivity()));
      }

      /**
       * Phone and fax go through the locale's PhoneNumberFormatter. Each empty field is hidden and
       * cleared, so recycled rows don't keep old values.
       */
      private void setVisibilityForSelecetdLayout(ViewHolder holder, Pharmacy pharmacy) {
         holder.selectedLayout.setVisibility(View.VISIBLE);
         PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstanceForLocale(
               Utils.getSupportedLocale(getContext()));
         String phoneNumberStr;
         if (!TextUtils.isEmpty(pharmacy.getPhone())) {
            phoneNumberStr = phoneNumberFormatter.displayStringForDigits(pharmacy.getPhone());
            holder.phone.setVisibility(View.VISIBLE);
            holder.phone.setText(phoneNumberStr);
         } else {
            holder.phone.setVisibility(View.GONE);
            holder.phone.setText("");
         }

         if (!TextUtils.isEmpty(pharmacy.getFax())) {
            phoneNumberStr = phoneNumberFormatter.displayStringForDigits(pharmacy.getFax());
            holder.fax.setVisibility(View.VISIBLE);
            holder.fax.setText(phoneNumberStr);
         } else {
            holder.fax.setVisibility(View.GONE);
            holder.fax.setText("");
         }

         if (!TextUtils.isEmpty(pharmacy.getEmail())) {
            holder.email.setText(pharmacy.getEmail());
            holder.email.setVisibility(View.VISIBLE);
         } else {
            holder.email.setText("");
            holder.email.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Unregisters in onStop, matching whatever registration the base class does, so a stopped
    * fragment no longer reacts to selection changes.
    */
   @Override
   public void onStop() {
      super.onStop();
      getListener().removeSelectionChangedListener(this);
   }

   /**
    * Restores the highlight for the listener's current pharmacy. If that pharmacy isn't in
    * pharmacyList, indexOf returns -1 and nothing happens.
    */
   @Override
   public void onResume() {
      super.onResume();
      Pharmacy selectedPharmacy = getListener().getCurrentPharmacy();
      if (selectedPharmacy != null) {
         selectPharmacyByIndex(pharmacyList.indexOf(selectedPharmacy));
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Retained across configuration changes, so the adapter and list data survive rotation.
      setRetainInstance(true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.choose_pharmacy_list, container, false);

      pharmaciesListView = (ListView) view.findViewById(R.id.choose_pharmacy_list_view);
      pharmaciesListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

      Pharmacies pharmacies = getListener().getCurrentPharmacies();
      // A null result is only logged. setPharmacies then attaches no adapter, and the list stays
      // blank.
      if (pharmacies == null) {
         LogUtil.e(LOG_TAG, "creating ChosePharmacyListFragment with null currentPharmacies");
      }
      setPharmacies(pharmacies);

      // The empty-list message is shown only when a list exists and has no entries.
      if (pharmacyList != null && pharmacyList.isEmpty()) {
         view.findViewById(R.id.choose_pharmacy_empty_list).setVisibility(View.VISIBLE);
      }

      pharmaciesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps do not mark rows directly. They go to the listener, which decides the
            // selection.
            getListener().onPharmacySelected(pharmacyList.get(position));
         }
      });

      Button addButton = (Button) view.findViewById(R.id.choose_pharmacy_list_btn);
      if (shouldShowContinueButton()) {
         //A11y accessible button background
         AccessibilityHelper.applyButtonBackground(getContext(), addButton, R.drawable.btn_green_hi_contrast);

         addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The confirmation relies on the listener's current pharmacy. If none is selected,
               // a dialog is shown instead of submitting.
               final Pharmacy selectedPharmacy = getListener().getCurrentPharmacy();
               if (selectedPharmacy != null) {
                  submitSelectedPharmacy(selectedPharmacy);
               } else {
                  showPharmacyNotSelectedDialog();
               }
            }
         });
      } else {
         addButton.setVisibility(View.GONE);
      }
      return view;
   }

   @Override
   public void setPharmacies(Pharmacies pharmacies) {
      super.setPharmacies(pharmacies);
      if (pharmacies != null && pharmacyList != null) {
         pharmaciesAdapter = new PharmaciesAdapter(getActivity(), pharmacyList);
         pharmaciesListView.setAdapter(pharmaciesAdapter);
         pharmaciesListView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
               // On a click event it repaints only the visible child rows: the clicked row gets
               // the selected background and check mark, and the others are reset. It then moves
               // accessibility focus to the clicked row.
               if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                  for (int i = 0; i < host.getChildCount(); i++) {
                     View patientListItemLayout = host.getChildAt(i).findViewById(R.id.pharmacyListItem);
                     View selectedCheckImage = host.getChildAt(i).findViewById(R.id.choose_pharmacy_address_selected_check);
                     if (host.getChildAt(i) == child) {
                        patientListItemLayout.setBackgroundResource(R.drawable.bg_provider_selected);
                        selectedCheckImage.setVisibility(View.VISIBLE);
                        host.getChildAt(i).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                     } else {
                        patientListItemLayout.setBackgroundResource(R.drawable.bg_provider_unselected);
                        selectedCheckImage.setVisibility(View.GONE);
                     }
                  }
               }
               // The event is still passed on after the repaint, so normal accessibility handling
               // continues.
               return super.onRequestSendAccessibilityEvent(host, child, event);
            }
         });
      }
   }
}
