/*
 * Polls the matchmaker status endpoint on a timer while the fragment is started and turns each
 * status into a callback on the hosting activity. onStart starts a java.util.Timer whose task
 * posts POLLING_REQUEST to a Handler, and the Handler calls sendRequest to issue a GET built from
 * the dependent and specialty arguments. handlePollingResponse stores the response time in
 * MemberAppData, so a restarted timer waits out what is left of the interval, and then dispatches
 * on the status. onStop cancels the timer, so no polls are scheduled while the fragment is
 * stopped. The listener is looked up on every use and may be null.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.matchmaker.MatchmakerStatus;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A fragment (iterating over its activity to do some work);
 * here used to handle the matchmakerStatusCommand response.</p>
 */
public class MatchmakerPollingResponderFragment extends RestClientResponderFragment {
	public static final String MATCHMAKER_POLLING_RESPONDER_TAG = "matchmakerPollingResponder";
	/**
	 * The message code the timer task posts and the Handler switches on.
	 */
	public static final int POLLING_REQUEST = 0;

    private static final String LOG_TAG = MatchmakerPollingResponderFragment.class.getName();

    private static final String MATCHMAKER_STATUS_PATH = "/restws/mem/commands/matchmakerCommand/matchmakerStatus";

	/**
	 * Optional for the activity: getListener returns null instead of throwing when the activity
	 * does not implement it.
	 */
	public interface OnMatchmakerPollingListener {
        void onProviderAccepted(Provider provider, ProviderInfo providerInfo, String providerSearchType, Long askCount, String endDateTime);
        void onProviderListExhausted(Long askCount, String endDateTime);
        void onTicketAcquired();
        void onContactingProvider(Provider provider, ProviderInfo providerInfo);
        void onAwaitingContactPermission(Provider provider, ProviderInfo providerInfo);
        void onProviderAvailable(Provider provider, ProviderInfo providerInfo, String providerSearchType, Long askCount, String endDateTime);
        void onRequestGone();
	}

	public MatchmakerPollingResponderFragment() {
		// Required empty public constructor
	}
	
	// bundle argument keys
	private static final String DEPENDENT = "dependent";
	private static final String ONDEMANDSPECIALTY = "onDemandSpecialty";
	
	// request parameter keys
	private static final String LANGUAGE_SPOKEN = "languageSpoken";
	private static final String ONDEMANDSPECIALTY_ID = "onDemandSpecialtyId";
	private static final String DEPENDENT_ID = "dependentId";
	
	// Polling settings; the interval is read from resources in onCreate
	final long minPollingDelay = 1000;
	/**
	 * Replaced in onCreate by the resource value, before onStart schedules anything.
	 */
	long pollingInterval = minPollingDelay * 10; // initial value
    /**
     * Read once in onCreate and reused on every poll.
     */
    String baseUrl;
	/**
	 * Null whenever no polling is scheduled; killPollingTimer resets it.
	 */
	Timer pollingTimer;

    public static MatchmakerPollingResponderFragment newInstance(Dependent dependent, OnDemandSpecialty onDemandSpecialty) {
		MatchmakerPollingResponderFragment fragment = new MatchmakerPollingResponderFragment();
		
		Bundle args = new Bundle();
		args.putParcelable(DEPENDENT, dependent);
		args.putParcelable(ONDEMANDSPECIALTY, onDemandSpecialty);
		
		fragment.setArguments(args);
		return fragment;
	}

