/*
 * Static score and profile state. addScore changes the real score at once and queues the same
 * amount, which animateScore, called from each GameConfig.tick, drains into displayScore in
 * power-of-ten steps. loadProfile and saveProfile use the same layout in the Profile store: four
 * ints, then a boolean. undoScore rolls back only the latest addScore, and only once.
 */
package dormerix.board;

import dormerix.core.Logger;
import dormerix.system.Storage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Score
{
	public static boolean tutorialSeen;
	public static int[] slots;
	public static int[] profileData;
	private static int pendingDelta;
	private static int pendingStep;
	public static boolean undone;
	private static int savedScore;
	public static int score;
	public static int displayScore;
	public static int total;
	public static int multiplier;

	public static void reset()
	{
		undone = false;
		score = 0;
		// Keeping savedScore equal to score means an undo right after reset leaves 0.
		savedScore = score;
		displayScore = score;
		total = 0;
		multiplier = 0;
		// Every slot starts at 100, and addSlotBonus raises one by 100.
		for ( int i = 0; i < slots.length; i++ )
			slots[i] = 100;
	}
	public static void resetProfile()
	{
			tutorialSeen = false;
			for ( int i = 0; i < profileData.length; i++ )
				profileData[i] = 0;
	}
	public static void loadProfile()
	{
		resetProfile();

		Storage profile = Storage.openRead("Profile");
		if ( profile == null )
			return;

		try
		{
			DataInputStream in = profile.getInputStream();
			// An empty store leaves the defaults set by resetProfile.
			if ( in != null                    &&
					 in.available() > 0 )
		  {
				profileData[0] = in.readInt();
				profileData[1] = in.readInt();
				profileData[2] = in.readInt();
				profileData[3] = in.readInt();
				tutorialSeen = in.readBoolean();
			}
			profile.close();
		}
	 	catch ( Exception ex )
	 	{
	  	// A failed or partial read falls back to all defaults.
	  	resetProfile();
	 	}
	}
	public static void saveProfile()
	{
		Storage profile = Storage.openWrite("Profile");
		if ( profile == null )
			return;

		try
		{
			DataOutputStream dataout = profile.getOutputStream();
			dataout.writeInt(profileData[0]);
			dataout.writeInt(profileData[1]);
			dataout.writeInt(profileData[2]);
			dataout.writeInt(profileData[3]);
			dataout.writeBoolean(tutorialSeen);
		  profile.close();
		}
	 	catch ( IOException ex )
	 	{
			Logger.log(4, "Serialization of Profile failed!");
			ex.printStackTrace();
		}
	}

	static void animateScore()
	{
		if ( pendingDelta != 0 )
 	{
			// The step shrinks tenfold once the remainder is within one step. addScore(250) gives
			// step 100, so the display climbs by 100 twice, then, with 50 left, by steps of 10.
			if ( Math.abs(pendingDelta) <= pendingStep &&
 			 	 pendingStep > 1 		   							 )
				pendingStep /= 10;

			// Below zero the display clamps to 0 and the rest of the queued change is dropped.
			if ( displayScore >= 0 )
				displayScore += pendingDelta < 0 ? -pendingStep : pendingStep;

			if ( displayScore < 0 )
 		{
				displayScore = 0;
				pendingDelta = 0;
				return;
			}
 	 	pendingDelta += pendingDelta < 0 ? pendingStep : -pendingStep;
 	}
 }

	public static void applyMultiplier()
	{
  // Multiplies total by multiplier, multiplier-1, down to 1: total 5 and multiplier 3 give 30, and
  // multiplier ends at 0.
  while ( multiplier > 0 )
  {
		total *= multiplier;
  	multiplier--;
  }
		addScore(total);
		undone = false;
 }

	public static void addScore(int amount)
	{
 	pendingDelta += amount;
 	pendingStep = 1;

 	while ( 10 * pendingStep < Math.abs(pendingDelta) )
		pendingStep *= 10;

 	savedScore = score;
 	// The real score never goes below zero, although savedScore keeps the value from before the
 	// change.
 	if ( (score += amount) < 0 )
		score = 0;
 }

	public static void undoScore()
	{
		// Only applyMultiplier clears undone, so a plain addScore followed by a second undo
		// changes nothing.
		if ( !undone )
 	{
			score = savedScore;
			displayScore = savedScore;
		}
		undone = true;
	}

	public static void addSlotBonus(int slot)
	{
		slots[slot] += 100;
	}
	static
	{
		tutorialSeen = false;
		slots = new int[3];
		profileData = new int[4];
	}
}
