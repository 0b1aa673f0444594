/*
 * Hosts two child fragments showing the same online classes in different layouts and swaps them
 * from an options-menu toggle. It starts with the date view, and both children are built from the
 * two keys given to the constructor. Each tap on the change-view action replaces the child, flips
 * isCalendarView and sets the icon for the view the next tap will bring up.
 */
package com.dalbenia.kbschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalbenia.kbschool.R;

public class OnlineZoomClassesFragment extends Fragment {

    private String sdkKey = "", sdkSecret = "";
    private MenuItem changeView;
    /**
     * True while the date fragment is the child shown, matching the fragment placed first in
     * onActivityCreated.
     */
    private boolean isCalendarView = true;

    public OnlineZoomClassesFragment() {
    }

    /**
     * The keys are stored here and in the arguments, so a fragment the system recreates gets them
     * back, and passed unchanged to every child created on a toggle.
     */
    public OnlineZoomClassesFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        Bundle args = new Bundle();
        args.putString("sdkKey", sdkKey);
        args.putString("sdkSecret", sdkSecret);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_online_zoom_classes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sdkKey = getArguments().getString("sdkKey");
            sdkSecret = getArguments().getString("sdkSecret");
        }
        setHasOptionsMenu(true);

        replaceFragment(new OnlineZoomClassesOnDateFragment(sdkKey, sdkSecret));

    }

    private void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            // The child fragment manager keeps the swapped fragment inside this fragment's
            // view_container, so it goes away with this fragment.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.view_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_change_view, menu);
        changeView = menu.findItem(R.id.action_change_view);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_change_view:

                // From the date view, switch to tabs and show the calendar icon that leads back.
                if (isCalendarView) {
                    replaceFragment(new OnlineZoomClassesTabsFragment(sdkKey, sdkSecret));
                    if (changeView != null)
                        changeView.setIcon(R.drawable.ic_action_calendar_view);
                } else {
                    replaceFragment(new OnlineZoomClassesOnDateFragment(sdkKey, sdkSecret));
                    if (changeView != null)
                        changeView.setIcon(R.drawable.ic_action_tabs_view);
                }
                // Flipped after the swap, so the flag again tells which fragment is now shown.
                isCalendarView = !isCalendarView;
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
