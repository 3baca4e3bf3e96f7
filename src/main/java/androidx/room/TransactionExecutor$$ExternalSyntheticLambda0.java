package androidx.room;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.arch.core.internal.SafeIterableMap$ListIterator;
import androidx.work.Worker$1;

import com.airbnb.lottie.L;
import com.airbnb.lottie.parser.DropShadowEffect;
import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.TransportImpl;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.tasks.zzab;
import com.google.firebase.components.LazySet;
import com.google.firebase.components.OptionalProvider;
import com.google.firebase.concurrent.CustomThreadFactory;
import com.google.firebase.concurrent.DelegatingScheduledFuture;
import com.google.firebase.crashlytics.internal.send.ReportQueue;
import com.google.firebase.inject.Deferred$DeferredHandler;
import com.google.firebase.inject.Provider;
import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ElementField;
import com.landelio.screen.galaxy.ai.models.ElementFieldWrapper;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.GetPremiumActivity;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.MultipleSelectActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ScanActivity;
import com.landelio.screen.galaxy.ai.ui.activity.StartActivity;
import com.landelio.screen.galaxy.ai.ui.activity.StartActivityKeyCallback;
import com.landelio.screen.galaxy.ai.ui.adapter.ChatAdapter$$ExternalSyntheticLambda1;
import com.landelio.screen.galaxy.ai.ui.adapter.ChatAdapter$OutBubbleViewHolder;
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser;
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser$$ExternalSyntheticLambda3;
import com.landelio.screen.galaxy.ai.ui.dialog.StartupDialog;
import com.landelio.screen.galaxy.ai.ui.widget.WindowWidget;
import com.landelio.screen.galaxy.ai.utils.BillingUtils$ClientHandler;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlin.LazyKt__LazyKt;
import kotlin.ResultKt;
import kotlin.TuplesKt;

import okhttp3.internal.http.StatusLine;

