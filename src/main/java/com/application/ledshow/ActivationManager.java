/*
 * Keeps app-wide static state for an Android app: screen sides and the paddings and text sizes
 * derived from them, two shared animations, canned message tables, and a points-based activation
 * state kept in the "user_info" SharedPreferences. init must run first with an Activity, since it
 * measures the screen, loads the stored activation state and builds the message adapter. As
 * AppConnect point totals arrive, syncActivationState moves the state between not active, active
 * and expired, writing each value through encodeText, and showStatusDialog turns its return code
 * into a dialog. dispatchActionChecked gates AppConnect calls on network state and
 * activationEnabled, and the show*Dialog helpers size BackKeyDialog windows from the stored screen
 * sides.
 */
package com.application.ledshow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivationManager
{
	/**
	 * Set by init only when its context is a MainActivity. syncActivationState reads
	 * activity.pointsNotifier when it spends leftover points, so that path needs init to have run
	 * with the main activity.
	 */
	public static MainActivity activity = null;
	public static int selectedMenuItem = 0;

	/**
	 * init stores the smaller dimension here and the larger in screenLongSide. updateScreenSize
	 * stores raw width and height instead, so the short side can exceed the long side, which is
	 * why every dialog helper checks screenShortSide > screenLongSide.
	 */
	static int screenShortSide = 0;//in pixel, the short side of screen
	static int screenLongSide = 0;//in pixel, the long side of screen
	public static int defaultMode = 0;
	
	/**
	 * Defaults until init rescales both paddings by short side / 480. For example, a 720 px short
	 * side gives 6 * 1.5 = 9 and 12 * 1.5 = 18.
	 */
	public static int smallPadding = 6;
	public static int mediumPadding = 12;
	/**
	 * init replaces these with pickFontSize of the short side. Title size is body plus
	 * smallPadding and large size is body plus mediumPadding, so a 720 px short side gives 30, 39
	 * and 48.
	 */
	public static int bodyTextSize = 21;
	public static int titleTextSize = 27;
	public static int largeTextSize = 33;
	/**
	 * Loaded in init from R.anim.up and R.anim.down, and set back to null by resetState.
	 */
	public static Animation upAnimation = null;
	public static Animation downAnimation = null;
	public static DisplayConfig[] multiLineItems = null;
	public static int multiLineWidth = 0;
	public static DisplayConfig[] singleLineItems = null;
	public static int singleLineWidth = 0;
	/**
	 * In-memory copy of the decoded "state" preference. loadActivationState sets it at startup,
	 * and syncActivationState is the only shown method that changes it afterwards.
	 */
	public static int activationState = 0; //0: not active, 1: active, 2: expired
	/**
	 * Plain yyyy-MM-dd text in memory, stored encoded under "date". isExpired and addDaysToDate
	 * both parse it with that pattern.
	 */
	public static String expiryDate = ""; //expiry date of the activation
	/**
	 * Stored encoded under "scores". syncActivationState compares each new total against it, so an
	 * active user whose total rises gains another 30 days.
	 */
	public static int savedScores = 0;//last known points, a larger value means re-activation
	/**
	 * Stays false until init finds that the current date has reached its fixed cut-off. While
	 * false, isUsable returns true whatever the state, and the points and offers actions do
	 * nothing.
	 */
	public static boolean activationEnabled = false;
	/**
	 * When non-null, computeExpiryDate counts 30 days from this yyyy-MM-dd string instead of from
	 * today.
	 */
	public static String testDate = null;
	/**
	 * Next slot (0 to 9) of the ten-record ring kept under keys r0 to r9 and persisted as
	 * "curindex". loadRecords reads it and saveRecord advances it, wrapping at 10.
	 */
	private static int historyIndex = 0;

	/**
	 * Entries 0 to 18 carry a {nn} marker and are split in the static block into prefix, emoji and
	 * suffix, using emoji array index nn minus one. For example, "我{13}你" becomes 我, emojis[12],
	 * 你. Entries from 19 on are copied whole.
	 */
	public static String[] messages = {
		"我{13}你", "我{17}", "去死吧{16}", "找死{31}啊", "哦耶{44}", "加油{45}", "牛逼{42}", "伤心啊{14}", "么么哒{15}"
			, "有空不{25}", "NO!{12}", "美女{05}", "不开心{06}", "{48}我", "什{41}么", "涨姿势{43}", "女汉子{36}", "想去旅行了{35}", "我{18}了，你保重",
		"生，容易。活，容易。生活，不容易", "问君能有几多愁，恰似一群太监上青楼", "吾生也有涯，而吃也无涯",
		"出来混，老婆迟早是要换的", "出来混，迟早是要怀的", "有钱的都是大爷！但是欠钱不还的更是", "生前何必久睡，死后自会长眠", "钻石恒久远，一颗就破产",
		"别和我谈理想，戒了", "女为悦己者容，男为悦己者穷", "做为一只禽兽，我深感压力很大", "我最恨别人用鼠标指着我的头",
		"爱妃，别急，洗完澡了我会翻牌子的", "在哪里跌倒就在哪里躺下", "北京的交通差点饿死人", "爱我的人请继续，恨我的人别放弃", "山顶冻人！",
		"机主已成仙，有事请求签", "生活可以将就，生活也可以讲究！", "不要和我比懒，我懒得和你比", "我是一个有名望的恶棍", "房价越来越高，所以，好男人越来越少",
		"你嘴角三十度的微笑，百度搜索不到", "人又不聪明，还学人家秃顶", "兄弟我先抛块砖，有玉的尽管砸过来", "失而复得的东西，永远都是二手货",
		"不是我劝着我自己，我特么早和这个世界翻脸了", "没有不透风的墙，没有不能上吊的梁", "远看是美景，近看想报警",  "将薪比薪想一下，算了，不想活了", "朋友妻不可欺睡睡觉还可以",
		"别回头，哥恋的只是你的背影", "宁愿笑着流泪,也不哭着说后悔", "待我长发及腰，少年你娶我可好？", "高端大气上档次，低调奢华有内涵", "打败你的不是天真，是无鞋",
	    "我和我的小伙伴们都惊呆了", "你不是VIP，甚至不是V，你丫只是个P", "如果我的人生是一部电影，你就是那弹出来的广告", "你复杂的五官，掩饰不了你朴素的智商", "茶壶里的水－滚开",
	    "小鸟虽小，可它玩的确是整个天空", "分手后的思念不叫思念，叫犯贱",   "本想优雅转身，不幸华丽撞墙", "坐别人的车走自己的路", "上流社会的人，总喜欢做点下流的事", 
	    "不求门当户对，只求感觉到位", "众人寻她千百度，蓦然回首， 那人依旧对我不屑一顾", "我喜欢的人，都在硬盘里", "蝙蝠身上擦鸡毛－你算什么鸟"
	};

	/**
	 * Created in init from messageTable with the computed bodyTextSize, so it stays null until
	 * init runs with a non-null context.
	 */
	public static ItemListAdapter messageAdapter = null; 
	/**
	 * Maps a message index to a three-element list of prefix, emoji character and suffix. Entries
	 * from index 19 on hold the whole text, then "0", then an empty suffix.
	 */
	public static final Map<Integer, List<String>> messageTable = new HashMap<Integer, List<String>>(messages.length);
	/**
	 * Filled in the static block below, which is why it can be final without an initializer here.
	 */
	public static final Map<Integer, List<String>> numberTable;


	/**
	 * Chooses a pixel text size from the first argument only; the second is ignored. init passes
	 * the short side, so 600 falls in the "up to 800" band and gives 30, and anything above 800
	 * gives 45.
	 */
	public static int pickFontSize(int width, int height)
	{
		int size = 0;

		if (width <= 240)
		{
			size = 10;
		}
		else if (width <= 320)
		{
			size = 14;
		}
		else if (width <= 480)
		{
			size = 24;
		}
		else if (width <= 540)
		{
			size = 26;
		}
		else if (width <= 800)
		{
			size = 30; 
		}
		else
		{
			size = 45;
		}

		return size;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 7 dp at density
	 * 1.5 gives 10.5 + 0.5 = 11. A null context gives 0.
	 */
	public static int dpToPx(Context context, float dpRel)
	{
		int pxAbs = 0;

		if (context == null)
		{
			pxAbs = 0;
		}
		else
		{
			final float scale = context.getResources().getDisplayMetrics().density;
			pxAbs = (int)(dpRel * scale + 0.5f);
		}

		return pxAbs;
	}

	/**
	 * Compares a fresh point total with the stored state and moves between 0 (not active), 1
	 * (active) and 2 (expired). It returns 1 for a first activation, 2 for an extension, 4 for a
	 * lapse, 5 for a reactivation, 6 for a reset, 0 when nothing changed and -1 for a null
	 * context. showStatusDialog consumes these codes.
	 */
	public static int syncActivationState(Context context, int scores)
	{
		int rv = 0;
		int sa = 0;

		if (context == null)
		{
			rv = -1; //error
		}
		else
		{
			sa = activationState;
			logMessage("UpState, sa=" + sa + ",s=" + scores);
			// Mode 0 is Context.MODE_PRIVATE. Every shown method uses this same "user_info" file,
			// so the keys below are shared with loadActivationState and the record helpers.
			SharedPreferences userInfoSettings = context.getSharedPreferences("user_info", 0);

			if (sa == 0) //not activated
			{
				if (scores > 0) //not active and scores>0, now active
				{
					sa = 1;
					activationState = sa;
					// A first activation counts 30 days from today, or from testDate when that is
					// set, rather than from any earlier expiry.
					expiryDate = computeExpiryDate();
					userInfoSettings.edit().putString("date",ActivationManager.encodeText(expiryDate)).commit();
					savedScores = scores;
					// Saved so that the next call measures any rise against this total.
					userInfoSettings.edit().putString("scores",ActivationManager.encodeText("" + savedScores)).commit();
					logMessage("No-Act, s=" + scores + ",d=" + expiryDate);
					rv = 1; //not active to active
				}
			}
			else if (sa == 1) //active
			{
				if (scores > savedScores) //more points than last time, extend by another 30 days
				{
					sa = 1;
					activationState = sa;
					// An extension adds 30 days to the current expiry, not to today, and the
					// amount of the rise does not matter: going from 100 to 101 points extends
					// exactly as much as going from 100 to 500.
					expiryDate = ActivationManager.addDaysToDate(expiryDate, 30);
					userInfoSettings.edit().putString("date", ActivationManager.encodeText(expiryDate)).commit();
					savedScores = scores;
					userInfoSettings.edit().putString("scores",ActivationManager.encodeText("" + savedScores)).commit();
					logMessage("Act-ReAct, s=" + scores + ",d=" + expiryDate);
					rv = 2;//active and re-active
				}
				else if (scores == 0) //no points left, check expiry
				{
					// With no points left, the state becomes expired only once today has reached
					// expiryDate. Before then, nothing changes and the return value stays 0.
					if (ActivationManager.isExpired(expiryDate))
					{
						sa = 2;
						activationState = sa;
						logMessage("Act-Exp");
						rv = 4;//active then expired		   						 
					}
				}
				else //points left but the activation has expired
				{
					if (ActivationManager.isExpired(expiryDate)) //spend the remaining points
					{
						// Spends the whole current total through action 1, with network checking
						// on. This needs activity to be non-null, and the AppConnect result comes
						// back through the main activity's notifier rather than from this method.
						dispatchAction(context, activity.pointsNotifier, scores, 1);
						logMessage("spend all money");
					}
				}
			}
			else if (sa == 2)//expired active
			{
				// Any positive total reactivates from scratch, counting 30 days from today (or
				// testDate), not from the old expiry.
				if (scores > 0)//re-active
				{
					sa = 1;
					activationState = sa;
					expiryDate = computeExpiryDate();
					userInfoSettings.edit().putString("date",ActivationManager.encodeText(expiryDate)).commit();
					savedScores = scores;
					userInfoSettings.edit().putString("scores",ActivationManager.encodeText("" + savedScores)).commit();
					logMessage("Exp-Act, s=" + scores + ",d=" + expiryDate);
					rv = 5;//expired and re-active		    		 
				}
				else//not active
				{
					// Only when today is still before the stored expiry does the record go back to
					// the not-active defaults and return 6. Otherwise the expired state stays and
					// the method returns 0.
					if (!ActivationManager.isExpired(expiryDate))
					{
						sa = 0;
						activationState = sa;
						userInfoSettings.edit().putString("date",ActivationManager.encodeText("2000-1-1")).commit();
						userInfoSettings.edit().putString("scores",ActivationManager.encodeText("0")).commit();
						expiryDate = "2000-1-1";
						savedScores = 0;
						logMessage("Exp-No");
						rv = 6;//expired and not re-active		    			
					}
				}
			}

			// Runs after every branch, so the stored state tag always matches activationState,
			// encoded the way loadActivationState expects to decode it.
			if (activationState == 0) 
			{
				userInfoSettings.edit().putString("state", ActivationManager.encodeText("usernoactive")).commit();
			}
			else if (activationState == 1)
			{
				userInfoSettings.edit().putString("state", ActivationManager.encodeText("useractive")).commit();
			}
			else if (activationState == 2)
			{
				userInfoSettings.edit().putString("state", ActivationManager.encodeText("userexpired")).commit();
			}

			// Keeps savedScores equal to the latest total even when no transition happened. For
			// example, an active user saved at 100 who drops to 80 is stored at 80, so a later 90
			// counts as a rise and extends.
			if (savedScores != scores)
			{
				savedScores = scores;
				userInfoSettings.edit().putString("scores",ActivationManager.encodeText("" + savedScores)).commit();
			}			
		}

		return rv;
	}

	/**
	 * Sets the ListView's height to the sum of its rows plus the dividers between them, then
	 * returns the measured height of the last row, not the total. A null list or null adapter
	 * returns 0 and leaves the layout as it is.
	 */
	public static int measureListHeight(ListView lv)
	{
		int listHeight = 0;
		int totalHeight = 0;
		int h1 = 0;

		if (lv == null)
		{
			listHeight = 0;
		}
		else
		{
			ListAdapter adapter = lv.getAdapter();

			if (adapter == null)
			{
				listHeight = 0;
			}
			else
			{
				listHeight = 0;
				int count = adapter.getCount();

				for (int i = 0; i < count; i++)
				{
					// A null convertView makes the adapter build a new view for each row.
					// measure(0, 0) passes MeasureSpec.UNSPECIFIED in both directions, so each row
					// reports its natural height.
					View childView = adapter.getView(i, null, lv);
					childView.measure(0,0);
					totalHeight += childView.getMeasuredHeight();
					h1 = childView.getMeasuredHeight();
				}

				ViewGroup.LayoutParams params = lv.getLayoutParams();
				// There is one divider fewer than rows. For example, three rows of 40 px with a 2
				// px divider give 120 + 2 * 2 = 124.
				params.height = totalHeight + ((adapter.getCount()-1) * lv.getDividerHeight());
				lv.setLayoutParams(params);

				return h1;
			}
		}

		return listHeight;
	}

	/**
	 * Parses a yyyy-MM-dd date, adds the days as milliseconds and formats the result the same way.
	 * Input that cannot be parsed prints a stack trace and returns an empty string.
	 */
	public static String addDaysToDate(String date, int days)
	{
		String destDate = "";
		long newTime;
		long destTime;
		long dateTime;
		// One day in milliseconds, 86,400,000. The product is formed as a long because 30 days is
		// 2,592,000,000 ms, which is past the int maximum of 2,147,483,647.
		long total = 24 * 60 * 60 * 1000; 
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Date dest;
		try 
		{
			// SimpleDateFormat is lenient by default, so single-digit months and days such as
			// those in the sentinel date still parse.
			dest = fmt.parse(date);
		} 
		catch (ParseException e1) 
		{
			e1.printStackTrace();
			return destDate;
		}

		dateTime = dest.getTime();
		destTime = (long)days * total;
		newTime = dateTime + destTime;
		Date nextdate = new Date(newTime);    		         		   
		destDate = new SimpleDateFormat("yyyy-MM-dd").format(nextdate);
		return destDate;
	}

	/**
	 * Clears the activity reference, screen sides, animations, line items and activation fields.
	 * Paddings, text sizes, activationEnabled, testDate, historyIndex and messageAdapter keep
	 * their values.
	 */
	public static void resetState()
	{
		activity = null;
		selectedMenuItem = 0;
		screenShortSide = 0;
		screenLongSide = 0;
		upAnimation = null;
		downAnimation = null;
		multiLineItems = null;
		multiLineWidth = 0;
		singleLineItems = null;
		singleLineWidth = 0;
		activationState = 0;
		expiryDate = "";
		savedScores = 0;
	}

	/**
	 * Shows the dialog for a code from syncActivationState. Codes 1, 2 and 5 show a single-button
	 * notice with the new expiryDate; 4 and 6 show a two-button re-activation prompt whose
	 * listeners get the notifier; 0, 3 and any other value show nothing.
	 */
	public static void showStatusDialog(int state, Context context, UpdatePointsNotifier notifier)
	{
		int xSize = 0;

		if (state == 1) //no-activation, remind active success
		{
			showInfoDialogWithIcon(context, "太棒了", "恭喜您的软件已成功激活\n有效期至" + expiryDate, R.drawable.happy);
		}
		else if (state == 2) //re-active
		{
			showInfoDialogWithIcon(context, "太棒了", "感谢您的再次支持\n有效期延长至" + expiryDate, R.drawable.happy);
		}
		else if (state == 3)
		{
			;
		}
		else if (state == 4) //active but expired
		{
			BackKeyDialog okCancelDialog = new BackKeyDialog(context,
					android.R.style.Theme_Translucent_NoTitleBar);
			OnClickListener okListener = new PointsNotifyListener(okCancelDialog, context, notifier);
			OnClickListener cancelListener = new SafeDismissListener(okCancelDialog);
			// The dialog is 10 px narrower than the smaller screen side; the check below picks the
			// long side when the stored sides are swapped.
			xSize = screenShortSide - 10;//retrieve 10 effective pixel for gap length

			if (screenShortSide > screenLongSide)
			{
				xSize = screenLongSide - 10;
			}

			// Redraws the main activity's tab host, but only when the activity and both of its
			// bottomMenu and tabHost references exist.
			if (activity != null && activity.bottomMenu != null && activity.tabHost != null)
			{
				activity.tabHost.invalidate();
			}

			showOkCancelDialogStyled(okCancelDialog, R.drawable.bad, "很遗憾", "抱歉通知您的软件已过期\n请重新激活", xSize, okListener, cancelListener, true, "免费激活", "放弃机会");
		}
		else if (state == 5) //expired and re-active
		{ 
			showInfoDialogWithIcon(context, "太棒了", "恭喜您的软件已成功激活\n有效期至" + expiryDate, R.drawable.happy);
		}
		else if (state == 6) //expired but not re-active
		{
			BackKeyDialog okCancelDialog = new BackKeyDialog(context,
					android.R.style.Theme_Translucent_NoTitleBar);
			OnClickListener okListener = new RewardNotifyListener(okCancelDialog, context, notifier);
			OnClickListener cancelListener = new GuardedDismissListener(okCancelDialog);
			// Unlike state 4, this prompt uses the full short side and subtracts 10 px only when
			// the sides are swapped.
			xSize = screenShortSide;

			if (screenShortSide > screenLongSide)
			{
				xSize = screenLongSide - 10;
			}

			showOkCancelDialogStyled(okCancelDialog, R.drawable.bad, "很遗憾", "抱歉通知您的账户积分为0\n请重新激活",xSize, okListener, cancelListener, true, "免费激活", "放弃机会");
		}
	}

	/**
	 * context must be an Activity; activity is set only when it is the MainActivity. A null
	 * context leaves every field untouched.
	 */
	public static void init(Context context)
	{
		int w = 0;
		int h = 0;

		if (context != null)
		{
			if (context instanceof MainActivity)
			{
				activity = (MainActivity)context;
			}
			// The cast below needs the context to be an Activity; any other Context type throws
			// ClassCastException here.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().
			getDefaultDisplay().getMetrics(dm);

			if (dm != null)
			{
				w = dm.widthPixels;
				h = dm.heightPixels;

				// Swaps so that w holds the long side and h the short side, whatever the current
				// orientation.
				if (w <= h)
				{
					int t = h;
					h = w;
					w = t; 
				}
			}
			else //fallback display size
			{
				w = 800;
				h = 480;
			}

			screenShortSide = h;
			screenLongSide = w;

			smallPadding = (int)(6.0f * (h / 480.0f));
			mediumPadding = (int)(12.0f * (h / 480.0f));
			// Passes the short side as the width, so the font size does not depend on orientation.
			bodyTextSize = pickFontSize(screenShortSide, screenLongSide);
			titleTextSize = bodyTextSize + smallPadding;
			largeTextSize = bodyTextSize + mediumPadding;

			upAnimation = AnimationUtils.loadAnimation(context, R.anim.up);
			downAnimation = AnimationUtils.loadAnimation(context, R.anim.down);

			// EmojiTable.init runs before messageAdapter is created below, and loadActivationState
			// also fills expiryDate and savedScores as it loads the state.
			EmojiTable.init();
			activationState = loadActivationState(context);

			// Activation is enforced only once the current date has reached this fixed cut-off;
			// before that, activationEnabled keeps its default of false.
			if (isExpired("2015-02-17"))
			{
				activationEnabled = true;
			}

			messageAdapter = new ItemListAdapter(context, messageTable, bodyTextSize);
		}
	}

	/**
	 * Checks Wi-Fi first, then mobile data. With either one connected or connecting, it shows the
	 * activation dialog with two buttons; with neither, it shows a no-network notice whose only
	 * button is wired to the cancel listener. A null context or a missing ConnectivityManager
	 * shows nothing.
	 */
	public static void showActivationDialog(Context context, UpdatePointsNotifier notifier)
	{
		if (context == null || context == null)
		{
			;
		}
		else
		{
			ConnectivityManager mgr = (ConnectivityManager)
			context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (mgr == null)
			{
				;			
			}
			else
			{
				boolean wifiConnected = false;
				boolean mobileConnected = false;
				NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (wifiInfo != null)
				{
					wifiConnected = wifiInfo.isConnectedOrConnecting();
				}

				NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				if (mobileInfo != null)
				{
					mobileConnected = mobileInfo.isConnectedOrConnecting();
				}

				BackKeyDialog okCancelDialog = new BackKeyDialog(context,
						android.R.style.Theme_Translucent_NoTitleBar);
				OnClickListener okListener = new PointsTrialListener(okCancelDialog, context, notifier);
				OnClickListener cancelListener = new CheckedDismissListener(okCancelDialog);
				// The window is 10 px narrower than the smaller screen side, the same rule
				// showStatusDialog uses for state 4.
				int xSize = screenShortSide - 10;//retrieve 10 effective pixel for gap length

				if (screenShortSide > screenLongSide)
				{
					xSize = screenLongSide - 10;
				}

				if (wifiConnected)
				{
					// showActiveDialog takes the cancel label before the ok label, so the ok
					// button here is the free-activation one.
					showActiveDialog(okCancelDialog, R.drawable.active1, "激活方式", "", "注意：成功安装第三方软件之后需按提示启动使用1-2分钟或注册方可获得积分", xSize, okListener, cancelListener, true, "放弃机会", "免费激活");
				}
				else if (mobileConnected)
				{
					showActiveDialog(okCancelDialog, R.drawable.active1, "激活方式", "", "注意：成功安装第三方软件之后需按提示启动使用1-2分钟或注册方可获得积分（目前处于移动网络环境下）", xSize, okListener, cancelListener, true, "放弃机会", "免费激活");
				}
				else
				{
					showActiveDialog(okCancelDialog, R.drawable.active1, "激活方式", "", "目前无可用网络，请在能联网环境下激活软件", xSize, cancelListener, null, false, "", "知道了");
				}
			}
		}
	}

	/**
	 * Always checks the network, so every action goes through the connectivity rules of
	 * dispatchActionChecked.
	 */
	public static void dispatchAction(Context context, UpdatePointsNotifier notifier, int amount, int action)
	{
		dispatchActionChecked(context, notifier, amount, action, true);
	}

	
	/**
	 * Action codes match executeAction. With checking on, 0 and 1 run only when activation is
	 * enabled and any network is up. Action 2 runs directly on Wi-Fi, asks for confirmation on
	 * mobile and otherwise shows a no-network notice. Actions 3 to 5 ignore activationEnabled but
	 * need a network. With checking off, the action runs at once.
	 */
	public static void dispatchActionChecked(Context context, UpdatePointsNotifier notifier, int amount, int action, boolean fCheckWifi)
	{
		boolean wifiConnected = false;
		boolean mobileConnected = false;

		if (fCheckWifi)
		{
			// A null context with checking on does nothing at all, not even the no-network notice.
			if (context == null)
			{
			}
			else
			{
				ConnectivityManager mgr = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);

				if (mgr != null)
				{
					NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

					if (wifiInfo != null)
					{
						wifiConnected = wifiInfo.isConnectedOrConnecting();
					}

					NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

					if (mobileInfo != null)
					{
						mobileConnected = mobileInfo.isConnectedOrConnecting();
					}

					if (action == 0)
					{
						if (!activationEnabled)
						{}
						else if (wifiConnected || mobileConnected)
						{
							executeAction(context, notifier, 0, 0); //getPoint action							
						}
					}
					else if (action == 1)
					{
						if (!activationEnabled)
						{}
						else if (wifiConnected || mobileConnected)
						{
							executeAction(context, notifier, amount, 1); //spend points action							
						}
					}
					else if (action == 2)
					{
						if (!activationEnabled)
						{}
						else if (wifiConnected)
						{
							executeAction(context, notifier, 0, 2); //app offers action							
						}
						else if (mobileConnected)
						{
							BackKeyDialog okCancelDialog = new BackKeyDialog(context,
									android.R.style.Theme_Translucent_NoTitleBar);
							OnClickListener okListener = new PointsDialogListener(okCancelDialog, context, notifier);
							OnClickListener cancelListener = new NullSafeDismissListener(okCancelDialog);
							// The confirmation is three quarters of the smaller side; for example,
							// a 720 px short side gives 540.
							int xSize = screenShortSide * 3 / 4;

							if (screenShortSide > screenLongSide)
							{
								xSize = screenLongSide * 3 / 4;
							}

							showOkDialog(okCancelDialog, "信息", "目前处在移动网络环境下\n是否继续?", xSize, okListener, cancelListener, true);
						}
						else
						{
							showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
						}
					}
					else if (action == 3)
					{
						if (wifiConnected || mobileConnected)
						{
							executeAction(context, notifier, 0, action); //feedback action
						}
						else
						{
							showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
						}
					}
					else if (action == 4)
					{
						if (wifiConnected || mobileConnected)
						{
							executeAction(context, notifier, 0, action); //update action							
						}
						else
						{
							showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
						}
					}
					else if (action == 5)
					{
						if (wifiConnected || mobileConnected)
						{
							executeAction(context, notifier, 0, action); //more apps action						
						}
						else
						{
							showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
						}
					}					
				}
			}
		}
		else
		{
			executeAction(context, notifier, amount, action);			
		}
	}	

	/**
	 * Writes the item into slot r<historyIndex>, advances the index with wraparound and persists
	 * it as "curindex". For example, index 9 writes r9 and the next index becomes 0. Unless
	 * loadRecords has run first, historyIndex starts at 0, and the context must be non-null.
	 */
	public static void saveRecord(Context context, String item)
	{	
		SharedPreferences userInfoSettings = context.getSharedPreferences("user_info", 0);

		if (userInfoSettings != null)
		{
			userInfoSettings.edit().putString("r" + historyIndex, item).commit();
			++historyIndex;

			if (historyIndex >= 10)
			{
				historyIndex = 0;
			}

			userInfoSettings.edit().putString("curindex", "" + historyIndex).commit();			
		}       
	}

	/**
	 * Shows a title and message with a single ok button and no icon, sized to three quarters of
	 * the smaller screen side.
	 */
	public static void showInfoDialog(Context context, String title, String info)
	{
		if (context != null)
		{
			BackKeyDialog okCancelDialog = new BackKeyDialog(context,android.R.style.Theme_Translucent_NoTitleBar);
			OnClickListener okListener = new InfoDialogDismissListener(okCancelDialog);
			int xSize = screenShortSide * 3 / 4;

			if (screenShortSide > screenLongSide)
			{
				xSize = screenLongSide * 3 / 4;
			}

			showOkDialog(okCancelDialog, title, info, xSize, okListener, null, false);
		}
	}    

	/**
	 * Reuses showOkCancelDialog with isCancelAble false, so only the ok button is visible next to
	 * the icon.
	 */
	public static void showInfoDialogWithIcon(Context context, String title, String info, int icon)
	{
		if (context != null)
		{
			BackKeyDialog okCancelDialog = new BackKeyDialog(context,android.R.style.Theme_Translucent_NoTitleBar);
			OnClickListener okListener = new DialogDismissListener(okCancelDialog);
			int xSize = screenShortSide * 3 / 4;

			if (screenShortSide > screenLongSide)
			{
				xSize = screenLongSide * 3 / 4;
			}

			showOkCancelDialog(okCancelDialog, icon, title, info, xSize, okListener, null, false);
		}
	}

	/**
	 * Fills records newest first: r(index-1) down to r0, then r9 down to r(index). For example,
	 * curindex 3 gives r2, r1, r0, r9 to r3. The array needs at least ten non-null slots to be
	 * filled fully, since a null slot stops loading at that position. Missing keys are stored as
	 * empty strings and returned that way.
	 */
	public static void loadRecords(Context context, String[] records)
	{
		if (records != null)
		{		
			SharedPreferences userInfoSettings = context.getSharedPreferences("user_info", 0);

			if (userInfoSettings == null)
			{}
			else
			{
				String indexStr = userInfoSettings.getString("curindex", "none");

				if (indexStr.equals("none"))
				{
					userInfoSettings.edit().putString("curindex", "0").commit();
					indexStr = "0";
				}

				// A stored "curindex" that is not a number makes Integer.valueOf throw
				// NumberFormatException; an out-of-range number is reset to 0 below.
				historyIndex = Integer.valueOf(indexStr);
				int j = 0;

				if (historyIndex < 0 || historyIndex >= 10)
				{
					historyIndex = 0;
					userInfoSettings.edit().putString("curindex", "" + historyIndex).commit();
				}

				//load newest first: r(index-1) down to r0
				if (historyIndex != 0) 
				{
					int i = 0;
					for (i = historyIndex - 1; i >= 0; --i)
					{
						if (records[j] == null)
						{
							return;
						}

						records[j] = userInfoSettings.getString("r" + i, "none");

						if (records[j].equals("none"))
						{
							userInfoSettings.edit().putString("r" + i, "").commit();
							records[j] = "";
						}

						++j;
					}
				}

				//then r9 down to r(index)
				int i = 9;
				for (i = 9; i >= historyIndex; --i)   
				{  
					if (records[j] == null)
					{
						return;
					}

					records[j] = userInfoSettings.getString("r" + i, "none");

					if (records[j].equals("none"))
					{
						userInfoSettings.edit().putString("r" + i, "").commit();
						records[j] = "";
					}

					++j;                 
				}

				return;
			}
		}

		return;
	}

	/**
	 * Inflates the shared ok/cancel layout with fixed button labels and a square icon 1.5 times
	 * the body text size, then fixes the window width at xSize. For example, xSize 540 and text
	 * size 30 give buttons 60 px high and 540/2 - 15 = 255 px wide.
	 */
	public static void showOkCancelDialog(final BackKeyDialog okCancelDialog, int icon, String title, String msg, int xSize, OnClickListener okListener, OnClickListener cancelListener, boolean isCancelAble)
	{
		if (okCancelDialog != null)
		{
			okCancelDialog.setContentView(R.layout.r_okcanceldialogview);
			TextView tv = (TextView) okCancelDialog.findViewById(R.id.dialog_title);
			TextView tv2 = (TextView) okCancelDialog.findViewById(R.id.dialog_message);
			MyButton cancelButton = (MyButton) okCancelDialog.findViewById(R.id.cancel);
			MyButton okButton = (MyButton) okCancelDialog.findViewById(R.id.ok);
			ImageView iv = (ImageView) okCancelDialog.findViewById(R.id.imageView1);

			float textSize = bodyTextSize;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			iv.setImageResource(icon);

			ViewGroup.LayoutParams params = iv.getLayoutParams();
			params.height = (int) (1.5f * textSize);
			params.width = params.height;

			params = okButton.getLayoutParams();
			params.height = (int)(2.0f * textSize);
			// xSize / 2 is integer division, done before the float half text size is subtracted,
			// so an odd xSize loses half a pixel.
			params.width = (int)(xSize / 2 - textSize / 2.0f);

			params = cancelButton.getLayoutParams();
			params.height = okButton.getLayoutParams().height;
			params.width = okButton.getLayoutParams().width;

			tv2.setText(msg);
			tv.setText(title);

			okButton.setTextWithRatio("确定", Color.BLACK, 0.5f);

			cancelButton.setTextWithRatio("取消", Color.BLACK, 0.5f);

			if (!isCancelAble)
			{
				cancelButton.setVisibility(View.GONE);
			}

			if (okListener != null)
			{
				okButton.setOnClickListener(okListener);
			}

			if (cancelListener != null)
			{
				cancelButton.setOnClickListener(cancelListener);
			}

			WindowManager.LayoutParams lp = okCancelDialog.getWindow().getAttributes();
			lp.width = xSize;

			// The width is fixed to xSize pixels.
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			okCancelDialog.getWindow().setAttributes(lp);
			okCancelDialog.show();
		}
	}

	/**
	 * Same layout and sizing as showOkCancelDialog, but with caller-supplied button labels. The
	 * icon is set as the view's background, so it is stretched to fill the square rather than
	 * scaled as an image.
	 */
	public static void showOkCancelDialogStyled(final BackKeyDialog okCancelDialog, int icon, String title, String msg, int xSize, OnClickListener okListener, OnClickListener cancelListener, boolean isCancelAble, String strOk, String strCancel)
	{
		if (okCancelDialog != null)
		{
			okCancelDialog.setContentView(R.layout.r_okcanceldialogview);
			TextView tv = (TextView) okCancelDialog.findViewById(R.id.dialog_title);
			TextView tv2 = (TextView) okCancelDialog.findViewById(R.id.dialog_message);
			MyButton cancelButton = (MyButton) okCancelDialog.findViewById(R.id.cancel);
			MyButton okButton = (MyButton) okCancelDialog.findViewById(R.id.ok);
			ImageView iv = (ImageView) okCancelDialog.findViewById(R.id.imageView1);

			float textSize = bodyTextSize;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			iv.setBackgroundResource(icon);

			ViewGroup.LayoutParams params = iv.getLayoutParams();
			params.height = (int) (1.5f * textSize);
			params.width = params.height;

			params = okButton.getLayoutParams();
			params.height = (int)(2.0f * textSize);
			params.width = (int)(xSize / 2 - textSize / 2.0f);

			params = cancelButton.getLayoutParams();
			params.height = okButton.getLayoutParams().height;
			params.width = okButton.getLayoutParams().width;

			tv2.setText(msg);
			tv.setText(title);

			okButton.setTextWithRatio(strOk, Color.BLACK, 0.5f);
			cancelButton.setTextWithRatio(strCancel, Color.BLACK, 0.5f);

			if (!isCancelAble)
			{
				cancelButton.setVisibility(View.GONE);
			}

			if (okListener != null)
			{
				okButton.setOnClickListener(okListener);
			}

			if (cancelListener != null)
			{
				cancelButton.setOnClickListener(cancelListener);
			}

			WindowManager.LayoutParams lp = okCancelDialog.getWindow().getAttributes();
			lp.width = xSize;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			okCancelDialog.getWindow().setAttributes(lp);
			okCancelDialog.show();
		}
	}	
	
	/**
	 * Fills the activation layout: a fixed line about the 30-day period in the first bullet row,
	 * msg in the last row, and four bullet images 1.5 times the text size with a quarter-size top
	 * pad. For example, text size 30 gives 45 px bullets with a 7 px pad.
	 */
	public static void showActiveDialog(final BackKeyDialog okCancelDialog, int icon, String title, String title2, String msg, int xSize, OnClickListener okListener, OnClickListener cancelListener, boolean isCancelAble, String strCancel, String strOk)
	{
		if (okCancelDialog != null)
		{
			okCancelDialog.setContentView(R.layout.active_dialog_layout);
			TextView tv = (TextView) okCancelDialog.findViewById(R.id.dialog_title);
			TextView tv2 = (TextView) okCancelDialog.findViewById(R.id.dialog_message);
			MyButton cancelButton = (MyButton) okCancelDialog.findViewById(R.id.cancel);
			MyButton okButton = (MyButton) okCancelDialog.findViewById(R.id.ok);
			ImageView iv = (ImageView) okCancelDialog.findViewById(R.id.imageView1);
			TextView tv3 = (TextView) okCancelDialog.findViewById(R.id.TextView01);
			TextView tv6 = (TextView) okCancelDialog.findViewById(R.id.TextView_m1);
			TextView tv7 = (TextView) okCancelDialog.findViewById(R.id.TextView_m2);
			ImageView iv2 = (ImageView) okCancelDialog.findViewById(R.id.imageView2);
			ImageView iv3 = (ImageView) okCancelDialog.findViewById(R.id.imageView3);
			ImageView iv4 = (ImageView) okCancelDialog.findViewById(R.id.imageView4);
			ImageView iv5 = (ImageView) okCancelDialog.findViewById(R.id.imageView5);
			
			int textSize = bodyTextSize;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv7.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
			tv6.setText("每次激活可获得30天的激活时间（激活状态下可重复激活延长使用时间）");
			
		    iv.setImageResource(icon);

		    ViewGroup.LayoutParams params = iv.getLayoutParams();
			params.height = (int) (1.0f * titleTextSize);
			params.width = params.height;				    
			
			iv2.setImageResource(R.drawable.bullet);
			params = iv2.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv2.setPadding(0,  textSize / 4, 0, 0);
			
			iv3.setImageResource(R.drawable.bullet);
			params = iv3.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv3.setPadding(0,  textSize / 4, 0, 0);
			
			iv4.setImageResource(R.drawable.bullet);
			params = iv4.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv4.setPadding(0,  textSize / 4, 0, 0);
			
			iv5.setImageResource(R.drawable.bullet);
			params = iv5.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv5.setPadding(0,  textSize / 4, 0, 0);
			
			// An empty msg hides only the fifth bullet image; its text row stays visible.
			if (msg.length() == 0)
			{
				iv5.setVisibility(View.GONE);
			}			
			
			params = okButton.getLayoutParams();
			params.height = (int)(2.0f * textSize);
			params.width = xSize / 2 - textSize / 2;

			params = cancelButton.getLayoutParams();
			params.height = okButton.getLayoutParams().height;
			params.width = okButton.getLayoutParams().width;

			tv.setText(title);
			tv3.setText(msg);

			okButton.setTextWithRatio(strOk, Color.BLACK, 0.5f);
			cancelButton.setTextWithRatio(strCancel, Color.BLACK, 0.5f);
			
			if (!isCancelAble)
			{
				cancelButton.setVisibility(View.GONE);
			}

			if (okListener != null)
			{
				okButton.setOnClickListener(okListener);
			}

			if (cancelListener != null)
			{
				cancelButton.setOnClickListener(cancelListener);
			}

			WindowManager.LayoutParams lp = okCancelDialog.getWindow().getAttributes();
			lp.width = xSize;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			okCancelDialog.getWindow().setAttributes(lp);
			okCancelDialog.show();
		}
	}

	/**
	 * Like showActiveDialog, but each text row is hidden along with its bullet when its string is
	 * empty: title2 uses imageView2, msg uses imageView3, msg2 uses imageView4 and msg3 uses
	 * imageView5, and an empty title hides the heading. Every string argument must be non-null
	 * because length() is called on each.
	 */
	public static void showActiveDialogFull(final BackKeyDialog okCancelDialog, int icon, String title, String title2, String msg, String msg2, String msg3, int xSize, OnClickListener okListener, OnClickListener cancelListener, boolean isCancelAble, String strCancel, String strOk, int tag)
	{
		if (okCancelDialog != null)
		{
			okCancelDialog.setContentView(R.layout.active_dialog_layout);
			TextView tv = (TextView) okCancelDialog.findViewById(R.id.dialog_title);
			TextView tv2 = (TextView) okCancelDialog.findViewById(R.id.dialog_message);
			MyButton cancelButton = (MyButton) okCancelDialog.findViewById(R.id.cancel);
			MyButton okButton = (MyButton) okCancelDialog.findViewById(R.id.ok);
			ImageView iv = (ImageView) okCancelDialog.findViewById(R.id.imageView1);
			TextView tv3 = (TextView) okCancelDialog.findViewById(R.id.TextView01);
			TextView tv6 = (TextView) okCancelDialog.findViewById(R.id.TextView_m1);
			TextView tv7 = (TextView) okCancelDialog.findViewById(R.id.TextView_m2);
			ImageView iv2 = (ImageView) okCancelDialog.findViewById(R.id.imageView2);
			ImageView iv3 = (ImageView) okCancelDialog.findViewById(R.id.imageView3);
			ImageView iv4 = (ImageView) okCancelDialog.findViewById(R.id.imageView4);
			ImageView iv5 = (ImageView) okCancelDialog.findViewById(R.id.imageView5);
			
			int textSize = bodyTextSize;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv7.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
			if (title.length() == 0)
			{
				tv.setVisibility(View.GONE);
			}
			else
			{
				tv.setText(title);
			}
						
			if (msg3.length() == 0)
			{
				iv5.setVisibility(View.GONE);
				tv3.setVisibility(View.GONE);				
			}			
			else
			{
				tv3.setText(msg3);
			}

			if (title2.length() == 0)
			{
				iv2.setVisibility(View.GONE);
				tv2.setVisibility(View.GONE);
			}
			else
			{
				tv2.setText(title2);
			}

			if (msg.length() == 0)
			{
				iv3.setVisibility(View.GONE);
				tv6.setVisibility(View.GONE);
			}
			else
			{
				tv6.setText(msg);
			}
			
			if (msg2.length() == 0)
			{
				iv4.setVisibility(View.GONE);
				tv7.setVisibility(View.GONE);
			}
			else
			{
				tv7.setText(msg2);
			}
			
			iv.setImageResource(icon);

		    ViewGroup.LayoutParams params = iv.getLayoutParams();
			params.height = (int) (1.0f * titleTextSize);
			params.width = params.height;
			
			iv2.setImageResource(R.drawable.bullet);
			params = iv2.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv2.setPadding(0,  textSize / 4, 0, 0);
			
			iv3.setImageResource(R.drawable.bullet);
			params = iv3.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv3.setPadding(0,  textSize / 4, 0, 0);
			
			iv4.setImageResource(R.drawable.bullet);
			params = iv4.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv4.setPadding(0,  textSize / 4, 0, 0);
			
			iv5.setImageResource(R.drawable.bullet);
			params = iv5.getLayoutParams();
			params.height = (int) (textSize * 1.5f);
			params.width = params.height;				
			iv5.setPadding(0,  textSize / 4, 0, 0);			
			
			params = okButton.getLayoutParams();
			params.height = (int)(2.0f * textSize);
			params.width = xSize / 2 - textSize / 2;

			params = cancelButton.getLayoutParams();
			params.height = okButton.getLayoutParams().height;
			params.width = okButton.getLayoutParams().width;

			okButton.setTextWithRatio(strOk, Color.BLACK, 0.5f);
			cancelButton.setTextWithRatio(strCancel, Color.BLACK, 0.5f);
			
			if (!isCancelAble)
			{
				cancelButton.setVisibility(View.GONE);
			}

			if (okListener != null)
			{
				okButton.setOnClickListener(okListener);
			}

			if (cancelListener != null)
			{
				cancelButton.setOnClickListener(cancelListener);
			}

			WindowManager.LayoutParams lp = okCancelDialog.getWindow().getAttributes();
			lp.width = xSize;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			okCancelDialog.getWindow().setAttributes(lp);
			okCancelDialog.show();
		}
	}

	/**
	 * Uses the ok/cancel layout with the icon removed and fixed button labels. Callers pass
	 * isCancelAble false for a single-button notice.
	 */
	public static void showOkDialog(final BackKeyDialog okCancelDialog, String title, String msg,int xSize, OnClickListener okListener, OnClickListener cancelListener, boolean isCancelAble)
	{
		if (okCancelDialog != null)
		{
			okCancelDialog.setContentView(R.layout.r_okcanceldialogview);
			TextView tv = (TextView) okCancelDialog.findViewById(R.id.dialog_title);
			TextView tv2 = (TextView) okCancelDialog.findViewById(R.id.dialog_message);
			MyButton cancelButton = (MyButton) okCancelDialog.findViewById(R.id.cancel);
			MyButton okButton = (MyButton) okCancelDialog.findViewById(R.id.ok);
			ImageView iv = (ImageView) okCancelDialog.findViewById(R.id.imageView1);

			float textSize = bodyTextSize;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);	
			iv.setVisibility(View.GONE);

			ViewGroup.LayoutParams params = okButton.getLayoutParams();
			params.height = (int)(2.0f * textSize);
			params.width = (int)(xSize / 2 - textSize / 2.0f);

			params = cancelButton.getLayoutParams();
			params.height = okButton.getLayoutParams().height;
			params.width = okButton.getLayoutParams().width;            

			tv2.setText(msg);
			tv.setText(title);

			okButton.setTextWithRatio("确定", Color.BLACK, 0.5f);
			cancelButton.setTextWithRatio("取消", Color.BLACK, 0.5f);
			
			if (!isCancelAble)
			{
				cancelButton.setVisibility(View.GONE);
			}

			if (okListener != null)
			{
				okButton.setOnClickListener(okListener);
			}

			if (cancelListener != null)
			{
				cancelButton.setOnClickListener(cancelListener);
			}

			WindowManager.LayoutParams lp = okCancelDialog.getWindow().getAttributes();
			lp.width = xSize;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			okCancelDialog.getWindow().setAttributes(lp);
			okCancelDialog.show();
		}
	}

	/**
	 * True when the screen's size class is large or more.
	 */
	public static boolean isLargeScreen(Context context)
	{
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The body is empty, so every log call is discarded, although callers still build their
	 * message strings.
	 */
	public static void logMessage(String msg)
	{
	}

	/**
	 * Stores the raw width as the short side and the height as the long side without swapping,
	 * then returns true when width exceeds height. Text sizes and paddings are not recomputed.
	 */
	public static boolean updateScreenSize(Activity activity)
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().
		getDefaultDisplay().getMetrics(dm);		
		screenShortSide = dm.widthPixels;
		screenLongSide = dm.heightPixels;
		return (screenShortSide > screenLongSide);
	}

	public static int bitAt(int value, int bitIndex)
	{
		// Shifts the chosen bit down to position 0 and masks it. For example, value 6 (binary 110)
		// gives 1 at index 1 and 0 at index 0.
		return (value>>bitIndex)&1; //pick the nth bit
	}

	/**
	 * Encodes the GBK bytes by shifting every byte in the lowercase ASCII range forward 9 places
	 * mod 26 and every digit byte forward 9 mod 10, whatever character the byte belongs to. For
	 * example, a becomes j, z becomes i and 1 becomes 0. decodeText reverses this, and a null
	 * input or an encoding failure returns null.
	 */
	public static String encodeText(String strSrc)
	{
		byte[] bs;

		try 
		{ 
			bs = strSrc.getBytes("GBK");

			for (int i = 0; i < bs.length; ++i)
			{
				if (bs[i] >= 97 && bs[i] <= 122)
				{
					bs[i] = (byte)((bs[i] - 97 + 9)%26 + 97);
				}
				else if (bs[i] >= 48 && bs[i] <= 57)
				{
					bs[i] = (byte)((bs[i] - 48 + 9)%10 + 48);
				}
			}

			return new String(bs, "GBK"); 
		} 
		catch (Exception e) 
		{ 
			e.printStackTrace(); 
			return null; 
		}
	}

	/**
	 * Each action code maps to one AppConnect call. Codes 0 to 2 return early while activation is
	 * not enabled, so they skip the log line; an unknown code makes no call and only logs.
	 */
	public static void executeAction(Context context, UpdatePointsNotifier notifier, int amount, int action) //0: get points, 1: spend points, 2: app offers, 3: feedback, 4: check update, 5: more apps
	{
		if (action == 0)
		{
			if (!activationEnabled)
			{
				return;
			}

			AppConnect.getInstance(context).getPoints(notifier);  
		}
		else if (action == 1)
		{
			if (!activationEnabled)
			{
				return;
			}

			AppConnect.getInstance(context).spendPoints(amount, notifier);  
		}
		else if (action == 2)
		{
			if (!activationEnabled)
			{
				return;
			}

			AppConnect.getInstance(context).showAppOffers(context);
		}
		else if (action == 3)
		{
			AppConnect.getInstance(context).showFeedback(context);
		}
		else if (action == 4)
		{
			AppConnect.getInstance(context).checkUpdate(context);
		}
		else if (action == 5)
		{
			AppConnect.getInstance(context).showMore(context);
		}

		logMessage("Exe action=" + action);        
	}

	/**
	 * Like showOkCancelDialogStyled, but uses the second layout with an extra tip text view and
	 * takes the cancel label before the ok label.
	 */
	public static void showTipDialog(final BackKeyDialog okCancelDialog, int icon, String title, String msg, String tip, int xSize, OnClickListener okListener, OnClickListener cancelListener, boolean isCancelAble, String strCancel, String strOk)
	{
		if (okCancelDialog != null)
		{
			okCancelDialog.setContentView(R.layout.r_okcanceldialogview2);
			TextView tv = (TextView) okCancelDialog.findViewById(R.id.dialog_title);
			TextView tv2 = (TextView) okCancelDialog.findViewById(R.id.dialog_message);
			TextView tv3 = (TextView) okCancelDialog.findViewById(R.id.dialog_tip);
			MyButton cancelButton = (MyButton) okCancelDialog.findViewById(R.id.cancel);
			MyButton okButton = (MyButton) okCancelDialog.findViewById(R.id.ok);
			ImageView iv = (ImageView) okCancelDialog.findViewById(R.id.imageView1);

			float textSize = bodyTextSize;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			iv.setImageResource(icon);

			ViewGroup.LayoutParams params = iv.getLayoutParams();
			params.height = (int) (1.5f * textSize);
			params.width = params.height;

			params = okButton.getLayoutParams();
			params.height = (int)(2.0f * textSize);
			params.width = (int)(xSize / 2 - textSize / 2.0f);

			params = cancelButton.getLayoutParams();
			params.height = okButton.getLayoutParams().height;
			params.width = okButton.getLayoutParams().width;

			tv2.setText(msg);
			tv.setText(title);
			tv3.setText(tip);

			okButton.setTextWithRatio(strOk, Color.BLACK, 0.5f);
			cancelButton.setTextWithRatio(strCancel, Color.BLACK, 0.5f);
			
			if (!isCancelAble)
			{
				cancelButton.setVisibility(View.GONE);
			}

			if (okListener != null)
			{
				okButton.setOnClickListener(okListener);
			}

			if (cancelListener != null)
			{
				cancelButton.setOnClickListener(cancelListener);
			}

			WindowManager.LayoutParams lp = okCancelDialog.getWindow().getAttributes();
			lp.width = xSize;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			okCancelDialog.getWindow().setAttributes(lp);
			okCancelDialog.show();
		}
	}

	public static boolean isUsable()
	{
		// Returns false only when enforcement is on and the state is 0 or 2.
		if ((activationEnabled && activationState == 1) || !activationEnabled)
		{
			return true;
		}

		return false;
	}

	/**
	 * True when Wi-Fi or mobile data is connected or connecting. A null context or a missing
	 * ConnectivityManager gives false.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		boolean available = false;

		if (context == null)
		{}
		else
		{
			ConnectivityManager mgr = (ConnectivityManager)
			context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (mgr != null)
			{
				boolean wifiConnected = false;
				boolean mobileConnected = false;
				NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (wifiInfo != null)
				{
					wifiConnected = wifiInfo.isConnectedOrConnecting();
				}

				NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				if (mobileInfo != null)
				{
					mobileConnected = mobileInfo.isConnectedOrConnecting();
				}

				available = wifiConnected | mobileConnected;
			}
		}

		return available;
	}
	
	/**
	 * Reads the encoded state, date and scores, seeding any missing key with an encoded default,
	 * then maps the decoded state tag to 0, 1 or 2. An unrecognised tag resets all three keys to
	 * the not-active defaults. As a side effect it sets expiryDate and savedScores, and a
	 * non-numeric decoded score makes Integer.valueOf throw.
	 */
	public static int loadActivationState(Context context)
	{
		int as = 0;
		String rs = "none";
		String rsDate = "none";
		String rsScores = "none";
		String decodeRs = null;

		if (context == null)
		{}
		else
		{		
			SharedPreferences userInfoSettings = context.getSharedPreferences("user_info", 0);

			if (userInfoSettings == null)
			{}
			else
			{
				rs = userInfoSettings.getString("state", "none");
				rsDate = userInfoSettings.getString("date", "none");
				rsScores = userInfoSettings.getString("scores", "none");

				if (rs.equals("none"))
				{
					userInfoSettings.edit().putString("state", ActivationManager.encodeText("usernoactive")).commit();
					// Reads the value back after writing it, so rs holds the encoded form that
					// decodeText expects below.
					rs = userInfoSettings.getString("state", "none");
				}

				if (rsDate.equals("none"))
				{
					userInfoSettings.edit().putString("date", ActivationManager.encodeText("2000-1-1")).commit();
					rsDate = userInfoSettings.getString("date", "none");
				}

				if (rsScores.equals("none"))
				{
					userInfoSettings.edit().putString("scores", ActivationManager.encodeText("0")).commit();
					rsScores = userInfoSettings.getString("scores", "none");
				}	    

				decodeRs = ActivationManager.decodeText(rs);//stored values are encoded

				if (decodeRs.equals("usernoactive"))
				{
					as = 0;				 
				}
				else if (decodeRs.equals("useractive"))
				{
					as = 1;
				}
				else if (decodeRs.equals("userexpired"))
				{
					as = 2;
				}
				else
				{
					userInfoSettings.edit().putString("state", ActivationManager.encodeText("usernoactive")).commit();
					userInfoSettings.edit().putString("date", ActivationManager.encodeText("2000-1-1")).commit();
					userInfoSettings.edit().putString("scores", ActivationManager.encodeText("0")).commit();
					// These local copies are kept encoded so that the shared decode lines after
					// this branch treat them like stored values.
					rsDate = ActivationManager.encodeText("2000-1-1");
					rsScores = ActivationManager.encodeText("0");
					as = 0;
				}

				expiryDate = ActivationManager.decodeText(rsDate);
				savedScores = Integer.valueOf(ActivationManager.decodeText(rsScores));
				logMessage("Get DB, s=" + savedScores + ",d=" + expiryDate + ",state=" + decodeRs);
			}
		}

		return as;		
	}

	/**
	 * Formats today (or testDate when set) as yyyy-MM-dd and adds 30 days through addDaysToDate,
	 * so an unparseable testDate yields an empty string.
	 */
	public static String computeExpiryDate()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
		String date = null;

		if (ActivationManager.testDate == null)
		{
			Date tempDate = new Date();
			date = dateFormat.format(tempDate);
		}
		else
		{
			date = ActivationManager.testDate;
		}

		date = ActivationManager.addDaysToDate(date, 30);//30 days of activation
		return date;
	}

	/**
	 * Reverses encodeText; adding 26 or 10 before the modulo keeps the result non-negative. For
	 * example, j becomes (9 - 9 + 26) % 26 = 0, which is a, and 0 becomes (0 - 9 + 10) % 10 = 1.
	 */
	public static String decodeText(String strSrc)
	{
		byte[] bs;

		try 
		{ 
			bs = strSrc.getBytes("GBK");

			for (int i = 0; i < bs.length; ++i)
			{
				if (bs[i] >= 97 && bs[i] <= 122)
				{
					bs[i] = (byte)((bs[i] - 97 - 9 + 26)%26 + 97);
				}
				else if (bs[i] >= 48 && bs[i] <= 57)
				{
					bs[i] = (byte)((bs[i] - 48 - 9 + 10)%10 + 48);
				}
			}

			return new String(bs, "GBK"); 
		} 
		catch (Exception e) 
		{ 
			e.printStackTrace(); 
			return null; 
		}		
	}
	
	/**
	 * Counts the GBK bytes whose unsigned value is at most 0x7F. The 0xff mask turns Java's signed
	 * bytes into 0 to 255, so high bytes, which are negative as signed values, are not counted.
	 * For example, "ab1" gives 3, and null gives 0.
	 */
	public static int countAsciiChars(String str)
	{
		byte[] bs;
		int count = 0;

		if (str != null)
		{
			try 
			{ 
				bs = str.getBytes("GBK");

				for (int i = 0; i < bs.length; ++i)
				{
					if ((0xff&bs[i]) <= 0x7f)
					{
						++count;
					}
				}
			} 
			catch (Exception e) 
			{ 
				e.printStackTrace(); 
			}		}

		return count;
	}	

	public static void startWorker()
	{
		// Each call starts a new, separate thread running NetworkDateTask.
		new Thread(new NetworkDateTask()).start();
	}
	
	/**
	 * Blanks all ten record slots and sets "curindex" back to 0, so the next saveRecord writes to
	 * r0.
	 */
	public static void clearRecords(Context context)
	{
		SharedPreferences userInfoSettings = context.getSharedPreferences("user_info", 0);
		int i = 0;

		if (userInfoSettings != null)
		{	    			  			 
			for (i = 0; i < 10; ++i)
			{								
				userInfoSettings.edit().putString("r" + i, "").commit();
			}

			historyIndex = 0;
			userInfoSettings.edit().putString("curindex", "" + historyIndex).commit();
		}		
	}	

	/**
	 * Today is formatted and then parsed again, which drops the time of day, so the comparison is
	 * by date only. It returns true when today is on or after cmp; for example, a cmp equal to
	 * today is already expired. An unparseable cmp returns false.
	 */
	public static boolean isExpired(String cmp)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd"); 
		String date;
		Date tempDate = null;
		Date dest = null;
		Date cur = new Date();
		date = dateFormat.format(cur);
		logMessage("cur=" + date + ",cmp=" + cmp);

		try 
		{
			tempDate = dateFormat.parse(date);
			dest = dateFormat2.parse(cmp);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}

		if (tempDate == null || dest == null)
		{
			;
		}
		else if (tempDate.getTime() >= dest.getTime())
		{
			return true; //current date is not earlier than the given date
		}

		return false;
	}	
	
	/**
	 * Builds messageTable entries 0 to 18 by hand from EmojiTable.emojis, so that array must be
	 * initialised when this class loads.
	 */
	static 
    {
		List<String> item = new ArrayList<String>();
		item.add("我");
		item.add("" + EmojiTable.emojis[12]);
		item.add("你");  
		messageTable.put(0, item);

		item = new ArrayList<String>();
		item.add("我");
		item.add("" + EmojiTable.emojis[16]);
		item.add("");
		messageTable.put(1, item);

		item = new ArrayList<String>();
		item.add("去死吧");
		item.add("" + EmojiTable.emojis[15]);
		item.add("");
		messageTable.put(2, item);

		item = new ArrayList<String>();
		item.add("找死");
		item.add("" + EmojiTable.emojis[30]);
		item.add("啊");
		messageTable.put(3, item);

		item = new ArrayList<String>();
		item.add("哦耶");
		item.add("" + EmojiTable.emojis[43]);
		item.add("");
		messageTable.put(4, item);

		item = new ArrayList<String>();
		item.add("加油");
		item.add("" + EmojiTable.emojis[44]);
		item.add("");
		messageTable.put(5, item);

		item = new ArrayList<String>();
		item.add("牛逼");
		item.add("" + EmojiTable.emojis[41]);
		item.add("");
		messageTable.put(6, item);

		item = new ArrayList<String>();
		item.add("伤");
		item.add("" + EmojiTable.emojis[13]);
		item.add("啊");
		messageTable.put(7, item);

		item = new ArrayList<String>();
		item.add("么么哒");
		item.add("" + EmojiTable.emojis[14]);
		item.add("");
		messageTable.put(8, item); 

		item = new ArrayList<String>();
		item.add("有空不");
		item.add("" + EmojiTable.emojis[24]);
		item.add("");
		messageTable.put(9, item);    

		item = new ArrayList<String>();
		item.add("NO!");
		item.add("" + EmojiTable.emojis[11]);
		item.add("");
		messageTable.put(10, item);     

		item = new ArrayList<String>();
		item.add("美女");
		item.add("" + EmojiTable.emojis[4]);
		item.add("");
		messageTable.put(11, item);     

		item = new ArrayList<String>();
		item.add("不开心");
		item.add("" + EmojiTable.emojis[5]);
		item.add("");
		messageTable.put(12, item);

		item = new ArrayList<String>();
		item.add("");
		item.add("" + EmojiTable.emojis[47]);
		item.add("我");
		messageTable.put(13, item);

		item = new ArrayList<String>();
		item.add("什");
		item.add("" + EmojiTable.emojis[40]);
		item.add("么");
		messageTable.put(14, item);
		
		item = new ArrayList<String>();
		item.add("涨姿势");
		item.add("" + EmojiTable.emojis[42]);
		item.add("");
		messageTable.put(15, item);

		item = new ArrayList<String>();
		item.add("女汉字");
		item.add("" + EmojiTable.emojis[35]);
		item.add("");
		messageTable.put(16, item);

		item = new ArrayList<String>();
		item.add("想去旅行了");
		item.add("" + EmojiTable.emojis[34]);
		item.add("");
		messageTable.put(17, item);
		
		item = new ArrayList<String>();
		item.add("我");
		item.add("" + EmojiTable.emojis[17]);
		item.add("了，你保重");
		messageTable.put(18, item);

		// j always equals i, so each key matches its position in messages, and every entry uses
		// "0" in place of an emoji.
		for(int i = 19, j = 19; i < messages.length; i++)
		{
			item = new ArrayList<String>();
			item.add(messages[i]);
			item.add("0");
			item.add("");
			messageTable.put(j, item); 

			++j;
		}

		// One key per emoji image, 0 to 69, each mapped to a one-element list holding the key as a
		// decimal string.
		numberTable = new HashMap<Integer, List<String>>(EmojiTable.emojiResIds.length);

		for (int i = 0; i < EmojiTable.emojiResIds.length; ++i)
		{
			item = new ArrayList<String>();
			item.add("" + i);			
			numberTable.put(i, item);
		}	
    }
}
