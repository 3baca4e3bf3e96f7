/*
 * Keeps the user's session and the module list as static copies, loaded from the private "data"
 * SharedPreferences on first access and written back as Gson JSON. getSession and getList hand out
 * the shared in-memory objects, so callers change them in place and then call save or saveList to
 * persist the change. A missing key yields a fresh Session or the built-in module list. Every
 * method except getActiveList is synchronized on the class.
 */
package com.landelio.screen.galaxy.ai.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelio.screen.galaxy.ai.models.Module;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The session and the module list, kept in memory and persisted as Gson JSON in SharedPreferences.
 */
public final class Data {
    private static final String PREFS = "data";
    private static final String KEY_SESSION = "session";
    private static final String KEY_MODULES = "modules";

    /**
     * The cached session: null only until the first getSession call, after which every caller gets
     * this same instance.
     */
    private static Session session;
    /**
     * The cached module list. saveList stores the caller's own list object here, so later edits to
     * that list show up in getList before any save.
     */
    private static List<Module> list;

    private Data() {
    }

    /**
     * Going through the application context makes every caller, whether an activity or a service,
     * read the same preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Session getSession(Context context) {
        if (session == null) {
            // Gson returns null for a null JSON string, so on a first run this falls through to a
            // new Session whose fields all hold their defaults (0, false or null).
            session = new Gson().fromJson(prefs(context).getString(KEY_SESSION, null), Session.class);
            if (session == null) session = new Session();
        }
        return session;
    }

    public static synchronized void save(Context context) {
        // Writes the whole session as one JSON string. apply writes in the background, so the
        // in-memory session is the copy to read afterwards.
        prefs(context).edit().putString(KEY_SESSION, new Gson().toJson(getSession(context))).apply();
    }

    /**
     * The modules in their saved order; the built-in ones (one per ModuleEnum, query = its name)
     * until a list is saved. Callers reorder and edit this list in place.
     */
    public static synchronized List<Module> getList(Context context) {
        if (list == null) {
            // The TypeToken is what makes Gson build Module objects instead of generic maps for
            // the list elements.
            list = new Gson().fromJson(prefs(context).getString(KEY_MODULES, null),
                    new TypeToken<ArrayList<Module>>() { }.getType());
            if (list == null) {
                list = new ArrayList<>();
                for (ModuleEnum m : ModuleEnum.values()) {
                    // One entry per enum constant, in declaration order: the label comes from the
                    // constant's string resource and the value is the constant's name, which
                    // MultipleSelectActivity later turns back into the enum with
                    // ModuleEnum.valueOf.
                    list.add(new Module(context.getString(m.getName()), m.name(), false));
                }
            }
        }
        return list;
    }

    public static synchronized void saveList(Context context, List<Module> modules) {
        // The cache is replaced before writing, so the next getList returns these very objects
        // without reparsing.
        list = modules;
        prefs(context).edit().putString(KEY_MODULES, new Gson().toJson(modules)).apply();
    }

    /**
     * The enabled modules, then a trailing null for the custom question.
     */
    public static ArrayList<Module> getActiveList(Context context) {
        // A new list on each call, so adding the trailing null never touches the stored list. For
        // example, modules [A, B (disabled), C] give [A, C, null].
        ArrayList<Module> active = new ArrayList<>();
        for (Module m : getList(context)) {
            if (!m.isDisabled()) active.add(m);
        }
        // MultipleSelectActivity's module listener treats this null entry as the custom-question
        // chip.
        active.add(null);
        return active;
    }

    /**
     * What the app keeps about the user and the device between runs.
     */
    public static class Session {
        /**
         * Sent as userId with every request; the answer screens replace it with UUIDUtils.genKey
         * and save it after an HTTP 400.
         */
        private String id;
        private String idSave;
        /**
         * Sent as sku alongside the id in every request.
         */
        private String sku;
        private boolean premium;
        private boolean mustVerify;
        /**
         * The counter behind getRemain and updateRemain; only the answer screens decrease it.
         */
        private int freeTry;
        private int openCount;
        private boolean rated;
        private int statusBarHeight;
        private boolean toggleNotif;
        private boolean toolHide;
        private boolean tutoEnd;
        private long firstOpen;
        private boolean hideInLand;
        private boolean askAI;
        private long lastCall;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getIdSave() { return idSave; }
        public void setIdSave(String idSave) { this.idSave = idSave; }
        public String getSku() { return sku; }
        public void setSku(String sku) { this.sku = sku; }
        public boolean isPremium() { return premium; }
        public void setPremium(boolean premium) { this.premium = premium; }
        public boolean isMustVerify() { return mustVerify; }
        public void setMustVerify(boolean mustVerify) { this.mustVerify = mustVerify; }
        public int getFreeTry() { return freeTry; }
        public void setFreeTry(int freeTry) { this.freeTry = freeTry; }
        public int getOpenCount() { return openCount; }
        public void setOpenCount(int openCount) { this.openCount = openCount; }
        public boolean isRated() { return rated; }
        public void setRated(boolean rated) { this.rated = rated; }
        public int getStatusBarHeight() { return statusBarHeight; }
        public void setStatusBarHeight(int statusBarHeight) { this.statusBarHeight = statusBarHeight; }
        public boolean isToggleNotif() { return toggleNotif; }
        public void setToggleNotif(boolean toggleNotif) { this.toggleNotif = toggleNotif; }
        public boolean isToolHide() { return toolHide; }
        public void setToolHide(boolean toolHide) { this.toolHide = toolHide; }
        public boolean isTutoEnd() { return tutoEnd; }
        public void setTutoEnd(boolean tutoEnd) { this.tutoEnd = tutoEnd; }
        public long getFirstOpen() { return firstOpen; }
        public void setFirstOpen(long firstOpen) { this.firstOpen = firstOpen; }
        public boolean isHideInLand() { return hideInLand; }
        public void setHideInLand(boolean hideInLand) { this.hideInLand = hideInLand; }
        public boolean isAskAI() { return askAI; }
        public void setAskAI(boolean askAI) { this.askAI = askAI; }
        public long getLastCall() { return lastCall; }
        public void setLastCall(long lastCall) { this.lastCall = lastCall; }

        /** The free answers left: the server's count, spent locally one per answer. */
        public int getRemain() { return freeTry; }

        public void updateRemain() {
            // Stops at zero: 2 becomes 1, then 0, and further calls leave 0. This does not persist
            // anything, so callers follow it with Data.save.
            if (freeTry > 0) freeTry--;
        }

        /** The counter is shown to users who pay nothing. */
        public boolean isMustShowRemain() { return !premium; }
    }
}