import retrofit2.OkHttpCall$1;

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
            case 0:
                Runnable command = (Runnable) this.f$0;
                TransactionExecutor executor = (TransactionExecutor) this.f$1;
                L.checkNotNullParameter(command, "$command");
                L.checkNotNullParameter(executor, "this$0");
                try {
                    command.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 1:
                TransactionExecutor transactionExecutor = (TransactionExecutor) this.f$1;
                Runnable task = (Runnable) this.f$0;
                transactionExecutor.getClass();
                try {
                    task.run();
                    return;
                } finally {
                    transactionExecutor.scheduleNext();
                }
            case 2:
                ((TuplesKt) this.f$0).onFontRetrieved((Typeface) this.f$1);
                return;
            case 3:
                MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient) this.f$0;
                String[] tables = (String[]) this.f$1;
                L.checkNotNullParameter(client, "this$0");
                L.checkNotNullParameter(tables, "$tables");
                InvalidationTracker invalidationTracker = client.invalidationTracker;
                String[] copyOf = Arrays.copyOf(tables, tables.length);
                invalidationTracker.getClass();
                L.checkNotNullParameter(copyOf, "tables");
                synchronized (invalidationTracker.observerMap) {
                    Iterator it = invalidationTracker.observerMap.iterator();
                    while (true) {
                        SafeIterableMap$ListIterator listIterator = (SafeIterableMap$ListIterator) it;
                        if (listIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) listIterator.next();
                            L.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                            MultiInstanceInvalidationClient$1 observer = (MultiInstanceInvalidationClient$1) entry.getKey();
                            entry.getValue();
                            observer.getClass();
                        } else {
                            return;
                        }
                    }
                }
            case 4:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.f$0;
                JobParameters jobParameters = (JobParameters) this.f$1;
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 5:
                OptionalProvider optionalProvider = (OptionalProvider) this.f$0;
                Provider provider = (Provider) this.f$1;
                if (optionalProvider.delegate == OptionalProvider.EMPTY_PROVIDER) {
                    Deferred$DeferredHandler deferredHandler;
                    synchronized (optionalProvider) {
                        deferredHandler = optionalProvider.handler;
                        optionalProvider.handler = null;
                        optionalProvider.delegate = provider;
                    }
                    deferredHandler.handle(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 6:
                LazySet lazySet = (LazySet) this.f$0;
                Provider<Object> provider2 = (Provider) this.f$1;
                synchronized (lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider2);
                    } else {
                        lazySet.actualSet.add(provider2.get());
                    }
                }
                return;
            case 8:
                CustomThreadFactory factory = (CustomThreadFactory) this.f$1;
                Runnable runnable = (Runnable) this.f$0;
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 9:
                Callable callable = (Callable) this.f$0;
                zzab futureHolder = (zzab) this.f$1;
                try {
                    Object call = callable.call();
                    DelegatingScheduledFuture delegatingScheduledFuture = (DelegatingScheduledFuture) futureHolder.zza;
                    delegatingScheduledFuture.set(call);
                    return;
                } catch (Exception e) {
                    DelegatingScheduledFuture delegatingScheduledFuture2 = (DelegatingScheduledFuture) futureHolder.zza;
                    delegatingScheduledFuture2.setException(e);
                    return;
                }
            case 10:
                ReportQueue reportQueue = (ReportQueue) this.f$0;
                CountDownLatch countDownLatch = (CountDownLatch) this.f$1;
                reportQueue.getClass();
                try {
                    // Force an immediate upload of pending events at the highest priority.
                    TransportImpl transport = reportQueue.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        AutoValue_TransportContext transportContext = transport.transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.logAndUpdateState(transportContext, 1);
                    } else {
                        String tag = "TRuntime.".concat("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transport + "`.");
                        }
                    }
                    countDownLatch.countDown();
                    return;
                } catch (Exception unused) {
                    countDownLatch.countDown();
                    return;
                }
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
            case 12:
                zzeh serviceHolder = (zzeh) this.f$0;
                ElementField elementField = (ElementField) this.f$1;
                MyAccessibilityService._access$800((MyAccessibilityService) serviceHolder.zza, elementField, null, null, null);
                return;
            case 13:
                GetPremiumActivity getPremiumActivity = (GetPremiumActivity) this.f$0;
                Purchase purchase = (Purchase) this.f$1;
                getPremiumActivity.getClass();
                LazyKt__LazyKt.getSession(getPremiumActivity).setPremium(true);
                LazyKt__LazyKt.getSession(getPremiumActivity).setId(purchase.getPurchaseToken());
                if (!purchase.getProducts().isEmpty()) {
                    LazyKt__LazyKt.getSession(getPremiumActivity).setSku((String) purchase.getProducts().get(0));
                }
                LazyKt__LazyKt.save(getPremiumActivity);
                Toast.makeText(getPremiumActivity, (int) R.string.prthk, 1).show();
                if (getPremiumActivity.dialog.isShowing()) {
                    getPremiumActivity.dialog.dismiss();
                }
                getPremiumActivity.startActivity(new Intent(getPremiumActivity, MainActivity.class));
                getPremiumActivity.overridePendingTransition(0, 0);
                getPremiumActivity.finishAffinity();
                return;
            case 14:
                zzeh activityHolder = (zzeh) this.f$0;
                Intent intent2 = (Intent) this.f$1;
                activityHolder.getClass();
                if (intent2.getAction().equals("BROADCAST_PERMISSION")) {
                    MainActivity.configuring = true;
                    MainActivity mainActivity = (MainActivity) activityHolder.zza;
                    mainActivity.getClass();
                    Handler handler = new Handler();
                    mainActivity.handler = handler;
                    mainActivity.checkAccessibilityServiceRunnable = new Worker$1(28, mainActivity);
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
                StartActivityKeyCallback keyCallback = (StartActivityKeyCallback) this.f$0;
                String str3 = (String) this.f$1;
                keyCallback.activity.checkKey(str3);
                return;
            case 17:
                ChatAdapter$OutBubbleViewHolder chatAdapter$OutBubbleViewHolder = (ChatAdapter$OutBubbleViewHolder) this.f$0;
                Chat chat = (Chat) this.f$1;
                Layout layout = chatAdapter$OutBubbleViewHolder.message.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                        chatAdapter$OutBubbleViewHolder.more.setVisibility(0);
                        chatAdapter$OutBubbleViewHolder.more.setOnClickListener(new ChatAdapter$$ExternalSyntheticLambda1(chat, chatAdapter$OutBubbleViewHolder, 0));
                        chatAdapter$OutBubbleViewHolder.message.setOnClickListener(new ChatAdapter$$ExternalSyntheticLambda1(chat, chatAdapter$OutBubbleViewHolder, 1));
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
                DropShadowEffect chatDao = MyApp.database.chatDao();
                ((RoomDatabase) chatDao.color).assertNotSuspendingTransaction();
                ((RoomDatabase) chatDao.color).beginTransaction();
                try {
                    ((EntityInsertionAdapter) chatDao.distance).handle(chat2);
                    ((RoomDatabase) chatDao.color).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) chatDao.color).internalEndTransaction();
                }
                return;
            case 19:
                ViewChooser viewChooser = (ViewChooser) this.f$0;
                DataType dataType = (DataType) this.f$1;
                viewChooser.data.addAll(MyApp.database.masterDao().getAll(dataType));
                if (!viewChooser.data.isEmpty()) {
                    new Handler(Looper.getMainLooper()).post(new ViewChooser$$ExternalSyntheticLambda3(viewChooser, 0));
                }
                viewChooser.data.add(null);
                new Handler(Looper.getMainLooper()).post(new ViewChooser$$ExternalSyntheticLambda3(viewChooser, 1));
                return;
            case 20:
                StartupDialog startupDialog = (StartupDialog) this.f$0;
                View view = (View) this.f$1;
                startupDialog.getClass();
                view.setPadding(0, ResultKt.getStatusBarHeight(startupDialog), 0, 0);
                return;
            case 21:
                WindowWidget windowWidget = (WindowWidget) this.f$0;
                List list2 = (List) this.f$1;
                windowWidget.getClass();
                if (list2.isEmpty()) {
                    Context context = windowWidget.context;
                    LazyKt__LazyKt.getSession(context).setId(UUIDUtils.genKey(context));
                    LazyKt__LazyKt.getSession(context).setPremium(false);
                    LazyKt__LazyKt.getSession(context).setSku(null);
                    LazyKt__LazyKt.getSession(context).setMustVerify(false);
                    LazyKt__LazyKt.save(context);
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
            default:
                OkHttpCall$1 call = (OkHttpCall$1) this.f$0;
                BillingUtils$ClientHandler clientHandler = (BillingUtils$ClientHandler) this.f$1;
                ((StatusLine) call.this$0).startConnection(clientHandler);
                return;
        }
    }
}