    /**
     * Starts the polling timer taking into account the last response time stamp.
     */
	private void startPollingTimer() {
        // Cancelling first keeps two timers from polling at the same time.
        if (pollingTimer != null) {
            killPollingTimer();
        }

        LogUtil.i(LOG_TAG, "Starting the MatchmakerStatus Polling Timer.");
        // Need to be able to restart the timer during a fragment lifecycle event.
        // The first poll is due one pollingInterval after the last poll response.
        MemberAppData appData = MemberAppData.getInstance();
        long currentTimeInMillis = System.currentTimeMillis();

        // Example: last response at T, now T+3000, interval 10000 gives 10000 - 3000 = 7000 ms. A
        // response 12000 ms old gives -2000, which takes the minimum-delay branch.
        long nextMatchmakerPollingStartTime = appData.getLastMatchmakerPollResponseTimeStamp() - currentTimeInMillis + pollingInterval;

        // Never start sooner than the minimum delay.
        if(nextMatchmakerPollingStartTime > minPollingDelay) {
            LogUtil.d(LOG_TAG, "Polling timer starts in " + nextMatchmakerPollingStartTime + " ms repeating every " + pollingInterval + "ms.");
            pollingTimer = new Timer();
            // With fixed-rate scheduling, Timer runs missed executions in quick succession to
            // catch up after a delay.
            pollingTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts a message, so sendRequest runs on the Handler's
                    // thread and not on the timer thread.
                    messageHandler.sendEmptyMessage(POLLING_REQUEST);
                }
            }, nextMatchmakerPollingStartTime, pollingInterval);
        }
        else {
            // Here the last response is at least an interval old (or the gap is below the
            // minimum), so polling starts after 1000 ms.
            LogUtil.d(LOG_TAG, "Polling timer starts in " + minPollingDelay + " ms repeating every " + pollingInterval + "ms.");
            pollingTimer = new Timer();
            pollingTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    messageHandler.sendEmptyMessage(POLLING_REQUEST);
                }
            }, minPollingDelay, pollingInterval);
        }
    }

	public OnMatchmakerPollingListener getListener() {
        // Null when the fragment is detached or the activity does not implement the interface; the
        // cast failure is swallowed.
        OnMatchmakerPollingListener listener = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                listener = (OnMatchmakerPollingListener) activity;
            } catch (ClassCastException e) {}
        }
  	  	return listener;
    }

	/**
	 * Static, and holds the fragment only through a WeakReference, so queued messages do not keep
	 * a discarded fragment alive.
	 */
	static public class MessageHandler extends Handler {
        private final WeakReference<MatchmakerPollingResponderFragment> fragmentReference;
        public MessageHandler(MatchmakerPollingResponderFragment fragment) {
        	fragmentReference = new WeakReference<>(fragment);
        }
        
        @Override
        public void handleMessage(Message msg) {
            MatchmakerPollingResponderFragment fragment = fragmentReference.get();
            switch (msg.what) {
            	case POLLING_REQUEST: {
            		// If the fragment has been collected, the tick is dropped.
            		if (fragment != null) {
            			fragment.sendRequest();
            		}
            		break;
            	}
            }
        }
    };

	/**
	 * This method takes care of making the network request and starting the service.
	 */
	@Override
	public void sendRequest() {
        // A detached fragment skips this tick while the timer keeps firing.
        if( getActivity() == null ) {
        	return;
        }

        MemberAppData appData = MemberAppData.getInstance();
    	String accountKey = appData.getAccountKey();
    	// Without an account key this tick sends nothing.
    	if( accountKey != null ) {
			String deviceToken = appData.getDeviceToken();
			Dependent dependent = getArguments().getParcelable(DEPENDENT);
			// The specialty must be present, because its id is always sent below.
			OnDemandSpecialty onDemandSpecialty = getArguments().getParcelable(ONDEMANDSPECIALTY);
			String languageSpoken = appData.getLanguageKey(true);

			// Build up the parameter bundle
			Bundle args = new Bundle();
			if( !TextUtils.isEmpty(languageSpoken) ) {
				args.putString(LANGUAGE_SPOKEN, languageSpoken);
			}
			if( dependent != null ) {
				args.putString(DEPENDENT_ID, dependent.getId().getEncryptedId());
			}

			// onDemandSpecialty parameters
			args.putString(ONDEMANDSPECIALTY_ID, onDemandSpecialty.getId().getEncryptedId());

			// Now do the call to the service
			requestData(baseUrl, MATCHMAKER_STATUS_PATH, RestClientService.GET, accountKey, deviceToken, args);
    	}
	}

    /**
     * @return The polling path
     */
    public String getPollingPath() {
        return MATCHMAKER_STATUS_PATH;
    }

	/**
	 * This method handles the async results from the service response.
	 */
    @Override
	public void processRestClientResult(int result, String jsonResultString) {
		// A runtime exception from parsing or from a listener is logged instead of propagated, so
		// resetRequestStatus below still runs.
		try {
			handleRestClientResult(result, jsonResultString);
		}
		catch( java.lang.RuntimeException e ) {
			LogUtil.e(LOG_TAG, "runtime exception in processRestClientResult result=" + jsonResultString, e);
		}
		
        // Runs after every result, including one that threw.
        resetRequestStatus();
	}

	/**
	 * This method handles activity communication between the fragment and its associated
	 * activity that uses it to access network services.
	 */
	@Override
	public void handleRestClientResult(int result, String jsonResultString) {
		if( result == HttpURLConnection.HTTP_OK && jsonResultString != null ) {
			handlePollingResponse(jsonResultString);
		}
		else if( result == HttpURLConnection.HTTP_GONE ) {
        	LogUtil.i(LOG_TAG, "matchmaker service returned GONE");
            getListener().onRequestGone();
		}
		else {
			// Any other code, and a 200 with a null body, goes to the base class's shared error
			// handling.
			super.handleRestClientError(result, jsonResultString);
		}
	}

	@Override
	public boolean showProgressDialog() {
		// Polls repeat every interval in the background, so this fragment asks for no progress
		// dialog.
		return false;
	}

	/**
	 * Method that parses the Json response.
	 * @param jsonString
	 */
	public void handlePollingResponse(String jsonString) {
		String logTag = LOG_TAG;
        LogUtil.d(logTag, "handlingPollingResponse");
        MemberAppData appData = MemberAppData.getInstance();
        // Stored before parsing, so even a response that later fails to parse moves back the next
        // timer start.
        appData.setLastMatchmakerPollResponseTimeStamp(System.currentTimeMillis());

        MatchmakerStatus status = new Gson().fromJson(jsonString, MatchmakerStatus.class);
        OnMatchmakerPollingListener listener = getListener();
        // Without a listener the status is parsed but not dispatched.
        if( listener != null ) {
        	LogUtil.i(logTag, "Matchmaker poll response: " + status.getMatchmakerStatus().toString());
            if( status.getProvider() != null ) {
    			LogUtil.i(logTag, "Matchmaker poll response provider: " + status.getProvider().getFirstName() + " " + status.getProvider().getLastName());
            }
			// Six statuses map to callbacks; any other status, such as CREATED, is ignored here.
			switch( status.getMatchmakerStatus() ) {
				case CONTACTING_PROVIDER: {
					listener.onContactingProvider(status.getProvider(), status.getProviderInfo());
					break;
				}
				case AWAITING_CONTACT_PERMISSION: {
					listener.onAwaitingContactPermission(status.getProvider(), status.getProviderInfo());
					break;
				}
				case PROVIDER_ACCEPTED: {
					listener.onProviderAccepted(status.getProvider(), status.getProviderInfo(), status.getProviderSearchType(), status.getFirstAvailProvAskCount(), status.getFirstAvailSearchEndTm());
					break;
				}
				case PROVIDER_AVAILABLE: {
					listener.onProviderAvailable(status.getProvider(), status.getProviderInfo(), status.getProviderSearchType(), status.getFirstAvailProvAskCount(), status.getFirstAvailSearchEndTm());
					break;
				}
				case PROVIDER_LIST_EXHAUSTED: {
					listener.onProviderListExhausted(status.getFirstAvailProvAskCount(), status.getFirstAvailSearchEndTm());
					break;
				}
				case TICKET_ACQUIRED: {
					listener.onTicketAcquired();
					break;
				}
				default: {
					break;
				}
			}
        }
	}

  /**
     * Just in case we need to stop the timer permanently (without restart).
     */
    public void killPollingTimer() {
        LogUtil.i(LOG_TAG, "Killing the MatchmakerStatus Timer.");
        if( pollingTimer != null ) {
            // cancel stops future runs, purge clears the cancelled tasks from the queue, and null
            // marks the timer as stopped for startPollingTimer.
            pollingTimer.cancel();
            pollingTimer.purge();
            pollingTimer = null;
        }
    }

    @Override
	public void onCreate( Bundle savedState ) {
		super.onCreate(savedState);
		
		// Set up polling information
		pollingInterval = getResources().getInteger(R.integer.matchmakerPollingInterval);
	    baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
        // The request status is reset on each resume, as it is after every result.
        resetRequestStatus();
    }

	/**
	 * True only between onStart and onStop.
	 */
	boolean started = false;
	@Override
	public void onStart() {
        LogUtil.d(LOG_TAG, "onStart called");
		super.onStart();
		started = true;
		// Each start reschedules polling from the last stored response time instead of polling at
		// once.
		startPollingTimer();
	}
	
	@Override
	public void onStop() {
        LogUtil.d(LOG_TAG, "onStop called");
		super.onStop();
		started = false;
        // Stopping cancels polling; the next onStart schedules it again.
        if( pollingTimer != null ) {
        	killPollingTimer();
        }
	}
	
	/**
	 * A field initializer runs during construction, so the Handler binds to the Looper of the
	 * thread that creates the fragment.
	 */
	Handler messageHandler = new MessageHandler(this);
}
