/*
 * Shows a student's diary for one day. Saved ids are read from shared preferences and the academic
 * years for the enrollment are fetched into a spinner. Each spinner selection, date-arrow click or
 * picked date goes through loadData, which redraws the date header and requests that day's
 * entries. Each response becomes DiaryModelClass objects whose attachments are split into six
 * lists by media extension and attachment type. mDairyListDup keeps the full result while
 * mDairyList holds what the adapter shows, which the search box narrows. Attachment video players
 * are paused on scroll and pause, and released when the view or fragment is destroyed.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ClassDiaryRecyclerAdapter;
import com.dalbenia.kbschool.model.AcademicYearWithGradeModel;
import com.dalbenia.kbschool.model.DiaryAttachmentModel;
import com.dalbenia.kbschool.model.DiaryDataModelClass;
import com.dalbenia.kbschool.model.DiaryModelClass;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description - This class is used to show the Diary Data of Student
 */
public class ClassDiaryFragment extends Fragment implements View.OnClickListener,
        SearchView.OnQueryTextListener, DatePickerDialog.OnDateSetListener {

    public static final String TAG = ClassDiaryFragment.class.getName();
    private RecyclerView mListView;
    private TextView mNoDataTxv;
    private ConnectivityManager conMgr;
    /**
     * Entries currently handed to the adapter; after a search it is a filtered subset of
     * mDairyListDup, otherwise a list with the same entries.
     */
    public ArrayList<DiaryModelClass> mDairyList = new ArrayList<DiaryModelClass>();
    /**
     * Every entry from the last diary response, kept so search can restore the full list and so
     * releaseVideos reaches players of entries hidden by a filter.
     */
    public ArrayList<DiaryModelClass> mDairyListDup = new ArrayList<DiaryModelClass>();
    private Context context;
    private Activity activity;
    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private String mUserId, mStudentEnrollmentID;
    private String mOrganizationId;
    private TransparentProgressDialog mProgressbar;
    private TextView mPrevDate, mCurrentDate, mCurrentDay, mNextDate;
    private ImageView mLeftArrow, mRightArrow;
    private Typeface mLatoFont;
    private ImageView mCalenderIv;
    private DatePickerDialog dateDialog;
    /**
     * Starts from the saved preference and is used to preselect the spinner. It is then replaced
     * by whatever year the spinner selects, and it is sent with every diary request.
     */
    private int mAcademicYearId = 0;
    private RelativeLayout mDiaryMainRl;
    private String mBranchID = "";
    /**
     * The day being displayed; it starts at the current time and only its date fields are changed,
     * so the time of day stays as it was.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Replaced wholesale by each academic-year response; spinner positions index into it.
     */
    private List<AcademicYearWithGradeModel> academicYearList = new ArrayList<>();
    private Spinner mAcademicYearsSp;
    private SearchView searchView;
    /**
     * The dy value of the scroll event that last triggered resetVideos, not a list position.
     */
    private int lastScrollPosition;

    /**
     * The view is inflated without attaching because the fragment manager adds it to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_classdairy, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called for this fragment and the search box gets wired
        // to it.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the view exists, so setUpIds can use getView(); context is the application
     * context, while activity is kept for dialogs and the progress spinner.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // mUserId and mStudentEnrollmentID default to their current value, which is null at this
        // point, so a missing key leaves them null; both are later passed to Integer.parseInt and
        // must hold numeric text.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // A missing key gives 0; stored text that is not an integer makes parseInt throw
        // NumberFormatException here.
        mAcademicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", "0"));
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("BranchIdKey", mBranchID);

        // Starts the load chain: setUpIds ends by requesting academic years, and the resulting
        // spinner selection loads the diary.
        setUpIds();
    }

    private void setUpIds() {
        mListView = (RecyclerView) getView().findViewById(R.id.listview_dairy);
        // Content changes do not alter the RecyclerView's own size, so it can skip relayout when
        // its adapter changes.
        mListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mNoDataTxv = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoDataTxv.setTypeface(mLatoFont);
        mNoDataTxv.setText("No Diary Data");
        mPrevDate = (TextView) getView().findViewById(R.id.txv_prev_date);
        mCurrentDate = (TextView) getView().findViewById(R.id.txv_current_date);
        mCurrentDay = (TextView) getView().findViewById(R.id.txv_current_day);
        mNextDate = (TextView) getView().findViewById(R.id.txv_next_date);
        mLeftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        mRightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);
        mCalenderIv = (ImageView) getView().findViewById(R.id.calender_iv);
        mDiaryMainRl = (RelativeLayout) getView().findViewById(R.id.diary_main_rl);

        mPrevDate.setTypeface(mLatoFont);
        mCurrentDate.setTypeface(mLatoFont);
        mCurrentDay.setTypeface(mLatoFont);
        mNextDate.setTypeface(mLatoFont);
        mPrevDate.setOnClickListener(this);
        mNextDate.setOnClickListener(this);
        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Both views start in their data state; addDiaryToView swaps them once a response arrives.
        mNoDataTxv.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is the movement of this one scroll event, compared with the dy saved at the
                // last reset. Example: saved 0 and dy 15 give distance 15, so players are paused
                // and 15 is saved; a following dy of 12 gives distance 3 and nothing happens.
                int scrollDist = 0;
                if (lastScrollPosition > dy) {

                    scrollDist = lastScrollPosition - dy;
                }
                if (dy > lastScrollPosition) {
                    scrollDist = dy - lastScrollPosition;
                }
                // pause playing videos once the list has moved noticeably
                if (scrollDist > 10) {
                    lastScrollPosition = dy;
                    resetVideos();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Only the calendar icon opens the picker; the arrows and date labels step one day through
        // onClick instead.
        mCalenderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        mAcademicYearsSp = (Spinner) getView().findViewById(R.id.spn_academic_years);
        // Fires for the position set in getAcademicYears as well as for user picks, and each time
        // reloads the diary for the displayed date.
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                AcademicYearWithGradeModel model = null;
                // With an empty year list the previous mAcademicYearId is kept, but the diary is
                // still requested.
                if (academicYearList.size() > 0) {
                    model = academicYearList.get(pos);
                    mAcademicYearId = model.getAcademicYearId();
                    String academicYear = academicYearList.get(pos).getAcademicYear();


                }

                loadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called last, so all views and the progress dialog exist before any callback uses them.
        loadAcademicYearClasses();

    }

    private void loadAcademicYearClasses() {
        // The network must be active, available and connected; otherwise only a toast is shown and
        // the spinner stays empty, so no selection-driven diary load happens.
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicYears();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void getAcademicYears() {
        // Shown only if not already up, so overlapping requests share one dialog.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The enrollment id must be numeric text or parseInt throws before the request is sent.
        // Retrofit runs the call asynchronously and delivers the callbacks below on the main
        // thread, which lets them touch views.
        apiService.GetAcademicYearsWithGrades(Integer.parseInt(mStudentEnrollmentID),
                Utility.getSchoolApiKey(context)).
                enqueue(new Callback<ArrayList<AcademicYearWithGradeModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AcademicYearWithGradeModel>> call, Response<ArrayList<AcademicYearWithGradeModel>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            // The dialog is closed first, whatever the response holds.
                            mProgressbar.dismiss();
                        }
                        if (response != null && response.body() != null) {
                            // The list is cleared and the field is then pointed at the response
                            // body, which backs the new spinner adapter.
                            academicYearList.clear();
                            academicYearList = response.body();
                            ArrayAdapter<AcademicYearWithGradeModel> adapter =
                                    new ArrayAdapter<AcademicYearWithGradeModel>(context,
                                            R.layout.custom_textview, academicYearList);
                            mAcademicYearsSp.setAdapter(adapter);
                            // Selecting the saved year fires onItemSelected and so the first diary
                            // load; an empty list sets no selection.
                            if (academicYearList.size() > 0) {
                                mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                            }
                        } else {
                            // A response with no body is handled the same way as a failure.
                            Utility.showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<AcademicYearWithGradeModel>> call, Throwable t) {
                        // A network or parsing failure closes the dialog and shows the shared
                        // alert; the spinner keeps its previous content.
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    /**
     * Linear search for the saved year id. Example: ids 5, 7, 9 with mAcademicYearId 7 give 1, and
     * an id not in the list gives 0, the first entry.
     */
    private int getCurrentAcademicYearPos(List<AcademicYearWithGradeModel> academicYearList) {
        for (int i = 0; i < academicYearList.size(); i++) {
            if ((mAcademicYearId == (academicYearList.get(i).getAcademicYearId()))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The picker opens on the displayed day; its month is zero-based like Calendar.MONTH, so
     * values pass straight through in both directions.
     */
    private void showDateDialog() {
        dateDialog = DatePickerDialog.newInstance(this,
                myCalendar.get(Calendar.YEAR), // Initial year selection
                myCalendar.get(Calendar.MONTH), // Initial month selection
                myCalendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        // no dates after today
        dateDialog.setMaxDate(Calendar.getInstance());
        dateDialog.setAccentColor(ContextCompat.getColor(context, R.color.ColorPrimary));
        // Shown through the activity's fragment manager under a fixed tag.
        dateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Only year, month and day are changed, so the time of day from myCalendar is kept; the
        // diary then reloads for the new date.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, day);
        loadData();
    }

    /**
     * Redraws the header for myCalendar and requests that day's entries. The previous and next
     * labels come from copies, so myCalendar itself does not move. Adding a day rolls across month
     * and year ends, so the day before the 1st shows the last day of the prior month.
     */
    private void loadData() {
        // Locale.US keeps English day names and Latin digits whatever the device language.
        String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.US).format(myCalendar.getTime()); // Thursday
        mCurrentDate.setText(getDateStr(myCalendar));
        mCurrentDay.setText(dayOfTheWeek);

        Calendar prevCalendar = Calendar.getInstance();
        prevCalendar.setTimeInMillis(myCalendar.getTimeInMillis());

        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.setTimeInMillis(myCalendar.getTimeInMillis());

        prevCalendar.add(Calendar.DAY_OF_MONTH, -1);
        nextCalendar.add(Calendar.DAY_OF_MONTH, 1);

        mPrevDate.setText(getDateStr(prevCalendar));
        mNextDate.setText(getDateStr(nextCalendar));
        // The request date uses zero-padded month, day and four-digit year, independent of the
        // display format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String reportDate = dateFormat.format(myCalendar.getTime());
        loadDairyData(reportDate);

    }

    /**
     * Picks the English ordinal suffix from the day number's last digits. 1, 21 and 31 get st; 2
     * and 22 get nd; 3 and 23 get rd. The endsWith checks exclude 11, 12 and 13, which fall to th
     * like all other days. Example: day 22 gives 22nd followed by the short month and the year.
     */
    private String getDateStr(Calendar calendar) {
        String dayOfTheMonth = new SimpleDateFormat("d", Locale.US).format(calendar.getTime()); // 22
        SimpleDateFormat dateFormat;
        if (dayOfTheMonth.endsWith("1") && !dayOfTheMonth.endsWith("11")) {
            dateFormat = new SimpleDateFormat("d'st' MMM, yyyy", Locale.US);
        } else if (dayOfTheMonth.endsWith("2") && !dayOfTheMonth.endsWith("12")) {
            dateFormat = new SimpleDateFormat("d'nd' MMM, yyyy", Locale.US);
        } else if (dayOfTheMonth.endsWith("3") && !dayOfTheMonth.endsWith("13")) {
            dateFormat = new SimpleDateFormat("d'rd' MMM, yyyy", Locale.US);
        } else {
            dateFormat = new SimpleDateFormat("d'th' MMM, yyyy", Locale.US);
        }
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Same connectivity test as loadAcademicYearClasses; without a connection the old entries stay
     * on screen and only a toast appears.
     */
    private void loadDairyData(String reportdate) {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getDairyData(reportdate);
        } else {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    private void getDairyData(String reportdate) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        // mUserId, not the enrollment id, identifies the student here and must be numeric text.
        // The date is the MM/dd/yyyy string from loadData, and the year is the spinner's current
        // id.
        apiService.GetDairyByDate(Integer.parseInt(mUserId),
                mAcademicYearId, reportdate, Utility.getSchoolApiKey(context)).
                enqueue(new Callback<ArrayList<DiaryDataModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<DiaryDataModelClass>> call, Response<ArrayList<DiaryDataModelClass>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        if (response != null && response.body() != null) {
                            ArrayList<DiaryDataModelClass> diaryDataModelClasses = response.body();
                            // Both lists are emptied before refilling, so each response fully
                            // replaces what was shown, including any search filter.
                            mDairyList.clear();
                            mDairyListDup.clear();
                            for (DiaryDataModelClass diaryDataModelClass : diaryDataModelClasses) {
                                DiaryModelClass dairyModelClass = new DiaryModelClass();
                                dairyModelClass.setDairyId(diaryDataModelClass.getDairyId());
                                dairyModelClass.setCreatedDate(diaryDataModelClass.getCreatedDate());
                                dairyModelClass.setDate1(diaryDataModelClass.getDate1());
                                // Text fields are trimmed, so search matching and display ignore
                                // leading and trailing spaces.
                                dairyModelClass.setClassWork(diaryDataModelClass.getClassWork().trim());
                                dairyModelClass.setHomeWork(diaryDataModelClass.getHomeWork().trim());
                                dairyModelClass.setAssignment(diaryDataModelClass.getAssignment().trim());
                                dairyModelClass.setProjectWork(diaryDataModelClass.getProjectWork().trim());
                                dairyModelClass.setSubjectName(diaryDataModelClass.getSubjectName().trim());
                                dairyModelClass.setTitle(diaryDataModelClass.getTitle().trim());
                                dairyModelClass.setDescription(diaryDataModelClass.getDescription().trim());
                                dairyModelClass.setFileStatus(diaryDataModelClass.getFileStatus());
                                dairyModelClass.setSubjectId(diaryDataModelClass.getSubjectId());

                                // Six fresh lists are made per entry, and each is set on the model
                                // below even when it stays empty.
                                ArrayList<FilePathModelClass> mFileList = new ArrayList<>();
                                ArrayList<FilePathModelClass> mVideoOrImagesList = new ArrayList<>();
                                ArrayList<FilePathModelClass> mClasworkFileList = new ArrayList<>();
                                ArrayList<FilePathModelClass> mClasworkVideoOrImgList = new ArrayList<>();
                                ArrayList<FilePathModelClass> mHomeWorkFileList = new ArrayList<>();
                                ArrayList<FilePathModelClass> mHomeWorkVideoOrImgList = new ArrayList<>();

                                ArrayList<DiaryAttachmentModel> attachmentModels = diaryDataModelClass.getAttachments();
                                // An entry without attachments keeps all six lists empty.
                                if (attachmentModels != null) {
                                    for (DiaryAttachmentModel diaryAttachmentModel : attachmentModels) {
                                        String mFilePath = diaryAttachmentModel.getFilePath();
                                        String mFileName = diaryAttachmentModel.getFileName();
                                        // A missing, empty or literal null display name becomes an
                                        // empty string.
                                        if (mFileName == null ||mFileName.length() <= 0 ||
                                                mFileName.equalsIgnoreCase("null")) {
                                            mFileName = "";
                                        }
                                        // Backslashes become slashes and spaces become %20, the
                                        // URL encoding of a space. Example: docs\My File.pdf
                                        // becomes docs/My%20File.pdf, and the stored file name is
                                        // My%20File.pdf. Without any slash, lastIndexOf gives -1,
                                        // so the whole path becomes the name.
                                        mFilePath = mFilePath.replace("\\", "/").replace(" ", "%20");
                                        String mActualFilename = mFilePath.substring(mFilePath.lastIndexOf("/") + 1);
                                        int attachmentType = diaryAttachmentModel.getAttachmentType();

                                        FilePathModelClass filePathModelClass = new FilePathModelClass();
                                        filePathModelClass.setFileName(mActualFilename);
                                        filePathModelClass.setFilePath(mFilePath);
                                        filePathModelClass.setDisplayFileName(mFileName);

                                        // The extension is taken from the cleaned path, with slash
                                        // as the separator and dot as the extension mark.
                                        Filename myFile = new Filename(mFilePath, '/', '.');

                                        String mExtension = myFile.extension();

                                        // Case-insensitive check against video and image
                                        // extensions. Matches go to the video-or-image lists;
                                        // anything else, including an unknown extension, goes to
                                        // the file lists.
                                        if (mExtension.equalsIgnoreCase("AVI") ||
                                                mExtension.equalsIgnoreCase("MP4") ||
                                                mExtension.equalsIgnoreCase("M4P") ||
                                                mExtension.equalsIgnoreCase("M4V") ||
                                                mExtension.equalsIgnoreCase("WMV") ||
                                                mExtension.equalsIgnoreCase("MOV") ||
                                                mExtension.equalsIgnoreCase("WEBM") ||
                                                mExtension.equalsIgnoreCase("MPG") ||
                                                mExtension.equalsIgnoreCase("MP2") ||
                                                mExtension.equalsIgnoreCase("MPEG") ||
                                                mExtension.equalsIgnoreCase("MPE") ||
                                                mExtension.equalsIgnoreCase("MPV") ||
                                                mExtension.equalsIgnoreCase("OGG") ||
                                                mExtension.equalsIgnoreCase("FLV") ||
                                                mExtension.equalsIgnoreCase("MKV") ||
                                                mExtension.equalsIgnoreCase("png") ||
                                                mExtension.equalsIgnoreCase("jpg") ||
                                                mExtension.equalsIgnoreCase("jpeg") ||
                                                mExtension.equalsIgnoreCase("heic") ||
                                                mExtension.equalsIgnoreCase("heif")) {
                                            // Attachment type 1 files under class work, 2 under
                                            // homework, and any other value under the general
                                            // lists.
                                            if (attachmentType == 1) {
                                                mClasworkVideoOrImgList.add(filePathModelClass);
                                            } else if (attachmentType == 2) {
                                                mHomeWorkVideoOrImgList.add(filePathModelClass);
                                            } else {
                                                mVideoOrImagesList.add(filePathModelClass);
                                            }
                                        } else {
                                            if (attachmentType == 1) {
                                                mClasworkFileList.add(filePathModelClass);
                                            } else if (attachmentType == 2) {
                                                mHomeWorkFileList.add(filePathModelClass);
                                            } else {
                                                mFileList.add(filePathModelClass);
                                            }
                                        }

                                    }
                                }
                                dairyModelClass.setClassWorkFileList(mClasworkFileList);
                                dairyModelClass.setClassWorkVideoOrImgList(mClasworkVideoOrImgList);
                                dairyModelClass.setHomeWorkFileList(mHomeWorkFileList);
                                dairyModelClass.setHomeWorkVideoOrImgList(mHomeWorkVideoOrImgList);
                                dairyModelClass.setFileList(mFileList);
                                dairyModelClass.setVideoOrImgList(mVideoOrImagesList);
                                mDairyList.add(dairyModelClass);
                            }
                            // Filled only after the loop, so both lists hold the same entry
                            // objects when addDiaryToView runs.
                            mDairyListDup.addAll(mDairyList);
                            addDiaryToView();
                        } else {
                            Utility.showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<DiaryDataModelClass>> call, Throwable t) {
                        // On failure both lists keep the previous entries and the screen is not
                        // redrawn.
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    /**
     * Non-cancelable message whose OK button closes the dialog and finishes the host activity.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        activity.finish();
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // The arrows and their neighbouring date labels step one day; Calendar.DATE rolls across
        // month and year ends, and the entries reload for the new date.
        if (v == mLeftArrow || v == mPrevDate) {
            myCalendar.add(Calendar.DATE, -1);
        } else if (v == mRightArrow || v == mNextDate) {
            myCalendar.add(Calendar.DATE, 1);
        }
        loadData();

    }

    @Override
    public void onPause() {
        // Dismissing here does not disturb a pending request, because the callbacks only dismiss a
        // dialog that is showing. Players are paused, not released.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        resetVideos();
        super.onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submission to SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match over subject, class work, homework, project work and
        // assignment text; title and description are not searched. Example: typing math keeps an
        // entry whose subject is Mathematics. Clearing the box restores a copy of every entry.
        if (newText.length() > 0) {
            ArrayList<DiaryModelClass> diaryModelClasses = new ArrayList<>();
            for (int i = 0; i < mDairyListDup.size(); i++) {
                DiaryModelClass diaryModelClass = mDairyListDup.get(i);
                String subjectName = diaryModelClass.getSubjectName();
                String mClasswww = diaryModelClass.getClassWork();
                String mHomeWwrk = diaryModelClass.getHomeWork();
                String mProjWwrk = diaryModelClass.getProjectWork();
                String mAssWrk = diaryModelClass.getAssignment();
                if (subjectName.toLowerCase().contains(newText.toLowerCase())
                        || mClasswww.toLowerCase().contains(newText.toLowerCase())
                        || mHomeWwrk.toLowerCase().contains(newText.toLowerCase())
                        || mProjWwrk.toLowerCase().contains(newText.toLowerCase())
                        || mAssWrk.toLowerCase().contains(newText.toLowerCase())) {
                    diaryModelClasses.add(diaryModelClass);
                }
            }
            // mDairyList is replaced by a new list rather than edited, so searching never changes
            // mDairyListDup.
            mDairyList = diaryModelClasses;
        } else {
            mDairyList = new ArrayList<>(mDairyListDup);
        }
        addDiaryToView();
        return false;
    }

    private void addDiaryToView() {
        // A new adapter is built on every call and bound to the current mDairyList; with no
        // entries the list is hidden and the no-data text is shown.
        ClassDiaryRecyclerAdapter adapter = new ClassDiaryRecyclerAdapter(context, activity, mDairyList);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (mDairyList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataTxv.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataTxv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Both teardown callbacks release players; onDestroyView covers the view going away while
        // the fragment itself lives on.
        releaseVideos();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        releaseVideos();
        super.onDestroyView();
    }

    /**
     * Pauses, without releasing, every player in the displayed entries and returns each attachment
     * to its preview state: download icon and image visible, video view hidden. Attachments whose
     * player view or player is missing are skipped.
     */
    private void resetVideos() {
        if (mDairyList != null && mDairyList.size() > 0) {
            for (DiaryModelClass diaryModelClass : mDairyList) {
                ArrayList<FilePathModelClass> mClasworkVideoOrImgList = diaryModelClass.getClassWorkVideoOrImgList();
                ArrayList<FilePathModelClass> mHomeworkVideoOrImgList = diaryModelClass.getHomeWorkVideoOrImgList();
                ArrayList<FilePathModelClass> mVideoOrImgList = diaryModelClass.getVideoOrImgList();
                if (mClasworkVideoOrImgList != null && mClasworkVideoOrImgList.size() > 0) {
                    for (FilePathModelClass filePathModelClass : mClasworkVideoOrImgList) {
                        if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                            filePathModelClass.getPlayerView().getPlayer().setPlayWhenReady(false);
                            filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getVideoView().setVisibility(View.GONE);
                        }
                    }
                }

                if (mHomeworkVideoOrImgList != null && mHomeworkVideoOrImgList.size() > 0) {
                    for (FilePathModelClass filePathModelClass : mHomeworkVideoOrImgList) {
                        if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                            filePathModelClass.getPlayerView().getPlayer().setPlayWhenReady(false);
                            filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getVideoView().setVisibility(View.GONE);
                        }

                    }
                }

                if (mVideoOrImgList != null && mVideoOrImgList.size() > 0) {
                    for (FilePathModelClass filePathModelClass : mVideoOrImgList) {
                        if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                            filePathModelClass.getPlayerView().getPlayer().setPlayWhenReady(false);
                            filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getVideoView().setVisibility(View.GONE);
                        }

                    }
                }
            }
        }
    }

    /**
     * Works like resetVideos but walks mDairyListDup, so players of entries hidden by a search are
     * released too, and it frees each player instead of pausing it.
     */
    private void releaseVideos() {
        if (mDairyListDup != null && mDairyListDup.size() > 0) {
            for (DiaryModelClass diaryModelClass : mDairyListDup) {
                ArrayList<FilePathModelClass> mClasworkVideoOrImgList = diaryModelClass.getClassWorkVideoOrImgList();
                ArrayList<FilePathModelClass> mHomeworkVideoOrImgList = diaryModelClass.getHomeWorkVideoOrImgList();
                ArrayList<FilePathModelClass> mVideoOrImgList = diaryModelClass.getVideoOrImgList();
                if (mClasworkVideoOrImgList != null && mClasworkVideoOrImgList.size() > 0) {
                    for (FilePathModelClass filePathModelClass : mClasworkVideoOrImgList) {
                        if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                            filePathModelClass.getPlayerView().getPlayer().release();
                            filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getVideoView().setVisibility(View.GONE);
                        }
                    }
                }

                if (mHomeworkVideoOrImgList != null && mHomeworkVideoOrImgList.size() > 0) {
                    for (FilePathModelClass filePathModelClass : mHomeworkVideoOrImgList) {
                        if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                            filePathModelClass.getPlayerView().getPlayer().release();
                            filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getVideoView().setVisibility(View.GONE);
                        }
                    }
                }

                if (mVideoOrImgList != null && mVideoOrImgList.size() > 0) {
                    for (FilePathModelClass filePathModelClass : mVideoOrImgList) {
                        if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                            filePathModelClass.getPlayerView().getPlayer().release();
                            filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getVideoView().setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume logs one analytics event for this screen, carrying the saved user name, or
        // an empty string when none is stored.
        super.onResume();

        SharedPreferences mSharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        String name = mSharedPreferences.getString("usernamekey", "");
        bundle.putString("user_name", name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_CLASS_DIARY", bundle);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu passed in must already contain action_search; this method only makes it visible
        // and styles its text field white.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText edtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        edtSearch.setTextColor(Utility.getColor(context, R.color.white));
        edtSearch.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(edtSearch, getResources().getColor(R.color.white));
        // Typing in the box drives onQueryTextChange on this fragment.
        searchView.setOnQueryTextListener(this);

    }
}
