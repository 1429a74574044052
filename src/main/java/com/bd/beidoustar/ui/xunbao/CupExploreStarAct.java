/*
 * Runs a timed look-around game over a panorama backdrop: a rotation-vector sensor tracks where
 * the phone points, and arrows plus degree readouts guide the user to a randomly placed target. A
 * server request starts each round; on success it sets the target relative to a baseline heading
 * and opens sensor processing through isStart, and each reading then goes to move, which picks the
 * arrows until heading and pitch match. A match stops processing and fades in a planet; when the
 * fade ends a question dialog opens, and its callback rearms the capture flags and requests the
 * next round. A one-second timer relocates the target if a round runs too long.
 */
package com.bd.beidoustar.ui.xunbao;

import android.app.AlertDialog;
import android.graphics.Bitmap;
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
import com.bd.beidoustar.event.ActiveEndEvent;
import com.bd.beidoustar.event.CupMapRefreshEvent;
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

public class CupExploreStarAct extends BaseActivity {
    private VrPanoramaView mVrPanoramaView;
    private VrPanoramaView.Options paNormalOptions;
    private Button btn;
    private RelativeLayout bottomRl;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private float startX, startY;
    /**
     * captureStart means the next accepted reading sets the baseline. captureRoute means all and
     * orientation are still unrecorded for this round.
     */
    private boolean captureStart = true, captureRoute = true;
    /**
     * Half-width in degrees of the horizontal window around the target; inside it only the
     * vertical arrows are used.
     */
    private double angleTolerance = 10;
    // 角度
    private float all;
    private TextView sX, sY, shuoming;
    private ViewPager viewPager;
    /**
     * Set on the first off-target reading of a round: true when the route to the target crosses
     * the ±180 seam, false otherwise.
     */
    private boolean orientation;
    /**
     * Target heading: [0] is azimuth in degrees within -180..180, [1] is pitch within -59..59; it
     * stays null until the first successful round request, and move is only reached after that.
     */
    int[] starAngles;
    private FrameLayout xingqiu;
    private ImageView upIv, downIv, leftIv, rightIv, rotateIv;
    /**
     * Gates both the sensor callback and the countdown; true only while a round is waiting for the
     * user to find the target.
     */
    private boolean isStart = false;
    private StarQuestionInfo questionInfo;
    private String starNum;
    /**
     * Smallest horizontal gap, in degrees, that getRandom2 puts between the baseline heading and
     * the target.
     */
    private int minX = 60;
    private TextView answerNumTv;
    private TextView integralTv;
    private TextView questionNumTv;
    private TextView starNumTv;
    private List<Fragment> list = new ArrayList<>();
    /**
     * Response of the latest round request; the answer dialog in startAnimation reads its star
     * count.
     */
    private ExploreStarInfo exploreStarInfo;
    public static final String ID = "id";
    public static final String STARID = "starId";
    private String cupId;
    private String starId;
    private AlertDialog dia;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings that the platform flags as unreliable are dropped before any angle is
            // computed.
            switch (event.accuracy) {
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    return;
            }
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ROTATION_VECTOR:

                    // Readings between rounds are ignored, so no baseline can be taken until
                    // initData has started a round.
                    if (!isStart) {
                        return;
                    }

                    // A 16-element array makes getRotationMatrixFromVector fill a 4x4 matrix,
                    // which remapCoordinateSystem and getOrientation both accept.
                    float[] rotationMatrix = new float[16];
                    SensorManager.getRotationMatrixFromVector(rotationMatrix,
                            event.values);
                    float[] remappedMatrix = new float[16];
                    // Mapping Y onto Z measures heading and pitch for a phone held upright, as
                    // when looking through the screen at the panorama.
                    SensorManager.remapCoordinateSystem(rotationMatrix,
                            SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix);

