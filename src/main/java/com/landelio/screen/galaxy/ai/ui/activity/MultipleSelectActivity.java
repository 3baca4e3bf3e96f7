/*
 * Lets the user build one question from several texts on the screen. onCreate puts a tappable
 * frame over each received field, and check joins the picked texts into field. A module chip then
 * opens CustomDialog (answer in onActivityResult), opens showList for modules with options, or
 * calls process directly. process sends a MessageData through ask, fills the answer card, spends a
 * free answer and resends on network failure. The handlers share field, selected, call and try_,
 * and process must run on the main thread because its callback rewrites them.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.data.data.Mix;
import com.landelio.screen.galaxy.ai.databinding.ActivityMultipleSelectBinding;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ElementField;
import com.landelio.screen.galaxy.ai.models.ElementFieldWrapper;
import com.landelio.screen.galaxy.ai.models.MessageData;
import com.landelio.screen.galaxy.ai.models.MessageResult;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.adapter.ChooserAdapter;
import com.landelio.screen.galaxy.ai.ui.adapter.ModuleAdapter;
import com.landelio.screen.galaxy.ai.ui.dialog.CustomDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog;
import com.landelio.screen.galaxy.ai.ui.fragment.MultipleSelectFinishClickListener;
import com.landelio.screen.galaxy.ai.ui.widget.ClickAction;
import com.landelio.screen.galaxy.ai.ui.widget.WindowWidget;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The texts of the whole screen (DATA, an ElementFieldWrapper), each framed where it is shown. The
 * user picks some, confirms with check, chooses a module and gets the answer, as WindowWidget does
 * for one field.
 */
public class MultipleSelectActivity extends AppCompatActivity {
    /**
     * The view binding, inflated in onCreate before any listener is attached.
     */
    public ActivityMultipleSelectBinding b;
    /**
     * The picked texts as one field: its screen text is what is asked about, and process() keeps
     * the module, target and label of the last request on it for retry.
     */
    public ElementField field;
    /**
     * Holds the picked texts in tap order. ElementField does not override equals, so contains and
     * remove match by identity, which works because every frame adds the same object that sits in
     * items.
     */
    public final List<ElementField> selected = new ArrayList<>();
    /**
     * The wrapper's list as received; its order, not the tap order, decides how check joins the
     * texts.
     */
    public List<ElementField> items;
    public ModuleAdapter moduleAdapter;
    /**
     * The request in flight. process cancels it before sending a new one, so a late answer to an
     * older request cannot overwrite a newer one.
     */
    public Call<MessageResult> call;
    /**
     * Consecutive network failures of the current request; two retries, then the screen closes.
     */
    public int try_ = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        b = ActivityMultipleSelectBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        ElementFieldWrapper wrapper = (ElementFieldWrapper) getIntent().getSerializableExtra("DATA");
        // Without the extra there is nothing to frame, so the screen closes at once.
        if (wrapper == null || wrapper.list == null) {
            finish();
            return;
        }
        items = wrapper.list;
        // field is a fresh object with no bounds; only its text and its request details are used.
        field = new ElementField();

        // The fields carry screen coordinates, so the frames are placed once the overlay knows
        // where it is on screen.
        b.overlay.post(() -> {
            int[] origin = new int[2];
            b.overlay.getLocationOnScreen(origin);
            for (ElementField item : items) {
                View frame = new View(this);
                frame.setBackgroundResource(R.drawable.select_frame);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(item.getW(), item.getH());
                // Example: a text at screen position (300, 500) under an overlay that starts at
                // (0, 80) gets margins of 300 and 420.
                params.leftMargin = item.getLeft() - origin[0];
                params.topMargin = item.getTop() - origin[1];
                frame.setOnClickListener(v -> {
                    // Each tap toggles the frame's selected state and keeps the list in step with
                    // it.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) selected.add(item);
                    else selected.remove(item);
                });
                b.overlay.addView(frame, params);
            }
        });

