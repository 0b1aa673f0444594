/*
 * Checks the network, reads the organisation and user ids from preferences, and sends the picked
 * file together with four text parts as one multipart request. The request runs asynchronously.
 * Only a 200 reply with a non-empty body inserts an image; any other outcome shows a toast and
 * inserts nothing, so no local file path ends up in the editor.
 */
package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rich text editor's image strategy: a picked image is uploaded with SaveFilesToCDNNew, and
 * the address the server answers with is inserted into the editor, so the saved HTML points at the
 * uploaded copy rather than at a file on this device.
 */
public class UploadFileToCDN implements ImageStrategy {

    @Override
    public void uploadAndInsertImage(String filePath, final ARE_Style_Image areStyleImage) {
        final Context context = areStyleImage.getEditText().getContext();
        // Without a connection no request is made and nothing is inserted.
        if (!Utility.hasNetworkConnection(context)) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // When an id has never been stored, "0" is sent as it is.
        String orgId = sharedPref.getString("orgnizationIdKey", "0");
        String userId = sharedPref.getString("UseridKey", "0");

        // Each field goes as its own text/plain part; the type part always carries "EditorImages".
        RequestBody bTypeId = RequestBody.create(MediaType.parse("text/plain"), "EditorImages");
        RequestBody bOrgId = RequestBody.create(MediaType.parse("text/plain"), orgId);
        RequestBody bUserId = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody bAPIKey = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(context));

        File file = new File(filePath);
        ArrayList<MultipartBody.Part> files = new ArrayList<>();
        // The file is sent in the part named "file1" with the wildcard type, so the server has to
        // work out the real type. OkHttp reads the file when the request is written, so it must
        // still exist at that point.
        files.add(MultipartBody.Part.createFormData("file1", file.getName(),
                RequestBody.create(MediaType.parse("*/*"), file)));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<String> call = apiInterface.SaveFilesToCDNNew(files, bTypeId, bOrgId, bUserId, bAPIKey);
        // On Android, Retrofit delivers these callbacks on the main thread, which is where the
        // toasts and editor changes are made.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body lists the uploaded paths, comma separated; one file was sent
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().length() > 0) {
                    // For a body such as "a.jpg,b.jpg" only "a.jpg" is used; a body with no comma
                    // is used whole.
                    areStyleImage.insertImage(response.body().split(",")[0], AreImageSpan.ImageType.URL);
                } else {
                    Toast.makeText(context, "Unable to upload the image", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors, and replies that cannot be read as a String, end up here.
                Toast.makeText(context, "Unable to upload the image", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
