/*
 * Shows a pop-up for an incoming emergency SIP call that arrives as a NosSIPCallItem under the
 * argument key "ARG_NOS_SIP_CALL_ITEM". It shows the caller's name and number, an emergency
 * address, a status line with a running timer, one button that accepts or listens and one that
 * ignores. onViewCreated reads the item, fills the views and registers three listeners: line
 * registration, NOS call cancel and barge status. onDestroyView removes those listeners again.
 * Accepting first checks RECORD_AUDIO, and when the item's line is not registered it waits and
 * retries from OnRegisterResult, with mActionDone and mAcceptState carrying that state between
 * callbacks. Closing always finishes the host activity instead of removing the fragment.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.dialog.PermissionDialogs;
import com.belrozo.videobox.sip.SipBuddyHelper;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.NosSIPCallItem;
import com.belrozo.videobox.sip.server.NosSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SipCallListenerManager;
import com.belrozo.videobox.sip.server.SipLineMatcher;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.address.AddressFormatter;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * A simple {@link Fragment} subclass. Use the {@link SipIncomeEmergencyPopFragment#newInstance}
 * factory method to create an instance of this fragment.
 */
public final class SipIncomeEmergencyPopFragment extends ZMDialogFragment implements View.OnClickListener,
        NosSIPCallManager.NosSIPCallListener,
        SipIncomePopActivity.PopFragmentCallback {

    private static final String TAG = "SipIncomeEmergencyPopFragment";

    private View btnClose;

    /**
     * Title and body of the emergency address block; the title switches between detected, static
     * and no-address strings, and the body is hidden when there is no address text.
     */
    private TextView txtE911AddrTitle;
    private TextView txtE911Addr;

    /**
     * Headline built from the emergency title string and the item's national number; its spoken
     * form uses a comma-joined digit version of the same number.
     */
    TextView txtEmergencyView;

    /**
     * The one action button: its icon, label and spoken description are chosen from the call type
     * and whether another call is active, and it is disabled after the first accept attempt.
     */
    private ImageView btnListenerCall;
    private TextView txtListenerCall;

    private TextView tvBuddyName;
    private TextView tvPeerNumber;
    private TextView tvStatus;

    /**
     * Shows time since the call's begin time; it is started only when updateCallStatus picks the
     * talking branch and hidden otherwise.
     */
    private Chronometer txtTimer;

    /**
     * The call on screen, taken from the arguments in onViewCreated; the barge-status listener
     * later writes begin time and barge status into this same object before redrawing the status.
     */
    private NosSIPCallItem mCallItem;
    /**
     * Becomes true once the call was accepted on a registered line or ignored; it is read back
     * from savedInstanceState under "mActionDone", and OnRegisterResult checks it so a late
     * registration does not accept a second time.
     */
    private boolean mActionDone = false;
    private View mVPanelDetails;
    /**
     * Set to 2 whenever acceptCall passes its null check; OnRegisterResult retries the accept only
     * while it holds 2, and nothing in this class sets it to any other value.
     */
    private int mAcceptState;

    /**
     * Created on first use in showWaitDialog and reused afterwards; onDestroyView dismisses it if
     * it is still visible.
     */
    private WaitingDialog mWaitDialog = null;

    public SipIncomeEmergencyPopFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param zmActivity hostActivity
     * @param bundle call item
     * @return the added fragment
     */
    public static SipIncomeEmergencyPopFragment newInstance(ZMActivity zmActivity, Bundle bundle) {
        SipIncomeEmergencyPopFragment fragment = new SipIncomeEmergencyPopFragment();
        fragment.setArguments(bundle);
        // The fragment is placed over the activity's content view under the tag
        // "SipIncomeEmergencyPopFragment"; commit runs asynchronously, so when this returns the
        // fragment is not yet attached and has no views.
        zmActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "SipIncomeEmergencyPopFragment").commit();
        return fragment;
    }

    /**
     * Same as newInstance, but the arguments carry sip_action "ACCEPT", which makes onViewCreated
     * call startAcceptCall once its listeners are registered. A null bundle becomes an empty one
     * with no call item, so onViewCreated then finishes the activity.
     */
    public static SipIncomeEmergencyPopFragment newAcceptInstance(ZMActivity zmActivity, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        SipIncomeEmergencyPopFragment fragment = new SipIncomeEmergencyPopFragment();
        // This writes into the caller's own bundle, not a copy.
        bundle.putString("sip_action", "ACCEPT");
        fragment.setArguments(bundle);
        zmActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "SipIncomeEmergencyPopFragment").commit();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // These flags go on the host activity's whole window: show over the lock screen,
            // dismiss the keyguard, turn the screen on, keep it on, and ignore cheek presses.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only binds views and click handlers; all content is filled later in onViewCreated, once
        // the arguments have been read.
        View view = inflater.inflate(R.layout.zm_sip_income_emergency_pop, container, false);
        txtE911AddrTitle = view.findViewById(R.id.txtE911AddrTitle);
        txtE911Addr = view.findViewById(R.id.txtE911Addr);
        txtEmergencyView = view.findViewById(R.id.txtEmergencyView);
        tvBuddyName = view.findViewById(R.id.tvBuddyName);
        tvPeerNumber = view.findViewById(R.id.tvPeerNumber);
        tvStatus = view.findViewById(R.id.tvStatus);
        btnListenerCall = view.findViewById(R.id.btnListenerCall);
        txtListenerCall = view.findViewById(R.id.txtListenerCall);
        txtTimer = view.findViewById(R.id.txtTimer);
        btnClose = view.findViewById(R.id.btnClose);

        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        btnListenerCall.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String action = null;
        if (getArguments() != null) {
            Bundle args = getArguments();
            Serializable serializable = args.getSerializable("ARG_NOS_SIP_CALL_ITEM");
            // A missing or wrongly typed item finishes the activity and returns before any
            // listener is registered or any view is filled.
            if (!(serializable instanceof NosSIPCallItem)) {
                closeFragment();
                return;
            }

            mCallItem = (NosSIPCallItem) serializable;
            action = args.getString("sip_action", "");
            // An item the manager does not treat as valid finishes the activity, but the method
            // carries on, so the views are still filled and the listeners still registered until
            // the view is destroyed.
            if (!NosSIPCallManager.getInstance().isNosSIPCallValid(mCallItem)) {
                closeFragment();
            } else {
                NosSIPCallItem nosCallItem = NosSIPCallManager.getInstance().getCurrentNosSIPCall();
                // The manager's current call is matched to this item by sid alone; on a match,
                // clone is called on it with mCallItem.
                if (NosSIPCallManager.getInstance().isNosSIPCallValid(nosCallItem) && nosCallItem != null && nosCallItem.getSid().equals(mCallItem.getSid())) {
                    nosCallItem.clone(mCallItem);
                }
            }
        }
        if (savedInstanceState != null) {
            mActionDone = savedInstanceState.getBoolean("mActionDone");
        }

        applyDialogWidth();

        // isAdded guards the getString calls below, which need an attached fragment.
        if (isAdded()) {
            if (mCallItem == null) {
                closeFragment();
            } else {

                String name = null;
                if (mCallItem != null) {
                    name = mCallItem.getFromName();
                    // The name falls back in two steps: a from-name that is empty or just repeats
                    // the number is replaced by the buddy lookup by number, and if that is empty
                    // too the raw number is used. Example: from-name "" and from "5551234" with no
                    // matching buddy shows "5551234" on both the name line and the number line.
                    if (TextUtils.isEmpty(name) || name.equals(mCallItem.getFrom())) {
                        SipBuddyHelper.getInstance();
                        name = SipBuddyHelper.getDisplayNameByNumber(mCallItem.getFrom());
                        if (TextUtils.isEmpty(name)) {
                            name = mCallItem.getFrom();
                        }
                    }
                    tvBuddyName.setText(name);
                    tvPeerNumber.setText(mCallItem.getFrom());
                    // For screen readers the number is split into its single characters and passed
                    // to digitJoin with a comma, so it is read digit by digit; an empty number
                    // gets an empty description.
                    tvPeerNumber.setContentDescription(
                            TextUtils.isEmpty(tvPeerNumber.getText()) ? "" :
                                    ZmStringUtils.digitJoin(tvPeerNumber.getText().toString().split(""), ","));
                }
                if (mCallItem == null) {
                    txtE911Addr.setVisibility(View.GONE);
                } else {
                    int addrType = mCallItem.getAddressType();
                    String geoLocation = mCallItem.getGeoLocation();

                    // The formatted address text decides the title. With text, type 1 gives the
                    // detected title, type 0 gives the static title, and any other type or empty
                    // text gives the no-address title.
                    CharSequence addr = AddressFormatter.formatGeoLocation(geoLocation);
                    if (addr.length() > 0) {
                        if (addrType == 1 || addrType == 0) {
                            if (txtE911AddrTitle != null) {
                                txtE911AddrTitle.setText(
                                        addrType == 1 ? R.string.zm_sip_emergency_addr_detected_166817 :
                                                R.string.zm_sip_emergency_addr_static_166817);
                            }
                            txtE911Addr.setText(addr);
                            txtE911AddrTitle.setVisibility(View.VISIBLE);
                            txtE911Addr.setVisibility(View.VISIBLE);
                        } else {
                            txtE911AddrTitle.setVisibility(View.VISIBLE);
                            txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
                            txtE911Addr.setVisibility(View.GONE);
                        }
                    } else {
                        txtE911AddrTitle.setVisibility(View.VISIBLE);
                        txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
                        txtE911Addr.setVisibility(View.GONE);
                    }
                    // This second check sets the final visibility of the address body: any
                    // non-empty text ends up visible whatever the address type, and empty text is
                    // hidden.
                    if (!TextUtils.isEmpty(addr)) {
                        txtE911Addr.setText(addr);
                        txtE911Addr.setVisibility(View.VISIBLE);
                    } else {
                        txtE911Addr.setVisibility(View.GONE);
                    }

                    // Type 2 picks the listen icon and label, other types pick the accept ones; if
                    // CmmSIPCallManager already has an active call, the end-listen or end-accept
                    // variant is used instead.
                    boolean isUserListening = CmmSIPCallManager.getInstance().hasActiveCall();
                    if (mCallItem.getCallType() == 2) {
                        if (isUserListening) {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_end_listen);
                            btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_listen_166977));
                            txtListenerCall.setText(R.string.zm_sip_end_listen_166977);
                        } else {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_listen_call);
                            btnListenerCall.setContentDescription(getString(R.string.zm_btn_sip_listen_131441));
                            txtListenerCall.setText(R.string.zm_btn_sip_listen_131441);
                        }
                    } else {
                        if (isUserListening) {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_end_accept);
                            btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_accept_61381));
                            txtListenerCall.setText(R.string.zm_sip_end_accept_61381);
                        } else {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_start_call);
                            btnListenerCall.setContentDescription(getString(R.string.zm_btn_accept_sip_61381));
                            txtListenerCall.setText(R.string.zm_btn_accept_sip_61381);
                        }
                    }

                    // An empty national number becomes "" so the title string and split below
                    // never see null.
                    String title = mCallItem.getNationalNumber();
                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    } else {
                        title = mCallItem.getNationalNumber();
                    }
                    txtEmergencyView.setText(getString(R.string.zm_sip_emergency_title_131441,
                            title));
                    // Spoken title uses the digit-joined number so a screen reader reads the
                    // emergency number one digit at a time.
                    txtEmergencyView.setContentDescription(getString(R.string.zm_sip_emergency_title_131441,
                            ZmStringUtils.digitJoin(title.split(""), ",")));
                }
                // mCallItem is non-null on this path, which updateCallStatus requires.
                updateCallStatus(mCallItem);
            }
        }

        SipLineMatcher.getInstance();
        // Three listeners are registered here, and onDestroyView removes the same three; they are
        // added even when the activity was told to finish above.
        SipLineMatcher.addLineListener(lineListener);
        NosSIPCallManager.getInstance().addListener(this);
        CmmSIPCallManager.getInstance();
        CmmSIPCallManager.addListener(callListener);
        // "ACCEPT" comes from newAcceptInstance or from setAcceptedCallItem; startAcceptCall posts
        // acceptCall to the button, so it runs after this method returns.
        if ("ACCEPT".equals(action)) {
            startAcceptCall();
        }

        if (mCallItem != null) {
            // Elapse is System.currentTimeMillis() minus the item's timestamp, logged with the
            // item's sid and trace id.
            long now = System.currentTimeMillis();
            long time = now - mCallItem.getTimestamp();
            String info = "SipIncomeEmergencyPopFragment.OnCreate(),pbx:"
                    + mCallItem.getTimestamp() + ",pbx elapse:" + time;
            NosSIPCallManager.getInstance();
            NosSIPCallManager.logEventWithElapse(0, mCallItem.getSid(),
                    mCallItem.getTraceId(), info, time);
        }

        // The accessibility hint is posted 1500 ms later on the title view, and only when spoken
        // feedback is on.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity())) {
            txtEmergencyView.postDelayed(() -> {
                if (isAdded()) {
                    txtEmergencyView.announceForAccessibility(getString(R.string.zm_sip_emergency_fragment_accessibility_tips));
                }
            }, 1500);
        }
    }

    /**
     * Performs the same reading, view filling, listener registration, accept start and logging as
     * onViewCreated, with an anonymous Runnable in place of the lambda for the delayed
     * announcement.
     */
    private void initialize(Bundle savedInstanceState) {
        String action = null;
        if (getArguments() != null) {
            Bundle args = getArguments();
            Serializable serializable = args.getSerializable("ARG_NOS_SIP_CALL_ITEM");
            if (!(serializable instanceof NosSIPCallItem)) {
                closeFragment();
                return;
            }

            mCallItem = (NosSIPCallItem) serializable;
            action = args.getString("sip_action", "");
            if (!NosSIPCallManager.getInstance().isNosSIPCallValid(mCallItem)) {
                closeFragment();
            } else {
                NosSIPCallItem nosCallItem = NosSIPCallManager.getInstance().getCurrentNosSIPCall();
                if (NosSIPCallManager.getInstance().isNosSIPCallValid(nosCallItem) && nosCallItem != null && nosCallItem.getSid().equals(mCallItem.getSid())) {
                    nosCallItem.clone(mCallItem);
                }
            }

        }

        // As in onViewCreated, the restored flag keeps a recreated pop-up from accepting again
        // once registration arrives.
        if (savedInstanceState != null) {
            mActionDone = savedInstanceState.getBoolean("mActionDone");
        }

        applyDialogWidth();

        if (isAdded()) {
            if (mCallItem == null) {
                closeFragment();
            } else {

                String name = null;
                if (mCallItem != null) {
                    name = mCallItem.getFromName();
                    if (TextUtils.isEmpty(name) || name.equals(mCallItem.getFrom())) {
                        SipBuddyHelper.getInstance();
                        name = SipBuddyHelper.getDisplayNameByNumber(mCallItem.getFrom());
                        if (TextUtils.isEmpty(name)) {
                            name = mCallItem.getFrom();
                        }
                    }
                    tvBuddyName.setText(name);
                    tvPeerNumber.setText(mCallItem.getFrom());
                    tvPeerNumber.setContentDescription(
                            TextUtils.isEmpty(tvPeerNumber.getText()) ? "" :
                                    ZmStringUtils.digitJoin(tvPeerNumber.getText().toString().split(""), ","));
                }
                if (mCallItem == null) {
                    txtE911Addr.setVisibility(View.GONE);
                } else {
                    int addrType = mCallItem.getAddressType();
                    String geoLocation = mCallItem.getGeoLocation();

                    CharSequence addr = AddressFormatter.formatGeoLocation(geoLocation);
                    if (addr.length() > 0) {
                        if (addrType == 1 || addrType == 0) {
                            if (txtE911AddrTitle != null) {
                                txtE911AddrTitle.setText(
                                        addrType == 1 ? R.string.zm_sip_emergency_addr_detected_166817 :
                                                R.string.zm_sip_emergency_addr_static_166817);
                            }
                            txtE911Addr.setText(addr);
                            txtE911AddrTitle.setVisibility(View.VISIBLE);
                            txtE911Addr.setVisibility(View.VISIBLE);
                        } else {
                            txtE911AddrTitle.setVisibility(View.VISIBLE);
                            txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
                            txtE911Addr.setVisibility(View.GONE);
                        }
                    } else {
                        txtE911AddrTitle.setVisibility(View.VISIBLE);
                        txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
                        txtE911Addr.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(addr)) {
                        txtE911Addr.setText(addr);
                        txtE911Addr.setVisibility(View.VISIBLE);
                    } else {
                        txtE911Addr.setVisibility(View.GONE);
                    }

                    boolean isUserListening = CmmSIPCallManager.getInstance().hasActiveCall();
                    if (mCallItem.getCallType() == 2) {
                        if (isUserListening) {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_end_listen);
                            btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_listen_166977));
                            txtListenerCall.setText(R.string.zm_sip_end_listen_166977);
                        } else {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_listen_call);
                            btnListenerCall.setContentDescription(getString(R.string.zm_btn_sip_listen_131441));
                            txtListenerCall.setText(R.string.zm_btn_sip_listen_131441);
                        }
                    } else {
                        if (isUserListening) {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_end_accept);
                            btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_accept_61381));
                            txtListenerCall.setText(R.string.zm_sip_end_accept_61381);
                        } else {
                            btnListenerCall.setImageResource(R.drawable.zm_sip_start_call);
                            btnListenerCall.setContentDescription(getString(R.string.zm_btn_accept_sip_61381));
                            txtListenerCall.setText(R.string.zm_btn_accept_sip_61381);
                        }
                    }

                    String title = mCallItem.getNationalNumber();
                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    } else {
                        title = mCallItem.getNationalNumber();
                    }
                    txtEmergencyView.setText(getString(R.string.zm_sip_emergency_title_131441,
                            title));
                    txtEmergencyView.setContentDescription(getString(R.string.zm_sip_emergency_title_131441,
                            ZmStringUtils.digitJoin(title.split(""), ",")));
                }
                updateCallStatus(mCallItem);
            }
        }

        SipLineMatcher.getInstance();
        SipLineMatcher.addLineListener(lineListener);
        NosSIPCallManager.getInstance().addListener(this);
        CmmSIPCallManager.getInstance();
        CmmSIPCallManager.addListener(callListener);
        // Reads action only from the arguments; when the item check above returned early, action
        // stays null and no accept starts.
        if ("ACCEPT".equals(action)) {
            startAcceptCall();
        }

        if (mCallItem != null) {
            long now = System.currentTimeMillis();
            long time = now - mCallItem.getTimestamp();
            String info = "SipIncomeEmergencyPopFragment.OnCreate(),pbx:"
                    + mCallItem.getTimestamp() + ",pbx elapse:" + time;
            NosSIPCallManager.getInstance();
            NosSIPCallManager.logEventWithElapse(0, mCallItem.getSid(),
                    mCallItem.getTraceId(), info, time);
        }

        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity())) {
            // Spoken hint waits 1500 ms on the title view's message queue and runs only if spoken
            // feedback was on when this was called.
            txtEmergencyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtEmergencyView.announceForAccessibility(
                            getString(R.string.zm_sip_emergency_fragment_accessibility_tips));
                }
            }, 1500);
        }
    }

    /**
     * Finishes the activity when mCallItem is no longer valid. Otherwise, when the manager's
     * current call is valid and shares mCallItem's sid, clone is called on it with mCallItem; an
     * invalid current call leaves everything as is.
     */
    private void syncCallItem() {
        if (!NosSIPCallManager.getInstance().isNosSIPCallValid(mCallItem)) {
            closeFragment();
            return;
        } else {
            NosSIPCallItem nosCallItem = NosSIPCallManager.getInstance().getCurrentNosSIPCall();
            if (!NosSIPCallManager.getInstance().isNosSIPCallValid(nosCallItem)) {
                return;
            }
            if (nosCallItem != null && nosCallItem.getSid().equals(mCallItem.getSid())) {
                nosCallItem.clone(mCallItem);
            }
        }
    }

    /**
     * Redraws all views from mCallItem with the same rules as onViewCreated. It returns without
     * effect when the fragment is not added and finishes the activity when there is no item.
     */
    private void refreshCallInfo() {
        if (!isAdded()) {
            return;
        }

        if (mCallItem == null) {
            closeFragment();
        } else {

            String name = null;
            if (mCallItem != null) {
                name = mCallItem.getFromName();
                if (TextUtils.isEmpty(name) || name.equals(mCallItem.getFrom())) {
                    SipBuddyHelper.getInstance();
                    name = SipBuddyHelper.getDisplayNameByNumber(mCallItem.getFrom());
                    if (TextUtils.isEmpty(name)) {
                        name = mCallItem.getFrom();
                    }
                }
                tvBuddyName.setText(name);
                tvPeerNumber.setText(mCallItem.getFrom());
                tvPeerNumber.setContentDescription(
                        TextUtils.isEmpty(tvPeerNumber.getText()) ? "" :
                                ZmStringUtils.digitJoin(tvPeerNumber.getText().toString().split(""), ","));
            }
            if (mCallItem == null) {
                txtE911Addr.setVisibility(View.GONE);
            } else {
                int addrType = mCallItem.getAddressType();
                String geoLocation = mCallItem.getGeoLocation();

                CharSequence addr = AddressFormatter.formatGeoLocation(geoLocation);
                // Title falls to the no-address text both for an empty address and for an address
                // type other than 0 or 1.
                if (addr.length() > 0) {
                    if (addrType == 1 || addrType == 0) {
                        if (txtE911AddrTitle != null) {
                            txtE911AddrTitle.setText(
                                    addrType == 1 ? R.string.zm_sip_emergency_addr_detected_166817 :
                                            R.string.zm_sip_emergency_addr_static_166817);
                        }
                        txtE911Addr.setText(addr);
                        txtE911AddrTitle.setVisibility(View.VISIBLE);
                        txtE911Addr.setVisibility(View.VISIBLE);
                    } else {
                        txtE911AddrTitle.setVisibility(View.VISIBLE);
                        txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
                        txtE911Addr.setVisibility(View.GONE);
                    }
                } else {
                    txtE911AddrTitle.setVisibility(View.VISIBLE);
                    txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
                    txtE911Addr.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(addr)) {
                    txtE911Addr.setText(addr);
                    txtE911Addr.setVisibility(View.VISIBLE);
                } else {
                    txtE911Addr.setVisibility(View.GONE);
                }

                // Button state is read again on each refresh, because whether another call is
                // active can change while the pop-up is open.
                boolean isUserListening = CmmSIPCallManager.getInstance().hasActiveCall();
                if (mCallItem.getCallType() == 2) {
                    if (isUserListening) {
                        btnListenerCall.setImageResource(R.drawable.zm_sip_end_listen);
                        btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_listen_166977));
                        txtListenerCall.setText(R.string.zm_sip_end_listen_166977);
                    } else {
                        btnListenerCall.setImageResource(R.drawable.zm_sip_listen_call);
                        btnListenerCall.setContentDescription(getString(R.string.zm_btn_sip_listen_131441));
                        txtListenerCall.setText(R.string.zm_btn_sip_listen_131441);
                    }
                } else {
                    if (isUserListening) {
                        btnListenerCall.setImageResource(R.drawable.zm_sip_end_accept);
                        btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_accept_61381));
                        txtListenerCall.setText(R.string.zm_sip_end_accept_61381);
                    } else {
                        btnListenerCall.setImageResource(R.drawable.zm_sip_start_call);
                        btnListenerCall.setContentDescription(getString(R.string.zm_btn_accept_sip_61381));
                        txtListenerCall.setText(R.string.zm_btn_accept_sip_61381);
                    }
                }

                String title = mCallItem.getNationalNumber();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                } else {
                    title = mCallItem.getNationalNumber();
                }
                txtEmergencyView.setText(getString(R.string.zm_sip_emergency_title_131441,
                        title));
                txtEmergencyView.setContentDescription(getString(R.string.zm_sip_emergency_title_131441,
                        ZmStringUtils.digitJoin(title.split(""), ",")));
            }
            // Status and timer are recomputed from the item's call type and begin time.
            updateCallStatus(mCallItem);
        }
    }

    /**
     * Chooses the name from callItem, but the buddy lookup, the fallback and both number lines use
     * mCallItem's number; the two must be the same call for the lines to agree.
     */
    private void updateCallerInfo(NosSIPCallItem callItem) {
        if (callItem == null) {
            return;
        }
        String name = callItem.getFromName();
        if (TextUtils.isEmpty(name) || name.equals(callItem.getFrom())) {
            SipBuddyHelper.getInstance();
            name = SipBuddyHelper.getDisplayNameByNumber(mCallItem.getFrom());
            if (TextUtils.isEmpty(name)) {
                name = mCallItem.getFrom();
            }
        }
        tvBuddyName.setText(name);
        tvPeerNumber.setText(mCallItem.getFrom());
        tvPeerNumber.setContentDescription(
                TextUtils.isEmpty(tvPeerNumber.getText()) ? "" :
                        ZmStringUtils.digitJoin(tvPeerNumber.getText().toString().split(""), ","));
    }

    /**
     * Applies the address, button and title rules from callItem alone; a null item only hides the
     * address body and leaves the other views as they were.
     */
    private void updateAddressInfo(NosSIPCallItem callItem) {
        if (callItem == null) {
            txtE911Addr.setVisibility(View.GONE);
            return;
        }
        int addrType = callItem.getAddressType();
        String geoLocation = callItem.getGeoLocation();

        CharSequence addr = AddressFormatter.formatGeoLocation(geoLocation);
        // With address text, type 1 shows the detected title, type 0 the static title, and any
        // other type the no-address title with the body hidden until the check below.
        if (addr.length() > 0) {
            if (addrType == 1 || addrType == 0) {
                if (txtE911AddrTitle != null) {
                    txtE911AddrTitle.setText(
                            addrType == 1 ? R.string.zm_sip_emergency_addr_detected_166817 :
                                    R.string.zm_sip_emergency_addr_static_166817);
                }
                txtE911Addr.setText(addr);
                txtE911AddrTitle.setVisibility(View.VISIBLE);
                txtE911Addr.setVisibility(View.VISIBLE);
            } else {
                txtE911AddrTitle.setVisibility(View.VISIBLE);
                txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
                txtE911Addr.setVisibility(View.GONE);
            }
        } else {
            txtE911AddrTitle.setVisibility(View.VISIBLE);
            txtE911AddrTitle.setText(getString(R.string.zm_sip_e911_no_addr_166977));
            txtE911Addr.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(addr)) {
            txtE911Addr.setText(addr);
            txtE911Addr.setVisibility(View.VISIBLE);
        } else {
            txtE911Addr.setVisibility(View.GONE);
        }

        boolean isUserListening = CmmSIPCallManager.getInstance().hasActiveCall();
        if (callItem.getCallType() == 2) {
            if (isUserListening) {
                btnListenerCall.setImageResource(R.drawable.zm_sip_end_listen);
                btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_listen_166977));
                txtListenerCall.setText(R.string.zm_sip_end_listen_166977);
            } else {
                btnListenerCall.setImageResource(R.drawable.zm_sip_listen_call);
                btnListenerCall.setContentDescription(getString(R.string.zm_btn_sip_listen_131441));
                txtListenerCall.setText(R.string.zm_btn_sip_listen_131441);
            }
        } else {
            if (isUserListening) {
                btnListenerCall.setImageResource(R.drawable.zm_sip_end_accept);
                btnListenerCall.setContentDescription(getString(R.string.zm_sip_end_accept_61381));
                txtListenerCall.setText(R.string.zm_sip_end_accept_61381);
            } else {
                btnListenerCall.setImageResource(R.drawable.zm_sip_start_call);
                btnListenerCall.setContentDescription(getString(R.string.zm_btn_accept_sip_61381));
                txtListenerCall.setText(R.string.zm_btn_accept_sip_61381);
            }
        }

        // A missing national number becomes "" so getString and split receive a real string.
        String title = callItem.getNationalNumber();
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else {
            title = callItem.getNationalNumber();
        }
        txtEmergencyView.setText(getString(R.string.zm_sip_emergency_title_131441,
                title));
        txtEmergencyView.setContentDescription(getString(R.string.zm_sip_emergency_title_131441,
                ZmStringUtils.digitJoin(title.split(""), ",")));
    }

    /**
     * Three status cases. Type 1 shows the calling text with an empty number and no timer. Type 2
     * with a begin time of 0 or less shows the calling text with the national number and no timer.
     * Every other case shows the talking text with a running timer.
     */
    private void updateCallStatus(@NonNull NosSIPCallItem callItem) {
        long begin = callItem.getBeginTime();
        int type = callItem.getCallType();
        if (type == 1) {
            tvStatus.setText(getString(R.string.zm_sip_emergency_is_calling_131441,
                    ""));
            txtTimer.setVisibility(View.GONE);
        } else if (type == 2 && begin <= 0) {
            tvStatus.setText(getString(R.string.zm_sip_emergency_is_calling_131441,
                    callItem.getNationalNumber()));
            txtTimer.setVisibility(View.GONE);
        } else {
            // The talking text takes its number from mCallItem, not from the callItem argument.
            tvStatus.setText(getString(R.string.zm_sip_emergency_is_talking_131441,
                    mCallItem.getNationalNumber()));
            // Stopping before setBase lets a repeated barge-status update restart the timer from
            // the new begin time.
            txtTimer.stop();
            // begin time is in seconds since the epoch
            long realBase = System.currentTimeMillis();
            // Chronometer counts from a base on the elapsedRealtime clock, so the wall-clock time
            // since begin is moved onto that clock. Example: begin 100 s and now 160,000 ms give
            // 60,000 ms elapsed, the base is set 60,000 ms before elapsedRealtime(), and the timer
            // shows 01:00.
            long realElaspedtime = realBase - begin * 1000;
            txtTimer.setBase(SystemClock.elapsedRealtime() - realElaspedtime);
            txtTimer.start();
            txtTimer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; the action button accepts or listens and the close button ignores the
        // call.
        int id = v.getId();
        if (id == R.id.btnListenerCall) {
            acceptCall();

        } else if (id == R.id.btnClose) {
            onCloseClick();

        }
    }

    /**
     * Accept flow: log the attempt and set mAcceptState, get RECORD_AUDIO if needed, pick a call
     * mode, then either accept on a registered line or wait for registration. The permission path
     * and the registration path both come back here through startAcceptCall.
     */
    private void acceptCall() {
        ZMLog.i(TAG, "onPanelAcceptCall");
        if (mCallItem == null) {
            return;
        }
        NosSIPCallManager.getInstance();
        NosSIPCallManager.logEvent(3, mCallItem.getSid(),
                mCallItem.getTraceId(), "SipIncomeEmergencyPopFragment.onPanelAcceptCall()");
        // Set before the permission check, so a registration result that arrives while the
        // permission prompt is open can still retry the accept.
        mAcceptState = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = checkSelfPermission(
                    Manifest.permission.RECORD_AUDIO);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // Returns without disabling the button; request code 111 brings the result back
                // through onRequestPermissionsResult and onPermissionResult, which call
                // startAcceptCall and rerun this method.
                zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 111);
                NosSIPCallManager.getInstance();
                NosSIPCallManager.logEvent(3, mCallItem.getSid(),
                        mCallItem.getTraceId(),
                        "SipIncomeEmergencyPopFragment.onPanelAcceptCall(), request permission");
                return;
            }
        }
        // Mode is 1 when SipCallListenerManager reports a listening call or when no call is
        // active, and 2 otherwise. Example: one ordinary active call with no listening call gives
        // 2; no call at all gives 1.
        int sipCallMode = 2;
        if (SipCallListenerManager.getInstance().hasListeningCall() || !CmmSIPCallManager.getInstance().hasActiveCall()) {
            sipCallMode = 1;
        }
        SipLineMatcher.getInstance();
        // On an unregistered line nothing is accepted yet: the wait dialog shows, mActionDone
        // stays false, and OnRegisterResult calls startAcceptCall again when a matching line
        // registers.
        if (SipLineMatcher.isNosSIPCallLineRegistered(mCallItem)) {
            NosSIPCallManager.getInstance().acceptNosSIPCall(mCallItem, sipCallMode);
            mActionDone = true;
        } else {
            showWaitDialog();
        }
        // Button is disabled on both branches, and nothing in this class enables it again, so a
        // second tap cannot send a second accept.
        disableListenButton();

    }

    /**
     * Ignoring sets mActionDone before finishing, so a registration result that arrives later
     * cannot accept the ignored call.
     */
    private void onCloseClick() {
        ZMLog.i(TAG, "onBtnCloseClick");
        NosSIPCallManager.getInstance().ignoreNosSIPCall(mCallItem);
        mActionDone = true;
        closeFragment();
    }

    private void disableListenButton() {
        btnListenerCall.setEnabled(false);
    }

    /**
     * Does nothing once detached. The dialog is created once and reused, a visible one is not
     * shown twice, and it goes on the activity's fragment manager rather than this fragment's
     * child manager.
     */
    private void showWaitDialog() {
        ZMLog.i(TAG, "showWaitDialog");
        if (getActivity() == null) {
            return;
        }
        if (mCallItem != null) {
            NosSIPCallManager.getInstance();
            NosSIPCallManager.logEvent(3, mCallItem.getSid(),
                    mCallItem.getTraceId(), "SipIncomeEmergencyPopFragment.showWaitDialog()");
        }
        if (mWaitDialog != null && mWaitDialog.isVisible()) {
            return;
        }

        if (mWaitDialog == null) {
            mWaitDialog = WaitingDialog.newInstance(getString(R.string.zm_msg_waiting));
        }

        mWaitDialog.show(getActivity().getSupportFragmentManager(), "WaitingDialog");
    }

    /**
     * Only a visible dialog is dismissed, so calling this with no dialog or a hidden one is
     * harmless.
     */
    private void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isVisible()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Narrows the host window to 83% of the display width, cut down to whole pixels by the int
     * cast. Example: a 1080 px display gives 1080 × 0.83 = 896.4, so the width is 896 px.
     */
    private void applyDialogWidth() {
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.width = (int) (ZmUIUtils.getDisplayWidth(getActivity()) * 0.83f);
            getActivity().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The result is queued on the event task manager under a fixed name and handed to
        // onPermissionResult only for a target of this class; with no event task manager the
        // result is dropped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (getEventTaskManager() != null) {
            getEventTaskManager().pushLater("SipIncomeEmergencyPopFragmentPermissionResult",
                    new EventAction("SipIncomeEmergencyPopFragmentPermissionResult") {

                        @Override
                        public void run(@NonNull IUIElement target) {
                            if (target instanceof SipIncomeEmergencyPopFragment) {
                                SipIncomeEmergencyPopFragment fragment = (SipIncomeEmergencyPopFragment) target;
                                fragment.onPermissionResult(requestCode, permissions, grantResults);
                            }
                        }
                    });
        }
    }

    /**
     * Stops at the first denied permission. If the system would not show a rationale for it,
     * PermissionDialogs is shown instead, and the accept does not continue. Only when every entry
     * is granted and the request code is 111 does it call startAcceptCall.
     */
    protected void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        boolean isAllGranted = true;
        // grantResults is indexed by position in permissions, so the two arrays must be the same
        // length, as the system delivers them. Example: [RECORD_AUDIO] with [PERMISSION_DENIED]
        // stops at index 0.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    PermissionDialogs.show(activity.getSupportFragmentManager(), permissions[i]);

                }
                break;
            }
        }

        if (!isAllGranted) {
            return;
        }

        // Only code 111, the code sent by acceptCall, continues the accept; other granted requests
        // end here.
        if (requestCode == 111) {
            startAcceptCall();
        }
    }

    @Override
    public void startAcceptCall() {
        if (btnListenerCall == null) {
            return;
        }

        btnListenerCall.post(new Runnable() {
            @Override
            public void run() {
                acceptCall();
            }
        });

    }

    @Override
    public void setAcceptedCallItem(@NonNull NosSIPCallItem callItem) {
        // Storing "ACCEPT" and the item in the arguments makes a later onViewCreated on this
        // instance start the accept. The accept started right away still uses the current
        // mCallItem, not the item passed here.
        if (getArguments() != null) {
            getArguments().putString("sip_action",
                    "ACCEPT");
            getArguments().putSerializable("ARG_NOS_SIP_CALL_ITEM",
                    callItem);

        }

        startAcceptCall();
    }

    // call back----------------------------------------------------------------------------------

    private SIPCallEventListenerUI.Listener callListener = new SIPCallEventListenerUI.SimpleListener() {

        // With an empty call id the update is written straight into mCallItem. Otherwise the id is
        // looked up in CmmSIPCallManager, and the update applies only when that call's sid matches
        // mCallItem's sid; an unknown id or a null sid is ignored.
        @Override
        public void OnChangeBargeEmergencyCallStatus(String sipcallID, long beginTime, int bargeStatus) {
            super.OnChangeBargeEmergencyCallStatus(sipcallID, beginTime, bargeStatus);
            if (mCallItem == null) {
                return;
            }
            if (TextUtils.isEmpty(sipcallID)) {
                mCallItem.setBeginTime(beginTime);
                mCallItem.setBargeStatus(bargeStatus);
                updateCallStatus(mCallItem);
            } else {
                CmmSIPCallItem sipcallItem = CmmSIPCallManager.getInstance().getCallItemByCallID(sipcallID);
                if (sipcallItem == null) {
                    return;
                }
                String sid = sipcallItem.getSid();
                if (sid == null) {
                    return;
                }
                ZMLog.i(TAG, "mCallItem.getSid:%s, sipcallItem.sid:%s", mCallItem.getSid(), sid);
                if (mCallItem == null || !sid.equals(mCallItem.getSid())) {
                    return;
                }
                mCallItem.setBeginTime(beginTime);
                mCallItem.setBargeStatus(bargeStatus);
                updateCallStatus(mCallItem);
            }

        }
    };
    /**
     * Completes an accept that acceptCall left waiting because the item's line was not registered;
     * OnRegisterResult calls startAcceptCall again once a matching line registers.
     */
    private ISIPLineMgrEventSinkUI.SimpleListener lineListener = new ISIPLineMgrEventSinkUI.SimpleListener() {

        @Override
        public void OnRegisterResult(String lineId, SipRegisterResult result) {
            super.OnRegisterResult(lineId, result);
            if (mCallItem != null) {
                NosSIPCallManager.getInstance();
                NosSIPCallManager.logEvent(0, mCallItem.getSid(),
                        mCallItem.getTraceId(),
                        "SipIncomeEmergencyPopFragment.OnRegisterResult(),"
                                + lineId + "," + result.getStatusCode());
            }
            if (!result.isRegistered()) {
                ZMLog.i(TAG, "OnRegisterResult, not isRegistered");
                return;
            }
            // Stops here after an ignore or after an accept already sent on a registered line.
            if (mActionDone) {
                ZMLog.i(TAG, "OnRegisterResult, mActionDone");
                return;
            }

            SipLineMatcher.getInstance();
            boolean isMatched = SipLineMatcher.isLineMatchesNosSIPCall(lineId, mCallItem);
            if (!isMatched) {
                ZMLog.i(TAG, "OnRegisterResult, not isLineMatchesNosSIPCall");
                return;
            }

            // accept was requested while the line was not yet registered
            if (mAcceptState == 2) {
                startAcceptCall();
            }
        }
    };

    @Override
    public void onDestroyView() {
        SipLineMatcher.getInstance();
        SipLineMatcher.removeLineListener(lineListener);
        CmmSIPCallManager.getInstance();
        CmmSIPCallManager.removeListener(callListener);
        NosSIPCallManager.getInstance().removeListener(this);
        if (mWaitDialog != null && mWaitDialog.isVisible()) {
            mWaitDialog.dismiss();
        }

        super.onDestroyView();
    }

    @Override
    public void onCallCancelled(String sid) {
        ZMLog.i(TAG, "cancel, sid:%s, mCallItem.sid:%s", sid,
                mCallItem != null && mCallItem.getSid() != null ? mCallItem.getSid() : "empty");
        if (mCallItem != null && mCallItem.getSid() != null && mCallItem.getSid().equals(sid)) {
            NotificationMgr.cancelNosSIPCallNotification(getContext());
            closeFragment();
        }
    }

    @Override
    public void closeFragment() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean canHandleCall() {
        return true;
    }

    @Override
    public void onCallStatusChanged() {
        //do noting
    }
}