        // Check joins the picked texts in screen order and offers the modules; with nothing
        // picked it does nothing.
        b.check.setOnClickListener(v -> {
            if (selected.isEmpty()) return;
            StringBuilder text = new StringBuilder();
            for (ElementField item : items) {
                if (!selected.contains(item)) continue;
                // Example: with items [X, Y, Z] and Z tapped before X, the result is "X\nZ".
                if (text.length() > 0) text.append("\n");
                text.append(item.getScreenText());
            }
            field.setScreenText(text.toString());
            b.sheet.setVisibility(View.VISIBLE);
        });

        // The active list ends with null, which is the custom chip handled below.
        moduleAdapter = new ModuleAdapter(this, Data.getActiveList(this));
        moduleAdapter.onItemSelectListener = module -> {
            moduleAdapter.setSelected(module);
            moduleAdapter.notifyDataSetChanged();
            // The custom chip asks for the question first; it comes back in onActivityResult.
            if (module == null) {
                // Request code 1 is the one onActivityResult checks; FIELD passes the joined text
                // to the dialog.
                startActivityForResult(new Intent(this, CustomDialog.class)
                        .putExtra("ACTIVITY", true)
                        .putExtra("FIELD", field), 1);
                return;
            }
            // A built-in module with options (language, length, tone) offers its list first, as in
            // WindowWidget.
            DataType[] types = module.isOrigin() ? ModuleEnum.valueOf(module.getValue()).getData() : new DataType[0];
            if (types.length > 0) {
                showList(types[0], module.getValue());
                return;
            }
            // A module without options is asked at once, with no query, target or label.
            process(module.getValue(), null, null, null);
        };
        b.rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        b.moduleRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        b.moduleRv.setAdapter(moduleAdapter);

