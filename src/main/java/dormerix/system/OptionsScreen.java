/*
 * Options menu that rebuilds its items from current state after every selection: a sound toggle,
 * credits, and a reset entry shown unless Game.state is 4. Selections reach onItemSelected by item
 * index, either from confirm or from key codes offset by 1000, and open new screens by making them
 * current with this menu as their previous screen. Static methods also load and save a
 * "Configuration" record whose field order must match between the two.
 */
package dormerix.system;

import dormerix.board.Score;
import dormerix.core.Game;
import dormerix.core.Music;
import dormerix.core.TextLoader;
import dormerix.menu.CreditsScreen;
import dormerix.menu.MenuScreen;
import dormerix.menu.ResetConfirm;
import dormerix.ui.Screen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen extends MenuScreen
{
    /**
     * Action values match item positions as refreshMenuItems adds them: sound at 0, credits at 1,
     * reset at 2.
     */
    private static int ACTION_TOGGLE_SOUND = 0;
    /**
     * No item sits at -1; it is reached only through handleKey with key code 999, and it changes
     * the language only in dev mode.
     */
    private static int ACTION_CHANGE_LANGUAGE = -1;
    private static int ACTION_OPEN_CREDITS = 1;
    private static int ACTION_OPEN_RESET = 2;

    /**
     * Written first by saveConfiguration, but loadConfiguration reads that slot without assigning
     * it here.
     */
    public static boolean soundOn = false;
    private static boolean extraOption = false;
    public static int languageIndex = 0;
    private static String configText = new String();

    static
    {
        // language text ids, not used further
        String[] languageIds =
        {
            "TID_ENG" , "TID_GER", "TID_SPA", "TID_ITA", "TID_FRE", 
        };
    }

    public OptionsScreen()
    {
        super();

        showTitle = true;


        refreshMenuItems();

        setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.backButton, MenuImages.backButtonSelected);
    }

    /**
     * Texts are reloaded only for a non-default language, while the score profile is reset on
     * every call.
     */
    public static void reloadTexts()
    {
        if (languageIndex != TextLoader.defaultLanguage)
        {
            Game.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
        }

        Score.resetProfile();
    }

    public static void resetState()
    {
    }

    /**
     * Reads boolean, boolean, int, UTF string, int, int, the same order saveConfiguration writes.
     * An empty or null stream leaves all values unchanged and still returns true; any exception
     * returns false and skips close.
     */
    public static boolean loadConfiguration()
    {
        boolean success = false;
        Storage gr = Storage.openRead("Configuration");

        try
        {
            DataInputStream is = gr.getInputStream();
            if (null != is)
            {
                if (is.available() > 0)
                {
                    // the stored sound flag is skipped
                    is.readBoolean();
                    extraOption = is.readBoolean();
                    SoundManager.currentVolume = is.readInt();
                    configText = is.readUTF();

                    Game.difficulty = is.readInt();
                    Game.level = is.readInt();
                }
            }

            gr.close();

            success = true;
        }
        catch (Exception e)
        {
            success = false;
        }

        return success;
    }

    /**
     * The write order here defines the stored format; an IOException is ignored and skips close.
     */
    public static void saveConfiguration()
    {
        Storage gr = Storage.openWrite("Configuration");

        try
        {
            DataOutputStream out = gr.getOutputStream();

            out.writeBoolean(soundOn);
            out.writeBoolean(extraOption);
            out.writeInt(SoundManager.currentVolume);
            out.writeUTF(configText);

            out.writeInt(Game.difficulty);
            out.writeInt(Game.level);

            gr.close();
        }
        catch (IOException e)
        {
        }
    }


    /**
     * Clears and rebuilds every label so text and sound state stay current; the reset item exists
     * only when Game.state is not 4, so index 2 is selectable only then.
     */
    private void refreshMenuItems()
    {
        clearItems();

        if (languageIndex != TextLoader.defaultLanguage)
        {
            Game.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
            

            setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.backButton, MenuImages.backButtonSelected);
        }

        // Any of the full, music or sfx volume levels shows the sound as on; any other volume
        // shows it as off.
        if (Game.soundManager.isMusicEnabled())
        {
            if (SoundManager.currentVolume == SoundManager.fullVolume)
            {
                addItem(Game.texts.get(languageIndex, "TID_OPTIONS_SOUND_ON"));
            }
            else if (SoundManager.currentVolume == SoundManager.musicVolume)
            {
                addItem(Game.texts.get(languageIndex, "TID_OPTIONS_SOUND_ON"));
            }
            else if (SoundManager.currentVolume == SoundManager.sfxVolume)
            {
                addItem(Game.texts.get(languageIndex, "TID_OPTIONS_SOUND_ON"));
            }
            else
            {
                addItem(Game.texts.get(languageIndex, "TID_OPTIONS_SOUND_OFF"));
            }
        }
        else
        {
            addItem(Game.texts.get(languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }        
        
        addItem(Game.texts.get(languageIndex, "TID_CREDITS_HEADER"));

        if (Game.state != 4)
        {
            addItem(Game.texts.get(languageIndex, "TID_RESET"));
        }
    }

    public final void onItemSelected(int itemIndex)
    {
        if (itemIndex == ACTION_TOGGLE_SOUND)
        {
            // The earlier state is kept so music starts only on an off-to-on change, not when the
            // toggle keeps it on.
            boolean oldSoundState = Game.soundManager.isMusicEnabled();
            
            Game.soundManager.toggleVolume(19);
            
            if (Game.soundManager.isMusicEnabled())
            {
                soundOn = true;

                boolean needPlay = false;

                if (oldSoundState == false)
                {
                    needPlay = true;
                }

                if (needPlay == true)
                {
                	// The menu track plays while in menus, the in-game track otherwise.
                	if (Game.inMenus())
                	{
                		Music.play("/mainmenu.mid");
                	}
                	else
                	{
                		Music.play("/galaxy_3.mid");
                	}
					
                }
            }
            else
            {
                soundOn = false;
            }
        }
        else if (itemIndex == ACTION_OPEN_RESET)
        {
            Screen.setCurrent(new ResetConfirm());
            Screen.current().setPrevious(this);
            // Setting finished after the new screen is current ends this menu, while setPrevious
            // lets that screen return to it.
            finished = true;
        }
        else if (itemIndex == ACTION_CHANGE_LANGUAGE)
        {
            if (Game.devMode == true)
            {
                languageIndex++;
            }
        }
        else if (itemIndex == ACTION_OPEN_CREDITS)
        {
            Screen.setCurrent(new CreditsScreen(true, 0, false, this));
            Screen.current().setPrevious(this);
            finished = true;
        }

        // Wraps the language index at both ends, e.g. with 5 languages an index of 5 becomes 0 and
        // -1 becomes 4.
        if (languageIndex < 0)
        {
            languageIndex = Game.texts.getLanguageCount() - 1;
        }
        if (languageIndex >= Game.texts.getLanguageCount())
        {
            languageIndex = 0;
        }

        refreshMenuItems();
    }

    /**
     * Returns false when there is no previous screen, leaving back handling to the caller.
     */
    public final boolean onBack()
    {
        if (getPrevious() != null)
        {
            finished = true;
            return true;
        }

        return false;
    }

    public final boolean onConfirm()
    {
        onItemSelected(selectedIndex);
        return true;
    }


    /**
     * Non-navigation key codes act as direct item selection offset by 1000, e.g. 1001 selects
     * credits; such keys always report as handled.
     */
    public final boolean handleKey(int keyCode, boolean navigatingOnly)
    {
        if (navigatingOnly)
        {
            return super.handleKey(keyCode, navigatingOnly);
        }
        else
        {
            onItemSelected(keyCode - 1000);
        }
        return true;
    }


}
