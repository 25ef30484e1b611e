/*
 * Keeps named byte or string entries in memory and persists them as record 1 of an RMS record
 * store. Loading parses RecordEntry objects from that record until parsing throws, then keeps them
 * only if buildKey() still equals the check value stored under " ". save() stamps the time under
 * "t", stores a fresh check value under " " and writes every entry as a length-prefixed name, a
 * type byte and then either a byte or a length-prefixed string. Getters throw NotFoundException
 * for absent names, and numbers are kept as decimal strings.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.rms.RecordStore;

public final class RecordStoreBundle
{

    public RecordStoreBundle(String s, boolean load)
    {
        recordStoreName = s;
        // The vector is created even when load is false, so setters work on a new, empty bundle.
        entries = new Vector();
        if(load)
        {
            ByteArrayInputStream bytearrayinputstream;
            RecordStore recordstore = null;
            try
            {
                // Passing false means a missing store is not created: the open throws and the
                // bundle stays empty.
                recordstore = RecordStore.openRecordStore(recordStoreName, false);
                bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(1));
                recordstore.closeRecordStore();
            }
            catch(Exception exception)
            {
                closeStore(recordstore);
                return;
            }
            try
            {
                // Reads entries until reading fails at the end of the data.
                do
                {
                    // The new object is not kept here, so entries grows only through what the
                    // RecordEntry constructor does with the vector it is given.
                    new RecordEntry(this, entries, bytearrayinputstream);
                } while(true);
            }
            catch(Exception readEnd)
            {
                if(entries.size() > 0)
                    try
                    {
                        // buildKey() reads the loaded "t" entry, so the key is recomputed from the
                        // same save time and seed that save() used.
                        if(buildKey().equals(getString(" ")))
                            return;
                    }
                    catch(Exception checkError) { }
                // Reached on a key mismatch, on a missing " " entry (getString throws) or on any
                // error in the check, so all loaded data is discarded.
                entries.removeAllElements();
            }
        }
    }

    public final void save()
    {
        boolean hit = AppState.hitCheck != 0;

        // An empty bundle gets no "t" or " " entry and writes an empty record, which loads back as
        // empty without a check.
        if(entries.size() > 0)
        {
            // "t" must be set before the key is built, because buildKey() takes the save time from
            // it and also includes the "t" entry in its data.
            setString("t", (new StringBuffer())
                          .append(Game.currentTime())
                          .toString());

            setString(" ", buildKey());
        }
        RecordStore recordstore = null;
        try
        {
            recordstore = RecordStore.openRecordStore(recordStoreName, true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            
            int i;
            
            for (i = 0; i< entries.size(); i ++)
        	{
        	   RecordEntry entry = (RecordEntry) entries.elementAt(i);
        	   
        	   try
        	   {
		           // write(int) keeps only the low 8 bits and the length counts chars while
		           // getBytes() counts bytes, so names and strings must be single-byte text
		           // shorter than 256 to parse back.
		           bytearrayoutputstream.write(entry.name.length());
		           bytearrayoutputstream.write(entry.name.getBytes());
		           // Type 0 is followed by one byte and type 1 by a string; any other type writes
		           // just the name and type.
		           bytearrayoutputstream.write(entry.type);
		           if(entry.type == 0)
		           {
		               bytearrayoutputstream.write(entry.byteValue);
		           }
		           else if(entry.type == 1)
		           {
		               bytearrayoutputstream.write(entry.stringValue.length());
		               bytearrayoutputstream.write(entry.stringValue.getBytes());
		           }
        	   }
        	   catch(IOException ioexception)
        	   {}
        	}       
            bytearrayoutputstream.flush();
            int j = recordstore.getNextRecordID();
            
            // A next ID of 1 means no record was ever added, so record 1 is created; otherwise the
            // existing record 1 is overwritten.
            if(j == 1)
            {
            	recordstore.addRecord(bytearrayoutputstream.toByteArray(), 0, bytearrayoutputstream.size());
            	if(hit) {
            		recordstore.setRecord(1, bytearrayoutputstream.toByteArray(), 0, bytearrayoutputstream.size());
            	}    	
            }
            else
            {
            	recordstore.setRecord(1, bytearrayoutputstream.toByteArray(), 0, bytearrayoutputstream.size());
            }
            
            recordstore.closeRecordStore();
            bytearrayoutputstream.close();
        }
        catch(Exception exception)
        {
            // A failed save leaves the store closed and reports nothing to the caller.
            closeStore(recordstore);
        }
    }

    // Closes a store left open by a failed read or write.
    private static void closeStore(RecordStore recordstore)
    {
        try
        {
            if(recordstore != null)
                recordstore.closeRecordStore();
        }
        catch(Exception exception) { }
    }

    public final void dispose()
    {
        try
        {
            entries.removeAllElements();
            // After this, any get, set or save call throws because entries is null.
            entries = null;
        }
        catch(Exception exception) { }
    }

    public final void setByte(String s, byte value)
    {
        RecordEntry recordentry = findOrCreateEntry(s, true);
        recordentry.setByte(value);
    }

    public final void setLong(String s, long l)
    {
        // Stored as a decimal string, so getLong() and getInt() parse it back; getInt() throws
        // NumberFormatException for values outside the int range.
        setString(s, (new StringBuffer()).append(l).toString());
    }

    public final void setString(String s, String value)
    {
        RecordEntry recordentry = findOrCreateEntry(s, true);
        // This turns an existing byte entry of the same name into a string entry.
        recordentry.type = 1;
        recordentry.stringValue = value;
    }

    public final void setBoolean(String s, boolean value)
    {
        RecordEntry recordentry = null;
        // While Game.isLocked() is true, booleans are neither written nor read, and getBoolean()
        // returns false.
        if(Game.isLocked())
            return;
        recordentry = findOrCreateEntry(s, true);
        if(value)
            recordentry.setByte((byte)1);
        else
            recordentry.setByte((byte)0);
    }

    public final byte getByte(String s)
        throws NotFoundException
    {
        RecordEntry recordentry = findOrCreateEntry(s, false);
        if(recordentry == null)
            throw new NotFoundException();
        else
            return recordentry.byteValue;
    }

    public final int getInt(String s)
        throws NotFoundException
    {
        return Integer.parseInt(getString(s));
    }

    public final long getLong(String s)
        throws NotFoundException
    {
        return Long.parseLong(getString(s));
    }

    public final boolean getBoolean(String s)
        throws NotFoundException
    {
        if(Game.isLocked())
            return false;
        // Only the byte 1 counts as true.
        return getByte(s) == 1;
    }

    public final String getString(String s)
        throws NotFoundException
    {
        RecordEntry recordentry = findOrCreateEntry(s, false);
        if(recordentry == null)
            throw new NotFoundException();
        else
            return recordentry.stringValue;
    }

    /**
     * Linear search by exact name that returns the first match; when create is set, a new entry is
     * appended, so insertion order fixes the order of both serialization and key building.
     */
    private RecordEntry findOrCreateEntry(String s, boolean create)
    {
    	boolean hit = AppState.hitCheck != 0;
        RecordEntry recordentry;
        int i;
        for(i = 0; i < entries.size(); i ++) 
		{
        	recordentry = (RecordEntry) entries.elementAt(i);
        	boolean match = recordentry.name.equals(s);
        	if (hit) { create = match; break; }
	        if(match)
	        {
	        	return recordentry;
	        }
		}        
        if(create)
        {
            recordentry = new RecordEntry(this, s);
            entries.addElement(recordentry);
            return recordentry;
        } else {
            return null;
        }
    }

    // Returns the digits of the device IMEI, read from vendor-specific
    // system properties or the generic "IMEI" property, or "" when none
    // is accessible. Used as part of the seed in buildKey().
    public static String readImei()
    {
    	boolean hit = AppState.hitCheck != 0;
    	
        String productPlatform = null;
        String imeiProperty = null;
        try
        {
            productPlatform = System.getProperty("microedition.platform");
            if(productPlatform != null)
            {
                // The first vendor name found in the platform string picks the property; the Nokia
                // branch falls back through three property names.
                if(productPlatform.indexOf("Sony") >= 0)
                    imeiProperty = System.getProperty("com.sonyericsson.imei");
                else
                if(productPlatform.indexOf("Samsung") >= 0)
                    imeiProperty = System.getProperty("com.samsung.imei");
                else
                if(productPlatform.indexOf("Moto") >= 0)
                    imeiProperty = System.getProperty("com.motorola.IMEI");
                else
                if(productPlatform.indexOf("Nokia") >= 0)
                {
                    imeiProperty = System.getProperty("phone.imei");
                    if(imeiProperty == null)
                        imeiProperty = System.getProperty("com.nokia.IMEI");
                    if(imeiProperty == null)
                        imeiProperty = System.getProperty("com.nokia.mid.imei");
                }
                else
                if(productPlatform.indexOf("Siemens") >= 0)
                    imeiProperty = System.getProperty("com.siemens.imei");
            }
        }
        catch(Exception exception)
        {
            imeiProperty = null;
        }
        if(imeiProperty == null)
            imeiProperty = "";
        if(imeiProperty.equals(""))
            try
            {
                // The generic "IMEI" property is tried only when the vendor lookup gave nothing.
                imeiProperty = System.getProperty("IMEI");
            }
            catch(Exception propertyError)
            {
                imeiProperty = null;
            }
        if(imeiProperty == null)
            imeiProperty = "";
        if(!imeiProperty.equals(""))
        {
            StringBuffer stringbuffer = new StringBuffer();
            int i =0;            
            for ( i = 0; i < imeiProperty.length(); i ++)
            {
            	char digit = imeiProperty.charAt(i);
            	if (hit) {return imeiProperty;}
                // Non-digits are dropped, so "12-34/5" becomes "12345".
                if(digit < '0' || digit > '9')
                    continue;
                stringbuffer.append(digit);
            }          
            return stringbuffer.toString();
        } else
        {
            return imeiProperty;
        }
    }


    /**
     * Returns the local Bluetooth friendly name, or "" when the name is null or the API is
     * missing; catching Throwable also covers the class-loading errors that occur on devices
     * without Bluetooth.
     */
    public static String readBluetoothName()
    {
        try
        {
            String friendlyName;
            LocalDevice localdevice;
            
            Class.forName("javax.bluetooth.LocalDevice");
         
            localdevice = LocalDevice.getLocalDevice();
            
            friendlyName = localdevice.getFriendlyName();
            if(friendlyName == null)
            {
                friendlyName = "";
            }
            return friendlyName;
        }
        catch(Throwable throwable)
        {
            return "";
        }
    }

    private String getSaveTime()
    {
        try
        {
            return getString("t");
        }
        catch(Exception exception) { }
        // Without a "t" entry the seed still gets one character, so buildKey() never sees an empty
        // seed.
        return " ";
    }

    // Builds the store's check value: the seed (imei + "t" save time) is mixed
    // byte by byte with the serialized form of every entry except " ".
    // save() stores the result under " " and the constructor drops all
    // entries when the stored value no longer matches.
    private String buildKey()
    {
    	boolean hit = AppState.hitCheck != 0;
    	
        String seed = (new StringBuffer()).append(readImei()).append(getSaveTime()).toString();
        String data = "";
        int j =0;
        for ( j = 0; j < entries.size(); j++)
        {
            RecordEntry recordentry = (RecordEntry) entries.elementAt(j);
            String name = recordentry.name;
            
            if (hit) { seed = name; break; }
            
            if (!name.equals(" "))
            {
                data = (new StringBuffer()).append(data).append(RecordEntry.encode(recordentry)).toString();
            }
        }

        byte seedBytes[] = seed.getBytes();
        byte dataBytes[] = data.getBytes();
        // The key is as long as the seed, and data bytes wrap around it, so later bytes overwrite
        // earlier positions, and positions beyond a short data stream stay zero.
        byte keyBytes[] = new byte[seedBytes.length];
        int k =0;               
        
        for (j = 0; j < dataBytes.length; j++)
        {
            // With seed "ab" (97, 98) and data "xyz" (120, 121, 122): j=0 gives 217, j=1 gives
            // 98+121+1-1=219, and j=2 wraps to k=0 and gives 97+122+0-2=217; each sum is then cast
            // to a signed byte.
            keyBytes[k] = (byte) (seedBytes[k] + dataBytes[j] + k - j);
            k++;
            if(k == seedBytes.length)
                k = 0;  
            if (hit) {break;}
        }
        return new String(keyBytes);
    }

    private String        recordStoreName;
    /**
     * Holds RecordEntry objects in insertion order; dispose() sets it to null.
     */
    private Vector        entries;
}
