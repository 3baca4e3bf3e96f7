/*
 * Runs one backend request for the text it is given and fills the screen with the answer. onCreate
 * reads and checks the extras, binds the original text and the optional target, and wires copy and
 * report. It then either sends the user to the limit dialog or calls ask. ask shows the progress
 * bar, builds a MessageData and enqueues it; its callback either reveals the answer and calls
 * updateRemain for users without a purchase, or closes the screen. trText stays null until an
 * answer arrives, so the copy and report buttons do nothing until then.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.data.data.Mix;
import com.landelio.screen.galaxy.ai.databinding.ActivityResultBinding;
import com.landelio.screen.galaxy.ai.models.MessageData;
import com.landelio.screen.galaxy.ai.models.MessageResult;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of one ModuleEnum feature: asks the backend with the text ("DATA") and the chosen
 * parameter ("PRAM", put by ModuleActivity as a Parcelable list of Serializable TextData), then
 * shows the original, the target and the answer, with copy and report.
 */
public class ResultActivity extends AppCompatActivity {
  public ActivityResultBinding b;
  public ModuleEnum moduleEnum;
  public String text;
  /**
   * The first item of "PRAM", or null when that list is absent or empty; when null, no target is
   * sent and the target row stays hidden.
   */
  public TextData to;
  /**
   * Answer text from the backend; null until ask succeeds.
   */
  public String trText;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    b = ActivityResultBinding.inflate(getLayoutInflater());
    setContentView(b.getRoot());
    ActivityUtilsKt.handleInsets(null, this);

    moduleEnum = (ModuleEnum) getIntent().getSerializableExtra("TYPE");
    text = getIntent().getStringExtra("DATA");
    // A missing module or text leaves nothing to request, so the screen closes before any view is
    // bound.
    if (moduleEnum == null || text == null) {
      finish();
      return;
    }
    // Read back the way ModuleActivity puts it; each item is a TextData.
    ArrayList pram = getIntent().getParcelableArrayListExtra("PRAM");
    if (pram != null && !pram.isEmpty()) to = (TextData) pram.get(0);

    b.title.setText(moduleEnum.getName());
    b.back.setOnClickListener(v -> finish());
    b.or.setText(text);
    if (to != null) {
      b.toParent.setVisibility(View.VISIBLE);
      b.toHeader.setText(to.getType().getTitle());
      b.to.setText(to.getContent());
    } else {
      b.toParent.setVisibility(View.GONE);
    }

    b.trCopy.setOnClickListener(v -> {
      if (trText != null) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", trText));
        Toast.makeText(this, R.string.ctc, Toast.LENGTH_SHORT).show();
      }
    });
    b.trSpeech.setOnClickListener(v -> {
      if (trText != null) {
        // Selection flips on each tap, and a report goes out only when it turns on: the first tap
        // sends, the second only clears, the third sends again.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
          Toast.makeText(this, R.string.thank_fyf, Toast.LENGTH_SHORT).show();
          // The report joins the original and the answer as "[text] [answer]" with the label
          // "bad"; its outcome is ignored either way.
          NService.getInstance().getAPIServices().report("[" + text + "] [" + trText + "]", "bad").enqueue(new Callback<Void>() {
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

    // Without a purchase and with no requests left, the daily-limit dialog replaces the request.
    if (!PhUtils.hasActivePurchase() && Data.getSession(this).getRemain() <= 0) {
      Intent intent = new Intent(this, RequestRemainingDialog.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      startActivity(intent);
      finish();
      return;
    }
    ask();
  }

  public final void ask() {
    // Progress shows, and the result panel and divider stay hidden until the callback decides what
    // to reveal.
    b.progress.setVisibility(View.VISIBLE);
    b.resultPan.setVisibility(View.GONE);
    b.div.setVisibility(View.GONE);

    MessageData data = new MessageData();
    data.setModule(moduleEnum.name());
    data.setUserId(Data.getSession(this).getId());
    data.setSku(Data.getSession(this).getSku());
    data.setText(text);
    if (to != null) data.setTo(to.getValue());
    // k depends on the text alone: md5Hex of the text, then sha256Hex of that hex string with
    // "ZERO" appended.
    data.k = Mix.md5Hex(data.getText());
    data.k = Mix.sha256Hex(data.k + "ZERO");
    NService.getInstance().getAPIServices().ask(data).enqueue(new Callback<MessageResult>() {
      @Override
      public void onResponse(@NonNull Call<MessageResult> call, @NonNull Response<MessageResult> response) {
        // A closing screen gets no view updates from a late answer.
        if (isFinishing()) return;
        b.progress.setVisibility(View.GONE);
        MessageResult messageResult = response.body();
        // Success needs both a 2xx status and a parsed body. A 2xx with an empty body falls into
        // the error branch and closes the screen with the generic toast.
        if (response.raw().isSuccessful() && messageResult != null) {
          trText = messageResult.getMessage();
          b.tr.setText(trText);
          b.resultPan.setVisibility(View.VISIBLE);
          b.div.setVisibility(View.VISIBLE);
          // Only users without a purchase call updateRemain, and the session is saved right away.
          if (!PhUtils.hasActivePurchase()) {
            Data.getSession(getApplicationContext()).updateRemain();
            Data.save(getApplicationContext());
          }
        } else {
          // On HTTP 400 a new key is saved and the offering shown; any other error closes with a
          // toast.
          if (response.raw().code() == 400) {
            Data.getSession(getApplicationContext()).setId(UUIDUtils.genKey(getApplicationContext()));
            Data.save(getApplicationContext());
            PhUtils.showPremiumOffering(ResultActivity.this, "result_response_400");
          } else {
            Toast.makeText(ResultActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
          }
          // Every error path ends here, so the user never sees an empty result panel.
          finish();
        }
      }

      @Override
      public void onFailure(@NonNull Call<MessageResult> call, @NonNull Throwable t) {
        if (isFinishing()) return;
        // On a network failure the screen closes without a retry and without calling updateRemain.
        Toast.makeText(ResultActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
        finish();
      }
    });
  }
}
