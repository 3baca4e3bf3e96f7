/*
 * Shows a one-shot question panel as a transparent activity with no transition animations. The
 * text comes from the "DATA" extra or from typing, and pressing Done sends it to the ask endpoint
 * through Retrofit. While the request runs, the process panel replaces the input. A successful
 * reply fills the result panel and is kept in trText and in field, which the copy, report and
 * open-in-chat buttons read later. Users without an active purchase are sent to
 * RequestRemainingDialog once the session's remaining count is zero or below, and each successful
 * free answer updates that count and saves the session.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.data.data.Mix;
import com.landelio.screen.galaxy.ai.models.ElementField;
import com.landelio.screen.galaxy.ai.models.MessageData;
import com.landelio.screen.galaxy.ai.models.MessageResult;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.activity.ChatActivity;
import com.landelio.screen.galaxy.ai.utils.KeyboardUtil;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickAskDialog extends AppCompatActivity {
    public ProgressBar pb;
    public EditText editText;
    public TextView orTv;
    public TextView trTv;
    /**
     * Holds the last question and reply. It is created at the end of onCreate, and every listener
     * that reads it runs later, on user input or a network callback, so it is set by then.
     */
    public ElementField field;
    /**
     * Stays null until a successful reply arrives, so the copy and report buttons do nothing
     * before the first answer.
     */
    public String trText;
    public View div;
    public View resultPan;
    public View processPan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, as the androidx EdgeToEdge API expects.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations make the activity appear at once, like a dialog.
        overridePendingTransition(0, 0);
        setContentView(R.layout.dialog_quick_ask);
        ActivityUtilsKt.handleInsets(null, this);

        editText = findViewById(R.id.edit_text);
        orTv = findViewById(R.id.or);
        trTv = findViewById(R.id.tr);
        pb = findViewById(R.id.progress);
        div = findViewById(R.id.div);
        resultPan = findViewById(R.id.result_pan);
        processPan = findViewById(R.id.process_pan);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.BLACK);

        // The prefilled text is appended, so the cursor ends after it and the user can keep
        // typing.
        String extraText = getIntent().getStringExtra("DATA");
        if (extraText != null) {
            editText.append(extraText);
        }
        // Focus is requested after layout. The keyboard is shown half a second later, and only if
        // the activity is still alive and some view holds focus.
        editText.post(() -> editText.requestFocus());
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showSoftInput(editText, 0);
                }
            }
        }, 500);

        // Done as the IME action with a plain text class, so the keyboard's action key submits the
        // question through the listener below.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    String text = editText.getText().toString();
                    // Blank or whitespace-only input is ignored and the keyboard stays open.
                    if (!text.trim().isEmpty()) {
                        KeyboardUtil.hideKeyboard(this);
                        text = text.trim();
                        // A paid user always goes ahead. A free user with a remaining count of 0
                        // or less, say -1, gets the remaining-requests screen instead, and the
                        // typed text stays in the input.
                        if (!PhUtils.hasActivePurchase() && Data.getSession(this).getRemain() <= 0) {
                            Intent intent = new Intent(this, RequestRemainingDialog.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        } else {
                            // Switches to the waiting state: the question is echoed in orTv, the
                            // input and any old result are hidden, and the spinner is shown.
                            orTv.setText(text);
                            field.setScreenText(text);
                            processPan.setVisibility(View.VISIBLE);
                            editText.setVisibility(View.GONE);
                            resultPan.setVisibility(View.GONE);
                            pb.setIndeterminate(true);
                            pb.setVisibility(View.VISIBLE);
                            div.setVisibility(View.GONE);

                            MessageData data = new MessageData();
                            data.setUserId(Data.getSession(this).getId());
                            data.setSku(Data.getSession(this).getSku());
                            data.setText(text);
                            // k is the SHA-256 hex of the trimmed text's MD5 hex with a fixed
                            // suffix appended, and it is sent along with the text.
                            data.k = Mix.md5Hex(data.getText());
                            data.k = Mix.sha256Hex(data.k + "ZERO");
                            Call<MessageResult> call = NService.getInstance()
                                    .getAPIServices().ask(data);
                            // Retrofit on Android runs the request off the main thread and calls
                            // back on it, so the callbacks can touch views directly.
                            call.enqueue(new Callback<MessageResult>() {
                                @Override
                                public void onResponse(@NonNull Call<MessageResult> call,
                                                       @NonNull Response<MessageResult> response) {
                                    // Drops the reply if the screen is already closing, so no
                                    // views of a finishing activity are updated.
                                    if (isFinishing()) return;
                                    pb.setVisibility(View.INVISIBLE);
                                    div.setVisibility(View.VISIBLE);
                                    pb.setIndeterminate(false);
                                    okhttp3.Response resp = response.raw();
                                    MessageResult messageResult = response.body();
                                    // Success needs both a 2xx status and a parsed body. A 2xx
                                    // with no body falls to the error branch and, not being 400,
                                    // shows the unknown-error toast.
                                    if (resp.isSuccessful() && messageResult != null) {
                                        field.setResponse(messageResult.getMessage());
                                        resultPan.setVisibility(View.VISIBLE);
                                        trText = messageResult.getMessage();
                                        trTv.setText(trText);
                                        // Only successful answers count against the free quota;
                                        // failures and paid users leave the count untouched.
                                        if (!PhUtils.hasActivePurchase()) {
                                            Data.getSession(getApplicationContext()).updateRemain();
                                            Data.save(getApplicationContext());
                                        }
                                    } else {
                                        // A 400 replaces the session id with a fresh key from
                                        // UUIDUtils, saves it, shows the premium offer and closes
                                        // this screen.
                                        if (resp.code() == 400) {
                                            Data.getSession(getApplicationContext()).setId(UUIDUtils.genKey(getApplicationContext()));
                                            Data.save(getApplicationContext());
                                            PhUtils.showPremiumOffering(QuickAskDialog.this, "quick_ask_response_400");
                                            finish();
                                        }else {
                                            // Any other error returns to the input with the typed
                                            // text still in it, so the user can send it again.
                                            editText.setVisibility(View.VISIBLE);
                                            editText.requestFocus();
                                            findViewById(R.id.process_pan).setVisibility(View.GONE);
                                            Toast.makeText(QuickAskDialog.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<MessageResult> call,
                                                      @NonNull Throwable t) {
                                    if (isFinishing()) return;
                                    editText.setVisibility(View.VISIBLE);
                                    editText.requestFocus();
                                    findViewById(R.id.process_pan).setVisibility(View.GONE);
                                    Toast.makeText(QuickAskDialog.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    break;
            }
            // Returning false leaves the action unconsumed, so TextView's default handling of it
            // still runs.
            return false;
        });

        // Hands the stored question ("ME") and reply ("AI") to ChatActivity, then closes this
        // screen.
        findViewById(R.id.tr_extend).setOnClickListener(v -> {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("ME", field.getScreenText());
            intent.putExtra("AI", field.getResponse());
            startActivity(intent);
            finish();
        });

        processPan.setOnClickListener(v -> {
            processPan.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setText("");
            editText.requestFocus();
        });

        // Report toggle: the first tap selects the button and sends the question and reply tagged
        // "bad"; the next tap only deselects it, and the one after sends another report. The
        // call's result is ignored either way.
        View view = findViewById(R.id.tr_speech);
        view.setOnClickListener(v -> {
            if (trText != null) {
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    Toast.makeText(QuickAskDialog.this, R.string.thank_fyf, Toast.LENGTH_SHORT).show();
                    // For the question "hi" and the reply "hello", the report text is "[hi]
                    // [hello]".
                    String reportText = "[" + field.getScreenText() + "] [" + field.getResponse() + "]";
                    Call<Void> call = NService.getInstance().getAPIServices().report(reportText, "bad");
                    call.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

                        }

                        @Override
                        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {

                        }
                    });
                }
            }
        });


        // Copies the last reply as plain text and confirms with a toast; before a reply exists,
        // nothing happens.
        findViewById(R.id.tr_copy).setOnClickListener(v -> {
            if (trText != null) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", trText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(QuickAskDialog.this, R.string.ctc, Toast.LENGTH_SHORT).show();
            }
        });

        // Shows the input again with its text kept. A request still running is not cancelled, and
        // its callback will still update the views.
        findViewById(R.id.process_pan).setOnClickListener(v -> {
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            findViewById(R.id.process_pan).setVisibility(View.GONE);
        });

        // A null listener still makes the container clickable, so taps inside it are consumed and
        // never reach root, whose listener closes the screen on taps outside.
        findViewById(R.id.container).setOnClickListener(null);
        findViewById(R.id.root).setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });


        field = new ElementField();
    }
}
