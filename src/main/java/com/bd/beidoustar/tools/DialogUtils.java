/*
 * Builds and shows the app's modal dialogs. These are a confirm dialog for plain or styled text, a
 * variant with a text field, two full-screen quiz dialogs that fetch a question and grade the
 * answer through RequestTools, and a software-update prompt that opens DownActivity. A static
 * field keeps the latest confirm-style dialog, so a new one replaces it and closeDialog can
 * dismiss it. The quiz methods only read that field, and the update prompt ignores it. Results
 * reach the caller through click-driven callbacks: 0 for a negative button, 1 for a positive one,
 * and the quiz dialogs report whether the answer was graded right. Every method that takes an
 * Activity returns without showing anything when that activity is finishing.
 */
package com.bd.beidoustar.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.download.DownActivity;
import com.bd.beidoustar.model.StarAnswerInfo;
import com.bd.beidoustar.model.StarQuestionInfo;
import com.bd.beidoustar.model.UpdateInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBack2;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; the one piece of state shared between calls is the dialog field
 * below.
 */
public class DialogUtils {

    /**
     * The latest dialog created by either showDialog overload or by showPersonDataDia. Those three
     * dismiss it before building a new one, so at most one of their dialogs shows at a time. The
     * quiz methods read it but never assign it, and showUpdateDialog neither reads nor writes it.
     */
    private static Dialog dialog;

    /**
     * Shows a confirm dialog built from R.layout.dialog_layout. title, content, positive and
     * negative must be non-null because each is compared with "", and an empty string hides its
     * view instead of leaving a blank. A non-null callback gets 1 for the positive button and 0
     * for the negative one, and the dialog then dismisses itself. When cancelAble is true and the
     * user backs out, neither value is sent.
     */
    public static void showDialog(final Activity activity, String title, String content, String positive, String negative, boolean cancelAble, boolean centered, final CallBack callback) {
        // A finishing activity cannot host a new window, so nothing is shown and the callback
        // never fires.
        if (activity.isFinishing()) {
            return;
        }
        // Replace rather than stack: a tracked dialog that is still on screen is dismissed before
        // the new one is built.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        View contentView = View.inflate(activity, R.layout.dialog_layout, null);
        // The click listeners capture this local, not the static field. Each listener therefore
        // dismisses its own dialog even after a later call has replaced the field.
        final Dialog dialog = new Dialog(activity);
        // Recorded so the next call and closeDialog can find and dismiss it.
        DialogUtils.dialog = dialog;

        TextView positiveBtn = (TextView) contentView.findViewById(R.id.dialog_layout_btn);
        TextView negativeBtn = (TextView) contentView.findViewById(R.id.dialog_layout_btn_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_layout_tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.dialog_layout_tv_content);
        // GONE removes the title view from layout, so an empty title takes no height at all.
        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        }
        // centered only changes how the body text lines up inside its view, not where the dialog
        // sits.
        if (centered) {
            tvContent.setGravity(Gravity.CENTER);
        } else {
            tvContent.setGravity(Gravity.LEFT);
        }
        // "|" acts as a line separator, so "Saved|Restart now?" shows as two lines. The escape is
        // needed because a bare "|" in a regex is alternation and would match the empty string
        // everywhere. The swap happens before the empty check, so content "|" becomes "\n" and the
        // body stays visible.
        if (content.indexOf("|") != -1) {
            content = content.replaceAll("\\|", "\n");
        }
        if (content.equals("")) {
            tvContent.setVisibility(View.GONE);
        }

