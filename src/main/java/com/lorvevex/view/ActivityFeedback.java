/*
 * Collects a name, phone number, email and message, and posts them with app and device details
 * through the FeedbackService built from ApiClient. sendFeedback checks the message and then the
 * network before any request is made. The asynchronous callback passes one accepted flag to
 * showOutcome, which shows a toast and closes the screen only on success, so a failed send leaves
 * the typed text in place for a retry.
 */
package com.lorvevex.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.api.ApiClient;
import app.api.FeedbackService;
import app.model.ResultResponse;
import app.util.NetworkUtils;

import com.lorvevex.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Feedback form. Send posts it through FeedbackService, once the message is filled in and a
 * network is there, and tells the user what the server answered.
 */
public class ActivityFeedback extends BaseActivity {

    /**
     * Bound in initViews and read only when Send is tapped.
     */
    private EditText nameEditText;
    private EditText mobileEditText;
    private EditText emailEditText;
    private EditText messageEditText;
    private Button sendButton;

    @Override
    public void initListeners() {

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendFeedback();
            }
        });
    }

    @Override
    public void initViews() {

        initToolbar(R.string.feedback);
        nameEditText = findViewById(R.id.etName);
        mobileEditText = findViewById(R.id.etMobile);
        emailEditText = findViewById(R.id.etEmail);
        messageEditText = findViewById(R.id.etMessage);
        sendButton = findViewById(R.id.btnSend);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before super.onCreate, which calls initViews.
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
    }

    void sendFeedback() {

        String message = messageEditText.getText().toString().trim();
        // Only the message is required. Whitespace alone counts as empty after trim, and the other
        // fields are sent even when blank.
        if (message.isEmpty()) {
            messageEditText.setError("Please enter your message");
            return;
        }
        // Checked after the message, so an empty message shows its field error even when offline;
        // nothing is enqueued in either case.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        // The service is created on every send from the Retrofit instance that ApiClient.getClient
        // returns.
        FeedbackService service = ApiClient.getClient().create(FeedbackService.class);
        // Arguments follow the service's parameter order: the API key and app name from resources,
        // the version name, a fixed platform string, the trimmed contact fields, the message, and
        // the device as manufacturer and model joined by a space.
        service.postFeedback(getString(R.string.feedback_api_key), getString(R.string.app_name), getVersionName(),
                "Android", nameEditText.getText().toString().trim(), mobileEditText.getText().toString().trim(),
                emailEditText.getText().toString().trim(), message, Build.MANUFACTURER + " " + Build.MODEL)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        // IsResult 1 is the server's only accepted outcome.
                        ResultResponse result = response.body();
                        // A missing body, as Retrofit gives for an error status, or a null result
                        // also counts as refused; checking for null first avoids unboxing a null
                        // Integer.
                        showOutcome(result != null && result.getResult() != null && result.getResult() == 1);
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {

                        // Network errors and any other call failure count as not accepted.
                        showOutcome(false);
                    }
                });
    }

    private void showOutcome(final boolean accepted) {

        // The reply may come on a background thread, so the user is told on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (accepted) {
                    Toast.makeText(ActivityFeedback.this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
                    // Closing happens only here, after an accepted send.
                    finish();
                } else {
                    Toast.makeText(ActivityFeedback.this, "Feedback was not sent, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
