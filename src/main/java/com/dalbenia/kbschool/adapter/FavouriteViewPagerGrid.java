/*
 * Pages favourite menus through a ViewPager three at a time, each page a row of equally weighted
 * tiles built from the slice that starts at position*3. getCount rounds the menu count up to whole
 * pages, and instantiateItem inflates the page, adds one tile per menu and attaches the page to
 * the pager. The clickable RelativeLayout inside each tile carries its MenuModelClass as a tag,
 * and a click passes it to the MoveToMenu callback when one is set. The page root must be a
 * LinearLayout, because isViewFromObject and destroyItem cast to that type.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.MoveToMenu;
import com.dalbenia.kbschool.model.MenuModelClass;

import java.util.ArrayList;

public class FavouriteViewPagerGrid extends PagerAdapter{
	
	private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    private SharedPreferences mSharedPref;
	
    /**
     * May be null; in that case taps on a tile are ignored.
     */
    private MoveToMenu moveToMenu;
    /**
     * Overwritten in the constructor by the caller's list, so the pages reflect whatever that list
     * holds.
     */
    private ArrayList<MenuModelClass> favouriteMenus=new ArrayList<>();

    public FavouriteViewPagerGrid(Context context, Activity activity, ArrayList<MenuModelClass> favouriteMenus, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.favouriteMenus=favouriteMenus;
        this.moveToMenu=moveToMenu;
        mSharedPref=context.getSharedPreferences("", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	/**
	 * 7 menus give 7/3 = 2 full pages plus one for the leftover menu, so 3; 6 give 2; no menus
	 * give 0.
	 */
	@Override
	public int getCount() 
	{
		// three menus per page
		int numberOfPages = favouriteMenus.size()/3;
		if(favouriteMenus.size()%3 > 0)
			numberOfPages++;
		return numberOfPages;
	}
	 
	@Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view returned by instantiateItem, so comparing references
        // matches them.
        return view == ((LinearLayout) object);
    }
	
	/**
	 * Built fresh per page and used only to reach the row that receives the tiles.
	 */
	public static class ViewHolder
	{
		LinearLayout mMainMenuLL;
	}
	 @Override
     public Object instantiateItem(ViewGroup container, int position) {
         
		 ViewHolder holder=new ViewHolder();
         View itemView = inflater.inflate(R.layout.favourite_menu1_layout, container,false);
         holder.mMainMenuLL=(LinearLayout) itemView.findViewById(R.id.ll_main_menu);

         int noOfItems=0;
         // First menu index for this page: position 1 begins at menu 3.
         int i = position*3;
         
         // At most three tiles; the last page can hold fewer, e.g. 7 menus leave only menu 6 on
         // page 2.
         while(noOfItems < 3 && i < favouriteMenus.size())
         {
        	 LinearLayout mainRelativeLayout=(LinearLayout) inflater.inflate(R.layout.grid_item_favourite_menu1, container,false);
        	 // Each tile gets weight 1 and zero width, so the tiles on a page share the row width
        	 // equally.
        	 mainRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
             
             ImageView iconImageView=(ImageView) mainRelativeLayout.findViewById(R.id.grid_item_image);
             TextView labelTextView=(TextView) mainRelativeLayout.findViewById(R.id.grid_item_label);
             // Clicks go to this inner RelativeLayout rather than to the tile root.
             final RelativeLayout mainLL = (RelativeLayout)mainRelativeLayout.findViewById(R.id.relative_1);
            
             // The loop counter can't be captured by the listener, so the menu travels on the
             // view's tag.
             mainLL.setTag(favouriteMenus.get(i));
             mainLL.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
 			 
        			 MenuModelClass menu=(MenuModelClass)v.getTag();
        			 if(moveToMenu!=null){
 				   moveToMenu.moveToMenu(menu);
        			 }
        		 }
        	 });
             labelTextView.setText(favouriteMenus.get(i).getMenuTitle());
            
             String url=favouriteMenus.get(i).getIconURL();
             // A null, empty or "null" URL falls back to the bundled noimage drawable.
             if(url!=null && url.length()>0 && !url.equalsIgnoreCase("null")){
 					Glide.with(context).load(url).into(iconImageView);
 			  }else{		  
                 iconImageView.setImageResource(R.drawable.noimage);
 			 }
            
             holder.mMainMenuLL.addView(mainRelativeLayout);
             i++;
             noOfItems++;
         }
         ((ViewPager) container).addView(itemView);
         
         // Returned as the page key, matched by reference in isViewFromObject and removed in
         // destroyItem.
         return itemView;
     }

     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
         ((ViewPager) container).removeView((LinearLayout) object);
     }
}
