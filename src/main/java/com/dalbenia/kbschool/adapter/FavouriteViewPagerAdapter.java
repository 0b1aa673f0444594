/*
 * Pages a list of favourite menus through a ViewPager, four menus per page. getCount works out the
 * page count by rounding up, and instantiateItem inflates one page, fills its row with up to four
 * equally weighted tiles from the slice starting at position*4, and adds the page to the pager.
 * Each tile keeps its MenuModelClass as a view tag, so the click handler can pass that menu to the
 * MoveToMenu callback. isViewFromObject and destroyItem cast the page object to LinearLayout, so
 * the root of item_favourite_menu has to be one.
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
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.MoveToMenu;
import com.dalbenia.kbschool.model.MenuModelClass;

import java.util.ArrayList;

public class FavouriteViewPagerAdapter extends PagerAdapter{
	
	private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    private SharedPreferences mSharedPref;
	
    /**
     * Optional callback: when it is null, a tile click does nothing.
     */
    private MoveToMenu moveToMenu;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * same list rather than a copy.
     */
    private ArrayList<MenuModelClass> favouriteMenus=new ArrayList<>();

    public FavouriteViewPagerAdapter(Context context,Activity activity,  ArrayList<MenuModelClass> favouriteMenus,MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.favouriteMenus=favouriteMenus;
        this.moveToMenu=moveToMenu;
        mSharedPref=context.getSharedPreferences("", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	/**
	 * Rounds up: 9 menus gives 9/4 = 2 plus 1 for the remainder, so 3 pages; 8 gives exactly 2; an
	 * empty list gives 0 pages.
	 */
	@Override
	public int getCount() 
	{
		// four menus per page
		int numberOfPages = favouriteMenus.size()/4;
		if(favouriteMenus.size()%4 > 0)
			numberOfPages++;
		return numberOfPages;
	}
	 
	@Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a plain identity
        // check is enough.
        return view == ((LinearLayout) object);
    }
	
	/**
	 * Holds only the row container of the page being built; a new one is made for each page and is
	 * never reused.
	 */
	public static class ViewHolder
	{
		LinearLayout mMainMenuLL;
	}
	 @Override
     public Object instantiateItem(ViewGroup container, int position) {
         
		 // Throwaway holder: it exists only while this page is being filled.
		 ViewHolder holder=new ViewHolder();
         View itemView = inflater.inflate(R.layout.item_favourite_menu, container,false);
         holder.mMainMenuLL=(LinearLayout) itemView.findViewById(R.id.ll_main_menu);

         int noOfItems=0;
         // Index of the first menu on this page, e.g. position 2 starts at menu 8.
         int i = position*4;
         
         // Stops after four tiles or at the end of the list, so with 9 menus the third page holds
         // only menu 8.
         while(noOfItems < 4 && i < favouriteMenus.size())
         {
        	 LinearLayout mainRelativeLayout=(LinearLayout) inflater.inflate(R.layout.grid_item_favourite_menu, container,false);
        	 // Zero width with weight 1 gives every tile an equal share of the row's spare width.
        	 mainRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
             
             ImageView iconImageView=(ImageView) mainRelativeLayout.findViewById(R.id.grid_item_image);
             TextView labelTextView=(TextView) mainRelativeLayout.findViewById(R.id.grid_item_label);
             LinearLayout mainLL=(LinearLayout) mainRelativeLayout.findViewById(R.id.ll_main);

             // The menu is stored on the view because the loop index keeps changing; the listener
             // reads the menu back from the clicked view.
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
             // Treats null, empty and the literal text "null" all as a missing icon and shows the
             // noimage placeholder instead.
             if(url!=null && url.length()>0 && !url.equalsIgnoreCase("null")){
 					Glide.with(context).load(url).into(iconImageView);
 			  }else{
                 iconImageView.setImageResource(R.drawable.noimage);
 			 }
             // Tiles are appended in list order, so the row reads left to right in the same order
             // as favouriteMenus.
             holder.mMainMenuLL.addView(mainRelativeLayout);
             i++;
             noOfItems++;
         }
         ((ViewPager) container).addView(itemView);
         
         // This same view later comes back as the object in isViewFromObject and destroyItem.
         return itemView;
     }

     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
         ((ViewPager) container).removeView((LinearLayout) object);
     }

}
