/*
 * Shows a panorama background behind one cup star page and runs a repeating question round driven
 * by server replies. onCreate reads the cup and star ids from the intent. initView then wires the
 * toolbar, starts the spinning image and sends the first request, and initVrPaNormalView loads the
 * panorama. A reply with code 1 fills the counters and fades the planet in, and when the fade ends
 * the answer dialog opens; closing that dialog may float the star bonus up, hides the planet and
 * requests again. Codes 0 and 2 show a message dialog whose return button ends the screen, and
 * every handled reply posts CupMapRefreshEvent with the new counts.
 */
package com.bd.beidoustar.ui.xunbao;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.event.ActiveEndEvent;
import com.bd.beidoustar.event.CupMapRefreshEvent;
import com.bd.beidoustar.model.ExploreStarInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import org.greenrobot.eventbus.EventBus;

public class CupNotMoveExploreStarAct extends BaseActivity {

	/**
	 * Intent extra keys: STARID carries the star id and ID the cup id, both read as strings in
	 * onCreate.
	 */
	public static final String STARID = "starId";
	public static final String ID = "id";

	private TextView shuoming;
	private VrPanoramaView mVrPanoramaView;
	private VrPanoramaView.Options paNormalOptions;
	private TextView answerNumTv, integralTv, questionNumTv, starNumTv;
	private ImageView rotateIv;
	private FrameLayout xingqiu;
	private ExploreStarInfo exploreStarInfo;
	private String starId;
	private String cupId;
	/**
	 * Star bonus text from the latest code 1 reply; animationMethod shows it only when it is
	 * non-empty.
	 */
	private String starNum;
	int[] starPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explorestar_not_move_layout);

		cupId = getIntent().getStringExtra(ID);
		starId = getIntent().getStringExtra(STARID);

		initView();
		initVrPaNormalView();
	}

	/**
	 * Requests the page state for cupId and starId; the callback casts the result to
	 * ExploreStarInfo and branches on its code, and any code other than 0, 1 or 2 leaves the
	 * screen unchanged. It runs once from initView and again after each answer dialog closes, so a
	 * session is a loop of request, fade and dialog until the server returns 0 or 2.
	 */
	private void initData() {
		RequestTools.getCupStartPageInfo(this, cupId, starId,
				new CallBackClass() {

					@Override
					public <T> T callBack(T result) {
						exploreStarInfo = (ExploreStarInfo) result;
						if (exploreStarInfo.getCode() == 1) {
							answerNumTv.setText("答题数量:"
									+ exploreStarInfo.getAnswerNum());
							integralTv.setText("获取积分:"
									+ exploreStarInfo.getIntegral());
							questionNumTv.setText("剩余星球数"
									+ exploreStarInfo.getQuestionNum());
							starNum = exploreStarInfo.getGetStarNum();
							// The bonus label is only overwritten when the reply carries a value,
							// so an empty bonus leaves the previous text in place.
							if (!TextUtils.isEmpty(starNum)) {
								starNumTv.setText("+"
										+ exploreStarInfo.getGetStarNum());
							}
							starPosition = new int[2];
							// Starts the round; the fade ends by opening the answer dialog.
							startAnimation();
							EventBus.getDefault().post(
									new CupMapRefreshEvent(exploreStarInfo
											.getAnswerNum(), exploreStarInfo
											.getIntegral()));
						}
						else if (exploreStarInfo.getCode() == 0) {
							answerNumTv.setText("答题数量:"
									+ exploreStarInfo.getAnswerNum());
							integralTv.setText("获取积分:"
									+ exploreStarInfo.getIntegral());
							questionNumTv.setText("剩余星球数"
									+ exploreStarInfo.getQuestionNum());
							EventBus.getDefault().post(
									new CupMapRefreshEvent(exploreStarInfo
											.getAnswerNum(), exploreStarInfo
											.getIntegral()));
							DialogUtils.showDialog(CupNotMoveExploreStarAct.this, "提示", exploreStarInfo
									.getMsg(), "返回", "", false, false,
									new CallBack() {

										@Override
										public void callBack(Object result) {
											// The dialog reports 1 for its return button, and any
											// other result keeps the screen open.
											if (((Integer) result) == 1) {
												finish();
											}
										}
									});
						} else if (exploreStarInfo.getCode() == 2) {
							answerNumTv.setText("答题数量:"
									+ exploreStarInfo.getAnswerNum());
							integralTv.setText("获取积分:"
									+ exploreStarInfo.getIntegral());
							questionNumTv.setText("剩余星球数"
									+ exploreStarInfo.getQuestionNum());
							EventBus.getDefault().post(
									new CupMapRefreshEvent(exploreStarInfo
											.getAnswerNum(), exploreStarInfo
											.getIntegral()));
							DialogUtils.showDialog(CupNotMoveExploreStarAct.this, "提示", exploreStarInfo
									.getMsg(), "返回", "", false, false,
									new CallBack() {

										@Override
										public void callBack(Object result) {
											if (((Integer) result) == 1) {
												finish();
												// Posted after finish(), which only schedules
												// teardown, so subscribers still receive
												// ActiveEndEvent.
												EventBus.getDefault().post(
														new ActiveEndEvent());
											}
										}
									});
						}
						return null;
					}
				}, ExploreStarInfo.class);
	}

	private void initView() {
		final Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
		shuoming = (TextView) findViewById(R.id.explore_shuoming);
		shuoming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		xingqiu = (FrameLayout) findViewById(R.id.explordstar_xingqiu);

		answerNumTv = (TextView) findViewById(R.id.explordstar_answer_ques_count);
		integralTv = (TextView) findViewById(R.id.explordstar_integral_count);
		questionNumTv = (TextView) findViewById(R.id.explordstar_shengyu_ques_count);
		starNumTv = (TextView) findViewById(R.id.explordstar_star_count);
		rotateIv = (ImageView) findViewById(R.id.explordstar_rotate);

		// 3600000 degrees over 20000000 ms is 0.18 degrees per millisecond, one full turn every 2
		// seconds at the constant speed the linear interpolator gives. The image pivots on its own
		// centre, and infinite restart keeps it spinning.
		RotateAnimation animation = new RotateAnimation(0, 3600000,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(20000000);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		rotateIv.startAnimation(animation);

	}

	/**
	 * Configures the panorama for a single mono image with its fullscreen, info and stereo buttons
	 * hidden, then decodes the picture chosen by the stored map_id.
	 */
	private void initVrPaNormalView() {
		mVrPanoramaView = (VrPanoramaView) findViewById(R.id.mVrPanoramaView);
		paNormalOptions = new VrPanoramaView.Options();
		paNormalOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
		mVrPanoramaView.setFullscreenButtonEnabled(false);
		mVrPanoramaView.setInfoButtonEnabled(false);
		mVrPanoramaView.setStereoModeButtonEnabled(false);
		mVrPanoramaView.setEventListener(new ActivityEventListener());
		int id = R.drawable.screenshot;
		// map_id defaults to "1"; the values 2 to 6 each pick their own picture, while 1 or any
		// other value keeps the screenshot drawable.
		String mapId = PreferencesUtils.getPreferences("map_id", "1");
		if (!mapId.equals("1")) {
			if (mapId.equals("2")) {
				id = R.drawable.daqizhiwai;
			} else if (mapId.equals("3")) {
				id = R.drawable.hanwanfengqing;
			} else if (mapId.equals("4")) {
				id = R.drawable.jingchengfengyun;
			} else if (mapId.equals("5")) {
				id = R.drawable.jiguangmeiying;
			} else if (mapId.equals("6")) {
				id = R.drawable.meilihaidao;
			}
		}
		mVrPanoramaView.loadImageFromBitmap(
				BitmapFactory.decodeResource(getResources(), id),
				paNormalOptions);

	}

	/** 星球渐显动画，结束后弹出答题dialog。 */
	private void startAnimation() {
		// Fades the planet from transparent to opaque over 2000 ms; fillAfter keeps it opaque
		// after the fade, so it stays visible while the dialog is up.
		AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
		animation.setDuration(2000);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Passes the bonus from the current reply to the dialog; the Boolean the dialog
				// returns decides whether the bonus float plays.
				DialogUtils.showCupAnswerQDialog(CupNotMoveExploreStarAct.this,
						cupId, starId,
						exploreStarInfo.getGetStarNum(), new CallBack() {

							@Override
							public void callBack(Object result) {
								if ((Boolean) result) {
									animationMethod();
								}
								// Clearing the animation drops the filled-after opaque state. The
								// planet is then hidden, and the new request starts the next
								// round, which shows it again.
								xingqiu.clearAnimation();
								xingqiu.setVisibility(View.GONE);
								initData();
							}
						});
			}

		});
		// The planet was hidden after the last round, so it is shown again for this fade.
		xingqiu.setVisibility(View.VISIBLE);
		xingqiu.startAnimation(animation);
	}

	/** 增加星星数量的上移动画 */
	private void animationMethod() {
		// An empty bonus leaves nothing to float, so the label is hidden and no animation runs.
		if (TextUtils.isEmpty(starNum)) {
			starNumTv.setVisibility(View.GONE);
			return;
		} else {
			starNumTv.setText(starNum);
			starNumTv.setVisibility(View.VISIBLE);
		}
		// Moves the label 300 pixels up while fading it in; the set applies its 2000 ms duration
		// and fill-after to both children.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				-300);
		AlphaAnimation animation = new AlphaAnimation(0, 1);// 设置透明度变化,0~1 ：有透明到不透明
		AnimationSet set = new AnimationSet(true);

		set.addAnimation(translateAnimation);
		set.addAnimation(animation);
		set.setDuration(2000);
		set.setFillAfter(true);
		starNumTv.startAnimation(set);

		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the animation lets the hidden label start from its laid-out place next
				// time.
				starNumTv.clearAnimation();
				starNumTv.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Rendering follows the activity lifecycle: it is paused here, resumed in onResume and
		// released for good in onDestroy.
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
		mVrPanoramaView.shutdown();
	}

	/**
	 * Every panorama callback here does nothing: load errors are ignored, and display mode changes
	 * fall through to the base class.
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
}
