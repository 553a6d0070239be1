/*
 * Builds store intents from this app's package name or from a fixed search term and starts them on
 * the caller's context. The share methods send a plain-text web page for the app through a
 * chooser. The other methods open a store's own URI scheme, so the store app that handles that
 * scheme shows the page. The gift and other-apps links use the same Constant id for all three
 * stores, and the promoted apps are found by a store search.
 */
package ir.quarizo.nahiyehmoghadaseh.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store actions for Google Play, Bazaar and Myket: share this app's store page, rate it, and open
 * the gift app, the developer's other apps and the promoted apps in that store.
 */
public class Links {
    /// names of the promoted apps, as the drawer shows them; the stores are searched for them
    static final String orooj = "مجموعه نفیس عروج";
    static final String telegram = "تلگرام پیشرفته";
    static final String ashura = "زیارت عاشورای پیشرفته";

    /**
     * Every store link except Bazaar's rate link goes through here, as an ACTION_VIEW on the
     * parsed URI.
     */
    void view(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * ACTION_SEND is wrapped in a chooser so the user picks the target app, and the page link is
     * the whole message text.
     */
    void share(Context context, String page) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, page);
        context.startActivity(Intent.createChooser(intent, "ارسال برنامه به دوستان"));
    }

    public void share_googleplay(Context context) {
        share(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public void share_bazaar(Context context) {
        share(context, "https://cafebazaar.ir/app/" + context.getPackageName());
    }

    public void share_myket(Context context) {
        share(context, "https://myket.ir/app/" + context.getPackageName());
    }

    public void rate_googleplay(Context context) {
        view(context, "market://details?id=" + context.getPackageName());
    }

    /**
     * Unlike the other stores, Bazaar's rate page is requested with ACTION_EDIT, and setPackage
     * limits resolution to the Bazaar app, so no other handler of the bazaar scheme can take it.
     */
    public void rate_bazaar(Context context) {
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + context.getPackageName()));
        intent.setPackage("com.farsitel.bazaar");
        context.startActivity(intent);
    }

    public void rate_myket(Context context) {
        view(context, "myket://comment?id=" + context.getPackageName());
    }

    public void gift_googleplay(Context context) {
        view(context, "market://details?id=" + Constant.gift_bazaar);
    }

    public void gift_bazaar(Context context) {
        view(context, "bazaar://details?id=" + Constant.gift_bazaar);
    }

    public void gift_myket(Context context) {
        view(context, "myket://details?id=" + Constant.gift_bazaar);
    }

    /**
     * Each store takes the developer id in its own form: a pub: search for Google Play, a
     * by_author collection for Bazaar and a developer path for Myket.
     */
    public void other_googleplay(Context context) {
        view(context, "market://search?q=pub:" + Constant.other_bazaar);
    }

    public void other_bazaar(Context context) {
        view(context, "bazaar://collection?slug=by_author&aid=" + Constant.other_bazaar);
    }

    public void other_myket(Context context) {
        view(context, "myket://developer/" + Constant.other_bazaar);
    }

    /**
     * Uri.encode percent-encodes the Persian name so it fits in the query, and anyone reading the
     * q parameter gets the original text back.
     */
    public void orooj_googleplay(Context context) {
        view(context, "market://search?q=" + Uri.encode(orooj));
    }

    public void orooj_bazaar(Context context) {
        view(context, "bazaar://search?q=" + Uri.encode(orooj));
    }

    public void orooj_myket(Context context) {
        view(context, "myket://search?q=" + Uri.encode(orooj));
    }

    public void telegram_googleplay(Context context) {
        view(context, "market://search?q=" + Uri.encode(telegram));
    }

    public void telegram_bazaar(Context context) {
        view(context, "bazaar://search?q=" + Uri.encode(telegram));
    }

    public void telegram_myket(Context context) {
        view(context, "myket://search?q=" + Uri.encode(telegram));
    }

    public void ashura_googleplay(Context context) {
        view(context, "market://search?q=" + Uri.encode(ashura));
    }

    public void ashura_bazaar(Context context) {
        view(context, "bazaar://search?q=" + Uri.encode(ashura));
    }

    public void ashura_myket(Context context) {
        view(context, "myket://search?q=" + Uri.encode(ashura));
    }
}
