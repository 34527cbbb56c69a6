/*
 * Holds a fixed table of 60 puzzle start patterns, each with a display name, a stored click count
 * and 6, 7 or 8 on/off values. The constructor fills every slot in grouped order: indexes 0 to 16
 * use 6 lights, 17 to 38 use 7 and 39 to 59 use 8. Callers address a challenge by its index, which
 * MenuActivity receives as an intent extra. They read its name, light count, pattern and click
 * count through the getters, and getChallIDbyName turns a name back into that index.
 */
package ace.lights;

public class challengeTabClass
{
	// here i make all challenges placed in array
	public class challengeClass {
		/**
		 * lighted holds 1 for a lit bulb and 0 for a dark one; its length always equals lightNum,
		 * since every constructor sizes it from that value.
		 */
		int lighted[];
		int lightNum=8;
		String challengeName;
		/**
		 * MenuActivity shows this as the minimal number of clicks; it stays 0 when the no-argument
		 * constructor is used.
		 */
		int Steps = 0;
		
		/**
		 * Builds an empty eight-light entry with all bulbs at zero and an empty name.
		 */
		challengeClass(){
			lighted = new int[8];
			lightNum=8;
			
			for(int i=0;i<lightNum;i++) {
				lighted[i] = 0;
			}
			challengeName = "";
		};
		
		/**
		 * The three constructors differ only in how many light values they take, which sets
		 * lightNum to 6, 7 or 8 and sizes lighted to match. Values are stored in argument order,
		 * starting with lighted0.
		 */
		challengeClass(String name, int steps, int lighted0, int lighted1, int lighted2, int lighted3, int lighted4, int lighted5) {
			challengeName = name;
			Steps = steps;
			lightNum = 6;
			lighted = new int[lightNum];
			lighted[0] = lighted0;
			lighted[1] = lighted1;
			lighted[2] = lighted2;
			lighted[3] = lighted3;
			lighted[4] = lighted4;
			lighted[5] = lighted5;
		}
		challengeClass(String name, int steps, int lighted0, int lighted1, int lighted2, int lighted3, int lighted4, int lighted5, int lighted6) {
			challengeName = name;
			Steps = steps;
			lightNum = 7;
			lighted = new int[lightNum];
			lighted[0] = lighted0;
			lighted[1] = lighted1;
			lighted[2] = lighted2;
			lighted[3] = lighted3;
			lighted[4] = lighted4;
			lighted[5] = lighted5;
			lighted[6] = lighted6;
			
		}
		challengeClass(String name, int steps, int lighted0, int lighted1, int lighted2, int lighted3, int lighted4, int lighted5, int lighted6, int lighted7) {
			challengeName = name;
			Steps = steps;
			lightNum = 8;
			lighted = new int[lightNum];
			lighted[0] = lighted0;
			lighted[1] = lighted1;
			lighted[2] = lighted2;
			lighted[3] = lighted3;
			lighted[4] = lighted4;
			lighted[5] = lighted5;
			lighted[6] = lighted6;
			lighted[7] = lighted7;
			
		}
	};
	
