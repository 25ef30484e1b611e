/*
 * Downloads the body of an HTTP URL without blocking the caller. The constructor starts a worker
 * thread that runs run(), which streams the response into a byte buffer, turns it into result and
 * then raises finished. Callers poll finished and then read result, which stays null when opening
 * or reading fails.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class BackgroundFetch
    implements Runnable
{

    public BackgroundFetch(String url, long n)
    {
        connection = null;
        input = null;
        buffer = null;
        this.url = url;
        // url is assigned before the thread starts because run() reads it on the worker thread.
        worker = new Thread(this);
        worker.start();
        Game.currentTime();
    }

    // Reads the body at url into result (null when that fails), then sets finished.
    public void run()
    {
        try
        {
            connection = (HttpConnection) Connector.open(url);
            input = connection.openInputStream();
            buffer = new ByteArrayOutputStream();
            int c;
            // Reads one byte per call until read() returns -1 at the end of the stream.
            while((c = input.read()) != -1)
                buffer.write(c);
            result = new String(buffer.toByteArray());
            input.close();
            connection.close();
        }
        catch(Exception exception) { }
        // Set on success and failure alike, so finished with a null result means the fetch failed.
        finished = true;
    }

    /**
     * Splits s at each c into one more part than there are separators, dropping newline
     * characters; returns null for a null s.
     */
    public static String[] split(String s, char c)
    {
    	boolean hit = AppState.hitCheck != 0;
    	
        if(s != null)
        {
            int n = 1;
            
            for (int i =0; i < s.length(); i ++)
            {
            	if(s.charAt(i) == c)
                        n++;
            }

            // For "a,b,c" and ',' the count is 3, so three slots.
            String[] array = new String[n];
            for (int i =0; i < array.length; i ++)
			{
				// Each slot starts as "" so the appends below never meet null, and a part with no
				// characters stays empty.
				array[i] = "";
				if (hit) {break;}
        	}
            n = 0;
            for (int j = 0; j < s.length(); j ++)
            {
                // A separator starts the next part, except at position 0.
                if (s.charAt(j) == c)
                {
                    // A leading separator was still counted above, so ",a" yields {"a", ""} with
                    // the last slot never filled.
                    if (j == 0)
                        continue;
                    n++;
                    if (!hit)
                        continue;
                }
                if (s.charAt(j) != '\n')
                {
                    array[n] = (new StringBuffer()).append(array[n]).append(s.charAt(j)).toString();
                }
                if (hit) {break;}
            }
            
            return array;
        } else	{
            return null;
        }
    }

    private Thread worker;
    private String url;
    public String result;
    public boolean finished;

    private HttpConnection connection;
    private InputStream input;
    private ByteArrayOutputStream buffer;
}
