/*
 * Binds one week of a season activity into a card and routes its three click targets. setData
 * combines the week status with the sign-up flag to style the title, status and bottom bar. Status
 * values are "0" not opened, "1" running, "2" ended and "3" upcoming; the flag is "1" signed up or
 * "2" not. The click listeners repeat the same checks to choose an action. Signing up goes through
 * a confirm dialog and then payMethod. payMethod either posts a SeasonRefreshEvent so subscribers
 * reload, or offers the recharge screen when the user lacks stars.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.event.SeasonRefreshEvent;
import com.bd.beidoustar.model.SeasonPayInfo;
import com.bd.beidoustar.model.WeekItemInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.wode.StarActivity;
import com.bd.beidoustar.ui.xunbao.AnswerDetailBackActivity;
import com.bd.beidoustar.ui.xunbao.PrizesAct;
import com.bd.beidoustar.ui.xunbao.SeasonMapActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 攒星季活动
 */

public class WeekViewHolder extends BaseViewHolder<WeekItemInfo>{

	//周数
	private TextView numberTv;
	//标题
	private TextView titleTv;
	//本周状态,查看报名
	private TextView statusTv,btmTv;
	//报名人数
	private TextView numTv;
	private TextView integralTv;
	//星星,勋章
	private TextView prizeTv;
	//底部报名栏
	private LinearLayout btmLl;
	/**
	 * Whole-card tap target; what a tap does depends on the status and the sign-up flag.
	 */
	private CardView cardView;

    public WeekViewHolder(ViewGroup parent) {
        super(parent, R.layout.week_item_layout);
        init();
    }

	private void init() {
		numberTv = (TextView)$(R.id.week_item_number_tv);
		titleTv = (TextView)$(R.id.week_item_title_tv);
		statusTv = (TextView)$(R.id.week_item_status_tv);
		numTv = (TextView)$(R.id.week_item_num_tv);
		integralTv = (TextView)$(R.id.week_item_integral_tv);
		prizeTv = (TextView)$(R.id.week_item_prize_tv);
		btmLl = (LinearLayout)$(R.id.week_item_bottom_ll);
		btmTv = (TextView)$(R.id.week_item_btm_tv);
		cardView = (CardView)$(R.id.week_item_cardview);
	}

