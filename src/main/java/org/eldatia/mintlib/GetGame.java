/*
 * Each public method wraps its arguments in a new task object and hands it, with the context, to
 * GetURL.request; the methods keep no per-call state and do nothing after that hand-off. The one
 * field, suffix, is decoded once in the static initializer before any method can run, and getQuiz
 * is its single reader. Results reach the caller only through the Callback passed into each task.
 */
package org.eldatia.mintlib;

import android.content.Context;

/**
 * GetGame class GetGame Class Contain All Games Related APIs
 */

public class GetGame {

    /**
     * Written once in the static initializer and read only by getQuiz, so it never changes after
     * class loading.
     */
    private final static String suffix;

    // Decodes the suffix with a repeating XOR key
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            // Each pass of this do-while decodes one character, and the loop stops once pos
            // reaches length, so every character is transformed exactly once.
            do {
                int counter = pos;
                while (true) {
                    char ch = chars[pos];
                    // The key repeats every seven characters: the character at position n uses the
                    // key chosen by n % 7, so positions 0 and 7 share a key, as do 1 and 8.
                    int keyIndex = counter % 7;
                    chars[pos] = (char) (ch ^ (keyIndex != 0
                            ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 126 : 120 : 16 : 28 : 67 : 76 : 92));
                    counter++;
                    // For any non-empty array this break fires right after the first character, so
                    // the inner loop handles a single character and counter already points at the
                    // next one.
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                // Moving pos to the incremented counter is what advances the outer loop; without
                // it the same character would be XORed again on every pass.
                pos = counter;
            } while (length > pos);
        }
        // The decoded characters become the suffix, and intern returns the pooled instance of that
        // text.
        suffix = new String(chars).intern();
    }

    public static void getSlot(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new SlotTask(ctx, callback));
    }

    /**
     * This standard API would get All Quiz Category Info
     */
    public static void getQuizCat(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new QuizCatTask(ctx, callback));
    }

    public static void postLotto(final Context ctx, String code, final Callback callback) {
        GetURL.request(ctx, new PostLottoTask(ctx, code, callback));
    }

    public static void getLottoHistory(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new LottoHistoryTask(ctx, callback));
    }


    public static void getLotto(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new LottoTask(ctx, callback));
    }

    public static void getQuiz(final Context ctx, String name, String nonum, boolean is_correct, final Callback callback) {

        // When is_correct is true, the decoded suffix is appended to name before the QuizTask is
        // built; otherwise name and nonum go through unchanged.
        if (is_correct)
            name = name + suffix;
        GetURL.request(ctx, new QuizTask(ctx, name, nonum, callback));
    }

    public static void getFifty(final Context ctx, String name, final Callback callback) {
        GetURL.request(ctx, new FiftyTask(ctx, name, callback));
    }

    public static void getJPZCat(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new JpzCatTask(ctx, callback));
    }

    /**
     * This standard API would update user's quiz points
     *
     * @param uid         last quiz data
     * @param question_id last quiz data
     */
    public static void getQuizReward(final Context ctx, String uid, int question_id, final Callback callback) {
        // uid and question_id are forwarded as given, with no null or range check in this method.
        GetURL.request(ctx, new QuizRewardTask(ctx, uid, question_id, callback));
    }

    public static void getGW(final Context ctx, String riddle, final Callback callback) {
        GetURL.request(ctx, new GwTask(ctx, riddle, callback));
    }

    public static void getGWInfo(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new GwInfoTask(ctx, callback));
    }

    public static void getGWHint(final Context ctx, int rid, final Callback callback) {
        GetURL.request(ctx, new GwHintTask(ctx, rid, callback));
    }

    public static void getGWReward(final Context ctx, String riddle_id, final Callback callback) {
        GetURL.request(ctx, new GwRewardTask(ctx, riddle_id, callback));
    }


    /**
     * This standard API gets your current set quiz info
     */
    public static void getQuizInfo(final Context ctx, String uid_header, final Callback callback) {
        // uid_header goes straight into the task; unlike getQuizRound, this call needs a
        // caller-supplied value.
        GetURL.request(ctx, new QuizInfoTask(ctx, uid_header, callback));
    }

    /**
     * Gets the Quiz Round
     */
    public static void getQuizRound(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new QuizRoundTask(ctx, callback));
    }

    public static void getHtml(final Context ctx, String d, final Callback callback) {
        GetURL.request(ctx, new HtmlTask(ctx, d, callback));
    }

    public static void solveGW(final Context ctx, final Callback callback) {

        GetURL.request(ctx, new SolveGwTask(ctx, callback));
    }

    public static void getScratcher(final Context ctx, final Callback callback) {

        GetURL.request(ctx, new ScratcherTask(ctx, callback));
    }

    public static void tourAns(final Context ctx, String ans, int seconds, final Callback callback) {

        // ans and seconds pass through unchanged, so a zero or negative seconds value is not
        // rejected here.
        GetURL.request(ctx, new TourAnsTask(ctx, ans, seconds, callback));
    }

    public static void tourEnroll(final Context ctx, final Callback callback) {

        GetURL.request(ctx, new TourEnrollTask(ctx, callback));
    }

    public static void tourGet(final Context ctx, final Callback callback) {

        GetURL.request(ctx, new TourGetTask(ctx, callback));
    }

    public static void tourRank(final Context ctx, final Callback callback) {

        GetURL.request(ctx, new TourRankTask(ctx, callback));
    }

    public static void scratcherPurchase(final Context ctx, String uid, int amount, final Callback callback) {


        // amount is forwarded without any bound check, so zero or negative values reach the task
        // as they are.
        GetURL.request(ctx, new ScratcherPurchaseTask(ctx, uid, amount, callback));
    }


    public static void scratcherResult(final Context ctx, String uid, final Callback callback) {


        GetURL.request(ctx, new ScratcherResultTask(ctx, uid, callback));
    }

    public static void getIPCat(final Context ctx, final Callback callback) {


        GetURL.request(ctx, new IpCatTask(ctx, callback));
    }

    public static void activityReward(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new ActivityRewardTask(ctx, callback));
    }

    public static void wheelInfo(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new WheelInfoTask(ctx, callback));
    }

    /**
     * Differs from activityReward only in the task type it builds and the extra points argument,
     * which is passed on unchanged.
     */
    public static void getActivityReward(final Context ctx, int points, final Callback callback) {
        GetURL.request(ctx, new GetActivityRewardTask(ctx, points, callback));
    }
}
