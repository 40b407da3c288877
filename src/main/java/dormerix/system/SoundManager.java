/*
 * Manages music and sound effects through the Java ME Mobile Media API. One looping MIDI Player
 * plays music; playMusic replaces it, stopMusic and resumeMusic pause and restart it, and
 * releaseMusic closes it. A fixed array of 15 effect players is closed in bulk by releaseSounds.
 * The static currentVolume is 0 when sound is off and is applied to each new music player.
 * toggleVolume flips between off and musicVolume.
 */
package dormerix.system;

import dormerix.core.Game;
import dormerix.core.Logger;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
  * Manages sounds and music.
  *
  */
public final class SoundManager
{
    public static int silentVolume = 0;
    public static int fullVolume = 100;
    public static int musicVolume = 100;
    public static int sfxVolume = 100;
    private boolean mixingSupported = false;
    /**
     * Shared by all instances; playMusic and toggleVolume both read it, and 0 also marks the off
     * state for toggleVolume.
     */
    public static int currentVolume = 0;
    
    private boolean musicEnabled = true;
    private boolean sfxEnabled = true;
    
    private Player musicPlayer;
    /**
     * releaseSounds walks all 15 slots by a fixed count, so this length and that loop must match.
     */
    private Player[] sfxPlayers = new Player[15];
    private boolean[] channelEnabled = {true, true, true, true};
    
    private static String[] sfxPaths;

    static
    {
        // music tracks, not used further
        String[] musicPaths =
        {
            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",

            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",

            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",

            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",

            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",

            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",        
        };
        
        sfxPaths = new String[]
        {
            "/crowd_1.wav",
            "/snow_skate_1.wav",
            "/snow_skate_2.wav",
            "/beep_start_1.wav",
            "/beep_start_2.wav",
        };
    }

    public final void enableMusic()
    {
        musicEnabled = true;
    }

    public final void disableMusic()
    {
        musicEnabled = false;
    }

    public final boolean isMusicEnabled()
    {
        return musicEnabled;
    }

    /**
     * Any existing player is stopped and closed before the new one is created, so only one music
     * player is open at a time. A loop count of -1 repeats the track with no end, and the volume
     * is applied after start, if the player offers a VolumeControl. Failures are logged at level
     * 2, and the field may then be left null.
     */
    public final void playMusic(String musicPath)
    {
        if (musicEnabled == false)
        {
            return;
        }

        try
        {
        	Thread.sleep(20);

        	if (musicPlayer != null)
        	{
        		musicPlayer.stop();
        		musicPlayer.close();
        		musicPlayer = null;
        	}

        	Thread.sleep(20);
        	musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(musicPath), "audio/midi");
        	musicPlayer.setLoopCount(-1);
        	musicPlayer.start();

        	VolumeControl vol = (VolumeControl)musicPlayer.getControl("VolumeControl");
        	if (vol != null)
        	{
        		vol.setLevel(currentVolume);
        	}
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	Logger.log(2, "Playing mid failed");
        }
    }

    /**
     * The player is kept open, so resumeMusic can start it again from where it stopped.
     */
    public final void stopMusic()
    {
        try
        {
        	if (musicPlayer != null)
        	{
        		musicPlayer.stop();
        	}
        }
        catch (Exception e)
        {
        }
    }

    public final void resumeMusic()
    {
        try
        {
        	if (musicPlayer != null)
        	{
        		musicPlayer.start();
        	}
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Setting the field to null makes stopMusic and resumeMusic no-ops until playMusic creates a
     * new player.
     */
    public final void releaseMusic()
    {
    	try
    	{
    		Thread.sleep(20);
    		if (musicPlayer != null)
    		{
    			musicPlayer.stop();
    			musicPlayer.close();
    			musicPlayer = null;
    		}
    	}
    	catch (Exception e)
    	{
    	}
    }

    public final void releaseSounds()
    {
        releaseMusic();
        
        int i = 0;
        // Each slot has its own try, so one player that fails to stop or close does not keep the
        // rest from being released.
        for (i = 0; i<15; i++)
		{
			try
	    	{
				if (this.sfxPlayers[i] != null)
				{
					this.sfxPlayers[i].stop();
					this.sfxPlayers[i].close();
					this.sfxPlayers[i] = null;
				}
	    	}
	    	catch (Exception e)
	    	{
	    	}
		}        
    }

    public final boolean checkMixingSupport()
    {
        try
        {
            String result = System.getProperty("supports.mixing");
            // If the property is undefined, result is null, compareTo throws, and the method
            // returns false. The return value tells whether the property could be read, while
            // mixingSupported holds whether it equals "true".
            mixingSupported = 0 == result.compareTo("true");
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    /**
     * Worked case with musicVolume 100: from currentVolume 0 it goes to 100 and sets the live
     * player's level. A second call sees 100 equal to 100, releases every player and goes back to
     * 0. Any other currentVolume leaves everything unchanged.
     */
    public final void toggleVolume(int what)
    {
        VolumeControl control;

        //toggle from disabled to music
        if (currentVolume == 0)
        {
            musicEnabled = true;
            currentVolume = musicVolume;

            // After the off branch has released the music player, it is null here, so the new
            // level is applied only when playMusic next creates a player.
            if (musicPlayer != null)
            {
                control = (VolumeControl) musicPlayer.getControl("VolumeControl");
                if (control != null)
                {
                    control.setLevel(currentVolume);
                }
            }
        }
        //toggle from music to disabled
        else if (musicVolume == currentVolume)
        {
        	Game.soundManager.releaseSounds();
            musicEnabled = false;
            currentVolume = 0;
        }
    }        
}
