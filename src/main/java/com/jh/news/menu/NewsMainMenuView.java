/*
 * Builds the main menu's item views for the news app. getItemView picks a dedicated layout from
 * the menu item's id, and for custom items from its icon name, then sets the item's name on the
 * HomeButtonView inside that layout. Any item it cannot match is handed back to MainMenuView's own
 * view building.
 */
package com.jh.news.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jh.menu.JHMenuItem;
import com.jh.menu.view.linear.MainMenuView;
import com.jh.news.R;
import com.jh.news.news.view.HomeButtonView;

public class NewsMainMenuView extends MainMenuView{
	public NewsMainMenuView(Context context) {
		super(context);
	}

	public NewsMainMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewsMainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the inflated layout itself, not the HomeButtonView inside it, so the whole layout
	 * becomes the menu cell. The child is only looked up so it can receive item.getName().
	 */
	@Override
	protected View getItemView(JHMenuItem item) {
		// view stays null in every case not matched below, and that null is what triggers the
		// fallback at the end.
		View view=null;
		View parent=null;
		String itemID = item.getId();
		// A null id skips every layout. Ids match case-insensitively, so an id of "Gold" or "HOME"
		// selects the same layout as "gold" or "home".
		if(itemID!=null){
			if(itemID.equalsIgnoreCase("home")){
				// Inflated with a null root, so the layout is returned without a parent and is not
				// yet attached anywhere.
				parent=View.inflate(getContext(), R.layout.home_option_menu_new_home, null);
				HomeButtonView home=(HomeButtonView)parent.findViewById(R.id.home_iv);
				home.setText(item.getName());	
				view = parent;
			}else if (itemID.equalsIgnoreCase("revelations")) {
				parent= View.inflate(getContext(), R.layout.home_option_menu_new_revelations, null);
				HomeButtonView revelations=(HomeButtonView)parent.findViewById(R.id.revelations_iv);
				revelations.setText(item.getName());
				view = parent;
			}else if (itemID.equalsIgnoreCase("gold")) {
				parent= View.inflate(getContext(), R.layout.home_option_menu_new_gold, null);
				HomeButtonView gold=(HomeButtonView)parent.findViewById(R.id.gold_iv);
				gold.setText(item.getName());
				view = parent;
				
			}else if (itemID.equalsIgnoreCase("more")) {
				parent= View.inflate(getContext(), R.layout.home_option_menu_new_more, null);
				HomeButtonView more=(HomeButtonView)parent.findViewById(R.id.more_iv);
				more.setText(item.getName());
				view = parent;
			}else if (itemID.equalsIgnoreCase("discover")) {
				// "discover" reuses the "more" layout and its more_iv button, so both ids render
				// the same way apart from their names.
				parent= View.inflate(getContext(), R.layout.home_option_menu_new_more, null);
				HomeButtonView more=(HomeButtonView)parent.findViewById(R.id.more_iv);
				more.setText(item.getName());
				view = parent;
			}else if (itemID.equalsIgnoreCase("custom")) {
                    // For "custom" the id alone is not enough: the icon name chooses among three
                    // layouts, each with a button at custom_iv. A null or unrecognised icon leaves
                    // view null.
                    String itemIcon = item.getIcon();
                    if (itemIcon != null) {
                            if(itemIcon.equalsIgnoreCase("custom_one_red_selector")){
                                parent= View.inflate(getContext(), R.layout.home_option_menu_new_custom, null);
                                HomeButtonView custom=(HomeButtonView)parent.findViewById(R.id.custom_iv);
                                custom.setText(item.getName());
                                view = parent;
                                
                            }
                            else if(itemIcon.equalsIgnoreCase("custom_two_red_selector")){
                                    parent= View.inflate(getContext(), R.layout.home_option_menu_new_custom_2, null);
                                    HomeButtonView custom=(HomeButtonView)parent.findViewById(R.id.custom_iv);
                                    custom.setText(item.getName());
                                    view = parent;
                                    
                            }  
                            
                            else if(itemIcon.equalsIgnoreCase("custom_three_red_selector")){
                                    parent= View.inflate(getContext(), R.layout.home_option_menu_new_custom_3, null);
                                    HomeButtonView custom=(HomeButtonView)parent.findViewById(R.id.custom_iv);
                                    custom.setText(item.getName());
                                    view = parent;
                                    
                            }                  
                                                             
                    }
            }
		}
		// Fallback for null ids, unknown ids and custom items without a known icon; for example,
		// an item with id "settings" goes straight to super.getItemView.
		if (view == null ) {
			view=super.getItemView(item);
		}
		return view;
	}
}
