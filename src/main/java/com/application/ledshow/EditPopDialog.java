/*
 * Builds a text-entry dialog with an edit field, a two-tab picker of symbols and phrases, a
 * history list of ten stored records and a list backed by ActivationManager.messageAdapter. The
 * constructor does all layout work in initLayout, sizing views from ActivationManager.bodyTextSize
 * and screenLongSide and handing this dialog to small listener objects. Callers call
 * setTargetAndText to store an index and a TextCallback and to preload the edit field. selectTab
 * only restyles the two tab buttons; it does not change the TabHost's current tab.
 */
package com.application.ledshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditPopDialog extends Dialog{ 
	   
    /**
     * Set in initLayout and later passed to loadRecords and to both adapters.
     */
    Context context;

	private View rootView;
	private MyButton cancelButton;

    TabHost tabHost = null;
    /**
     * Stays -1 until setTargetAndText stores the caller's index.
     */
    int selectedIndex = -1;

    TextCallback target = null;
    MyEditView editView;

    private ListView historyList = null;
    HistoryAdapter historyAdapter = null;
    /**
     * Maps the Integer keys 0 to 9 to a one-element list holding that slot's history string.
     */
    Map historyMap = null;

    private int pendingIndex = -1;
    
    private GridView symbolGrid = null;
    private SymbolAdapter symbolAdapter = null;
    
    private ListView recentList = null;

    public EditPopDialog(Context context, int theme) {
        super(context, theme);
        initLayout(context);
    }

    private void initLayout(Context context) {
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_pop_layout, null);
    	setContentView(rootView);

		this.context = context;

		// tabHeight is the base unit for every size below; with a bodyTextSize of 40 the tab
		// buttons are 100 px tall and the confirm button is 120 px square.
		int tabHeight = ActivationManager.bodyTextSize;
		// One third of the long screen side, e.g. 1920 gives 640, used for the tab area and the
		// symbol grid cells.
		int contentHeight = ActivationManager.screenLongSide / 3;

		tabHost = (TabHost)findViewById(R.id.tabhost);
        // When the layout has no tabhost this whole block is skipped, the tab buttons stay null
        // and selectTab does nothing.
        if(tabHost != null) {

			LayoutParams layout = tabHost.getLayoutParams();
			layout.width = LayoutParams.MATCH_PARENT;

            // Casts the context to Activity, so the dialog must be built with an Activity;
            // contentHeight was already computed from the value before this update.
            ActivationManager.updateScreenSize((Activity)context);

			layout.height = contentHeight;

			// A TabHost found by id must have setup called before any tab is added.
			tabHost.setup();

			TabSpec spec1 = tabHost.newTabSpec("tab1");
			spec1.setContent(R.id.tab1);
			spec1.setIndicator("符号表情");

			TabSpec spec2 = tabHost.newTabSpec("tab2");
			spec2.setIndicator("常用语言");
			spec2.setContent(R.id.tab2);

			// tab2 is added first, so it takes index 0 inside the TabHost and tab1 index 1.
			tabHost.addTab(spec2);
			tabHost.addTab(spec1);

			emojiTabButton = (MyButton)findViewById(R.id.bt_tab1);
			phraseTabButton = (MyButton)findViewById(R.id.bt_tab2);



			LayoutParams p = emojiTabButton.getLayoutParams();
			p.width = LayoutParams.WRAP_CONTENT;
			p.height = (int) (tabHeight * 2.5f);

			p = phraseTabButton.getLayoutParams();
			p.width = LayoutParams.WRAP_CONTENT;
			p.height = (int) (tabHeight * 2.5f);

			// Index 0 styles the emoji button as the selected one.
			selectTab(0);


			emojiTabButton.setOnClickListener(new EmojiTabClickListener(this));
			phraseTabButton.setOnClickListener(new PhraseTabClickListener(this));

		}
        
    	MyButton backButton = (MyButton) rootView.findViewById(R.id.imageButton1);
    	MyButton confirmButton = (MyButton)rootView.findViewById(R.id.myButton_chang);
		editView = (MyEditView) rootView.findViewById(R.id.editText1);
		cancelButton = (MyButton) rootView.findViewById(R.id.myButton2);

		editView.requestFocus();
		
		InputMethodManager imm = (InputMethodManager) context.getSystemService (Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editView.getWindowToken(),0); 
		
		LayoutParams p = cancelButton.getLayoutParams();
		// The chained assignment makes the clear button square at 1.5 times tabHeight.
		p.width = p.height = (int)(tabHeight * 1.5f);
		cancelButton.setImageWithScale(R.drawable.cross, 0.8f);

		p = backButton.getLayoutParams();
		p.width = p.height = (int)(tabHeight * 2.0f);
		backButton.setImageWithScale(R.drawable.left, 1.0f);
		backButton.setPressedImage(R.drawable.left1);

		p = confirmButton.getLayoutParams();
		p.width = (int)(tabHeight * 3.0f);
		p.height = (int)(tabHeight * 3.0f);
		confirmButton.setBackgroundColor(Color.TRANSPARENT);
		confirmButton.setTextWithRatio("确定", Color.WHITE, 0.4f);

		editView.setFontSize((int)(tabHeight * 1.0f));


		cancelButton.setOnClickListener(new ClearTextListener(this));
        backButton.setOnClickListener(new DismissListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

        TextView historyTextView = (TextView) rootView.findViewById(R.id.textView1);
        ImageView historyIcon = (ImageView) rootView.findViewById(R.id.imageView1);
        MyButton historyButton = (MyButton) rootView.findViewById(R.id.myButton1);

        historyTextView.setText("历史记录");
		historyTextView.setTextColor(Color.WHITE);
		historyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabHeight);
        historyIcon.setImageResource(R.drawable.list1);
		p = historyIcon.getLayoutParams();
		p.width = (int) (tabHeight * 1.5f);
		p.height = (int) (tabHeight * 1.5f);
		p = historyButton.getLayoutParams();
		p.width = (int) (tabHeight * 1.5f);
		p.height = (int) (tabHeight * 1.5f);
        historyButton.setImageWithScale(R.drawable.delete1, 0.9f);
        historyButton.setPressedImage(R.drawable.delete);
        historyButton.setOnClickListener(new ResetClickListener(this));


		historyList = (ListView) rootView.findViewById(R.id.listView1);


		// construct source data            
		historyMap = new HashMap();
		// The ten slots are filled with empty strings before loadRecords is given the array.
		String[] historyArray = new String[10];               
		for(int i=0; i<10; i++)
		{
			historyArray[i] = new String();
		}     	
		ActivationManager.loadRecords(this.context, historyArray);
		
		// Each slot becomes its own single-item list under its index, so the map always has ten
		// entries.
		for(int i=0; i<10; i++)
		{
	        ArrayList listItem = new ArrayList();	        		        
	        listItem.add(historyArray[i]);      
	        historyMap.put(i, listItem);             		                 
		}
        
		
	    // create adapter
		historyAdapter = new HistoryAdapter(this, context, historyMap, tabHeight);
		historyList.setAdapter(historyAdapter);

		historyList.setOnItemClickListener(new HistoryItemClickListener(EditPopDialog.this));

		// Called after setAdapter so the measurement sees the list's items.
		ActivationManager.measureListHeight(historyList);

		recentList = (ListView) rootView.findViewById(R.id.listView2);
		// This list shares the static adapter held by ActivationManager rather than owning one.
		recentList.setAdapter(ActivationManager.messageAdapter);
		recentList.setOnItemClickListener(new ListItemClickListener(EditPopDialog.this));

		ActivationManager.measureListHeight(recentList);

		symbolGrid = (GridView) rootView.findViewById(R.id.gridView1);
		// h serves both as the grid's column width and as the cell size given to SymbolAdapter;
		// with ten columns and contentHeight 640, h is 91 and a full row is 910 px wide.
		int h = contentHeight/7;
		symbolAdapter = new SymbolAdapter(this, context, ActivationManager.numberTable, h);
		symbolGrid.setColumnWidth(h);
		symbolGrid.setNumColumns(10);
		
		symbolGrid.setAdapter(symbolAdapter);
		
		symbolGrid.setOnItemClickListener(new CodeItemClickListener(EditPopDialog.this));
    }

	/**
	 * Assigned inside initLayout's tab block and left null when the layout has no tabhost.
	 */
	private MyButton emojiTabButton;
	private MyButton phraseTabButton;

	/**
	 * Index 0 shows the emoji button in white bold on bg_tab1; any other index gives those styles
	 * to the phrase button instead.
	 */
	public void selectTab(int index)
	{
		if (emojiTabButton != null && phraseTabButton != null)
		{
			if (index == 0)
			{
				emojiTabButton.setText("符号表情", Color.WHITE, ActivationManager.bodyTextSize);
				phraseTabButton.setText("常用语言", Color.GRAY, ActivationManager.bodyTextSize);
				emojiTabButton.setBackgroundResource(R.drawable.bg_tab1);
				phraseTabButton.setBackgroundResource(R.drawable.bg_tab2);
				emojiTabButton.setBold(true);
				phraseTabButton.setBold(false);
				rootView.invalidate();
			}
			else
			{
				emojiTabButton.setText("符号表情", Color.GRAY, ActivationManager.bodyTextSize);
				phraseTabButton.setText("常用语言", Color.WHITE, ActivationManager.bodyTextSize);
				emojiTabButton.setBackgroundResource(R.drawable.bg_tab2);
				phraseTabButton.setBackgroundResource(R.drawable.bg_tab1);
				emojiTabButton.setBold(false);
				phraseTabButton.setBold(true);
				rootView.invalidate();
			}
		}
	}

    /**
     * Stores the index and callback for later use and replaces the edit field's text through
     * setEmojiText.
     */
    public void setTargetAndText(int index, TextCallback textCallback, String text){
		selectedIndex = index;
		target = textCallback;
		if (editView != null)
		{
			editView.setEmojiText(text);
		}
    }

}