        b.close.setOnClickListener(new MultipleSelectFinishClickListener(this));
        b.retry.setOnClickListener(new ClickAction(this, 1));
        b.copy.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the answer stored on field, which is the latest one shown.
            cm.setPrimaryClip(ClipData.newPlainText("ai_response", field.getResponse()));
            Toast.makeText(this, R.string.ctc, Toast.LENGTH_SHORT).show();
        });
        b.speech.setOnClickListener(v -> {
            // A bad-answer report goes out only when the button turns selected; its result is
            // ignored.
            b.speech.setSelected(!b.speech.isSelected());
            // Example: screen text "Hi" and answer "Hello" are reported as "[Hi] [Hello]". Tapping
            // again only clears the selection.
            if (b.speech.isSelected()) {
                Toast.makeText(this, R.string.thank_fyf, Toast.LENGTH_SHORT).show();
                NService.getInstance()
                        .getAPIServices()
                        .report("[" + field.getScreenText() + "] [" + field.getResponse() + "]", "bad")
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                            }

                            @Override
                            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The custom question goes out under the module "QUERY" with the custom2 label; a
            // cancelled dialog sends nothing.
            process("QUERY", data.getStringExtra("QUERY"), null, getString(R.string.custom2));
        }
    }

    /**
     * The options of type as WindowWidget.loadOptions lists them; the trailing null entry opens
     * SettingDataActivity to create one. A pick asks with its value as target and its content as
     * label.
     */
    public final void showList(DataType type, String module) {
        ArrayList<TextData> options = new ArrayList<>();
        ChooserAdapter chooserAdapter = new ChooserAdapter(this, options, false);
        chooserAdapter.onItemSelectListener = (edit, selected, pos) -> {
            // Edit events from the chooser are ignored on this screen.
            if (edit) return;
            if (selected == null) {
                // The null entry opens SettingDataActivity in create mode for this type; nothing
                // is asked.
                startActivity(new Intent(this, SettingDataActivity.class).putExtra("DATA", type).putExtra("CREATE", true));
                return;
            }
            process(module, null, selected.getValue(), selected.getContent());
        };
        b.rv.setAdapter(chooserAdapter);
        // The answer card is hidden while the options show; process makes it visible again.
        b.card.setVisibility(View.GONE);
        b.optionList.setVisibility(View.VISIBLE);
        WindowWidget.loadOptions(this, type, options, chooserAdapter::notifyDataSetChanged);
    }

    /**
     * Asks the backend about the picked texts. Without a purchase and with no answers left, the
     * request dialog opens instead and this screen closes.
     */
    public final void process(String module, String text, String to, String libel) {
        // Unlike ImageProcessActivity, this screen closes once the dialog is opened.
        if (!PhUtils.hasActivePurchase() && Data.getSession(this).getRemain() <= 0) {
            Intent intent = new Intent(this, RequestRemainingDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
            return;
        }
        b.card.setVisibility(View.VISIBLE);
        b.progressPan.setVisibility(View.VISIBLE);
        b.aiResponsePan.setVisibility(View.GONE);
        // Module, target and label are kept on field so the retry button can repeat the same
        // request.
        field.setTo(to);
        field.setLibel(libel);
        field.setModule(module);
        if (call != null) {
            // A cancelled call's onFailure sees isCanceled and returns, so cancelling never sets
            // off a retry.
            call.cancel();
            call = null;
        }
        MessageData chatData = new MessageData();
        chatData.setModule(module);
        chatData.setUserId(Data.getSession(this).getId());
        chatData.setSku(Data.getSession(this).getSku());
        chatData.setText(field.getScreenText());
        chatData.setQuery(text);
        chatData.setTo(to);
        // k is computed only from the joined screen text, so it must be set after setText; the
        // query and target are not part of it.
        chatData.k = Mix.md5Hex(chatData.getText());
        chatData.k = Mix.sha256Hex(chatData.k + "ZERO");
        call = NService.getInstance()
                .getAPIServices()
                .ask(chatData);
        call.enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(@NonNull Call<MessageResult> call, @NonNull Response<MessageResult> response) {
                if (isFinishing()) return;
                // Any response, good or bad, ends the run of failures.
                try_ = 0;
                b.progressPan.setVisibility(View.GONE);
                if (response.raw().isSuccessful() && response.body() != null) {
                    field.setResponse(response.body().getMessage());
                    b.iaReplyText.setText(field.getResponse());
                    // The label is null for modules without options, which leaves the reference
                    // empty.
                    b.ref.setText(libel);
                    // The bad-answer button is reset for each new answer, so it can be reported
                    // once more.
                    b.speech.setSelected(false);
                    b.aiResponsePan.setVisibility(View.VISIBLE);
                    if (!PhUtils.hasActivePurchase()) {
                        // Example: with 3 left, one answer leaves 2, which is shown through p_rem
                        // and then saved.
                        Data.getSession(MultipleSelectActivity.this).updateRemain();
                        if (!Data.getSession(MultipleSelectActivity.this).isMustShowRemain())
                            b.counter.setVisibility(View.GONE);
                        else {
                            b.counter.setVisibility(View.VISIBLE);
                            b.counter.setText(getString(R.string.p_rem, Data.getSession(MultipleSelectActivity.this).getRemain()));
                        }
                        Data.save(MultipleSelectActivity.this);
                    } else b.counter.setVisibility(View.GONE);
                } else {
                    // After HTTP 400 a new key replaces the session id; either way the screen
                    // closes.
                    if (response.raw().code() == 400) {
                        // On HTTP 400 a new session id is generated and saved before closing.
                        Data.getSession(MultipleSelectActivity.this).setId(UUIDUtils.genKey(MultipleSelectActivity.this));
                        Data.save(MultipleSelectActivity.this);
                    } else {
                        Toast.makeText(MultipleSelectActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageResult> call, @NonNull Throwable t) {
                // Failures after finishing, and those of a call cancelled by a newer request, are
                // ignored.
                if (isFinishing() || call.isCanceled()) return;
                // Example: the first two failures raise try_ to 1 and then 2 and resend; a third
                // failure shows the network toast and closes the screen, so there are three
                // attempts in all.
                if (try_ >= 2) {
                    try_ = 0;
                    Toast.makeText(MultipleSelectActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                try_++;
                // The retry goes back through process, so it checks the remaining answers again
                // and replaces call.
                process(module, text, to, libel);
            }
        });
    }
}
