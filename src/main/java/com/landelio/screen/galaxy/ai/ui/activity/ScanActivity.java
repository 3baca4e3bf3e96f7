/*
 * Lets the user crop a picture loaded from a file path, then reads the text in the cropped area
 * with ML Kit's Latin text recognizer. onCreate loads the image asynchronously and wires the
 * buttons. Each scan tap crops, shows a progress dialog and starts one recognition. Success hands
 * the text to SharedRunnable 15; failure reports an error and leaves the screen open for another
 * try.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.databinding.ActivityScanBinding;
import com.landelio.screen.galaxy.ai.ui.dialog.MyPrDialog;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import java.io.File;

/**
 * Crops the image at "DATA" (a file path) and recognises its text on the device; the text goes back
 * to the caller as the "DATA" result (request 20).
 */
public class ScanActivity extends AppCompatActivity {
  public ActivityScanBinding b;
  /** Shown while the text is recognised; the recogniser's success and failure paths dismiss it. */
  public Dialog progressDialog;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    b = ActivityScanBinding.inflate(getLayoutInflater());
    setContentView(b.getRoot());
    ActivityUtilsKt.handleInsets(null, this);

    String path = getIntent().getStringExtra("DATA");
    // Without a path there is no image to crop, so the screen closes at once.
    if (path == null) {
      finish();
      return;
    }
    b.cropImageView.setImageUriAsync(Uri.fromFile(new File(path)));
    b.back.setOnClickListener(v -> finish());
    b.scan.setOnClickListener(v -> scan());
  }

  public final void scan() {
    Bitmap bitmap = b.cropImageView.getCroppedImage();
    // A null crop stops here, before the dialog opens, so no dialog is left showing.
    if (bitmap == null) {
      Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
      return;
    }
    progressDialog = new MyPrDialog(this);
    progressDialog.show();
    TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
    // Rotation 0 makes the recogniser read the cropped bitmap as it is, without turning it.
    recognizer.process(InputImage.fromBitmap(bitmap, 0))
        .addOnSuccessListener(text -> new SharedRunnable(15, this, text.getText()).run())
        .addOnFailureListener(e -> {
          progressDialog.dismiss();
          Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        });
  }
}
