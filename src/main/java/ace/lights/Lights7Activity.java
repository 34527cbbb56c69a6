/*
 * Runs the seven-bulb form of the puzzle, in which pressing a toggle flips that bulb and its
 * direct neighbours, keeping 0/1 states in lightsState and repainting the matching images. Free
 * mode, with no challenge id, starts dark and is never scored. Challenge mode loads its start
 * pattern from challengeTab, and when all seven bulbs are lit it stops the chronometer, saves the
 * whole seconds to the database, and offers a dialog back to the seven-bulb challenge list. The
 * clean button restarts the pattern, the click count and the timer.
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

public class Lights7Activity extends Activity {

	/**
	 * View ids of the seven bulb images, indexed the same way as lightsState.
	 */
	private int[] lightsID;
	private int[] buttonsID;
	/**
	 * One entry per bulb, 1 for lit and 0 for dark; the win check sums these values, so they must
	 * stay 0 or 1.
	 */
	private int[] lightsState;
	private Chronometer chronometer;
	
	private dbAdapter dbAdapter;
	
	private Button b0;
	private Button b1;
	private Button b2;
	private Button b3;
	private Button b4;
	private Button b5;
	private Button b6;
	private int Clicks = 0;
	
	/**
     * challenge mode section
     */
	int challNum = -1;
	/**
	 * Set in onCreate only for a challenge id of 0 or more; null in free mode.
	 */
	challengeTabClass challengeTab = null;
	
	View.OnClickListener buttonhandler = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			// Turns each toggle's view id into its bulb index 0 to 6, then checks for a win after
			// every press.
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
			}
			checkIfAllLights();
		}
	};
	
	/**
	 * Repaints all seven bulbs from lightsState; changeLight repaints only one.
	 */
	private void lightLights()
	{
		for(int i=0;i<7;i++)
		{
			ImageView img = (ImageView )findViewById(lightsID[i]);
			if(lightsState[i] == 1)
			{
				img.setImageResource(R.drawable.bulb1);
			}
			else
			{
				img.setImageResource(R.drawable.bulb0);
			}
		}
	}
	
	private void changeLight(int nr)
	{
		ImageView img = (ImageView )findViewById(lightsID[nr]);
		if(lightsState[nr] == 1)
		{
			img.setImageResource(R.drawable.bulb1);
			
		}
		else
		{
			img.setImageResource(R.drawable.bulb0);
		}
	}
	private void initializeData()
	{
		this.lightsID = new int[7];
		this.lightsID[0] = R.id.imageView0;
		this.lightsID[1] = R.id.imageView1;
		this.lightsID[2] = R.id.imageView2;
		this.lightsID[3] = R.id.imageView3;
		this.lightsID[4] = R.id.imageView4;
		this.lightsID[5] = R.id.imageView5;
		this.lightsID[6] = R.id.imageView6;

		this.lightsState = null;
		this.lightsState = new int[7];
		
		// A challenge copies its start pattern from the table for the challenge's bulb count; free
		// mode sets all seven bulbs dark.
		if((challNum>=0)&&(challengeTab!=null))
		{	
			for(int i = 0 ; i < this.challengeTab.getLightsNum4Challenge(challNum); ++i)
			{
				this.lightsState[i] = this.challengeTab.getLightsState4Challenge(challNum)[i];
			}
		}
		else
		{
			for(int i = 0 ; i < 7; ++i)
			{
				this.lightsState[i] = 0;
			}
		}
		
		this.buttonsID = new int[7];
		this.buttonsID[0] = R.id.toggleButton0;
		this.buttonsID[1] = R.id.toggleButton1;
		this.buttonsID[2] = R.id.toggleButton2;
		this.buttonsID[3] = R.id.toggleButton3;
		this.buttonsID[4] = R.id.toggleButton4;
		this.buttonsID[5] = R.id.toggleButton5;
		this.buttonsID[6] = R.id.toggleButton6;
	}
	
	protected void initializeContent()
	{
		Button button = null;
		for(int i=0;i<7;i++)
		{
			button = (Button)findViewById(buttonsID[i]);
			if(button!=null)
			{
				button.setOnClickListener(buttonhandler);
			}
		}
	}
	
	/**
	 * Counts the press, then flips bulb nr and any neighbour inside 0 to 6: pressing 0 flips bulbs
	 * 0 and 1, pressing 3 flips 2, 3 and 4, and pressing 6 flips 5 and 6.
	 */
	private void changeState(int nr)
	{
		Clicks++;
		TextView text = (TextView) findViewById(R.id.textView);
		text.setText("Clicks: "+Clicks);
		
		if(lightsState[nr]==0)
		{
			lightsState[nr]=1;
			changeLight(nr);
		}
		else
		{
			lightsState[nr]=0;
			changeLight(nr);
		}
		if(nr>0)
		{
			if(lightsState[nr-1]==0)
			{
				lightsState[nr-1]=1;
				changeLight(nr-1);
			}
			else
			{
				lightsState[nr-1]=0;
				changeLight(nr-1);
			}
		}
		if(nr<6)
		{
			if(lightsState[nr+1]==0)
			{
				lightsState[nr+1]=1;
				changeLight(nr+1);
			}
			else
			{
				lightsState[nr+1]=0;
				changeLight(nr+1);
			}
		}
	}
	
	private void checkIfAllLights()
	{
		// Only challenge mode is scored.
		if(challNum >= 0)
		{
			int summ = 0;

			for(int i=0;i<7;i++)
			{
				summ+=lightsState[i];
			}
			// With states of 0 or 1, a sum of 7 means every bulb is lit.
			if(summ==7)
			{		
				chronometer.stop();
				chronometer.setTextColor(Color.RED);
				// Milliseconds since the chronometer base; a 9,999 ms run is saved as 9 seconds by
				// the integer division.
				long elapsedMilliSeconds=SystemClock.elapsedRealtime()-chronometer.getBase();
				dbAdapter.challSetDone(challNum,(elapsedMilliSeconds/1000));
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.
						Builder(this);
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.setTitle("Congratulations!");
						alertDialog.setMessage("" +
								"Your clicks: "+Clicks
								+"\n" +
								"Minimal number of clicks: "+challengeTab.getSteps4Challenge(challNum)
								+"\n" +
								"Time: "+chronometer.getText());
						// OK opens the challenge list for seven bulbs, which reads the new time
						// from the database as it builds its rows.
						alertDialog.setButton("OK",new  DialogInterface.OnClickListener() {

				   @Override
				public void onClick(DialogInterface dialog,int which) {				
					Intent intent = new Intent(Lights7Activity.this, ChallengeActivity.class);
					intent.putExtra("lightsNum",7);
					startActivity(intent);
					Lights7Activity.this.finish();				
				}});
				alertDialog.setIcon(R.drawable.bulb1white);
				alertDialog.show();
			}				
		}
	}
	
	/**
	 * Resets the click counter and label before rebuilding the bulbs.
	 */
	private void CleanBulbs()
	{
		Clicks = 0;
		TextView text = (TextView) findViewById(R.id.textView);
		text.setText("Clicks: "+Clicks);
		
		for(int i=0;i<7;i++)
		{
			changeLight(i);
		}
		for(int i=0;i<7;i++)
		{
			lightsState[i]=0;
		}
		
		// The final state comes from initializeData, which allocates a new lightsState holding the
		// challenge's start pattern or all zeros, after which lightLights repaints it.
		initializeData();
		lightLights();
		
		ToggleButton t = (ToggleButton)findViewById(R.id.toggleButton0);
		t.setChecked(false);
		t = (ToggleButton)findViewById(R.id.toggleButton1);
		t.setChecked(false);
		t = (ToggleButton)findViewById(R.id.toggleButton2);
		t.setChecked(false);
		t = (ToggleButton)findViewById(R.id.toggleButton3);
		t.setChecked(false);
		t = (ToggleButton)findViewById(R.id.toggleButton4);
		t.setChecked(false);
		t = (ToggleButton)findViewById(R.id.toggleButton5);
		t.setChecked(false);
		t = (ToggleButton)findViewById(R.id.toggleButton6);
		t.setChecked(false);
		
		// Black undoes the red set on a win, and the new base restarts the timing from zero.
		this.chronometer.setTextColor(Color.BLACK);
		
		this.chronometer.setBase(SystemClock.elapsedRealtime());
		this.chronometer.start();
	}
	
	public void Back(View v)
	{
		Intent intent = null;
		
		// Free mode goes back to ChoiceActivity; challenge mode goes back to the list filtered to
		// seven bulbs.
		if(challNum < 0)
		{
			intent = new Intent(this, ChoiceActivity.class);
		}
		else
		{
			intent = new Intent(this, ChallengeActivity.class);
			intent.putExtra("lightsNum",7);
		}
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lights7);
		
		initDB();
		
		// Read before initializeData, which uses it to choose the start pattern; the key matches
		// the extra put by ChallengeActivity.
		this.challNum = this.getIntent().getIntExtra("challangeNum",-1);
		
		if(this.challNum >=0)
			this.challengeTab = new challengeTabClass();
		
		// Fills buttonsID before initializeContent attaches the handler to each toggle, and
		// lightsState before lightLights paints it.
		initializeData();
		
		initializeContent();
		
		lightLights();
		
		Button clean = (Button)findViewById(R.id.button);
		clean.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				CleanBulbs();
			}
		});
		
        // The chronometer is first needed by CleanBulbs or the win check, both of which are
        // reached only through later clicks.
        chronometer=(Chronometer)findViewById(R.id.chronometer);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
	}
	
	private void initDB()
	{
		dbAdapter = new dbAdapter(getApplicationContext());
		// open the database
		dbAdapter.open();
	}
	
	@Override
	protected void onDestroy()
	{
		if(dbAdapter!=null)
		{
			// close database
			dbAdapter.close();
		}
		super.onDestroy();
	}
}
