/*
 * Builds the home screen entirely in code: a full-screen background image with a vertical column
 * of three tappable panels on top, each with a title and subtitle, that open the guide, formula
 * and settings screens. Every size is scaled from an 800 by 480 reference layout by getVSV and
 * getHSV, which read the screen size stored in static fields at the start of onCreate. onCreate
 * also opens eleven preference files and their editors, then calls onBackPressed, which writes
 * empty strings over the stored calculator inputs and results in every file and commits them. The
 * back key opens an exit dialog, and confirming it clears those values again before finishing.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeScreenActivity extends Activity{

	private RelativeLayout contentView;
	private LinearLayout outerLayout;
	private ImageView backgroundImage;
	private LinearLayout guideButton;
	private LinearLayout formulaButton;
	private LinearLayout settingsButton;
	
	private TextView titleGuideButton;
	private TextView subTitleGuideButton;
	private TextView titleFormulaButton;
	private TextView subTitleFormulaButton;
	private TextView titleSettingsButton;
	private TextView subTitleSettingsButton;

	
	 /**
	  * Pixel size of the default display, set at the start of onCreate and read by getVSV and
	  * getHSV; until then both are 0, so every scaled value is 0.
	  */
	 public static int screenHeight;
	 public static int screenWidth;
	 /**
	  * One preferences file per calculator, opened by name in onCreate. Any screen that opens a
	  * file under the same name string, such as HDDRatePreference for the HDD rate values, shares
	  * the same data.
	  */
	 SharedPreferences annularVelocityPreferences;
	 SharedPreferences pumpOutputPreferences;
	 SharedPreferences annularVolumePreferences;
	 SharedPreferences bottomsUpPreferences;
	 SharedPreferences estimatedSolidsPreferences;
	 SharedPreferences groutingCalculationsPreferences;
	 SharedPreferences hddRatePreferences;
	 SharedPreferences holeVolumePreferences;
	 SharedPreferences mudReductionPreferences;
	 SharedPreferences mudWeightUpPreferences;
	 SharedPreferences volumeReductionPreferences;
	 
	 
	 /**
	  * Editors paired with the files above, created once in onCreate and reused by onBackPressed
	  * each time it clears the stored values.
	  */
	 Editor editorannularVelocityPreferences;
	 Editor editorpumpOutputPreferences;
	 Editor editorannularVolumePreferences;
	 Editor editorbottomsUpPreferences;
	 Editor editorestimatedSolidsPreferences;
	 Editor editorgroutingCalculationsPreferences;
	 Editor editorhddRatePreferences;
	 Editor editorholeVolumePreferences;
	 Editor editormudReductionPreferences;
	 Editor editormudWeightUpPreferences;
	 Editor editorvolumeReductionPreferences;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   
        // Must run before any getVSV or getHSV call below, since both divide these values by the
        // reference size.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        
        contentView = new RelativeLayout(this);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        setContentView(contentView);
        
        backgroundImage = new ImageView(this);
        backgroundImage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        backgroundImage.setImageResource(R.drawable.home_screen);
        backgroundImage.setScaleType(ScaleType.FIT_XY);
        contentView.addView(backgroundImage);
        
        outerLayout = new LinearLayout(this);
        outerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        // The top padding of 184 reference units leaves the upper part of the background image
        // clear above the panels; on a 1280 pixel high screen it becomes floor(1.6 * 184) = 294
        // pixels.
        outerLayout.setPadding(getHSV(20), getVSV(184), getHSV(20), getVSV(20));
        contentView.addView(outerLayout);
        
        // setButtonLayoutParams appends each panel to outerLayout, so the order of these calls
        // fixes the vertical order: guide, 82 unit gap, formula, 82 unit gap, settings. With the
        // padding this fills 184 + 75 + 82 + 75 + 82 + 75 + 20 = 593 of the 800 reference units.
        guideButton = new LinearLayout(this);
        setButtonLayoutParams(guideButton);
        
        View space1 = new View(this);
        space1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, getVSV(82)));
        outerLayout.addView(space1);
        
        formulaButton = new LinearLayout(this);
        setButtonLayoutParams(formulaButton);
        
        View space2 = new View(this);
        space2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, getVSV(82)));
        outerLayout.addView(space2);
        
        settingsButton = new LinearLayout(this);
        setButtonLayoutParams(settingsButton);
        
        // Each call appends to the given panel, so the title must be added before the subtitle to
        // appear above it.
        titleGuideButton = new TextView(this);
        setTextLayoutParams(titleGuideButton, guideButton, "Drilling Reference Guide", true);
        
        subTitleGuideButton = new TextView(this);
        setTextLayoutParams(subTitleGuideButton, guideButton, "HDD Mining & Waterwell", false);
        
        titleFormulaButton = new TextView(this);
        setTextLayoutParams(titleFormulaButton, formulaButton, "Formulas", true);
        
        subTitleFormulaButton = new TextView(this);
        setTextLayoutParams(subTitleFormulaButton, formulaButton, "Enter Values for Calculation", false);
        
        titleSettingsButton = new TextView(this);
        setTextLayoutParams(titleSettingsButton, settingsButton, "Settings", true);
        
        subTitleSettingsButton = new TextView(this);
        setTextLayoutParams(subTitleSettingsButton, settingsButton, "English or Metric", false);
        
		// The listeners reference all three panel fields, so this must follow their creation.
		handleButtonClickEvents();
		
		annularVelocityPreferences=getSharedPreferences("annularVelocityPreferences",MODE_PRIVATE);
		editorannularVelocityPreferences=annularVelocityPreferences.edit();	
		
		pumpOutputPreferences=getSharedPreferences("pumpOutputPreferences",MODE_PRIVATE);
		editorpumpOutputPreferences=pumpOutputPreferences.edit();
		
		annularVolumePreferences=getSharedPreferences("annularVolumePreferences",MODE_PRIVATE);
		editorannularVolumePreferences=annularVolumePreferences.edit();
		
		bottomsUpPreferences=getSharedPreferences("bottomsUpPreferences",MODE_PRIVATE);
		editorbottomsUpPreferences=bottomsUpPreferences.edit();
		
		estimatedSolidsPreferences=getSharedPreferences("estimatedSolidsPreferences",MODE_PRIVATE);
		editorestimatedSolidsPreferences=estimatedSolidsPreferences.edit();
		
		groutingCalculationsPreferences=getSharedPreferences("groutingCalculationsPreferences",MODE_PRIVATE);
		editorgroutingCalculationsPreferences=groutingCalculationsPreferences.edit();
		
		hddRatePreferences=getSharedPreferences("HDDRatePreference",MODE_PRIVATE);
		editorhddRatePreferences=hddRatePreferences.edit();
		
		holeVolumePreferences=getSharedPreferences("holeVolumePreferences",MODE_PRIVATE);
		editorholeVolumePreferences=holeVolumePreferences.edit();
		
		mudReductionPreferences=getSharedPreferences("mudReductionPreferences",MODE_PRIVATE);
		editormudReductionPreferences=mudReductionPreferences.edit();
		
		mudWeightUpPreferences=getSharedPreferences("mudWeightUpPreferences",MODE_PRIVATE);
		editormudWeightUpPreferences=mudWeightUpPreferences.edit();
		
		volumeReductionPreferences=getSharedPreferences("volumeReductionPreferences",MODE_PRIVATE);
		editorvolumeReductionPreferences=volumeReductionPreferences.edit();
		// Clears every stored calculator value at startup. It depends on all eleven editors above,
		// so it has to stay after them.
		onBackPressed();
        
	}
	
	
	/**
	 * Sets up a full-width, centred white label and appends it to the given panel. Titles get a
	 * size of 10 reference units and subtitles 7 units plus 4 unit padding; setTextSize reads the
	 * number as scaled pixels, so on an 800 pixel high screen a title is 10 sp.
	 */
	private void setTextLayoutParams(TextView textView, LinearLayout linearLayout, String text, boolean title){
		textView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		if(title){
			textView.setTextSize(getVSV(10));
		}else{
			textView.setPadding(getHSV(4), getVSV(4), getHSV(4), getVSV(4));
			textView.setTextSize(getVSV(7));
		}
		linearLayout.addView(textView);
	}
	
	
	/**
	 * Gives a panel its full width, a height of 75 reference units, centred vertical content and
	 * the normal background, then appends it to outerLayout, which must already exist.
	 */
	private void setButtonLayoutParams(LinearLayout linearLayout){
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, getVSV(75)));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.home_button_bg);
        outerLayout.addView(linearLayout);
		
	}
	
	/**
	 * Each listener shows its own panel with the selected background and the other two with the
	 * normal one, then starts its screen. Nothing in this class restores the normal background, so
	 * the last tapped panel stays highlighted when the user returns.
	 */
	private void handleButtonClickEvents() {
		
		guideButton.setOnClickListener(new View.OnClickListener()
		{
	        public void onClick(View v)
	        {
	        	settingsButton.setBackgroundResource(R.drawable.home_button_bg);
	        	formulaButton.setBackgroundResource(R.drawable.home_button_bg);
	        	guideButton.setBackgroundResource(R.drawable.home_button_bg_selected);
	            startActivity(new Intent(getApplicationContext()	, GuideActivity.class));
	        }
		});
		
		formulaButton.setOnClickListener(new View.OnClickListener()
		{
	        public void onClick(View v)
	        {
	        	settingsButton.setBackgroundResource(R.drawable.home_button_bg);
	        	formulaButton.setBackgroundResource(R.drawable.home_button_bg_selected);
	        	guideButton.setBackgroundResource(R.drawable.home_button_bg);
	            startActivity(new Intent(getApplicationContext()	, FolrmulaCalculationsActivity.class));
	        }
		});
		
		settingsButton.setOnClickListener(new View.OnClickListener()
		{
	        public void onClick(View v)
	        {
	        	settingsButton.setBackgroundResource(R.drawable.home_button_bg_selected);
	        	formulaButton.setBackgroundResource(R.drawable.home_button_bg);
	        	guideButton.setBackgroundResource(R.drawable.home_button_bg);
	            startActivity(new Intent(getApplicationContext()	, SettingsActivity.class));
	        }
		});
	}

	
	/**
	 * Scales a vertical size from an 800 pixel high reference to this screen and rounds down: with
	 * screenHeight 1280, getVSV(75) = floor(1.6 * 75) = 120.
	 */
	public static int getVSV(int value){
		float valueInPixel = ((float)screenHeight/800)*value;
		return (int)Math.floor(valueInPixel);
	}
	
	/**
	 * Scales a horizontal size from a 480 pixel wide reference and rounds down: with screenWidth
	 * 720, getHSV(20) = floor(1.5 * 20) = 30.
	 */
	public static int getHSV(int value){
		float valueInPixel = ((float)screenWidth/480)*value;
		return (int)Math.floor(valueInPixel);
	}
	
	@Override
	public void onBackPressed() {
	 
	/*
	* Clear the stored calculator values
	*/
	editorannularVelocityPreferences.putString("holeDiameterAnnularVelocityEnglish", "");
	editorannularVelocityPreferences.putString("pipeDiameterAnnularVelocityEnglish","");
	editorannularVelocityPreferences.putString("holeDiameterAnnularVelocityMetric", "");
	editorannularVelocityPreferences.putString("pipeDiameterAnnularVelocityMetric", "");
	editorannularVelocityPreferences.putString("pumpOutputNewPumpOutputEnglish","");
	editorannularVelocityPreferences.putString("pumpOutputNewPumpOutputMetric","");
	editorannularVelocityPreferences.putString("annularVelocityAnnularVelocityEnglish","");
	editorannularVelocityPreferences.putString("annularVelocityAnnularVelocityMetric","");
	editorannularVelocityPreferences.putString("compressorOutputEnglish","");
	editorannularVelocityPreferences.putString("compressorOutputMetric","");
	
	
	
	editorannularVolumePreferences.putString("holeDiameterAnnularVolumeEnglish","");
	editorannularVolumePreferences.putString("lenghtDepthAnnularVolumeEnglish","");
	editorannularVolumePreferences.putString("pipeDiameterAnnularVolumeEnglish","");
	editorannularVolumePreferences.putString("holeDiameterAnnularVolumeMetric","");
	editorannularVolumePreferences.putString("lenghtDepthAnnularVolumeMetric","");
	editorannularVolumePreferences.putString("pipeDiameterAnnularVolumeMetric","");
	editorannularVolumePreferences.putString("anuularVolumeSmallValueAnnularVolume","");
	editorannularVolumePreferences.putString("anuularVolumeLargeValueAnnularVolume","");
	editorannularVolumePreferences.putString("annularVolumeBblPerFootValueAnnularVolume","");
	editorannularVolumePreferences.putString("annularVolumeBblValueAnnularVolume","");
	
	editorbottomsUpPreferences.putString("holeDiameterBottomsUpEnglish","");
	editorbottomsUpPreferences.putString("pipeDiameterBottomsUpEnglish","");
	editorbottomsUpPreferences.putString("depthLengthBottomsUpEnglish","");
	editorbottomsUpPreferences.putString("holeDiameterBottomsUpMetric","");
	editorbottomsUpPreferences.putString("pipeDiameterBottomsUpMetric","");
	editorbottomsUpPreferences.putString("depthLengthBottomsUpMetric","");
	editorbottomsUpPreferences.putString("pumpOutputNewPumpOutputEnglish","");
	editorbottomsUpPreferences.putString("pumpOutputNewPumpOutputMetric","");
	editorbottomsUpPreferences.putString("bottomsUpTimeBottomsUp","");
	
	
	editorestimatedSolidsPreferences.putString("densityOrMsgEstimatedSolidsEnglish","");
	editorestimatedSolidsPreferences.putString("densityOrMsgEstimatedSolidsMetric","");
	editorestimatedSolidsPreferences.putString("solidInMudEstimatedMud","");
	
	
	editorgroutingCalculationsPreferences.putString("weightOfDryGroutGroutingCalculationsEnglish","");
	editorgroutingCalculationsPreferences.putString("volumeOfWaterUsedGroutingCalculationsEnglish","");
	editorgroutingCalculationsPreferences.putString("weightOfDryGroutGroutingCalculationsMetric","");
	editorgroutingCalculationsPreferences.putString("volumeOfWaterUsedGroutingCalculationsMetric","");
	editorgroutingCalculationsPreferences.putString("totalGroutVolumeYieldGroutingCalculations","");
	
	
	editorhddRatePreferences.putString("pumpOutputNewPumpOutputEnglish","");
	editorhddRatePreferences.putString("pumpOutputNewPumpOutputMetric","");
	editorhddRatePreferences.putString("rodLengthHddEnglish","");
	editorhddRatePreferences.putString("rodLengthHddMetric","");
	editorhddRatePreferences.putString("factorHdd","");
	editorhddRatePreferences.putString("holeVolumeHddEnglish","");
	editorhddRatePreferences.putString("holeVolumeHddMetric","");
	editorhddRatePreferences.putString("hddRateHdd","");
	
	
	editorholeVolumePreferences.putString("holeDiameterHoleVolumeEnglish","");
	editorholeVolumePreferences.putString("lenghtDepthHoleVolumeEnglish","");
	editorholeVolumePreferences.putString("holeDiameterHoleVolumeMetric","");
	editorholeVolumePreferences.putString("lenghtDepthHoleVolumeMetric","");
	editorholeVolumePreferences.putString("holeVolumeSmallValue","");
	editorholeVolumePreferences.putString("holeVolumeLargeValue","");
	editorholeVolumePreferences.putString("holeVolumeBblPerFootValue","");
	editorholeVolumePreferences.putString("holeVolumeBblValue","");
	
	
	editormudReductionPreferences.putString("startingVolumeReductionMudReductionEnglish","");
	editormudReductionPreferences.putString("startingMudWeightReductionMudReductionEnglish","");
	editormudReductionPreferences.putString("desiredMudWeightReductionMudReductionEnglish","");
	editormudReductionPreferences.putString("startingVolumeReductionMudReductionMetric","");
	editormudReductionPreferences.putString("startingMudWeightReductionMudReductionMetric","");
	editormudReductionPreferences.putString("desiredMudWeightReductionMudReductionMetric","");
	editormudReductionPreferences.putString("waterRequiredMudReduction","");
	
	
	editormudWeightUpPreferences.putString("startingMudVolumeMudWeightUpEnglish","");
	editormudWeightUpPreferences.putString("startingMudWeightMudWeightUpEnglish","");
	editormudWeightUpPreferences.putString("desiredMudWeightMudWeightUpEnglish","");
	editormudWeightUpPreferences.putString("startingMudVolumeMudWeightUpMetric","");
	editormudWeightUpPreferences.putString("startingMudWeightMudWeightUpMetric","");
	editormudWeightUpPreferences.putString("desiredMudWeightMudWeightUpMetric","");
	editormudWeightUpPreferences.putString("bariteRequiredMudWeightUp","");
	
	
	editorpumpOutputPreferences.putString("linearSizePumpOutputEnglish","");
	editorpumpOutputPreferences.putString("strokeLengthPumpOutputEnglish","");
	editorpumpOutputPreferences.putString("pumpEfficiencyPumpOutputEnglish","");
	editorpumpOutputPreferences.putString("strokesPerMinPumpOutputEnglish","");
	editorpumpOutputPreferences.putString("linearSizePumpOutputMetric","");
	editorpumpOutputPreferences.putString("strokeLengthPumpOutputMetric","");
	editorpumpOutputPreferences.putString("pumpEfficiencyPumpOutputMetric","");
	editorpumpOutputPreferences.putString("strokesPerMinPumpOutputMetric","");
	editorpumpOutputPreferences.putString("pumpOutputPumpOutputEnglish","");
	editorpumpOutputPreferences.putString("pumpOutputPumpOutputMetric","");
	editorpumpOutputPreferences.putString("pumpOutputNewPumpOutputEnglish","");
	editorpumpOutputPreferences.putString("pumpOutputNewPumpOutputMetric","");
	editorpumpOutputPreferences.putString("pumpOutputNewPumpOutputEnglishBackground","");
	editorpumpOutputPreferences.putString("pumpOutputNewPumpOutputMetricBackground","");
	editorpumpOutputPreferences.putString("stateOfPlex","");
	
	
	editorvolumeReductionPreferences.putString("startingVolumeReductionByDilutionVolumeReductionEnglish","");
	editorvolumeReductionPreferences.putString("startingPercentSolidsReductionVolumeReductionEnglish","");
	editorvolumeReductionPreferences.putString("desiredPercentSolidsReductionVolumeReductionEnglish","");
	editorvolumeReductionPreferences.putString("startingVolumeReductionByDilutionVolumeReductionMetric","");
	editorvolumeReductionPreferences.putString("startingPercentSolidsReductionVolumeReductionMetric","");
	editorvolumeReductionPreferences.putString("desiredPercentSolidsReductionVolumeReductionMetric","");
	editorvolumeReductionPreferences.putString("waterRequiredVolumeReductionVolumeReduction","");
	
	 
	// The put calls above are only pending until these commits, which write each file
	// synchronously.
	editorannularVelocityPreferences.commit();
	editorannularVolumePreferences.commit();
	editorbottomsUpPreferences.commit();
	editorestimatedSolidsPreferences.commit();
	editorgroutingCalculationsPreferences.commit();
	editorhddRatePreferences.commit();
	editorholeVolumePreferences.commit();
	editormudReductionPreferences.commit();
	editormudWeightUpPreferences.commit();
	editorpumpOutputPreferences.commit();
	editorvolumeReductionPreferences.commit();
	}
	
	
	/**
	 * A first press of the back key shows the exit dialog and goes no further, so the default
	 * back action does not run; other keys and held repeats go to the default handler.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() > 0) {
            return super.onKeyDown(keyCode, event);
        }
        // A new dialog is built on each back press: no title bar, a black window background and
        // the exit layout.
        final Dialog clear_dialog = new Dialog(HomeScreenActivity.this);
        clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        clear_dialog.setContentView(R.layout.custom_dialog_exit_from_app);
        // The cancel button only closes the dialog and leaves the activity and stored values as
        // they are.
        Button btnOne = (Button) clear_dialog.findViewById(R.id.exit_cancel);
        btnOne.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                clear_dialog.dismiss();

            }
        });

        // Confirming closes the dialog, clears every stored calculator value, then finishes the
        // activity.
        Button btnTwo = (Button) clear_dialog.findViewById(R.id.exit_yes);
        btnTwo.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
            	clear_dialog.dismiss();
            	onBackPressed();
                finish();

            }
        });
        
        clear_dialog.show();
        // Returning true consumes the back event, so the dialog is the only response to it.
        return true;
    }

	
}
