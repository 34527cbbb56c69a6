/*
 * Lets the user pick the bulb count for challenges. Each of the three size buttons calls
 * startChallenges, which passes the count to ChallengeActivity as the "lightsNum" extra. Back
 * returns to ChoiceActivity instead.
 */
package ace.lights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Challenge size menu: opens the challenge list for 6, 7 or 8 bulbs.
 */
public class ChallChoiceActivity extends Activity {

	public void Lights6(View v)
	{
		startChallenges(6);
	}
	
	public void Lights7(View v)
	{
		startChallenges(7);
	}
	
	public void Lights8(View v)
	{
		startChallenges(8);
	}
	
	private void startChallenges(int lightsNum)
	{
		Intent intent = new Intent(this, ChallengeActivity.class);
		intent.putExtra("lightsNum",lightsNum);
		startActivity(intent);
		// Closing this menu leaves only the list running; the tests check that every move between
		// screens finishes the screen it leaves.
		finish();
	}
	
	public void Back(View v)
	{
		Intent intent = new Intent(this, ChoiceActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chall_choice);
	}
}
