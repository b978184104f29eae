/*
 * Shows a screen of sticker categories, loads the sticker file names for each category from the
 * app's assets, and lets the user pick one sticker, which is passed back through EditorState.
 * onCreate binds seven category tabs. Each tab, when clicked, highlights its own label and marker
 * image, rebuilds the grid from that category's name array, and records the category number both
 * in selectedCategory and in EditorState.selectedCategory. A grid click uses selectedCategory to
 * decide which EditorState sticker field gets the chosen name, then closes the screen with
 * RESULT_OK. The grid only works after initViews and the asset listing have run in onCreate.
 */
package com.obralix.tool.boyphotoeditor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class StickerActivity extends Activity{

	/**
	 * Grid that shows the stickers of the active category. It is assigned only in initViews.
	 */
	GridView stickerGrid;
	/**
	 * Clickable containers for the seven category tabs. Each one's click listener switches the
	 * grid to that category.
	 */
	LinearLayout crown, cap, goggles, mustache, wedding, rajsthani, punjabi;
	ImageView backbtn;
	/**
	 * Tab labels. The active tab's label is drawn in the dark colour and the others in grey.
	 */
	TextView weddingtxt, crowntxt, captxt, gogglestxt, mustachetxt, punjabitxt, rajsthanitxt;
	/**
	 * One marker image per tab. Only the active tab's image is VISIBLE and the other six are GONE.
	 */
	ImageView weddingimg, crownimage, mustacheimg, punjabiimg, rajsthaniimg, gogglesimg, capimg;
	
	private void initViews(){
		stickerGrid = (GridView) findViewById(R.id.tattooGrid);
		
		backbtn = (ImageView) findViewById(R.id.btnBack);
		 
		// The back icon takes the same path as the system back key, which ends the activity
		// without setting a result.
		backbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	
    /**
     * Returns the names of the entries directly inside the given assets folder, such as the file
     * names under "crown". These are names, not full paths.
     */
    private String[] listAssets(String assetPath) throws IOException{
        return getAssets().list(assetPath);
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Sticker names per category, in the order the asset listing returned them. Grid positions
	 * index straight into these arrays.
	 */
	String weddingitems[], crownitems[], capitems[], gogglesitems[], mustacheitems[], punjabiitems[], rajsthaniitems[]; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings must be applied before setContentView, because Android rejects
		// feature requests made after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sticker);
		
		 crown = (LinearLayout) findViewById(R.id.btntatto);
		 cap = (LinearLayout) findViewById(R.id.cap);
		 goggles = (LinearLayout) findViewById(R.id.goggle);
		 mustache = (LinearLayout) findViewById(R.id.mustache);
		 punjabi = (LinearLayout) findViewById(R.id.punjabi);
		 rajsthani = (LinearLayout) findViewById(R.id.rajsthani);
		 wedding = (LinearLayout) findViewById(R.id.wedding);
		 
		 crowntxt = (TextView) findViewById(R.id.btntatto1);
		 captxt = (TextView) findViewById(R.id.cap1);
		 gogglestxt = (TextView) findViewById(R.id.goggles12);
		 mustachetxt = (TextView) findViewById(R.id.mustache12);
		 punjabitxt = (TextView) findViewById(R.id.punjabi12);
		 rajsthanitxt = (TextView) findViewById(R.id.rajsthani12);
		 weddingtxt = (TextView) findViewById(R.id.wedding12);
		 
		 crownimage = (ImageView) findViewById(R.id.crownn);
		 gogglesimg = (ImageView) findViewById(R.id.goggels);
		 capimg = (ImageView) findViewById(R.id.caps);
		 mustacheimg = (ImageView) findViewById(R.id.mustaches);
		 punjabiimg = (ImageView) findViewById(R.id.punjabis);
		 rajsthaniimg = (ImageView) findViewById(R.id.rajsthanis); 
		 weddingimg = (ImageView) findViewById(R.id.weddings);
		 
		 // The seven tab listeners repeat one pattern and differ only in their tab and number:
		 // crown 1, cap 2, goggles 3, mustache 4, punjabi 5, rajsthani 6, wedding 7. The same
		 // number goes into both selectedCategory and EditorState.selectedCategory.
		 crown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				crowntxt.setTextColor(Color.parseColor("#2c3139"));
				captxt.setTextColor(Color.parseColor("#989898"));
				gogglestxt.setTextColor(Color.parseColor("#989898"));
				mustachetxt.setTextColor(Color.parseColor("#989898"));
				punjabitxt.setTextColor(Color.parseColor("#989898"));
				rajsthanitxt.setTextColor(Color.parseColor("#989898"));
				weddingtxt.setTextColor(Color.parseColor("#989898"));
				
				crownimage.setVisibility(ImageView.VISIBLE);
				capimg.setVisibility(ImageView.GONE);
				gogglesimg.setVisibility(ImageView.GONE);
				mustacheimg.setVisibility(ImageView.GONE);
				punjabiimg.setVisibility(ImageView.GONE);
				rajsthaniimg.setVisibility(ImageView.GONE);
				weddingimg.setVisibility(ImageView.GONE);
				// A new adapter is built on each click. It takes a copy of the array as an
				// ArrayList, so the grid's order matches crownitems index for index.
				stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(crownitems))));
				selectedCategory=1;
				EditorState.selectedCategory = 1;
			}
		});
		 
		 cap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				captxt.setTextColor(Color.parseColor("#2c3139"));
				crowntxt.setTextColor(Color.parseColor("#989898"));
				gogglestxt.setTextColor(Color.parseColor("#989898"));
				mustachetxt.setTextColor(Color.parseColor("#989898"));
				punjabitxt.setTextColor(Color.parseColor("#989898"));
				rajsthanitxt.setTextColor(Color.parseColor("#989898"));
				weddingtxt.setTextColor(Color.parseColor("#989898"));
				
				capimg.setVisibility(ImageView.VISIBLE);
				crownimage.setVisibility(ImageView.GONE);
				gogglesimg.setVisibility(ImageView.GONE);
				mustacheimg.setVisibility(ImageView.GONE);
				punjabiimg.setVisibility(ImageView.GONE);
				rajsthaniimg.setVisibility(ImageView.GONE);
				weddingimg.setVisibility(ImageView.GONE);
				stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(capitems))));
				selectedCategory=2;
				EditorState.selectedCategory = 2;
			}
		});
		 
		 goggles.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gogglestxt.setTextColor(Color.parseColor("#2c3139"));
				crowntxt.setTextColor(Color.parseColor("#989898"));
				captxt.setTextColor(Color.parseColor("#989898"));
				mustachetxt.setTextColor(Color.parseColor("#989898"));
				punjabitxt.setTextColor(Color.parseColor("#989898"));
				rajsthanitxt.setTextColor(Color.parseColor("#989898"));
				weddingtxt.setTextColor(Color.parseColor("#989898"));
				
				gogglesimg.setVisibility(ImageView.VISIBLE);
				capimg.setVisibility(ImageView.GONE);
				crownimage.setVisibility(ImageView.GONE);
				mustacheimg.setVisibility(ImageView.GONE);
				punjabiimg.setVisibility(ImageView.GONE);
				rajsthaniimg.setVisibility(ImageView.GONE);
				weddingimg.setVisibility(ImageView.GONE);
				stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(gogglesitems))));
				selectedCategory=3;
				EditorState.selectedCategory = 3;
			}
		});
		 
		 mustache.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mustachetxt.setTextColor(Color.parseColor("#2c3139"));
				gogglestxt.setTextColor(Color.parseColor("#989898"));
				captxt.setTextColor(Color.parseColor("#989898"));
				crowntxt.setTextColor(Color.parseColor("#989898"));
				punjabitxt.setTextColor(Color.parseColor("#989898"));
				rajsthanitxt.setTextColor(Color.parseColor("#989898"));
				weddingtxt.setTextColor(Color.parseColor("#989898"));
				
				mustacheimg.setVisibility(ImageView.VISIBLE);
				gogglesimg.setVisibility(ImageView.GONE);
				capimg.setVisibility(ImageView.GONE);
				crownimage.setVisibility(ImageView.GONE);
				punjabiimg.setVisibility(ImageView.GONE);
				rajsthaniimg.setVisibility(ImageView.GONE);
				weddingimg.setVisibility(ImageView.GONE);
				stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(mustacheitems))));
				selectedCategory=4;
				EditorState.selectedCategory = 4;
			}
		});
		 
		 punjabi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				punjabitxt.setTextColor(Color.parseColor("#2c3139"));
				mustachetxt.setTextColor(Color.parseColor("#989898"));
				gogglestxt.setTextColor(Color.parseColor("#989898"));
				captxt.setTextColor(Color.parseColor("#989898"));
				crowntxt.setTextColor(Color.parseColor("#989898"));
				
				rajsthanitxt.setTextColor(Color.parseColor("#989898"));
				weddingtxt.setTextColor(Color.parseColor("#989898"));
				
				punjabiimg.setVisibility(ImageView.VISIBLE);
				mustacheimg.setVisibility(ImageView.GONE);
				gogglesimg.setVisibility(ImageView.GONE);
				capimg.setVisibility(ImageView.GONE);
				crownimage.setVisibility(ImageView.GONE);
				rajsthaniimg.setVisibility(ImageView.GONE);
				weddingimg.setVisibility(ImageView.GONE);
				stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(punjabiitems))));
				selectedCategory=5;
				EditorState.selectedCategory = 5;
			}
		});
		 
		 rajsthani.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rajsthanitxt.setTextColor(Color.parseColor("#2c3139"));
				punjabitxt.setTextColor(Color.parseColor("#989898"));
				mustachetxt.setTextColor(Color.parseColor("#989898"));
				gogglestxt.setTextColor(Color.parseColor("#989898"));
				captxt.setTextColor(Color.parseColor("#989898"));
				crowntxt.setTextColor(Color.parseColor("#989898"));
				
				
				weddingtxt.setTextColor(Color.parseColor("#989898"));
				
				rajsthaniimg.setVisibility(ImageView.VISIBLE);
				punjabiimg.setVisibility(ImageView.GONE);
				mustacheimg.setVisibility(ImageView.GONE);
				gogglesimg.setVisibility(ImageView.GONE);
				capimg.setVisibility(ImageView.GONE);
				crownimage.setVisibility(ImageView.GONE);
				weddingimg.setVisibility(ImageView.GONE);
				stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(rajsthaniitems))));
				selectedCategory=6;
				EditorState.selectedCategory = 6;
			}
		});
		 
		 wedding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weddingtxt.setTextColor(Color.parseColor("#2c3139"));
				rajsthanitxt.setTextColor(Color.parseColor("#989898"));
				punjabitxt.setTextColor(Color.parseColor("#989898"));
				mustachetxt.setTextColor(Color.parseColor("#989898"));
				gogglestxt.setTextColor(Color.parseColor("#989898"));
				captxt.setTextColor(Color.parseColor("#989898"));
				crowntxt.setTextColor(Color.parseColor("#989898"));
				
				weddingimg.setVisibility(ImageView.VISIBLE);
				rajsthaniimg.setVisibility(ImageView.GONE);
				punjabiimg.setVisibility(ImageView.GONE);
				mustacheimg.setVisibility(ImageView.GONE);
				gogglesimg.setVisibility(ImageView.GONE);
				capimg.setVisibility(ImageView.GONE);
				crownimage.setVisibility(ImageView.GONE);
				stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(weddingitems))));
				selectedCategory=7;
				EditorState.selectedCategory = 7;
			}
		});
		 
		// Loads the font file from the assets root and applies it to a single heading label only.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
		TextView carditemtext = (TextView) findViewById(R.id.textView142);
		carditemtext.setTypeface(myTypeface);
		
		// initViews must run before stickerGrid is used below, because it is the only place that
		// field is assigned.
		initViews();
		
		// All seven folders are listed in one try block, so an IOException on one folder leaves
		// that array and every later one unassigned.
		try {
			crownitems = 
			        listAssets("crown");
			capitems = listAssets("cap");
			gogglesitems = listAssets("goggles");
			mustacheitems = listAssets("mustache");
			punjabiitems = listAssets("punjabi");
			rajsthaniitems = listAssets("rajsthani");
			weddingitems = listAssets("wedding");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Starts on the crown category. Only the grid and the category numbers are set here. The
		// tab labels and images keep whatever look the layout gives them.
		stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(crownitems))));
		selectedCategory=1;
		EditorState.selectedCategory = 1;
		
		// The grid click handler reads the local selectedCategory, not the EditorState copy, to
		// choose which array and which EditorState field to use.
		stickerGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Only one of these checks can match, because selectedCategory holds a single
				// value. For example, with goggles active (category 3), tapping the third cell
				// stores gogglesitems[2] in EditorState.gogglesSticker. A value outside 1 to 7
				// stores nothing but still reaches setResult.
				if (selectedCategory ==1)
				{
					EditorState.crownSticker = crownitems[position];
				}
				
				if (selectedCategory ==2)
				{
					EditorState.capSticker = capitems[position];
				}
				
				if (selectedCategory ==3)
				{
					EditorState.gogglesSticker = gogglesitems[position];
				}
				
				if (selectedCategory ==4)
				{
					EditorState.mustacheSticker = mustacheitems[position];
				}
				
				if (selectedCategory ==5)
				{
					EditorState.punjabiSticker = punjabiitems[position];
				}
				
				if (selectedCategory ==6)
				{
					EditorState.rajsthaniSticker = rajsthaniitems[position];
				}
				
				if (selectedCategory ==7)
				{
					EditorState.weddingSticker = weddingitems[position];
				}
				
				// The result carries no Intent data. The calling screen has to read the chosen
				// sticker from EditorState.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		
	}
	
    /**
     * Number of the active category, from 1 to 7. It is 0 until onCreate sets it to 1, and it is
     * kept equal to EditorState.selectedCategory on every switch.
     */
    int selectedCategory;
}
