/*
 * Runs one round of an eight-bulb puzzle. Each press toggles a bulb and its direct neighbours,
 * while the activity counts clicks and times the round with a chronometer. onCreate reads an
 * optional challenge index from the intent, seeds the shared lightsState array either from
 * challengeTabClass or with all bulbs off, draws the bulbs and wires the eight buttons to one
 * listener. Each press runs changeState, which updates both the array and the matching image, and
 * then checkIfAllLights. In challenge mode, having all eight bulbs lit stops the clock, records
 * the seconds through dbAdapter and offers a return to the challenge list; the reset button
 * rebuilds the same starting setup.
 */
package ace.lights;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class MenuActivity extends Activity {
	private Button toggleButton0;
	private Button toggleButton1;
	private Button toggleButton2;
	private Button toggleButton3;
	private Button toggleButton4;
	private Button toggleButton5;
	private Button toggleButton6;
	private Button toggleButton7;
	/**
	 * lightsID[i] and buttonsID[i] hold the view ids of bulb i and its button, and lightsState[i]
	 * is 1 for lit and 0 for dark; all three arrays are indexed 0 to 7.
	 */
	private int lightsID[] ;
	private int lightsState[];
	private int buttonsID[];
	/**
	 * Counts button presses since start or the last reset, and is shown in the textView label.
	 */
	private int Clicks=0;
	/**
	 * Stays -1 in free play; a value of 0 or more picks the challenge and also turns on the win
	 * check.
	 */
	int challNum = -1;
	challengeTabClass challengeTab = null;
	private Chronometer chronometer;
	private dbAdapter dbAdapter;
	
	/**
	 * Redraws every bulb from lightsState, so call it after the array is replaced or rebuilt.
	 */
	private void lightLights(){
		for(int i=0;i<8;i++){
			ImageView img = (ImageView)findViewById(lightsID[i]);
			if (lightsState[i]==1){
				img.setImageResource(R.drawable.bulb1);
			}
			else{
				img.setImageResource(R.drawable.bulb0);
			}
		}
		
	}
	
	
	/**
	 * Redraws a single bulb and only reads lightsState, so the caller must set the new state
	 * first.
	 */
	private void changeLight(int lightNum){
		ImageView img = (ImageView)findViewById(lightsID[lightNum]);
		if (lightsState[lightNum]==1){
			img.setImageResource(R.drawable.bulb1);
		}
		else{
			img.setImageResource(R.drawable.bulb0);
		}
			
		
	}
	
	private void initializeData(){
	
		lightsID = new int[8];
		lightsID[0] = R.id.imageView0;
		lightsID[1] = R.id.imageView1;
		lightsID[2] = R.id.imageView2;
		lightsID[3] = R.id.imageView3;
		lightsID[4] = R.id.imageView4;
		lightsID[5] = R.id.imageView5;
		lightsID[6] = R.id.imageView6;
		lightsID[7] = R.id.imageView7;
	
		lightsState = null;
		// The state array is rebuilt on each call, which lets CleanBulbs use this method to
		// restore the starting pattern.
		lightsState =  new int[8];
		
		if (challNum>=0 && challengeTab!=null) {
			// A challenge may define only 6 or 7 bulbs; only those first slots are copied and the
			// rest keep the zero from new int[8], so challenge 0 yields 1,1,0,1,1,0,0,0. Values
			// are copied one by one into the fresh array, so presses never change the table's own
			// data.
			for(int i=0;i<challengeTab.getLightsNum4Challenge(challNum);i++) {
				lightsState[i] = challengeTab.getLightsState4Challenge(challNum)[i];
			}
		}
		else {
			for(int i=0;i<8;i++){
				lightsState[i] = 0;
			}
		}
		
		buttonsID = new int[8];
		buttonsID[0] = R.id.toggleButton0;
		buttonsID[1] = R.id.toggleButton1;
		buttonsID[2] = R.id.toggleButton2;
		buttonsID[3] = R.id.toggleButton3;
		buttonsID[4] = R.id.toggleButton4;
		buttonsID[5] = R.id.toggleButton5;
		buttonsID[6] = R.id.toggleButton6;
		buttonsID[7] = R.id.toggleButton7;
		
	}
	
	
	protected void initializeContent() {
		for(int i=0;i<8;i++){
			Button b = (Button)findViewById(buttonsID[i]);
			// A button missing from the layout is skipped rather than causing a failure.
			if(b != null) b.setOnClickListener(buttonhandler);
		}
	}
	
		
	View.OnClickListener buttonhandler = new View.OnClickListener()
	{
		  public void onClick(View v)
		  {
		    // Maps the pressed view to its bulb index; any other view falls to default and only
		    // triggers the win check.
		    switch(v.getId())
		    {
		      
		      case R.id.toggleButton0:
		    	  changeState(0);
		    	
		            break;
		      
		      case R.id.toggleButton1:
		    	  changeState(1);
		    	
		            break;
		      
		      case R.id.toggleButton2:
		    	  changeState(2);
		    	
		            break;
		      
		      case R.id.toggleButton3:
		    	  changeState(3);

		            break;
		      
		      case R.id.toggleButton4:
		    	  changeState(4);
		    	
		            break;
		      
		      case R.id.toggleButton5:
		    	  changeState(5);
		    	 
		            break;
		      
		      case R.id.toggleButton6:
		    	  changeState(6);
		    	
		            break;
		      
		      case R.id.toggleButton7:
		    	  changeState(7);
		    	
		            break;
		      
		      
		      default:
		        break;
		    }
		    
		    checkIfAllLights();
		  }


		
		
	};
	
	/**
	 * Toggles bulb lightNum and each neighbour that exists: pressing 3 flips bulbs 2, 3 and 4,
	 * pressing 0 flips only 0 and 1, and pressing 7 flips only 6 and 7. The click count rises on
	 * every press.
	 */
	private void changeState(int lightNum) {

		Clicks++;
		TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("Clicks: " + Clicks);
		
		if(lightsState[lightNum]==0){
			lightsState[lightNum]=1;
			changeLight(lightNum);
		}
		else{
			lightsState[lightNum]=0;
			changeLight(lightNum);
		}
		
		
		if(lightNum>0){
			if(lightsState[lightNum-1]==0){
				lightsState[lightNum-1]=1;
				changeLight(lightNum-1);
			}
			else{
				lightsState[lightNum-1]=0;
				changeLight(lightNum-1);
			}
		}
		
		if(lightNum<7){
			if(lightsState[lightNum+1]==0){
				lightsState[lightNum+1]=1;
				changeLight(lightNum+1);
			}
			else{
				lightsState[lightNum+1]=0;
				changeLight(lightNum+1);
			}
		}
		
	}
	
	/**
	 * Runs only in challenge mode. A round is won when the eight states sum to 8, so every bulb
	 * must be lit, including any slot the challenge left unset.
	 */
	private void checkIfAllLights(){
		if (challNum>=0) { 
			int sum=0;
			for(int i=0;i<8;i++){
				sum+=lightsState[i];
			}
			if(sum==8){
				chronometer.stop();
				// Red marks the stopped time; CleanBulbs sets it back to black.
				chronometer.setTextColor(Color.RED);
				// Elapsed time is measured against the chronometer base and then integer-divided
				// to whole seconds, so 83450 ms is stored as 83.
				long elapsedMilliSeconds = SystemClock.elapsedRealtime() - chronometer.getBase();
				 dbAdapter.challSetDone(challNum, elapsedMilliSeconds/1000);
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Congratulations!");
				alertDialog.setMessage("Your clicks: " + Clicks + "\nMinimal number of clicks: " + challengeTab.getSteps4Challenge(challNum) + "\nTime: " + chronometer.getText());
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//go back to challenge choice
						Intent intent = new Intent(MenuActivity.this,ChallengeActivity.class);
						intent.putExtra("lightsNum",8);
						startActivity(intent);
						// finish ends this round's activity, so Back from the challenge list does
						// not return to the solved puzzle.
						finish();
					}
				});
				alertDialog.setIcon(R.drawable.bulb1white);
				alertDialog.show();
			}
		}
	}
	
	/**
	 * Resets the counter and rebuilds lightsState through initializeData, so a challenge returns
	 * to its starting pattern and free play returns to all dark. It then redraws the bulbs,
	 * unchecks every toggle button and restarts the chronometer from zero.
	 */
	private void CleanBulbs() {
		Clicks = 0;
		TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("Clicks: " + Clicks);
		
		for(int i=0;i<8;i++){
			changeLight(i);
		}
		for(int i=0;i<8;i++){
			lightsState[i]=0;
		}
		initializeData();
		
		lightLights();
		
		ToggleButton tglbtn0 = (ToggleButton)findViewById(R.id.toggleButton0);
		// A ToggleButton flips its own checked state on each press, separately from lightsState,
		// so each one is cleared by hand.
		tglbtn0.setChecked(false);
		ToggleButton tglbtn1 = (ToggleButton)findViewById(R.id.toggleButton1);
		tglbtn1.setChecked(false);
		ToggleButton tglbtn2 = (ToggleButton)findViewById(R.id.toggleButton2);
		tglbtn2.setChecked(false);
		ToggleButton tglbtn3 = (ToggleButton)findViewById(R.id.toggleButton3);
		tglbtn3.setChecked(false);
		ToggleButton tglbtn4 = (ToggleButton)findViewById(R.id.toggleButton4);
		tglbtn4.setChecked(false);
		ToggleButton tglbtn5 = (ToggleButton)findViewById(R.id.toggleButton5);
		tglbtn5.setChecked(false);
		ToggleButton tglbtn6 = (ToggleButton)findViewById(R.id.toggleButton6);
		tglbtn6.setChecked(false);
		ToggleButton tglbtn7 = (ToggleButton)findViewById(R.id.toggleButton7);
		tglbtn7.setChecked(false);

		chronometer.setTextColor(Color.BLACK);
		// Setting the base to the current time makes the displayed time start again at zero.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		
	}
	
	public void Back(View view) {
        Intent intent;
        // Free play returns to ChoiceActivity; challenge mode returns to ChallengeActivity with
        // lightsNum 8.
        if(challNum<0) {
        	intent = new Intent(this,ChoiceActivity.class);
        }
        else  {
        	intent = new Intent(this,ChallengeActivity.class);
        	intent.putExtra("lightsNum",8);
        }
        	startActivity(intent);
            finish();
    }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		// init database
		initDB(); 
		// get challenge num
		challNum = getIntent().getIntExtra("challangeNum", -1);
		// The table is built only for a challenge, and it must exist before initializeData reads
		// from it; an intent without the extra leaves -1 and free play.
		if (challNum>=0) {
			// challenge activity
			challengeTab = new challengeTabClass();			
		}
		
		
		
		// initializeData must run before initializeContent and lightLights, because both read the
		// id arrays it fills.
		initializeData();
		initializeContent();
		
		lightLights();
		
		Button button = (Button)findViewById(R.id.button);
	 
	    button.setOnClickListener(new View.OnClickListener()
	    {
	 
	        public void onClick(View v)
	        {
	            CleanBulbs();
	        }
	    });
	    
	    // The chronometer is looked up only here, and both checkIfAllLights and CleanBulbs depend
	    // on this field being set.
	    chronometer = (Chronometer)findViewById(R.id.chronometer);
	    chronometer.setBase(SystemClock.elapsedRealtime());
	    chronometer.start();
	    
		
		
	}
	
	private void initDB() {
		// Opened with the application context here and closed in onDestroy.
		dbAdapter = new dbAdapter(this.getApplicationContext());
		dbAdapter.open();
		
		
	}
	
	@Override
	protected void onDestroy() {
		if (dbAdapter != null) dbAdapter.close();
		super.onDestroy();
	}
	
}
