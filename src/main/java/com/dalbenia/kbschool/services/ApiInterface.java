/*
 * Declares for Retrofit every request the app makes to the school server. Each method yields a
 * Call whose url is the ApiClient base url plus the relative path, with query, form or multipart
 * parts built from the annotations. A Call does nothing until execute or enqueue, and through
 * ApiClient's clients, enqueue callbacks run on the main thread. Call<String> answers go through
 * the scalars converter and arrive as raw text; other types are parsed by Gson, so a JSON shape
 * that does not fit the declared type ends in onFailure. No path starts with a slash, so each one
 * extends the base path instead of replacing it.
 */
package com.dalbenia.kbschool.services;

import com.dalbenia.kbschool.model.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The school's REST services. Each relative path is the method name. A form map is posted as
 * form fields, files go as multipart parts, everything else is a GET with query parameters named
 * after the values the callers pass; "apikey" carries the school's API key.
 */
public interface ApiInterface {

    /**
     * Query parameters follow declaration order: AcademicMonths(5, 2, 1, key) requests
     * AcademicMonths?AcademicYearId=5&BranchId=2&OrganisationId=1&apikey=key relative to the base
     * url. Ints are always sent, so a caller without a value sends 0.
     */
    @GET("AcademicMonths")
    Call<ArrayList<AcademicMonthsModelClass>> AcademicMonths(
            @Query("AcademicYearId") int academicYearId,
            @Query("BranchId") int branchId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    /**
     * The map's entries become the url-encoded form body. When the request is built, Retrofit
     * rejects a null map, or a null key or value, with IllegalArgumentException. The answer is raw
     * text from the scalars converter.
     */
    @FormUrlEncoded
    @POST("addStudentSiblingAccount")
    Call<String> addStudentSiblingAccount(@FieldMap Map<String, String> params);

    /**
     * Whatever keys the caller puts in the map are sent unchanged, so only the server checks the
     * field names.
     */
    @FormUrlEncoded
    @POST("CancelSchoolStoreOrder")
    Call<String> CancelSchoolStoreOrder(@FieldMap Map<String, String> params);

    /**
     * String query values are url-encoded, and a null one is left out of the url entirely instead
     * of being sent empty. The answer is parsed into one ForgotUsernameModel object, not a list.
     */
    @GET("CheckForgotUserCredentials")
    Call<ForgotUsernameModel> CheckForgotUserCredentials(
            @Query("MobileNo") String mobileNo,
            @Query("DOB") String dob,
            @Query("apikey") String apikey);

    /**
     * Raw-text answer: if the server sends a JSON string such as "Done" with its quotes, the
     * caller gets the quotes too, because the scalars converter does not unwrap it.
     */
    @FormUrlEncoded
    @POST("ComposeMessage")
    Call<String> ComposeMessage(@FieldMap Map<String, String> params);

    /**
     * A non-2xx status still reaches onResponse, with body() null and the server's text in
     * errorBody().
     */
    @FormUrlEncoded
    @POST("DeleteLearningNotes")
    Call<String> DeleteLearningNotes(@FieldMap Map<String, String> params);

    /**
     * The body holds only what the map holds; Retrofit adds no form fields of its own.
     */
    @FormUrlEncoded
    @POST("DeleteMedicalHistory")
    Call<String> DeleteMedicalHistory(@FieldMap Map<String, String> params);

    /**
     * A separate path from DeleteMedicalHistory; both take any form map and return text, so the
     * types do not stop a caller from mixing them up.
     */
    @FormUrlEncoded
    @POST("DeletePastMedicalHistory")
    Call<String> DeletePastMedicalHistory(@FieldMap Map<String, String> params);

    /**
     * Map iteration order sets field order in the body; a HashMap gives no fixed order.
     */
    @FormUrlEncoded
    @POST("DeleteSchoolStoreAddressById")
    Call<String> DeleteSchoolStoreAddressById(@FieldMap Map<String, String> params);

    /**
     * A Call from this method runs only once, and a second execute or enqueue throws
     * IllegalStateException, so a retry needs call.clone().
     */
    @FormUrlEncoded
    @POST("DeleteSchoolStoreCartItem")
    Call<String> DeleteSchoolStoreCartItem(@FieldMap Map<String, String> params);

    /**
     * Clinical evaluations are saved, updated and deleted through three separate paths, each with
     * its own caller-built map.
     */
    @FormUrlEncoded
    @POST("DeleteStudentClinicalEvaluations")
    Call<String> DeleteStudentClinicalEvaluations(@FieldMap Map<String, String> params);

    /**
     * Pairs with SaveStudentHealthImmunizations and UpdateStudentHealthImmunizations; all three
     * post maps and answer with text.
     */
    @FormUrlEncoded
    @POST("DeleteStudentHealthImmunizations")
    Call<String> DeleteStudentHealthImmunizations(@FieldMap Map<String, String> params);

    /**
     * Same form-map and text shape as the other delete methods.
     */
    @FormUrlEncoded
    @POST("DeleteStudentOtherMedicalHistory")
    Call<String> DeleteStudentOtherMedicalHistory(@FieldMap Map<String, String> params);

    /**
     * Same four parameters in the same order as GetEventsListCircular, and the same
     * CalenderModelClass list type; only the path differs.
     */
    @GET("EventCalender")
    Call<ArrayList<CalenderModelClass>> EventCalender(
            @Query("OrganisationId") int organisationId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Parsed as a JSON array; a JSON object or plain-text answer fails conversion and goes to
     * onFailure instead of onResponse.
     */
    @GET("GET_StudentAttendance_Home")
    Call<ArrayList<HomePageAttendanceModel>> GET_StudentAttendance_Home(
            @Query("OrganisationId") int organisationId,
            @Query("AcademicYearId") int academicYearId,
            @Query("BranchId") int branchId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Returns the same AcademicMonthsModelClass list as AcademicMonths but is keyed by ClassId
     * instead of BranchId.
     */
    @GET("GetAcademicMonthsExam")
    Call<ArrayList<AcademicMonthsModelClass>> GetAcademicMonthsExam(
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("ClassId") int classId,
            @Query("apikey") String apikey);

    /**
     * A null apikey drops that parameter from the url instead of sending it empty.
     */
    @GET("GetAcademicYearClasses")
    Call<ArrayList<AcademicYearsClassesModel>> GetAcademicYearClasses(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    /**
     * The name and path differ from GetAcademicYears only in the case of the first letter. This
     * one takes OrganisationId and BranchId and returns one AcademicYearsModel object.
     */
    @GET("getAcademicYears")
    Call<AcademicYearsModel> getAcademicYears(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    /**
     * Returns a list of StudentAcademicYearsModel keyed only by StudentEnrollmentId; calling
     * getAcademicYears by mistake changes both the url and the parsed type.
     */
    @GET("GetAcademicYears")
    Call<ArrayList<StudentAcademicYearsModel>> GetAcademicYears(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Both ints are always sent, and 0 goes out as a real value, not omitted.
     */
    @GET("GetAcademicYearsForHandBook")
    Call<ArrayList<HandBookAcademicYearsModelClass>> GetAcademicYearsForHandBook(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("CurrentAcademicYearId") int currentAcademicYearId,
            @Query("apikey") String apikey);

    /**
     * Takes only the enrollment id and apikey, like GetAcademicYears, but parses into
     * AcademicYearWithGradeModel items.
     */
    @GET("GetAcademicYearsWithGrades")
    Call<ArrayList<AcademicYearWithGradeModel>> GetAcademicYearsWithGrades(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Single-object answer: a JSON array here fails Gson parsing.
     */
    @GET("GetAnnouncementsDetails")
    Call<AnnouncementDetailModel> GetAnnouncementsDetails(
            @Query("AnnouncementId") int announcementId,
            @Query("UserId") int userId,
            @Query("apikey") String apikey);

    /**
     * The answer is declared as a list of AssignmentAttachmentModel, so the JSON must be an array
     * even when it has one element.
     */
    @GET("GetAssignmentDetails")
    Call<ArrayList<AssignmentAttachmentModel>> GetAssignmentDetails(
            @Query("AssignmentId") int assignmentId,
            @Query("UserId") int userId,
            @Query("apikey") String apikey);

    /**
     * MinId and MaxId are longs, so values above 2,147,483,647 go out without overflow as plain
     * digits, such as MinId=0&MaxId=3000000000.
     */
    @GET("GetAssignmentDetailsBasedOnAcademicYearId")
    Call<ArrayList<AssignmentModelClass>> GetAssignmentDetailsBasedOnAcademicYearId(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("MinId") long minId,
            @Query("MaxId") long maxId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Month and Year are separate ints sent as given; nothing here checks Month's range, so 13
     * goes out as 13.
     */
    @GET("GetAttendance")
    Call<ArrayList<AttendanceModelClass>> GetAttendance(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("Month") int month,
            @Query("Year") int year,
            @Query("apikey") String apikey);

    @FormUrlEncoded
    @POST("GetChangePassword")
    Call<String> GetChangePassword(@FieldMap Map<String, String> params);

    /**
     * One-object answer; an empty 204 response leaves body() null.
     */
    @GET("GetChangePasswordSettings")
    Call<ChangePasswordSettingsModel> GetChangePasswordSettings(
            @Query("OrganisationId") int organisationId,
            @Query("UserTypeId") int userTypeId,
            @Query("apikey") String apikey);

    /**
     * Each String value is url-encoded into the query, so free text such as a DeviceInfo with
     * spaces arrives escaped; any null String is left out.
     */
    @GET("GetChannelsAndInActiveMenus")
    Call<StudentSpecificDataModel> GetChannelsAndInActiveMenus(
            @Query("UserName") String userName,
            @Query("UserId") String userId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("DeviceToken") String deviceToken,
            @Query("Platform") String platform,
            @Query("DeviceId") String deviceId,
            @Query("DeviceInfo") String deviceInfo,
            @Query("apikey") String apikey);

    /**
     * Same eight values and result type as GetChannelsAndInActiveMenus, in a different order; the
     * query follows this declaration, so positional calls must match this method and not the other
     * one.
     */
    @GET("getChannelsAndInActiveMenusLatest")
    Call<StudentSpecificDataModel> getChannelsAndInActiveMenusLatest(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("UserId") String userId,
            @Query("UserName") String userName,
            @Query("DeviceToken") String deviceToken,
            @Query("Platform") String platform,
            @Query("DeviceId") String deviceId,
            @Query("DeviceInfo") String deviceInfo,
            @Query("apikey") String apikey);

    /**
     * Keyed by ChapterId; GetTopicContent and GetLearningNotes are keyed by TopicId instead.
     */
    @GET("GetChapterTopics")
    Call<ArrayList<LearningChapterTopicModelClass>> GetChapterTopics(
            @Query("ChapterId") int chapterId,
            @Query("apikey") String apikey);

    /**
     * Four ints plus apikey, in the order ClassId, AcademicYearId, BranchId, StudentEnrollmentId;
     * swapping two int arguments still compiles and sends the wrong values.
     */
    @GET("GetClassSubjects")
    Call<ArrayList<LearningSubjectsModelClass>> GetClassSubjects(
            @Query("ClassId") int classId,
            @Query("AcademicYearId") int academicYearId,
            @Query("BranchId") int branchId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * UserId is an int here, while several methods take UserId as a String; both give the same
     * digits in the url.
     */
    @GET("GetClassTeacherAndSubjectTeachers")
    Call<ArrayList<StaffModelClass>> GetClassTeacherAndSubjectTeachers(
            @Query("SectionId") int sectionId,
            @Query("AcademicYearId") int academicYearId,
            @Query("UserId") int userId,
            @Query("apikey") String apikey);

    /**
     * Only OrganisationId and apikey; GetServiceCategories sends a ConcernTypeCategoryId along
     * with OrganisationId.
     */
    @GET("GetConcernTypeCategories")
    Call<ArrayList<ParentConcernTypeCategoriesModelClass>> GetConcernTypeCategories(
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    /**
     * Same five-parameter shape as GetDueMonthWiseFeeDetails, GetInstallmentWiseFeeDetails and
     * getMonthlyAttendanceReport, each with a different result type.
     */
    @GET("getConsolidatedAttendanceReport")
    Call<ArrayList<ConsolidatedAttendanceModel>> getConsolidatedAttendanceReport(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("BranchSectionId") int branchSectionId,
            @Query("apikey") String apikey);

    /**
     * ReportDate goes out as the caller formats it; this interface fixes no date format.
     */
    @GET("GetDairyByDate")
    Call<ArrayList<DiaryDataModelClass>> GetDairyByDate(
            @Query("UserId") int userId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ReportDate") String reportDate,
            @Query("apikey") String apikey);

    /**
     * Compared with getMonthlyAttendanceReport, it drops BranchSectionId, adds Month and Year, and
     * returns one AttendanceMainModel object instead of a list.
     */
    @GET("getDayWiseAttendanceReport")
    Call<AttendanceMainModel> getDayWiseAttendanceReport(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("Month") int month,
            @Query("Year") int year,
            @Query("apikey") String apikey);

    /**
     * Parsed into DisciplineModel items; getDesciplanDetails takes further ids and returns one
     * DisciplineDetailsModel object.
     */
    @GET("getDesciplan")
    Call<ArrayList<DisciplineModel>> getDesciplan(
            @Query("OrganisationId") int organisationId,
            @Query("AcademicYearId") int academicYearId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Mixes int ids with two Strings, DateOfIncidence and TransactionId; a null String is left out
     * of the url while the ints are always sent.
     */
    @GET("getDesciplanDetails")
    Call<DisciplineDetailsModel> getDesciplanDetails(
            @Query("CocMainId") int cocMainId,
            @Query("AcademicYearId") int academicYearId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("DateOfIncidence") String dateOfIncidence,
            @Query("TransactionId") String transactionId,
            @Query("apikey") String apikey);

    /**
     * No apikey parameter, unlike most GETs here; Gson parses the ApiResponse wrapper with
     * DesignMateSubjectsModel as its type argument, taken from the declared return type.
     */
    @GET("getDesginmateCoursePackSubjects")
    Call<ApiResponse<DesignMateSubjectsModel>> getDesginmateCoursePackSubjects(
            @Query("CoursePackId") int coursePackId);

    /**
     * Same parameters and result type as getDesginmateSubscribedCoursePacks; DbName is a String
     * and is dropped from the url when null.
     */
    @GET("getDesginmateNotSubscribedCoursePacks")
    Call<ApiResponse<DesignMateCoursePacksModel>> getDesginmateNotSubscribedCoursePacks(
            @Query("MasterClassId") int masterClassId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("DbName") String dbName);

    /**
     * No apikey here either; when the client comes from getClient1, the stored bearer token still
     * goes out in the Authorization header.
     */
    @GET("getDesginmateSubscribedCoursePacks")
    Call<ApiResponse<DesignMateCoursePacksModel>> getDesginmateSubscribedCoursePacks(
            @Query("MasterClassId") int masterClassId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("DbName") String dbName);

    /**
     * One MasterClassId and no apikey; it shares the DesignMateTopicsModel type argument with
     * getDesignMateStudentLiveTopics.
     */
    @GET("getDesignMateDemo")
    Call<ApiResponse<DesignMateTopicsModel>> getDesignMateDemo(@Query("MasterClassId") int masterClassId);

    @GET("getDesignMateStudentLiveTopics")
    Call<ApiResponse<DesignMateTopicsModel>> getDesignMateStudentLiveTopics(
            @Query("DesignmateLicenseId") int designmateLicenseId,
            @Query("SubjectId") int subjectId);

    /**
     * An empty JSON array gives an empty ArrayList, not null.
     */
    @GET("getDigitalLibraryDetails")
    Call<ArrayList<DigitalDocumentModel>> getDigitalLibraryDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @GET("GetDueMonthWiseFeeDetails")
    Call<ArrayList<DueDateWiseFeeDetailsModelClass>> GetDueMonthWiseFeeDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("BranchSectionId") int branchSectionId,
            @Query("apikey") String apikey);

    /**
     * Each TermEvaluationsModelClass carries its own Evaluations array, so one call yields the
     * terms and their evaluations together.
     */
    @GET("GetEvaluationReportCardTerms")
    Call<ArrayList<TermEvaluationsModelClass>> GetEvaluationReportCardTerms(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @GET("GetEventsListCircular")
    Call<ArrayList<CalenderModelClass>> GetEventsListCircular(
            @Query("OrganisationId") int organisationId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * OrganisationId only; the EventTypeId that GetMonthlyEventsDetails sends is a separate int
     * the caller supplies.
     */
    @GET("getEventTypes")
    Call<ArrayList<EventTypesModelClass>> getEventTypes(
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    /**
     * Seven ints plus apikey; GetObjectiveExamDetailsByExamType repeats these seven in the same
     * order and adds ExamType.
     */
    @GET("GetExams")
    Call<ArrayList<ExamMonthModelClass>> GetExams(
            @Query("ClassId") int classId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("Month") int month,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("TypeId") int typeId,
            @Query("apikey") String apikey);

    /**
     * Same four ints as GetMenuList, but the answer parses into MenuModelClass items instead of
     * ModuleModelClass.
     */
    @GET("GetFavouriteMenuList")
    Call<ArrayList<MenuModelClass>> GetFavouriteMenuList(
            @Query("OrganisationId") int organisationId,
            @Query("UserTypeId") int userTypeId,
            @Query("BranchId") int branchId,
            @Query("LanguageId") int languageId,
            @Query("apikey") String apikey);

    /**
     * ClassId and BranchId follow the enrollment and year ids, and all four are always sent.
     */
    @GET("GetFeePaidDetails")
    Call<ArrayList<FeeTransactionDetailsModelClass>> GetFeePaidDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    /**
     * Keyed by organisation, year and branch; no student id is sent.
     */
    @GET("GetFeePayOfferDetails")
    Call<ArrayList<FeeOffersModel>> GetFeePayOfferDetails(
            @Query("OrganisationId") int organisationId,
            @Query("AcademicYearId") int academicYearId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    /**
     * Sends BranchSectionId as the fourth value where GetFeePaidDetails sends BranchId; the first
     * three match.
     */
    @GET("GetFeeTypeWiseFeeDetails")
    Call<ArrayList<FeeTypeWiseFeeDetailsModel>> GetFeeTypeWiseFeeDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("BranchSectionId") int branchSectionId,
            @Query("apikey") String apikey);

    /**
     * Only BranchId and AcademicYearId plus apikey; no student id is sent.
     */
    @GET("getFinanceConcernAssignedDocuments")
    Call<ArrayList<FinanceConcernedDocumentsModel>> getFinanceConcernAssignedDocuments(
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * A form POST whose answer is parsed by Gson into ForgotPasswordModel instead of being kept as
     * text.
     */
    @FormUrlEncoded
    @POST("GetForgotPassword")
    Call<ForgotPasswordModel> GetForgotPassword(@FieldMap Map<String, String> params);

    /** The school gallery's albums (fragment.GalleryFragment); each album lists its Attachments. */
    @GET("GetGallery")
    Call<String> GetGallery(
            @Query("OrganisationId") int organisationId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * FinalDate is free text in the query; only its String form reaches the server, so the caller
     * sets its format.
     */
    @GET("getGradesByDob")
    Call<ClassesModel> getGradesByDob(
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("FinalDate") String finalDate,
            @Query("apikey") String apikey);

    /**
     * Same enrollment-and-year pair as GetOtherExamsDetails and GetSummativeExams, each with its
     * own result type.
     */
    @GET("GetHandBookDetails")
    Call<ArrayList<HandBookModel>> GetHandBookDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Organisation, year and enrollment ids in that order, the same order getDesciplan uses.
     */
    @GET("getHealthBMIDetails")
    Call<ArrayList<HealthBMIModel>> getHealthBMIDetails(
            @Query("OrganisationId") int organisationId,
            @Query("AcademicYearId") int academicYearId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    @GET("GetImpressAccountDetailsResult")
    Call<ImpressAccountModel> GetImpressAccountDetailsResult(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    /**
     * UserId and StaffUserId are both ints side by side; passing them in the wrong order compiles
     * and sends swapped ids.
     */
    @GET("GetInBoxMessages")
    Call<ArrayList<InboxMessagesModelClass>> GetInBoxMessages(
            @Query("UserId") int userId,
            @Query("StaffUserId") int staffUserId,
            @Query("BranchId") int branchId,
            @Query("OrganisationId") int organisationId,
            @Query("ClassId") int classId,
            @Query("SectionId") int sectionId,
            @Query("apikey") String apikey);

    @GET("GetInstallmentWiseFeeDetails")
    Call<ArrayList<InstallmentWiseFeeDetailsModelClass>> GetInstallmentWiseFeeDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("BranchSectionId") int branchSectionId,
            @Query("apikey") String apikey);

    @GET("GetLanguagesToChange")
    Call<ArrayList<LanguageToChangeModel>> GetLanguagesToChange(
            @Query("OrganisationId") int organisationId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * The seven values of GetLearningContentSubjects plus SubjectId before apikey; Type is an int
     * code passed through unchanged.
     */
    @GET("GetLearningContentBySubject")
    Call<ArrayList<LearningContentModel>> GetLearningContentBySubject(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("Type") int type,
            @Query("SubjectId") int subjectId,
            @Query("apikey") String apikey);

    @GET("GetLearningContentSubjects")
    Call<ArrayList<LearningSubjectWiseContentModelClass>> GetLearningContentSubjects(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("Type") int type,
            @Query("apikey") String apikey);

    @GET("GetLearningNotes")
    Call<ArrayList<LearningNoteModel>> GetLearningNotes(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("TopicId") int topicId,
            @Query("apikey") String apikey);

    /**
     * One LearningResourcesModel object, not a list.
     */
    @GET("GetLearningResources")
    Call<LearningResourcesModel> GetLearningResources(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("apikey") String apikey);

    @GET("getLibraryResult")
    Call<ArrayList<LibraryModelClass>> getLibraryResult(
            @Query("UserId") int userId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    /**
     * Month and Year go out as given; nothing here derives them from a date.
     */
    @GET("GetLunchMenu")
    Call<ArrayList<LunchMenuModel>> GetLunchMenu(
            @Query("BranchId") int branchId,
            @Query("OrganisationId") int organisationId,
            @Query("Month") int month,
            @Query("Year") int year,
            @Query("apikey") String apikey);

    /**
     * Both ints are always sent, so a caller without a subscriber sends 0.
     */
    @GET("GetMcbLiveWebinors")
    Call<ArrayList<McbLiveWebinorsModel>> GetMcbLiveWebinors(
            @Query("WebinarProgramTypeId") int webinarProgramTypeId,
            @Query("SubscriberId") int subscriberId,
            @Query("apikey") String apikey);

    /**
     * A single HealthHistoryModel object; the save, update and delete medical history methods use
     * other paths.
     */
    @GET("GetMedicalHistory")
    Call<HealthHistoryModel> GetMedicalHistory(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    /**
     * GetFavouriteMenuList sends these same four ints in the same order.
     */
    @GET("GetMenuList")
    Call<ArrayList<ModuleModelClass>> GetMenuList(
            @Query("OrganisationId") int organisationId,
            @Query("UserTypeId") int userTypeId,
            @Query("BranchId") int branchId,
            @Query("LanguageId") int languageId,
            @Query("apikey") String apikey);

    @GET("getMonthlyAttendanceReport")
    Call<ArrayList<MonthlyAttendanceModel>> getMonthlyAttendanceReport(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("BranchSectionId") int branchSectionId,
            @Query("apikey") String apikey);

    /**
     * Paged by long MinId and MaxId like GetAssignmentDetailsBasedOnAcademicYearId, plus
     * EventTypeId and an int IsAcademicRelated passed through as the caller sets it.
     */
    @GET("GetMonthlyEventsDetails")
    Call<ArrayList<EventModelClass>> GetMonthlyEventsDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("MinId") long minId,
            @Query("MaxId") long maxId,
            @Query("EventTypeId") int eventTypeId,
            @Query("IsAcademicRelated") int isAcademicRelated,
            @Query("apikey") String apikey);

    @GET("GetObjectiveExamDetailsByExamType")
    Call<ObjectiveExamDetailsModel> GetObjectiveExamDetailsByExamType(
            @Query("ClassId") int classId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("Month") int month,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("TypeId") int typeId,
            @Query("ExamType") int examType,
            @Query("apikey") String apikey);

    /**
     * StudentEnrollmentId is a String here; a null one is left out of the url, while the other
     * ints are always sent.
     */
    @GET("GetOnlineAssignmentsData")
    Call<ArrayList<OnlineAssignmentModel>> GetOnlineAssignmentsData(
            @Query("StudentEnrollmentId") String studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("BranchId") int branchId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    /**
     * Same String enrollment id as GetOnlineAssignmentsData, but OrganisationId comes before
     * BranchId here, the reverse of that method's order.
     */
    @GET("GetOnlineAssignmentsDetails")
    Call<ArrayList<StudentOnlineAssignmentsModel>> GetOnlineAssignmentsDetails(
            @Query("StudentEnrollmentId") String studentEnrollmentId,
            @Query("AssignmentId") int assignmentId,
            @Query("QuestionBankQuestionId") int questionBankQuestionId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    @GET("GetOtherExamsDetails")
    Call<ArrayList<OtherExamsDetailsModel>> GetOtherExamsDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * UserId and StudentEnrollmentId are both ints; the answer is a list of
     * ParentAppSettingsModel.
     */
    @GET("GetParentAppSettings")
    Call<ArrayList<ParentAppSettingsModel>> GetParentAppSettings(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("UserId") int userId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Credentials go in the form body; the answer parses into LoginResponse, the same type
     * GetLogin returns from a different path.
     */
    @FormUrlEncoded
    @POST("GetParentLogin")
    Call<LoginResponse> GetParentLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("GetLogin")
    Call<LoginResponse> GetLogin(@FieldMap Map<String, String> params);

    /**
     * MinId and MaxId are longs like the other paged lists; UserId is the only id sent with them.
     */
    @GET("getParentMessages")
    Call<ArrayList<MessagesModelClass>> getParentMessages(
            @Query("UserId") int userId,
            @Query("MinId") long minId,
            @Query("MaxId") long maxId,
            @Query("apikey") String apikey);

    /**
     * Sends only apikey, the same shape as the immunization, clinical evaluation and other medical
     * history master lists.
     */
    @GET("GetPastMedicalHistoryMaster")
    Call<ArrayList<PastMedicalHistoryMasterModel>> GetPastMedicalHistoryMaster(
            @Query("apikey") String apikey);

    /**
     * FeeAccountId is always sent, so 0 goes out as FeeAccountId=0.
     */
    @GET("GetPaymentGateWays")
    Call<ArrayList<GatewayModelClass>> GetPaymentGateWays(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("FeeAccountId") int feeAccountId,
            @Query("apikey") String apikey);

    /**
     * The answer stays raw text, while getPayOnlineWithStatusChecking parses its answer into
     * PayOnlineValidateTimeModel.
     */
    @FormUrlEncoded
    @POST("getPayOnlineResult")
    Call<String> getPayOnlineResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getPayOnlineWithStatusChecking")
    Call<PayOnlineValidateTimeModel> getPayOnlineWithStatusChecking(@FieldMap Map<String, String> params);

    /**
     * Its answer parses into SavingResponseModel, the type several save methods below also return.
     */
    @FormUrlEncoded
    @POST("getPayOnlineWithStatusCheckingSchoolStoreResult")
    Call<SavingResponseModel> getPayOnlineWithStatusCheckingSchoolStoreResult(
            @FieldMap Map<String, String> params);

    /**
     * Keyed by CommentId, while getSchoolConversationLikes is keyed by TopicId; both parse into
     * ConversationLikesStudentModel lists.
     */
    @GET("getSchoolConversationCommentLikes")
    Call<ArrayList<ConversationLikesStudentModel>> getSchoolConversationCommentLikes(
            @Query("AcademicYearId") int academicYearId,
            @Query("CommentId") int commentId,
            @Query("apikey") String apikey);

    /**
     * Returns GroupsConversationModel items; the topic lists take a GroupId where this takes
     * BranchId.
     */
    @GET("getSchoolConversationGroups")
    Call<ArrayList<GroupsConversationModel>> getSchoolConversationGroups(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    @GET("getSchoolConversationLikes")
    Call<ArrayList<ConversationLikesStudentModel>> getSchoolConversationLikes(
            @Query("AcademicYearId") int academicYearId,
            @Query("TopicId") int topicId,
            @Query("apikey") String apikey);

    /**
     * Same parameters and result type as getSchoolConversationTopics; only the path decides
     * between them, so using the wrong one still compiles and parses.
     */
    @GET("getSchoolConversationStaffTopics")
    Call<ArrayList<ViewGroupConversationModel>> getSchoolConversationStaffTopics(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("GroupId") int groupId,
            @Query("apikey") String apikey);

    /**
     * Same parameters and result type as getSchoolConversationTopicsView; both return
     * DetailedConversionModel items for one TopicId.
     */
    @GET("getSchoolConversationStaffTopicsView")
    Call<ArrayList<DetailedConversionModel>> getSchoolConversationStaffTopicsView(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("TopicId") int topicId,
            @Query("apikey") String apikey);

    @GET("getSchoolConversationTopics")
    Call<ArrayList<ViewGroupConversationModel>> getSchoolConversationTopics(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("GroupId") int groupId,
            @Query("apikey") String apikey);

    @GET("getSchoolConversationTopicsView")
    Call<ArrayList<DetailedConversionModel>> getSchoolConversationTopicsView(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("TopicId") int topicId,
            @Query("apikey") String apikey);

    /**
     * Takes the same six values as GetSchoolGoogleClassRoomCourseWorks; only the path and the
     * parsed type differ.
     */
    @GET("GetSchoolGoogleClassRoomAnnouncements")
    Call<ArrayList<GoogleClassRoomsAnnouncementsModel>> GetSchoolGoogleClassRoomAnnouncements(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("SectionId") int sectionId,
            @Query("apikey") String apikey);

    @GET("GetSchoolGoogleClassRoomCourseWorks")
    Call<ArrayList<GoogleClassRoomsAssignmentsModel>> GetSchoolGoogleClassRoomCourseWorks(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("SectionId") int sectionId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreAcademicYearWiseKits")
    Call<ArrayList<AcademicYearWiseKitsModel>> GetSchoolStoreAcademicYearWiseKits(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Enrollment id only; SaveSchoolStoreAddresses and DeleteSchoolStoreAddressById change
     * addresses through form posts.
     */
    @GET("GetSchoolStoreAddresses")
    Call<ArrayList<AddressModel>> GetSchoolStoreAddresses(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Mixes a String StudentGUID with the int enrollment id; a null GUID is dropped from the url
     * while the int is always sent.
     */
    @GET("GetSchoolStoreCartItems")
    Call<ArrayList<SchoolStoreCartItemsModel>> GetSchoolStoreCartItems(
            @Query("StudentGUID") String studentGUID,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreCategorySizeChart")
    Call<SchoolStoreSizeChartModel> GetSchoolStoreCategorySizeChart(
            @Query("OrganisationId") int organisationId,
            @Query("AcademicYearId") int academicYearId,
            @Query("SchoolStoreId") int schoolStoreId,
            @Query("ItemCategoryId") int itemCategoryId,
            @Query("ItemId") int itemId,
            @Query("apikey") String apikey);

    /**
     * AssignedLevel is an int code sent as given; this interface defines no values for it.
     */
    @GET("GetSchoolStoreDeliverySources")
    Call<ArrayList<DeliverySourceModelClass>> GetSchoolStoreDeliverySources(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("AssignedLevel") int assignedLevel,
            @Query("apikey") String apikey);

    /**
     * SchoolStoreId alone keys this one-object answer; GetSchoolStoreCategorySizeChart also sends
     * a SchoolStoreId.
     */
    @GET("GetSchoolStoreIsCashDelivery")
    Call<SchoolStoreCashDeliverySettingsModel> GetSchoolStoreIsCashDelivery(
            @Query("SchoolStoreId") int schoolStoreId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreItemCategories")
    Call<ArrayList<SchoolStoreItemsCatsModel>> GetSchoolStoreItemCategories(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Same nine values and result type as GetSchoolStoreItemsByKit, differing only in path;
     * GetSchoolStoreItemsByKitCategory takes that list plus KitCatId.
     */
    @GET("GetSchoolStoreItemCategoriesByKit")
    Call<ArrayList<SchoolStoreItemsCatsModel>> GetSchoolStoreItemCategoriesByKit(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("ClassId") int classId,
            @Query("AcademicYearId") int academicYearId,
            @Query("CurrentAcademicYearId") int currentAcademicYearId,
            @Query("AssignedLevel") int assignedLevel,
            @Query("SchoolStoreItemGroupId") int schoolStoreItemGroupId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreItemsByKit")
    Call<ArrayList<SchoolStoreItemsCatsModel>> GetSchoolStoreItemsByKit(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("ClassId") int classId,
            @Query("AcademicYearId") int academicYearId,
            @Query("CurrentAcademicYearId") int currentAcademicYearId,
            @Query("AssignedLevel") int assignedLevel,
            @Query("SchoolStoreItemGroupId") int schoolStoreItemGroupId,
            @Query("apikey") String apikey);

    /**
     * Adds KitCatId after SchoolStoreItemGroupId and switches the result to
     * SchoolStoreKitCatVendorsModel items.
     */
    @GET("GetSchoolStoreItemsByKitCategory")
    Call<ArrayList<SchoolStoreKitCatVendorsModel>> GetSchoolStoreItemsByKitCategory(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("ClassId") int classId,
            @Query("AcademicYearId") int academicYearId,
            @Query("CurrentAcademicYearId") int currentAcademicYearId,
            @Query("AssignedLevel") int assignedLevel,
            @Query("SchoolStoreItemGroupId") int schoolStoreItemGroupId,
            @Query("KitCatId") int kitCatId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreLanguages")
    Call<ArrayList<SchoolStoreLanguagesModel>> GetSchoolStoreLanguages(
            @Query("OrganisationId") int organisationId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("ClassId") int classId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Same SchoolStoreLanguagesModel list type as GetSchoolStoreLanguages, but keyed by KitId.
     */
    @GET("GetSchoolStoreLanguageSubjectsByKit")
    Call<ArrayList<SchoolStoreLanguagesModel>> GetSchoolStoreLanguageSubjectsByKit(
            @Query("KitId") int kitId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreNotifications")
    Call<ArrayList<NotificationsModel>> GetSchoolStoreNotifications(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreOrderAcademicYears")
    Call<ArrayList<AcademicYearsModelClass>> GetSchoolStoreOrderAcademicYears(
            @Query("OrganisationId") int organisationId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Same single SchoolStoreSaleId as GetSchoolStoreOrderItemsByCat; the two differ only in path
     * and parsed type.
     */
    @GET("GetSchoolStoreOrderItems")
    Call<ArrayList<SchoolStoreItemsVendorsModel>> GetSchoolStoreOrderItems(
            @Query("SchoolStoreSaleId") int schoolStoreSaleId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreOrderItemsByCat")
    Call<ArrayList<SchoolStoreItemsVendorCatsModel>> GetSchoolStoreOrderItemsByCat(
            @Query("SchoolStoreSaleId") int schoolStoreSaleId,
            @Query("apikey") String apikey);

    /**
     * TypeId is passed through as an int; its allowed values are not fixed here.
     */
    @GET("GetSchoolStoreOrders")
    Call<ArrayList<MySchoolStoreOrdersModelClass>> GetSchoolStoreOrders(
            @Query("OrganisationId") int organisationId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("TypeId") int typeId,
            @Query("apikey") String apikey);

    /**
     * One-object answer; Gson leaves any field whose key is absent at its default.
     */
    @GET("GetSchoolStoreSettings")
    Call<SchoolStoreSettingsModel> GetSchoolStoreSettings(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @GET("GetSchoolStoreStudentBaseLine")
    Call<SchoolStoreStudentMeasurementsModel> GetSchoolStoreStudentBaseLine(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Carries AcademicYearId and CurrentAcademicYearId as separate ints, like the kit methods
     * above.
     */
    @GET("GetSchoolStoreSubCategoryWiseItems")
    Call<ArrayList<SchoolStoreIndividualItemsCatsModel>> GetSchoolStoreSubCategoryWiseItems(
            @Query("OrganisationId") int organisationId,
            @Query("BranchId") int branchId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("ClassId") int classId,
            @Query("AcademicYearId") int academicYearId,
            @Query("CurrentAcademicYearId") int currentAcademicYearId,
            @Query("SubCategoryId") int subCategoryId,
            @Query("apikey") String apikey);

    /**
     * The only method here with no parameters at all, so the url is just the base url plus
     * getSchoolUrls; ApiClient adds whatever header its chosen builder sets.
     */
    @GET("getSchoolUrls")
    Call<SchoolUrlsResponseModel> getSchoolUrls();

    /**
     * Shares OrganisationId and ConcernTypeCategoryId with getServiceRequestsNewOther, which also
     * adds AcademicYearId and StudentEnrollmentId.
     */
    @GET("GetServiceCategories")
    Call<ArrayList<ParentConcernCategoriesModelClass>> GetServiceCategories(
            @Query("OrganisationId") int organisationId,
            @Query("ConcernTypeCategoryId") int concernTypeCategoryId,
            @Query("apikey") String apikey);

    @GET("GetServiceRequestReasons")
    Call<ArrayList<NotSatisfactoryReasonsModelClass>> GetServiceRequestReasons(
            @Query("apikey") String apikey);

    @GET("getServiceRequestsNewOther")
    Call<ArrayList<ParentConcernCategoriesModelClass>> getServiceRequestsNewOther(
            @Query("OrganisationId") int organisationId,
            @Query("ConcernTypeCategoryId") int concernTypeCategoryId,
            @Query("AcademicYearId") int academicYearId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Every id except ServiceRequestTicketId is a String; a null one is left out of the url
     * instead of sent empty, while the ticket id is always sent.
     */
    @GET("GetServiceTicketsRaisingFullDetails")
    Call<ParentConcernsDetailsModelClass> GetServiceTicketsRaisingFullDetails(
            @Query("StudentEnrollmentId") String studentEnrollmentId,
            @Query("BranchId") String branchId,
            @Query("OrganisationId") String organisationId,
            @Query("AcademicYearId") String academicYearId,
            @Query("UserId") String userId,
            @Query("ServiceRequestTicketId") int serviceRequestTicketId,
            @Query("apikey") String apikey);

    /**
     * Same seven parameters and result type as GetServiceTicketsRaisingFullDetails and the
     * Transport variant; the path alone decides which one is called.
     */
    @GET("GetServiceTicketsRaisingMonthlyFeePlanFullDetails")
    Call<ParentConcernsDetailsModelClass> GetServiceTicketsRaisingMonthlyFeePlanFullDetails(
            @Query("StudentEnrollmentId") String studentEnrollmentId,
            @Query("BranchId") String branchId,
            @Query("OrganisationId") String organisationId,
            @Query("AcademicYearId") String academicYearId,
            @Query("UserId") String userId,
            @Query("ServiceRequestTicketId") int serviceRequestTicketId,
            @Query("apikey") String apikey);

    /**
     * StatusId is sent as given, 0 included.
     */
    @GET("GetServiceTicketsRaisings")
    Call<ArrayList<ParentConcernsModelClass>> GetServiceTicketsRaisings(
            @Query("UserId") int userId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("StatusId") int statusId,
            @Query("apikey") String apikey);

    @GET("GetServiceTicketsRaisingTransportFullDetails")
    Call<ParentConcernsDetailsModelClass> GetServiceTicketsRaisingTransportFullDetails(
            @Query("StudentEnrollmentId") String studentEnrollmentId,
            @Query("BranchId") String branchId,
            @Query("OrganisationId") String organisationId,
            @Query("AcademicYearId") String academicYearId,
            @Query("UserId") String userId,
            @Query("ServiceRequestTicketId") int serviceRequestTicketId,
            @Query("apikey") String apikey);

    /**
     * Only apikey; GetServiceTicketsRaisings takes a StatusId int separately.
     */
    @GET("GetServiceTicketStatus")
    Call<ArrayList<ParentConcernStatusModelClass>> GetServiceTicketStatus(@Query("apikey") String apikey);

    /**
     * Both ids are Strings, and a null one is left out of the url.
     */
    @GET("getSiblingAccounts")
    Call<ArrayList<StudentInfoModel>> getSiblingAccounts(
            @Query("MainStudentEnrollmentId") String mainStudentEnrollmentId,
            @Query("MainUserId") String mainUserId,
            @Query("apikey") String apikey);

    @GET("getSMSMessages")
    Call<ArrayList<SMSMessagesModel>> getSMSMessages(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Unlike the other ApiResponse methods, this one also sends apikey; Gson parses the wrapper
     * with TermsModelClass as its type argument.
     */
    @GET("GetStudentAcademicTerms")
    Call<ApiResponse<TermsModelClass>> GetStudentAcademicTerms(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    @GET("GetStudentAnecdotes")
    Call<ArrayList<AnecdotalDetailModelClass>> GetStudentAnecdotes(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("BranchSectionId") int branchSectionId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * The same long MinId and MaxId paging pair as getParentMessages, plus AcademicYearId.
     */
    @GET("GetStudentAnnouncements")
    Call<ArrayList<AnnouncementModelClass>> GetStudentAnnouncements(
            @Query("UserId") int userId,
            @Query("MinId") long minId,
            @Query("MaxId") long maxId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Declared Call<String>, so the scalars converter hands over the body as text and Gson does no
     * parsing; GetAttendance takes the same values and returns parsed models instead.
     */
    @GET("GetStudentAttendanceByMonth")
    Call<String> GetStudentAttendanceByMonth(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("Month") int month,
            @Query("Year") int year,
            @Query("apikey") String apikey);

    @GET("GetStudentBadgeCounts")
    Call<BadgeCountModel> GetStudentBadgeCounts(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("getStudentCertificates")
    Call<ArrayList<StudentCertificatesModel>> getStudentCertificates(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    @GET("getStudentCertificateTypes")
    Call<ArrayList<StudentCertificateTypesModel>> getStudentCertificateTypes(
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("GetStudentClinicalEvaluationsMaster")
    Call<ArrayList<ClinicalEvaluationMasterModel>> GetStudentClinicalEvaluationsMaster(
            @Query("apikey") String apikey);

    /**
     * Adds FormId to the ids; every column value comes back as text in ViewDynamicFormModelClass
     * items.
     */
    @GET("GetStudentDynamicFormData")
    Call<ArrayList<ViewDynamicFormModelClass>> GetStudentDynamicFormData(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("FormId") int formId,
            @Query("apikey") String apikey);

    @GET("GetStudentDynamicForms")
    Call<ArrayList<DynamicFormsModelClass>> GetStudentDynamicForms(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("GetStudentEditSettings")
    Call<ArrayList<EditableProfileSettingsModel>> GetStudentEditSettings(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("getStudentExistingBusRouteDetails")
    Call<ChangeBusRouteModel> getStudentExistingBusRouteDetails(
            @Query("AcademicYearId") int academicYearId,
            @Query("BranchId") int branchId,
            @Query("OrganisationId") int organisationId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * GetStudentFeeDueDetailsFeeAccountWise and its New variant send these three ids plus
     * FeeAccountId.
     */
    @GET("GetStudentFeeDueDetails")
    Call<ArrayList<FeeAccountsModelClass>> GetStudentFeeDueDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("apikey") String apikey);

    /**
     * Same five parameters as GetStudentFeeDueDetailsFeeAccountWiseNew; the two differ only in
     * path and parsed result type.
     */
    @GET("GetStudentFeeDueDetailsFeeAccountWise")
    Call<ArrayList<FeeDueInstallmentModel>> GetStudentFeeDueDetailsFeeAccountWise(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("FeeAccountId") int feeAccountId,
            @Query("apikey") String apikey);

    @GET("GetStudentFeeDueDetailsFeeAccountWiseNew")
    Call<ArrayList<FeeTypewiseFeeDueDetailModelClass>> GetStudentFeeDueDetailsFeeAccountWiseNew(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("FeeAccountId") int feeAccountId,
            @Query("apikey") String apikey);

    /**
     * ConcessionSettingId takes the place of FeeAccountId in the otherwise matching fee-due
     * parameter list.
     */
    @GET("GetStudentFeeTypeOfferDetails")
    Call<ArrayList<OfferFeeDueDetailsModelClass>> GetStudentFeeTypeOfferDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("ClassId") int classId,
            @Query("ConcessionSettingId") int concessionSettingId,
            @Query("apikey") String apikey);

    /**
     * Same signature as getStudentPendingGatePass; only the path differs.
     */
    @GET("getStudentGatePass")
    Call<ArrayList<StudentGatePassModel>> getStudentGatePass(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @GET("GetStudentHealthDetails")
    Call<ArrayList<HealthDetailsModelClass>> GetStudentHealthDetails(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    /**
     * Same three ids as GetStudentHealthDetails, parsed into GeneralHealthModelClass items
     * instead.
     */
    @GET("GetStudentHealthHistory")
    Call<ArrayList<GeneralHealthModelClass>> GetStudentHealthHistory(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("GetStudentHealthImmunizations")
    Call<ArrayList<HealthImmunizationModel>> GetStudentHealthImmunizations(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("GetStudentHealthImmunizationsMaster")
    Call<ArrayList<HealthImmunizationMasterModel>> GetStudentHealthImmunizationsMaster(
            @Query("apikey") String apikey);

    @GET("GetStudentIdentifications")
    Call<ArrayList<StudentIdentificationsModel>> GetStudentIdentifications(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Sends the enrollment id, user, device and platform values in its own order, which differs
     * from both channel-and-menu methods; null strings are left out.
     */
    @GET("GetStudentInActiveMenusNew")
    Call<ArrayList<StudentInActiveMenusModel>> GetStudentInActiveMenusNew(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("UserId") String userId,
            @Query("DeviceInfo") String deviceInfo,
            @Query("DeviceId") String deviceId,
            @Query("Platform") String platform,
            @Query("UserName") String userName,
            @Query("apikey") String apikey);

    /**
     * BranchSectionId sits between ExamId and StudentEnrollmentId; the answer is one
     * StudentMarksModel object.
     */
    @GET("GetStudentMarks")
    Call<StudentMarksModel> GetStudentMarks(
            @Query("ExamId") int examId,
            @Query("BranchSectionId") int branchSectionId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("TypeId") int typeId,
            @Query("apikey") String apikey);

    @GET("GetStudentNotifications")
    Call<NotificationsTypeModel> GetStudentNotifications(
            @Query("UserId") int userId,
            @Query("apikey") String apikey);

    /**
     * Takes the values of GetObjectiveExamDetailsByExamType with Year added after Month, and
     * returns a list instead of one object.
     */
    @GET("GetStudentObjectiveExamMarksDetailsByExamType")
    Call<ArrayList<MonthWiseExamAnalysisModelClass>> GetStudentObjectiveExamMarksDetailsByExamType(
            @Query("ClassId") int classId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("Month") int month,
            @Query("Year") int year,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("TypeId") int typeId,
            @Query("ExamType") int examType,
            @Query("apikey") String apikey);

    /**
     * Adds SelectedSubject as a String after ExamType; a subject name with spaces is url-encoded,
     * and a null one is left out.
     */
    @GET("GetStudentObjectiveExamMarksDetailsBySubjectWise")
    Call<ObjectiveExamSubjectDetailsModel> GetStudentObjectiveExamMarksDetailsBySubjectWise(
            @Query("ClassId") int classId,
            @Query("BranchId") int branchId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("Month") int month,
            @Query("Year") int year,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("TypeId") int typeId,
            @Query("ExamType") int examType,
            @Query("SelectedSubject") String selectedSubject,
            @Query("apikey") String apikey);

    /**
     * StudentEnrollmentId is a String here while ExamId stays an int.
     */
    @GET("GetStudentOnlineSummativeExamAnswers")
    Call<ArrayList<SummativeExamAnswerFilesModel>> GetStudentOnlineSummativeExamAnswers(
            @Query("StudentEnrollmentId") String studentEnrollmentId,
            @Query("ExamId") int examId,
            @Query("apikey") String apikey);

    @GET("GetStudentOtherMedicalHistoryMaster")
    Call<ArrayList<OtherMedicalHistoryMasterModel>> GetStudentOtherMedicalHistoryMaster(
            @Query("apikey") String apikey);

    @GET("getStudentPendingGatePass")
    Call<ArrayList<StudentGatePassModel>> getStudentPendingGatePass(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Parsed as a list of StudentInfoModel, the same element type getSiblingAccounts returns.
     */
    @GET("GetStudentProfile")
    Call<ArrayList<StudentInfoModel>> GetStudentProfile(
            @Query("UserId") int userId,
            @Query("apikey") String apikey);

    /**
     * BranchId, StudentEnrollmentId and OrganisationId are Strings but AcademicYearId is an int; a
     * null String drops only its own parameter.
     */
    @GET("getStudentSiblingsToAdd")
    Call<ArrayList<SiblingsModel>> getStudentSiblingsToAdd(
            @Query("BranchId") String branchId,
            @Query("StudentEnrollmentId") String studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") String organisationId,
            @Query("apikey") String apikey);

    @GET("GetStudentTransportInfo")
    Call<ArrayList<TransportModelClass>> GetStudentTransportInfo(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("ClassId") int classId,
            @Query("apikey") String apikey);

    /**
     * GetStudentZoomOnlineClassesByDate takes these same three ids plus a Date string before
     * apikey.
     */
    @GET("GetStudentZoomOnlineClasses")
    Call<ArrayList<OnlineZoomClassesModel>> GetStudentZoomOnlineClasses(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("GetStudentZoomOnlineClassesByDate")
    Call<ArrayList<OnlineZoomClassesModel>> GetStudentZoomOnlineClassesByDate(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("OrganisationId") int organisationId,
            @Query("Date") String date,
            @Query("apikey") String apikey);

    /**
     * SubjectGUID is a String, as in GetTopicExerciseAnswers and SaveSubscribedChannels; a null
     * one is omitted.
     */
    @GET("GetSubjectChapters")
    Call<ArrayList<LearningChapterModelClass>> GetSubjectChapters(
            @Query("SubjectGUID") String subjectGUID,
            @Query("BranchId") int branchId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * TypeId and ExamType follow AcademicYearId, and StudentEnrollmentId and BranchId come last;
     * the query follows this order.
     */
    @GET("GetSubjectDetails")
    Call<ArrayList<SubjectModelClass>> GetSubjectDetails(
            @Query("ClassId") int classId,
            @Query("AcademicYearId") int academicYearId,
            @Query("TypeId") int typeId,
            @Query("ExamType") int examType,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    @GET("GetSummativeExams")
    Call<ArrayList<SummativeExamModelClass>> GetSummativeExams(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @GET("getTermsAndConditions")
    Call<ArrayList<MakePaymentBranchSettingsModel>> getTermsAndConditions(
            @Query("BranchId") int branchId,
            @Query("apikey") String apikey);

    /**
     * Same two ids as getStudentGatePass, but one TodayStudentGatePassesModel object comes back
     * instead of a list.
     */
    @GET("getTodayStudentGatePass")
    Call<TodayStudentGatePassesModel> getTodayStudentGatePass(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @GET("GetTopicContent")
    Call<ArrayList<LearningTopicDetailsModel>> GetTopicContent(
            @Query("TopicId") int topicId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Six values, with SubjectGUID a String among five ints; GetChapterTopics and GetTopicContent
     * take subsets of these ids.
     */
    @GET("GetTopicExerciseAnswers")
    Call<ArrayList<LearningAssessmentQuestionWiseResultModelClass>> GetTopicExerciseAnswers(
            @Query("OrganisationId") int organisationId,
            @Query("ClassId") int classId,
            @Query("ChapterId") int chapterId,
            @Query("TopicId") int topicId,
            @Query("SubjectGUID") String subjectGUID,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    /**
     * Raw-text answer; a TransactionId with spaces is url-encoded before sending.
     */
    @GET("getTransactionStatusByPaymentId")
    Call<String> getTransactionStatusByPaymentId(
            @Query("TransactionId") String transactionId,
            @Query("apikey") String apikey);

    @GET("GetTransportNotificationsGPS")
    Call<ArrayList<TransportNotificationsModelClass>> GetTransportNotificationsGPS(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("apikey") String apikey);

    @GET("GetTypesMedicalInformation")
    Call<ArrayList<StudentMedicalHistoryTypeMasterModel>> GetTypesMedicalInformation(
            @Query("OrganisationId") int organisationId,
            @Query("apikey") String apikey);

    @GET("GetUserFeedBackScale")
    Call<ArrayList<RatingModel>> GetUserFeedBackScale(@Query("apikey") String apikey);

    @GET("GetViewTransactionsStatus")
    Call<ArrayList<FeeTransactionStatusModelClass>> GetViewTransactionsStatus(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    /**
     * Each WebinarProgramDataModel element carries its meeting url and password as plain strings.
     */
    @GET("GetWebinarProgramData")
    Call<ArrayList<WebinarProgramDataModel>> GetWebinarProgramData(
            @Query("ProgramId") int programId,
            @Query("apikey") String apikey);

    @GET("GetWebinarProgramTypes")
    Call<ArrayList<WebinarProgramTypesModel>> GetWebinarProgramTypes(@Query("apikey") String apikey);

    /**
     * A GET, so DeviceToken goes in the query string with the two ids; the answer is raw text.
     */
    @GET("LogoutStudent")
    Call<String> LogoutStudent(
            @Query("UserId") int userId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("DeviceToken") String deviceToken,
            @Query("apikey") String apikey);

    /**
     * Mirrors addStudentSiblingAccount: both post a caller-built map and answer with text.
     */
    @FormUrlEncoded
    @POST("removeSibling")
    Call<String> removeSibling(@FieldMap Map<String, String> params);

    /**
     * ReplyMessage and ComposeMessage both post a caller-built map and return text; only the map's
     * fields tell them apart.
     */
    @FormUrlEncoded
    @POST("ReplyMessage")
    Call<String> ReplyMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("requestStudentGatePass")
    Call<String> requestStudentGatePass(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("requestStudentPickupVisit")
    Call<String> requestStudentPickupVisit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveEnquiry")
    Call<String> saveEnquiry(@FieldMap Map<String, String> params);

    /**
     * Each MultipartBody.Part in the list becomes its own part, with the name and filename it was
     * built with; an empty list sends only the four named text parts, and a null list or null text
     * body is skipped.
     */
    @Multipart
    @POST("SaveFilesToCDNNew")
    Call<String> SaveFilesToCDNNew(
            @Part List<MultipartBody.Part> files,
            @Part("FolderName") RequestBody folderName,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("UserId") RequestBody userId,
            @Part("apikey") RequestBody apikey);

    /**
     * One of several view-log posts, for files, links, notes, videos and subject topics; each is a
     * form map with a text answer.
     */
    @FormUrlEncoded
    @POST("SaveFileViewLog")
    Call<String> SaveFileViewLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveLearningNotes")
    Call<String> SaveLearningNotes(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveLinkViewLog")
    Call<String> SaveLinkViewLog(@FieldMap Map<String, String> params);

    /**
     * A form POST whose answer Gson parses into McbLiveSubscriberDetailsModel instead of text.
     */
    @FormUrlEncoded
    @POST("SaveLiveClassSubscribersDetails")
    Call<McbLiveSubscriberDetailsModel> SaveLiveClassSubscribersDetails(@FieldMap Map<String, String> params);

    /**
     * The unnamed file part must be a MultipartBody.Part that already carries its form-data name;
     * a null file is skipped, so the record goes with text parts only. Each text part's content
     * type comes from the RequestBody the caller built.
     */
    @Multipart
    @POST("SaveMedicalHistory")
    Call<String> SaveMedicalHistory(
            @Part MultipartBody.Part file,
            @Part("HealthIssueId") RequestBody healthIssueId,
            @Part("DoctorName") RequestBody doctorName,
            @Part("Comments") RequestBody comments,
            @Part("ObservedOn") RequestBody observedOn,
            @Part("StudentEnrollmentId") RequestBody studentEnrollmentId,
            @Part("BranchId") RequestBody branchId,
            @Part("AcademicYearId") RequestBody academicYearId,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("apikey") RequestBody apikey);

    @FormUrlEncoded
    @POST("saveMonthlyFeePlanConcern")
    Call<SavingResponseModel> saveMonthlyFeePlanConcern(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveNoteViewLog")
    Call<String> SaveNoteViewLog(@FieldMap Map<String, String> params);

    /**
     * Sends file parts and a FilePath text part side by side; the interface does not tie them
     * together, and every id travels as RequestBody text.
     */
    @Multipart
    @POST("saveOnlineAssignmentAnswer")
    Call<String> saveOnlineAssignmentAnswer(
            @Part List<MultipartBody.Part> files,
            @Part("AssignmentId") RequestBody assignmentId,
            @Part("QuestionBankQuestionId") RequestBody questionBankQuestionId,
            @Part("StudentEnrollmentId") RequestBody studentEnrollmentId,
            @Part("Description") RequestBody description,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("FilePath") RequestBody filePath,
            @Part("apikey") RequestBody apikey);

    @FormUrlEncoded
    @POST("SaveOnlineClassJoinedUsers")
    Call<String> SaveOnlineClassJoinedUsers(@FieldMap Map<String, String> params);

    /**
     * Despite its save name this is a GET: every value, EmailId and the String Amount included,
     * goes in the query string, and no apikey is sent. Amount reaches the server exactly as the
     * caller formats it, such as "499.00".
     */
    @GET("saveOnlinePaymentDetailsLearning")
    Call<LearningPaymentDetailsResponse> saveOnlinePaymentDetailsLearning(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("MasterClassId") int masterClassId,
            @Query("BranchId") int branchId,
            @Query("OrganisationId") int organisationId,
            @Query("CoursePackId") int coursePackId,
            @Query("DbName") String dbName,
            @Query("Amount") String amount,
            @Query("EmailId") String emailId);

    /**
     * Its answer parses into SaveSchoolStoreOrderModel instead of text.
     */
    @FormUrlEncoded
    @POST("SaveOrderSchoolStoreItems")
    Call<SaveSchoolStoreOrderModel> SaveOrderSchoolStoreItems(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SavePastMedicalHistory")
    Call<String> SavePastMedicalHistory(@FieldMap Map<String, String> params);

    /**
     * The same parts as saveSchoolConversationCommentToStaff without ManagerId; a null file part
     * is skipped, so a comment can go without an attachment.
     */
    @Multipart
    @POST("saveSchoolConversationComment")
    Call<String> saveSchoolConversationComment(
            @Part MultipartBody.Part file,
            @Part("UserId") RequestBody userId,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("SchoolConversationTopicId") RequestBody schoolConversationTopicId,
            @Part("StudentEnrollmentId") RequestBody studentEnrollmentId,
            @Part("Comment") RequestBody comment,
            @Part("apikey") RequestBody apikey);

    /**
     * Likes on comments and on topics post to separate paths; both take a map and return text.
     */
    @FormUrlEncoded
    @POST("saveSchoolConversationCommentLikes")
    Call<String> saveSchoolConversationCommentLikes(@FieldMap Map<String, String> params);

    /**
     * Adds a ManagerId part after UserId; otherwise the parts match saveSchoolConversationComment.
     */
    @Multipart
    @POST("saveSchoolConversationCommentToStaff")
    Call<String> saveSchoolConversationCommentToStaff(
            @Part MultipartBody.Part file,
            @Part("UserId") RequestBody userId,
            @Part("ManagerId") RequestBody managerId,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("SchoolConversationTopicId") RequestBody schoolConversationTopicId,
            @Part("StudentEnrollmentId") RequestBody studentEnrollmentId,
            @Part("Comment") RequestBody comment,
            @Part("apikey") RequestBody apikey);

    @FormUrlEncoded
    @POST("saveSchoolConversationLikes")
    Call<String> saveSchoolConversationLikes(@FieldMap Map<String, String> params);

    // Called by NewConversationActivity: a new topic in a group.
    @FormUrlEncoded
    @POST("saveSchoolConversationTopic")
    Call<String> saveSchoolConversationTopic(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveSchoolConversationNotificationSettings")
    Call<String> SaveSchoolConversationNotificationSettings(@FieldMap Map<String, String> params);

    /**
     * A form POST that answers with an address list parsed by Gson, the same element type
     * GetSchoolStoreAddresses returns.
     */
    @FormUrlEncoded
    @POST("SaveSchoolStoreAddresses")
    Call<ArrayList<AddressModel>> SaveSchoolStoreAddresses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveSchoolStoreCartItems")
    Call<String> SaveSchoolStoreCartItems(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveSchoolStoreOrderAddressDetails")
    Call<String> SaveSchoolStoreOrderAddressDetails(@FieldMap Map<String, String> params);

    /**
     * Nine text parts after the optional file; NotifyUser is whatever text its RequestBody holds,
     * so the caller chooses its encoding.
     */
    @Multipart
    @POST("SaveServiceTicket")
    Call<SavingResponseModel> SaveServiceTicket(
            @Part MultipartBody.Part file,
            @Part("UserId") RequestBody userId,
            @Part("StudentEnrollmentId") RequestBody studentEnrollmentId,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("BranchId") RequestBody branchId,
            @Part("ConcernCategoryId") RequestBody concernCategoryId,
            @Part("ParentConcernCategory") RequestBody parentConcernCategory,
            @Part("Remarks") RequestBody remarks,
            @Part("NotifyUser") RequestBody notifyUser,
            @Part("apikey") RequestBody apikey);

    @FormUrlEncoded
    @POST("SaveStudentCertificate")
    Call<String> SaveStudentCertificate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveStudentClinicalEvaluations")
    Call<String> SaveStudentClinicalEvaluations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveStudentHealthImmunizations")
    Call<String> SaveStudentHealthImmunizations(@FieldMap Map<String, String> params);

    /**
     * Posted as form fields, not multipart, so any file references travel as text values in the
     * map.
     */
    @FormUrlEncoded
    @POST("SaveStudentOnlineSummativeExamAnswerFiles")
    Call<String> SaveStudentOnlineSummativeExamAnswerFiles(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveStudentOtherMedicalHistory")
    Call<String> SaveStudentOtherMedicalHistory(@FieldMap Map<String, String> params);

    /**
     * Profile fields go as one form map, so a field reaches the server only if the caller puts it
     * in the map.
     */
    @FormUrlEncoded
    @POST("SaveStudentProfileDetails")
    Call<String> SaveStudentProfileDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveStudentReviewRatings")
    Call<String> SaveStudentReviewRatings(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveSubjectTopicsViewLog")
    Call<String> SaveSubjectTopicsViewLog(@FieldMap Map<String, String> params);

    /**
     * A GET with fourteen query parameters: twelve are Strings and any null one is omitted, while
     * StudentEnrollmentId and OrganisationId are always sent as numbers.
     */
    @GET("SaveSubscribedChannels")
    Call<String> SaveSubscribedChannels(
            @Query("UserName") String userName,
            @Query("UserId") String userId,
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("DeviceToken") String deviceToken,
            @Query("DeviceId") String deviceId,
            @Query("DeviceName") String deviceName,
            @Query("PushToken") String pushToken,
            @Query("OrganisationId") int organisationId,
            @Query("PackageName") String packageName,
            @Query("SubjectGUID") String subjectGUID,
            @Query("Platform") String platform,
            @Query("TopicName") String topicName,
            @Query("Remark") String remark,
            @Query("apikey") String apikey);

    /**
     * Shares the file part and the next eleven text parts, through NotifyUser, with
     * saveTransportRequest, then adds the new route and the pick-up and drop stop ids and names.
     */
    @Multipart
    @POST("saveTransportChangeRequestService")
    Call<SavingResponseModel> saveTransportChangeRequestService(
            @Part MultipartBody.Part file,
            @Part("StudentEnrollmentId") RequestBody studentEnrollmentId,
            @Part("BranchId") RequestBody branchId,
            @Part("AcademicYearId") RequestBody academicYearId,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("OrgName") RequestBody orgName,
            @Part("UserId") RequestBody userId,
            @Part("UserName") RequestBody userName,
            @Part("Remarks") RequestBody remarks,
            @Part("ConcernCategoryId") RequestBody concernCategoryId,
            @Part("ParentConcernCategory") RequestBody parentConcernCategory,
            @Part("NotifyUser") RequestBody notifyUser,
            @Part("NewRoute") RequestBody newRoute,
            @Part("NewRouteName") RequestBody newRouteName,
            @Part("PickUpStopId") RequestBody pickUpStopId,
            @Part("PickUpStopName") RequestBody pickUpStopName,
            @Part("DropStopId") RequestBody dropStopId,
            @Part("DropStopName") RequestBody dropStopName,
            @Part("apikey") RequestBody apikey);

    /**
     * Nineteen named text parts plus the file; RequestBusDate is one of them, so its format is set
     * by the caller.
     */
    @Multipart
    @POST("saveTransportRequest")
    Call<SavingResponseModel> saveTransportRequest(
            @Part MultipartBody.Part file,
            @Part("StudentEnrollmentId") RequestBody studentEnrollmentId,
            @Part("BranchId") RequestBody branchId,
            @Part("AcademicYearId") RequestBody academicYearId,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("OrgName") RequestBody orgName,
            @Part("UserId") RequestBody userId,
            @Part("UserName") RequestBody userName,
            @Part("Remarks") RequestBody remarks,
            @Part("ConcernCategoryId") RequestBody concernCategoryId,
            @Part("ParentConcernCategory") RequestBody parentConcernCategory,
            @Part("NotifyUser") RequestBody notifyUser,
            @Part("ResidentialAddress") RequestBody residentialAddress,
            @Part("NearLandMark") RequestBody nearLandMark,
            @Part("RequestBusPickUp") RequestBody requestBusPickUp,
            @Part("RequestBusDrop") RequestBody requestBusDrop,
            @Part("RequestBusDate") RequestBody requestBusDate,
            @Part("AttendantPickUp") RequestBody attendantPickUp,
            @Part("AttendantRG") RequestBody attendantRG,
            @Part("apikey") RequestBody apikey);

    @FormUrlEncoded
    @POST("SaveUserFeedBack")
    Call<SavingResponseModel> SaveUserFeedBack(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveVideoViewLog")
    Call<String> SaveVideoViewLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveViewOnlineSummativeExaminationToStudent")
    Call<SavingResponseModel> SaveViewOnlineSummativeExaminationToStudent(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveWebinarProgramRegistration")
    Call<SavingResponseModel> SaveWebinarProgramRegistration(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SendExceptionMail")
    Call<String> SendExceptionMail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SendReceiptEmail")
    Call<String> SendReceiptEmail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SentEmailForUserData")
    Call<String> SentEmailForUserData(@FieldMap Map<String, String> params);

    /**
     * One TimeTableResponseModel object for the enrollment and year, not a list.
     */
    @GET("Timetable")
    Call<TimeTableResponseModel> Timetable(
            @Query("StudentEnrollmentId") int studentEnrollmentId,
            @Query("AcademicYearId") int academicYearId,
            @Query("apikey") String apikey);

    @FormUrlEncoded
    @POST("TrackSchoolStoreOrder")
    Call<String> TrackSchoolStoreOrder(@FieldMap Map<String, String> params);

    /**
     * Identified by MedicalHistoryId instead of the student and year ids that SaveMedicalHistory
     * sends; a null file part is skipped.
     */
    @Multipart
    @POST("UpdateMedicalHistory")
    Call<String> UpdateMedicalHistory(
            @Part MultipartBody.Part file,
            @Part("MedicalHistoryId") RequestBody medicalHistoryId,
            @Part("DoctorName") RequestBody doctorName,
            @Part("Comments") RequestBody comments,
            @Part("OrganisationId") RequestBody organisationId,
            @Part("apikey") RequestBody apikey);

    @FormUrlEncoded
    @POST("UpdatePastMedicalHistory")
    Call<String> UpdatePastMedicalHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("UpdateSchoolStoreStudentLanguages")
    Call<String> UpdateSchoolStoreStudentLanguages(@FieldMap Map<String, String> params);

    /**
     * A plain form map, while SaveServiceTicket sends multipart with a file part.
     */
    @FormUrlEncoded
    @POST("UpdateServiceTicket")
    Call<String> UpdateServiceTicket(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("UpdateStudentClinicalEvaluations")
    Call<String> UpdateStudentClinicalEvaluations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("UpdateStudentHealthImmunizations")
    Call<String> UpdateStudentHealthImmunizations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("UpdateStudentOtherMedicalHistory")
    Call<String> UpdateStudentOtherMedicalHistory(@FieldMap Map<String, String> params);

    /**
     * Amount is a boxed Double: null leaves it out of the url, and a value is written with
     * Double.toString, so 1500 goes as 1500.0 and 12345678 as 1.2345678E7.
     */
    @GET("updateTransactionStatusByPaymentID")
    Call<String> updateTransactionStatusByPaymentID(
            @Query("OpTransactionId") String opTransactionId,
            @Query("PaymentGatewayId") int paymentGatewayId,
            @Query("BranchId") int branchId,
            @Query("Amount") Double amount,
            @Query("CreatedDate") String createdDate,
            @Query("FeeAccountId") int feeAccountId,
            @Query("OrganisationId") int organisationId,
            @Query("UserName") String userName,
            @Query("StudentEnrollmentCode") String studentEnrollmentCode,
            @Query("apikey") String apikey);
}