                    float[] angles = new float[3];
                    // getOrientation yields azimuth, pitch and roll in radians; after conversion,
                    // azimuth spans -180 to 180 degrees, the range getRandom2 keeps targets in.
                    SensorManager.getOrientation(remappedMatrix,
                            angles);
                    for (int i = 0; i < 3; i++) {
                        angles[i] = (float) Math.toDegrees(angles[i]);
                    }

                    if (captureStart) {
                        startX = angles[0];
                        startY = angles[1];
                        captureStart = false;
                    }

                    // Roll in angles[2] is not used; only heading and pitch steer the arrows.
                    move(angles[0], angles[1]);

                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explorestar_layout);
        // Both ids come from the launching intent and are passed to every round request and to the
        // answer dialog.
        cupId = getIntent().getStringExtra(ID);
        starId = getIntent().getStringExtra(STARID);
        initView();
        initVrPaNormalView();
        // initTime must run first because it creates the timer and the task; the task then fires
        // at once and every 1000 ms after that.
        initTime();
        timer.schedule(task, 0, 1000);
    }

    /**
     * Asks the server for the state of this cup and star, then branches on the result code. Only
     * code 1 starts a round. Codes 0 and 2 refresh the counters and show a message whose button
     * closes the screen. Any other code changes nothing, so the round stays stopped.
     */
    private void initData() {
        RequestTools.getCupStartPageInfo(CupExploreStarAct.this, cupId, starId, new CallBackClass() {
            @Override
            public <T> T callBack(T object) {
                exploreStarInfo = (ExploreStarInfo) object;
                if (exploreStarInfo.getCode() == 1) {
                    // Resets the countdown so the new target gets the full period before the timer
                    // relocates it.
                    timeCount = 30;
                    answerNumTv.setText("答题数量:" + exploreStarInfo.getAnswerNum());
                    integralTv.setText("获取积分:" + exploreStarInfo.getIntegral());
                    questionNumTv.setText("剩余星球数" + exploreStarInfo.getQuestionNum());
                    starNum = exploreStarInfo.getGetStarNum();
                    if (!TextUtils.isEmpty(starNum))
                        starNumTv.setText("+" + exploreStarInfo.getGetStarNum());
                    // getRandom2 here still sees the previous round's startX (0 on the first
                    // round), because captureStart only takes a new baseline on the first reading
                    // after isStart turns true below.
                    starAngles = new int[2];
                    getRandom2();
                    // Set only after the target exists, since move reads starAngles as soon as
                    // readings are let through.
                    isStart = true;
                    // The new answer count and integral are posted on the event bus for any
                    // subscriber of CupMapRefreshEvent.
                    EventBus.getDefault().post(new CupMapRefreshEvent(exploreStarInfo.getAnswerNum(), exploreStarInfo.getIntegral()));
                } else if (exploreStarInfo.getCode() == 0) {
                    answerNumTv.setText("答题数量:" + exploreStarInfo.getAnswerNum());
                    integralTv.setText("获取积分:" + exploreStarInfo.getIntegral());
                    questionNumTv.setText("剩余星球数" + exploreStarInfo.getQuestionNum());
                    EventBus.getDefault().post(new CupMapRefreshEvent(exploreStarInfo.getAnswerNum(), exploreStarInfo.getIntegral()));
                    DialogUtils.showDialog(CupExploreStarAct.this, "提示",
                            exploreStarInfo.getMsg(), "返回", "", false,
                            false, new CallBack() {
                                @Override
                                public void callBack(Object object) {
                                    // The dialog reports the pressed button as an Integer; 1
                                    // closes this screen.
                                    if ((int) object == 1) {
                                        finish();
                                    }
                                }
                            });
                } else if (exploreStarInfo.getCode() == 2) {
                    answerNumTv.setText("答题数量:" + exploreStarInfo.getAnswerNum());
                    integralTv.setText("获取积分:" + exploreStarInfo.getIntegral());
                    questionNumTv.setText("剩余星球数" + exploreStarInfo.getQuestionNum());
                    EventBus.getDefault().post(new CupMapRefreshEvent(exploreStarInfo.getAnswerNum(), exploreStarInfo.getIntegral()));
                    DialogUtils.showDialog(CupExploreStarAct.this, "提示",
                            exploreStarInfo.getMsg(), "返回", "", false,
                            false, new CallBack() {
                                @Override
                                public void callBack(Object object) {
                                    if ((int) object == 1) {
                                        finish();
                                        // Code 2 additionally posts ActiveEndEvent after
                                        // finishing.
                                        EventBus.getDefault().post(new ActiveEndEvent());
                                    }
                                }
                            });
                }

                return null;
            }
        }, ExploreStarInfo.class);
    }

    /**
     * Places the target at least minX and under 180 degrees of azimuth away from startX, on a side
     * chosen by a coin flip, then wraps the result back into -180..180. Example: startX 150 with
     * offset 50 on the positive side gives 150+50+60 = 260, which is at least 180, so it becomes
     * -(180-80) = -100, the same as 260-360. Pitch is an independent value in -59..59.
     */
    void getRandom2() {
        // The offset before the minX shift is 0..119, so offset plus minX stays under 180.
        starAngles[0] = (int) (Math.random() * (180 - minX));
        starAngles[1] = (int) (Math.random() * 60);
        if (Math.random() * 10 < 5) {
            starAngles[0] = -starAngles[0];
            // With startX positive, startX - offset - 60 never drops below -180, so only the
            // non-positive case needs the +360 wrap; e.g. startX -100 with offset 100 gives -260,
            // wrapped to 100.
            if (startX > 0) {
                starAngles[0] = (int) (startX + starAngles[0] - minX);
            } else {
                if (startX + starAngles[0] - minX <= -180) {
                    starAngles[0] = (int) (startX + starAngles[0] - minX + 180
                            + 180);
                } else {
                    starAngles[0] = (int) (startX + starAngles[0] - minX);
                }
            }
        } else {
            // Mirror case: only a positive startX can push the sum to 180 or more, where 360 is
            // taken off; with startX at most 0 the sum is at most 179.
            if (startX > 0) {
                if (startX + starAngles[0] + minX >= 180) {
                    starAngles[0] = (int) -(180 - (startX + starAngles[0]
                            + minX - 180));
                } else {
                    starAngles[0] = (int) (startX + starAngles[0] + minX);
                }
            } else {
                starAngles[0] = (int) (starAngles[0] + startX + minX);
            }

        }

        if (Math.random() * 10 < 5) {
            starAngles[1] = -starAngles[1];
        }
    }

    /**
     * Wires up the guide pager, the help link, the readouts and arrows, a spinning image and the
     * rotation sensor. Whether the first round starts now or only after the guide is dismissed
     * depends on the explore_guide_show preference.
     */
    private void initView() {
        bottomRl = (RelativeLayout) findViewById(R.id.exp_bottom_rl);
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.guide_page_layout_viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The start button is offered only on the second and last guide page.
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
            public void onClick(View view) {
                // Dismissing the guide records it as seen, so later visits skip it and start the
                // round straight from the else branch below.
                mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                PreferencesUtils.setPreferences("explore_guide_show", false);
                bottomRl.setVisibility(View.GONE);
                initData();
            }
        });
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
        // The default of true shows the guide on a first visit, and initData then waits for the
        // button.
        if (PreferencesUtils.getPreferences("explore_guide_show", true)) {
            bottomRl.setVisibility(View.VISIBLE);
        } else {
            bottomRl.setVisibility(View.GONE);
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
            PreferencesUtils.setPreferences("explore_guide_show", false);
            bottomRl.setVisibility(View.GONE);
            initData();
        }

        shuoming = (TextView) findViewById(R.id.explore_shuoming);
        shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the guide at its first page; the sensor and any running round keep going
                // underneath it.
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
        rotateIv = (ImageView) findViewById(R.id.explordstar_rotate);
        // 3,600,000 degrees over 20,000,000 ms is 180 degrees a second, one turn every two seconds
        // at a linear rate, restarted forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 3600000,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(20000000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateIv.startAnimation(rotateAnimation);

        // Registers the listener whatever the guide state; readings are still ignored until
        // isStart is set.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Panorama callbacks do nothing except pass display mode changes on to the base class.
     */
    private class ActivityEventListener extends VrPanoramaEventListener {


        @Override
        public void onLoadSuccess() {

        }

        @Override
        public void onLoadError(String errorMessage) {

        }

        @Override
        public void onClick() {

        }

        @Override
        public void onDisplayModeChanged(int newDisplayMode) {
            super.onDisplayModeChanged(newDisplayMode);
        }

    }

    /**
     * Shows one of six bundled panoramas as a single mono image chosen by the map_id preference;
     * any value other than 2 to 6 falls back to the first image.
     */
    private void initVrPaNormalView() {
        mVrPanoramaView = (VrPanoramaView) findViewById(R.id.mVrPanoramaView);

        paNormalOptions = new VrPanoramaView.Options();

        paNormalOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        // The widget's own fullscreen, info and stereo buttons are hidden, so only this screen's
        // controls show.
        mVrPanoramaView.setFullscreenButtonEnabled(false);
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(false);
        mVrPanoramaView.setEventListener(new ActivityEventListener());

        String mapId = PreferencesUtils.getPreferences("map_id", "1");
        int res=R.drawable.screenshot;
        if (mapId.equals("1")) {
            res = R.drawable.screenshot;
        } else if (mapId.equals("2")) {
            res = R.drawable.daqizhiwai;
        } else if (mapId.equals("3")) {
            res = R.drawable.hanwanfengqing;
        } else if (mapId.equals("4")) {
            res = R.drawable.jingchengfengyun;
        } else if (mapId.equals("5")) {
            res = R.drawable.jiguangmeiying;
        } else if (mapId.equals("6")) {
            res = R.drawable.meilihaidao;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                res);

        mVrPanoramaView.loadImageFromBitmap(bitmap, paNormalOptions);

    }

    /**
     * Compares the current heading with the target and decides which arrow to show and what
     * distance to print. The orientationX < targetX branch splits on whether the gap crosses the
     * ±180 seam: a short turn shows the right arrow and a wrapped one the left arrow; the else
     * branch mirrors this. Once azimuth is within angleTolerance, pitch is checked, and matching
     * it within 1 degree ends the round.
     */
    void move(float orientationX, float orientationY) {
        Log.e("fa==", angleTolerance + "");
        int targetX = starAngles[0];
        int targetY = starAngles[1];

        if (orientationX < targetX) {
            // Counts as wrapped only when the raw gap is over 180 and the magnitudes differ by
            // more than the tolerance. Example: heading -150 and target 170 give a gap of 320 and
            // magnitudes 20 apart, so it is wrapped; heading -170 and target 170 differ by 0 in
            // magnitude and are treated as a plain gap of 340.
            if (!(Math.abs(orientationX - targetX) > 180 && Math
                    .abs(Math.abs(orientationX) - Math.abs(targetX)) > angleTolerance)) {

                // Horizontally the target is within ±angleTolerance degrees, so only the vertical
                // arrows are used from here on.
                if (orientationX >= targetX - angleTolerance
                        && orientationX <= targetX + angleTolerance) {
                    if (orientation) {
                        if (targetX - orientationX > 180) {
                            sX.setText(dblToLocation(targetX + orientationX));
                        } else {
                            sX.setText(dblToLocation(targetX - orientationX));
                        }
                    } else {
                        if (targetX - orientationX > 180) {
                            sX.setText(dblToLocation(targetX + orientationX));
                        } else {
                            sX.setText(dblToLocation(targetX - orientationX));
                        }
                    }

                    sY.setText(dblToLocation(orientationY - targetY));
                    // Pitch below the target shows only the down arrow, pitch above it the up
                    // arrow, and within ±1 degree the round is won.
                    if (orientationY < targetY) {
                        setShow(false, true, false, false);

                        sY.setText(dblToLocation(targetY - orientationY));
                    } else {
                        if (orientationY >= targetY - 1 && orientationY <= targetY + 1) {
                            // Clearing isStart first keeps later readings from calling move and
                            // startAnimation again during the fade, and holds the timer.
                            isStart = false;
                            setShow(false, false, false, false);
                            startAnimation();
                        } else {
                            setShow(true, false, false, false);
                            sY.setText(dblToLocation(orientationY - targetY));
                        }
                    }
                    return;
                }

                // captureRoute makes all and orientation be recorded only once per round, on the
                // first reading that is off target. startAnimation's callback resets captureRoute.
                if (captureRoute) {
                    all = targetX - startX;
                    captureRoute = false;
                    orientation = false;
                }

                // Short, non-wrapping gap with the target at the larger azimuth: only the right
                // arrow shows.
                setShow(false, false, false, true);

                sX.setText(dblToLocation(targetX - orientationX));
                sY.setText(dblToLocation(orientationY - targetY));

            } else {
                if (captureRoute) {
                    all = targetX - startX;
                    captureRoute = false;
                    orientation = true;
                }

                // Example: heading -150 and target 170 print 180-170+180-150 = 40.
                setShow(false, false, true, false);
                // The turn crosses ±180, so the distance is 360 minus the gap.
                sX.setText(dblToLocation(180 - targetX + (180 + orientationX)));
                sY.setText(dblToLocation(orientationY - targetY));
            }
        } else {
            // Heading is at or past the target; k is the raw azimuth gap.
            float k = Math.abs(orientationX - targetX);
            // A k over 180 already exceeds a 10-degree tolerance, so this is the wrap through the
            // seam; e.g. heading 170 and target -150 give k 320 and print 180-150+10 = 40, with
            // the right arrow.
            if (k > 180 && k > angleTolerance) {
                if (captureRoute) {
                    all = (180 + targetX + 180 - startX);
                    captureRoute = false;
                    orientation = true;
                }
                setShow(false, false, false, true);

                sX.setText(dblToLocation(180 + targetX + (180 - orientationX)));
                sY.setText(dblToLocation(orientationY - targetY));

            } else {
                if (orientationX >= targetX - angleTolerance
                        && orientationX <= targetX + angleTolerance) {
                    // Within the tolerance k is at most 10, so temp is at least 350 and the k
                    // branch is the one taken.
                    if (orientation) {
                        float temp = 180 + targetX
                                + (180 - orientationX);
                        if (temp < 180) {
                            sX.setText(dblToLocation(temp));
                        } else {
                            sX.setText(dblToLocation(k));
                        }
                    } else {
                        sX.setText(dblToLocation(k));
                    }
                    sY.setText(dblToLocation(orientationY - targetY));
                    if (orientationY < targetY) {
                        setShow(false, true, false, false);
                        sY.setText(dblToLocation(targetY - orientationY));
                    } else {
                        if (orientationY >= targetY - 1 && orientationY <= targetY + 1) {
                            isStart = false;
                            setShow(false, false, false, false);
                            startAnimation();
                        } else {
                            setShow(true, false, false, false);
                            sY.setText(dblToLocation(orientationY - targetY));
                        }
                    }
                    return;
                }

                if (captureRoute) {
                    all = startX - targetX;
                    captureRoute = false;
                    orientation = false;
                }
                // Non-wrapping gap with the target at the smaller azimuth: the left arrow shows,
                // with k as the distance.
                setShow(false, false, true, false);
                sX.setText(dblToLocation(k));
                sY.setText(dblToLocation(orientationY - targetY));
            }

        }

    }

    /**
     * Fades the planet in over 2 seconds and opens the answer dialog when the fade ends. The
     * dialog's callback runs the reward float if it reports true, hides the planet, rearms both
     * capture flags and requests the next round.
     */
    private void startAnimation() {
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(2000);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DialogUtils.showCupAnswerQDialog(CupExploreStarAct.this, cupId, starId, exploreStarInfo.getGetStarNum(), new CallBack() {
                    @Override
                    public void callBack(Object object) {
                        // The dialog passes a Boolean; the reward animation runs only on true, but
                        // the next round is requested either way.
                        if ((boolean) object) {
                            animationMethod();
                        }
                        xingqiu.clearAnimation();
                        xingqiu.setVisibility(View.GONE);
                        // Rearming here makes the next round take a fresh baseline and record all
                        // and orientation again.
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
        // The planet was hidden after the last round, so it is shown again for this fade.
        xingqiu.setVisibility(View.VISIBLE);
        xingqiu.startAnimation(alpha);

    }

    /**
     * Floats the earned star count up 300 pixels while fading it in over 2 seconds; without a
     * starNum from the last round response the label is just hidden.
     */
    private void animationMethod() {
        if (TextUtils.isEmpty(starNum)) {
            starNumTv.setVisibility(View.GONE);
        } else {
            starNumTv.setText(starNum);
            starNumTv.setVisibility(View.VISIBLE);

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -300f);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            // Passing true makes both animations share the set's interpolator, and the set's
            // duration is applied to both.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translateAnimation);
            set.addAnimation(alpha);
            set.setDuration(2000);
            set.setFillAfter(true);
            starNumTv.startAnimation(set);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
     * Each true flag shows its arrow; a false flag uses INVISIBLE rather than GONE, so the arrows
     * keep their layout space.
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
     * Picks a target independent of the baseline: azimuth -179..179 and pitch -59..59, each sign
     * chosen by a coin flip.
     */
    void getRandom() {
        starAngles[0] = (int) (Math.random() * 180);
        starAngles[1] = (int) (Math.random() * 60);

        if (Math.random() * 10 < 5) {
            starAngles[0] = -starAngles[0];
        }

        if (Math.random() * 10 < 5) {
            starAngles[1] = -starAngles[1];
        }

    }

    /**
     * Formats the magnitude as degrees, minutes and seconds, each truncated; the sign is dropped
     * because the arrows give the direction. Example: 12.5 and -12.5 both give 12°30′0″.
     */
    public static String dblToLocation(double num) {
        double forLength = Math.abs(num);
        int du = (int) (forLength);
        String str = String.valueOf(du) + "°";
        // Minutes are the fractional degrees times 60, and seconds are the leftover fraction of a
        // minute times 60.
        int fen = (int) ((forLength - du) * 60);
        str = str + String.valueOf(fen) + "′";
        double miao = (int) (((forLength - du) * 60 - fen) * 60);
        str = str + String.valueOf((int) miao) + "″";
        return str;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The panorama stops drawing while the activity is paused and resumes with it.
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
        // Cancelling stops the timer thread from posting further ticks before the fields are
        // dropped.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
        mVrPanoramaView.shutdown();
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Seconds left before the timer relocates the target.
     */
    private int timeCount = 30;
    private Handler handler;
    private TimerTask task;
    private Timer timer;

    private void initTime() {
        // The handler is created on the main thread during onCreate, so ticks run there and may
        // touch views. While no round runs, the count is held at 29; during a round it drops by
        // one per tick, and the tick after it reaches 0 resets it and moves the target, about
        // every 31 seconds.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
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
                // The TimerTask runs on the timer's own thread, so it only posts a message instead
                // of touching state directly.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
    }

    /**
     * Relocates the target using the same startX. captureRoute is not reset, so all and orientation keep
     * their first values for the round.
     */
    void nextXY() {
        starAngles = new int[2];
        getRandom2();
    }
}
