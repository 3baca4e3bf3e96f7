package com.landelio.screen.galaxy.ai.ui.dialog;

// Shared runnable; the class id selects which task runs on the given target.
public final /* synthetic */ class CustomDialog$$ExternalSyntheticLambda0 implements Runnable {
    /**
     * 0 focuses the CustomDialog text field.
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
        }
    }
}
