/*
 * Runs a look-around star hunt over a panorama: the rotation-vector sensor gives the phone's
 * heading and pitch, and the player turns until both match a random target, guided by arrow images
 * and degree-minute-second readouts. A guide pager gates the first start, after which initData
 * rolls a target with getRandom2 and sets isStart so each sensor reading reaches move. When move
 * lands on the target it clears isStart and fades the star in, and the answer dialog's callback
 * tallies the count and score before calling initData for the next round. A one-second Timer posts
 * to a main-thread Handler that rerolls the target if a round runs about 31 seconds without a hit.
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
import com.bd.beidoustar.model.ExploreStarInfo;
import com.bd.beidoustar.model.StarQuestionInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZHXHExploreStarAct extends BaseActivity {
    private ImageView upIv, downIv, leftIv, rightIv, rotateIv;
    private TextView sX, sY, integralTv, questionNumTv, starNumTv, answerNumTv, shuoming;
    private VrPanoramaView mVrPanoramaView;
    private VrPanoramaView.Options paNormalOptions;
    private FrameLayout xingqiu;
    /**
     * captureStart makes the next sensor reading record startX and startY; captureRoute makes the
     * next off-target reading in move record all and orientation; both start true and are set back
     * after each answered star.
     */
    private boolean captureStart = true, captureRoute = true;
    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * Half-width in degrees of the heading window around the target; inside it move stops steering
     * left or right and checks pitch instead.
     */
    private double tolerance = 10;
    /**
     * Gates both the sensor listener and the countdown; true only from initData until a hit.
     */
    private boolean isStart = false;
    /**
     * Minimum heading offset getRandom2 keeps from startX; the random part then spans 0 to 119, so
     * targets land 60 to 179 degrees away.
     */
    private int minX = 60;
    private String weekId, marker, starNum;
    private ViewPager viewPager;
    private List<Fragment> list = new ArrayList<>();
    private Button btn;
    private ExploreStarInfo exploreStarInfo;
    private StarQuestionInfo questionInfo;
    /**
     * fenshu is the per-star score from the intent, totalFs the score earned so far, num the stars
     * answered, right or wrong.
     */
    private int fenshu = 0, totalFs = 0, num = 0;
    private RelativeLayout bottomRl;
    private AlertDialog dia;
    /**
     * Intent extra key for the per-star score, read as a string.
     */
    public static final String SCORE = "score";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explorestar_layout);
        weekId = getIntent().getStringExtra("weekid");
        marker = getIntent().getStringExtra("marker");
        // The caller must pass this extra as a decimal string; Integer.valueOf throws if it is
        // missing or not numeric.
        fenshu = Integer.valueOf(getIntent().getStringExtra(SCORE));
        initView();
        initVrPaNormalView();
        // initTime has to run before schedule because it creates timer, task and the Handler; the
        // task fires at once and then every 1000 ms.
        initTime();
        timer.schedule(task, 0, 1000);
    }

    /**
     * Starts a round: resets the countdown, refreshes the tallies, rolls a target and enables
     * steering. getRandom2 uses whatever startX holds now; in later rounds that is the previous
     * start heading, since the next reading has not yet been captured.
     */
    private void initData() {
        timeCount = 30;
        answerNumTv.setText("答题数量:" + num);
        integralTv.setText("获取积分:" + totalFs);
        starNum = "" + fenshu;
        // A new array must exist before getRandom2 writes into it; index 0 is heading, index 1 is
        // pitch.
        targetAngles = new int[2];
        getRandom2();
        isStart = true;
    }

    private void initView() {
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
        questionNumTv.setVisibility(View.GONE);
        starNumTv = (TextView) findViewById(R.id.explordstar_star_count);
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
                // Only the second guide page, index 1, shows the start button.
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
                // Registers the rotation-vector listener at game rate, stores that the guide was
                // seen so later launches skip it, then begins the first round.
                mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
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
        // The default true shows the guide on first launch; once cleared, the sensor is registered
        // and a round starts straight away.
        if (PreferencesUtils.getPreferences("explore_guide_show", true)) {
            bottomRl.setVisibility(View.VISIBLE);
        } else {
            bottomRl.setVisibility(View.GONE);
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
            initData();
        }
        shuoming = (TextView) findViewById(R.id.explore_shuoming);
        shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the guide at its first page; the start button shows again only after
                // paging to the second page.
                viewPager.setCurrentItem(0);
                bottomRl.setVisibility(View.VISIBLE);
            }
        });

        rotateIv = (ImageView) findViewById(R.id.explordstar_rotate);
        RotateAnimation ra = new RotateAnimation(
                0f, 3600000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 3,600,000 degrees over 20,000,000 ms is a steady 180 degrees per second, one turn every
        // 2 seconds, restarting indefinitely.
        ra.setDuration(20000000);
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatCount(Animation.INFINITE);
        ra.setRepeatMode(Animation.RESTART);
        rotateIv.startAnimation(ra);
    }

    private void initVrPaNormalView() {
        mVrPanoramaView = (VrPanoramaView) findViewById(R.id.mVrPanoramaView);
        paNormalOptions = new VrPanoramaView.Options();
        paNormalOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        mVrPanoramaView.setFullscreenButtonEnabled(false);
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(false);
        mVrPanoramaView.setEventListener(new ActivityEventListener());
        // map_id picks the panorama; values 1 to 6 select a drawable and any other value keeps the
        // default screenshot image.
        String starMap = PreferencesUtils.getPreferences("map_id", "1");
        int imgId = R.drawable.screenshot;
        if (starMap.equals("1")) {
            imgId = R.drawable.screenshot;
        } else if (starMap.equals("2")) {
            imgId = R.drawable.daqizhiwai;
        } else if (starMap.equals("3")) {
            imgId = R.drawable.hanwanfengqing;
        } else if (starMap.equals("4")) {
            imgId = R.drawable.jingchengfengyun;
        } else if (starMap.equals("5")) {
            imgId = R.drawable.jiguangmeiying;
        } else if (starMap.equals("6")) {
            imgId = R.drawable.meilihaidao;
        }
        // The resource is decoded to a bitmap and shown as a single mono panorama.
        mVrPanoramaView.loadImageFromBitmap(BitmapFactory.decodeResource(getResources(), imgId), paNormalOptions);
    }

    /**
     * startX and startY are the heading and pitch captured at round start.
     */
    private float startX, startY;
    private float all;
    /**
     * Set by move with all on the first off-target reading of a round; true marks a route that
     * crosses the ±180 heading seam.
     */
    private boolean orientation;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Unreliable readings are dropped before any work.
            if (sensorEvent.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return;
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                // Readings are ignored between a hit and the next initData, so the hit animation
                // and dialog cannot fire twice.
                if (!isStart) {
                    return;
                }
                float[] rotationMatrix = new float[16];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
                float[] remapedR = new float[16];
                // Remapping X onto X and Y onto Z makes heading and pitch describe where the back
                // of an upright phone points, as when held like a camera.
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapedR);
                //大地坐标
                float[] angles = new float[3];
                // getOrientation fills azimuth, pitch and roll in radians, azimuth in -π to π;
                // only the first two are used below.
                SensorManager.getOrientation(remapedR, angles);
                //转换成角度
                for (int i = 0; i < 3; i++) {
                    angles[i] = (float) Math.toDegrees(angles[i]);
                }
                // The first reading after captureStart is set fixes the start heading that
                // getRandom2 places targets around.
                if (captureStart) {
                    startX = angles[0];
                    startY = angles[1];
                    captureStart = false;
                }
                move(angles[0], angles[1]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Steers the player from heading x and pitch y toward targetAngles, all in degrees. The
     * horizontal case is chosen by the sign of x - target and whether the gap exceeds 180, in
     * which case the short way crosses the ±180 seam; one arrow shows with the remaining angle in
     * sX and sY. Only inside the tolerance window is pitch checked, and pitch within 1 degree ends
     * the round.
     */
    void move(float x, float y) {
        Log.e("xxxx==", "" + x);
        Log.e("aaaa==", "" + targetAngles[0]);
        int target = targetAngles[0];
        int targetY = targetAngles[1];
        if (x < target) {//左为负数右为正数
            // Example: x = -170, target = 170 gives a gap of 340, so the short way is 20 degrees
            // across the seam; the left arrow shows and sX reads 360 - 340 = 20°0′0″.
            if (Math.abs(x - target) > 180 && Math.abs(x - target) > tolerance) {//跨正180---负180
                setShow(false, false, true, false);
                // captureRoute lets the route be recorded only on the first reading of a round;
                // the answer callback sets it back.
                if (captureRoute) {
                    all = target - startX;
                    captureRoute = false;
                    orientation = true;
                }
                sX.setText(dblToLocation(360 - (target - x)));
                sY.setText(dblToLocation(y - targetY));
            } else {//没跨正负180
                // Heading is within tolerance of the target, so sX shows the small remaining gap
                // and pitch now picks the arrow.
                if (x >= target - tolerance && x <= target + tolerance) {
                    if (orientation) {
                        double gap = target - x;
                        if (gap > 180) {
                            sX.setText(dblToLocation(target + x));
                        } else {
                            sX.setText(dblToLocation(gap));
                        }
                    } else {
                        double gap = target - x;
                        if (gap > 180) {
                            sX.setText(dblToLocation(target + x));
                        } else {
                            sX.setText(dblToLocation(gap));
                        }
                    }
                    sY.setText(dblToLocation(y - targetY));
                    // The hit band is targetY ± 1 degree; with targetY = 20, y from 19 to 21
                    // counts and anything below shows the down arrow.
                    if (y < targetY) {//下
                        setShow(false, true, false, false);
                        sY.setText(dblToLocation(targetY - y));
                        return;
                    } else if (y >= targetY - 1 && y <= targetY + 1) {
                        // Clearing isStart stops steering and holds the countdown while the star
                        // animation and dialog run.
                        isStart = false;
                        setShow(false, false, false, false);
                        startAnimation();
                    } else {//上
                        setShow(true, false, false, false);
                        sY.setText(dblToLocation(y - targetY));
                        return;
                    }
                    return;
                }
                if (captureRoute) {
                    all = target - startX;
                    captureRoute = false;
                    orientation = false;
                }
                // Target lies within 180 degrees on the increasing side: the right arrow shows and
                // sX reads target - x.
                setShow(false, false, false, true);
                sX.setText(dblToLocation(target - x));
                sY.setText(dblToLocation(y - targetY));
            }
        } else {//右为正数左为负数
            // Example: x = 170, target = -170 gives a gap of 340; the right arrow shows and sX
            // reads 180 - 170 + 180 - 170 = 20°0′0″.
            if (Math.abs(x - target) > 180 && Math.abs(x - target) > tolerance) {
                setShow(false, false, false, true);
                if (captureRoute) {
                    // Recorded once per round; later readings in the same round keep it.
                    all = (180 + target) + (180 - startX);
                    captureRoute = false;
                    orientation = true;
                }
                sX.setText(dblToLocation(180 + target + (180 - x)));
                sY.setText(dblToLocation(y - targetY));
            } else {
                if (x >= target - tolerance && x <= target + tolerance) {
                    if (orientation) {
                        double twoW = (180 + target + (180 - x)); //跨正负180的直接显示
                        if (twoW < 180) {
                            sX.setText(dblToLocation(twoW));
                        } else {
                            sX.setText(dblToLocation(x - target));
                        }
                    } else {
                        sX.setText(dblToLocation(x - target));
                    }
                    sY.setText(dblToLocation(y - targetY));

                    if (y < targetY) {//下
                        setShow(false, true, false, false);
                        sY.setText(dblToLocation(targetY - y));
                        return;
                    } else if (y >= targetY - 1 && y <= targetY + 1) {
                        isStart = false;
                        setShow(false, false, false, false);
                        startAnimation();
                    } else {//上
                        setShow(true, false, false, false);
                        sY.setText(dblToLocation(y - targetY));
                        return;
                    }
                    return;
                }
                //去偏左点
                if (captureRoute) {
                    all = startX - target;
                    captureRoute = false;
                    orientation = false;
                }
                // Target lies within 180 degrees on the decreasing side: the left arrow shows and
                // sX reads x - target.
                setShow(false, false, true, false);
                sX.setText(dblToLocation(x - target));
                sY.setText(dblToLocation(y - targetY));
            }
        }
    }

    /**
     * 开始动画效果
     */
    private void startAnimation() {
        // Fades the star in over 2 seconds and holds the final frame; when the fade ends the
        // answer dialog opens for this weekId, marker and score.
        Animation twinkleAnimation = new AlphaAnimation(0, 1);
        twinkleAnimation.setDuration(2000);
        twinkleAnimation.setFillAfter(true);
        twinkleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DialogUtils.showAnswerQDialog(ZHXHExploreStarAct.this, weekId, marker, fenshu + "", new CallBack() {
                    @Override
                    public void callBack(Object t) {
                        // The callback value must be a Boolean; true awards fenshu and plays the
                        // score animation.
                        if ((boolean) t) {
                            animationMethod();
                            totalFs = totalFs + fenshu;
                        }
                        // Every answered star counts, right or wrong; resetting captureStart and
                        // captureRoute makes the next reading recapture the start heading and route
                        // before the next round.
                        num++;
                        // The held fade frame is cleared before hiding so the star starts fresh
                        // next round.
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
        xingqiu.startAnimation(twinkleAnimation);
    }

    private void animationMethod() {
        // starNum is null only before initData has run, and then the score text stays hidden.
        if (TextUtils.isEmpty(starNum)) {
            starNumTv.setVisibility(View.GONE);
        } else {
            starNumTv.setText(starNum);
            starNumTv.setVisibility(View.VISIBLE);
            // Floats the score text 300 px upward while fading it in over 2 seconds.
            Animation translate = new TranslateAnimation(0f,
                    0f, 0f, -300f); //前两个参数代表X轴   后两个参数代表Y轴
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translate);
            animationSet.addAnimation(alpha);
            animationSet.setDuration(2000);
            animationSet.setFillAfter(true);
            starNumTv.startAnimation(animationSet);
            // The end listener hides the text and drops the held final frame once the move
            // finishes.
            translate.setAnimationListener(new Animation.AnimationListener() {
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
     * 设置上下左右箭头是否显示
     */
    void setShow(boolean up, boolean down, boolean left, boolean right) {
        // INVISIBLE rather than GONE keeps each arrow's space, so the layout does not shift as
        // arrows toggle.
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

    //随机数的极端为负一百八到正一百八
    int[] targetAngles;

    /**
     * Rolls heading in -179 to 179 and pitch in -59 to 59 with independent random signs, without
     * reference to startX.
     */
    void getRandom() {
        targetAngles[0] = (int) (Math.random() * 180);
        targetAngles[1] = (int) (Math.random() * 60);
        if (Math.random() * 10 < 5) {
            targetAngles[0] = -targetAngles[0];
        }
        if (Math.random() * 10 < 5) {
            targetAngles[1] = -targetAngles[1];
        }
    }

    /**
     * Places the target heading 60 to 179 degrees to either side of startX, wrapped into -180 to
     * 180, and pitch in -59 to 59. Example: startX = -100 with offset 50 to the lower side gives
     * -210, wrapped to 150; startX = 100 with offset 50 to the higher side gives 210, mapped to
     * -150.
     */
    void getRandom2() {
        targetAngles[0] = (int) (Math.random() * (180 - minX));
        targetAngles[1] = (int) (Math.random() * 60);
        if (Math.random() * 10 < 5) {
            targetAngles[0] = -targetAngles[0];
            if (startX > 0) {//正半轴
                // With startX positive, startX - offset - 60 stays above -180, so no wrap is
                // needed.
                targetAngles[0] = (int) (startX + targetAngles[0] - minX);
            } else {
                if (startX + targetAngles[0] - minX <= -180) {
                    targetAngles[0] = (int) (startX + targetAngles[0] - minX + 180 + 180);
                } else {
                    targetAngles[0] = (int) (startX + targetAngles[0] - minX);
                }
            }
        } else {
            if (startX > 0) {//正半轴
                if (startX + targetAngles[0] + minX >= 180) {
                    targetAngles[0] = (int) -(180 - (startX + targetAngles[0] + minX - 180));
                } else {
                    targetAngles[0] = (int) (startX + targetAngles[0] + minX);
                }
            } else {
                // With startX at most 0, the sum stays at 179 or below, so no wrap is needed.
                targetAngles[0] = (int) (targetAngles[0] + startX + minX);
            }
        }
        if (Math.random() * 10 < 5) {
            targetAngles[1] = -targetAngles[1];
        }
    }

    //小数表小度数
    public static String dblToLocation(double d) {
        // Formats the magnitude as degrees, minutes and seconds, truncating each part; the sign is
        // dropped, so direction comes only from the arrows. Example: -12.5 gives 12°30′0″.
        double wei = Math.abs(d);
        int i = (int) wei;
        String DuFen = String.valueOf(i) + "°";

        double v = wei - i;
        d = v * 60;
        int fen = (int) d;
        DuFen += String.valueOf(fen) + "′";

        v = d - fen;
        d = v * 60;
        int miao = (int) d;
        DuFen += String.valueOf(miao) + "″";
        return DuFen;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Panorama rendering follows the activity's visibility through onPause and onResume.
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
        // The Timer thread is stopped before the panorama is released; a sensor manager exists
        // only once a round has been started, hence the null check.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
        mVrPanoramaView.shutdown();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Panorama callbacks are accepted and ignored, apart from the default display-mode handling.
     */
    private class ActivityEventListener extends VrPanoramaEventListener {
        @Override
        public void onLoadSuccess() {
        }

        @Override
        public void onLoadError(String errorMessage) {
        }

        @Override
        public void onDisplayModeChanged(int newDisplayMode) {
            super.onDisplayModeChanged(newDisplayMode);
        }

        @Override
        public void onClick() {
        }
    }

    /**
     * 计时器的使用
     */
    private int timeCount = 30;
    /**
     * timer runs task every second on its own thread; task only posts to handler, so the countdown
     * state changes on the main thread.
     */
    private Timer timer;
    private TimerTask task;
    private Handler handler;

    /**
     * Re-rolls around the same startX, since captureStart is not reset here.
     */
    void nextXY() {
        targetAngles = new int[2];
        getRandom2();
    }

    private void initTime() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // While no round runs, the count is held at 29. During a round it counts from 30
                // down to 0, and the next tick resets it and rerolls the target, about every 31
                // seconds.
                if (timeCount >= 1) {
                    if (!isStart) {
                        timeCount = 30;
                    }
                    --timeCount;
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
                // handleMessage does not check what, so any message counts as a tick.
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        timer = new Timer();
    }
}
