import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

// One named value of a RecordStoreBundle: a byte (type 0) or a string (type 1).
public final class RecordEntry
{

    public RecordEntry(RecordStoreBundle bundle, String s)
    {
        name = s;
    }

    // Reads one entry in the layout that RecordStoreBundle.save() writes
    // and adds it to entries; throws at the end of the data.
    public RecordEntry(RecordStoreBundle bundle, Vector entries, ByteArrayInputStream in)
        throws IOException
    {
        name = readString(in);
        type = in.read();
        if(type == 0)
            byteValue = (byte) in.read();
        else if(type == 1)
            stringValue = readString(in);
        // Added only after a full read, so an entry that throws on its name is never added.
        entries.addElement(this);
    }

    public final void setByte(byte value)
    {
        type = 0;
        byteValue = value;
    }

    // The entry in the layout that RecordStoreBundle.save() writes.
    public static String encode(RecordEntry entry)
    {
        StringBuffer stringbuffer = new StringBuffer();
        // One char each for the name length and the type, e.g. name "on", type 0, byte 1 encodes
        // as \2 o n \0 \1.
        stringbuffer.append((char) entry.name.length()).append(entry.name).append((char) entry.type);
        if(entry.type == 0)
            stringbuffer.append((char) (entry.byteValue & 0xff));
        else if(entry.type == 1)
            stringbuffer.append((char) entry.stringValue.length()).append(entry.stringValue);
        return stringbuffer.toString();
    }

    private static String readString(ByteArrayInputStream in)
        throws IOException
    {
        // The length is one byte, 0 to 255; -1 means the data has ended.
        int length = in.read();
        if(length < 0)
            throw new IOException();
        byte bytes[] = new byte[length];
        in.read(bytes, 0, length);
        return new String(bytes);
    }

    public String name;
    public int    type;
    public byte   byteValue;
    public String stringValue;
}
