/*
 * Builds URLs for the school enquiry service on top of the base address from
 * AppConstants.getSchoolServiceUrl and sends them through HttpURLConnection. Lookup methods put
 * their arguments in the query string and hand off to getRequest, which returns the body or null.
 * The save method packs its fields into a JSONObject and sends it with postRequest, which returns
 * the body or an empty string. Every method is static and opens and disconnects its own
 * connection, so no state is shared, but each call blocks and Android forbids that on the main
 * thread.
 */
package com.dalbenia.kbschool.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RestNetworkProvider {

    private static final String TAG = "com.dalbenia.kbschool.utils.RestNetworkProvider";

    public static String getEnquiryFormDetails(Context mContext, int OrgId,int BranchId) {
        // Integer IDs are added as plain digits, e.g. OrgId 3 and BranchId 7 end the URL with
        // "?OrganisationID=3&BranchID=7".
        String Url = AppConstants.getSchoolServiceUrl(mContext)+"GetMastersForEnquiryNew?OrganisationID="+String.valueOf(OrgId)+"&BranchID="+String.valueOf(BranchId);
        return RestNetworkProvider.getRequest(mContext, Url);
    }

    public static String saveEnquiryFormDetails(Context mContext, int OrganisationID, int BranchID, int AcademicYearID, int StateID, int CityID,
                                                int QueryContactSourceID, String City,String QueryContactSource,
                                                String StudentName, String PlaceOfBirth, String MotherTounge,
                                                String FatherName, String FatherEmailID,
                                                String MotherName,String MotherMobile,
                                                int ClassID,String Class, int Gender, String DOB,
                                                int NationalityID,int CountryID, String FatherMobile,
                                                int ReligionID,
                                                String AdharNo){
        // The JSON keys are sent exactly as written, so each must match a field name the service
        // expects.
        String Url = AppConstants.getSchoolServiceUrl(mContext)+"SaveEnquiryDetails";

        // Stays null only if building the JSON throws before postRequest runs; otherwise it holds
        // whatever postRequest returns, including "" on failure.
        String response = null;
        // With org.json, putting a null String removes the key, so null text arguments are left
        // out of the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrganisationID", OrganisationID);
            jsonObject.put("BranchID", BranchID);
            jsonObject.put("AcademicYearID", AcademicYearID);
            jsonObject.put("StateID", StateID);
            jsonObject.put("CityID", CityID);
            jsonObject.put("QueryContactSourceID", QueryContactSourceID);
            jsonObject.put("City", City);
            jsonObject.put("QueryContactSource", QueryContactSource);
            jsonObject.put("StudentName", StudentName);
            jsonObject.put("PlaceOfBirth", PlaceOfBirth);
            jsonObject.put("MotherTounge", MotherTounge);
            jsonObject.put("FatherName", FatherName);
            jsonObject.put("FatherEmailID", FatherEmailID);
            jsonObject.put("MotherName", MotherName);
            jsonObject.put("MotherMobile", MotherMobile);
            jsonObject.put("ClassID", ClassID);
            jsonObject.put("Class", Class);
            jsonObject.put("Gender", Gender);
            jsonObject.put("DOB", DOB);
            jsonObject.put("NationalityID", NationalityID);
            jsonObject.put("CountryID", CountryID);
            jsonObject.put("FatherMobile", FatherMobile);
            jsonObject.put("ReligionID", ReligionID);
            jsonObject.put("AdharNo", AdharNo);

            response = RestNetworkProvider.postRequest(Url, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return response;
    }

    public static String getEnquiriesList(Context mContext, int AcadamicYearId,int OrgId,int BranchId,
                                          String FromDate,String ToDate,int VfyStatusId) {
        // FromDate and ToDate are inserted as given, without URL encoding, so the caller must pass
        // them in a form the service accepts in a query string.
        String Url = AppConstants.getSchoolServiceUrl(mContext)+"GetEnquiriesList?AcademicYearID="+String.valueOf(AcadamicYearId)+"&OrganisationID="+String.valueOf(OrgId)+
                "&BranchID="+String.valueOf(BranchId)+"&FromDate="+FromDate+"&ToDate="+ToDate+"&StatusID="+String.valueOf(VfyStatusId);

        return RestNetworkProvider.getRequest(mContext, Url);
    }

    public static String getAcademicYearsForEnquiry(Context mContext, int OrgId) {
        String Url = AppConstants.getSchoolServiceUrl(mContext)+"GetAcademicYearsForEnquiry?OrganisationID="+String.valueOf(OrgId);
        return RestNetworkProvider.getRequest(mContext, Url);
    }

    public static String getEnquiryViewCounts(Context mContext, int AcadamicYearId,int OrgId,int BranchId,int AdmissionTypeId) {
        // AdmissionTypeId goes out under the parameter name Type.
        String Url = AppConstants.getSchoolServiceUrl(mContext)+"GET_EnrollmentReviewCounts?AcademicYearID="+String.valueOf(AcadamicYearId)+"&OrganisationID="+String.valueOf(OrgId)+
                "&BranchID="+String.valueOf(BranchId)+"&Type="+String.valueOf(AdmissionTypeId);

        return RestNetworkProvider.getRequest(mContext, Url);
    }

    /**
     * Send a post request to server
     *
     * @param requestURL
     * @param postData

     */
    public static String postRequest(String requestURL, JSONObject postData) {
        // Collects the response body; it stays empty on a non-200 status or a failure, so the
        // method returns "" rather than null.
        StringBuilder sb = new StringBuilder();
        HttpURLConnection urlConnection = null;
        URL url = null;
        try {
            url = new URL(requestURL);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Must be set before getOutputStream, or the connection will not accept a request
            // body.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            // Timeouts here are 10 seconds, against 60 seconds in getRequest.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestProperty("Content-Type", "application/json"); // Enable for JSON data only
            urlConnection.connect();

            // Send body data
            final OutputStreamWriter osw = new OutputStreamWriter(urlConnection.getOutputStream());
            // Writes the JSON text with the writer's default charset.
            osw.write(postData.toString());
            // Closing flushes the body; this must happen before getResponseCode, which completes
            // the request and reads the status.
            osw.close();

            // Get returned response
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The body is decoded as UTF-8 and read line by line, with "\n" added after each
                // line, so a one-line reply "OK" comes back as "OK\n".
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                System.out.println("" + sb.toString());
            } else {
                // On any status other than 200, only the status message is logged and sb stays
                // empty.
                System.out.println(urlConnection.getResponseMessage());
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Discards any partly read body so that a failure during reading returns "" rather
            // than cut-off text.
            sb.setLength(0);
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return sb.toString();
    }

    /**
     * Send a GET request to server
     *
     * @param requestUrl

     */
    public static String getRequest(Context mContext, String requestUrl) {
        HttpURLConnection urlConnection = null;
        // Stays null unless the server answers 200 and the body is read.
        String inputStreamString = null;
        URL url = null;
        try {
            url = new URL(requestUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);

            // getResponseCode opens the connection and sends the GET itself, so no explicit
            // connect call is needed.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                InputStream inputStream = urlConnection.getInputStream();
                String response = convertStreamToString(inputStream);
                inputStream.close();
                inputStreamString = response;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        // Returns null on a non-200 status or a caught exception, unlike postRequest, which
        // returns "", so callers must check for null.
        return inputStreamString;

    }
    /**
     * Reads the whole stream with the default charset, ending each line with "\n", so "a\r\nb"
     * becomes "a\nb\n". It returns null if reading fails and closes the stream in every case.
     */
    public static String convertStreamToString(InputStream inputStream){
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null){
                stringBuilder.append(line + "\n");
            }
        }catch (IOException ie){
            ie.printStackTrace();
            return null;
        }finally {
            try {
                inputStream.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
