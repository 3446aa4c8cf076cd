/*
 * Builds a full-screen question-and-answer panel that is laid over an activity's content instead
 * of opening in its own window. It has three lists of fixed entries, a title image taken from the
 * OWSetting in the config, and system back handling. The constructor does all the building and
 * registers one back-press callback. show() then attaches the panel and enables that callback, and
 * dismiss() detaches it and disables the callback again. The attached flag and the callback's
 * enabled state change together in show and dismiss, and the callback acts only while the flag is
 * set.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.R;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.QABean;
import com.alrebex.ow.mvp.view.fragment.adapter.QAAdapter;
import com.alrebex.ow.track.OWEventAgentKt;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Suppresses the lint warning for a custom view without the standard View constructors; this panel
 * can only be built in code from an activity and a config.
 */
@SuppressLint("ViewConstructor")
public final class QADialog extends FrameLayout {

    private final FragmentActivity activity;
    private final OWConfig owConfig;
    /**
     * Set by show() and cleared only when dismiss() finds a parent; the back callback reads it to
     * decide whether to dismiss.
     */
    private boolean attached;

    /**
     * While enabled, it receives system back presses ahead of the activity's default handling.
     */
    private final OnBackPressedCallback backPressedCallback;

    public QADialog(FragmentActivity activity, OWConfig owConfig) {
        super(activity);
        this.activity = activity;
        this.owConfig = owConfig;

        // The callback is created disabled and is enabled by show(), so it takes back presses
        // only while shown. It dismisses only while attached is true.
        this.backPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                if (isAttached()) {
                    dismiss();
                }
            }
        };

        // Inflating with this as root attaches the layout to this FrameLayout and returns the same
        // view, so root is the panel itself.
        View root = inflate(activity, R.layout.roulax_layout_fragment_qa, this);
        // General
        RecyclerView rvQ1 = root.findViewById(R.id.roulax_question_rv_1);
        QAAdapter adapter1 = new QAAdapter(activity, owConfig, "general");
        ArrayList<QABean> dataList1 = new ArrayList<>();
        // Every entry in all three sections is created with false as its third argument.
        QABean qa1 = new QABean(
                "How does Playbound work\uff1f",
                "Playbound rewards you for the time.you spend in apps.Pick any apps from your apps feed,play it and profit from the first minute!The longer you play the game,the more rewards tiy will earn.You need to open the app you want to play, so we can time and issue rewards for you",
                false
        );
        dataList1.add(qa1);
        // The list is filled and handed to the adapter before setAdapter, so the adapter is
        // complete when the RecyclerView first binds it.
        adapter1.setData(dataList1);
        rvQ1.setAdapter(adapter1);

        // Discovery
        RecyclerView rvQ2 = root.findViewById(R.id.roulax_question_rv_2);
        QAAdapter adapter2 = new QAAdapter(activity, owConfig, "discovery");
        ArrayList<QABean> dataList2 = new ArrayList<>();
        QABean qa21 = new QABean(
                "I selected an app, but it shows as 'pending'",
                "When the status of the task is Pending, please wait patiently. Our reward distribution needs the approval of the advertiser. You can continue to play the game. If the advertiser approves, we will distribute the reward to you according to your game time!",
                false
        );
        dataList2.add(qa21);
        QABean qa22 = new QABean(
                "Why do I not see new apps to collect rewards with?",
                "Our recommendation system determines whether an app is suitable for you or not. It looks like we currently cannot find a match for your profile or you have already tried all our offers. If you open your game feed again in a few days time, we should have some new apps for you to explore and play!",
                false
        );
        dataList2.add(qa22);
        QABean qa23 = new QABean(
                "I selected an app-but I keepgetting forwarded to the Play Store!",
                "Don't worry, this is what should happen! We can only reward your Playbound if you get the app from the Google Play Store.",
                false
        );
        dataList2.add(qa23);
        QABean qa24 = new QABean(
                "How can I get different apps in my app feed?",
                "Our recommendation system handpicks those offers that you are guaranteed to love the most! Why don't you try them out to convince yourself? If you don't like the apps for some reasons, you can always come back in a few days time - we add new apps on a regular basis, so they will end up in your suggestions at some point.",
                false
        );
        dataList2.add(qa24);
        adapter2.setData(dataList2);
        rvQ2.setAdapter(adapter2);

        // Rewards
        RecyclerView rvQ3 = root.findViewById(R.id.roulax_question_rv_3);
        QAAdapter adapter3 = new QAAdapter(activity, owConfig, "rewards");
        ArrayList<QABean> dataList3 = new ArrayList<>();
        QABean qa31 = new QABean(
                "Why am I not getting rewards?",
                "Are you sure you already finished the current level completely? If not, keep playing for a few more minutes to get your reward - the \"Installed Apps\" section tells you how much more Playbound is needed per game. In other cases, it could also be that you already finished all the levels for this game. Why don't you try out a new game?\n" +
                        "\n" +
                        "Otherwise, you might want to refresh the game feed, restart this app or check your network connection - it could be that we have not processed all of your Playbound yet. We also do not grant rewards for apps that were removed from the device and downloaded again at a later time.",
                false
        );
        dataList3.add(qa31);
        QABean qa32 = new QABean(
                "I played for very long but only got a few coins.",
                "Keep going, you probably only need to play a few more minutes to get there! Our Playbound reward mechanism gets more rewarding the longer you play. While you already earn from the first minute, the levels afterwards take a bit longer to complete - but they also give you a lot higher rewards! In your \"Installed Apps\" section, you can see in real-time how long it still takes you to reach your next reward. If you feel like the time isn't moving forward, you can try refreshing the game feed or check your network connection. Probably the system only needs a few more seconds to catch up with you! After you finished the last level, you can no longer earn with your Playbound - but you can move on to another game and start earning from scratch!",
                false
        );
        dataList3.add(qa32);
        QABean qa33 = new QABean(
                "I installed an app but it is not shown in my \"Installed Apps\"section",
                "You were probably just too fast! Please wait for the app to finish downloading to your device and refresh the offerwall. Otherwise please bear in mind that you have to get an app from the Google Play Store after you selected it from your Playbound game feed. If you have not downloaded the game from the Play Store or you went directly to the Play Store for the download without selecting it from the game feed, we cannot reward your Playbound.",
                false
        );
        dataList3.add(qa33);
        QABean qa34 = new QABean(
                "Why don't I get rewarded every minute?",
                "Our Playbound reward mechanism gets more rewarding the longer you play. While you already earn from the first minute, the levels afterwards take a bit longer to complete - but they also give you a lot higher rewards! In your \"Installed Apps\" section, you can see in real-time how long it still takes you to reach your next reward.",
                false
        );
        dataList3.add(qa34);
        adapter3.setData(dataList3);
        rvQ3.setAdapter(adapter3);

        ImageView btnBack = root.findViewById(R.id.btn_question_back);
        // Code 1 sends the back arrow to onBackClick with root, which is this panel, so a tap
        // removes the panel from its parent via removeViewFromParent.
        btnBack.setOnClickListener(new ViewActionClickListener(root, 1));

        ImageView titleBg = root.findViewById(R.id.roulax_question_title_bg);

        // The title image loads only when both the setting and its app image string are non-null;
        // otherwise titleBg keeps whatever the layout gives it.
        OWSetting setting = owConfig.getSettingCopy();
        String appImg;
        if (setting != null && (appImg = setting.getAppImage()) != null) {
            // Glide loads the image asynchronously and sets it on titleBg once it is ready.
            Glide.with(titleBg).load(appImg).into(titleBg);
        }

        // Registered once, here, and left disabled until show(). Binding it to the activity as
        // lifecycle owner means the dispatcher drops it when the activity is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(activity, this.backPressedCallback);
    }

    /**
     * Detaches view from its parent if it has one, so a repeated call or a call on a detached view
     * does nothing. The parent is cast to ViewGroup, which holds for views added through addView
     * or addContentView.
     */
    private static final void removeViewFromParent(View view, View clicked) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent ).removeView(view);
        }
    }

    /**
     * Public entry used by ViewActionClickListener code 1; view is the panel to remove and clicked
     * is the tapped button.
     */
    public static void onBackClick(View view, View clicked) {
        removeViewFromParent(view, clicked);
    }

    /**
     * Call only while detached, because adding a view that already has a parent throws
     * IllegalStateException. The panel fills the activity content area at full width and height.
     */
    public final void show() {
        // Sent on every show call and carries the config's unit id and resource id.
        OWEventAgentKt.sendOWAdEvent("ow_sp_impression", owConfig.getUnitIdCopy(), owConfig.getResourceIdCopy());
        this.attached = true;
        backPressedCallback.setEnabled(true);
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reports the flag set by show and cleared by dismiss, not whether the view currently has a
     * parent.
     */
    public final boolean isAttached() {
        return this.attached;
    }

    public final void dismiss() {
        // Does nothing when there is no parent. The flag and the callback are cleared before
        // removal so that later back presses go to the activity.
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            this.attached = false;
            backPressedCallback.setEnabled(false);
            ((ViewGroup) viewParent).removeView(this);
        }
    }

}
