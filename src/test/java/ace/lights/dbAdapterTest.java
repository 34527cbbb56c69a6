/*
 * Checks dbAdapter against the Robolectric database. An unknown challenge reads -1 and does not
 * exist. challSetDone marks a challenge done, and a solved row keeps its smallest time across
 * reopening. deleteChall clears the rows, and the date strings keep their formats. Writes inside a
 * transaction last only if setTransactionSuccessful comes before endTransaction.
 */
package ace.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dbAdapterTest {

	private dbAdapter open() {
		return new dbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@Test
	public void bestTimeIsKeptAcrossOpens() {
		dbAdapter db = open();
		assertEquals(-1, db.getChallDone(3));
		assertEquals(-1, db.getChallTime(3));
		assertFalse(db.challExists(3));
		db.challSetDone(3, 40);
		db.challSetDone(3, 35);
		db.challSetDone(3, 35);
		// Times of 40, 35, 35 and 50 leave 35, because repeated and longer times do not replace
		// it.
		db.challSetDone(3, 50);
		db.close();
		db = open();
		assertEquals(1, db.getChallDone(3));
		assertEquals(35, db.getChallTime(3));
		// An unsolved row takes any time.
		db.updateChallDoneAndTime(4, 0, 10);
		db.challSetDone(4, 20);
		assertEquals(1, db.getChallDone(4));
		assertEquals(20, db.getChallTime(4));
		db.deleteChall();
		assertFalse(db.challExists(3));
		assertTrue(db.getToday().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(db.getNow().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		db.close();
	}

	@Test
	public void transactionRollsBackUnlessMarkedSuccessful() {
		dbAdapter db = open();
		db.beginTransaction();
		db.challSetDone(1, 5);
		db.endTransaction();
		assertFalse(db.challExists(1));
		db.beginTransaction();
		db.challSetDone(1, 5);
		db.setTransactionSuccessful();
		db.endTransaction();
		assertTrue(db.challExists(1));
		db.close();
	}
}
