/*
 * Shows the settings menu as a list of localized labels, filtered by member and installation
 * flags. Each choice opens either a fragment in the details pane, when that frame is visible, or a
 * separate activity. Network work runs in headless responder fragments added by tag, whose
 * callbacks return here to store dependents, payment method and cards, or to show results. The
 * labels must be loaded in onCreate before buildMenu or showDetails compare against them.
 * currentCheckPosition is shared by click handling, saved state and the adapter's row highlight.
 */
package com.taldavo.android.member.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.dependent.MyDependentActivity;
import com.taldavo.android.member.activity.dependent.MyDependentActivity.MyDependentFragment;
import com.taldavo.android.member.activity.dependent.MyDependentsActivity;
import com.taldavo.android.member.activity.dependent.MyDependentsActivity.MyDependentsFragment;
import com.taldavo.android.member.activity.healthplan.MyHealthPlanActivity;
import com.taldavo.android.member.activity.healthplan.MyHealthPlanActivity.MyHealthPlanFragment;
import com.taldavo.android.member.activity.menudrawer.AbsMenuDrawerActivity;
import com.taldavo.android.member.activity.settings.AboutActivity.AboutFragment;
import com.taldavo.android.member.activity.settings.ChangeLanguageActivity.ChangeLanguageFragment;
import com.taldavo.android.member.activity.settings.ChangeLocationActivity.ChangeLocationFragment;
import com.taldavo.android.member.activity.settings.ChangeTimeZoneActivity.ChangeTimeZoneFragment;
import com.taldavo.android.member.activity.settings.ConfigurationActivity.ConfigurationFragment;
import com.taldavo.android.member.activity.settings.ContactActivity.ContactUsFragment;
import com.taldavo.android.member.activity.settings.FAQActivity.FAQFragment;
import com.taldavo.android.member.activity.settings.GroupKeyActivity.GroupKeyFragment;
import com.taldavo.android.member.activity.settings.MyAccountActivity.MyAccountFragment;
import com.taldavo.android.member.activity.settings.MyPreferencesActivity.MyPreferencesFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.DeleteMemberResponderFragment;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.GetCreditCardsResponderFragment;
import com.taldavo.android.member.fragment.GetMemberPaymentResponderFragment;
import com.taldavo.android.member.fragment.MemberDependentResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.UpdateGroupKeyResponderFragment;
import com.taldavo.android.member.fragment.UpdateLegalResidenceResponderFragment;
import com.taldavo.android.member.fragment.UpdateMemberResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.CustomAlertDialogFragment.CustomAlertDialogListener;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * Represents the settings menu and is used on tablet devices to leverage a dual-paned view for menu item choices.
 */
