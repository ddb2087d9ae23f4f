/*
 * Edits and previews a multi-line LED text setup. There are up to rowLimit row panels, each with
 * text, font size, layout or direction, colour, bold and speed, plus one shared panel for row
 * count, width and background colour. Most UI callbacks return early while initializing is true.
 * After that, each one calls saveConfigToState, which rebuilds ActivationManager.multiLineItems
 * and multiLineWidth from the widgets and points previewData at them, and then pushes previewData
 * to previewView. On resume, initPreview loads the stored or default setup into the widgets, saves
 * it back, clears the flags and starts the preview.
 */
package com.application.ledshow;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * 多行LED配置页
 * 功能：多行文字效果编辑与预览
 */
public class MultiLineFragment extends Fragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, TabHost.OnTabChangeListener, IntPairCallback, TextCallback, ComboSelectionCallback, PreviewActionListener, DataCallback,
		OnColorSelectedListener {
	// 多行行配置数组
	private LineConfigView[] lineConfigs = null;
	private LinearLayout lineConfigContainer = null;
	// 高级设置区域布局
	private HighLevelConfigLayout highLevelConfig = null;

	// 当前使用到的总行数
	private int usedRowCount = 0;
	// 广播相关成员变量
	private Tab3ActionReceiver displayStateReceiver;
	/**
	 * Set just before a programmatic setChecked so that the check callback fired by that call
	 * consumes the flag and returns without saving. It is cleared only by a check callback or by
	 * initPreview.
	 */
	private boolean suppressCheckEvents = false;
	private IntentFilter displayStateFilter;
	// 存储LED配置数据
	private SavedData previewData = new SavedData();
	/**
	 * True from onCreateView until initPreview finishes, so widget callbacks fired while the
	 * stored setup is being applied do not save half-built state.
	 */
	private boolean initializing = false;
	// 预览视图及相关配置
	private PreviewLedPopView previewView = null;

	/**
	 * Both limits are set once in onCreateView and capped there at 20 and 8. rowLimit is the
	 * number of row panels built and the largest row count the combo offers.
	 */
	private int maxCharCount, rowLimit;
	/**
	 * Only slot 0 is ever read or written; it indexes BgColorPopup.backgroundColors and colorNames
	 * for the shared background.
	 */
	private int[] backgroundIndexes;
	/**
	 * Text colour per row panel, kept here rather than in the widgets so that saveConfigToState
	 * and the colour picker can read it.
	 */
	private int[] rowColors;
	// 消息处理器
	Handler uiHandler = null;

	/**
	 * 文字框触摸处理：按下时切换背景，抬起时打开编辑对话框
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (initializing) {
			return true;
		}
		int selectedRow = 0;
		boolean isTouched = false;
		// Finds which row's text button was touched; a touch on any other view leaves isTouched
		// false, so nothing changes.
		for (int i = 0; i < rowLimit; i++) {
			if (v == lineConfigs[i].textButton) {
				isTouched = true;
				selectedRow = i;
				break;
			}
		}
		int eventAction = event.getAction();
		// On release, the normal background comes back and a full-screen edit dialog opens. The
		// dialog gets the row index and this fragment, so its result returns through onTextResult.
		if (eventAction == MotionEvent.ACTION_UP && isTouched) {
			lineConfigs[selectedRow].textButton.setBackgroundResource(R.drawable.bg_edittext_normal2);
			int screenWidth = ActivationManager.screenShortSide;
			int screenHeight = ActivationManager.screenLongSide;
			EditPopDialog dialog = new EditPopDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.width = screenWidth;
			layoutParams.height = screenHeight;
			dialog.setTargetAndText(selectedRow, this, lineConfigs[selectedRow].textButton.getText().toString());
			if (dialog != null)
				dialog.show();
		}
		if (eventAction == MotionEvent.ACTION_DOWN && isTouched) {

			lineConfigs[selectedRow].textButton.setBackgroundResource(R.drawable.bg_edittext_press);
		}
		// 默认返回true，拦截事件
		return true;
	}

	/**
	 * 设置指定控件的选中状态，并屏蔽随之触发的一次选中回调
	 * 
	 * @param isChecked 选中状态
	 * @param rowNum 行号
	 * @param groupType 组别类型(0-字体,1-布局,3-方向,5-复选框)
	 * @param itemId 子项ID
	 */
	private void setCheckedState(boolean isChecked, int rowNum, int groupType, int itemId) {
		// Each branch sets the flag only when the widget's state really differs. If setChecked
		// changed nothing, no callback would fire to clear the flag, and it would then swallow the
		// next real user change. Group types 2 and 4 do nothing.
		if (groupType == 0) {
			if (itemId == 0 && lineConfigs[rowNum].fontRadio1.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].fontRadio1.setChecked(isChecked);
			} else if (itemId == 1 && lineConfigs[rowNum].fontRadio2.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].fontRadio2.setChecked(isChecked);
			} else if (itemId == 2 && lineConfigs[rowNum].fontRadio3.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].fontRadio3.setChecked(isChecked);
			}
		} else if (groupType == 1) {
			if (itemId == 0 && lineConfigs[rowNum].layoutRadio1.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].layoutRadio1.setChecked(isChecked);
			} else if (itemId == 1 && lineConfigs[rowNum].layoutRadio2.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].layoutRadio2.setChecked(isChecked);
			} else if (itemId == 2 && lineConfigs[rowNum].layoutRadio3.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].layoutRadio3.setChecked(isChecked);
			}
		} else if (groupType == 2) {

		} else if (groupType == 3) {
			if (itemId == 0 && lineConfigs[rowNum].directionRadio1.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].directionRadio1.setChecked(isChecked);
			} else if (itemId == 1 && lineConfigs[rowNum].directionRadio2.isChecked() != isChecked) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].directionRadio2.setChecked(isChecked);
			}
		} else if (groupType == 4) {
		} else if (groupType == 5) {
			// The two branches cover turning the checkbox on and turning it off, each only when it
			// is not already in the target state.
			if (isChecked && !lineConfigs[rowNum].checkBox.isChecked()) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].checkBox.setChecked(isChecked);
			} else if (!isChecked && lineConfigs[rowNum].checkBox.isChecked()) {
				suppressCheckEvents = true;
				lineConfigs[rowNum].checkBox.setChecked(isChecked);
			}
		}

	} // end of setCheckedState

	/**
	 * 刷新限制行数并更新行布局
	 * 
	 * @param rowIndex 行索引
	 */
	private void refreshRowLimit(int rowIndex) {
		// Counts the panel rows taken by the visible rows, with small, medium and large fonts
		// taking 1, 2 and 3. For example, three visible rows set to small, medium and large give
		// usedRowCount 6.
		usedRowCount = 0;
		int currentRowCount = highLevelConfig.combo.getSelectedIndex() + 1;
		for (int i = 0; i < currentRowCount; i++) {
			if (lineConfigs[i].fontRadio1.isChecked() == true) {
				usedRowCount++;
			} else if (lineConfigs[i].fontRadio2.isChecked() == true) {
				usedRowCount += 2;
			} else if (lineConfigs[i].fontRadio3.isChecked() == true) {
				usedRowCount += 3;
			}
		}
		if (rowIndex < rowLimit) {
			if (usedRowCount <= rowLimit) {
				int selectedIdx = highLevelConfig.combo.getSelectedIndex();
				// Each row that uses more than one panel row takes one option off the combo. With
				// rowLimit 8, currentRowCount 3 and usedRowCount 6, this gives 8 - (6 - 3) = 5
				// options, "1" to "5".
				int newRowCount = rowLimit - (usedRowCount - currentRowCount);
				String[] rowOptions = new String[newRowCount];

				for (int i = 0; i < newRowCount; i++) {
					rowOptions[i] = "" + (i + 1);
				}

				highLevelConfig.combo.setItems(rowOptions, selectedIdx, ActivationManager.bodyTextSize);
				highLevelConfig.combo.setColors(0xFF000000, Color.rgb(240, 240, 240));
				// Passes false so visibility is reapplied without saving; the radio-group callback
				// that called this method saves afterwards.
				onSelected(false);
			} else {

				// Over the limit, for example rowLimit 4 with rows small, large and large (7), the
				// row is put back to the small font. The flag set by setCheckedState makes the
				// nested group callback return at once, so this method is not entered again.
				if (lineConfigs[rowIndex].fontRadio2.isChecked()) {
					ActivationManager.showInfoDialog(getActivity(), "设置失败", "中型字体占2行，总行数超过最大值\n请删除一行或选择稍小字体");
					setCheckedState(true, rowIndex, 0, 0);
				} else if (lineConfigs[rowIndex].fontRadio3.isChecked()) {
					ActivationManager.showInfoDialog(getActivity(), "设置失败", "大型字体占3行，总行数超过最大值\n请删除一行或选择稍小字体");
					setCheckedState(true, rowIndex, 0, 0);
				}
			}
		}
	} // end of refreshRowLimit

	/**
	 * 加载默认配置或存储的配置数据
	 */
	private void applyStoredConfig() {
		if (ActivationManager.multiLineItems != null) {
			int currentRowCount = ActivationManager.multiLineItems.length;
			// The combo index is the row count minus one; for example, 3 saved items select index
			// 2.
			highLevelConfig.combo.setSelectedIndex(currentRowCount - 1);
			// shows the saved rows only
			onSelected(false);
			// This reverses the save formula: a width of 128 gives 128 / 16 - 2 = progress 6.
			highLevelConfig.seekBar.setProgress(ActivationManager.multiLineWidth / 16 - 2);

			// Finds the background colour of the first saved item in the popup's colour table. If
			// no entry matches, index 0 is used.
			int bgColorIndex = 0;
			for (int i = 0; i < BgColorPopup.backgroundColors.length; i++) {
				if (ActivationManager.multiLineItems[0].backColor == BgColorPopup.backgroundColors[i]) {
					bgColorIndex = i;
					break;
				}
			}
			// Slot 0 of backgroundIndexes holds the background colour index, which is used with the
			// BgColorPopup arrays.
			backgroundIndexes[0] = bgColorIndex;
			highLevelConfig.colorButton.setColorText(BgColorPopup.colorNames[backgroundIndexes[0]], BgColorPopup.backgroundColors[backgroundIndexes[0]], 0.5f);
			for (int i = 0; i < currentRowCount; i++) {
				lineConfigs[i].textButton.setEmojiText(ActivationManager.multiLineItems[i].text);
				// Maps the stored font size back to a radio button: 16, 32 and 48 select small,
				// medium and large. Any other size leaves the radios unchanged.
				if (ActivationManager.multiLineItems[i].fontSize.getSize() == 16) {
					lineConfigs[i].fontRadio1.setChecked(true);
				} else if (ActivationManager.multiLineItems[i].fontSize.getSize() == 32) {
					lineConfigs[i].fontRadio2.setChecked(true);
				} else if (ActivationManager.multiLineItems[i].fontSize.getSize() == 48) {
					lineConfigs[i].fontRadio3.setChecked(true);
				}
				rowColors[i] = ActivationManager.multiLineItems[i].textColor;
				lineConfigs[i].colorButton.setColorText("设置", rowColors[i], 0.5f);
				// posX stores the tab: 0 is tab 0, with layout radios (posY 0 to 2) and bold; 1 is
				// tab 1, with direction radios (posY 3 or 4) and speed. This mirrors how
				// saveConfigToState writes them.
				if (ActivationManager.multiLineItems[i].posX == 0) {
					lineConfigs[i].selectTab(0);
					lineConfigs[i].tabHost.setCurrentTab(0);
					if (ActivationManager.multiLineItems[i].posY == 0) {
						lineConfigs[i].layoutRadio1.setChecked(true);
					} else if (ActivationManager.multiLineItems[i].posY == 1) {
						lineConfigs[i].layoutRadio2.setChecked(true);
					} else if (ActivationManager.multiLineItems[i].posY == 2) {
						lineConfigs[i].layoutRadio3.setChecked(true);
					}
					if (ActivationManager.multiLineItems[i].bold) {
						lineConfigs[i].checkBox.setChecked(true);
					} else {
						lineConfigs[i].checkBox.setChecked(false);
					}
				} else if (ActivationManager.multiLineItems[i].posX == 1) {
					lineConfigs[i].selectTab(1);
					lineConfigs[i].tabHost.setCurrentTab(1);
					if (ActivationManager.multiLineItems[i].posY == 3) {
						lineConfigs[i].directionRadio1.setChecked(true);
					} else if (ActivationManager.multiLineItems[i].posY == 4) {
						lineConfigs[i].directionRadio2.setChecked(true);
					}
					lineConfigs[i].speedSeekBar.setProgress(ActivationManager.multiLineItems[i].speed);
				}
			}
		} else {
			// Default setup when nothing is stored. It writes rows 0 to 2 directly, so it relies
			// on rowLimit being at least 3.
			backgroundIndexes[0] = 0;
			highLevelConfig.colorButton.setColorText(BgColorPopup.colorNames[backgroundIndexes[0]], BgColorPopup.backgroundColors[backgroundIndexes[0]], 0.5f);
			// The default width is min(maxCharCount, 8) * 16. For example, 8 gives progress 6.
			int defaultBodySize = maxCharCount;
			if (defaultBodySize >= 8) {
				defaultBodySize = 8;
			}
			highLevelConfig.seekBar.setProgress(defaultBodySize - 2);
			lineConfigs[0].textButton.setEmojiText("骚年");
			lineConfigs[0].selectTab(0);
			lineConfigs[0].tabHost.setCurrentTab(0);
			rowColors[0] = 0xFF0042FF;
			lineConfigs[0].colorButton.setColorText("设置", rowColors[0], 0.5f);
			lineConfigs[0].speedSeekBar.setProgress(4);
			lineConfigs[1].textButton.setEmojiText("姐{13}你");
			rowColors[1] = 0xFFFF0075;
			lineConfigs[1].colorButton.setColorText("设置", rowColors[1], 0.5f);
			lineConfigs[1].selectTab(0);
			lineConfigs[1].tabHost.setCurrentTab(0);
			// Runs while initializing is true, so the triggered callbacks return before clearing
			// suppressCheckEvents. initPreview resets the flag afterwards.
			setCheckedState(true, 1, 1, 1);
			setCheckedState(true, 1, 0, 0);
			lineConfigs[1].speedSeekBar.setProgress(4);
			lineConfigs[2].textButton.setEmojiText("今晚约一{49}");
			rowColors[2] = 0xFFFFBD00;
			lineConfigs[2].colorButton.setColorText("设置", rowColors[2], 0.5f);
			lineConfigs[2].selectTab(1);
			lineConfigs[2].tabHost.setCurrentTab(1);
			lineConfigs[2].speedSeekBar.setProgress(4);
		}
	} // end of applyStoredConfig

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Blocks the widget callbacks until initPreview has applied and saved the whole setup.
		initializing = true;
		View viewLayout = inflater.inflate(R.layout.mult_line_layout, container, false);
		// LedDisplaySurface gives the limits for 16-pixel cells; the results are capped at 8 rows
		// and 20 characters.
		rowLimit = LedDisplaySurface.getCellSizeWithMargin(getActivity(), 16);
		if (rowLimit > 8) { // 最大支持8行
			rowLimit = 8;
		}
		maxCharCount = LedDisplaySurface.getCellSize(getActivity(), 16);
		if (maxCharCount > 20) { // 最大支持20个字
			maxCharCount = 20;
		}

		// Seeds the preview with the stored globals before any widget state exists; initPreview
		// overwrites it on resume.
		previewData.items = ActivationManager.multiLineItems;
		previewData.width = ActivationManager.multiLineWidth;

		TextView headTitle = (TextView) viewLayout.findViewById(R.id.TextView_attr_ac_title);
		headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.titleTextSize);
		headTitle.setText("多行显示");
		// The help button is made square with a side of 1.5 times the title text size.
		int helpButtonSize = (int) (ActivationManager.titleTextSize * 1.5f);
		MyButton helpButton = (MyButton) viewLayout.findViewById(R.id.myButton_help);
		helpButton.setImageWithScale(R.drawable.help, 0.9f);
		helpButton.setPressedImage(R.drawable.help1);

		ViewGroup.LayoutParams buttonParams = helpButton.getLayoutParams();
		buttonParams.height = helpButtonSize;
		buttonParams.width = buttonParams.height;
		helpButton.setOnClickListener(new HelpButtonListener(this));

		lineConfigContainer = (LinearLayout) viewLayout.findViewById(R.id.config_list);
		if (rowLimit > 0) {
			lineConfigs = new LineConfigView[rowLimit];
			for (int i = 0; i < rowLimit; i++) {
				lineConfigs[i] = new LineConfigView(getActivity());
				lineConfigs[i].headTitle.setText("第" + (i + 1) + "行显示");
				// Only the first row panel starts expanded.
				if (i != 0) {
					lineConfigs[i].setExpanded(false);
				}
				lineConfigContainer.addView(lineConfigs[i]);
			}
		}

		highLevelConfig = (HighLevelConfigLayout) viewLayout.findViewById(R.id.hihg_config);
		highLevelConfig.titleView.setText("显示配置");
		if (rowLimit > 0) {
			String[] rowOptions = new String[rowLimit];
			for (int i = 0; i < rowLimit; i++) {
				rowOptions[i] = "" + (i + 1);
			}
			// Offers "1" to rowLimit and selects index 2, so three rows are visible by default.
			// When saved items exist, applyStoredConfig overrides this.
			highLevelConfig.combo.setItems(rowOptions, 2, ActivationManager.bodyTextSize);
			highLevelConfig.combo.setColors(0xFF000000, 0xFFFFFFFF);
			onSelected(false);

		}
		// Width progress runs from 0 to maxCharCount - 2, which saveConfigToState turns into
		// widths of 32 up to maxCharCount * 16.
		highLevelConfig.seekBar.setMax(maxCharCount - 2);
		highLevelConfig.seekBar.setOnSeekBarChangeListener(this);
		highLevelConfig.combo.setSelectListener(this);
		highLevelConfig.colorButton.setOnClickListener(this);

		// Listeners are attached only after the panels and combo are set up, and the initializing
		// flag still mutes them until initPreview.
		for (int i = 0; i < rowLimit; i++) {
			lineConfigs[i].tabHost.setOnTabChangedListener(this);
			lineConfigs[i].layoutGroup.setOnCheckedChangeListener(this);
			lineConfigs[i].fontGroup.setOnCheckedChangeListener(this);
			lineConfigs[i].directionGroup.setOnCheckedChangeListener(this);
			lineConfigs[i].checkBox.setOnCheckedChangeListener(this);
			lineConfigs[i].colorButton.setOnClickListener(this);
			lineConfigs[i].speedSeekBar.setOnSeekBarChangeListener(this);
			lineConfigs[i].editButton.setOnClickListener(this);
			lineConfigs[i].textButton.setOnTouchListener(this);
			lineConfigs[i].textButton.addTextChangedListener(this);
			// Speed progress is limited to 0 to 9 and is stored directly as the row speed.
			lineConfigs[i].speedSeekBar.setMax(9);
		}

		// Every row starts red with background index 0. applyStoredConfig then overwrites these
		// values.
		backgroundIndexes = new int[rowLimit];
		rowColors = new int[rowLimit];
		for (int i = 0; i < rowLimit; i++) {
			backgroundIndexes[i] = 0;
			rowColors[i] = 0xFFFF0000;
		}
		previewView = (PreviewLedPopView) viewLayout.findViewById(R.id.previewLedPopView1);
		previewView.setCallback(this);

		new Thread(new ActivationDelayTask(this)).start();
		uiHandler = new ActivationMessageHandler(this);
		return viewLayout;
	}

	/**
	 * 软件未激活时弹出激活提示对话框
	 */

	final void showActivationDialog() {
		// The prompt appears only when ActivationManager.isUsable returns false. Both button
		// listeners get the dialog so each can dismiss it.
		if (!ActivationManager.isUsable()) {
			final BackKeyDialog activationDialog = new BackKeyDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			ActivateClickListener activateClickListener = new ActivateClickListener(this, activationDialog);
			CancelClickListener cancelClickListener = new CancelClickListener(this, activationDialog);
			// The width is the shorter screen side minus 10; the check below swaps in the long
			// side when the sides are reported the other way round.
			int dialogWidth = ActivationManager.screenShortSide - 10;
			String message1 = "很遗憾";
			String message2 = "抱歉的通知您的软件没有激活\n只有激活软件才能使用多行显示";
			String message3 = "花1分钟免费激活使用此功能?";
			String okButtonText = "免费激活";
			String cancelButtonText = "放弃机会";
			boolean cancelButtonEnabled = true;

			int iconRes = R.drawable.bad;
			// 取屏幕较短边作为对话框宽度
			if (ActivationManager.screenShortSide > ActivationManager.screenLongSide) {
				dialogWidth = ActivationManager.screenLongSide - 10;
			}
			ActivationManager.showTipDialog(activationDialog, iconRes, message1, message2, message3, dialogWidth, activateClickListener, cancelClickListener, cancelButtonEnabled, cancelButtonText, okButtonText);
		}
		// end of show activiation dialog
	}

	/**
	 * 背景颜色选择回调
	 */
	@Override
	public void onPairChanged(int position, int colorIndex) {
		if (initializing) {
			return;
		}
		// Called back by the background colour popup; colorIndex becomes the shared background
		// index, then the setup is saved and the preview refreshed.
		if (position < BgColorPopup.colorNames.length) {
			// colorIndex indexes the background colour arrays.
			backgroundIndexes[0] = colorIndex;
			highLevelConfig.colorButton.setColorText(BgColorPopup.colorNames[backgroundIndexes[0]], BgColorPopup.backgroundColors[backgroundIndexes[0]], 0.5f);
			saveConfigToState();
			if (previewView != null) {
				previewView.setLedSize(previewData);
			}
		}
	}

	/**
	 * 颜色选择回调，targetType非0时更新对应行的文字颜色
	 */
	@Override
	public void onColorChanged(int targetType, int updatedRowIdx, int selectedColor) {
		if (initializing) {
			return;
		}
		// Only nonzero target types update a row's colour; onClick opens the picker with type 1
		// and the row index. The save and preview refresh below run for any type.
		if (targetType != 0 && updatedRowIdx < rowLimit) {
			rowColors[updatedRowIdx] = selectedColor;
			lineConfigs[updatedRowIdx].colorButton.setColorText("设置", rowColors[updatedRowIdx], 0.5f);
		}
		saveConfigToState();
		if (previewView != null) {
			previewView.setLedSize(previewData);
		}
	}

	/**
	 * 文字输入回调
	 */
	@Override
	public void onTextResult(int resultRowIndex, String textContent) {
		// Receives the edited text from EditPopDialog for the row given to setTargetAndText.
		// Unlike most callbacks here, it has no initializing check.
		lineConfigs[resultRowIndex].textButton.setEmojiText(textContent);
		saveConfigToState();
		if (previewView != null) {
			previewView.setLedSize(previewData);
		}
	}

	/**
	 * 将当前预览数据填入传入的对象
	 */
	@Override
	public void onDataReceived(SavedData targetData) {
		// The target gets the same array and width, not a copy. saveConfigToState builds a new
		// array, so the target keeps the config from the time of the call.
		targetData.items = previewData.items;
		targetData.width = previewData.width;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (initializing) {
			return;
		}
		// Only visible rows are checked. The first row over 20 plain characters is cut to 20 and a
		// warning shows its old length, for example 23. The method then returns without saving.
		int currentLineCount = highLevelConfig.combo.getSelectedIndex() + 1;
		for (int i = 0; i < currentLineCount; i++) {
			int currentTextLength = lineConfigs[i].textButton.getPlainLength();
			if (currentTextLength > 20) {
				lineConfigs[i].textButton.truncate(20);
				ActivationManager.showInfoDialog(getActivity(), "警告", "第" + (i + 1) + "行内容过多(" + currentTextLength + ")，已删除多余\n限制在20个字以内");
				return;
			}
		}
		saveConfigToState();
		if (previewView != null) {
			previewView.setLedSize(previewData);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onSelected(boolean isUserSelect) {
		// Rows 0 to count - 1 are shown and the rest are hidden. For example, index 2 shows rows 0
		// to 2 and hides the rest up to rowLimit.
		int currentLineCount = highLevelConfig.combo.getSelectedIndex() + 1;
		int i = 0;
		for (i = 0; i < currentLineCount; i++) {
			lineConfigs[i].setVisibility(View.VISIBLE);
		}
		for (; i < rowLimit; i++) {
			lineConfigs[i].setVisibility(View.GONE);
		}
		// Only a user selection saves; internal calls pass false and leave saving to their caller.
		if (isUserSelect) {
			saveConfigToState();
			if (previewView != null) {
				previewView.setLedSize(previewData);
			}
		}
	}

	@Override
	public void onResume() {
		// Reloads the widgets from the global setup and restarts the preview each time the
		// fragment resumes.
		initPreview();
		super.onResume();
		displayStateReceiver = new Tab3ActionReceiver(this);
		// A new receiver is made on each call, and onPause unregisters only the latest one, so they
		// must alternate.
		getActivity().registerReceiver(displayStateReceiver, getDisplayStateFilter());
	}

	@Override
	public void onPause() {
		if (previewView != null) {
			// Stops preview drawing before the fragment pauses; initPreview turns it back on at
			// the next resume.
			previewView.setDrawingEnabled(false);
		}
		super.onPause();
		getActivity().unregisterReceiver(displayStateReceiver);
	}

	@Override
	public void onDestroy() {
		if (previewView != null) {
			previewView.release();
		}
		super.onDestroy();
	}

	/**
	 * 广播接收过滤器(TAB3_ACTION)
	 */
	private IntentFilter getDisplayStateFilter() {
		// Built once on first use and reused on every resume; it matches only the TAB3_ACTION
		// broadcast.
		if (displayStateFilter == null) {
			displayStateFilter = new IntentFilter();
			displayStateFilter.addAction("TAB3_ACTION");
		}
		return displayStateFilter;
	}

	/**
	 * 重写多功能复选框选中状态变化回调
	 */
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		if (initializing) {
			return;
		}
		// This is where a flag set by setCheckedState for the bold checkbox is consumed.
		if (suppressCheckEvents == true) {
			suppressCheckEvents = false;
			return;
		}
		saveConfigToState();
		if (previewView != null) {
			previewView.setLedSize(previewData);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioId) {
		if (initializing) {
			return;
		}
		if (suppressCheckEvents == true) {
			suppressCheckEvents = false;
			return;
		}
		int i = 0;
		// All rows are scanned for the panel that owns the changed group. Layout and direction
		// changes are read back by saveConfigToState.
		for (i = 0; i < rowLimit; i++) {
			if (radioGroup == lineConfigs[i].layoutGroup && radioGroup.getId() == lineConfigs[i].layoutGroup.getId()) {

				if (checkedRadioId == lineConfigs[i].layoutRadio1.getId()) {

				} else if (checkedRadioId == lineConfigs[i].layoutRadio2.getId()) {

				} else if (checkedRadioId == lineConfigs[i].layoutRadio3.getId()) {

				}

			} else if (radioGroup == lineConfigs[i].directionGroup && radioGroup.getId() == lineConfigs[i].directionGroup.getId()) {

				if (checkedRadioId == lineConfigs[i].directionRadio1.getId()) {

				} else if (checkedRadioId == lineConfigs[i].directionRadio2.getId()) {

				}

			} else if (radioGroup == lineConfigs[i].fontGroup && radioGroup.getId() == lineConfigs[i].fontGroup.getId()) {

				// A font change first rechecks the row budget. refreshRowLimit may reject it and
				// switch the row back to the small font before the save below.
				if (checkedRadioId == lineConfigs[i].fontRadio1.getId()) {
					if (lineConfigs[i].fontRadio1.isChecked()) {
						refreshRowLimit(i);
					}
				} else if (checkedRadioId == lineConfigs[i].fontRadio2.getId()) {
					if (lineConfigs[i].fontRadio2.isChecked()) {
						refreshRowLimit(i);
					}
				} else if (checkedRadioId == lineConfigs[i].fontRadio3.getId()) {
					if (lineConfigs[i].fontRadio3.isChecked()) {
						refreshRowLimit(i);
					}
				}

			}

		}
		saveConfigToState();
		if (previewView != null) {
			previewView.setLedSize(previewData);
		}
	} // end of onCheckedChanged(RadioGroup radioGroup, int checkedRadioId)

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Width and speed are saved only when the user lets go of a seek bar, not on every
		// progress step.
		if (initializing) {
			return;
		}
		saveConfigToState();
		if (previewView != null) {
			previewView.setLedSize(previewData);
		}
	}

	@Override
	public void onTabChanged(String arg0) {
		if (initializing) {
			return;
		}
		// Switching a row's tab changes which mode saveConfigToState writes for it: posX 0 for tab
		// 0 and posX 1 for tab 1.
		saveConfigToState();
		if (previewView != null) {
			previewView.setLedSize(previewData);
		}
	}

	@Override
	public void onClick(View targetView) {

		if (initializing) {
			return;
		}
		int selectedRow = 0;
		boolean isEditClick = false;
		boolean isColorClick = false;
		// Finds whether the click came from a row's edit button or colour button, and for which
		// row. The background colour button matches neither loop.
		for (int i = 0; i < rowLimit; i++) {
			if (targetView == lineConfigs[i].editButton) {
				selectedRow = i;
				isEditClick = true;
				break;
			}
		}
		for (int i = 0; i < rowLimit; i++) {
			if (targetView == lineConfigs[i].colorButton) {
				isColorClick = true;
				selectedRow = i;
				break;
			}
		}
		// Edit buttons open the same full-screen text dialog as releasing a text button.
		if (isEditClick) {
			int screenWidth = ActivationManager.screenShortSide;
			int screenHeight = ActivationManager.screenLongSide;
			EditPopDialog dialog = new EditPopDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.width = screenWidth;
			layoutParams.height = screenHeight;
			dialog.setTargetAndText(selectedRow, this, lineConfigs[selectedRow].textButton.getText().toString());
			if (dialog != null)
				dialog.show();
		} else if (isColorClick) {
			// The picker is square-ish, sized from the shorter screen side. It gets target type 1
			// and the row index so that onColorChanged updates that row.
			int squareWidth = ActivationManager.screenShortSide;
			if (ActivationManager.screenShortSide > ActivationManager.screenLongSide) {
				squareWidth = ActivationManager.screenLongSide;
			}
			ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			dialog.showWithColors("确定颜色请点击中间圆点", rowColors[selectedRow], squareWidth - 20, squareWidth, this, 1, selectedRow);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.width = squareWidth - 20;
			layoutParams.height = squareWidth;
			if (dialog != null)
				dialog.show();
		} else if (targetView == highLevelConfig.colorButton) {
			int popWidth = ActivationManager.screenShortSide;
			// The height grows with the number of colour names. For example, bodyTextSize 40 and
			// 12 names give 40 * 3 / 2 + 40 * 2 * 16 / 4 = 60 + 320 = 380.
			int popHeight = ActivationManager.bodyTextSize * 3 / 2 + ActivationManager.bodyTextSize * 2 * (BgColorPopup.colorNames.length + 4) / 4;
			if (ActivationManager.screenShortSide > ActivationManager.screenLongSide) {
				popWidth = ActivationManager.screenLongSide;
			}
			popWidth -= 20;
			BgColorPopup mColorPop = new BgColorPopup(getActivity(), selectedRow, popWidth);
			mColorPop.setWidth(popWidth);
			mColorPop.setHeight(popHeight);
			mColorPop.setListener(this);
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View layout = inflater.inflate(R.layout.single_line_layout, null);
			mColorPop.showAtLocation(layout, Gravity.CENTER, 0, 0);
		}
	} // end of onClick

	/**
	 * 将当前配置保存到全局状态
	 */
	public void saveConfigToState() {
		// Progress 0 to maxCharCount - 2 gives widths from 32 up to maxCharCount * 16. For
		// example, progress 6 gives 128.
		ActivationManager.multiLineWidth = (highLevelConfig.seekBar.getProgress() + 2) * 16;
		// Every saved row gets the same background colour, taken from slot 0.
		int backgroundColor = BgColorPopup.backgroundColors[backgroundIndexes[0]];
		int currentLineCount = highLevelConfig.combo.getSelectedIndex() + 1;
		// A fresh array is built on every save, sized to the visible row count, so hidden rows are
		// dropped from the saved setup.
		ActivationManager.multiLineItems = new DisplayConfig[currentLineCount];
		for (int i = 0; i < currentLineCount; i++) {
			ActivationManager.multiLineItems[i] = new DisplayConfig();
			ActivationManager.multiLineItems[i].text = lineConfigs[i].textButton.getText().toString();
			// Small, medium and large fonts map to PanelSize.S_16, S_32 and S_48, which
			// applyStoredConfig reads back as sizes 16, 32 and 48.
			if (lineConfigs[i].fontRadio1.isChecked()) {
				ActivationManager.multiLineItems[i].fontSize = PanelSize.S_16;
			} else if (lineConfigs[i].fontRadio2.isChecked()) {
				ActivationManager.multiLineItems[i].fontSize = PanelSize.S_32;
			} else if (lineConfigs[i].fontRadio3.isChecked()) {
				ActivationManager.multiLineItems[i].fontSize = PanelSize.S_48;
			}
			ActivationManager.multiLineItems[i].backColor = backgroundColor;
			ActivationManager.multiLineItems[i].textColor = rowColors[i];
			// posX records the row's tab. In tab 0, posY is the layout choice (0 to 2); in tab 1,
			// posY is the direction (3 or 4) plus the speed.
			if (lineConfigs[i].tabHost.getCurrentTab() == 0) {
				ActivationManager.multiLineItems[i].posX = 0;
				if (lineConfigs[i].checkBox.isChecked()) {
					// Bold is stored only when the box is checked and EmojiTable.countEmojis finds
					// at least one emoji.
					if (EmojiTable.countEmojis(ActivationManager.multiLineItems[i].text) > 0) {
						ActivationManager.multiLineItems[i].bold = true;
					} else {
						ActivationManager.multiLineItems[i].bold = false;
					}
				} else {
					ActivationManager.multiLineItems[i].bold = false;
				}
				if (lineConfigs[i].layoutRadio1.isChecked()) {
					ActivationManager.multiLineItems[i].posY = 0;
				} else if (lineConfigs[i].layoutRadio2.isChecked()) {
					ActivationManager.multiLineItems[i].posY = 1;
				} else if (lineConfigs[i].layoutRadio3.isChecked()) {
					ActivationManager.multiLineItems[i].posY = 2;
				}

			} else if (lineConfigs[i].tabHost.getCurrentTab() == 1) {
				ActivationManager.multiLineItems[i].posX = 1;
				if (lineConfigs[i].directionRadio1.isChecked()) {
					ActivationManager.multiLineItems[i].posY = 3;
				} else if (lineConfigs[i].directionRadio2.isChecked()) {
					ActivationManager.multiLineItems[i].posY = 4;
				}
				ActivationManager.multiLineItems[i].speed = lineConfigs[i].speedSeekBar.getProgress();
			}
		}
		// The preview now points at the new global array, which is not copied.
		previewData.items = ActivationManager.multiLineItems;
		previewData.width = ActivationManager.multiLineWidth;
	}

	/**
	 * 预览点击显示点击事件，打开全屏显示
	 */
	@Override
	public void onPreviewTapped() {

		// Drawing stops while the full-screen display is open; initPreview enables it again on
		// resume.
		if (previewView != null) {
			previewView.setDrawingEnabled(false);
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), LEDDisplay.class);
		Bundle bundle = new Bundle();
		// The whole preview setup goes to LEDDisplay as one Serializable extra under the
		// package-name key.
		bundle.putSerializable("com.application.ledshow", previewData);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 初始化预览屏幕尺寸和相关配置
	 */
	public void initPreview() {
		// Widgets are filled while initializing is still true so that no callback saves a partial
		// setup. The save that follows writes the complete one.
		applyStoredConfig();
		saveConfigToState();
		this.initializing = false;
		// Clears any flag left set by setCheckedState calls whose callbacks returned early during
		// setup.
		this.suppressCheckEvents = false;
		// The preview height is the larger of 138 and one eighth of the long screen side; for
		// example, a long side of 1920 gives 240.
		int previewHeight = 46 * 3;
		ActivationManager.updateScreenSize(getActivity());
		if (ActivationManager.screenLongSide / 8 > previewHeight) {
			previewHeight = ActivationManager.screenLongSide / 8;
		}
		ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = previewHeight;
		if (previewView != null) {
			previewView.setDrawingEnabled(true);
			// Screen sizes were refreshed by updateScreenSize just above. The preview gets half
			// the short side as its width argument and this fragment for tap callbacks.
			previewView.show(previewHeight, ActivationManager.screenShortSide / 2, previewData, this);
			previewView.setLedSize(previewData);
		}
	}
} // end of this class
