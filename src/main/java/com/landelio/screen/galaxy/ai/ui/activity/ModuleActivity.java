/*
 * Hosts one text screen picked by the ModuleEnum in the "TYPE" extra. The user types text into the
 * editor or gets it from an image, picks options from one ViewChooser per DataType, and the go
 * button opens ResultActivity with the text and the chosen entries. Getting text from an image is
 * a chain of activity results: a gallery pick (request 10) is copied to a file, or the camera file
 * at camFilePath (request 11) is checked. Then ScanActivity (request 20) returns text that
 * replaces the editor content. camFilePath is shared with ModuleActivityPickImgListener, which
 * sets it before the camera starts, and it is kept across recreation under the "CAM" bundle key.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.databinding.ActivityModuleBinding;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.ui.adapter.ChooserAdapter;
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser;
import com.landelio.screen.galaxy.ai.utils.AppPermissionRequester;
import com.landelio.screen.galaxy.ai.utils.FileUtils;
import com.landelio.screen.galaxy.ai.utils.ImageUtils;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ModuleActivity extends AppCompatActivity {
  public ActivityModuleBinding b;

  public AppPermissionRequester appPermissionRequester;
  public ModuleEnum moduleEnum;
  public String camFilePath;

  /**
   * Character limit for the editor, 1000 by default and raised to 5000 in onCreate when a purchase
   * is active; it drives both the length filter and the counter.
   */
  public int textMax = 1000;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    b = ActivityModuleBinding.inflate(getLayoutInflater());

    setContentView(b.getRoot());

    ActivityUtilsKt.handleInsets(null, this);

    appPermissionRequester = new AppPermissionRequester(this, 
                                                        Manifest.permission.CAMERA);
    // Restored before any result is delivered, since onActivityResult runs after onCreate when the
    // activity is recreated behind the camera app.
    if (savedInstanceState != null) camFilePath = savedInstanceState.getString("CAM");

    moduleEnum = (ModuleEnum) getIntent().getSerializableExtra("TYPE");
    // Without a module type nothing below can be set up, so the screen closes and returns at once.
    if (moduleEnum == null) {
      finish();
      return;
    }

    // One usage event per module; a value not listed here sends none.
    switch (moduleEnum) {
      case REPLY:
        PhUtils.sendOnFeatureUsedEvent("reply_screen");
        break;
      case SUMMARIZE:
        PhUtils.sendOnFeatureUsedEvent("summarize_screen");
        break;
      case EXPAND:
        PhUtils.sendOnFeatureUsedEvent("expand_screen");
        break;
      case TONE:
        PhUtils.sendOnFeatureUsedEvent("tone_screen");
        break;
      case TRANSLATE:
        PhUtils.sendOnFeatureUsedEvent("translate_screen");
        break;
      case PARAPHRASE:
        PhUtils.sendOnFeatureUsedEvent("paraphrase_screen");
        break;
      case GRAMMAR:
        PhUtils.sendOnFeatureUsedEvent("grammar_screen");
        break;
    }

    // Checked only here, so a purchase made while the screen is open changes the limit only after
    // it is recreated.
    if (PhUtils.hasActivePurchase()) textMax = 5000;

    b.title.setText(moduleEnum.getName());
    b.back.setOnClickListener(v -> {
      finish();
    });

    // The length filter also applies to setText, so text scanned in later is cut to textMax
    // characters as well.
    InputFilter[] inputFilter = {new InputFilter.LengthFilter(textMax)};
    b.editor.setFilters(inputFilter);
    b.counter.setText("0" + "/" + textMax);

    // Stays disabled until the editor holds non-whitespace text.
    b.go.setEnabled(false);
    b.editor.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Trimming keeps whitespace-only input from enabling go, while the counter counts raw
        // length, so "  hi " shows 5/1000.
        b.go.setEnabled(!editable.toString().trim().isEmpty());
        b.counter.setText(editable.length() + "/" + textMax);
      }
    });

    b.scan.setOnClickListener(view -> {
      ImageUtils.pickImg(ModuleActivity.this, new ModuleActivityPickImgListener(this));
    });

    b.go.setOnClickListener(view -> {
      openResult();
    });

    // A null or empty parameter array hides the parameter area; otherwise one chooser is built and
    // added for each DataType.
    if (moduleEnum.getData() != null) {
      if (moduleEnum.getData().length > 0) {
        b.prams.setVisibility(View.VISIBLE);
      } else {
        b.prams.setVisibility(View.GONE);
      }
      for (int i = 0; i < moduleEnum.getData().length; i++) {
        DataType dataType = moduleEnum.getData()[i];
        ViewChooser viewChooser = new ViewChooser(ModuleActivity.this);
        ArrayList<TextData> list = new ArrayList<>();
        viewChooser.data = list;
        View chooserView = LayoutInflater.from(viewChooser.getContext())
            .inflate(R.layout.view_chooser, null, false);
        viewChooser.headerTv = chooserView.findViewById(R.id.header);
        viewChooser.valueTv = chooserView.findViewById(R.id.value);
        viewChooser.arrowIm = chooserView.findViewById(R.id.arrow);
        viewChooser.rv = chooserView.findViewById(R.id.rv);
        View root = chooserView.findViewById(R.id.root);
        viewChooser.adapter = new ChooserAdapter(viewChooser.getContext(), list, true);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        viewChooser.rv.setLayoutManager(flowLayoutManager);
        viewChooser.rv.setAdapter(viewChooser.adapter);
        // Tapping a chip in the list sets it as the chooser's shown value.
        viewChooser.adapter.onItemSelectListener = viewChooser::setValue;
        root.setOnClickListener(v -> viewChooser.toggle());
        viewChooser.addView(chooserView);
        viewChooser.fragmentManager = getSupportFragmentManager();
        viewChooser.dataType = dataType;
        viewChooser.headerTv.setText(viewChooser.getContext().getString(dataType.getTitle()));
        // Reply lengths are fixed; other parameter lists are loaded in the background
        if (DataType.REPLY.equals(dataType)) {
          list.add(new TextData(DataType.REPLY, viewChooser.getContext().getString(R.string.shortt), "short"));
          list.add(new TextData(DataType.REPLY, viewChooser.getContext().getString(R.string.medium), "medium"));
          list.add(new TextData(DataType.REPLY, viewChooser.getContext().getString(R.string.longg), "long"));
          viewChooser.adapter.notifyDataSetChanged();
          if (list.get(0) != null) {
            // The first entry is preselected so that openResult finds a match by content even if
            // the user never opens this chooser.
            viewChooser.adapter.selected = list.get(0).getContent();
            viewChooser.setValue(list.get(0));
          }
        } else {
          // The other parameter lists are filled on a background thread, so they may still be
          // empty when the user taps go.
          AsyncTask.execute(() -> viewChooser.loadData(dataType));
        }
        // The DataType tag lets other code tell the choosers apart among the children of the
        // parameter area.
        viewChooser.setTag(dataType);
        b.prams.addView(viewChooser);
      }
    } else {
      b.prams.setVisibility(View.GONE);
    }
  }

  private void openResult() {
    Intent intent = new Intent(this, ResultActivity.class);
    intent.putExtra("TYPE", moduleEnum);
    intent.putExtra("DATA", b.editor.getText().toString());
    List<TextData> data = new ArrayList<>();
    // Collects, from each ViewChooser child, the entries whose content equals that chooser's
    // selected content; if several entries share that content, all of them are sent.
    for (int i = 0; i < b.prams.getChildCount(); i++) {
      View v = b.prams.getChildAt(i);
      if (v instanceof ViewChooser) {
        ViewChooser viewChooser = (ViewChooser) v;
        if (viewChooser.data != null) {
          for (Object item : viewChooser.data) {
            TextData textData = (TextData) item;
            // The trailing null is the "other" entry.
            if (textData != null && TextUtils.equals(textData.getContent(), viewChooser.adapter.selected)) data.add(textData);
          }
        }
      }
    }
    // The raw cast holds because data was created as an ArrayList, and the entries travel as
    // Parcelables under "PRAM".
    intent.putParcelableArrayListExtra("PRAM", (ArrayList) data);
    startActivity(intent);
  }

  // The camera's file path outlives a recreation while the camera app is in front.
  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("CAM", camFilePath);
  }

  @Override
  public final void onActivityResult(int requestCode,
                                     int resultCode,
                                     @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 10 is the gallery pick; a cancelled pick or one with no data falls through every
    // branch and does nothing.
    if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
      File file = null;
      try {
        // openInputStream throws FileNotFoundException when the picked URI cannot be opened, which
        // shows the error toast instead of scanning.
        final InputStream imageStream = getContentResolver().openInputStream(data.getData());
        file = FileUtils.streamToFile(getApplicationContext(), imageStream);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        return;
      }
      // Reached with a null file when the picture could not be copied, so no scan is started.
      if (file == null) {
        Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        return;
      }

      Intent intent = new Intent(this, ScanActivity.class);
      intent.putExtra("DATA", file.getAbsolutePath());
      // Request 20 brings the scanned text back into the third branch below.
      startActivityForResult(intent, 20);
    } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
      try {
        // If camFilePath was never set, new File throws NullPointerException, which the catch
        // below turns into the error toast.
        File file = new File(camFilePath);
        if (file.exists()) {
          Intent intent = new Intent(this, ScanActivity.class);
          intent.putExtra("DATA", file.getAbsolutePath());
          startActivityForResult(intent, 20);
        } else {
          Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
      }

    } else if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
      String text = data.getStringExtra("DATA");
      // A missing or empty result leaves the current editor text unchanged.
      if (!TextUtils.isEmpty(text)) {
        // setText fires the text watcher, so the counter and the go button update as if the user
        // had typed.
        b.editor.setText(text);
      }
    }
  }
}
