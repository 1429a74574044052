/*
 * Runs a hunt in which the user turns the phone until its heading and tilt match a random target,
 * over a fixed panorama, while the server reports round state. Once the guide pager is done or
 * skipped, the rotation-vector listener is registered and initData fetches the round; on success,
 * getRandom2 places a target relative to the last captured start heading, and isStart opens the
 * sensor path. Each reading goes through move, which sets the arrows and the degree-minute-second
 * readouts, and on a hit calls startAnimation. Its dialog then calls initData for the next round.
 * A one-second Timer feeds a main-thread Handler that moves the target after about 30 live seconds
 * without a hit.
 */
package com.bd.beidoustar.ui.xunbao;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.event.SeasonMapRefreshEvent;
import com.bd.beidoustar.event.SeasonRefreshEvent;
import com.bd.beidoustar.model.ExploreStarInfo;
import com.bd.beidoustar.model.StarQuestionInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ExploreStarAct extends BaseActivity {
    private VrPanoramaView mVrPanoramaView;
    private VrPanoramaView.Options paNormalOptions;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private TextView sX, sY;
    /**
     * When true, the next accepted sensor reading is stored as startX/startY and the flag drops;
     * the answer-dialog callback sets it again for each round.
     */
    private boolean captureStart = true;
    /**
     * Lets move record orientation and all only once per round, on the first reading that lands
     * outside the horizontal window or across the ±180 wrap.
     */
    private boolean captureRoute = true;
    private float startX, startY, all;
    private boolean orientation;
    private ImageView upIv, downIv, leftIv, rightIv;
    /**
     * Horizontal window in degrees on each side of the target heading; pitch is only judged inside
     * it, and a hit needs pitch within 1 degree.
     */
    private double angleTolerance = 10;
    private FrameLayout xingqiu;
    /**
     * Gates both the sensor path and the countdown; only a code-1 reply in initData sets it, and a
     * hit in move clears it.
     */
    private boolean isStart = false;
    /**
     * [0] is the target heading and [1] the target pitch, in whole degrees; null until the first
     * code-1 reply, which is also when isStart first becomes true.
     */
    int[] targetAngles;
    private TextView shuoming, answerNumTv, integralTv, questionNumTv, starNumTv;
    private ImageView rotateIv;
    private RelativeLayout bottomRl;
    private Button btn;
    private ViewPager viewPager;
    private Timer timer;
    private TimerTask task;
    private Handler handler;
    private AlertDialog dia;
    private String weekId, marker, starNum;
    private StarQuestionInfo questionInfo;
    private ExploreStarInfo exploreStarInfo;
    /**
     * Smallest horizontal distance of a new target from startX; getRandom2 adds a further 0 to 119
     * degrees.
     */
    private int minX = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explorestar_layout);
        weekId = getIntent().getStringExtra("weekid");
        marker = getIntent().getStringExtra("marker");
        initView();
        initVrPaNormalView();
        //倒计时
        initTime();
        // First tick fires at once, then every 1000 ms; initTime must run first because it builds
        // task and the handler that task posts to.
        timer.schedule(task, 0, 1000);
    }

    private void initData() {
        // The reply is cast to ExploreStarInfo. Code 1 starts a round, and code 0 shows the server
        // message with a button whose result 1 closes the screen. Any other code changes nothing
        // on screen.
        RequestTools.getStartPageInfo(this, weekId, marker, new CallBackClass() {
            @Override
            public <T> T callBack(T info) {
                exploreStarInfo = (ExploreStarInfo) info;
                if (exploreStarInfo.getCode() == 1) {
                    // Gives the new target the full 30 ticks of the countdown.
                    timeCount = 30;
                    answerNumTv.setText("答题数量:" + exploreStarInfo.getAnswerNum());
                    integralTv.setText("获取积分:" + exploreStarInfo.getIntegral());
                    questionNumTv.setText("剩余星球数" + exploreStarInfo.getQuestionNum());
                    starNum = exploreStarInfo.getGetStarNum();
                    if (!TextUtils.isEmpty(starNum)) {
                        starNumTv.setText("+" + starNum);
                    }
                    // getRandom2 reads startX as last captured: the previous round's heading, or 0
                    // before any capture. captureStart only records while isStart is true, which
                    // is set two lines below.
                    targetAngles = new int[2];
                    getRandom2();
                    // Set only after targetAngles exists, because move dereferences it on the
                    // first accepted sensor reading.
                    isStart = true;
                    EventBus.getDefault().post(new SeasonMapRefreshEvent(exploreStarInfo.getAnswerNum(), exploreStarInfo.getIntegral()));
                    EventBus.getDefault().post(new SeasonRefreshEvent());
                } else if (exploreStarInfo.getCode() == 0) {
                    answerNumTv.setText("答题数量:" + exploreStarInfo.getAnswerNum());
                    integralTv.setText("获取积分:" + exploreStarInfo.getIntegral());
                    questionNumTv.setText("剩余星球数" + exploreStarInfo.getQuestionNum());
                    starNum = exploreStarInfo.getGetStarNum();
                    EventBus.getDefault().post(new SeasonMapRefreshEvent(exploreStarInfo.getAnswerNum(), exploreStarInfo.getIntegral()));
                    EventBus.getDefault().post(new SeasonRefreshEvent());
                    DialogUtils.showDialog(ExploreStarAct.this, "提示", exploreStarInfo.getMsg(), "返回", "", false, true, new CallBack() {
                        @Override
                        public void callBack(Object object) {
                            // Only the value 1 from the dialog closes the activity; any other
                            // value leaves it open.
                            if (1 == (int) object) {
                                ExploreStarAct.this.finish();
                            }
                        }
                    });
                }
                return null;
            }
        }, ExploreStarInfo.class);
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomRl = (RelativeLayout) findViewById(R.id.exp_bottom_rl);
        viewPager = (ViewPager) findViewById(R.id.guide_page_layout_viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The start button appears only on the second guide page, index 1.
                if (position == 1) {
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn = (Button) findViewById(R.id.guide_page_layout_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same registration as the skipped-guide branch below; when the guide is shown,
                // this button is what starts sensing and the first round.
                mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                // Stored as false so later launches take the else branch and skip the guide.
                PreferencesUtils.setPreferences("explore_guide_show", false);
                bottomRl.setVisibility(View.GONE);
                initData();
            }
        });
        // list is filled by its field initializer before onCreate runs, so it is ready here;
        // getItem returns these same two instances.
        list.add(new ExploresGuide1());
        list.add(new ExploresGuide2());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }
        });
        // Defaults to true, so the first launch shows the guide.
        if (PreferencesUtils.getPreferences("explore_guide_show", true)) {
            bottomRl.setVisibility(View.VISIBLE);
        } else {
            bottomRl.setVisibility(View.GONE);
            //设备方向传感器SensorManager
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // 通过获得一个Sensor实例，告诉程序我们要侦听的方向传感器。
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            // 注册一个传感器方向事件监听器，供mSensorEventListener参数监听，该传感器事件的类型为TYPE_ROTATION_VECTOR ,SENSOR_DELAY_GAME速率。
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
            initData();
        }
        shuoming = (TextView) findViewById(R.id.explore_shuoming);
        shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the guide from its first page; sensing and the running round carry on
                // behind it.
                viewPager.setCurrentItem(0);
                bottomRl.setVisibility(View.VISIBLE);
            }
        });
        xingqiu = (FrameLayout) findViewById(R.id.explordstar_xingqiu);
        sX = (TextView) findViewById(R.id.explorestar_s_x);
        sY = (TextView) findViewById(R.id.explorestar_s_y);
        upIv = (ImageView) findViewById(R.id.explorestar_arrow_up);
        downIv = (ImageView) findViewById(R.id.explorestar_arrow_down);
        leftIv = (ImageView) findViewById(R.id.explorestar_arrow_left);
        rightIv = (ImageView) findViewById(R.id.explorestar_arrow_right);
        answerNumTv = (TextView) findViewById(R.id.explordstar_answer_ques_count);
        integralTv = (TextView) findViewById(R.id.explordstar_integral_count);
        questionNumTv = (TextView) findViewById(R.id.explordstar_shengyu_ques_count);
        starNumTv = (TextView) findViewById(R.id.explordstar_star_count);
        //旋转动画
        rotateIv = (ImageView) findViewById(R.id.explordstar_rotate);
        // 3,600,000 degrees over 20,000,000 ms is 0.18 degrees per ms, about half a turn each
        // second, kept steady by the linear interpolator.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(20000000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateIv.startAnimation(rotateAnimation);
    }

    private void initVrPaNormalView() {
        mVrPanoramaView = (VrPanoramaView) findViewById(R.id.mVrPanoramaView);
        paNormalOptions = new VrPanoramaView.Options();
        // TYPE_MONO treats the bitmap as one image for both eyes rather than stacked stereo
        // halves.
        paNormalOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        mVrPanoramaView.setFullscreenButtonEnabled(false);
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(false);
        mVrPanoramaView.setEventListener(new ActivityEventListener());
        // Only this one drawable is ever loaded, decoded on the main thread during onCreate.
        mVrPanoramaView.loadImageFromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.screenshot), paNormalOptions);
    }

    private class ActivityEventListener extends VrPanoramaEventListener {
        @Override
        public void onLoadSuccess() {
        }

        @Override
        public void onLoadError(String errorMessage) {
            //加载失败
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onDisplayModeChanged(int newDisplayMode) {
            super.onDisplayModeChanged(newDisplayMode);
        }
    }

    //传感器事件监听器
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings flagged unreliable are dropped before any work.
            if (event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {
                if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                    // Before the first code-1 reply and after each hit, readings are ignored, so
                    // startX and the target stay put until the next round opens.
                    if (!isStart) {
                        return;
                    }
                    //获取旋转矩阵
                    float[] rotationMatrix = new float[16];
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                    float[] outR = new float[16];
                    // Remapping X to X and Y to Z suits a phone held upright as a camera, so the
                    // azimuth follows the direction the back faces.
                    SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
                    float[] values = new float[3];
                    SensorManager.getOrientation(outR, values);//values[0]为x，values[1]为y。获取设备的方向（参数values方向集  为航向（左正右负）、俯仰（抬头正低头负）、滚动角（右正左负）），单位：弧度

                    for (int i = 0; i < values.length; i++) {
                        // In degrees the azimuth spans -180 to 180, the range that move's
                        // half-turn checks and 360 wrap arithmetic assume.
                        values[i] = (float) Math.toDegrees(values[i]);
                    }
                    if (captureStart) {
                        startX = values[0];
                        startY = values[1];
                        captureStart = false;
                    }
                    move(values[0], values[1]);
                }
            }
        }
    };

    /**
     * Pitch is judged only once the heading is within angleTolerance. The left and right arrows
     * point the shorter way round the circle: with x below targetX by at most 180 the right arrow
     * shows, by more than 180 the left one, and mirrored when x is above. Readouts go through
     * dblToLocation, so they show size without sign.
     */
    void move(float x, float y) {
        Log.e("xxxx==", x + "");
        Log.e("aaaa==", targetAngles[0] + "");
        final int targetX = targetAngles[0];
        final int targetY = targetAngles[1];

        if (x < targetX) {

            // More than half a turn apart means crossing ±180 is shorter; for example, x = -170
            // and targetX = 170 give a gap of 340, so the left arrow shows and sX reads 360 - 340
            // = 20°.
            if (Math.abs(x - targetX) > 180 && Math.abs(x - targetX) > angleTolerance) {
                setShow(false, false, true, false);
                // First reading of the round in this branch records that the target lies across
                // the wrap.
                if (captureRoute) {
                    captureRoute = false;
                    orientation = true;
                    all = (targetX - startX);
                }
                sX.setText(dblToLocation(360 - (targetX - x)));
                sY.setText(dblToLocation(y - targetY));

            } else if ((x >= (targetX - angleTolerance)) && (x <= (targetX + angleTolerance))) {
                if (orientation) {
                    if ((targetX - x) > 180) {
                        sX.setText(dblToLocation(targetX + x));
                    } else {
                        sX.setText(dblToLocation((targetX - x)));
                    }

                } else {
                    if ((targetX - x) > 180) {
                        sX.setText(dblToLocation(targetX + x));
                    } else {
                        sX.setText(dblToLocation((targetX - x)));
                    }
                }

                sY.setText(dblToLocation(y - targetY));
                // Pitch below target shows the down arrow and above it the up arrow; within ±1
                // degree of targetY counts as a hit.
                if (y < targetY) {
                    setShow(false, true, false, false);
                    sY.setText(dblToLocation(targetY - y));
                } else if (y >= targetY - 1 && y <= targetY + 1) {
                    // Clearing isStart before the reveal stops later readings from reaching move
                    // while the fade and dialog run.
                    isStart = false;
                    setShow(false, false, false, false);
                    startAnimation();
                } else {
                    setShow(true, false, false, false);
                    sY.setText(dblToLocation(y - targetY));
                }

            } else {
                // Target is above x by at most half a turn, so the right arrow shows with the
                // direct gap.
                if (captureRoute) {
                    captureRoute = false;
                    orientation = false;
                    all = (targetX - startX);
                }
                setShow(false, false, false, true);
                sX.setText(dblToLocation((targetX - x)));
                sY.setText(dblToLocation(y - targetY));
            }
        } else {
            // Mirror of the wrap case; for example, x = 170 and targetX = -170 give (-170 + 180) -
            // (170 - 180) = 20°, with the right arrow.
            if (Math.abs(x - targetX) > 180 && Math.abs(x - targetX) > angleTolerance) {
                setShow(false, false, false, true);
                if (captureRoute) {
                    captureRoute = false;
                    orientation = true;
                    all = (targetX + 180 + (180 - startX));
                }
                sX.setText(dblToLocation((targetX + 180) - (x - 180)));
                sY.setText(dblToLocation(y - targetY));
            } else if ((x >= (targetX - angleTolerance)) && (x <= (targetX + angleTolerance))) {
                if (orientation) {
                    if (((targetX + 180) - (x - 180)) < 180) {
                        sX.setText(dblToLocation((targetX + 180) - (x - 180)));
                    } else {
                        sX.setText(dblToLocation((x - targetX)));
                    }

                } else {
                    sX.setText(dblToLocation((x - targetX)));
                }
                sY.setText(dblToLocation(y - targetY));
                if (y < targetY) {
                    setShow(false, true, false, false);
                    sY.setText(dblToLocation(targetY - y));
                } else if (y >= targetY - 1 && y <= targetY + 1) {
                    isStart = false;
                    setShow(false, false, false, false);
                    startAnimation();
                } else {
                    setShow(true, false, false, false);
                    sY.setText(dblToLocation(y - targetY));
                }

            } else {
                if (captureRoute) {
                    captureRoute = false;
                    orientation = false;
                    all = (startX - targetX);
                }
                // Target is below x by at most half a turn, so the left arrow shows with the
                // direct gap.
                setShow(false, false, true, false);
                sX.setText(dblToLocation((x - targetX)));
                sY.setText(dblToLocation(y - targetY));
            }
        }
    }

    private void startAnimation() {
        // Fades xingqiu from clear to opaque over 2 s and keeps it opaque; the dialog opens only
        // when the fade ends, so it always follows the reveal.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DialogUtils.showAnswerQDialog(ExploreStarAct.this, weekId, marker, exploreStarInfo.getGetStarNum(), new CallBack() {
                    @Override
                    public void callBack(Object object) {
                        // The dialog reports a Boolean; only true plays the star-number animation,
                        // and the reset below runs either way.
                        if ((Boolean) object) {
                            animationMethod();
                        }
                        // Whatever the answer, hide the planet and reset captureStart and
                        // captureRoute so the next round recaptures the start heading. Then ask
                        // the server for the next round.
                        xingqiu.clearAnimation();
                        xingqiu.setVisibility(View.GONE);
                        captureStart = true;
                        captureRoute = true;
                        initData();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The previous round hid the star; show it again for this one.
        xingqiu.setVisibility(View.VISIBLE);
        xingqiu.startAnimation(alphaAnimation);
    }

    private void animationMethod() {
        // An empty starNum hides the text and plays nothing.
        if (TextUtils.isEmpty(starNum)) {
            starNumTv.setVisibility(View.GONE);
        } else {
            starNumTv.setText(starNum);
            starNumTv.setVisibility(View.VISIBLE);
            // Moves the text 300 px up while fading it in over 2 s; with fillAfter it stays at the
            // end state until the end listener hides it.
            TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -300f);  //Y轴向上移动300个像素
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            // true makes both children share the set's interpolator, and the set's duration
            // applies to both.
            AnimationSet animationSet = new AnimationSet(true);

            animationSet.addAnimation(animation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(2000);
            animationSet.setFillAfter(true);
            starNumTv.startAnimation(animationSet);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    starNumTv.clearAnimation();
                    starNumTv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * INVISIBLE rather than GONE keeps each arrow's layout space, so showing one does not shift
     * the others.
     */
    void setShow(boolean up, boolean down, boolean left, boolean right) {
        if (up) {
            upIv.setVisibility(View.VISIBLE);
        } else {
            upIv.setVisibility(View.INVISIBLE);
        }
        if (down) {
            downIv.setVisibility(View.VISIBLE);
        } else {
            downIv.setVisibility(View.INVISIBLE);
        }
        if (left) {
            leftIv.setVisibility(View.VISIBLE);
        } else {
            leftIv.setVisibility(View.INVISIBLE);
        }
        if (right) {
            rightIv.setVisibility(View.VISIBLE);
        } else {
            rightIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Heading 0 to 179 and pitch 0 to 59, each negated when a digit 0 to 9 comes up below 5, that
     * is, half the time.
     */
    void getRandom() {
        targetAngles[0] = (int) (Math.random() * 180);
        targetAngles[1] = (int) (Math.random() * 60);
        int temp = (int) (Math.random() * 10);
        if (temp < 5)
            targetAngles[0] = -targetAngles[0];

        temp = (int) (Math.random() * 10);
        if (temp < 5)
            targetAngles[1] = -targetAngles[1];
    }

    /**
     * Places the new heading 60 to 179 degrees from startX on either side with even odds, wrapped
     * back inside ±180; pitch is drawn as in getRandom.
     */
    void getRandom2() {
        // 180 - minX leaves a random part of 0 to 119.
        targetAngles[0] = (int) (Math.random() * (180 - minX));
        targetAngles[1] = (int) (Math.random() * 60);
        int temp = (int) (Math.random() * 10);
        if (temp < 5) {
            targetAngles[0] = -targetAngles[0];
            // With startX above 0, startX - base - minX is at least 0 - 119 - 60 = -179, so no
            // wrap is needed.
            if (startX > 0) {
                targetAngles[0] = (int) (startX + targetAngles[0] - minX);
            } else {
                if (startX + targetAngles[0] - minX <= -180) {
                    // For example, startX = -100 and base 50 give -100 - 50 - 60 = -210, which
                    // plus 360 is 150.
                    targetAngles[0] = (int) (startX + targetAngles[0] - minX + 180 + 180);
                } else {
                    targetAngles[0] = (int) (startX + targetAngles[0] - minX);
                }
            }
        } else {
            if (startX > 0) {
                // For example, startX = 150 and base 50 give 260, so the target is -(180 - 80) =
                // -100, the same as 260 - 360.
                if (startX + targetAngles[0] + minX >= 180) {
                    targetAngles[0] = (int) -(180 - (startX + targetAngles[0] + minX - 180));
                } else {
                    targetAngles[0] = (int) (startX + targetAngles[0] + minX);
                }
            } else {
                // With startX at or below 0 the sum is at most 0 + 119 + 60 = 179, so no wrap is
                // needed; the cast drops startX's fraction.
                targetAngles[0] = (int) (targetAngles[0] + startX + minX);
            }
        }

        temp = (int) (Math.random() * 10);
        if (temp < 5) {
            targetAngles[1] = -targetAngles[1];
        }
    }

    /**
     * Drops the sign, then truncates degrees, minutes and seconds in turn; 12.75 becomes 12°45′0″,
     * and -12.75 gives the same text.
     */
    public static String dblToLocation(double d) {

        d = Math.abs(d);
        int du = (int) d;
        int du1 = (int) ((d - du) * 60);
        double miao = (((d - du) * 60) - du1) * 60;
        int miao1 = (int) miao;

        return du + "°" + du1 + "′" + miao1 + "″";
    }

    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onPause() {
        super.onPause();
        // Rendering stops while the screen is not in front and restarts in onResume.
        mVrPanoramaView.pauseRendering();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVrPanoramaView.resumeRendering();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the handler gets no new messages after the view is gone.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
        // Destroy the widget and free memory.
        mVrPanoramaView.shutdown();
        // Null when the guide was shown and its button never pressed, since only that button and
        // the skipped-guide branch fetch the manager.
        if (mSensorManager != null) {
            //注销对应事件的监听器
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Seconds left for the current target, counted down by the handler once per tick.
     */
    private int timeCount = 30;

    /**
     * Replaces the target without resetting captureStart, so it stays relative to this round's
     * startX.
     */
    void nextXY() {
        targetAngles = new int[2];
        getRandom2();
    }

    private void initTime() {
        // Built during onCreate, so the handler uses the main looper; the timer thread only posts,
        // and timeCount and targetAngles change on the UI thread, where sensor callbacks
        // registered without a handler also arrive.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // While isStart is false each tick sets 30 and then decrements to 29, so the count
                // only runs down in a live round. After 30 live ticks it reaches 0, and the next
                // tick restores 30 and moves the target with nextXY.
                if (timeCount >= 1) {
                    if (!isStart) {
                        timeCount = 30;
                    }
                    timeCount--;
                } else {
                    timeCount = 30;
                    nextXY();
                }
            }
        };
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // handleMessage does not read what; every message counts as one tick.
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
    }
}