	/**
	 * Fixes the table size, and every loop and bounds check below uses it. A new entry needs this
	 * value raised and a constructor line added, otherwise the loops reach a null slot.
	 */
	int challengeNum = 60; 
	challengeClass challengeTab[] = new challengeClass[challengeNum];
	challengeTabClass()
	{
		
		// Each line gives the name, then the click count, then the pattern; for example, entry 0
		// starts 1,1,0,1,1,0 with 2 clicks. Within each group the display numbers restart at 1, so
		// names stay distinct only because they also carry the light count.
		challengeTab[0] = new challengeClass("Challenge 1\n6 Lights", 2, 1, 1, 0, 1, 1, 0);
		challengeTab[1] = new challengeClass("Challenge 2\n6 Lights", 2, 1, 0, 1, 1, 0, 1);
		challengeTab[2] = new challengeClass("Challenge 3\n6 Lights", 3, 0, 1, 0, 1, 0, 1);
		challengeTab[3] = new challengeClass("Challenge 4\n6 Lights", 3, 0, 1, 1, 0, 0, 0);
		challengeTab[4] = new challengeClass("Challenge 5\n6 Lights", 3, 0, 1, 1, 1, 0, 1);
		challengeTab[5] = new challengeClass("Challenge 6\n6 Lights", 4, 0, 1, 1, 0, 1, 0);
		challengeTab[6] = new challengeClass("Challenge 7\n6 Lights", 4, 0, 1, 1, 1, 1, 0);
		challengeTab[7] = new challengeClass("Challenge 8\n6 Lights", 4, 0, 1, 0, 0, 1, 0);
		challengeTab[8] = new challengeClass("Challenge 9\n6 Lights", 6, 1, 0, 0, 0, 0, 1);
		challengeTab[9] = new challengeClass("Challenge 10\n6 Lights", 4, 1, 1, 1, 1, 1, 0);
		challengeTab[10] = new challengeClass("Challenge 11\n6 Lights", 5, 1, 0, 1, 1, 1, 1);
		challengeTab[11] = new challengeClass("Challenge 12\n6 Lights", 2, 0, 1, 1, 0, 1, 1);
		challengeTab[12] = new challengeClass("Challenge 13\n6 Lights", 3, 1, 1, 0, 1, 0, 0);
		challengeTab[13] = new challengeClass("Challenge 14\n6 Lights", 2, 0, 0, 1, 0, 0, 1);
		challengeTab[14] = new challengeClass("Challenge 15\n6 Lights", 4, 1, 1, 0, 0, 1, 1);
		challengeTab[15] = new challengeClass("Challenge 16\n6 Lights", 3, 0, 0, 1, 0, 1, 0);
		challengeTab[16] = new challengeClass("Challenge 17\n6 Lights", 3, 0, 0, 1, 1, 1, 0);
		
		challengeTab[17] = new challengeClass("Challenge 1\n7 Lights", 3, 0, 0, 0, 0, 0, 1, 0);
		challengeTab[18] = new challengeClass("Challenge 2\n7 Lights", 6, 1, 1, 1, 1, 0, 0, 1);
		challengeTab[19] = new challengeClass("Challenge 3\n7 Lights", 7, 1, 0, 0, 0, 0, 0, 1);
		challengeTab[20] = new challengeClass("Challenge 4\n7 Lights", 4, 0, 1, 0, 1, 0, 1, 0);
		challengeTab[21] = new challengeClass("Challenge 5\n7 Lights", 5, 1, 0, 1, 0, 0, 0, 1);
		challengeTab[22] = new challengeClass("Challenge 6\n7 Lights", 6, 1, 0, 1, 1, 1, 0, 1);
		challengeTab[23] = new challengeClass("Challenge 7\n7 Lights", 5, 0, 1, 1, 0, 0, 1, 0);
		challengeTab[24] = new challengeClass("Challenge 8\n7 Lights", 4, 1, 0, 0, 1, 0, 1, 1);
		challengeTab[25] = new challengeClass("Challenge 9\n7 Lights", 6, 1, 0, 0, 0, 0, 1, 0);
		challengeTab[26] = new challengeClass("Challenge 10\n7 Lights", 5, 1, 1, 0, 0, 1, 0, 1);
		challengeTab[27] = new challengeClass("Challenge 11\n7 Lights", 4, 0, 0, 1, 1, 0, 1, 0);
		challengeTab[28] = new challengeClass("Challenge 12\n7 Lights", 3, 1, 1, 1, 0, 1, 0, 1);
		challengeTab[29] = new challengeClass("Challenge 13\n7 Lights", 3, 0, 0, 0, 1, 1, 0, 1);
		challengeTab[30] = new challengeClass("Challenge 14\n7 Lights", 5, 0, 1, 0, 1, 1, 1, 1);
		challengeTab[31] = new challengeClass("Challenge 15\n7 Lights", 3, 1, 0, 1, 0, 1, 0, 1);
		challengeTab[32] = new challengeClass("Challenge 16\n7 Lights", 2, 1, 0, 0, 1, 0, 0, 1);
		challengeTab[33] = new challengeClass("Challenge 17\n7 Lights", 6, 0, 1, 1, 0, 0, 0, 1);
		challengeTab[34] = new challengeClass("Challenge 18\n7 Lights", 4, 0, 1, 1, 1, 1, 1, 0);
		challengeTab[35] = new challengeClass("Challenge 19\n7 Lights", 3, 1, 0, 1, 1, 1, 0, 0);
		challengeTab[36] = new challengeClass("Challenge 20\n7 Lights", 5, 0, 0, 1, 1, 0, 0, 1);
		challengeTab[37] = new challengeClass("Challenge 21\n7 Lights", 4, 0, 0, 1, 0, 1, 0, 1);
		challengeTab[38] = new challengeClass("Challenge 22\n7 Lights", 5, 1, 0, 1, 0, 0, 1, 1);
		
		challengeTab[39] = new challengeClass("Challenge 1\n8 Lights", 2, 0, 0, 1, 0, 0, 0, 1, 1);
		challengeTab[40] = new challengeClass("Challenge 2\n8 Lights", 3, 0, 1, 0, 0, 1, 0, 0, 0);
		challengeTab[41] = new challengeClass("Challenge 3\n8 Lights", 3, 1, 1, 1, 0, 0, 1, 1, 1);
		challengeTab[42] = new challengeClass("Challenge 4\n8 Lights", 4, 1, 0, 0, 0, 0, 1, 0, 1);
		challengeTab[43] = new challengeClass("Challenge 5\n8 Lights", 5, 1, 0, 0, 1, 1, 0, 0, 1);
		challengeTab[44] = new challengeClass("Challenge 6\n8 Lights", 3, 1, 0, 1, 0, 1, 1, 1, 1);
		challengeTab[45] = new challengeClass("Challenge 7\n8 Lights", 4, 1, 1, 1, 0, 1, 0, 0, 1);
		challengeTab[46] = new challengeClass("Challenge 8\n8 Lights", 3, 0, 0, 0, 0, 1, 1, 0, 1);
		challengeTab[47] = new challengeClass("Challenge 9\n8 Lights", 4, 1, 1, 0, 1, 0, 0, 1, 0);
		challengeTab[48] = new challengeClass("Challenge 10\n8 Lights", 5, 0, 1, 1, 1, 1, 1, 1, 0);
		challengeTab[49] = new challengeClass("Challenge 11\n8 Lights", 4, 0, 1, 0, 0, 0, 0, 1, 0);
		challengeTab[50] = new challengeClass("Challenge 12\n8 Lights", 3, 0, 0, 1, 0, 0, 1, 0, 0);
		challengeTab[51] = new challengeClass("Challenge 13\n8 Lights", 3, 0, 1, 0, 0, 1, 1, 0, 0);
		challengeTab[52] = new challengeClass("Challenge 14\n8 Lights", 2, 1, 1, 0, 1, 1, 0, 1, 1);
		challengeTab[53] = new challengeClass("Challenge 15\n8 Lights", 5, 1, 0, 1, 1, 1, 1, 0, 1);
		challengeTab[54] = new challengeClass("Challenge 16\n8 Lights", 4, 0, 0, 1, 0, 1, 0, 1, 0);
		challengeTab[55] = new challengeClass("Challenge 17\n8 Lights", 4, 0, 1, 0, 1, 1, 1, 0, 1);
		challengeTab[56] = new challengeClass("Challenge 18\n8 Lights", 4, 1, 1, 0, 1, 0, 1, 1, 0);
		challengeTab[57] = new challengeClass("Challenge 19\n8 Lights", 3, 1, 0, 1, 1, 1, 0, 0, 1);
		challengeTab[58] = new challengeClass("Challenge 20\n8 Lights", 3, 1, 0, 1, 0, 1, 0, 1, 1);
		challengeTab[59] = new challengeClass("Challenge 21\n8 Lights", 3, 0, 1, 0, 0, 0, 0, 0, 1);
	}
	
