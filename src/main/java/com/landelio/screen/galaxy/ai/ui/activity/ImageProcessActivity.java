/*
 * Lets the user ask the backend about part of a screenshot. onCreate loads the picture into the
 * crop view, routes stray touches to the drawing pad and wires the buttons; the query button opens
 * QueryDialog and hands it this activity through its activity field. process uploads a file with
 * the query as a multipart request and shows the answer in the bottom sheet. The session's
 * free-answer count gates each request and is spent only when an answer arrives.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.databinding.ActivityImageProcessBinding;
import com.landelio.screen.galaxy.ai.models.MessageResult;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.dialog.QueryDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;
import com.landelio.screen.galaxy.ai.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a screenshot (extra "DATA" = its path) under a crop frame and a drawing pad. The query
 * button asks about the framed part; the answer shows in the bottom sheet.
 */
public class ImageProcessActivity extends AppCompatActivity {
    /**
     * The view binding, set in onCreate before any click handler can run.
     */
    public ActivityImageProcessBinding b;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 and 0 drops the opening animation so the screen appears at once.
        overridePendingTransition(0, 0);
        b = ActivityImageProcessBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        // Set as a BitmapDrawable, the type CroperView.crop reads back.
        String path = getIntent().getStringExtra("DATA");
        b.cropImageView.image = path;
        // BitmapFactory.decodeFile returns null for a path it cannot read, which leaves the image
        // view empty.
        b.cropImageView.imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        // initCropper does nothing until the picture has a size, so it is retried on each layout.
        b.cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: the first layout can run before the image has a size, so initCropper
                // returns false and the listener stays. After the first true, the listener is
                // removed so the cropper is set up only once.
                if (b.cropImageView.initCropper(null)) {
                    b.cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Touches that miss the crop frame and its handles draw on the pad over the picture.
        b.cropImageView.setOnTouchListener(b.drawer);

        b.close.setOnClickListener(v -> finish());
        b.query.setOnClickListener(v -> {
            QueryDialog dialog = new QueryDialog(this);
            dialog.activity = this;
            dialog.show();
        });
        // Closing the sheet only hides it; a request still in flight is not cancelled and will
        // refill the sheet when it returns.
        b.bottom.close.setOnClickListener(v -> b.bottom.sheet.setVisibility(View.GONE));
    }

    /**
     * Sends the cropped picture with the query to ask_img and shows the answer in the sheet.
     */
    public void process(File file, String query) {
        // Users without a purchase and with no remaining requests get RequestRemainingDialog
        // instead of a request.
        if (!PhUtils.hasActivePurchase() && Data.getSession(this).getRemain() <= 0) {
            // The dialog opens as its own document in a new task, without animation and kept out
            // of recents; unlike in MultipleSelectActivity, this screen stays open.
            Intent intent = new Intent(this, RequestRemainingDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            return;
        }
        // The previous answer is cleared and the spinner shown before sending, so an old answer
        // never sits beside the new progress.
        b.bottom.response.setText("");
        b.bottom.progress.setVisibility(View.VISIBLE);
        b.bottom.sheet.setVisibility(View.VISIBLE);

        // The text fields travel as separate parts of the form, and the file travels as the "file"
        // part typed image/png under its own file name.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userId", Utils.toRequestBody(Data.getSession(this).getId()));
        map.put("sku", Utils.toRequestBody(Data.getSession(this).getSku()));
        map.put("query", Utils.toRequestBody(query));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.Companion.parse("image/png"), file));
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch views.
        Call<MessageResult> call = NService.getInstance().getAPIServices().process(part, map);
        call.enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(@NonNull Call<MessageResult> call,
                                   @NonNull Response<MessageResult> response) {
                // A response that arrives after the screen has started finishing is dropped, so no
                // views are changed.
                if (isFinishing()) return;
                b.bottom.progress.setVisibility(View.GONE);
                MessageResult messageResult = response.body();
                // Only a 2xx status with a parsed body counts as an answer; a 2xx with a null body
                // falls through to the later branches.
                if (response.raw().isSuccessful() && messageResult != null) {
                    b.bottom.response.setText(messageResult.getMessage());
                    // Only a successful answer costs a free user one request.
                    if (!PhUtils.hasActivePurchase()) {
                        // The application context is used so the count is spent and saved even if
                        // the activity is going away.
                        Data.getSession(getApplicationContext()).updateRemain();
                        Data.save(getApplicationContext());
                    }
                } else if (response.raw().code() == 400) {
                    // On HTTP 400 the session id is replaced with a new key and saved, then the
                    // premium offer is shown and this screen closes.
                    Data.getSession(getApplicationContext()).setId(UUIDUtils.genKey(getApplicationContext()));
                    Data.save(getApplicationContext());
                    PhUtils.showPremiumOffering(ImageProcessActivity.this, "image_process_response_400");
                    finish();
                } else {
                    b.bottom.sheet.setVisibility(View.GONE);
                    Toast.makeText(ImageProcessActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageResult> call, @NonNull Throwable t) {
                // A network failure is not retried here, unlike in MultipleSelectActivity, and the
                // count is left untouched.
                if (isFinishing()) return;
                b.bottom.sheet.setVisibility(View.GONE);
                Toast.makeText(ImageProcessActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