public class SettingsActivity extends AbsMenuDrawerActivity implements
		UpdateLegalResidenceResponderFragment.OnLocationUpdatedListener,
		MemberDependentResponderFragment.OnExistingDependentListener,
		GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener,
		UpdateGroupKeyResponderFragment.OnGroupKeyUpdatedListener, UpdateMemberResponderFragment.onUpdateMemberListener,
		GetMemberPaymentResponderFragment.OnMemberPaymentRetrievedListener,
		GetCreditCardsResponderFragment.OnCreditCardsRetrievedListener,
		DeleteMemberResponderFragment.OnDeleteMemberListener
{
	/**
	 * Tag for the responder fragment that deleteAccount adds to run the account deletion.
	 */
	private static final String DELETE_ACCOUNT_RESPONDER_TAG = "deleteAccountResponder";
	
	/**
	 * Tag looked up before each dependents fetch so the old responder is removed and only one
	 * stays registered under it.
	 */
	public final String EXISTING_DEPENDENT_RESPONDER_TAG = "ExistingDependentResponder";
	
	/**
	 * Static, so it keeps the last dependents list shown in the details pane beyond this instance;
	 * the back press and onResumeFragments use it to restore or refresh that list.
	 */
	private static MyDependentsFragment myDependentsFragment;
	
	// menu items.
	String menu_my_account;
	String menu_my_dependents;
	String menu_my_health_plan;
	String menu_change_location;
	String menu_my_preferences;
	String menu_payment_information;
	String menu_change_language;
	String menu_faq;
	String menu_about;
	String menu_delete;
	String menu_group_key;
	String menu_contact;
	String menu_configuration;
	String menu_techcheck;
	String menu_timeZone;

	// are we dual-paned?
	boolean dualPane = false;
	// the current selected menu item
	int currentCheckPosition = -1;
	Member memberInfo = null;
	/**
	 * Filled by onExistingDependentsRetrieved and null until then; passed as is to
	 * MyDependentsFragment.newInstance.
	 */
	Dependents dependents = null;

	ListView listView=null;
	/**
	 * Set by onAvailablePaymentMethod and read when the credit cards arrive, so both results reach
	 * the payment screen together.
	 */
	PaymentMethod paymentMethod = null;
	ArrayList<CreditCard> creditCard = null;
	/**
	 * Set by the back press so the next onAccountInfoRetrieved goes to consumer home instead of
	 * rebuilding the menu.
	 */
	boolean isBackPressed = false;
	
	@Override
	public boolean allowSuperOnBackPressed()
	{
		// Back presses are handled in onBackPressedWithMenuDrawer; never fall through to the superclass' onBackPressed().
		return false;
	}
	
	/**
	 * On a tablet, when a dependent's details fill the pane, back returns to the remembered list
	 * fragment. If none was remembered, replaceDetailsFragment ignores the null and nothing
	 * happens. Otherwise leaving is deferred: the flag is set, an updated member is requested, and
	 * onAccountInfoRetrieved does the navigation.
	 */
	@Override
	public void onBackPressedWithMenuDrawer()
	{	
		final Fragment fragmentInForeground = getSupportFragmentManager().findFragmentById(R.id.settings_details);
        // on tablets, going back from a dependent's details shows the dependents list again
        if ( getResources().getBoolean( R.bool.isTablet ) && fragmentInForeground != null && fragmentInForeground.getClass().equals(MyDependentFragment.class) )
        {
        	replaceDetailsFragment(myDependentsFragment);
		}
		else 
		{
			isBackPressed = true;
			ConsumerHomeHelper.fetchUpdatedMemberForConsumerHome( this );
		}
	}
	
	/**
	 * Loads the labels first, because buildMenu and showDetails compare against them. It then
	 * detects the pane mode, and builds the menu now if member info is cached or requests it
	 * otherwise.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		menu_my_account = getString(R.string.settings_menuItem_account);
		menu_my_dependents = getString(R.string.settings_my_dependents);
		menu_my_health_plan = getString(R.string.settings_my_health_plan);
		menu_change_location = getString(R.string.settings_menuItem_changeState);
		menu_payment_information = getString(R.string.settings_menuItem_paymentInformation);
		menu_my_preferences = getString( R.string.settings_menuItem_my_preferences );
		menu_change_language = getString(R.string.settings_menuItem_changeLanguage);
		menu_group_key = getString(R.string.settings_menuItem_group_key);
		menu_faq = getString(R.string.settings_menuItem_faq);
		menu_about = getString(R.string.settings_menuItem_about);
		menu_delete= getString(R.string.settings_menuItem_delete);
		menu_contact= getString(R.string.settings_menuItem_contact);
		menu_configuration = getString(R.string.settings_menuItem_url_overrides);
		menu_techcheck = getString( R.string.settings_menuItem_tech_check );
		menu_timeZone = getString( R.string.settings_menuItem_timeZone );

		setContentView(R.layout.settings);
		setTitle(R.string.settings_title);
		memberInfo = MemberAppData.getInstance().getMemberInfo();
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		// The polling responder is added only on first creation; on recreation the fragment
		// manager restores it, and adding it again would create a duplicate.
		if (savedInstanceState == null)
		{
			currentCheckPosition = -1; // so we don't honor the previous kept selection
			final MemberUpdatesPollingResponderFragment memberUpdatesPollingResponderFragment = new MemberUpdatesPollingResponderFragment();
			ft.add(memberUpdatesPollingResponderFragment, "memberUpdatesPollingResponder");
		}
		else
		{
			// Restores the selection saved by onSaveInstanceState.
			currentCheckPosition = savedInstanceState.getInt("curChoice", -1);
		}
		ft.commit();
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// An intent extra overrides both the fresh and the restored value. For example,
			// curSelection 2 in dual-pane mode opens the third menu item as soon as the menu is
			// built.
			currentCheckPosition = extras.getInt("curSelection", -1);
		}

		// Check to see if we have a frame in which to embed the details
		// fragment directly in the containing UI.
		View detailsFrame = findViewById(R.id.settings_details);
		// The layout decides the mode: only a present and visible details frame gives dual-pane
		// behaviour.
		dualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

		listView = (ListView)findViewById(R.id.settings_list);
		
		String versionTextFormat = getString( R.string.version_label );
		String version = Utils.getVersionName( this );
		// A missing or empty version name, or a format string that does not accept it, leaves the
		// version text empty.
		if ( version != null	&& !version.equals( "" ) )
		{
			try
			{
				versionTextFormat = String.format( Utils.getSupportedLocale( this ), versionTextFormat, version );
			}
			catch ( IllegalFormatException e )
			{
				LogUtil.e( LOG_TAG, "versionTextFormat is invalid: " + versionTextFormat, e );
				versionTextFormat = "";
			}
		}
		else
		{
			versionTextFormat = "";
		}
		versionTextFormat.replace( "%s", "" );
		
		// The menu is built from this fresh read of the member; when it is null, the menu is built
		// later in onAccountInfoRetrieved.
		Member memberInfo = MemberAppData.getInstance().getMemberInfo();

		ActionBar ab = getSupportActionBar();
		if ( ab != null )
		{
			ab.setDisplayShowHomeEnabled( true );
			ab.setHomeButtonEnabled( true );
			ab.setDisplayHomeAsUpEnabled( true );
			ab.setTitle( R.string.settings_title );
			ab.setSubtitle( null );
		}
		if ( memberInfo != null )
		{
			buildMenu( memberInfo );
		}
		else
		{
			ConsumerHomeHelper.fetchUpdatedMemberForConsumerHome( this );
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		outState.putInt("curChoice", currentCheckPosition);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Items are added in a fixed order, with optional ones inserted by flags, so positions move.
	 * For example, with dependents and health plan both hidden, change location sits at position
	 * 1; with both shown it is at 3. Saved positions are only meaningful against the same flags.
	 * The installation configuration is dereferenced directly and must be set before this runs.
	 */
	private void buildMenu( Member member )
	{
		final boolean isPerformanceLogging = getResources().getBoolean( R.bool.internal_build );
		final boolean isProviderLanguageUsed = getResources().getBoolean( R.bool.show_provider_language_spoken_in_settings );
		final InstallationConfiguration installationConfig = MemberAppData.getInstance().getInstallationConfiguration();

		final List<String> menuItems = new ArrayList<>(10);

		menuItems.add( menu_my_account );
		if ( member.isShowDependentsSection() )
		{
			menuItems.add( menu_my_dependents );
		}
		if (installationConfig.isShowHealthPlanInfo())
		{
			menuItems.add(menu_my_health_plan);
		}
		menuItems.add( menu_change_location );
		menuItems.add( menu_timeZone );
		menuItems.add( menu_my_preferences );
		menuItems.add( menu_payment_information );
		if ( isProviderLanguageUsed )
		{
			menuItems.add( menu_change_language );
		}
		if ( installationConfig.isShowEmployerCode() )
		{
			menuItems.add(menu_group_key);
		}
		menuItems.add( menu_faq );
		menuItems.add( menu_about );
		menuItems.add( menu_delete );
		menuItems.add( menu_contact );
		if ( isPerformanceLogging )
		{
			menuItems.add( menu_configuration );
		}
		// The click listener captures this list to bound positions, so it is made read-only.
		final List<String> menuNames = Collections.unmodifiableList( menuItems );

		final SettingsAdapter adapter = new SettingsAdapter( this, menuNames );
		listView.setAdapter( adapter );

		// In dual-pane mode a kept selection is reopened; otherwise the empty placeholder is
		// shown.
		if ( dualPane )
		{
			if ( currentCheckPosition >= 0 )
			{
				showDetails( listView, currentCheckPosition );
			}
			else
			{
				showNoDetails();
			}
			
			// A fresh responder is added so dependents are fetched now and are ready when the
			// dependents item is chosen.
			if ( member.isShowDependentsSection() )
			{
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				
				Fragment f = fm.findFragmentByTag( EXISTING_DEPENDENT_RESPONDER_TAG );
				if ( f != null )
				{
					ft.remove( f );
				}
				MemberDependentResponderFragment mdrf = MemberDependentResponderFragment.newInstance();
				ft.add( mdrf, EXISTING_DEPENDENT_RESPONDER_TAG );
				ft.commit();
			}
		}

		listView.setOnItemClickListener( new OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// Only positions inside the menu are acted on; in single-pane mode showDetails
				// resets the selection to -1 afterwards, so no row stays highlighted.
				if ( position < menuNames.size() )
				{
					currentCheckPosition = position;

					if ( !dualPane )
					{
						showDetails( listView, position );
					}
					else if ( position > -1 )
					{
						showDetails( listView, position );
					}
					else
					{
						showNoDetails();
					}
				}

				// alter background of the selected row
				adapter.notifyDataSetChanged();
			}
		} );
	}
	
	/**
	 * Refetches dependents each time fragments resume, once a dependents list has been shown in
	 * dual-pane mode, so the list reflects edits made elsewhere.
	 */
	@Override
	public void onResumeFragments() 
	{
		super.onResumeFragments();
		
		// refresh the dependents when coming back to this activity
		if (dualPane && myDependentsFragment != null)
		{
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			Fragment f = fm.findFragmentByTag(EXISTING_DEPENDENT_RESPONDER_TAG);
			if (f != null)
			{
				ft.remove( f );
			}
			MemberDependentResponderFragment mdrf = MemberDependentResponderFragment.newInstance();
			ft.add(mdrf, EXISTING_DEPENDENT_RESPONDER_TAG);
			ft.commit();
		}
	}
	
	/**
	 * The parameter shadows the field: the list selection uses the parameter, while the My Account
	 * branch tests the field. Single-pane selections start an activity, and the field is reset at
	 * the end so no row stays selected.
	 */
	public void showDetails(ListView list, int currentCheckPosition)
	{
		// Assumes the adapter holds Strings, which buildMenu's SettingsAdapter guarantees.
		String itemSelectedText = (String) list.getItemAtPosition(currentCheckPosition);

		View detailsFrame = findViewById(R.id.settings_details);
		if (detailsFrame != null)
		{
			detailsFrame.setVisibility(View.VISIBLE);
		}
		View emptyFrame = findViewById(R.id.no_settings_details);
		if (emptyFrame != null)
		{
			emptyFrame.setVisibility(View.GONE);
		}

		if (currentCheckPosition != -1)
		{
			list.setSelection(currentCheckPosition);
			list.setSelector(R.drawable.bg_settings_selected);
		}

		if (menu_my_account.equals(itemSelectedText))
		{
			// Opens in the pane only when a selection is recorded. Otherwise MyAccountActivity
			// replaces this activity, which is finished.
			if (dualPane && this.currentCheckPosition > -1)
			{
				replaceDetailsFragment(MyAccountFragment.newInstance(dualPane));
			}
			else
			{
				Intent myAccountScreen = new Intent(this, MyAccountActivity.class);
				startActivity(myAccountScreen);
				finish();
			}
		}
		else if (menu_my_dependents.equals(itemSelectedText))
		{
			if (dualPane)
			{
				Fragment fragment = MyDependentsFragment.newInstance(dualPane, dependents);
				replaceDetailsFragment(fragment);
				// Remembered for the back press and onResumeFragments.
				myDependentsFragment = (MyDependentsFragment)fragment;
			}
			else
			{
				Intent activity = new Intent(this, MyDependentsActivity.class);
				startActivity(activity);
			}
		}
		else if (menu_my_health_plan.equals(itemSelectedText))
		{
			if (dualPane)
			{
				replaceDetailsFragment(MyHealthPlanFragment.newInstance());
			}
			else
			{
				Intent activity = new Intent(this, MyHealthPlanActivity.class);
				startActivity(activity);
			}
		}
		else if (menu_change_location.equals(itemSelectedText))
		{
			if (dualPane)
			{
				replaceDetailsFragment(ChangeLocationFragment.newInstance(null));
			}
			else
			{
				Intent activity = new Intent(this, ChangeLocationActivity.class);
				startActivity(activity);
			}
		}
		else if (menu_my_preferences.equals(itemSelectedText))
		{
			if (dualPane)
			{
				replaceDetailsFragment(MyPreferencesFragment.newInstance());
			}
			else
			{
				Intent activity = new Intent(this, MyPreferencesActivity.class);
				// With FORWARD_RESULT, a result set by the preferences screen goes to whoever
				// started this activity for a result, not to this activity.
				activity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(activity);
			}
		}
		else if (menu_payment_information.equals(itemSelectedText))
		{
			// No screen opens here. This starts a chain: the payment responder calls
			// onAvailablePaymentMethod, which adds the credit card responder.
			// onCreditCardsRetrieved then opens the fragment or activity. An old payment responder
			// is removed first so one runs per tap.
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			final Fragment f = fm.findFragmentByTag(GetMemberPaymentResponderFragment.TAG);
			if (f != null)
			{
				ft.remove( f );
			}
			ft.add(GetMemberPaymentResponderFragment.newInstance(), GetMemberPaymentResponderFragment.TAG);
			ft.commit();
		}
		else if (menu_change_language.equals(itemSelectedText))
		{
			if (dualPane)
			{
				replaceDetailsFragment(ChangeLanguageFragment.newInstance());
			}
			else
			{
				Intent activity = new Intent(this, ChangeLanguageActivity.class);
				activity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(activity);
			}
		}
		else if (menu_group_key.equals(itemSelectedText))
		{
			if (dualPane)
			{
				replaceDetailsFragment(new GroupKeyFragment());
			}
			else
			{
				Intent detailsScreen = new Intent(this, GroupKeyActivity.class);
				startActivity(detailsScreen);
			}
		}
		else if (menu_timeZone.equals(itemSelectedText))
		{
			if(dualPane)
			{
				replaceDetailsFragment(new ChangeTimeZoneFragment());
			}
			else
			{
				startActivity(new Intent(this, ChangeTimeZoneActivity.class));
			}
		}
		else if (menu_faq.equals(itemSelectedText))
		{

			if (dualPane)
			{
				replaceDetailsFragment(FAQFragment.newInstance());
			}
			else
			{
				Intent activity = new Intent(this, FAQActivity.class);
				startActivity(activity);
			}
		}
		else if (menu_contact.equals(itemSelectedText))
		{

			if (dualPane)
			{
				replaceDetailsFragment(ContactUsFragment.newInstance());
			}
			else
			{
				Intent activity = new Intent(this, ContactActivity.class);
				startActivity(activity);
			}
		}
		else if (menu_about.equals(itemSelectedText))
		{

			if (dualPane)
			{
				replaceDetailsFragment(AboutFragment.newInstance());
			}
			else
			{
				Intent activity = new Intent(this, AboutActivity.class);
				startActivity(activity);
			}
		}
		else if (menu_delete.equals(itemSelectedText))
		{
			// Deletion runs only after the user confirms in the dialog.
			showDeleteAlert();
		}
		else if (menu_configuration.equals(itemSelectedText))
		{
			if (dualPane)
			{
				replaceDetailsFragment(ConfigurationFragment.newInstance());
			}
			else
				startActivity(new Intent(SettingsActivity.this, ConfigurationActivity.class));
		}

		if (!dualPane)
		{
			this.currentCheckPosition = -1;
		}
	}

	/**
	 * Clears the selection and swaps the details frame for the placeholder; used at startup
	 * without a selection and after a group key update.
	 */
	public void showNoDetails()
	{
		currentCheckPosition = -1;
		listView.clearChoices();
		listView.invalidateViews();

		View detailsFrame = findViewById(R.id.settings_details);
		if (detailsFrame != null)
		{
			detailsFrame.setVisibility(View.GONE);
		}

		View emptyFrame = findViewById(R.id.no_settings_details);
		if (emptyFrame != null)
		{
			emptyFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null fragment is ignored, leaving the current details in place.
	 */
	public void replaceDetailsFragment(Fragment newDetails)
	{
		if (newDetails == null)
		{
			return;
		}
		// Execute a transaction, replacing any existing fragment
		// with this one inside the frame.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.settings_details, newDetails);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	/**
	 * The result comes back through onDeleteMemberResponse.
	 */
	private void deleteAccount()
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(DeleteMemberResponderFragment.newInstance(), DELETE_ACCOUNT_RESPONDER_TAG);
		ft.commit();
	}

	public void showDeleteAlert()
	{
		Log.d(LOG_TAG, "showing delete account dialog");
		final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
		// Two-button dialog: the positive button runs deleteAccount; cancel does nothing.
		params.buildTwoButtonDialog( getString(R.string.deleteAccount_messsage), R.string.deleteAccount_title, R.string.misc_cancel, true);
		final CustomAlertDialogListener handler = new CustomAlertDialogListener()
		{

			@Override
			public void onPositiveClick( final int requestId )
			{
				deleteAccount();
			}

			@Override
			public void onNegativeClick( final int requestId )
			{
				// no op

			}
		};

		CustomAlertDialogFragment.showDialog(this, "delete_account_alert", params, handler);
	}

	/**
	 * A selected service menu has priority and is handled by the superclass. Next, a pending back
	 * press opens consumer home and finishes this activity. Otherwise the menu is rebuilt from the
	 * retrieved member.
	 */
	@Override
	public void onAccountInfoRetrieved( final Member member )
	{
		LogUtil.d(LOG_TAG, "account info retrieved");
		if ( isServiceMenuSelected() )
		{
			super.onAccountInfoRetrieved( member );
		}else if ( isBackPressed )
		{
			isBackPressed = false;
			final Intent intent = ConsumerHomeHelper.buildIntentForConsumerHome( this );
			// CLEAR_TOP closes any activities above an existing consumer home in the task instead
			// of stacking a new copy on top.
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			startActivity( intent );
			finish();
		}
		else
		{
			buildMenu( member );
		}
	}
	
	@Override
    public void onUpdateGroupKeyError( final RestClientError restClientError )
    {
        // The error is shown only if the pane currently holds the group key screen; otherwise it
        // is dropped.
        Fragment details = getSupportFragmentManager().findFragmentById( R.id.settings_details );
        GroupKeyFragment gkFrag = details instanceof GroupKeyFragment ? (GroupKeyFragment)details : null;
        if ( gkFrag != null )
        {
            gkFrag.handleError( restClientError );
        }
    }

	@Override
	public void onDeleteMemberResponse( Boolean resp )
	{
		// On success the user is logged out and sent to the splash screen; on failure a fixed
		// English toast appears.
		if ( resp )
		{
			Toast.makeText(this, R.string.deleteAccount_success_title , Toast.LENGTH_SHORT).show();
			logoutClearAccountAndGoToSplashScreen();

		}
		else
		{
			Toast.makeText(this, "Couldn't delete account", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLocationUpdated(String countryCode, String stateCode )
	{
		// The new location is stored in the shared app data before the confirmation toast.
		MemberAppData.getInstance().setLocation(countryCode, stateCode);
		Toast.makeText(SettingsActivity.this, R.string.reset_location_success_message, Toast.LENGTH_SHORT).show(); 
	}

	@Override
	public void onGroupKeyUpdated( String text )
	{
		Toast.makeText( this, R.string.update_group_key_success_message, Toast.LENGTH_SHORT ).show();
		// After a successful update the group key screen is closed and the placeholder shown.
		showNoDetails();
	}

	@Override
	public void onExistingDependentsRetrieved( final Dependents dependentsList )
	{
		// Stored for the next dependents selection; an open list fragment is not updated.
		dependents = dependentsList;
	}

	@Override
	public void onUpdateMemberResponse()
	{		
	}

	@Override
    public void onUpdateMemberResponseError()
    {
		// The error dialog appears, and an open preferences screen is reset to the member's stored
		// values so it does not show the rejected edits.
		CustomAlertDialogFragment.showSimpleDialog(this, "member_update_error_dialog_tag", R.string.appt_ready_member_update_error);
		Fragment details = getSupportFragmentManager().findFragmentById( R.id.settings_details );
		MyPreferencesFragment mpf = details instanceof MyPreferencesFragment ? (MyPreferencesFragment)details : null;
    	if(mpf != null)
    	{
    		mpf.resetFromMember();
    	}
    }
	
	@Override
	public void onAvailablePaymentMethod(PaymentMethod _paymentMethod)
	{
		// Kept for onCreditCardsRetrieved, then the second step of the payment chain starts.
		paymentMethod = _paymentMethod;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(GetCreditCardsResponderFragment.newInstance(), GetCreditCardsResponderFragment.TAG);
		ft.commit();
	}
	
	@Override
	public void onAvailablePaymentMethodError()
	{
		CustomAlertDialogBuilderParams dialogParams = new CustomAlertDialogBuilderParams();
		// Same dialog and tag as the credit card error, so either failure in the chain looks
		// alike.
		dialogParams.buildOneButtonDialog( R.string.payment_information_error_text, R.string.misc_ok, false );
		CustomAlertDialogFragment.showDialog( SettingsActivity.this, "payment_information_error_text",
				dialogParams, null );
	}

	@Override
	public void onCreditCardsRetrieved( final ArrayList<CreditCard> result )
	{
		creditCard = result;
		if (dualPane)
		{
			// Dual-pane shows the result in the pane; single-pane starts an activity built from
			// the stored payment method and cards.
			replaceDetailsFragment( PaymentInformationFragment.newInstance(paymentMethod, result ) );
		}
		else
		{
			startActivity( PaymentInformationActivity.makeIntent( getBaseContext(), paymentMethod, creditCard ));
		}
	}
	
	@Override
	public void onCreditCardsRetrievedError()
	{
		CustomAlertDialogBuilderParams dialogParams = new CustomAlertDialogBuilderParams();
		dialogParams.buildOneButtonDialog( R.string.payment_information_error_text, R.string.misc_ok, false );
		CustomAlertDialogFragment.showDialog( SettingsActivity.this, "payment_information_error_text",
				dialogParams, null );
	}
	
	/**
	 * Inner class so getView can read the activity's currentCheckPosition. Both branches set the
	 * background because recycled row views would otherwise keep an old highlight.
	 */
	public class SettingsAdapter extends ArrayAdapter<String>
    {
        public SettingsAdapter( Context context, List<String> dataArray )
        {
            super( context, R.layout.settings_menu_item, dataArray );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            final View v = super.getView( position, convertView, parent );

            if ( position == currentCheckPosition )
            {
                v.setBackgroundResource( R.drawable.bg_settings_selected );
            }
            else
            {
                v.setBackgroundResource( R.color.color_white );
            }

            return v;
        }
    }
	
}
