/*
 * Launcher screen whose four buttons each build an intent and hand it to start(), which launches
 * it and closes this screen. The 6 and 7 bulb buttons open their games, the 8 bulb button opens
 * MenuActivity, and Challenges opens the size menu.
 */
package ace.lights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: free play with 6, 7 or 8 bulbs, or the challenge size menu.
 */
public class ChoiceActivity extends Activity {

	public void Lights6(View v)
	{
		start(new Intent(this, Lights6Activity.class));
	}
	
	public void Lights7(View v)
	{
		start(new Intent(this, Lights7Activity.class));
	}
	
	public void Lights8(View v)
	{
		start(new Intent(this, MenuActivity.class));
	}
	
	public void Challenges(View v)
	{
		start(new Intent(this, ChallChoiceActivity.class));
	}
	
	private void start(Intent intent)
	{
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice);
	}
}
