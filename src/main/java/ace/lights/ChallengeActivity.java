/*
 * Lists the challenges that use the bulb count passed in the "lightsNum" extra, each row showing a
 * challenge name and, once done, its best time read from the database. Tapping a row maps its text
 * back to a challenge id and opens the game screen for that challenge's bulb count, passing the id
 * as "challangeNum". The database opened in onCreate is closed in onDestroy.
 */
package ace.lights;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ChallengeActivity extends ListActivity {
	
	private dbAdapter dbAdapter;
	
	int lightsNum;
	
	String[] mobileArray;
	
	challengeTabClass challengeTab = null;
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		// Rows may carry an appended best-time line, so the text is cut at the second newline: a
		// row "A\nB\nBest time: 5 sec" is looked up as "A\nB", while a row with fewer newlines is
		// looked up whole.
		String name = mobileArray[position];
		int j = name.indexOf('\n');
		int col = name.indexOf('\n',j+1);
		if(col>-1)
			name = name.substring(0, col);
		
		int challID = challengeTab.getChallIDbyName(name);
		// A negative id means the text matched no challenge, so nothing opens.
		if(challID > -1)
		{
			startChallenge(challID);
		}
	}
	
	public void startChallenge(int challNum)
	{
		if(challengeTab!=null)
		{
			Intent intent = null;
			int lNum = challengeTab.getLightsNum4Challenge(challNum);
			// A bulb count other than 6, 7 or 8 leaves the intent null, and this screen stays
			// open.
			if(lNum == 6)
			{
				intent = new Intent(this, Lights6Activity.class);
			}
			else if(lNum == 7)
			{
				intent = new Intent(this, Lights7Activity.class);
			}
			else if(lNum == 8)
			{
				intent = new Intent(this, MenuActivity.class);
			}
			
			if(intent!=null)
			{
				intent.putExtra("challangeNum",challNum);
				startActivity(intent);
				finish();
			}
		}
	}
		
	public void Back(View v)
	{
		Intent intent = new Intent(this, ChallChoiceActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void createListAdapter()
    {
    	// The array is sized to the number of challenges with this bulb count; the loop below
    	// fills it through x, which must end at that same size.
    	if(this.lightsNum == 6)
    	{
    		this.mobileArray = new String[challengeTab.getChallengeNum6()];
    	}
    	else if(this.lightsNum == 7)
    	{
    		this.mobileArray = new String[challengeTab.getChallengeNum7()];
    	}
    	else if(this.lightsNum == 8)
    	{
    		this.mobileArray = new String[challengeTab.getChallengeNum8()];
    	}
    	
		int x = 0;
		for(int i = 0 ; i < challengeTab.getChallengeNum(); ++i)
		{
			if(challengeTab.getLightsNum4Challenge(i) == this.lightsNum)
			{
				this.mobileArray[x] = challengeTab.getname4Challenge(i);
				// The loop index i serves as the challenge id both in the challenge table and in
				// the database.
				int isDone = dbAdapter.getChallDone(i);
				int time = dbAdapter.getChallTime(i);
				if(isDone == 1)
				{
					// The game screens save elapsed milliseconds divided by 1000, so an 800 ms run
					// is saved as 0 and shown as "less than 1 sec".
					if(time >= 1)
					{
						this.mobileArray[x] += "\nBest time: "+time+" sec";
					}
					else
						this.mobileArray[x] += "\nBest time: less than 1 sec";
				}
				x++;
			}
		}	
		
		ArrayAdapter<String> adapter = 
	       		new ArrayAdapter<String>(this, R.layout.listviewspec, this.mobileArray);
	    
	    setListAdapter(adapter);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge);
		
		// The database must be open before createListAdapter reads the done flags and times.
		initDB();
		
		lightsNum = this.getIntent().getIntExtra("lightsNum",-1);
		
		challengeTab = new challengeTabClass();
		
		createListAdapter();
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
