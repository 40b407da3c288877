/*
 * Runs the game as a MIDlet. The constructor records the single instance and creates the GameCore
 * canvas. startApp sizes the screen, binds graphics, shows the canvas, starts the game and spawns
 * a thread that executes run(). pauseApp marks the game paused, releases music and clears the
 * core's flags. run() calls Game.updateGame every 20 ms until Game.looping turns false, then stops
 * the game and ends the MIDlet. State is shared through static fields of Game, GameScreen and the
 * core.
 */
package dormerix.system;

import dormerix.core.Game;
import dormerix.core.GameCore;
import dormerix.gfx.Graphics2;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable
{
    /**
     * Set by the constructor and cleared by run() once the MIDlet is destroyed, so getInstance
     * returns null after that.
     */
    private static Application instance = null;
    public static GameCore gameCore = null;
    
    public Application()
    {
        instance = this;
        gameCore = new GameCore();
        getProperty("MIDlet-Version", "1.0.1");
    }

    public static Application getInstance()
    {
        return instance;
    }

    public void startApp()
    {
        // Once pauseApp has set the paused flag, a later startApp does not restart anything; it
        // only clears Game.alive and returns.
        if (GameScreen.paused)
        {
            Game.alive = false;
            return;
        }
        
        try
        {
            // In landscape the core's dimensions are swapped, e.g. a core reporting 240x320 yields
            // a game screen of 320 wide and 240 high.
            Game.screenWidth = gameCore.getScreenWidth();
            Game.screenHeight = gameCore.getScreenHeight();
            if (Game.isLandscape())
            {
                // swap width and height
                Game.screenHeight = gameCore.getScreenWidth();
                Game.screenWidth = gameCore.getScreenHeight();
            }
            Graphics2.setTarget(gameCore.getGraphicsContext());
            Display.getDisplay(this).setCurrent(gameCore);
            Game.startGame();
            // The update thread starts only after startGame, so its first updateGame call follows
            // game setup.
            new Thread(this).start();
        }
        catch (Exception ex)
        {
        }
    }

    public void pauseApp()
    {
    	System.out.println("Application.pauseApp() ");
    	GameScreen.paused = true;
        
        try
        {
        	System.out.println("               !!!!!!11pauseApp() ");
            Game.pauseGame();
        }
        catch (Exception e)
        {
        }
        
        if (Game.soundManager != null)
        {
            Game.soundManager.releaseMusic();
        }
        gameCore.visible = false;
        
        // The current screen is hidden unless Game.state is 3.
        if (Game.state != 3 && Screen.current() != null)
        {
            Screen.current().hide();
        }
        
        gameCore.running = false;
        gameCore.painting = false;
        gameCore.downHeld = false;
        gameCore.upHeld = false;
        
        GameScreen.paused = true;
    }

    public void destroyApp(boolean unconditional)
    {
        try
        {
            Game.stopGame();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Only the exact lowercase text "true" yields true; "TRUE" or "yes" yield false, and a missing
     * property yields defaultVal.
     */
    public final boolean getBooleanProperty(String p, boolean defaultVal)
    {
        String str;
        str = readAppProperty(p);
        if (null == str)
        {
            return defaultVal;
        }
        if (0 == str.compareTo("true"))
        {
            return true;
        }
        return false;
    }

    public final String getProperty(String p, String defaultVal)
    {
    	String str;
        str = readAppProperty(p);
        if (null == str)
        {
            return defaultVal;
        }
        return str;
    }

    /**
     * Any exception from getAppProperty becomes null, so callers fall back to their default
     * values.
     */
    private String readAppProperty(String p)
    {
        try
        {
            return getAppProperty(p);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void run()
    {
        try
        {
        	 while (Game.looping)
             {
                  Game.updateGame();

                  Thread.sleep(20);
             }

             Game.stopGame();
             
             // Reached only when the loop ends normally; an exception skips stopGame and
             // notifyDestroyed and only prints its message.
             instance.notifyDestroyed();
             instance = null;
        }
        catch (Exception e)
        {
            String err = "run: Exception on update thread! ";
            
            if (e.getMessage() != null)
            {
            	err += e.getMessage();
            }
            else
            {
            	err += "null";
            }
            
            System.out.println(err);
        }
    }
}
