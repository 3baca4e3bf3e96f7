package androidx.room;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.View;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ElementFieldWrapper;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.CheckAccessibilityServiceRunnable;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.MultipleSelectActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ScanActivity;
import com.landelio.screen.galaxy.ai.ui.activity.StartActivity;
import com.landelio.screen.galaxy.ai.ui.adapter.ChatAdapter;
import com.landelio.screen.galaxy.ai.ui.adapter.MoreExpandClickListener;
import com.landelio.screen.galaxy.ai.ui.adapter.MessageExpandClickListener;
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser;
import com.landelio.screen.galaxy.ai.ui.dialog.StartupDialog;
import com.landelio.screen.galaxy.ai.ui.widget.WindowWidget;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;
import com.landelio.screen.galaxy.ai.utils.Utils;

import java.util.List;

public final class TransactionExecutor$$ExternalSyntheticLambda0 implements Runnable {
    public final int classId;
    public final Object f$0;
    public final Object f$1;

    public TransactionExecutor$$ExternalSyntheticLambda0(int i, Object obj, Object obj2) {
        this.classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    public TransactionExecutor$$ExternalSyntheticLambda0(Object target, Runnable runnable, int i) {
        this.classId = i;
        this.f$1 = target;
        this.f$0 = runnable;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 11:
                MyAccessibilityService myAccessibilityService = (MyAccessibilityService) this.f$0;
                List list = (List) this.f$1;
                myAccessibilityService.getClass();
                Intent intent = new Intent(myAccessibilityService.getApplication(), MultipleSelectActivity.class);
                intent.addFlags(65536);
                intent.addFlags(268435456);
                intent.addFlags(524288);
                intent.addFlags(8388608);
                intent.putExtra("DATA", new ElementFieldWrapper(list));
                myAccessibilityService.startActivity(intent);
                return;
            case 14:
                MainActivity mainActivity = (MainActivity) this.f$0;
                Intent intent2 = (Intent) this.f$1;
                if (intent2.getAction().equals("BROADCAST_PERMISSION")) {
                    MainActivity.configuring = true;
                    mainActivity.getClass();
                    Handler handler = new Handler();
                    mainActivity.handler = handler;
                    mainActivity.checkAccessibilityServiceRunnable = new CheckAccessibilityServiceRunnable(mainActivity);
                    handler.post(mainActivity.checkAccessibilityServiceRunnable);
                    return;
                }
                return;
            case 15:
                ScanActivity scanActivity = (ScanActivity) this.f$0;
                String str2 = (String) this.f$1;
                scanActivity.d.dismiss();
                Intent intent3 = new Intent();
                intent3.putExtra("DATA", str2.trim());
                scanActivity.setResult(-1, intent3);
                scanActivity.finish();
                return;
            case 16:
                StartActivity startActivity = (StartActivity) this.f$0;
                String str3 = (String) this.f$1;
                startActivity.checkKey(str3);
                return;
            case 17:
                ChatAdapter.OutBubbleViewHolder chatAdapter$OutBubbleViewHolder = (ChatAdapter.OutBubbleViewHolder) this.f$0;
                Chat chat = (Chat) this.f$1;
                Layout layout = chatAdapter$OutBubbleViewHolder.message.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                        chatAdapter$OutBubbleViewHolder.more.setVisibility(0);
                        chatAdapter$OutBubbleViewHolder.more.setOnClickListener(new MoreExpandClickListener(chat, chatAdapter$OutBubbleViewHolder));
                        chatAdapter$OutBubbleViewHolder.message.setOnClickListener(new MessageExpandClickListener(chat, chatAdapter$OutBubbleViewHolder));
                        return;
                    }
                }
                chatAdapter$OutBubbleViewHolder.more.setVisibility(8);
                chatAdapter$OutBubbleViewHolder.more.setOnClickListener(null);
                chatAdapter$OutBubbleViewHolder.message.setOnClickListener(null);
                return;
            case 18:
                Chat chat2 = (Chat) this.f$0;
                chat2.setApproved((Boolean) this.f$1);
                MyApp.database.chatDao().update(chat2);
                return;
            case 19:
                ViewChooser viewChooser = (ViewChooser) this.f$0;
                DataType dataType = (DataType) this.f$1;
                viewChooser.data.addAll(MyApp.database.masterDao().getAll(dataType));
                if (!viewChooser.data.isEmpty()) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        viewChooser.adapter.selected = ((TextData) viewChooser.data.get(0)).getContent();
                        viewChooser.setValue((TextData) viewChooser.data.get(0));
                    });
                }
                viewChooser.data.add(null);
                new Handler(Looper.getMainLooper()).post(() -> viewChooser.adapter.notifyDataSetChanged());
                return;
            case 20:
                StartupDialog startupDialog = (StartupDialog) this.f$0;
                View view = (View) this.f$1;
                startupDialog.getClass();
                view.setPadding(0, Utils.getStatusBarHeight(startupDialog), 0, 0);
                return;
            case 21:
                WindowWidget windowWidget = (WindowWidget) this.f$0;
                List list2 = (List) this.f$1;
                windowWidget.getClass();
                if (list2.isEmpty()) {
                    Context context = windowWidget.context;
                    Data.getSession(context).setId(UUIDUtils.genKey(context));
                    Data.getSession(context).setPremium(false);
                    Data.getSession(context).setSku(null);
                    Data.getSession(context).setMustVerify(false);
                    Data.save(context);
                    Intent intent4 = new Intent(context, StartActivity.class);
                    intent4.addFlags(65536);
                    intent4.addFlags(268435456);
                    intent4.addFlags(524288);
                    intent4.addFlags(8388608);
                    intent4.putExtra("ACTION", true);
                    context.startActivity(intent4);
                    return;
                }
                return;
        }
    }
}