    @Override
    public void setData(final WeekItemInfo data) {
    	//周数
    	numberTv.setText(data.getNumber());
    	// Reset to the normal background on each bind, because the ended branch swaps in the grey
    	// one and rows are recycled.
    	numberTv.setBackgroundResource(R.drawable.week_item_number_bg);
    	//标题
    	titleTv.setText(data.getTitle());
    	numTv.setText(data.getNum());
    	integralTv.setText(data.getIntegral());
    	//底部报名栏显示
    	btmLl.setVisibility(View.VISIBLE);
    	//判断本周状态
    	if (data.getStatus().equals("1") && data.getIsSignUp().equals("1")) {
    		//标题
        	titleTv.setText(Html.fromHtml("<font color='#333333'>"+data.getTitle()+"</font><font color='#F6543F'>（本周）</font>"));
			// For a running week, the plain title set above is replaced with one carrying a red
			// marker. The two running cases differ only in the bottom button text: enter for
			// signed-up users, sign up now for the rest.
			statusTv.setText(Html.fromHtml("<font color='#66B9FF'>进行中</font>"));
			btmTv.setText(Html.fromHtml("<font color='#F6543F'>进入星域</font>"));
		} else if (data.getStatus().equals("1") && data.getIsSignUp().equals("2")) {
			//标题
        	titleTv.setText(Html.fromHtml("<font color='#333333'>"+data.getTitle()+"</font><font color='#F6543F'>（本周）</font>"));
			statusTv.setText(Html.fromHtml("<font color='#66B9FF'>进行中</font>"));
			btmTv.setText(Html.fromHtml("<font color='#F6543F'>立即报名</font>"));
		}  else if (data.getStatus().equals("2")) {
			// An ended week gets the grey number background and loses its bottom bar, so its
			// sign-up button cannot be tapped.
			numberTv.setBackgroundResource(R.drawable.week_item_number_grey_bg);
			statusTv.setText(Html.fromHtml("<font color='#999999'>已结束</font>"));
			btmLl.setVisibility(View.GONE);
		} else if (data.getStatus().equals("3") && data.getIsSignUp().equals("1")) {
			statusTv.setText(Html.fromHtml("<font color='#F6543F'>即将开始</font>"));
			btmTv.setText(Html.fromHtml("<font color='#999999'>已报名</font>"));
		}else if (data.getStatus().equals("3") && data.getIsSignUp().equals("2")) {
			statusTv.setText(Html.fromHtml("<font color='#F6543F'>即将开始</font>"));
			btmTv.setText(Html.fromHtml("<font color='#F6543F'>立即报名</font>"));
		}else if (data.getStatus().equals("0")) {
			// Some combinations match no branch, such as a status outside 0–3, or status 1 or 3
			// with a flag other than 1 or 2. In those cases statusTv and btmTv keep the text from
			// whatever week this holder showed last.
			statusTv.setText(Html.fromHtml("<font color='#F6543F'>未开启</font>"));
			btmLl.setVisibility(View.GONE);
		}
    	
    	// Opens the prize list for this week whatever its status, passing the week id and title.
    	prizeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(),PrizesAct.class).putExtra("season_id", data.getId()).putExtra("season_TITLE", data.getTitle()));
			}
		});
    	
    	// Follows the same branches as setData. A running, signed-up week opens the map. A running
    	// or upcoming week that is not signed up asks for confirmation and then calls payMethod.
    	// An upcoming week that is already signed up does nothing.
    	btmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	if (data.getStatus().equals("1") && data.getIsSignUp().equals("1")) {
		    		((Activity)getContext()).startActivity(new Intent(getContext(),SeasonMapActivity.class).putExtra("title", data.getTitle()).putExtra("weekid", data.getId()));
				}  else if (data.getStatus().equals("1") && data.getIsSignUp().equals("2")) {
					DialogUtils.showDialog((Activity) getContext(), "报名", Html.fromHtml("是否报名参加"+data.getTitle()+"活动,开始时间"+data.getStartTime()), "确定", "取消", false, false, new CallBack() {
						@Override
						public void callBack(Object t) {
							// The dialog passes an Integer. Only 1 is treated as confirmation; any
							// other value closes without signing up.
							if ((Integer) t==1) {
								payMethod((Activity) getContext(), data.getId(), data.getStarNum());
							}
						}
					});
				}  else if (data.getStatus().equals("3") && data.getIsSignUp().equals("1")) {
				}else if (data.getStatus().equals("3") && data.getIsSignUp().equals("2")) {
					DialogUtils.showDialog((Activity) getContext(), "报名", Html.fromHtml("是否报名参加"+data.getTitle()+"活动,开始时间"+data.getStartTime()), "确定", "取消", false, false, new CallBack() {
						@Override
						public void callBack(Object t) {
							if ((Integer) t==1) {
								payMethod((Activity) getContext(), data.getId(), data.getStarNum());
							}
						}
					});
				}
			}
		});
    	
    	// A running signed-up week or an ended week opens the answer detail screen. An upcoming
    	// signed-up week shows a not-started notice. Other combinations do nothing.
    	cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	if (data.getStatus().equals("1") && data.getIsSignUp().equals("1")) {
					/** 报名详情  */
					((Activity)getContext()).startActivity(new Intent(getContext(),AnswerDetailBackActivity.class).putExtra("weekid", data.getId()));
				}  else if (data.getStatus().equals("1") && data.getIsSignUp().equals("2")) {
				}  else if (data.getStatus().equals("2")) {
					/** 报名详情 */
					((Activity)getContext()).startActivity(new Intent(getContext(),AnswerDetailBackActivity.class).putExtra("weekid", data.getId()));
				}else if (data.getStatus().equals("3") && data.getIsSignUp().equals("1")) {
					/** 活动未开始 */
					DialogUtils.showDialog((Activity) getContext(), "提示", "活动还未开始", "关闭", "", true, true, null);
				}else if (data.getStatus().equals("3") && data.getIsSignUp().equals("1")) {
				}
			}
		});
	}
    
    /**
     * num is used only in the shortage message and is not sent with the request. Passing
     * SeasonPayInfo.class as the response type is what makes the cast in the callback match.
     */
    private void payMethod(final Activity activity,final String id,final String num){
    	RequestTools.excuteSeasonBmInfo(activity, id, new CallBackClass() {
			
			@Override
			public <T> T callBack(T t) {
				SeasonPayInfo results = (SeasonPayInfo) t;
				// Code 1 means the request went through. A status of "1" then broadcasts the
				// refresh event; any other status compares the user's current stars with num and
				// offers a recharge. A code other than 1 only shows the server message.
				if (results.getCode() == 1) {
					if (results.getStatus().equals("1")) {
						EventBus.getDefault().post(new SeasonRefreshEvent());
					} else {
						DialogUtils.showDialog(
								(Activity) getContext(),
								"提示",
								Html.fromHtml("您当前的星光为<font color='#F6543F'>" + results.getCurrentStar()
										+ "</font>，参与此活动需要<font color='#F6543F'>" + num
										+ "</font>星光，不足以购买，请充值。"),
								"去充值", "取消", false, false, new CallBack() {
									@Override
									public void callBack(Object t) {
										// Only the confirm result, 1, opens the star recharge
										// screen.
										if ((Integer) t == 1)
											((Activity) getContext()).startActivity(new Intent(getContext(),StarActivity.class));
									}
								});
					}
				} else {
					ToastUtils.showShort(results.getMsg());
				}
				return null;
			}
		}, SeasonPayInfo.class);
    }
    
}
