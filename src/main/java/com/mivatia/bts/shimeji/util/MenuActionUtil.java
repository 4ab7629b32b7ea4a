/*
 * Builds the app's menus as list dialogs and carries out each entry's action by starting
 * activities, chooser intents or dialogs from one stored Context. getInstance must be called with
 * the current screen's Context before any action, since every method except showAboutDialog uses
 * that field. showMenu shows each menu from parallel label and action arrays, so the index of the
 * tapped row selects its action. The entries in the primary menu come from ConfigManager at the
 * moment the menu opens.
 */
package com.mivatia.bts.shimeji.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.server.config.fb.Fanpage;
import com.mivatia.bts.shimeji.server.config.shopping.Shopping;
import com.mivatia.bts.shimeji.server.config.youtube.Youtube;
import com.mivatia.bts.shimeji.ui.activity.EarnCoinActivity;
import com.mivatia.bts.shimeji.ui.activity.MoreAppsActivity;
import com.mivatia.bts.shimeji.ui.dialog.AboutDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide singleton. Each getInstance call hands it the given Context, so its dialogs and
 * intents use the screen that asked last.
 */
public class MenuActionUtil {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MenuActionUtil instance;

    private final String tag = this.getClass().getSimpleName();
    private Context context;

    private MenuActionUtil(Context context) {
        this.context = context;
    }

    public static MenuActionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MenuActionUtil(context);
        }
        // Runs on every call, including the first, so actions use the Context of the most recent
        // caller.
        instance.context = context;
        return instance;
    }


    /**
     * The main screen's first menu: where to get more (coins, apps, pages, the shop).
     */
    public void showPrimaryMenu() {
        // As on the settings screen, only what the config turns on and fills is offered.
        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        Youtube youtube = ConfigManager.getInstance().getYoutube();
        Shopping shopping = ConfigManager.getInstance().getShopping();
        // Insertion order is kept, so the key and value arrays line up by index. For example, with
        // only More apps and YouTube enabled, the labels are Earn coins, More apps and YouTube,
        // and row 2 runs openYoutube.
        Map<String, Runnable> items = new LinkedHashMap<>();
        items.put("Earn coins", this::openEarnCoin);
        // getMoreApps must not return null here; an empty list hides the entry.
        if (ConfigManager.getInstance().getMoreApps().size() > 0) {
            items.put("More apps", this::openMoreApps);
        }
        // The menu checks isEnabled, while openFanpage, openYoutube and openShop check only for a
        // null config.
        if (fanpage != null && fanpage.isEnabled()) {
            items.put("Fan page", this::openFanpage);
        }
        if (youtube != null && youtube.isEnabled()) {
            items.put("YouTube", this::openYoutube);
        }
        if (shopping != null && shopping.isEnabled()) {
            items.put("Shop", this::openShop);
        }
        showMenu(items.keySet().toArray(new String[0]), items.values().toArray(new Runnable[0]));
    }

    /**
     * The main screen's second menu: about the app.
     */
    public void showSecondaryMenu() {
        // The About action casts the stored Context when it is tapped, so this menu needs a
        // FragmentActivity; any other Context throws ClassCastException.
        showMenu(new String[]{"About", "Rate", "Share", "Feedback", "Privacy policy"},
                new Runnable[]{() -> showAboutDialog((FragmentActivity) context), this::rateApp, this::shareApp,
                        this::sendEmail, this::openPrivacyPolicy});
    }

    private void showMenu(String[] labels, Runnable[] actions) {
        // which is the position of the tapped row, and it is valid in actions because callers pass
        // arrays of equal length.
        new AlertDialog.Builder(context).setItems(labels, (dialog, which) -> actions[which].run()).show();
    }

    public void openHelp() {
        // A null listener on the positive button just dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(R.string.help_text).setPositiveButton(R.string.o, null).show();
    }

    /**
     * Uses the given activity's fragment manager rather than the stored Context; "about_us" is the
     * fragment tag.
     */
    public void showAboutDialog(FragmentActivity activity){
        AboutDialog dialog = new AboutDialog();
        dialog.show(activity.getSupportFragmentManager(), "about_us");
    }

    /**
     * Without a configured fan page nothing is started, as no app can view a null data Uri. The
     * verbose log calls here produce no output.
     */
    public void openFanpage(){
        Uri url = null;
        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        if (fanpage != null) {
            url = Uri.parse(fanpage.getLink());
            LogUtil.logVerbose(tag, "fb-link: " + fanpage.getLink());
        } else {
            LogUtil.logVerbose(tag, "fb-link null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        context.startActivity(intent);
    }

    public void openMoreApps(){
        Intent intent = new Intent(context, MoreAppsActivity.class);
        context.startActivity(intent);
    }

    public void openEarnCoin(){
        Intent intent = new Intent(context, EarnCoinActivity.class);
        context.startActivity(intent);
    }

    public void openPrivacyPolicy(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
        context.startActivity(browserIntent);
    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a separate task, so going back returns to this app.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles market: Uris, the same page is opened as a web link instead; if
            // nothing handles that either, this second call throws.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public void sendEmail(){
        // Builds mailto:<support address>?&subject=<subject>. The subject is percent-encoded so
        // that spaces and symbols stay inside one query value; for example, "Hi there" becomes
        // Hi%20there.
        String uriText =
                "mailto:"+
                        context.getString(R.string.support_email) +
                        "?&subject=" + Uri.encode(context.getString(R.string.email_subject));

        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse(uriText));

        // The chooser lets the user pick the mail app instead of going to a default one.
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email_chooser_title)));
    }

    public void shareApp() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the message, then a space, then the web store link for this package.
        sharingIntent.putExtra(Intent.EXTRA_TEXT,  context.getResources().getString(R.string.share_message) + " http://play.google.com/store/apps/details?id=" + context.getPackageName());
        sharingIntent.setType("text/plain");
        context.startActivity(sharingIntent);
    }

    /**
     * Same pattern as openFanpage. A missing shopping config starts nothing.
     */
    public void openShop(){
        Uri url = null;
        Shopping shopping = ConfigManager.getInstance().getShopping();
        // Only a null config stops here; a config whose isEnabled is false still opens its link
        // when this method is called directly.
        if (shopping != null) {
            url = Uri.parse(shopping.getLink());
            LogUtil.logVerbose(tag, "shop-link: " + shopping.getLink());
        } else {
            LogUtil.logVerbose(tag, "shop-link null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        context.startActivity(intent);
    }

    /**
     * Same pattern as openFanpage. A missing YouTube config starts nothing.
     */
    public void openYoutube(){
        Uri url = null;
        Youtube youtube = ConfigManager.getInstance().getYoutube();
        if (youtube != null) {
            url = Uri.parse(youtube.getLink());
            LogUtil.logVerbose(tag, "ytb-link: " + youtube.getLink());
        } else {
            LogUtil.logVerbose(tag, "ytb-link null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        context.startActivity(intent);
    }

}
