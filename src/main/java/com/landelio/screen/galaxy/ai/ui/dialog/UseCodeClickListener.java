/*
 * Handles one of two clicks in a QueryDialog, chosen by kind. Kind 0 forwards to the dialog's
 * handleButtonClick, and any other kind submits the entered text through the code API call.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipPopup;

import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.widget.BallWidgetCallback;

import kotlin.LazyKt__LazyKt;

public final class UseCodeClickListener implements View.OnClickListener {
   public final int kind;
   public final QueryDialog dialog;

   public final void onClick(View view) {
      switch (kind) {
          case 0 -> {
            QueryDialog queryDialog = dialog;
            queryDialog.handleButtonClick();
        }
          default -> {
            QueryDialog queryDialog2 = dialog;
            String obj = ((EditText) ((TooltipPopup) queryDialog2.binding).mLayoutParams).getText().toString().trim();
            // Blank or whitespace-only input is ignored, since the text is trimmed first.
            if (!obj.isEmpty()) {
                Activity activity = (Activity) queryDialog2.onSavedListener;
                // The request also needs the dialog's onSavedListener to be a live Activity, whose
                // session supplies the id sent with the text.
                if (!(activity == null || activity.isFinishing())) {
                    // While the request runs the dialog cannot be cancelled, the message text is
                    // cleared and the progress bar is shown; the result goes to BallWidgetCallback
                    // with the dialog.
                    queryDialog2.setCancelable(false);
                    ((TextView) ((TooltipPopup) queryDialog2.binding).mTmpAppPos).setText("");
                    ((ProgressBar) ((TooltipPopup) queryDialog2.binding).mTmpDisplayFrame).setVisibility(0);
                    NService.getInstance().getAPIServices().code(LazyKt__LazyKt.getSession((Activity) queryDialog2.onSavedListener).getId(), obj).enqueue(new BallWidgetCallback(4, queryDialog2));
                }
            }
        }
      }
   }

   public UseCodeClickListener(QueryDialog queryDialog, int i) {
      this.kind = i;
      this.dialog = queryDialog;
   }
}