        // An empty label hides that button. With both labels empty and cancelAble false, the
        // dialog has no control of its own that closes it, and only closeDialog can remove it.
        if (positive.equals("")) {
            positiveBtn.setVisibility(View.GONE);
        }
        if (negative.equals("")) {
            negativeBtn.setVisibility(View.GONE);
        }
        // Decides whether the back key can cancel the dialog; a cancel sends nothing to the
        // callback.
        if (cancelAble) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        // Labels are set even on hidden buttons; setting them does not change visibility.
        positiveBtn.setText(positive);
        negativeBtn.setText(negative);
        tvTitle.setText(title);
        tvContent.setText(content);

        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_blank);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 5.5/7 of the screen, computed in double and truncated: a screen 1080 pixels
        // wide gives 1080 * 5.5 / 7 = 848.57, stored as 848. Height keeps the window default.
        params.width = (int) (AppUtils.getScreenWidth() * 5.5 / 7);
        dialog.getWindow().setAttributes(params);
        // Makes the platform title divider transparent, looked up by its full resource name.
        // getIdentifier returns 0 for an unknown name, and if no view is found the call on null
        // throws. That NullPointerException is swallowed so the dialog still shows.
        try {
            Resources dividerRes = dialog.getContext().getResources();
            int dividerId = dividerRes.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (NullPointerException e) {
        }
        dialog.show();
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The callback runs before dismiss. If it opens another tracked dialog, that
                    // call first dismisses this one through the shared field, and the dismiss that
                    // follows then has no further effect.
                    callback.callBack(0);
                }
                dialog.dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // 1 marks the positive button; as with the negative one, the callback is
                    // skipped when null but the dialog still closes.
                    callback.callBack(1);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Same dialog and same button rules as the String overload, but the content is a Spanned, so
     * styled runs such as colors are kept. No "|" translation is done here. An empty body is
     * detected by length 0, because a Spanned is not a String and equals("") cannot be relied on.
     */
    public static void showDialog(final Activity activity, String title, Spanned content, String positive, String negative, boolean cancelAble, boolean centered, final CallBack callback) {
        if (activity.isFinishing()) {
            return;
        }
        // Replaces a tracked dialog that is still showing, exactly as the String overload does.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        View contentView = View.inflate(activity, R.layout.dialog_layout, null);
        final Dialog dialog = new Dialog(activity);
        // Tracked in the same field, so the two overloads replace each other's dialogs.
        DialogUtils.dialog = dialog;

        TextView positiveBtn = (TextView) contentView.findViewById(R.id.dialog_layout_btn);
        TextView negativeBtn = (TextView) contentView.findViewById(R.id.dialog_layout_btn_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_layout_tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.dialog_layout_tv_content);
        // title, positive and negative are still plain Strings and must be non-null.
        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        }
        if (centered) {
            tvContent.setGravity(Gravity.CENTER);
        } else {
            tvContent.setGravity(Gravity.LEFT);
        }
        // Only an empty Spanned hides the body; whitespace-only text still shows.
        if (content.length() == 0) {
            tvContent.setVisibility(View.GONE);
        }

        if (positive.equals("")) {
            positiveBtn.setVisibility(View.GONE);
        }
        if (negative.equals("")) {
            negativeBtn.setVisibility(View.GONE);
        }
        if (cancelAble) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        positiveBtn.setText(positive);
        negativeBtn.setText(negative);
        tvTitle.setText(title);
        // setText with a Spanned keeps its spans, so colors set by the caller survive.
        tvContent.setText(content);

        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_blank);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Same width rule as the String overload: 5.5/7 of the screen width, truncated.
        params.width = (int) (AppUtils.getScreenWidth() * 5.5 / 7);
        dialog.getWindow().setAttributes(params);
        // Divider lookup as above; a missing divider is ignored through the caught
        // NullPointerException.
        try {
            Resources dividerRes = dialog.getContext().getResources();
            int dividerId = dividerRes.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (NullPointerException e) {
        }
        dialog.show();
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // 0 for the negative button, sent before the dialog is dismissed.
                    callback.callBack(0);
                }
                dialog.dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // 1 for the positive button, sent before the dialog is dismissed.
                    callback.callBack(1);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a full-screen quiz dialog for one question keyed by weekId and marker, with integral
     * shown as the points on offer. It requests the question, fills the options when the reply
     * arrives, and lets the user select and submit. It then requests grading and either shows the
     * win panel or marks the options. callBack receives isAnswerRight[0] when either close icon is
     * tapped.
     */
    public static void showAnswerQDialog(final Activity activity, String weekId, String marker, String integral, final CallBack callBack) {
        if (activity.isFinishing()) {
            return;
        }
        // Unlike showDialog, a tracked dialog that is showing is dismissed and the method then
        // returns without opening the quiz. A call made while a confirm dialog is up only closes
        // that dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                return;
            }
        }
        // A one-element array lets the anonymous listeners below change the flag, since they may
        // only capture effectively final locals. It stays false until a grading reply says the
        // answer is right.
        final boolean[] isAnswerRight = new boolean[1];
        isAnswerRight[0] = false;
        final View contentView = View.inflate(activity, R.layout.dialog_answer_q_layout, null);
        final ImageView topClose = (ImageView) contentView.findViewById(R.id.dialog_answer_top_close);
        // This icon finishes the hosting activity rather than just the dialog. It is hidden once
        // an answer has been graded.
        topClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        final TextView tvWinInt = (TextView) contentView.findViewById(R.id.dialog_answer_win_integral);
        // With integral "20" the win panel reads "+20分".
        tvWinInt.setText("+" + integral + "分");


        // This dialog is never stored in the static field, so closeDialog cannot dismiss it; the
        // close icons inside it do.
        final Dialog dialog = new Dialog(activity);
        // Index 0 to 3 in each array stands for rows A to D. Option i of the server list drives
        // index i of every array, so a question must have at most four options, or tv[i] throws
        // ArrayIndexOutOfBoundsException.
        LinearLayout[] ll = new LinearLayout[4];
        TextView[] tv = new TextView[4];
        ImageView[] rightIv = new ImageView[4];
        ImageView[] wrongIv = new ImageView[4];
        ImageView[] grayIv = new ImageView[4];

        ImageView close = (ImageView) contentView.findViewById(R.id.dialog_answer_q_close);
        TextView tvQnum = (TextView) contentView.findViewById(R.id.dialog_answer_q_nun);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_answer_q_title);
        FrameLayout frameOptionA = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_a_fl);
        FrameLayout frameOptionB = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_b_fl);
        FrameLayout frameOptionC = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_c_fl);
        FrameLayout frameOptionD = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_d_fl);


        LinearLayout llOptionA = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_a_ll);
        LinearLayout llOptionB = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_b_ll);
        LinearLayout llOptionC = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_c_ll);
        LinearLayout llOptionD = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_d_ll);

        ImageView rightIvA = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_a_right_iv);
        ImageView rightIvB = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_b_right_iv);
        ImageView rightIvC = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_c_right_iv);
        ImageView rightIvD = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_d_right_iv);
        ImageView wrongIvA = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_a_wrong_iv);
        ImageView wrongIvB = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_b_wrong_iv);
        ImageView wrongIvC = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_c_wrong_iv);
        ImageView wrongIvD = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_d_wrong_iv);
        ImageView grayIvA = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_a_right_gray_iv);
        ImageView grayIvB = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_b_right_gray_iv);
        ImageView grayIvC = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_c_right_gray_iv);
        ImageView grayIvD = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_d_right_gray_iv);

        // The commit button is final because the grading reply handler hides it after a successful
        // grading.
        final TextView commit = (TextView) contentView.findViewById(R.id.dialog_answer_q_commit);

        TextView tvOptionA = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_a_tv);
        TextView tvOptionB = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_b_tv);
        TextView tvOptionC = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_c_tv);
        TextView tvOptionD = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_d_tv);

        // answerFl holds the question; answerWinRl is the panel swapped in when the answer is
        // graded right.
        FrameLayout answerFl = (FrameLayout) contentView.findViewById(R.id.dialog_answer_fl);
        RelativeLayout answerWinRl = (RelativeLayout) contentView.findViewById(R.id.dialog_answer_win_rl);

        // The four arrays let the loops below treat rows A to D by index instead of by name.
        ll[0] = llOptionA;
        ll[1] = llOptionB;
        ll[2] = llOptionC;
        ll[3] = llOptionD;
        tv[0] = tvOptionA;
        tv[1] = tvOptionB;
        tv[2] = tvOptionC;
        tv[3] = tvOptionD;
        rightIv[0] = rightIvA;
        rightIv[1] = rightIvB;
        rightIv[2] = rightIvC;
        rightIv[3] = rightIvD;
        wrongIv[0] = wrongIvA;
        wrongIv[1] = wrongIvB;
        wrongIv[2] = wrongIvC;
        wrongIv[3] = wrongIvD;
        grayIv[0] = grayIvA;
        grayIv[1] = grayIvB;
        grayIv[2] = grayIvC;
        grayIv[3] = grayIvD;

        // Reply handler for the question request. Views are filled only when code is 1. For any
        // other code nothing is filled and no row, commit or close listener is installed, which
        // leaves topClose as the only working control. The dialog is configured and shown at the
        // end of this method, independently of when this handler runs.
        RequestTools.getStartQuestion(activity, weekId, marker, new CallBackClass() {
            @Override
            public <T> T callBack(T data) {
                final StarQuestionInfo info = (StarQuestionInfo) data;
                if (info.getCode() == 1) {
                    tvQnum.setText(info.getQuestionNum());
                    String titleText = "";
                    // Type "1" is single choice. Any other value is treated as multiple choice,
                    // both here and in the row and grading handlers.
                    if (info.getQuestionType().equals("1")) {
                        titleText = "（单选）" + info.getQuestionTitle();
                    } else {
                        titleText = "（多选）" + info.getQuestionTitle();
                    }
                    SpannableString spanStr = new SpannableString(titleText);
                    //设置前景色
                    ForegroundColorSpan colorSpan_1 = new ForegroundColorSpan(Color.parseColor("#F6543F"));
                    // Both prefixes, （单选） and （多选）, are exactly four characters. Span 0 to 4
                    // therefore colors the prefix and 4 to the end colors the question text. An
                    // empty question title still works, because the second span is then 4 to 4.
                    spanStr.setSpan(colorSpan_1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan_2 = new ForegroundColorSpan(Color.parseColor("#333333"));
                    spanStr.setSpan(colorSpan_2, 4, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(spanStr);
                    // With two options or fewer, rows C and D become INVISIBLE rather than GONE,
                    // so they keep their space and the layout does not shift. With three options,
                    // row D stays visible with whatever its layout gives it.
                    if (info.getOptionList().size() <= 2) {
                        ll[2].setVisibility(View.INVISIBLE);
                        ll[3].setVisibility(View.INVISIBLE);
                        tv[2].setVisibility(View.INVISIBLE);
                        tv[3].setVisibility(View.INVISIBLE);
                        rightIv[2].setVisibility(View.INVISIBLE);
                        rightIv[3].setVisibility(View.INVISIBLE);
                        wrongIv[2].setVisibility(View.INVISIBLE);
                        wrongIv[3].setVisibility(View.INVISIBLE);
                        grayIv[2].setVisibility(View.INVISIBLE);
                        grayIv[3].setVisibility(View.INVISIBLE);
                    }

                    for (int i = 0; i < info.getOptionList().size(); i++) {
                        tv[i].setText(info.getOptionList().get(i).getDesc());
                    }
                    // Selection state shared by the row listeners and the commit button. myAnswer
                    // holds one option id for single choice, or ids each followed by a comma for
                    // multiple choice. answerList holds the selected row indexes in click order.
                    final String[] myAnswer = new String[1];
                    final List<Integer> answerList = new ArrayList<>();
                    final boolean[] flag = {false};

                    for (int i = 0; i < info.getOptionList().size(); i++) {
                        tv[i].setText(info.getOptionList().get(i).getDesc());
                        final int finalI = i;
                        ll[finalI].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Single choice: every row goes back to the normal background and
                                // only the tapped one turns blue, so a new tap replaces the
                                // earlier choice.
                                if (info.getQuestionType().equals("1")) {
                                    for (int j = 0; j < info.getOptionList().size(); j++) {
                                        ll[j].setBackgroundResource(R.drawable.shape_dia_question_normal);
                                    }
                                    ll[finalI].setBackgroundResource(R.drawable.shape_dia_question_blue);
                                    myAnswer[0] = info.getOptionList().get(finalI).getId();
                                } else {
                                    // Multiple choice toggles the tapped row: an index already in
                                    // answerList is deselected and removed, otherwise it is
                                    // appended. remove(i) takes an int, so it removes by position,
                                    // not by value, which is what the loop index needs.
                                    flag[0] = false;
                                    for (int i = 0; i < answerList.size(); i++) {
                                        if (finalI == answerList.get(i)) {
                                            view.setBackgroundResource(R.drawable.shape_dia_question_normal);
                                            answerList.remove(i);
                                            flag[0] = true;
                                            break;
                                        }
                                        flag[0] = false;
                                    }
                                    if (!flag[0]) {
                                        answerList.add(finalI);
                                        view.setBackgroundResource(R.drawable.shape_dia_question_blue);
                                    }
                                    myAnswer[0] = "";
                                    // The id string is rebuilt from answerList after every toggle.
                                    // Example with ids "11", "12", "13" for A to C: tapping A then
                                    // C gives "11,13,", and tapping A again leaves "13,".
                                    // Deselecting every row leaves "", which the commit check
                                    // rejects.
                                    for (int i = 0; i < answerList.size(); i++) {
                                        myAnswer[0] += info.getOptionList().get(answerList.get(i)).getId() + ",";
                                    }
                                }
                            }
                        });
                    }

                    ImageView closeDia = (ImageView) contentView.findViewById(R.id.dialog_answer_win_close);

                    // Win-panel close: dismisses and reports the flag, which is true here because
                    // this panel only appears after a right answer.
                    closeDia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callBack.callBack(isAnswerRight[0]);
                        }
                    });

                    // Question-panel close: it is made visible after a wrong grading and reports
                    // false in that case.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callBack.callBack(isAnswerRight[0]);
                        }
                    });

                    commit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {

                            // null means no row was ever tapped; "" means every multiple-choice
                            // selection was undone.
                            if (myAnswer[0] == null || myAnswer[0].equals("")) {
                                ToastUtils.showShort("请回答该题后再提交");
                                return;
                            }
                            // drop the trailing comma of a multiple choice answer
                            final String answerId = myAnswer[0].contains(",")
                                    ? myAnswer[0].substring(0, myAnswer[0].lastIndexOf(",")) : myAnswer[0];
                            // Grading request for this question. answerId is the single id or the
                            // comma list, e.g. "11,13".
                            RequestTools.getRightAnswer(activity, weekId, marker, info.getQuestionId(), answerId, new CallBackClass() {
                                @Override
                                public <T> T callBack(T data) {
                                    final StarAnswerInfo answer = (StarAnswerInfo) data;
                                    // Code 1 means grading succeeded: commit and topClose
                                    // disappear, so the answer cannot be resubmitted and the
                                    // activity cannot be finished from the top icon. Any other
                                    // code shows the server message and leaves commit in place, so
                                    // the user can submit again.
                                    if (answer.getCode() == 1) {
                                        commit.setVisibility(View.GONE);
                                        topClose.setVisibility(View.GONE);
                                        // answerType "1" means right, and the question panel is
                                        // replaced by the win panel. Both animations run for 2000
                                        // ms: flowerIv fades from 10% to full opacity, and
                                        // jiangBeiIv grows from 30% to full size around its own
                                        // center.
                                        if (answer.getAnswerType().equals("1")) {
                                            isAnswerRight[0] = true;
                                            answerFl.setVisibility(View.GONE);
                                            answerWinRl.setVisibility(View.VISIBLE);
                                            ImageView flowerIv = (ImageView) contentView.findViewById(R.id.dialog_answer_win_flower_iv);
                                            ImageView jiangBeiIv = (ImageView) contentView.findViewById(R.id.dialog_answer_win_jiangbei_iv);
                                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);//开始和结束的透明度
                                            alphaAnimation.setDuration(2000);//设置动画的持续时间
                                            flowerIv.startAnimation(alphaAnimation);
                                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                            scaleAnimation.setDuration(2000);
                                            jiangBeiIv.startAnimation(scaleAnimation);
                                            //播放声音

                                            final SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                                            // A SoundPool with at most one stream on the music
                                            // stream; the load-complete listener below plays the
                                            // sample once at 0.6 volume on both channels, without
                                            // looping.
                                            final int soundID = pool.load(activity, R.raw.music, Integer.MAX_VALUE);

                                            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                                @Override
                                                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                                    soundPool.play(soundID, 0.6f, 0.6f, 1, 0, 1f);
                                                }
                                            });

                                            pool.play(1, 1, 1, 0, 0, 1);
                                            // The pool is released when the dialog closes.
                                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {
                                                    // setOnDismissListener replaces any listener set
                                                    // earlier on this dialog, and a single release
                                                    // covers every way the dialog closes.
                                                    pool.release();
                                                }
                                            });

                                        } else {
                                            // Wrong answer: the close icon becomes the way out,
                                            // the commit button (the clicked view) is hidden, and
                                            // the options are marked.
                                            close.setVisibility(View.VISIBLE);
                                            isAnswerRight[0] = false;
                                            view.setVisibility(View.GONE);
                                            String[] trueAnswer;
                                            // Single choice: the option whose id equals
                                            // rightAnswer gets shape_dia_question_wrong plus
                                            // rightIv. The user's option gets
                                            // shape_dia_question_right plus wrongIv. Each loop
                                            // stops at its first id match.
                                            if (info.getQuestionType().equals("1")) {
                                                for (int i = 0; i < info.getOptionList().size(); i++) {
                                                    if (info.getOptionList().get(i).getId().equals(answer.getRightAnswer())) {
                                                        ll[i].setBackgroundResource(R.drawable.shape_dia_question_wrong);
                                                        rightIv[i].setVisibility(View.VISIBLE);
                                                        break;
                                                    }
                                                }
                                                for (int i = 0; i < info.getOptionList().size(); i++) {
                                                    if (info.getOptionList().get(i).getId().equals(answerId)) {
                                                        ll[i].setBackgroundResource(R.drawable.shape_dia_question_right);
                                                        wrongIv[i].setVisibility(View.VISIBLE);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                // Multiple choice compares id sets. Example with ids
                                                // 1 to 4, rightAnswer "1,3" and answerId "1,2":
                                                // option 1 is chosen and correct and gets rightIv;
                                                // option 2 is chosen but not correct and gets
                                                // wrongIv. Option 3 is correct but not chosen and
                                                // gets grayIv with the gray background, and option 4
                                                // is left unchanged.
                                                trueAnswer = answer.getRightAnswer().split(",");
                                                String[] mAnswer;
                                                if (answerId.contains(",")) {
                                                    mAnswer = answerId.split(",");
                                                } else {
                                                    mAnswer = new String[]{answerId};
                                                }

                                                for (int i = 0; i < info.getOptionList().size(); i++) {
                                                    // Both flags start over for each option, so a mark
                                                    // on one row never leaks into the next.
                                                    boolean isMyAnswer = false;
                                                    boolean isTrue = false;
                                                    for (int j = 0; j < mAnswer.length; j++) {
                                                        if (info.getOptionList().get(i).getId().equals(mAnswer[j])) {
                                                            isMyAnswer = true;
                                                            for (int m = 0; m < trueAnswer.length; m++) {
                                                                if (info.getOptionList().get(i).getId().equals(trueAnswer[m])) {
                                                                    ll[i].setBackgroundResource(R.drawable.shape_dia_question_wrong);
                                                                    rightIv[i].setVisibility(View.VISIBLE);
                                                                    isTrue = true;
                                                                    break;
                                                                }
                                                            }
                                                            if (!isTrue) {
                                                                ll[i].setBackgroundResource(R.drawable.shape_dia_question_right);
                                                                wrongIv[i].setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }
                                                    // Rows the user did not pick are only marked when
                                                    // they belong to the correct set; other unpicked
                                                    // rows keep their current look.
                                                    if (!isMyAnswer) {
                                                        for (int j = 0; j < trueAnswer.length; j++) {
                                                            if (info.getOptionList().get(i).getId().equals(trueAnswer[j])) {
                                                                grayIv[i].setVisibility(View.VISIBLE);
                                                                ll[i].setBackgroundResource(R.drawable.shape_dia_question_gray);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort(answer.getMsg());
                                    }
                                    // Neither reply handler's return value is used by this code,
                                    // so null is returned.
                                    return null;
                                }
                            }, StarAnswerInfo.class);
                        }
                    });
                }
                return null;
            }
        }, StarQuestionInfo.class);

        // Not cancelable, so the back key does nothing here; the dialog closes through its close
        // icons, and topClose finishes the activity.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_blank);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Fully opaque window over a background dimmed to 80%, sized to the full screen width and
        // height that AppUtils reports.
        params.alpha = 1.0f;    //设置透明度
        params.dimAmount = 0.8f;
        params.width = AppUtils.getScreenWidth();
        params.height = AppUtils.getScreenHeight();
        dialog.getWindow().setAttributes(params);
        // Divider lookup as in showDialog; a missing divider is ignored.
        try {
            Resources dividerRes = dialog.getContext().getResources();
            int dividerId = dividerRes.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (NullPointerException e) {
        }
        // Shown right away; until the question reply fills it, the layout's own placeholder
        // content is visible.
        dialog.show();
    }

    /**
     * Same quiz flow as showAnswerQDialog, but the question comes from getCupStartQuestion keyed
     * by cupId and starId, and grading goes through getCupRightAnswer with the same pair.
     * Selection, grading display, close behavior and the callback are the same, so a change to one
     * quiz method normally has to be repeated in the other.
     */
    public static void showCupAnswerQDialog(final Activity activity, String cupId, String starId, String integral, final CallBack callBack) {
        if (activity.isFinishing()) {
            return;
        }
        // A tracked dialog that is showing is dismissed, and the method returns without opening
        // the quiz.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                return;
            }
        }
        // A mutable flag for the listeners; false until a cup grading reply reports a right
        // answer.
        final boolean[] isAnswerRight = new boolean[1];
        isAnswerRight[0] = false;
        final View contentView = View.inflate(activity, R.layout.dialog_answer_q_layout, null);
        final ImageView topClose = (ImageView) contentView.findViewById(R.id.dialog_answer_top_close);
        // Finishes the hosting activity; hidden after any successful grading.
        topClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        final TextView tvWinInt = (TextView) contentView.findViewById(R.id.dialog_answer_win_integral);
        tvWinInt.setText("+" + integral + "分");


        // Like the weekly quiz, this dialog is not tracked in the static field, so closeDialog
        // does not reach it.
        final Dialog dialog = new Dialog(activity);
        // Arrays indexed 0 to 3 for rows A to D; the server list must not exceed four options.
        LinearLayout[] ll = new LinearLayout[4];
        TextView[] tv = new TextView[4];
        ImageView[] rightIv = new ImageView[4];
        ImageView[] wrongIv = new ImageView[4];
        ImageView[] grayIv = new ImageView[4];

        ImageView close = (ImageView) contentView.findViewById(R.id.dialog_answer_q_close);
        TextView tvQnum = (TextView) contentView.findViewById(R.id.dialog_answer_q_nun);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_answer_q_title);
        FrameLayout frameOptionA = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_a_fl);
        FrameLayout frameOptionB = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_b_fl);
        FrameLayout frameOptionC = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_c_fl);
        FrameLayout frameOptionD = (FrameLayout) contentView.findViewById(R.id.dialog_answer_q_dia_d_fl);


        LinearLayout llOptionA = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_a_ll);
        LinearLayout llOptionB = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_b_ll);
        LinearLayout llOptionC = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_c_ll);
        LinearLayout llOptionD = (LinearLayout) contentView.findViewById(R.id.dialog_answer_q_dia_d_ll);

        ImageView rightIvA = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_a_right_iv);
        ImageView rightIvB = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_b_right_iv);
        ImageView rightIvC = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_c_right_iv);
        ImageView rightIvD = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_d_right_iv);
        ImageView wrongIvA = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_a_wrong_iv);
        ImageView wrongIvB = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_b_wrong_iv);
        ImageView wrongIvC = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_c_wrong_iv);
        ImageView wrongIvD = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_d_wrong_iv);
        ImageView grayIvA = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_a_right_gray_iv);
        ImageView grayIvB = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_b_right_gray_iv);
        ImageView grayIvC = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_c_right_gray_iv);
        ImageView grayIvD = (ImageView) contentView.findViewById(R.id.dialog_answer_q_dia_d_right_gray_iv);

        final TextView commit = (TextView) contentView.findViewById(R.id.dialog_answer_q_commit);

        TextView tvOptionA = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_a_tv);
        TextView tvOptionB = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_b_tv);
        TextView tvOptionC = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_c_tv);
        TextView tvOptionD = (TextView) contentView.findViewById(R.id.dialog_answer_q_dia_d_tv);

        FrameLayout answerFl = (FrameLayout) contentView.findViewById(R.id.dialog_answer_fl);
        RelativeLayout answerWinRl = (RelativeLayout) contentView.findViewById(R.id.dialog_answer_win_rl);

        ll[0] = llOptionA;
        ll[1] = llOptionB;
        ll[2] = llOptionC;
        ll[3] = llOptionD;
        tv[0] = tvOptionA;
        tv[1] = tvOptionB;
        tv[2] = tvOptionC;
        tv[3] = tvOptionD;
        rightIv[0] = rightIvA;
        rightIv[1] = rightIvB;
        rightIv[2] = rightIvC;
        rightIv[3] = rightIvD;
        wrongIv[0] = wrongIvA;
        wrongIv[1] = wrongIvB;
        wrongIv[2] = wrongIvC;
        wrongIv[3] = wrongIvD;
        grayIv[0] = grayIvA;
        grayIv[1] = grayIvB;
        grayIv[2] = grayIvC;
        grayIv[3] = grayIvD;

        // Only code 1 fills the views and installs the row, close and commit listeners. Any other
        // code leaves topClose as the only working control.
        RequestTools.getCupStartQuestion(activity, cupId, starId, new CallBackClass() {
            @Override
            public <T> T callBack(T data) {
                final StarQuestionInfo info = (StarQuestionInfo) data;
                if (info.getCode() == 1) {
                    tvQnum.setText(info.getQuestionNum());
                    String titleText = "";
                    if (info.getQuestionType().equals("1")) {
                        titleText = "（单选）" + info.getQuestionTitle();
                    } else {
                        titleText = "（多选）" + info.getQuestionTitle();
                    }
                    SpannableString spanStr = new SpannableString(titleText);
                    //设置前景色
                    ForegroundColorSpan colorSpan_1 = new ForegroundColorSpan(Color.parseColor("#F6543F"));
                    // The four-character prefix gets the red-orange color and the rest the dark
                    // gray, as in the weekly quiz.
                    spanStr.setSpan(colorSpan_1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan_2 = new ForegroundColorSpan(Color.parseColor("#333333"));
                    spanStr.setSpan(colorSpan_2, 4, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(spanStr);
                    // Rows C and D stay in layout but turn invisible for two-option questions.
                    if (info.getOptionList().size() <= 2) {
                        ll[2].setVisibility(View.INVISIBLE);
                        ll[3].setVisibility(View.INVISIBLE);
                        tv[2].setVisibility(View.INVISIBLE);
                        tv[3].setVisibility(View.INVISIBLE);
                        rightIv[2].setVisibility(View.INVISIBLE);
                        rightIv[3].setVisibility(View.INVISIBLE);
                        wrongIv[2].setVisibility(View.INVISIBLE);
                        wrongIv[3].setVisibility(View.INVISIBLE);
                        grayIv[2].setVisibility(View.INVISIBLE);
                        grayIv[3].setVisibility(View.INVISIBLE);
                    }

                    for (int i = 0; i < info.getOptionList().size(); i++) {
                        tv[i].setText(info.getOptionList().get(i).getDesc());
                    }
                    // Shared selection state: myAnswer for the submitted ids, answerList for
                    // selected row indexes in click order.
                    final String[] myAnswer = new String[1];
                    final List<Integer> answerList = new ArrayList<>();
                    final boolean[] flag = {false};

                    for (int i = 0; i < info.getOptionList().size(); i++) {
                        tv[i].setText(info.getOptionList().get(i).getDesc());
                        final int finalI = i;
                        ll[finalI].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Single choice resets every row, highlights the tapped one, and
                                // stores that option's id.
                                if (info.getQuestionType().equals("1")) {
                                    for (int j = 0; j < info.getOptionList().size(); j++) {
                                        ll[j].setBackgroundResource(R.drawable.shape_dia_question_normal);
                                    }
                                    ll[finalI].setBackgroundResource(R.drawable.shape_dia_question_blue);
                                    myAnswer[0] = info.getOptionList().get(finalI).getId();
                                } else {
                                    // Multiple choice toggles the tapped index, removing it by
                                    // position when it is already selected.
                                    flag[0] = false;
                                    for (int i = 0; i < answerList.size(); i++) {
                                        if (finalI == answerList.get(i)) {
                                            view.setBackgroundResource(R.drawable.shape_dia_question_normal);
                                            answerList.remove(i);
                                            flag[0] = true;
                                            break;
                                        }
                                        flag[0] = false;
                                    }
                                    if (!flag[0]) {
                                        answerList.add(finalI);
                                        view.setBackgroundResource(R.drawable.shape_dia_question_blue);
                                    }
                                    // Ids are rejoined in click order, each followed by a comma.
                                    myAnswer[0] = "";
                                    for (int i = 0; i < answerList.size(); i++) {
                                        myAnswer[0] += info.getOptionList().get(answerList.get(i)).getId() + ",";
                                    }
                                }
                            }
                        });
                    }

                    ImageView closeDia = (ImageView) contentView.findViewById(R.id.dialog_answer_win_close);

                    // Reports the flag after a right answer, from the win panel.
                    closeDia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callBack.callBack(isAnswerRight[0]);
                        }
                    });

                    // Reports the flag from the question panel, which is shown after a wrong
                    // answer.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callBack.callBack(isAnswerRight[0]);
                        }
                    });

                    commit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {

                            // Submission needs at least one selected option.
                            if (myAnswer[0] == null || myAnswer[0].equals("")) {
                                ToastUtils.showShort("请回答该题后再提交");
                                return;
                            }
                            // drop the trailing comma of a multiple choice answer
                            final String answerId = myAnswer[0].contains(",")
                                    ? myAnswer[0].substring(0, myAnswer[0].lastIndexOf(",")) : myAnswer[0];
                            // Cup grading request with the trailing-comma-free id list.
                            RequestTools.getCupRightAnswer(activity, cupId, starId, info.getQuestionId(), answerId, new CallBackClass() {
                                @Override
                                public <T> T callBack(T data) {
                                    final StarAnswerInfo answer = (StarAnswerInfo) data;
                                    // Code 1 locks the quiz by hiding commit and topClose;
                                    // otherwise the server message is shown and commit stays
                                    // available.
                                    if (answer.getCode() == 1) {
                                        commit.setVisibility(View.GONE);
                                        topClose.setVisibility(View.GONE);
                                        // Right answer: swap to the win panel and run the same
                                        // 2000 ms fade and scale animations.
                                        if (answer.getAnswerType().equals("1")) {
                                            isAnswerRight[0] = true;
                                            answerFl.setVisibility(View.GONE);
                                            answerWinRl.setVisibility(View.VISIBLE);
                                            ImageView flowerIv = (ImageView) contentView.findViewById(R.id.dialog_answer_win_flower_iv);
                                            ImageView jiangBeiIv = (ImageView) contentView.findViewById(R.id.dialog_answer_win_jiangbei_iv);
                                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);//开始和结束的透明度
                                            alphaAnimation.setDuration(2000);//设置动画的持续时间
                                            flowerIv.startAnimation(alphaAnimation);
                                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                            scaleAnimation.setDuration(2000);
                                            jiangBeiIv.startAnimation(scaleAnimation);
                                            //播放声音

                                            final SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                                            // One-stream pool on the music stream; the sample
                                            // plays from the load-complete listener.
                                            final int soundID = pool.load(activity, R.raw.music, Integer.MAX_VALUE);

                                            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                                @Override
                                                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                                    soundPool.play(soundID, 0.6f, 0.6f, 1, 0, 1f);
                                                }
                                            });

                                            pool.play(1, 1, 1, 0, 0, 1);
                                            // The pool is released when the dialog closes.
                                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {
                                                    // Released on dismiss, which either close icon
                                                    // triggers.
                                                    pool.release();
                                                }
                                            });

                                        } else {
                                            // Wrong answer: reveal close, hide commit, then mark
                                            // the rows.
                                            close.setVisibility(View.VISIBLE);
                                            isAnswerRight[0] = false;
                                            view.setVisibility(View.GONE);
                                            String[] trueAnswer;
                                            // Single choice marks the correct row and the user's
                                            // row, each found by exact id match.
                                            if (info.getQuestionType().equals("1")) {
                                                for (int i = 0; i < info.getOptionList().size(); i++) {
                                                    if (info.getOptionList().get(i).getId().equals(answer.getRightAnswer())) {
                                                        ll[i].setBackgroundResource(R.drawable.shape_dia_question_wrong);
                                                        rightIv[i].setVisibility(View.VISIBLE);
                                                        break;
                                                    }
                                                }
                                                for (int i = 0; i < info.getOptionList().size(); i++) {
                                                    if (info.getOptionList().get(i).getId().equals(answerId)) {
                                                        ll[i].setBackgroundResource(R.drawable.shape_dia_question_right);
                                                        wrongIv[i].setVisibility(View.VISIBLE);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                // Multiple choice marks chosen-and-correct,
                                                // chosen-but-wrong and missed-correct rows, as in
                                                // the weekly quiz example.
                                                trueAnswer = answer.getRightAnswer().split(",");
                                                String[] mAnswer;
                                                if (answerId.contains(",")) {
                                                    mAnswer = answerId.split(",");
                                                } else {
                                                    mAnswer = new String[]{answerId};
                                                }

                                                for (int i = 0; i < info.getOptionList().size(); i++) {
                                                    boolean isMyAnswer = false;
                                                    boolean isTrue = false;
                                                    for (int j = 0; j < mAnswer.length; j++) {
                                                        if (info.getOptionList().get(i).getId().equals(mAnswer[j])) {
                                                            isMyAnswer = true;
                                                            for (int m = 0; m < trueAnswer.length; m++) {
                                                                if (info.getOptionList().get(i).getId().equals(trueAnswer[m])) {
                                                                    ll[i].setBackgroundResource(R.drawable.shape_dia_question_wrong);
                                                                    rightIv[i].setVisibility(View.VISIBLE);
                                                                    isTrue = true;
                                                                    break;
                                                                }
                                                            }
                                                            if (!isTrue) {
                                                                ll[i].setBackgroundResource(R.drawable.shape_dia_question_right);
                                                                wrongIv[i].setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }
                                                    // Unchosen rows in the correct set get the gray
                                                    // marker; others stay as they were.
                                                    if (!isMyAnswer) {
                                                        for (int j = 0; j < trueAnswer.length; j++) {
                                                            if (info.getOptionList().get(i).getId().equals(trueAnswer[j])) {
                                                                grayIv[i].setVisibility(View.VISIBLE);
                                                                ll[i].setBackgroundResource(R.drawable.shape_dia_question_gray);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort(answer.getMsg());
                                    }
                                    // Return value unused; null is returned.
                                    return null;
                                }
                            }, StarAnswerInfo.class);
                        }
                    });
                }
                return null;
            }
        }, StarQuestionInfo.class);

        // Back key cannot close it; full-screen size and 80% dim follow.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_blank);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.alpha = 1.0f;    //设置透明度
        params.dimAmount = 0.8f;
        params.width = AppUtils.getScreenWidth();
        params.height = AppUtils.getScreenHeight();
        dialog.getWindow().setAttributes(params);
        try {
            Resources dividerRes = dialog.getContext().getResources();
            int dividerId = dividerRes.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (NullPointerException e) {
        }
        // Shown before the question reply has filled it.
        dialog.show();
    }


    /**
     * Dismisses only the dialog in the static field, which is the latest one from showDialog or
     * showPersonDataDia. It does nothing when the field is null or that dialog is already hidden.
     * The field is not cleared, so later calls find the same dismissed dialog and skip it.
     */
    public static void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Like showDialog, but the body is an EditText from personal_data_dia_layout and content
     * becomes its hint, not its text. callBack2 gets (1, typed text) for the positive button and
     * (0, "") for the negative one. All four strings must be non-null.
     */
    public static void showPersonDataDia(Activity activity, String title, String content, String positive, String negative, boolean cancelAble, boolean centered, final CallBack2 callBack2) {
        if (activity.isFinishing()) {
            return;
        }
        // Replaces a tracked dialog that is still showing, the same way showDialog does.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        View contentView = View.inflate(activity, R.layout.personal_data_dia_layout, null);
        final Dialog dialog = new Dialog(activity);
        // Tracked in the shared field, so showDialog and closeDialog can dismiss it.
        DialogUtils.dialog = dialog;

        TextView positiveBtn = (TextView) contentView.findViewById(R.id.dialog_layout_btn);
        TextView negativeBtn = (TextView) contentView.findViewById(R.id.dialog_layout_btn_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_layout_tv_title);
        final EditText contentEt = (EditText) contentView.findViewById(R.id.dialog_layout_tv_content);
        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        }
        // centered aligns both the hint and any typed text.
        if (centered) {
            contentEt.setGravity(Gravity.CENTER);
        } else {
            contentEt.setGravity(Gravity.LEFT);
        }
       // The hint is cleared first and set only after the "|" translation below.
       contentEt.setHint("");
        // "|" becomes a line break in the hint, e.g. "Name|max 10 chars" shows as two lines.
        if (content.indexOf("|") != -1) {
            content = content.replaceAll("\\|", "\n");
        }
        // Empty content hides the input entirely, so the positive button then reports "".
        if (content.equals("")) {
            contentEt.setVisibility(View.GONE);
        }

        if (positive.equals("")) {
            positiveBtn.setVisibility(View.GONE);
        }
        if (negative.equals("")) {
            negativeBtn.setVisibility(View.GONE);
        }
        if (cancelAble) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        positiveBtn.setText(positive);
        negativeBtn.setText(negative);
        tvTitle.setText(title);
       // Shown as a hint, the prompt disappears as soon as the user types, and getText never
       // includes it.
       contentEt.setHint(content);

        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_blank);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Same 5.5/7 width as showDialog, truncated.
        params.width = (int) (AppUtils.getScreenWidth() * 5.5 / 7);
        dialog.getWindow().setAttributes(params);
        // Divider lookup; a missing divider is ignored.
        try {
            Resources dividerRes = dialog.getContext().getResources();
            int dividerId = dividerRes.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (NullPointerException e) {
        }
        dialog.show();
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack2 != null) {
                    // The negative button never reports typed text.
                    callBack2.callBack(0, "");
                }
                dialog.dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack2 != null) {
                    // The text is read at click time; it is "" if the user typed nothing.
                    callBack2.callBack(1, contentEt.getText().toString());
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 弹出更新软件提示框
     */
    public static void showUpdateDialog(final Activity activity, final UpdateInfo updateInfo) {
        // Not tracked in the static field and does not dismiss other dialogs, so it can appear
        // over a confirm or quiz dialog, and closeDialog never closes it. updateInfo and its
        // content, state and url must be non-null.
        if (activity.isFinishing()) {
            return;
        }
        View contentView = View.inflate(activity, R.layout.dialog_update_layout, null);
        final Dialog dialog = new Dialog(activity);
        TextView title = (TextView) contentView.findViewById(R.id.dialog_update_layout_tv_title);
        TextView content = (TextView) contentView.findViewById(R.id.dialog_update_layout_tv_content);
        // Lets long release notes scroll inside the fixed-size text view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.dialog_update_layout_pb);
        Button confirm = (Button) contentView.findViewById(R.id.dialog_update_layout_btn_1);
        Button cancel = (Button) contentView.findViewById(R.id.dialog_update_layout_btn_2);
        View cancelDivider = contentView.findViewById(R.id.dialog_update_layout_view_2);

        title.setText("软件更新");
        // String.replace is literal, not a regex, so each "|" becomes a line break without
        // escaping.
        content.setText(updateInfo.getContent().replace("|", "\n"));
        // State "1" hides the cancel button and its divider, leaving only confirm; any other state
        // shows both.
        if (updateInfo.getState().equals("1")) {
            cancel.setVisibility(View.GONE);
            cancelDivider.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancelDivider.setVisibility(View.VISIBLE);
        }
        confirm.setText("确定");
        cancel.setText("取消");
        // Standard cancel handling is off; the key listener below decides what back does.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_blank);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Integer math, multiplying before dividing: 1080 * 5 / 7 = 5400 / 7 = 771, narrower than
        // the confirm dialogs' 5.5/7.
        params.width = AppUtils.getScreenWidth() * 5/7;
        dialog.getWindow().setAttributes(params);
        try {
            Resources dividerRes = dialog.getContext().getResources();
            int dividerId = dividerRes.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (NullPointerException e) {
        }
        dialog.show();
        // Confirm closes the prompt and opens DownActivity with the trimmed url under "down_url".
        // The current activity stays open underneath.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(activity, DownActivity.class);
                intent.putExtra("down_url", updateInfo.getUrl().trim());
                activity.startActivity(intent);
            }
        });
        // Cancel only closes the prompt; nothing is recorded, so a later call shows it again.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Returning true consumes every key, so the default back handling never runs. Back cancels
        // the prompt only when state is "0". For state "1" or any other value it is ignored, and
        // with state "1" confirm is then the only way out.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && updateInfo.getState().equals("0")) {
                    dialog.cancel();
                }
                return true;
            }
        });
    }
}
