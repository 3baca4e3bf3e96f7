package com.landelio.screen.galaxy.ai.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Trace;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat$FontInfo;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataListReader;
import androidx.emoji2.text.MetadataRepo;

import com.google.firebase.installations.FirebaseInstallations;

import java.nio.MappedByteBuffer;
import java.util.Objects;

// Shared runnable; the class id selects which task runs on the given target.
public final /* synthetic */ class CustomDialog$$ExternalSyntheticLambda0 implements Runnable {
    /**
     * 0 focuses the CustomDialog text field, 1 loads emoji font metadata, and any other value runs
     * a Firebase installation registration or refresh.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ CustomDialog$$ExternalSyntheticLambda0(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                ((CustomDialog) this.f$0).editText.requestFocus();
                return;
            case 1:
                FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) this.f$0;
                // With no callback there is no one to report to, so the font is not fetched.
                synchronized (loader.mLock) {
                    if (loader.mCallback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat$FontInfo font = loader.retrieveFontInfo();
                    int resultCode = font.mResultCode;
                    if (resultCode == 2) {
                        synchronized (loader.mLock) {
                        }
                    }
                    // Any nonzero result is a failure. The throw lands in the outer catch and is
                    // reported through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadataRepo = null;
                    try {
                        int traceInit = TraceCompat.$r8$clinit;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestEmojiCompatConfig.FontProviderHelper fontProviderHelper = loader.mFontProviderHelper;
                        Context context = loader.mContext;
                        Objects.requireNonNull(fontProviderHelper);
                        // The typeface is built from this one font entry, and the file is then
                        // memory-mapped for its metadata.
                        Typeface createFromFontInfo = TypefaceCompat.sTypefaceCompatImpl.createFromFontInfo(context, new FontsContractCompat$FontInfo[]{font}, 0);
                        Uri uri = font.mUri;
                        MappedByteBuffer mmap = TypefaceCompatUtil.mmap(loader.mContext, uri);
                        // Both the typeface and the mapped file are required. If either is
                        // missing, loading fails.
                        if (mmap == null || createFromFontInfo == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new MetadataRepo(createFromFontInfo, MetadataListReader.read(mmap));
                        } catch (Throwable createError) {
                            int innerTraceInit = TraceCompat.$r8$clinit;
                            // Each error path ends its own trace section before rethrowing, so
                            // both begun sections are closed. On success, the same two are closed
                            // further down.
                            Trace.endSection();
                            throw createError;
                        }
                        Trace.endSection();
                    } catch (Throwable buildError) {
                        int traceInit = TraceCompat.$r8$clinit;
                        Trace.endSection();
                        throw buildError;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock instead of trusting the earlier
                    // check, since it can change in the meantime.
                    synchronized (loader.mLock) {
                        EmojiCompat.MetadataRepoLoaderCallback metadataRepoLoaderCallback = loader.mCallback;
                        if (metadataRepoLoaderCallback != null) {
                            metadataRepoLoaderCallback.onLoaded(metadataRepo);
                        }
                    }
                    // cleanUp runs after both success and failure.
                    loader.cleanUp();
                    return;
                } catch (Throwable e) {
                    synchronized (loader.mLock) {
                        EmojiCompat.MetadataRepoLoaderCallback metadataRepoLoaderCallback = loader.mCallback;
                        if (metadataRepoLoaderCallback != null) {
                            metadataRepoLoaderCallback.onFailed(e);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            default:
                ((FirebaseInstallations) this.f$0).doRegistrationOrRefresh();
                return;
        }
    }
}
