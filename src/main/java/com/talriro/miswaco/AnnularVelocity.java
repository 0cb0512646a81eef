/*
 * Computes annular velocity on one Android screen from a hole diameter, a pipe diameter and either
 * a mud pump output or an air compressor output, in English or Metric units. displayResult is the
 * only place the value is worked out: it parses the three fields, divides one of four constants by
 * the squared-diameter difference, scales by the output, shows the result and saves each input in
 * both units to shared preferences. resetValues reads those saved values back for the current unit
 * and mode, while initialize sets the unit labels and which swipe button shows. Swipes and the mud
 * and air buttons change selectedCalType or mudMode, convert or reload the field text, then call
 * initialize and displayResult. The chosen unit is kept under "setUnit" and restored in onResume.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AnnularVelocity extends Activity {

    /**
     * Either "English" or "Metric", compared case-insensitively everywhere; any other value falls
     * into the Metric branches of the if/else checks. It starts from Globals.calcType, and
     * onResume replaces it with the saved "setUnit" value.
     */
    private String selectedCalType;

    /**
     * True selects the mud formula with pumpOutput; false selects the air formula with
     * compressorOutput. The third text field holds whichever of the two applies, and its label and
     * unit follow this flag.
     */
    private boolean mudMode = true;

    private RelativeLayout pumpOutputLayout;
    private RelativeLayout holeDiameterLayout;
    private RelativeLayout pipeDiameterLayout;
    private RelativeLayout layoutAnnularVelocity;
    private RelativeLayout layoutClear;

    private EditText holeDiameterText;
    private EditText pipeDiameterText;
    private EditText pumpOutputText;

    private TextView annularVelocityText;
    private TextView pumpOutputLabel;
    private TextView holeDiameterUnit;
    private TextView pipeDiameterUnit;
    private TextView pumpOutputUnit;
    private TextView annularVelocityUnit;

    private Button mud;
    private Button air;
    private Button btnSwipeGestureAnnularVelocityEnglish;
    private Button btnSwipeGestureAnnularVelocityMetric;
    private Button btnClearValues;

    /**
     * Parsed working copies of the field text, refreshed on each displayResult call; pumpOutput
     * and compressorOutput are kept apart so each mode reads and saves its own value.
     */
    private float annularVelocity = 0;
    private float holeDiameter = 0;
    private float pipeDiameter = 0;
    private float pumpOutput = 0;
    private float compressorOutput = 0;
    /**
     * Scratch values for the in-place unit conversions done by the convert methods and the
     * air-mode swipe branches; they carry nothing between calls.
     */
    float holeDiameterTempEnglish;
    float pipeDiameterTempEnglish;
    float pumpOutputTempEnglish;
    float holeDiameterTempMetric;
    float pipeDiameterTempMetric;
    float pumpOutputTempMetric;
    /**
     * Converted values in string form, passed through setText before they go back into the fields,
     * so a zero shows as an empty field.
     */
    String finalValuepumpoutput;
    String finalValueHoleDiameter;
    String finalValuePipeDiameter;

    ScrollView scrollViewAnnularVelocity;

    TextView txtTopLabel;

    /**
     * annularVelocityPreferences stores every input and result in both units; editor is its single
     * editor, shared by displayResult and the clear dialog, and nothing reaches storage until
     * commit.
     */
    SharedPreferences annularVelocityPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences pumpOutputPreferences;

    /**
     * Holds only the "setUnit" key, the last unit chosen by a swipe, which onResume reads back.
     */
    SharedPreferences setState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate; onResume runs after onCreate and may replace it with the
        // saved unit.
        selectedCalType = Globals.calcType;

        // The Android framework accepts window features only before content is set, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annular_velocity);

        annularVelocityPreferences = getSharedPreferences("annularVelocityPreferences", MODE_PRIVATE);
        editor = annularVelocityPreferences.edit();

        pumpOutputPreferences = getSharedPreferences("pumpOutputPreferences", MODE_PRIVATE);

        // A separate preferences file, so clearing the calculator values leaves the chosen unit in
        // place.
        setState = getSharedPreferences("SETSTATEOFACTIVITY", MODE_PRIVATE);

        txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);

        if (selectedCalType.equalsIgnoreCase("English")) {

            txtTopLabel.setText("Annular Velocity (English)");
        } else {
            txtTopLabel.setText("Annular Velocity (Metric)");
        }

        holeDiameterText = (EditText) findViewById(R.id.hole_diameter_av);
        pipeDiameterText = (EditText) findViewById(R.id.pipe_diameter_av);
        pumpOutputText = (EditText) findViewById(R.id.pump_output_av);
        pumpOutputLabel = (TextView) findViewById(R.id.pump_output_label_av);
        annularVelocityText = (TextView) findViewById(R.id.annular_velocity_av);
        holeDiameterUnit = (TextView) findViewById(R.id.hole_diameter_unit_av);
        pipeDiameterUnit = (TextView) findViewById(R.id.pipe_diameter_unit_av);
        pumpOutputUnit = (TextView) findViewById(R.id.pump_output_unit_av);
        annularVelocityUnit = (TextView) findViewById(R.id.annular_velocity_unit_av);
        holeDiameterLayout = (RelativeLayout) findViewById(R.id.hole_diameter_layout_av);
        pipeDiameterLayout = (RelativeLayout) findViewById(R.id.pipe_diameter_layout_av);
        pumpOutputLayout = (RelativeLayout) findViewById(R.id.pump_output_layout_av);
        mud = (Button) findViewById(R.id.mud_button);
        air = (Button) findViewById(R.id.air_button);
        btnSwipeGestureAnnularVelocityEnglish = (Button) findViewById(R.id.btnSwipeGestureAnnularVelocityEnglish);
        btnSwipeGestureAnnularVelocityMetric = (Button) findViewById(R.id.btnSwipeGestureAnnularVelocityMetric);
        layoutClear = (RelativeLayout) findViewById(R.id.layoutClear);
        layoutAnnularVelocity = (RelativeLayout) findViewById(R.id.layoutAnnularVelocity);

        btnClearValues = (Button) findViewById(R.id.btnClearValues);

        scrollViewAnnularVelocity = (ScrollView) findViewById(R.id.scrollViewAnnularVelocity);

        // Order matters: initialize sets unit labels and swipe-button visibility for
        // selectedCalType, resetValues then fills the fields from the saved values for that unit
        // and mode, and setState sets the output label for mudMode.
        initialize();
        resetValues();
        setState();


        // Keyboard Open/Close Listener

        holeDiameterText.requestFocus();

        layoutAnnularVelocity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The root view includes the space the soft keyboard covers, so a gap of more than
                // 100 pixels between it and this layout counts as the keyboard being open, and
                // only then is the clear button shown.
                if (layoutAnnularVelocity.getRootView().getHeight() - layoutAnnularVelocity.getHeight() > 100) {
                    // keyboard is opened
                    layoutClear.setVisibility(View.VISIBLE);

                } else {
                    // keyboard is closed
                    layoutClear.setVisibility(View.GONE);
                }

            }
        });

        btnClearValues.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The confirmation dialog is created anew on each tap; the values are wiped only
                // if its yes button is pressed.
                final Dialog clear_dialog = new Dialog(AnnularVelocity.this);

                clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

                clear_dialog.setContentView(R.layout.clear_custom_dialog);

                Button dialogCancel = (Button) clear_dialog.findViewById(R.id.clear_cancel);
                dialogCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        clear_dialog.dismiss();
                    }
                });

                Button dialogYes = (Button) clear_dialog.findViewById(R.id.clear_yes);
                dialogYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        clear_dialog.dismiss();

                        // Each key is set to an empty string rather than removed, so later reads
                        // get "" and the fields come back blank; both units of every input, both
                        // results and both modes' outputs are cleared.
                        editor.putString("holeDiameterAnnularVelocityEnglish", "");
                        editor.putString("pipeDiameterAnnularVelocityEnglish", "");
                        editor.putString("holeDiameterAnnularVelocityMetric", "");
                        editor.putString("pipeDiameterAnnularVelocityMetric", "");

                        editor.putString("pumpOutputNewPumpOutputEnglish", "");
                        editor.putString("pumpOutputNewPumpOutputMetric", "");

                        editor.putString("annularVelocityAnnularVelocityEnglish", "");
                        editor.putString("annularVelocityAnnularVelocityMetric", "");

                        editor.putString("compressorOutputEnglish", "");
                        editor.putString("compressorOutputMetric", "");

                        editor.commit();

                        // initialize and resetValues rerun so the now-empty stored values are
                        // loaded into the fields for the current unit and mode.
                        initialize();

                        resetValues();

                        pumpOutputText.setText("");
                    }
                });

                clear_dialog.show();

            }
        });

        mud.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mudMode = true;
                mud.setBackgroundResource(R.drawable.left_rounded_selected);
                air.setBackgroundResource(R.drawable.right_rounded);
                // Zeroing these fields does not decide the result, since displayResult below
                // parses the field text again.
                pumpOutput = holeDiameter = pipeDiameter = annularVelocity = 0;

                pumpOutputLabel.setText("Pump Output");

                // This unit comes from Globals.calcType, but initialize below rewrites the unit
                // text from selectedCalType, so the label the user ends up seeing comes from
                // there.
                pumpOutputUnit.setText(Globals.calcType.equalsIgnoreCase("English") ? "gal/min" : "lit/min");

                if (selectedCalType.equalsIgnoreCase("English")) {

                    if (mudMode) {
                        pumpOutputText.setText(
                                setText(annularVelocityPreferences.getString("pumpOutputNewPumpOutputEnglish", "")));

                    } else {
                        pumpOutputText.setText(
                                setText(annularVelocityPreferences.getString("compressorOutputEnglish", "")));
                    }

                } else {

                    if (mudMode) {
                        pumpOutputText.setText(
                                setText(annularVelocityPreferences.getString("pumpOutputNewPumpOutputMetric", "")));
                    } else {
                        pumpOutputText.setText(
                                setText(annularVelocityPreferences.getString("compressorOutputMetric", "")));
                    }
                }

                // A lone "." is turned into "0.0" first; after that, resetValues reloads every
                // field from storage and displayResult recomputes with the mud formula and saves
                // the values.
                ifDotEntered();

                initialize();
                resetValues();
                displayResult();

                holeDiameterText.requestFocus();

                setState();
            }

        });

        // Switching to air reloads the compressor value saved under its own keys, so the mud pump
        // output saved earlier is kept for when the mud button is pressed again.
        air.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mudMode = false;
                mud.setBackgroundResource(R.drawable.left_rounded);
                air.setBackgroundResource(R.drawable.right_rounded_selected);
                pumpOutput = holeDiameter = pipeDiameter = annularVelocity = 0;

                // The label is set here and again in initialize; setState is not called on this
                // path.
                pumpOutputLabel.setText("Compressor Output");

                pumpOutputUnit.setText(Globals.calcType.equalsIgnoreCase("English") ? "ft\u00B3/min" : "m\u00B3/min");

                if (selectedCalType.equalsIgnoreCase("English")) {

                    pumpOutputText
                            .setText(setText(annularVelocityPreferences.getString("compressorOutputEnglish", "")));

                } else if (selectedCalType.equalsIgnoreCase("Metric")) {

                    pumpOutputText
                            .setText(setText(annularVelocityPreferences.getString("compressorOutputMetric", "")));

                }

                ifDotEntered();

                initialize();
                resetValues();
                displayResult();

                holeDiameterText.requestFocus();
            }
        });

        // Tapping anywhere on the row moves focus to its field with the cursor at the end, forces
        // the soft keyboard up and recomputes with the current text.
        holeDiameterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ifDotEntered();

                holeDiameterText.requestFocus();
                holeDiameterText.setSelection(holeDiameterText.getText().length());
                InputMethodManager inputMethodManager = (InputMethodManager) AnnularVelocity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(holeDiameterText, InputMethodManager.SHOW_FORCED);

                displayResult();
            }
        });

        // Asks for the soft keyboard to show whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        holeDiameterText.setOnKeyListener(new View.OnKeyListener() {

            // The action of the event is not checked, so this block runs on both the press and the
            // release of Enter; the second pass finds the text already fixed.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A leading "." gets a 0 prefixed so the value reads as a number, e.g. ".5"
                // becomes "0.5".
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (holeDiameterText.getText().toString().equalsIgnoreCase(".")) {

                        holeDiameterText.setText("0.0");
                    }

                    if (holeDiameterText.getText().toString().startsWith(".")) {

                        String addZero = "0" + holeDiameterText.getText().toString();

                        holeDiameterText.setText(addZero);
                        holeDiameterText.setSelection(holeDiameterText.getText().length());
                    }

                    // Posted to the view's queue so the scroll runs after the text change has been
                    // handled; it scrolls to 300 pixels above the bottom edge of the scroll view.
                    scrollViewAnnularVelocity.post(new Runnable() {

                        public void run() {
                            scrollViewAnnularVelocity.scrollTo(0, scrollViewAnnularVelocity.getBottom() - 300);
                        }

                    });

                    displayResult();
                }
                // Returning false leaves the key for the EditText to handle as usual.
                return false;
            }
        });

        pipeDiameterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ifDotEntered();

                pipeDiameterText.requestFocus();

                pipeDiameterText.setSelection(pipeDiameterText.getText().length());
                InputMethodManager inputMethodManager = (InputMethodManager) AnnularVelocity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(pipeDiameterText, InputMethodManager.SHOW_FORCED);

                displayResult();
            }
        });

        pipeDiameterText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (pipeDiameterText.getText().toString().equalsIgnoreCase(".")) {
                        pipeDiameterText.setText("0.0");
                    }

                    if (pipeDiameterText.getText().toString().startsWith(".")) {
                        String addZero = "0" + pipeDiameterText.getText().toString();

                        pipeDiameterText.setText(addZero);
                        pipeDiameterText.setSelection(pipeDiameterText.getText().length());

                    }

                    displayResult();
                }

                // Unlike the other two fields, this scroll is posted for every key, not only
                // Enter.
                scrollViewAnnularVelocity.post(new Runnable() {

                    public void run() {
                        // This field scrolls to 200 pixels above the bottom, between the hole
                        // diameter's 300 and the output field's 100.
                        scrollViewAnnularVelocity.scrollTo(0, scrollViewAnnularVelocity.getBottom() - 200);
                    }

                });

                return false;
            }
        });

        pumpOutputLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ifDotEntered();

                pumpOutputText.requestFocus();

                pumpOutputText.setSelection(pumpOutputText.getText().length());
                InputMethodManager inputMethodManager = (InputMethodManager) AnnularVelocity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(pumpOutputText, InputMethodManager.SHOW_FORCED);

                displayResult();
            }
        });

        pumpOutputText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (pumpOutputText.getText().toString().equalsIgnoreCase(".")) {

                        pumpOutputText.setText("0.0");
                    }

                    if (pumpOutputText.getText().toString().startsWith(".")) {

                        String addZero = "0" + pumpOutputText.getText().toString();

                        pumpOutputText.setText(addZero);
                        pumpOutputText.setSelection(pumpOutputText.getText().length());
                    }

                    scrollViewAnnularVelocity.post(new Runnable() {

                        public void run() {

                            // The output field has the smallest offset, 100 pixels above the
                            // bottom, so the view scrolls furthest for it.
                            scrollViewAnnularVelocity.scrollTo(0, scrollViewAnnularVelocity.getBottom() - 100);
                        }

                    });

                    displayResult();
                }
                return false;
            }
        });

        layoutAnnularVelocity.setOnTouchListener(new View.OnTouchListener() {

            // Kept in the listener object so the position from ACTION_DOWN is still there when
            // ACTION_UP arrives.
            float x;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        x = event.getX();

                        break;

                    case MotionEvent.ACTION_UP:

                        // Only horizontal travel counts. For example, down at x=100 and up at
                        // x=180 gives diff 80; that is above 50 and to the right, so English
                        // switches to Metric, while up at x=130 (diff 30) does nothing.
                        float diff = Math.abs(event.getX() - x);

                        if (event.getX() > x) {

                            if (diff > 50) {
                                // A right swipe only acts in English; in Metric it is ignored, and
                                // a left swipe is needed to go back.
                                if (selectedCalType.equalsIgnoreCase("English")) {
                                    // The English button slides out to the right over 550 ms while
                                    // the Metric button below slides in from the left.
                                    TranslateAnimation animEnglish = new TranslateAnimation(
                                            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 100f,
                                            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);

                                    animEnglish.setDuration(550);

                                    btnSwipeGestureAnnularVelocityEnglish.startAnimation(animEnglish);


                                    selectedCalType = "Metric";
                                    holeDiameterText.requestFocus();
                                    txtTopLabel.setText("Annular Velocity (Metric)");

                                    ifDotEntered();

                                    // Diameters are multiplied by 25.4 in place, inches to
                                    // millimetres, before the unit is saved.
                                    convertFromEnglishToMetric();

                                    if (mudMode) {
                                        convertPumpOutputEnglishToMetric();
                                    } else {
                                        // Air mode: cubic feet per minute times 0.028316846 gives
                                        // cubic metres per minute, e.g. 100 becomes 2.8316846; an
                                        // empty field parses as 0 and is written back empty.
                                        pumpOutputTempEnglish = pumpOutputText.getText().toString().length() > 0
                                                ? Float.parseFloat(pumpOutputText.getText().toString())
                                                : 0;
                                        pumpOutputTempEnglish = pumpOutputTempEnglish * 0.028316846F;
                                        finalValuepumpoutput = Float.toString(pumpOutputTempEnglish);
                                        pumpOutputText.setText(setText(finalValuepumpoutput));
                                    }

                                    // commit writes at once, so onResume restores Metric even if
                                    // the activity is recreated right after the swipe.
                                    setState.edit().putString("setUnit", selectedCalType).commit();

                                    TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                                            -100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                            Animation.RELATIVE_TO_PARENT, 0f);

                                    anim1.setDuration(550);

                                    btnSwipeGestureAnnularVelocityMetric.startAnimation(anim1);

                                    // initialize switches units and shows the Metric swipe button;
                                    // displayResult then recomputes with the Metric constant and
                                    // saves both unit versions.
                                    initialize();
                                    displayResult();
                                }
                            }
                        }

                        else if (event.getX() < x) {

                            if (diff > 50) {

                                // A left swipe of more than 50 pixels only acts in Metric and
                                // mirrors the branch above: millimetres divided by 25.4, litres by
                                // 3.7854118 or cubic metres by 0.028316846.
                                if (selectedCalType.equalsIgnoreCase("Metric")) {
                                    TranslateAnimation animEnglish = new TranslateAnimation(
                                            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -100f,
                                            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);

                                    animEnglish.setDuration(550);

                                    btnSwipeGestureAnnularVelocityMetric.startAnimation(animEnglish);


                                    selectedCalType = "English";


                                    txtTopLabel.setText("Annular Velocity (English)");

                                    ifDotEntered();

                                    convertFromMetricToEnglish();

                                    if (mudMode) {

                                        convertPumpOutputMetricToEnglish();

                                    } else {

                                        pumpOutputTempMetric = pumpOutputText.getText().toString().length() > 0
                                                ? Float.parseFloat(pumpOutputText.getText().toString())
                                                : 0;

                                        pumpOutputTempMetric = pumpOutputTempMetric / 0.028316846F;

                                        finalValuepumpoutput = Float.toString(pumpOutputTempMetric);

                                        pumpOutputText.setText(setText(finalValuepumpoutput));
                                    }

                                    setState.edit().putString("setUnit", selectedCalType).commit();

                                    holeDiameterText.requestFocus();

                                    TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                                            100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                            Animation.RELATIVE_TO_PARENT, 0f);

                                    anim1.setDuration(550);

                                    btnSwipeGestureAnnularVelocityEnglish.startAnimation(anim1);

                                    initialize();
                                    displayResult();
                                }
                            }
                        }
                        break;
                }
                return false;
            }

        });

        // Unlike the layout swipe, this has no 50-pixel threshold: any release to the right of the
        // press point switches to Metric. It does not check selectedCalType because initialize
        // hides this button unless the unit is English.
        btnSwipeGestureAnnularVelocityEnglish.setOnTouchListener(new View.OnTouchListener() {

            float x;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();

                        break;
                    case MotionEvent.ACTION_UP:

                        if (event.getX() > x) {
                            TranslateAnimation animEnglish = new TranslateAnimation(
                                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 100f,
                                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);

                            animEnglish.setDuration(550);

                            btnSwipeGestureAnnularVelocityEnglish.startAnimation(animEnglish);


                            selectedCalType = "Metric";

                            holeDiameterText.requestFocus();

                            ifDotEntered();

                            convertFromEnglishToMetric();

                            txtTopLabel.setText("Annular Velocity (Metric)");


                            if (mudMode) {

                                convertPumpOutputEnglishToMetric();

                            } else {

                                pumpOutputTempEnglish = pumpOutputText.getText().toString().length() > 0
                                        ? Float.parseFloat(pumpOutputText.getText().toString())
                                        : 0;

                                pumpOutputTempEnglish = pumpOutputTempEnglish * 0.028316846F;

                                finalValuepumpoutput = Float.toString(pumpOutputTempEnglish);

                                pumpOutputText.setText(setText(finalValuepumpoutput));
                            }

                            setState.edit().putString("setUnit", selectedCalType).commit();

                            TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100f,
                                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                    Animation.RELATIVE_TO_PARENT, 0f);

                            anim1.setDuration(550);

                            btnSwipeGestureAnnularVelocityMetric.startAnimation(anim1);

                            initialize();
                            displayResult();
                        }

                        break;
                }
                return false;
            }

        });

        // Mirror of the English button: any release to the left of the press point switches to
        // English. The button is shown only in Metric, so the unit is not checked here.
        btnSwipeGestureAnnularVelocityMetric.setOnTouchListener(new View.OnTouchListener() {

            float x;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        x = event.getX();

                        break;
                    case MotionEvent.ACTION_UP:

                        if (event.getX() < x) {
                            TranslateAnimation animEnglish = new TranslateAnimation(
                                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -100f,
                                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);

                            animEnglish.setDuration(550);

                            btnSwipeGestureAnnularVelocityMetric.startAnimation(animEnglish);

                            selectedCalType = "English";

                            ifDotEntered();
                            convertFromMetricToEnglish();

                            txtTopLabel.setText("Annular Velocity (English)");

                            if (mudMode) {

                                convertPumpOutputMetricToEnglish();

                            } else {

                                pumpOutputTempMetric = pumpOutputText.getText().toString().length() > 0
                                        ? Float.parseFloat(pumpOutputText.getText().toString())
                                        : 0;

                                pumpOutputTempMetric = pumpOutputTempMetric / 0.028316846F;

                                finalValuepumpoutput = Float.toString(pumpOutputTempMetric);

                                pumpOutputText.setText(setText(finalValuepumpoutput));
                            }

                            setState.edit().putString("setUnit", selectedCalType).commit();

                            holeDiameterText.requestFocus();

                            TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100f,
                                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                    Animation.RELATIVE_TO_PARENT, 0f);

                            anim1.setDuration(550);

                            btnSwipeGestureAnnularVelocityEnglish.startAnimation(anim1);

                            initialize();
                            displayResult();
                        }

                        break;
                }
                return false;
            }

        });

    }

    private void displayResult() {
        // A lone "." would make Float.parseFloat throw NumberFormatException, so it is replaced by
        // "0.0" before any field is parsed; empty fields count as 0.
        ifDotEntered();

        if (holeDiameterText.getText().toString().length() > 0) {

            holeDiameter = Float.parseFloat(holeDiameterText.getText().toString());

        } else {
            holeDiameter = 0;
        }

        if (pipeDiameterText.getText().toString().equalsIgnoreCase(".")) {
            pipeDiameterText.setText("0.0");

        }

        if (pipeDiameterText.getText().toString().length() > 0) {

            pipeDiameter = Float.parseFloat(pipeDiameterText.getText().toString());

        } else {
            pipeDiameter = 0;
        }

        if (mudMode) {

            if (pumpOutputText.getText().toString().length() > 0) {

                pumpOutput = Float.parseFloat(pumpOutputText.getText().toString());

            } else {
                pumpOutput = 0;

            }
        } else {

            if (pumpOutputText.getText().toString().length() > 0) {

                compressorOutput = Float.parseFloat(pumpOutputText.getText().toString());

            } else {
                compressorOutput = 0;

            }

        }

        // Velocity is a constant divided by (hole² − pipe²) times the output. English mud example:
        // hole 8.5, pipe 5, pump 300 gives 72.25 − 25 = 47.25, then 24.52 / 47.25 × 300 ≈ 155.68
        // ft/min.
        if (selectedCalType.equalsIgnoreCase("English")) {

            if (mudMode) {
                annularVelocity = 24.52F / (holeDiameter * holeDiameter - pipeDiameter * pipeDiameter) * pumpOutput;
            } else {
                annularVelocity = 183.4F / (holeDiameter * holeDiameter - pipeDiameter * pipeDiameter) * compressorOutput;
            }

        } else {

            // The Metric constants suit diameters in millimetres with litres or cubic metres per
            // minute; the air constant is 1000 times the mud one because the air output is in
            // cubic metres, not litres.
            if (mudMode) {
                annularVelocity = 1273F / (holeDiameter * holeDiameter - pipeDiameter * pipeDiameter) * pumpOutput;
            } else {
                annularVelocity = 1273000F / (holeDiameter * holeDiameter - pipeDiameter * pipeDiameter) * compressorOutput;
            }

        }

        String result;
        // An exact zero, such as a zero output with different diameters, shows as an empty field
        // rather than "0.00".
        if (annularVelocity == 0) {
            result = "";
        } else {
            result = String.format("%.2f", annularVelocity);
        }
        // Equal diameters make the divisor zero, so the formula yields Infinity or NaN (with all
        // fields empty, 24.52 / 0 × 0 is NaN); String.format prints these as words, and they are
        // shown as "0".
        if (result.equalsIgnoreCase("Infinity") || result.equalsIgnoreCase("Nan")) {
            annularVelocityText.setText("0");
        } else {
            annularVelocityText.setText(result);
        }

        // Both unit versions of each diameter are saved, so a later swipe or resume finds the
        // other unit ready; for example 8.5 in is also saved as 215.9 mm. Only the result for the
        // current unit is saved.
        if (selectedCalType.equalsIgnoreCase("English")) {

            editor.putString("holeDiameterAnnularVelocityEnglish", Float.toString(holeDiameter));
            editor.putString("pipeDiameterAnnularVelocityEnglish", Float.toString(pipeDiameter));

            editor.putString("holeDiameterAnnularVelocityMetric", Float.toString(holeDiameter * 25.4F));
            editor.putString("pipeDiameterAnnularVelocityMetric", Float.toString(pipeDiameter * 25.4F));

            editor.putString("annularVelocityAnnularVelocityEnglish", result);

        } else {

            editor.putString("holeDiameterAnnularVelocityMetric", Float.toString(holeDiameter));
            editor.putString("pipeDiameterAnnularVelocityMetric", Float.toString(pipeDiameter));

            editor.putString("holeDiameterAnnularVelocityEnglish", Float.toString(holeDiameter / 25.4F));
            editor.putString("pipeDiameterAnnularVelocityEnglish", Float.toString(pipeDiameter / 25.4F));

            editor.putString("annularVelocityAnnularVelocityMetric", result);

        }

        // Only the output for the current mode is saved, in both units like the diameters, as a
        // swipe in one mode leaves the other mode's field unconverted. Mud and air keep separate
        // stored values, so switching modes reloads that mode's last entry.
        if (selectedCalType.equalsIgnoreCase("English")) {
            if (mudMode) {
                editor.putString("pumpOutputNewPumpOutputEnglish", Float.toString(pumpOutput));
                // For example, 300 gal/min is also stored as about 1135.6 l/min.
                editor.putString("pumpOutputNewPumpOutputMetric", Float.toString(pumpOutput * 3.7854118F));

            } else {
                editor.putString("compressorOutputEnglish", Float.toString(compressorOutput));
                editor.putString("compressorOutputMetric", Float.toString(compressorOutput * 0.028316846F));
            }
        } else {
            if (mudMode) {
                editor.putString("pumpOutputNewPumpOutputMetric", Float.toString(pumpOutput));
                editor.putString("pumpOutputNewPumpOutputEnglish", Float.toString(pumpOutput / 3.7854118F));

            } else {
                editor.putString("compressorOutputMetric", Float.toString(compressorOutput));
                editor.putString("compressorOutputEnglish", Float.toString(compressorOutput / 0.028316846F));
            }
        }

        // commit writes synchronously, so every recompute, including those from taps and Enter
        // presses, writes to storage at once.
        editor.commit();

    }

    private void initialize() {

        // Called after every unit or mode change so labels and swipe-button visibility match
        // selectedCalType and mudMode.
        holeDiameterUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "in" : "mm");
        pipeDiameterUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "in" : "mm");
        pumpOutputUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal/mn" : "l/min");
        annularVelocityUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "ft/min" : "m/min");

        if (mudMode) {

            // Both mode branches overwrite the output unit with a two-line form, so the text for
            // the mode in use is what shows.
            pumpOutputUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal/\nmin" : "l/\nmin");

            holeDiameterText.requestFocus();

        } else if (mudMode == false) {


            // The mud branch leaves the label alone; setState or the mud button sets "Pump
            // Output".
            pumpOutputLabel.setText("Compressor Output");
            pumpOutputUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "ft\u00B3/\nmin" : "m\u00B3/\nmin");

            holeDiameterText.requestFocus();

        }

        // Only the swipe button for the current unit is visible, which is why the button listeners
        // act without checking the unit.
        if (selectedCalType.equalsIgnoreCase("English")) {

            btnSwipeGestureAnnularVelocityEnglish.setVisibility(View.VISIBLE);
            btnSwipeGestureAnnularVelocityMetric.setVisibility(View.GONE);


        } else {

            btnSwipeGestureAnnularVelocityEnglish.setVisibility(View.GONE);
            btnSwipeGestureAnnularVelocityMetric.setVisibility(View.VISIBLE);

        }
    }

    private void resetValues() {

        // Diameters and the result are read from the keys for the current unit; a missing key
        // gives "", so a fresh install starts with blank fields.
        if (selectedCalType.equalsIgnoreCase("English")) {

            holeDiameterText.setText(
                    setText(annularVelocityPreferences.getString("holeDiameterAnnularVelocityEnglish", "")));
            pipeDiameterText.setText(
                    setText(annularVelocityPreferences.getString("pipeDiameterAnnularVelocityEnglish", "")));
            // The result goes in without setText, so "" stays blank and any other saved string,
            // such as "155.68", is shown as saved.
            annularVelocityText.setText(
                    annularVelocityPreferences.getString("annularVelocityAnnularVelocityEnglish", ""));

        } else {

            holeDiameterText.setText(
                    setText(annularVelocityPreferences.getString("holeDiameterAnnularVelocityMetric", "")));
            pipeDiameterText.setText(
                    setText(annularVelocityPreferences.getString("pipeDiameterAnnularVelocityMetric", "")));
            annularVelocityText.setText(annularVelocityPreferences.getString("annularVelocityAnnularVelocityMetric", ""));
        }

        // The output field reads the pump keys in mud mode and the compressor keys in air mode,
        // each in the current unit.
        if (selectedCalType.equalsIgnoreCase("English")) {

            if (mudMode) {
                pumpOutputText.setText(
                        setText(annularVelocityPreferences.getString("pumpOutputNewPumpOutputEnglish", "")));

            } else {
                pumpOutputText.setText(setText(annularVelocityPreferences.getString("compressorOutputEnglish", "")));
            }

        } else {

            if (mudMode) {
                pumpOutputText.setText(setText(annularVelocityPreferences.getString("pumpOutputNewPumpOutputMetric", "")));
            } else {
                pumpOutputText.setText(setText(annularVelocityPreferences.getString("compressorOutputMetric", "")));
            }
        }

    }

    // Shows a stored zero as an empty field
    private String setText(String text) {

        // Float.toString(0f) gives "0.0", which is how displayResult saves an empty or zero input,
        // so this returns blank for those; "" and other strings such as "0" pass through
        // unchanged.
        return text.equalsIgnoreCase("0.0") ? "" : text;

    }

    /**
     * Resets the label to the current mode's: "Pump Output" for mud, "Compressor Output" for air.
     */
    private void setState() {

        // The setState method and the setState preferences field share a name, which Java allows
        // because methods and fields are looked up separately.
        pumpOutputLabel.setText(mudMode ? "Pump Output" : "Compressor Output");
    }

    private void convertFromEnglishToMetric() {

        // Converts whatever the fields hold in place, assuming it is in inches; for example "2.0"
        // becomes "50.8", and an empty field parses as 0 and is written back empty.
        holeDiameterTempEnglish = holeDiameterText.getText().toString().length() > 0
                ? Float.parseFloat(holeDiameterText.getText().toString())
                : 0;

        holeDiameterTempEnglish = 25.4F * holeDiameterTempEnglish;

        finalValueHoleDiameter = Float.toString(holeDiameterTempEnglish);

        holeDiameterText.setText(setText(finalValueHoleDiameter));

        pipeDiameterTempEnglish = pipeDiameterText.getText().toString().length() > 0
                ? Float.parseFloat(pipeDiameterText.getText().toString())
                : 0;

        pipeDiameterTempEnglish = 25.4F * pipeDiameterTempEnglish;

        finalValuePipeDiameter = Float.toString(pipeDiameterTempEnglish);

        pipeDiameterText.setText(setText(finalValuePipeDiameter));

    }

    private void convertFromMetricToEnglish() {

        // Divides the field text by 25.4 in place, assuming millimetres; for example "50.8"
        // becomes "2.0", and an empty field stays empty.
        holeDiameterTempMetric = holeDiameterText.getText().toString().length() > 0
                ? Float.parseFloat(holeDiameterText.getText().toString())
                : 0;

        holeDiameterTempMetric = holeDiameterTempMetric / 25.4F;

        finalValueHoleDiameter = Float.toString(holeDiameterTempMetric);

        holeDiameterText.setText(setText(finalValueHoleDiameter));

        pipeDiameterTempMetric = pipeDiameterText.getText().toString().length() > 0
                ? Float.parseFloat(pipeDiameterText.getText().toString())
                : 0;

        pipeDiameterTempMetric = pipeDiameterTempMetric / 25.4F;

        finalValuePipeDiameter = Float.toString(pipeDiameterTempMetric);

        pipeDiameterText.setText(setText(finalValuePipeDiameter));

    }

    private void convertPumpOutputMetricToEnglish() {

        // Litres per minute to US gallons per minute: 100 becomes about 26.42. Used only in mud
        // mode; air mode uses the cubic-metre factor inline.
        pumpOutputTempMetric = pumpOutputText.getText().toString().length() > 0
                ? Float.parseFloat(pumpOutputText.getText().toString())
                : 0;

        pumpOutputTempMetric = pumpOutputTempMetric / 3.7854118F;

        finalValuepumpoutput = Float.toString(pumpOutputTempMetric);

        pumpOutputText.setText(setText(finalValuepumpoutput));

    }

    private void convertPumpOutputEnglishToMetric() {

        // US gallons per minute to litres per minute: 100 becomes about 378.54. Empty text parses
        // as 0 and comes back empty through setText.
        pumpOutputTempEnglish = pumpOutputText.getText().toString().length() > 0
                ? Float.parseFloat(pumpOutputText.getText().toString())
                : 0;

        pumpOutputTempEnglish = 3.7854118F * pumpOutputTempEnglish;

        finalValuepumpoutput = Float.toString(pumpOutputTempEnglish);

        pumpOutputText.setText(setText(finalValuepumpoutput));

    }

    /**
     * Only a field holding exactly "." is changed; text such as ".5" is left alone here, since
     * only the Enter handlers add a leading zero.
     */
    private void ifDotEntered() {
        if (holeDiameterText.getText().toString().equalsIgnoreCase(".")) {
            holeDiameterText.setText("0.0");
        }

        if (pipeDiameterText.getText().toString().equalsIgnoreCase(".")) {
            pipeDiameterText.setText("0.0");
        }

        if (pumpOutputText.getText().toString().equalsIgnoreCase(".")) {
            pumpOutputText.setText("0.0");
        }

    }

    protected void onResume() {
        super.onResume();
        // Runs before the conversions so a lone "." does not make Float.parseFloat throw.
        ifDotEntered();

        // Falls back to Globals.calcType when no swipe has saved a unit yet.
        selectedCalType = setState.getString("setUnit", Globals.calcType);

        if (selectedCalType.equalsIgnoreCase("English")) {

            txtTopLabel.setText("Annular Velocity (English)");

            // The fields are converted in place here, but resetValues below then replaces the
            // diameter and output text with the stored values for this unit.
            convertFromMetricToEnglish();

        } else {

            txtTopLabel.setText("Annular Velocity (Metric)");
            convertFromEnglishToMetric();

        }

        // Same order as in onCreate, plus displayResult, which recomputes the result from the
        // reloaded fields and saves it again.
        initialize();
        resetValues();
        displayResult();
        setState();

        holeDiameterText.requestFocus();
        // Focus goes to the hole diameter field; each field's cursor is moved to the end of its
        // text so typing appends.
        holeDiameterText.setSelection(holeDiameterText.getText().length());

        pipeDiameterText.setSelection(pipeDiameterText.getText().length());

        pumpOutputText.setSelection(pumpOutputText.getText().length());

    }
}
