package com.application.ledshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * Bottom tab bar built as a one-row GridView of equal-width items. It is filled in by setupMenu,
 * which needs the layout that init has inflated.
 */
public class BottomMenuLayout extends LinearLayout {
	private Context context;
    private View menuView;
    
    private GridView gridView = null;
    
    private ButtonGridAdapter adapter = null;

    
    public BottomMenuLayout(Context context) {
        super(context);
        init(context);

    }

    public BottomMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    /*
     * 选择菜单项
     * @param item 项的序号
     */
    public void selectItem(int item){
    	// Before setupMenu there is no adapter, so the call is ignored and selectedMenuItem stays
    	// as it was.
    	if(adapter != null){
    		// Stored so MainActivity.onCreate can select the same menu item and tab again.
    		ActivationManager.selectedMenuItem = item;
    		adapter.setSelectedIndex(item);
    		adapter.notifyDataSetChanged();
    	}
    }
    
    /*
     * 菜单初始化
     * @param screenShortSide 屏幕的短边
     * @param text 项目的文本内容
     * @param selImage 选中的项目图像
     * @param unSelImage 未选择的项目图像
     * @param textSize  项目的文本大小
     * @param selTextColor  项目的文本颜色
     * @param unSelTextColor  未选择的项目文本颜色
     * @param listeners  点击的事件监听
     * @param useListeners 未使用
     */
    public void setupMenu(int screenShortSide, String[] text, int[] selImage, int[] unSelImage, int textSize,
    		int selTextColor, int unSelTextColor, OnClickListener[] listeners, boolean useListeners){
    	
        gridView = (GridView)menuView.findViewById(R.id.gridview);

        // One column per entry, 1 px narrower than an equal share: a short side of 720 with 3
        // entries gives 239. An empty text array divides by zero.
        int w = (screenShortSide / text.length) - 1;
        gridView.setColumnWidth(w);  
        gridView.setNumColumns(text.length);
        
     	adapter = new ButtonGridAdapter(context, text, selImage, unSelImage, textSize, selTextColor, unSelTextColor, w, listeners);
        
        gridView.setAdapter(adapter);
    }
    
    
    /*初始化
     * @param 当前上下文
     */
    public void init(Context context){
    	this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.bottom_menu_pop_layout, this);

    }
}