	/**
	 * Returns the first index whose name exactly matches the argument, including the newline and
	 * light-count suffix, so "Challenge 3\n7 Lights" gives 19. It returns -1 when nothing matches,
	 * and a null name also gives -1 because String.equals(null) is false.
	 */
	int getChallIDbyName(String name) {
		int ret=-1; // not found
		int i=0;
		for(i=0;i<challengeNum;i++) {
			if(challengeTab[i].challengeName.equals(name)) {
				ret=i;
				break;
			}
		}
		return ret;
	}
	

	public int getChallengeNum() {
		return challengeNum;
	}


	/**
	 * These counters scan the table instead of using the fixed group boundaries; with the current
	 * table they return 17, 22 and 21.
	 */
	public int getChallengeNum6() {
		int ret = 0,i;
		for(i=0;i<challengeNum;i++) {
			if(challengeTab[i].lightNum==6) ret++;
		}
		return ret;
	}
	public int getChallengeNum7() {
		int ret = 0,i;
		for(i=0;i<challengeNum;i++) {
			if(challengeTab[i].lightNum==7) ret++;
		}
		return ret;
	}
	public int getChallengeNum8() {
		int ret = 0,i;
		for(i=0;i<challengeNum;i++) {
			if(challengeTab[i].lightNum==8) ret++;
		}
		return ret;
	}


	/**
	 * The four getters share one guard: an index at or beyond challengeNum returns an empty name,
	 * 0, null or 0 instead of reading past the array.
	 */
	public String getname4Challenge(int chall) {
		if(chall>=challengeNum) return "";
		return challengeTab[chall].challengeName;
	}


	public int getLightsNum4Challenge(int chall) {
		if(chall>=challengeNum) return 0;
		return challengeTab[chall].lightNum;
	}


	/**
	 * Returns the entry's own array, not a copy, so a caller that writes into it changes the
	 * stored pattern; MenuActivity copies the values out instead.
	 */
	public int[] getLightsState4Challenge(int chall) {
		if(chall>=challengeNum) return null;
		return challengeTab[chall].lighted;
	}


	/**
	 * The stored count, which MenuActivity shows beside the player's own click count in the win
	 * dialog.
	 */
	public int getSteps4Challenge(int chall) {
		if(chall>=challengeNum) return 0;
		return challengeTab[chall].Steps;
	}
	
}
