package com.taldavo.android.member.activity.engagement.tytoLiveStream;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;

/**
 * Fragment used as a confirmation screen for when the TytoLiveStream stream has been successfully paired
 */
public class TytoLiveStreamConnectedFragment extends TrackingFragment implements View.OnClickListener{

    /**Tag to designate which fragment is being logged**/
    public static String LOG_TAG = TytoLiveStreamConnectedFragment.class.getName();

    /**Listener for TytoCare setup**/
    private TytoLiveStreamSsidFragment.TytoSetupListener tytoSetupListener;

    /**Button to exit out of Tyto Setup**/
    private Button doneButton;

    /**Layout to prompt user for SSID and password for a different Tyto Care device**/
    private TextView changeWiFiLayout;

    /**
     * Get an instance of the connected fragment and set the listener to navigate after pairing is complete.
     * @param listener to navigate after pairing is complete
     * @return a TytoLiveStreamConnectedFragment
     */
    public static TytoLiveStreamConnectedFragment getInstance(TytoLiveStreamSsidFragment.TytoSetupListener listener) {
        TytoLiveStreamConnectedFragment fragment = new TytoLiveStreamConnectedFragment();
        fragment.setListener(listener);
        return fragment;
    }

    public void onBackPressed() {
        FragmentManager fm = getParentFragmentManager();
        // check if there are fragments in our back-stack
        if (fm.getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        }
    }

    public void onClick(View v){
        int id = v.getId();
        if(tytoSetupListener == null && getActivity() instanceof TytoLiveStreamSsidFragment.TytoSetupListener){
            tytoSetupListener = (TytoLiveStreamSsidFragment.TytoSetupListener) getActivity();
        }
        if(id == R.id.tyto_paired_button){
            if(tytoSetupListener != null){
                tytoSetupListener.onTytoDevicePaired("");
            }
        } else if(id == R.id.pair_different_device_layout){
            //navigate to TytoLiveStreamSSIDfragment
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            TytoLiveStreamSsidFragment tytoLiveStreamSsidFragment = TytoLiveStreamSsidFragment.getInstance();

            tytoLiveStreamSsidFragment.setListener(tytoSetupListener);
            ft.add(android.R.id.content, tytoLiveStreamSsidFragment, TytoLiveStreamSsidFragment.LOG_TAG);
            ft.addToBackStack(TytoLiveStreamSsidFragment.LOG_TAG);
            ft.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tyto_completion_fragment, container, false);
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        doneButton = view.findViewById(R.id.tyto_paired_button);
        changeWiFiLayout = view.findViewById(R.id.pair_different_device_layout);
        doneButton.setOnClickListener(this);
        changeWiFiLayout.setOnClickListener(this);

        Toolbar toolbar = view.findViewById(R.id.tytoConnectedToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return view;
    }

    /**
     * Set the tyto setup listener to return after pairing is complete
     * @param listener to set
     */
    public void setListener(TytoLiveStreamSsidFragment.TytoSetupListener listener){
        this.tytoSetupListener = listener;
    }
}
