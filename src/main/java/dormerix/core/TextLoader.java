/*
 * Reads a UTF-8 text resource character by character and hands each trimmed line to addLine, which
 * keeps a table from text id to one column per language. get looks texts up by language index and
 * id. A failed read is only logged, so load still returns a loader holding whatever lines were
 * parsed before the failure.
 */
package dormerix.core;

import dormerix.system.ResourceStreams;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts: one line a text id, "ID=text|text|..." with one text a language,
 * "+" breaking a text into lines.
 */
public final class TextLoader
{
    public static int defaultLanguage = 0;

    private Hashtable texts = new Hashtable();
    private int languageCount;

    public static TextLoader load(String path, int language)
    {
        TextLoader loader = new TextLoader();
        try
        {
            InputStream in = ResourceStreams.openResource(path);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            do
            {
                c = reader.read();
                // End of file also flushes the last line, so a file without a final newline loses
                // nothing.
                if (c == '\n' || c == -1)
                {
                    loader.addLine(line.toString().trim());
                    line.setLength(0);
                }
                else
                {
                    line.append((char) c);
                }
            }
            while (c != -1);
            reader.close();
        }
        catch (Exception e)
        {
            Logger.log(2, "Loading texts failed: " + path);
        }
        return loader;
    }

    private void addLine(String line)
    {
        int eq = line.indexOf('=');
        // Lines with no '=', or with it first, such as blank lines, are skipped.
        if (eq <= 0)
        {
            return;
        }
        languageCount = 1;
        // For "A=yes|no" the loop finds one bar, which gives two columns, "yes" and "no";
        // "A=yes||no" gives an empty middle column.
        for (int i = eq; i < line.length(); i++)
        {
            if (line.charAt(i) == '|')
            {
                languageCount++;
            }
        }
        String[] columns = new String[languageCount];
        int start = eq + 1;
        for (int i = 0; i < languageCount; i++)
        {
            int bar = line.indexOf('|', start);
            columns[i] = bar < 0 ? line.substring(start) : line.substring(start, bar);
            start = bar + 1;
        }
        texts.put(line.substring(0, eq), columns);
    }

    public String get(int language, String id)
    {
        String[] columns = (String[]) texts.get(id);
        // An unknown id comes back as the id itself.
        return columns == null ? id : columns[language];
    }

    public int getLanguageCount()
    {
        return languageCount;
    }
}
