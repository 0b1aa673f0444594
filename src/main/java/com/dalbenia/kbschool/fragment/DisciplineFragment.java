/*
 * Shows the student's discipline records for a chosen academic year, with a toolbar search that
 * filters them in memory. onActivityCreated reads the enrollment, academic year and organization
 * ids from shared preferences, then setUpIds binds the views and fetches the student's academic
 * years into a spinner. Each spinner selection stores the year, replaces mAcademicYearId and
 * starts the discipline request, whose result feeds a DisciplineRecyclerAdapter. This includes the
 * first selection the spinner reports after its list loads. Search text changes filter the last
 * loaded records, so searching only has an effect after a discipline load has shown results. Every
 * request checks connectivity first and shows the shared progress dialog while it runs.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DisciplineRecyclerAdapter;
import com.dalbenia.kbschool.model.DisciplineModel;
import com.dalbenia.kbschool.model.StudentAcademicYearsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisciplineFragment extends Fragment implements
        SearchView.OnQueryTextListener {
    private Context context;
    private Spinner mAcademicYearSp;
    /**
     * Backs the spinner; onItemSelected indexes into this field by position, so it must be the
     * same list the spinner adapter was built with.
     */
    private ArrayList<StudentAcademicYearsModel> yearsModelClassList = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private RecyclerView mListView;
    private String studentEnrollmentCode, mStudentEnrollmentID, mOrganizationId, mAcademicYearId;
    /**
     * The last full discipline list from the server; filtering reads from it and an empty query
     * restores it, so filtered results are never stored here.
     */
    private ArrayList<DisciplineModel> disciplineModelArrayList;
    /**
     * Assigned only when a non-empty result is shown, which is why the search code checks it for
     * null.
     */
    private DisciplineRecyclerAdapter adapter;
    private SharedPreferences mSharedPref;
    private SearchView searchView;
    private SharedPreferences.Editor mEditor;
    private Typeface mLatoFont;
    private TextView mShowNodataText;
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discipline, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests options-menu callbacks so onCreateOptionsMenu can show and wire the search
        // item.
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();

        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each lookup uses the field's current value as its default; the fields start null, so a
        // missing key leaves them null. The later Integer.parseInt calls need these to be numeric
        // strings.
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode",
                studentEnrollmentCode);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
                mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getString("academicyearIdKey",
                mAcademicYearId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey",
                mOrganizationId);

        // getView() is non-null here because onCreateView has already returned the layout.
        setUpIds();
    }

    /**
     * Starts only the academic year load; the discipline list is loaded later, once the spinner
     * reports a selection.
     */
    private void loadAcademicYears() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo () != null
                && conMgr.getActiveNetworkInfo ().isAvailable ()
                && conMgr.getActiveNetworkInfo ().isConnected ()) {

           getAcademicYears();
        } else {
            Toast.makeText (context,  "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show ();
        }
    }

    /**
     * Only the enrollment id is sent, so the spinner lists the years returned for that enrollment.
     */
    private void getAcademicYears() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<StudentAcademicYearsModel>> call = apiInterface.GetAcademicYears
                (Integer.parseInt(mStudentEnrollmentID), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<StudentAcademicYearsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentAcademicYearsModel>> call,
                                   Response<ArrayList<StudentAcademicYearsModel>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (response != null && response.body() != null) {
                    yearsModelClassList.clear();
                    // The response body replaces the list reference; the spinner adapter below
                    // wraps this new list, and the item listener reads the same field.
                    yearsModelClassList = response.body();
                    // ArrayAdapter shows each year using its toString() text.
                    ArrayAdapter adapter = new ArrayAdapter<StudentAcademicYearsModel>(context,
                            R.layout.custom_textview, yearsModelClassList);
                    mAcademicYearSp.setAdapter(adapter);
                    // Preselects the year whose id matches the stored one. For example, a stored
                    // "12" with years whose ids are 10, 11 and 12 selects position 2. If nothing
                    // matches, the spinner keeps position 0, and its selection listener then
                    // starts the discipline load for that year.
                    for (int i = 0; i < yearsModelClassList.size(); i++) {
                        // The comparison is textual; equalsIgnoreCase on digits acts like equals,
                        // so "012" would not match an id of 12.
                        if (mAcademicYearId.equalsIgnoreCase(String.valueOf(yearsModelClassList.get(i).getAcademicYearId()))) {
                            mAcademicYearSp.setSelection(i);
                            break;
                        }
                    }
                } else {
                    // A null body (for example a non-2xx status) leaves the spinner without a year
                    // list, so no discipline load follows.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentAcademicYearsModel>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setUpIds() {
        mAcademicYearSp = getView().findViewById(R.id.academic_year_sp);
        mListView = getView ().findViewById (R.id.discipline_rv);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        // Created before any load starts, so the null checks in the request methods always find
        // it.
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);
        mShowNodataText = getView().findViewById(R.id.no_data_tv);
        mAcademicYearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into yearsModelClassList because the spinner adapter wraps
                // that list.
                mAcademicYearId = String.valueOf(yearsModelClassList.get(position).getAcademicYearId());
                // Stores the chosen year as an int under its own key; the academicyearIdKey value
                // read at startup is not changed.
                mEditor.putInt("Sel_Acedmic_Year_Id", Integer.parseInt(mAcademicYearId));
                // commit writes synchronously, so the stored year is saved before the request
                // begins.
                mEditor.commit();
                loadDiscipline();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        loadAcademicYears();
    }

    private void loadDiscipline() {
        // Resets visibility before each request so an earlier no-data state does not linger; the
        // response then decides the final state.
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo () != null
                && conMgr.getActiveNetworkInfo ().isAvailable ()
                && conMgr.getActiveNetworkInfo ().isConnected ()) {

            getDesciplan();
        } else {
            Toast.makeText (context,  "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show ();
        }
    }

    private void getDesciplan() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Sends the organization id, the selected academic year and the enrollment id, all of
        // which must parse as integers.
        Call<ArrayList<DisciplineModel>> call = apiInterface.getDesciplan(Integer.parseInt(mOrganizationId),
                Integer.parseInt(mAcademicYearId), Integer.parseInt(mStudentEnrollmentID),
                Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<DisciplineModel>>() {
            @Override
            public void onResponse(Call<ArrayList<DisciplineModel>> call, Response<ArrayList<DisciplineModel>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (response != null && response.body() != null) {
                    disciplineModelArrayList = new ArrayList<DisciplineModel>();
                    disciplineModelArrayList.clear();
                    // The body becomes the master list used by search, replacing the previous
                    // year's records.
                    disciplineModelArrayList = response.body();
                    // An empty result hides the list and shows the no-data text instead.
                    if (disciplineModelArrayList.size() > 0) {
                        // A new adapter is made for each non-empty result; search later pushes
                        // filtered lists into this instance through updateList.
                        adapter = new DisciplineRecyclerAdapter (activity, disciplineModelArrayList);
                        mListView.setAdapter (adapter);
                        mShowNodataText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    // A null body, as with a non-2xx status, shows the shared alert and leaves the
                    // views as they were reset.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DisciplineModel>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // Failures of the call itself (no response received) also dismiss the dialog
                // before alerting.
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Expects the host activity's menu to already contain action_search; this fragment only
        // makes that item visible, styles it and listens to it.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // The text field inside the appcompat SearchView is looked up by the library's id so its
        // text, hint and cursor can be set to white.
        EditText searchEditText = (EditText)searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context,R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context,R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Non-empty text is lowercased and filtered; clearing the field hands the full stored list
        // back to the adapter.
        if (newText.length() > 0) {
            filter(newText.toString().toLowerCase());
        } else {
            if (adapter != null) {
                adapter.updateList(disciplineModelArrayList);
            }
        }
        return false;

    }

    /**
     * Keeps records whose main category, issue details or created date contains the lowercased
     * text, e.g. "late" matches issue details "Came Late to class". A new list is always built, so
     * disciplineModelArrayList stays intact; the three getters must return non-null strings.
     */
    void filter(String text) {
        if (disciplineModelArrayList == null) {
            return;
        }
        List<DisciplineModel> temp = new ArrayList<DisciplineModel>();
        for (DisciplineModel d : disciplineModelArrayList) {
            if (d.getMainCategoryName ().toLowerCase().contains(text) || d.getIssueDetails ().toLowerCase()
                    .contains(text) || d.getCreatedDate ().toLowerCase()
                    .contains(text)) {
                temp.add(d);
            }
        }
        if (adapter != null) {
            adapter.updateList(temp);
        }
    }
}
