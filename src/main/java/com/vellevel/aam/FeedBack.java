/*
 * Collects feedback text and an email, adds OS version, device model and app version, and submits
 * it through FeedbackRpcRequest.postFeedback inside a ProgressableTask, then shows a toast with
 * the outcome. The submit click checks the text and calls sendfeedback. The runnable posts
 * SUBMIT_SUCCESS or SUBMIT_FAILED to _handler, so the toast is shown on the thread that created
 * the handler. _isTaskCanceled is set by onCancel and reset on each send, and it makes the handler
 * drop the result of a canceled submission.
 */
package com.vellevel.aam;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galmera.rpc.feedback.FeedbackRpcRequest;
import com.galmera.util.ProgressableRunnable;
import com.galmera.util.ProgressableTask;
import com.galmera.util.ToastUtil;

public class FeedBack extends Activity {
    /**
     * Message codes that the runnable sends to _handler; handleMessage switches on them.
     */
    private static final int SUBMIT_FAILED = 2;
    private static final int SUBMIT_SUCCESS = 1;
    private EditText _feedbackContent;
    private EditText _feedbackEmail;
    /**
     * Written by the task's onCancel and by sendfeedback, read by _handler before any toast is
     * shown.
     */
    private boolean _isTaskCanceled = false;
    private ProgressableTask _submitTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback);
        initButton();
    }

    @Override
    protected void onDestroy() {
        // Cancels only a task that exists and is still running, so the activity does not outlive
        // its submission.
        if (_submitTask != null && !_submitTask.isDone()) {
            _submitTask.cancel();
        }
        super.onDestroy();
    }

    private void initButton() {
        _feedbackContent = (EditText) findViewById(R.id.feedback_content);
        _feedbackEmail = (EditText) findViewById(R.id.email);

        Button submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = _feedbackContent.getText().toString().trim();
                String email = _feedbackEmail.getText().toString().trim();

                // Content is trimmed first, so text made only of whitespace is rejected as empty;
                // the email is not checked.
                if(TextUtils.isEmpty(content)) {
                    ToastUtil.alertShort(FeedBack.this, R.string.content_empty);
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Fields are joined with ",,,", so "Great app" becomes "Great app,,,OS
                    // version: " plus the release, then ",,,Device model: " plus the model, then
                    // ",,,SW version: " plus the version string.
                    sb.append(content).append(",,,")
                            .append("OS version: ").append(Build.VERSION.RELEASE)
                            .append(",,,").append("Device model: ")
                            .append(Build.MODEL).append(",,,")
                            .append("SW version: ").append(getSWVersion());
                    content = sb.toString();
                    sendfeedback(content, email);
                }
            }
        });
    }

    private String getSWVersion() {
        return getString(R.string.version);
    }

    private void sendMessage(int messageCode) {
        // Guards against sending through a handler that is not set.
        if(_handler != null) {
            _handler.sendEmptyMessage(messageCode);
        }
    }

    /**
     * A Handler built without a Looper binds to the creating thread's looper, which for an
     * activity field is the main thread.
     */
    protected Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after a cancel are dropped, and unknown codes match no case.
            if(!_isTaskCanceled) {
                switch (msg.what) {
                    case SUBMIT_SUCCESS:
                        submitSuccess();
                        break;
                    case SUBMIT_FAILED:
                        submitFailed();
                        break;
                }
            }
        }
    };

    private void submitSuccess() {
        ToastUtil.alertShort(this, R.string.sned_feedback_success);
    }

    private void submitFailed() {
        ToastUtil.alertShort(this, R.string.network_error);
    }

    private void sendfeedback(String content, String email) {
        // Resetting the flag lets a new submission after a canceled one report its result.
        _isTaskCanceled = false;
        ProgressableRunnable r = new ProgressableRunnable() {
            @Override
            public void run() {
                if(FeedbackRpcRequest.postFeedback("aam",
                        "feedback@mail.example", email,
                        content)) {
                    sendMessage(SUBMIT_SUCCESS);
                } else {
                    sendMessage(SUBMIT_FAILED);
                }
            }

            @Override
            public void onCancel() {
                _isTaskCanceled = true;
            }
        };

        // The task is kept in _submitTask so that onDestroy can cancel it if it is still running.
        _submitTask = new ProgressableTask(this, r, R.string.app_name, R.string.submitting,
                R.string.cancel);
        _submitTask.start();
    }
}
